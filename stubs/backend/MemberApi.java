// Stand-in for the backend's member area: the shop's members listed with their card
// (vip/getviplist.do, vip/getvipsearchlist.do), the look-up by phone (server/discount), registering
// (vip/savevip.do) and changing a member (vip/changevip, both shapes: id,role_id and ROLE_ID + the member's fields).
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MemberApi {
    static final String[] MEMBER_KEYS = {"USER_ID", "USERNAME", "PHONE", "PROVINCE", "CITY", "AREA", "USERADDRESS",
            "STATUS", "BZ", "ROLE_ID", "MERCHANT_ID"};
    /** The member's fields a change may send (besides the card). */
    static final String[] EDITABLE = {"USERNAME", "PHONE", "PROVINCE", "CITY", "AREA", "USERADDRESS", "STATUS", "BZ"};

    static void register() {
        PetBackend.route("vip/getviplist.do", q -> list(q.p("merchant_id"), ""));
        PetBackend.route("vip/getvipsearchlist.do", q -> list(q.p("merchant_id"), q.p("name")));
        PetBackend.route("server/discount", MemberApi::byPhone);
        PetBackend.route("vip/savevip.do", MemberApi::save);
        PetBackend.route("vip/changevip", MemberApi::change);
    }

    /** The shop's members whose name or phone holds the text ("" for all). */
    private static Object list(String merchantId, String text) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> m : PetBackend.where("Member", "MERCHANT_ID", merchantId))
            if (PetBackend.s(m, "USERNAME").contains(text) || PetBackend.s(m, "PHONE").contains(text)) data.add(out(m));
        return PetBackend.obj("result", "success", "data", data);
    }

    /** A member with its card's name, discount, period and state (-1 no card, 0 disabled, 1 active). */
    private static Map<String, Object> out(Map<String, Object> m) {
        Map<String, Object> row = PetBackend.pick(m, MEMBER_KEYS);
        Map<String, Object> card = card(m, PetBackend.s(m, "ROLE_ID"));
        row.put("cardname", PetBackend.s(card, "name"));
        row.put("cardzhekou", PetBackend.s(card, "zhekou"));
        row.put("cardrtime", PetBackend.s(card, "time"));
        row.put("cardstatus", card == null ? "-1" : PetBackend.s(card, "status").equals("1") ? "1" : "0");
        return row;
    }

    /** The card id of the member's shop, or null. */
    private static Map<String, Object> card(Map<String, Object> member, String id) {
        Map<String, Object> card = PetBackend.first("MemberCard", "id", id);
        return card != null && PetBackend.s(card, "merchant_id").equals(PetBackend.s(member, "MERCHANT_ID")) ? card : null;
    }

    private static Map<String, Object> member(String merchantId, String phone) {
        for (Map<String, Object> m : PetBackend.where("Member", "MERCHANT_ID", merchantId))
            if (PetBackend.s(m, "PHONE").equals(phone)) return m;
        return null;
    }

    private static Object byPhone(Req q) {
        Map<String, Object> m = member(q.p("merchant_id"), q.p("phone"));
        if (m == null) return PetBackend.obj("result", "error", "msg", "未找到该会员");
        Map<String, Object> reply = PetBackend.obj("result", "success", "msg", "");
        reply.putAll(out(m));
        return reply;
    }

    /** Registers a member with the card ROLE_ID; a phone the shop already has is refused. */
    private static Object save(Req q) {
        String mid = q.p("merchant_id");
        Map<String, Object> m = PetBackend.obj("MERCHANT_ID", mid, "ROLE_ID", q.p("ROLE_ID"), "STATUS", "1");
        String error = q.p("USERNAME").isEmpty() || PetBackend.first("Merchant", "id", mid) == null ? "保存失败"
                : member(mid, q.p("PHONE")) != null ? "该手机号已是会员"
                : card(m, q.p("ROLE_ID")) == null ? "会员卡不存在" : null;
        if (error != null)
            return PetBackend.obj("result", "error", "data", PetBackend.obj("result", "error", "msg", error, "USER_ID", ""));
        int next = 0;
        for (Map<String, Object> other : PetBackend.table("Member"))
            next = Math.max(next, Integer.parseInt(PetBackend.s(other, "USER_ID")));
        m.put("USER_ID", String.valueOf(next + 1));
        for (String key : EDITABLE) if (!m.containsKey(key)) m.put(key, q.p(key));
        m.put("addtime", PetBackend.now());
        PetBackend.table("Member").add(m);
        return PetBackend.obj("result", "success",
                "data", PetBackend.obj("result", "success", "msg", "保存成功", "USER_ID", m.get("USER_ID")));
    }

    /** Changes member USER_ID=id: its card (role_id or ROLE_ID, "" for none) and the member's fields sent. */
    private static Object change(Req q) {
        Map<String, Object> m = PetBackend.first("Member", "USER_ID", q.p("id"));
        if (m == null) return PetBackend.obj("result", "error", "msg", "会员不存在");
        String role = q.has("role_id") ? q.p("role_id") : q.has("ROLE_ID") ? q.p("ROLE_ID") : null;
        if (role != null && !role.isEmpty() && card(m, role) == null)
            return PetBackend.obj("result", "error", "msg", "会员卡不存在");
        Map<String, Object> other = q.has("PHONE") ? member(PetBackend.s(m, "MERCHANT_ID"), q.p("PHONE")) : null;
        if (other != null && other != m) return PetBackend.obj("result", "error", "msg", "手机号已存在");
        if (role != null) m.put("ROLE_ID", role);
        for (String key : EDITABLE) if (q.has(key)) m.put(key, q.p(key));
        return PetBackend.obj("result", "success", "msg", "修改成功");
    }
}
