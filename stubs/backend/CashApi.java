// Stand-in for the backend's cashier area: the shop's staff for the beautician pickers
// (server/employee) and the cash payment of a bill (server/app/cashPay), which creates a paid order with its items
// in the Order/OrderItem tables (payway 1, cash) and credits its income like the other paid orders.
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class CashApi {
    private static int seq;

    static void register() {
        PetBackend.route("server/employee", CashApi::employees);
        PetBackend.route("server/app/cashPay", CashApi::cashPay);
    }

    /** The owner and the employed clerks of merchant_id. */
    private static Object employees(Req q) {
        String mid = q.p("merchant_id");
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> shop = PetBackend.first("Merchant", "id", mid);
        if (shop != null) data.add(PetBackend.obj("name", PetBackend.s(shop, "name"), "merchant_id", mid, "type", "dianzhang"));
        for (Map<String, Object> e : PetBackend.where("Employee", "merchant_id", mid))
            if (PetBackend.s(e, "status").equals("1"))
                data.add(PetBackend.obj("name", PetBackend.s(e, "name"), "merchant_id", mid, "type", PetBackend.s(e, "type")));
        return PetBackend.obj("data", data);
    }

    /** Creates the order posted in json, paid in cash and done (the service is given in the shop). */
    @SuppressWarnings("unchecked")
    private static Object cashPay(Req q) {
        Object parsed = q.p("json").isEmpty() ? null : Json.parse(q.p("json"));
        if (!(parsed instanceof Map)) return PetBackend.obj("result", "FAILED", "msg", "缺少订单数据");
        Map<String, Object> json = (Map<String, Object>) parsed;
        String classify = json.containsKey("classify") ? PetBackend.s(json, "classify") : "1";
        String name = q.p("merchant_name").isEmpty() ? PetBackend.s(json, "merchant_name") : q.p("merchant_name");
        String orderNo;
        do {
            orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++seq % 1000);
        } while (PetBackend.first("Order", "order_no", orderNo) != null);
        String now = PetBackend.now();
        Map<String, Object> o = PetBackend.obj("order_no", orderNo, "liushui_no", "", "merchant_id", q.p("merchant_id"),
                "merchant_name", name, "source", "billing", "classify", classify, "amount", PetBackend.s(json, "amount"),
                "real_amount", PetBackend.s(json, "real_amount"), "charge", "0.00", "income", PetBackend.s(json, "real_amount"),
                "payway", "1", "order_status", "2", "order_time", now, "arrive_time", "", "finish_time", now,
                "cashier", PetBackend.s(json, "cashier"), "yuangongid", q.p("yuangongid"), "user_id", "", "user_phone", "",
                "user_name", "", "user_area", "", "jiaoyanma", "", "qr_url", "", "credited", "0");
        PetBackend.insert("Order", o);
        Object lines = json.get("order");
        if (lines instanceof List) for (Object l : (List<Object>) lines) {
            Map<String, Object> i = PetBackend.pick((Map<String, Object>) l, "classified_name", "service_name",
                    "commodity_barcode", "commodity_pinname", "price", "count", "amount");
            for (String k : new String[]{"price", "count", "amount"}) i.put(k, PetBackend.s(i, k));
            if (PetBackend.s(i, "amount").matches("-?\\d+(\\.\\d+)?"))
                i.put("amount", new BigDecimal(PetBackend.s(i, "amount")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            i.put("order_no", orderNo);
            i.put("merchant_id", q.p("merchant_id"));
            i.put("merchant_name", name);
            i.put("classify", classify);
            PetBackend.insert("OrderItem", i);
        }
        OrderApi.credit(o);
        return PetBackend.obj("result", "SUCCESS", "order_no", orderNo);
    }
}
