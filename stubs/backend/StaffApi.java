// Stand-in for the backend's staff area: the owner and clerks of a shop (center/shopperson.do),
// adding a clerk (center/sendcode: a plain stand-in for the SMS invitation, the first password is only kept, in the
// Employee table), a clerk's employed/left state (center/deleperson.do) and the beautician recruitment and secondment
// requests (shop/zhaopin, kept in the Recruitment table).
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StaffApi {
    private static final SecureRandom RND = new SecureRandom();

    static void register() {
        PetBackend.route("center/shopperson.do", StaffApi::shopPerson);
        PetBackend.route("center/sendcode", StaffApi::addClerk);
        PetBackend.route("center/deleperson.do", StaffApi::clerkStatus);
        PetBackend.route("shop/zhaopin", StaffApi::recruit);
    }

    /** The owner and the employed clerks of merchant_id. */
    private static Object shopPerson(Req q) {
        String mid = q.p("merchant_id");
        List<Object> owner = new ArrayList<>();
        Map<String, Object> shop = PetBackend.first("Merchant", "id", mid);
        if (shop != null) owner.add(PetBackend.pick(shop, "id", "name", "phone"));
        List<Object> clerks = new ArrayList<>();
        for (Map<String, Object> e : PetBackend.where("Employee", "merchant_id", mid))
            if ("1".equals(PetBackend.s(e, "status"))) clerks.add(PetBackend.pick(e, "id", "name", "phone", "status"));
        return PetBackend.obj("dianzhang", owner, "yuangong", clerks);
    }

    /** Adds a clerk to merchant_id; a phone already held by an owner or an employed clerk is refused. */
    private static Object addClerk(Req q) {
        String phone = q.p("phone");
        if (q.p("name").isEmpty() || !phone.matches("1\\d{10}") || PetBackend.first("Merchant", "id", q.p("merchant_id")) == null)
            return PetBackend.obj("result", "error", "msg", "参数错误");
        boolean taken = PetBackend.first("Merchant", "phone", phone) != null;
        for (Map<String, Object> e : PetBackend.where("Employee", "phone", phone))
            taken |= "1".equals(PetBackend.s(e, "status"));
        if (taken) return PetBackend.obj("result", "error", "msg", "该手机号已存在");
        String password = String.format("%06d", RND.nextInt(1000000));
        Map<String, Object> clerk = new LinkedHashMap<>();
        clerk.put("merchant_id", q.p("merchant_id"));
        clerk.put("name", q.p("name"));
        clerk.put("phone", phone);
        clerk.put("password", password);
        clerk.putAll(PetBackend.obj("status", "1", "type", "yuangong", "addtime", PetBackend.now(), "login_token", ""));
        PetBackend.insert("Employee", clerk);
        System.out.println("StaffApi: invitation to " + phone + " for " + q.p("merchant_name"));
        return PetBackend.obj("result", "success", "msg", "添加成功", "id", clerk.get("id"));
    }

    /** Sets a clerk's state: "1" employed, "0" left (a clerk who left is no longer listed and can't sign in). */
    private static Object clerkStatus(Req q) {
        Map<String, Object> clerk = PetBackend.first("Employee", "id", q.p("id"));
        String status = q.p("status");
        if (clerk == null || !(status.equals("1") || status.equals("0")))
            return PetBackend.obj("result", "error", "msg", "修改失败");
        clerk.put("status", status);
        return PetBackend.obj("result", "success", "msg", "修改成功");
    }

    /** Keeps a recruitment (type "1") or secondment (type "2") request of merchant_id. */
    private static Object recruit(Req q) {
        String type = q.p("type");
        if (!(type.equals("1") || type.equals("2")) || PetBackend.first("Merchant", "id", q.p("merchant_id")) == null)
            return PetBackend.obj("result", "error", "msg", "提交失败", "id", "");
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : new String[]{"merchant_id", "mshop", "type", "mlevel", "mjobtime", "msex", "mage", "mmoney",
                "starttime", "endtime"})
            row.put(k, q.p(k));
        row.put("addtime", PetBackend.now());
        PetBackend.insert("Recruitment", row);
        return PetBackend.obj("result", "success", "msg", "提交成功", "id", row.get("id"));
    }
}
