// Stand-in for the backend's income area: the income summary and its 7-day chart (income/index), the
// records grouped by day with their filters (income/detailList), the order search (income/searchList), the
// withdrawal account (income/upcash with the SMS code sent to its phone, kept in WithdrawAccount), the e-mailed
// report (sendbaobiao: a plain stand-in for the e-mail, the report is kept in the ReportRequest table as the outbox).
// All are computed from the paid orders (Order rows paid and finished: status 1 or 2 with a
// finish_time). seed-income.json's orders carry times of the day 2026-12-12 and seed_shift "1": on every load they
// are moved by whole days to fall as far before today, and credited to their shop's balance.
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IncomeApi {
    private static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 12);
    private static final String[] ORDER_KEYS = {"id", "order_no", "liushui_no", "merchant_id", "merchant_name",
            "amount", "real_amount", "charge", "income", "payway", "classify", "order_status", "order_time",
            "finish_time", "cashier"};

    static void register() {
        PetBackend.Route reset = PetBackend.ROUTES.get("/stub/reset");
        PetBackend.route("/stub/reset", q -> {
            Object out = reset.handle(q);
            shiftSeed();
            return out;
        });
        shiftSeed();
        PetBackend.route("income/index", IncomeApi::index);
        PetBackend.route("income/detailList", IncomeApi::detailList);
        PetBackend.route("income/searchList", IncomeApi::searchList);
        PetBackend.route("income/upcash", IncomeApi::upcash);
        PetBackend.route("sendbaobiao", IncomeApi::report);
    }

    /** Moves the seeded orders to the same distance before today as they have before SEED_DAY, and credits them. */
    private static void shiftSeed() {
        long days = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
        for (Map<String, Object> o : PetBackend.where("Order", "seed_shift", "1")) {
            for (String k : new String[]{"order_time", "finish_time"})
                if (!PetBackend.s(o, k).isEmpty()) o.put(k, String.valueOf(Long.parseLong(PetBackend.s(o, k)) + days * 86400));
            o.put("seed_shift", "0");
            if (PetBackend.s(o, "credited").equals("1")) continue;
            Map<String, Object> shop = PetBackend.first("Merchant", "id", PetBackend.s(o, "merchant_id"));
            if (shop != null) shop.put("balance", money(PetBackend.s(shop, "balance")).add(money(PetBackend.s(o, "income"))).toPlainString());
            o.put("credited", "1");
        }
    }

    /** The paid orders of the shop (a clerk's own when a clerk asks with a yuangongid), newest first. */
    private static List<Map<String, Object>> paid(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean clerk = q.p("zhiwei").equals("dianyuan") && !q.p("yuangongid").isEmpty();
        for (Map<String, Object> o : PetBackend.where("Order", "merchant_id", q.p("merchant_id"))) {
            String status = PetBackend.s(o, "order_status");
            if ((status.equals("1") || status.equals("2")) && !PetBackend.s(o, "finish_time").isEmpty()
                    && (!clerk || PetBackend.s(o, "yuangongid").equals(q.p("yuangongid")))) out.add(o);
        }
        out.sort((a, b) -> Long.compare(time(b), time(a)));
        return out;
    }

    private static Object index(Req q) {
        List<Map<String, Object>> orders = paid(q);
        Map<String, Object> shop = PetBackend.first("Merchant", "id", q.p("merchant_id"));
        List<Object> chart = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> o : orders) if (day(o).equals(day)) sum = sum.add(money(PetBackend.s(o, "income")));
            chart.add(PetBackend.obj("day", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()),
                    "moneyAmount", text(sum)));
        }
        return PetBackend.obj("balance", shop == null ? "0" : text(money(PetBackend.s(shop, "balance"))),
                "moneyDay1", text(sum(orders, 1)), "moneyDay7", text(sum(orders, 7)), "moneyDay30", text(sum(orders, 30)),
                "listdat7", chart);
    }

    /** The paid orders filtered by the last code days, else by the dates (y-M-d, both ends kept), by payway and
     *  cashier, grouped by the day they were paid. */
    private static Object detailList(Req q) throws ParseException {
        LocalDate from = null, to = null;
        if (!q.p("code").isEmpty()) from = LocalDate.now().minusDays(Integer.parseInt(q.p("code")) - 1);
        else {
            if (!q.p("starttime").isEmpty()) from = date(q.p("starttime"));
            if (!q.p("endtime").isEmpty()) to = date(q.p("endtime"));
        }
        Map<LocalDate, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Map<String, Object> o : paid(q)) {
            LocalDate d = day(o);
            if (from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
            if (!q.p("payway").isEmpty() && !PetBackend.s(o, "payway").equals(q.p("payway"))) continue;
            if (!q.p("cashier").isEmpty() && !PetBackend.s(o, "cashier").equals(q.p("cashier"))) continue;
            days.computeIfAbsent(d, k -> new ArrayList<>()).add(o);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Map<String, Object>>> e : days.entrySet()) {
            List<Object> rows = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> o : e.getValue()) {
                rows.add(PetBackend.pick(o, ORDER_KEYS));
                sum = sum.add(money(PetBackend.s(o, "income")));
            }
            out.add(PetBackend.obj("day", e.getKey().toString(), "moneyAmount", text(sum), "dayList", rows));
        }
        return PetBackend.obj("moneyDayList", out);
    }

    /** The paid orders whose order number (or serial number) holds the searched text. */
    private static Object searchList(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : paid(q))
            if (PetBackend.s(o, "order_no").contains(q.p("search"))
                    || !PetBackend.s(o, "liushui_no").isEmpty() && PetBackend.s(o, "liushui_no").contains(q.p("search")))
                out.add(PetBackend.pick(o, ORDER_KEYS));
        return out.isEmpty() ? PetBackend.obj("result", "FAILED", "Msg", "未找到相关订单", "moneyDayList", out)
                : PetBackend.obj("result", "SUCCESS", "Msg", "查询成功", "moneyDayList", out);
    }

    /** Saves (or replaces) the shop's withdrawal account once the SMS code sent to phone is given. */
    private static Object upcash(Req q) {
        if (q.p("bank_name").isEmpty() || q.p("bank_account").isEmpty() || q.p("realname").isEmpty())
            return PetBackend.obj("result", "error", "msg", "请填写完整的账户信息");
        if (!AccountApi.codeOk(q.p("phone"), q.p("code"))) return PetBackend.obj("result", "error", "msg", "验证码错误");
        if (PetBackend.first("Merchant", "id", q.p("merchant_id")) == null)
            return PetBackend.obj("result", "error", "msg", "商户不存在");
        PetBackend.table("WithdrawAccount").removeAll(PetBackend.where("WithdrawAccount", "merchant_id", q.p("merchant_id")));
        PetBackend.insert("WithdrawAccount", PetBackend.obj("merchant_id", q.p("merchant_id"), "yuangongid", q.p("yuangongid"),
                "bank_name", q.p("bank_name"), "bank_account", q.p("bank_account"), "realname", q.p("realname"),
                "addtime", PetBackend.now()));
        return PetBackend.obj("result", "success", "msg", "保存成功");
    }

    /** Writes the report of the paid orders between the dates (yyyy-MM-dd) and keeps it as sent to the e-mail. */
    private static Object report(Req q) throws ParseException {
        if (q.p("email").isEmpty() || q.p("starttime").isEmpty() || q.p("endtime").isEmpty())
            return PetBackend.obj("result", "error", "msg", "参数错误");
        LocalDate from = date(q.p("starttime")), to = date(q.p("endtime"));
        if (from.isAfter(to)) return PetBackend.obj("result", "error", "msg", "开始时间不能大于结束时间");
        StringBuilder body = new StringBuilder();
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (Map<String, Object> o : paid(q)) {
            LocalDate d = day(o);
            if (d.isBefore(from) || d.isAfter(to)) continue;
            body.append(d).append(' ').append(PetBackend.s(o, "order_no")).append(' ')
                    .append(PetBackend.s(o, "payway").equals("1") ? "现金" : PetBackend.s(o, "payway").equals("2") ? "微信" : "支付宝")
                    .append(' ').append(PetBackend.s(o, "income")).append('\n');
            sum = sum.add(money(PetBackend.s(o, "income")));
            count++;
        }
        body.append("合计 ").append(count).append(" 笔 ").append(text(sum));
        PetBackend.insert("ReportRequest", PetBackend.obj("merchant_id", q.p("merchant_id"), "email", q.p("email"),
                "starttime", q.p("starttime"), "endtime", q.p("endtime"), "body", body.toString(), "addtime", PetBackend.now()));
        return PetBackend.obj("result", "success", "msg", "报表已发送至您的邮箱");
    }

    /** The income of the orders finished within the last days (today included). */
    private static BigDecimal sum(List<Map<String, Object>> orders, int days) {
        LocalDate from = LocalDate.now().minusDays(days - 1);
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> o : orders) if (!day(o).isBefore(from)) sum = sum.add(money(PetBackend.s(o, "income")));
        return sum;
    }

    static long time(Map<String, Object> o) {
        return Long.parseLong(PetBackend.s(o, "finish_time"));
    }

    private static LocalDate day(Map<String, Object> o) {
        return new Date(time(o) * 1000).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate date(String text) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("y-M-d");
        f.setLenient(false);
        return f.parse(text).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static BigDecimal money(String v) {
        return v.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(v) : BigDecimal.ZERO;
    }

    /** "0" for nothing (the chart is hidden when all seven days are exactly "0"), else two decimals. */
    private static String text(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
