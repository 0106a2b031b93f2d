// Stand-in for the backend's shop area: the shop record center/index.do and the service
// agreement page login/goView?title= that AgreementActivity's WebView loads (UrlContants.AGREEMENT).
import java.util.Map;

final class ShopApi {
    /** The keys of the shop record that StoreManagementBean and PersonOrBusinessBean read. */
    static final String[] SHOP_KEYS = {"id", "merchant_id", "name", "phone", "password", "merchant_name",
            "merchant_phone", "merchant_address", "province", "city", "area", "longitude", "latitude", "shop_hours",
            "logo", "balance", "balance_status", "kefu", "wechat", "wechatnumber", "feicontent", "allinpay", "status",
            "addtime", "gerenrenzhengstaus", "qiyerenzhengstaus"};

    static void register() {
        PetBackend.route("center/index.do", ShopApi::index);
        PetBackend.route("login/goView", q -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>" + q.p("title") + "</title></head><body><h3>" + q.p("title") + "</h3>"
                + "<p>本协议是本店与您之间的服务协议。使用本店的服务即表示您同意本协议的全部条款。</p></body></html>");
    }

    private static Object index(Req q) {
        Map<String, Object> shop = PetBackend.first("Merchant", "id", q.p("merchant_id"));
        Map<String, Object> out = PetBackend.pick(shop, SHOP_KEYS);
        out.put("password", "");
        if (shop == null) {
            out.put("result", "error");
            out.put("msg", "商户不存在");
        } else {
            out.put("merchant_id", PetBackend.s(shop, "id"));
        }
        return out;
    }
}
