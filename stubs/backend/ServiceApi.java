// Stand-in for the backend's service-price area: the global service categories (ServiceCategory,
// seeded) and each shop's services (Service): list, add, edit, delete in batch, and the billing picker's list.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServiceApi {
    static final String[] CATEGORY_KEYS = {"id", "name", "addtime", "imgpath"};
    static final String[] SERVICE_KEYS = {"id", "merchant_id", "merchant_name", "classified_id", "classified_name",
            "service_name", "retail_price", "unit_of_measurement", "weighing_measurement", "service_image", "addtime"};
    /** The fields servicePriceAdd and servicePriceEdit send. */
    static final String[] FORM_KEYS = {"classified_name", "classified_id", "service_name", "retail_price",
            "weighing_measurement", "unit_of_measurement", "service_image"};

    static void register() {
        PetBackend.route("servicePriceList", q -> list(q, false));
        PetBackend.route("server/BillingList", q -> list(q, true));
        PetBackend.route("servicePriceAdd", ServiceApi::add);
        PetBackend.route("servicePriceEdit", ServiceApi::edit);
        PetBackend.route("servicePriceDel", ServiceApi::del);
    }

    /** All categories and the shop's services; the billing list's ChooseServiceBean1 reads the id as an int. */
    private static Object list(Req q, boolean intIds) {
        List<Object> classis = new ArrayList<>();
        for (Map<String, Object> c : PetBackend.table("ServiceCategory")) classis.add(PetBackend.pick(c, CATEGORY_KEYS));
        List<Object> servers = new ArrayList<>();
        for (Map<String, Object> row : PetBackend.where("Service", "merchant_id", q.p("merchant_id"))) {
            Map<String, Object> s = PetBackend.pick(row, SERVICE_KEYS);
            if (intIds) s.put("id", Integer.valueOf(PetBackend.s(row, "id")));
            servers.add(s);
        }
        return PetBackend.obj("classis", classis, "serverList", servers);
    }

    private static Object add(Req q) {
        Map<String, Object> shop = PetBackend.first("Merchant", "id", q.p("merchant_id"));
        if (shop == null) return PetBackend.obj("result", "error", "msg", "商户不存在");
        Map<String, Object> row = PetBackend.obj("merchant_id", q.p("merchant_id"),
                "merchant_name", PetBackend.s(shop, "merchant_name"), "addtime", PetBackend.now());
        for (String k : FORM_KEYS) row.put(k, q.p(k));
        PetBackend.insert("Service", row);
        return PetBackend.obj("result", "success", "id", PetBackend.s(row, "id"));
    }

    /** Updates the fields present in the form of the shop's service `id`. */
    private static Object edit(Req q) {
        Map<String, Object> row = PetBackend.first("Service", "id", q.p("id"));
        if (row == null || !PetBackend.s(row, "merchant_id").equals(q.p("merchant_id")))
            return PetBackend.obj("result", "error", "msg", "服务不存在");
        for (String k : FORM_KEYS) if (q.has(k)) row.put(k, q.p(k));
        return PetBackend.obj("result", "success", "id", PetBackend.s(row, "id"));
    }

    /** Deletes the services whose ids idArr lists as "a,b," (empty tokens skipped). */
    private static Object del(Req q) {
        List<String> ids = new ArrayList<>();
        for (String id : q.p("idArr").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        PetBackend.table("Service").removeIf(row -> ids.contains(PetBackend.s(row, "id")));
        return PetBackend.obj("result", "success");
    }
}
