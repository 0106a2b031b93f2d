// Stand-in for the backend's goods area: the platform's goods catalogue looked up by barcode for the
// retail sale screen. Goods orders paid by QR are made and recorded by OrderApi (classify "2", source "commodity").
import java.util.Map;

final class CommodityApi {
    /** The keys of a commodity that the app's Commodity reads. */
    static final String[] COMMODITY_KEYS = {"id", "commodity_barcode", "commodity_pinname", "internet_price", "status",
            "dingdan", "jianshao"};

    static void register() {
        PetBackend.route("commodityOrder/commodityDetail", CommodityApi::detail);
    }

    /** The commodity with the barcode, or FAILED for an unknown code. */
    private static Object detail(Req q) {
        Map<String, Object> c = q.p("barcode").isEmpty() ? null : PetBackend.first("Commodity", "commodity_barcode", q.p("barcode"));
        if (c == null) return PetBackend.obj("result", "FAILED", "msg", "商品不存在");
        return PetBackend.obj("result", "SUCCESS", "msg", "", "commodity", PetBackend.pick(c, COMMODITY_KEYS));
    }
}
