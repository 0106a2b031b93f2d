// Stand-in for the backend's order and QR-payment area: the lists of orders waiting
// for service and done, the order page the detail WebView loads, verifying an order by its check code, finishing
// it with a beautician. The QR payments are a plain stand-in: WxPay/WxPayUnifiedorder and
// alipay/tradePrecreate create an unpaid order and serve a picture at payqr (a pattern drawn from the order number,
// not a real QR code); alipay/queryOrder answers unpaid until a test's own POST /stub/paid?order_no= pays it.
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class OrderApi {
    /** The order keys DaiFuWuBean, YiWanChengBean and OrderDetailsBean.OrderDataEntity read. */
    static final String[] ORDER_KEYS = {"id", "order_no", "liushui_no", "merchant_id", "merchant_name", "user_phone",
            "amount", "real_amount", "charge", "payway", "classify", "order_status", "order_time", "arrive_time",
            "finish_time", "cashier"};
    static final String[] ITEM_KEYS = {"id", "order_no", "merchant_id", "merchant_name", "classify",
            "classified_name", "service_name", "price", "count", "amount"};
    private static int seq;

    static void register() {
        PetBackend.route("index/serviceOrderWaiting", q -> list(q, "1"));
        PetBackend.route("index/serviceOrderAlready", q -> list(q, "2"));
        PetBackend.route("neworderdetillist", OrderApi::page);
        PetBackend.route("index/orderjiaoyanma.do", OrderApi::verify);
        PetBackend.route("index/orderfinish", OrderApi::finish);
        PetBackend.route("WxPay/WxPayUnifiedorder", q -> create(q, "2"));
        PetBackend.route("alipay/tradePrecreate", q -> create(q, "3"));
        PetBackend.route("alipay/queryOrder", OrderApi::query);
        PetBackend.route("payqr", OrderApi::qr);
        PetBackend.route("/stub/paid", OrderApi::paid);
    }

    /** The merchant's orders in a status (the waiting ones as booked, the done ones newest first), times as shown. */
    private static Object list(Req q, String status) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> o : PetBackend.where("Order", "merchant_id", q.p("merchant_id")))
            if (PetBackend.s(o, "order_status").equals(status)) orders.add(o);
        if (status.equals("2")) orders.sort(Comparator.comparingLong(IncomeApi::time).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) out.add(view(o));
        return out;
    }

    private static Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> m = PetBackend.pick(o, ORDER_KEYS);
        for (String k : new String[]{"order_time", "arrive_time", "finish_time"}) m.put(k, time(PetBackend.s(o, k)));
        return m;
    }

    private static List<Map<String, Object>> items(String orderNo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : PetBackend.where("OrderItem", "order_no", orderNo))
            out.add(PetBackend.pick(i, ITEM_KEYS));
        return out;
    }

    private static Object page(Req q) {
        Map<String, Object> o = PetBackend.first("Order", "order_no", q.p("order_no"));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订单详情</title>"
                + "</head><body>");
        if (o == null) return b.append("<p>订单不存在</p></body></html>").toString();
        b.append("<h3>订单详情</h3><p>订单号：").append(esc(PetBackend.s(o, "order_no")))
                .append("</p><p>联系电话：").append(esc(PetBackend.s(o, "user_phone")))
                .append("</p><p>下单时间：").append(time(PetBackend.s(o, "order_time")))
                .append("</p><p>预计到店：").append(time(PetBackend.s(o, "arrive_time")))
                .append("</p><table><tr><th>分类</th><th>服务</th><th>数量</th><th>金额</th></tr>");
        for (Map<String, Object> i : items(PetBackend.s(o, "order_no")))
            b.append("<tr><td>").append(esc(PetBackend.s(i, "classified_name"))).append("</td><td>")
                    .append(esc(PetBackend.s(i, "service_name"))).append("</td><td>")
                    .append(esc(PetBackend.s(i, "count"))).append("</td><td>")
                    .append(esc(PetBackend.s(i, "amount"))).append("</td></tr>");
        return b.append("</table><p>合计：￥").append(esc(PetBackend.s(o, "real_amount")))
                .append("</p></body></html>").toString();
    }

    /** A waiting order of the merchant found by its check code, with the staff who may serve it. */
    private static Object verify(Req q) {
        for (Map<String, Object> o : PetBackend.where("Order", "jiaoyanma", q.p("jiaoyanma"))) {
            if (q.p("jiaoyanma").isEmpty() || !PetBackend.s(o, "merchant_id").equals(q.p("merchant_id"))
                    || !PetBackend.s(o, "order_status").equals("1")) continue;
            Map<String, Object> data = view(o);
            data.put("order", items(PetBackend.s(o, "order_no")));
            return PetBackend.obj("result", "SUCCESS", "msg", "", "orderData", data, "yuangongData", staff(q.p("merchant_id")));
        }
        return PetBackend.obj("result", "FAILED", "msg", "校验码错误或订单不存在");
    }

    /** The shop's owner and its working clerks. */
    private static List<Map<String, Object>> staff(String merchantId) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> shop = PetBackend.first("Merchant", "id", merchantId);
        if (shop != null) out.add(PetBackend.obj("name", PetBackend.s(shop, "name"), "type", "dianzhang"));
        for (Map<String, Object> e : PetBackend.where("Employee", "merchant_id", merchantId))
            if (PetBackend.s(e, "status").equals("1"))
                out.add(PetBackend.obj("name", PetBackend.s(e, "name"), "type", PetBackend.s(e, "type")));
        return out;
    }

    private static Object finish(Req q) {
        Map<String, Object> o = PetBackend.first("Order", "order_no", q.p("order_no"));
        if (o == null || !PetBackend.s(o, "merchant_id").equals(q.p("merchant_id")))
            return PetBackend.obj("result", "FAILED", "msg", "订单不存在");
        if (!PetBackend.s(o, "order_status").equals("1")) return PetBackend.obj("result", "FAILED", "msg", "订单已完成");
        o.put("order_status", "2");
        o.put("finish_time", PetBackend.now());
        o.put("cashier", q.p("cashier"));
        o.put("yuangongid", q.p("yuangongid"));
        credit(o);
        return PetBackend.obj("result", "SUCCESS", "msg", "");
    }

    /** Creates the unpaid order posted in json; payway as the lists read it (2 WeChat, 3 Alipay). */
    @SuppressWarnings("unchecked")
    private static Object create(Req q, String payway) {
        if (q.p("json").isEmpty()) return PetBackend.obj("status", "FAILED", "msg", "缺少订单数据");
        Map<String, Object> json = (Map<String, Object>) Json.parse(q.p("json"));
        String classify = json.containsKey("classify") ? PetBackend.s(json, "classify") : "1";
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++seq % 1000);
        String qr = "https://mc.server.example/app/payqr?order_no=" + orderNo;
        Map<String, Object> o = PetBackend.obj("order_no", orderNo, "liushui_no", "", "merchant_id", q.p("merchant_id"),
                "merchant_name", PetBackend.s(json, "merchant_name"), "source", classify.equals("2") ? "commodity" : "billing",
                "classify", classify, "amount", PetBackend.s(json, "amount"), "real_amount", PetBackend.s(json, "real_amount"),
                "charge", "0.00", "income", PetBackend.s(json, "real_amount"), "payway", payway, "order_status", "0",
                "order_time", PetBackend.now(), "arrive_time", "", "finish_time", "", "cashier", PetBackend.s(json, "cashier"),
                "yuangongid", q.p("yuangongid"), "user_id", PetBackend.s(json, "user_id"),
                "user_phone", PetBackend.s(json, "user_phone"), "user_name", PetBackend.s(json, "user_name"),
                "user_area", PetBackend.s(json, "user_area"), "jiaoyanma", "", "qr_url", qr, "credited", "0");
        PetBackend.insert("Order", o);
        Object lines = json.get("order");
        if (lines instanceof List) for (Object l : (List<Object>) lines) {
            Map<String, Object> i = PetBackend.pick((Map<String, Object>) l, "classified_name", "service_name",
                    "commodity_barcode", "commodity_pinname", "price", "count", "amount");
            i.put("order_no", orderNo);
            i.put("merchant_id", q.p("merchant_id"));
            i.put("merchant_name", PetBackend.s(json, "merchant_name"));
            i.put("classify", classify);
            PetBackend.insert("OrderItem", i);
        }
        return PetBackend.obj("status", "SUCCESS", "order_no", orderNo, "codeUrl", qr, "qrCode", qr);
    }

    private static Object query(Req q) {
        Map<String, Object> o = PetBackend.first("Order", "order_no", q.p("order_no"));
        if (o == null) return PetBackend.obj("result", "FAILED", "status", "-1", "msg", "订单不存在");
        return PetBackend.obj("result", "SUCCESS", "status", PetBackend.s(o, "order_status").equals("0") ? "0" : "1");
    }

    /** The test's own call standing for the customer paying: the order is paid and done, and counts as income. */
    private static Object paid(Req q) {
        Map<String, Object> o = PetBackend.first("Order", "order_no", q.p("order_no"));
        if (o == null || !PetBackend.s(o, "order_status").equals("0"))
            return PetBackend.obj("result", "FAILED", "msg", "订单不存在或已支付");
        o.put("order_status", "2");
        o.put("finish_time", PetBackend.now());
        credit(o);
        return PetBackend.obj("result", "success");
    }

    /** Adds the order's income to the shop's balance once. */
    static void credit(Map<String, Object> o) {
        if (PetBackend.s(o, "credited").equals("1")) return;
        Map<String, Object> shop = PetBackend.first("Merchant", "id", PetBackend.s(o, "merchant_id"));
        if (shop != null) shop.put("balance", money(PetBackend.s(shop, "balance")).add(money(PetBackend.s(o, "income")))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        o.put("credited", "1");
    }

    private static BigDecimal money(String v) {
        return v.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(v) : BigDecimal.ZERO;
    }

    /** The picture the payment screen shows: a pattern drawn from the order number (no real QR code). */
    private static Object qr(Req q) throws Exception {
        if (PetBackend.first("Order", "order_no", q.p("order_no")) == null) return null;
        int n = 21, cell = 8;
        BufferedImage img = new BufferedImage(n * cell + 32, n * cell + 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        long bits = q.p("order_no").hashCode() * 0x9E3779B97F4A7C15L;
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++) {
                boolean corner = (x < 7 || x >= n - 7) && y < 7 || x < 7 && y >= n - 7;
                boolean on = corner ? (Math.max(Math.abs(x % (n - 7) - 3), Math.abs(y % (n - 7) - 3)) != 2)
                        : ((bits >>> ((x * 7 + y * 13) % 64)) & 1) == 1;
                if (on) g.fillRect(16 + x * cell, 16 + y * cell, cell, cell);
            }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private static String time(String seconds) {
        if (!seconds.matches("\\d+")) return seconds;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(Long.parseLong(seconds) * 1000));
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
