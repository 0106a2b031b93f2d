// Stand-in for the backend's store profile and certification area: address and
// opening hours (center/changeaddress.do), the logo (shop/changelogo), certification records read with
// center/enterprise and submitted with center/saveenterprise.do (kept as under review "0"), and, as a plain
// stand-in for the platform's certification review, the test's own call POST /stub/certify.
import java.util.LinkedHashMap;
import java.util.Map;

final class StoreApi {
    /** The keys of a certification record (CertificationInfo, ECertificationInfo, PersonCertificationInfoBean). */
    static final String[] CERT_KEYS = {"id", "merchant_id", "uid", "status", "auth_time", "merchant_name", "user_name",
            "user_card", "province", "city", "area", "address", "card_zheng", "card_fan", "card_shou", "shop_men",
            "shop_money", "shop_nei", "company_name", "business_license", "business_licenseimg"};
    /** The params saveenterprise.do copies into the record. */
    static final String[] SAVED_KEYS = {"uid", "merchant_name", "user_name", "user_card", "province", "city", "area",
            "address", "card_zheng", "card_fan", "card_shou", "shop_men", "shop_money", "shop_nei", "company_name",
            "business_license", "business_licenseimg"};

    static void register() {
        PetBackend.route("center/changeaddress.do", StoreApi::changeAddress);
        PetBackend.route("shop/changelogo", StoreApi::changeLogo);
        PetBackend.route("center/enterprise", StoreApi::enterprise);
        PetBackend.route("center/saveenterprise.do", StoreApi::save);
        PetBackend.route("/stub/certify", StoreApi::review);
    }

    /** Partial update of the shop: address (a leading province+city+area of the shop is cut off), coordinates,
     *  region and opening hours, each when sent. */
    private static Object changeAddress(Req q) {
        Map<String, Object> shop = PetBackend.first("Merchant", "id", q.p("id"));
        if (shop == null) return PetBackend.obj("result", "error", "msg", "商户不存在");
        for (String k : new String[]{"province", "city", "area", "longitude", "latitude", "shop_hours"})
            if (q.has(k)) shop.put(k, q.p(k));
        if (q.has("address")) {
            String region = PetBackend.s(shop, "province") + PetBackend.s(shop, "city") + PetBackend.s(shop, "area");
            String address = q.p("address");
            shop.put("merchant_address", !region.isEmpty() && address.startsWith(region)
                    ? address.substring(region.length()) : address);
        }
        return PetBackend.obj("result", "success", "msg", "修改成功");
    }

    private static Object changeLogo(Req q) {
        Map<String, Object> shop = PetBackend.first("Merchant", "id", q.p("id"));
        if (shop == null || q.p("logo").isEmpty()) return PetBackend.obj("result", "error", "msg", "修改失败");
        shop.put("logo", q.p("logo"));
        return PetBackend.obj("result", "success", "msg", "修改成功");
    }

    /** GET (StoreCertificationActivity): type 2 personal, 1 enterprise; no record gives status "2".
     *  POST (the presenters): type 1 personal, 2 enterprise; no record answers 404. */
    private static Object enterprise(Req q) {
        boolean get = q.method.equals("GET");
        String kind = get ? (q.p("type").equals("2") ? "1" : "2") : q.p("type");
        Map<String, Object> record = record(q.p("merchant_id"), kind);
        if (record == null && !get) return null;
        Map<String, Object> out = PetBackend.pick(record, CERT_KEYS);
        if (record == null) out.put("status", "2");
        return out;
    }

    /** type 1 personal / 2 enterprise (new), 3 personal / 4 enterprise (again, with id). */
    private static Object save(Req q) {
        String type = q.p("type");
        if (!type.matches("[1-4]")) return PetBackend.obj("result", "error", "msg", "参数错误");
        String kind = type.equals("1") || type.equals("3") ? "1" : "2";
        Map<String, Object> shop = PetBackend.first("Merchant", "id", q.p("merchant_id"));
        if (shop == null) return PetBackend.obj("result", "error", "msg", "商户不存在");
        if (!AccountApi.codeOk(PetBackend.s(shop, "phone"), q.p("code")))
            return PetBackend.obj("result", "error", "msg", "验证码错误");
        Map<String, Object> record = record(q.p("merchant_id"), kind);
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("merchant_id", q.p("merchant_id"));
            record.put("kind", kind);
            PetBackend.insert("Certification", record);
        }
        for (String k : SAVED_KEYS) record.put(k, q.p(k));
        record.put("status", "0");
        record.put("auth_time", PetBackend.now());
        shop.put(kind.equals("1") ? "gerenrenzhengstaus" : "qiyerenzhengstaus", "0");
        if (!q.p("merchant_name").isEmpty()) shop.put("merchant_name", q.p("merchant_name"));
        return PetBackend.obj("result", "success", "msg", "提交成功，请等待审核");
    }

    /** The review: POST /stub/certify?merchant_id=&kind=1|2&status=1|-1 approves or rejects the record. */
    private static Object review(Req q) {
        Map<String, Object> record = record(q.p("merchant_id"), q.p("kind"));
        Map<String, Object> shop = PetBackend.first("Merchant", "id", q.p("merchant_id"));
        if (record == null || shop == null || !q.p("status").matches("1|-1")) return null;
        record.put("status", q.p("status"));
        shop.put(q.p("kind").equals("1") ? "gerenrenzhengstaus" : "qiyerenzhengstaus", q.p("status"));
        return PetBackend.obj("result", "success");
    }

    /** The shop's certification record of a kind (1 personal, 2 enterprise), or null. */
    private static Map<String, Object> record(String merchantId, String kind) {
        for (Map<String, Object> r : PetBackend.where("Certification", "merchant_id", merchantId))
            if (PetBackend.s(r, "kind").equals(kind)) return r;
        return null;
    }
}
