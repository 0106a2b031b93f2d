// Stand-in for the backend's messages and promotions areas: a shop's system messages
// (list, detail that marks the message read, delete) and the platform's promotions (list and the HTML page of one).
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MessageApi {
    /** The keys of a message that SystemMessageBean.DataEntity and SystemMsgDetailsBean read. */
    static final String[] MESSAGE_KEYS = {"id", "send_time", "title", "cheType", "status", "contents",
            "send_admin_id", "add_time", "member_name", "type", "member_id"};
    /** The keys of a promotion that PreferentialBean.DataEntity reads. */
    static final String[] ACTIVITY_KEYS = {"id", "imgpath", "status", "start_time", "end_time", "add_time",
            "contents", "member_name", "heading"};

    static void register() {
        PetBackend.route("messageRecord.do", MessageApi::messages);
        PetBackend.route("messageDetail.do", MessageApi::message);
        PetBackend.route("messageDel.do", MessageApi::delete);
        PetBackend.route("activityList", MessageApi::activities);
        PetBackend.route("activity/goView.do", MessageApi::page);
    }

    /** The shop's messages, newest first. */
    private static Object messages(Req q) {
        List<Map<String, Object>> rows = PetBackend.where("Message", "merchant_id", q.p("merchant_id"));
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r, "send_time")).reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> m = PetBackend.pick(r, MESSAGE_KEYS);
            m.put("send_time", num(r, "send_time"));
            m.put("add_time", num(r, "add_time"));
            data.add(m);
        }
        return PetBackend.obj("data", data);
    }

    /** One message (times as text, as SystemMsgDetailsBean reads them); reading it marks it read. */
    private static Object message(Req q) {
        Map<String, Object> row = PetBackend.first("Message", "id", q.p("id"));
        if (row == null) return PetBackend.obj("result", "error", "msg", "消息不存在");
        row.put("status", "2");
        Map<String, Object> out = PetBackend.obj("result", "success");
        for (Map.Entry<String, Object> e : PetBackend.pick(row, MESSAGE_KEYS).entrySet())
            out.put(e.getKey(), e.getValue().toString());
        return out;
    }

    private static Object delete(Req q) {
        Map<String, Object> row = PetBackend.first("Message", "id", q.p("id"));
        if (row == null) return PetBackend.obj("result", "error", "msg", "消息不存在");
        PetBackend.table("Message").remove(row);
        return PetBackend.obj("result", "success");
    }

    /** The promotions, newest first; "page" (from 1) and "epage" (page size) cut one page when given.
     *  A promotion is ongoing (status "1") until its end time, then ended ("2"). */
    private static Object activities(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>(PetBackend.table("Activity"));
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r, "add_time")).reversed());
        if (q.p("page").matches("[1-9]\\d{0,5}") && q.p("epage").matches("[1-9]\\d{0,5}")) {
            int size = Integer.parseInt(q.p("epage"));
            int from = Math.min(rows.size(), (Integer.parseInt(q.p("page")) - 1) * size);
            rows = rows.subList(from, Math.min(rows.size(), from + size));
        }
        long now = System.currentTimeMillis() / 1000;
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> m = PetBackend.pick(r, ACTIVITY_KEYS);
            m.put("id", num(r, "id"));
            m.put("status", now <= num(r, "end_time") ? "1" : "2");
            for (String k : new String[]{"start_time", "end_time", "add_time"}) m.put(k, num(r, k));
            data.add(m);
        }
        return PetBackend.obj("data", data);
    }

    /** The page of one promotion that PreferentialDetailsActivity's WebView shows. */
    private static Object page(Req q) {
        Map<String, Object> row = PetBackend.first("Activity", "id", q.p("id"));
        String head = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">";
        if (row == null) return head + "<title>优惠活动</title></head><body><p>活动不存在</p></body></html>";
        String img = PetBackend.s(row, "imgpath");
        return head + "<title>" + esc(PetBackend.s(row, "heading")) + "</title></head><body>"
                + "<h3>" + esc(PetBackend.s(row, "heading")) + "</h3>"
                + (img.isEmpty() ? "" : "<img style=\"width:100%\" src=\"" + esc(img) + "\">")
                + "<p>活动时间: " + day(num(row, "start_time")) + " 至 " + day(num(row, "end_time")) + "</p>"
                + "<p>" + esc(PetBackend.s(row, "contents")) + "</p></body></html>";
    }

    private static long num(Map<String, Object> row, String key) {
        String v = PetBackend.s(row, key);
        return v.matches("\\d{1,18}") ? Long.parseLong(v) : 0;
    }

    private static String day(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(seconds * 1000));
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
