// Stand-in for the backend's member-card area: the shop's cards (vip/getlist.do, save.do,
// change.do in both shapes, dele.do). Giving a member a card (vip/changevip) is MemberApi's.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CardApi {
    static final String[] CARD_KEYS = {"id", "merchant_id", "name", "zhekou", "time", "content", "status", "addtime"};

    static void register() {
        PetBackend.route("vip/getlist.do", CardApi::list);
        PetBackend.route("vip/save.do", CardApi::save);
        PetBackend.route("vip/change.do", CardApi::change);
        PetBackend.route("vip/dele.do", CardApi::delete);
    }

    /** The shop's cards in table order (both callers zip the two lists by index; zhiwei changes nothing). */
    private static Object list(Req q) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> card : PetBackend.where("MemberCard", "merchant_id", q.p("merchant_id")))
            data.add(PetBackend.pick(card, CARD_KEYS));
        return PetBackend.obj("result", "success", "data", data);
    }

    private static Object save(Req q) {
        if (q.p("name").isEmpty() || PetBackend.first("Merchant", "id", q.p("merchant_id")) == null)
            return PetBackend.obj("result", "error", "msg", "新建失败", "id", "");
        Map<String, Object> card = PetBackend.insert("MemberCard", PetBackend.obj("merchant_id", q.p("merchant_id"),
                "name", q.p("name"), "zhekou", q.p("zhekou"), "time", q.p("time"), "content", q.p("content"),
                "status", "1", "addtime", PetBackend.now()));
        return PetBackend.obj("result", "success", "msg", "新建成功", "id", card.get("id"));
    }

    /** Enable/disable (id, status) or edit (id, name, zhekou[, content]): only the keys sent change. */
    private static Object change(Req q) {
        Map<String, Object> card = PetBackend.first("MemberCard", "id", q.p("id"));
        if (card == null) return PetBackend.obj("result", "error", "msg", "会员卡不存在");
        for (String key : new String[]{"name", "zhekou", "content", "status"})
            if (q.has(key)) card.put(key, q.p(key));
        return PetBackend.obj("result", "success", "msg", "修改成功");
    }

    /** Deletes the card; its members are left without a card. */
    private static Object delete(Req q) {
        Map<String, Object> card = PetBackend.first("MemberCard", "id", q.p("id"));
        if (card == null) return PetBackend.obj("result", "error", "msg", "会员卡不存在");
        PetBackend.table("MemberCard").remove(card);
        for (Map<String, Object> member : PetBackend.where("Member", "ROLE_ID", q.p("id"))) member.put("ROLE_ID", "");
        return PetBackend.obj("result", "success", "msg", "删除成功");
    }
}
