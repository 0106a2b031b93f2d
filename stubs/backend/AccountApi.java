// Stand-in for the backend's account area: sign-in of the boss (Merchant) and the clerks
// (Employee), SMS codes (a plain stand-in for SMS delivery: the code is only kept, in the SmsCode table; the reply
// does not carry it), password reset and change, and free shop registration.
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {
    /** The platform's customer-service phone given to new shops (the seed shop has the same). */
    static final String KEFU = "400-800-1234";
    private static final SecureRandom RND = new SecureRandom();

    static void register() {
        PetBackend.route("login/login_login", AccountApi::login);
        PetBackend.route("shop/sendcode.do", AccountApi::sendCode);
        PetBackend.route("center/lostpass.do", AccountApi::lostPass);
        PetBackend.route("shop/save.do", AccountApi::saveShop);
        PetBackend.route("center/changepass.do", AccountApi::changePass);
    }

    private static Object login(Req q) {
        String phone = q.p("username");
        Map<String, Object> boss = PetBackend.first("Merchant", "phone", phone);
        Map<String, Object> clerk = null;
        for (Map<String, Object> e : PetBackend.where("Employee", "phone", phone))
            if (clerk == null || "1".equals(PetBackend.s(e, "status"))) clerk = e;
        Map<String, Object> user = boss != null ? boss : clerk;
        if (user == null) return PetBackend.obj("result", "账号不存在");
        if (boss == null && !"1".equals(PetBackend.s(clerk, "status"))) return PetBackend.obj("result", "该账号已离职");
        if (!PetBackend.s(user, "password").equals(q.p("password"))) return PetBackend.obj("result", "用户名或密码错误");
        String token = token();
        user.put("login_token", token);
        Map<String, Object> shop = boss != null ? boss : PetBackend.first("Merchant", "id", PetBackend.s(clerk, "merchant_id"));
        return PetBackend.obj("result", "success",
                "id", PetBackend.s(user, "id"),
                "merchant_id", PetBackend.s(shop, "id"),
                "zhiwei", boss != null ? "boss" : "dianyuan",
                "merchant_name", PetBackend.s(shop, "merchant_name"),
                "login_token", token,
                "yuangongid", boss != null ? "" : PetBackend.s(clerk, "id"));
    }

    private static Object sendCode(Req q) {
        String phone = q.p("phone");
        if (!phone.matches("1\\d{10}"))
            return PetBackend.obj("result", "error", "success", "", "error", "error", "code", "", "msg", "手机号格式不正确");
        String code = String.format("%06d", RND.nextInt(1000000));
        List<Map<String, Object>> codes = PetBackend.table("SmsCode");
        codes.removeIf(r -> phone.equals(PetBackend.s(r, "phone")));
        codes.add(PetBackend.obj("phone", phone, "code", code, "addtime", PetBackend.now()));
        return PetBackend.obj("result", "success", "success", "success", "error", "", "code", "", "msg", "发送成功");
    }

    /** True when code is the last code sent to phone. */
    static boolean codeOk(String phone, String code) {
        Map<String, Object> sent = PetBackend.first("SmsCode", "phone", phone);
        return sent != null && !code.isEmpty() && code.equals(PetBackend.s(sent, "code"));
    }

    private static Object lostPass(Req q) {
        String phone = q.p("phone"), zhiwei = q.p("zhiwei");
        if (!codeOk(phone, q.p("code"))) return PetBackend.obj("result", "error", "success", "", "error", "验证码错误");
        List<Map<String, Object>> users = new ArrayList<>();
        if (!zhiwei.equals("dianyuan")) users.addAll(PetBackend.where("Merchant", "phone", phone));
        if (!zhiwei.equals("boss")) users.addAll(PetBackend.where("Employee", "phone", phone));
        if (users.isEmpty()) return PetBackend.obj("result", "error", "success", "", "error", "账号不存在");
        for (Map<String, Object> u : users) u.put("password", q.p("newpassword"));
        return PetBackend.obj("result", "success", "success", "修改成功", "error", "");
    }

    private static Object saveShop(Req q) {
        String phone = q.p("phone");
        if (!codeOk(phone, q.p("code1"))) return PetBackend.obj("result", "验证码错误");
        if (PetBackend.first("Merchant", "phone", phone) != null) return PetBackend.obj("result", "该手机号已注册");
        for (Map<String, Object> e : PetBackend.where("Employee", "phone", phone))
            if ("1".equals(PetBackend.s(e, "status"))) return PetBackend.obj("result", "该手机号已注册");
        Map<String, Object> shop = new LinkedHashMap<>();
        for (String k : new String[]{"name", "phone", "password", "merchant_name", "merchant_phone", "merchant_address",
                "province", "city", "area", "longitude", "latitude", "apptype"})
            shop.put(k, q.p(k));
        shop.putAll(PetBackend.obj("shop_hours", "", "logo", "", "balance", "0.00", "balance_status", "0",
                "kefu", KEFU, "wechat", "", "wechatnumber", "", "feicontent", "", "allinpay", "", "status", "1",
                "addtime", PetBackend.now(), "gerenrenzhengstaus", "2", "qiyerenzhengstaus", "2", "login_token", ""));
        PetBackend.insert("Merchant", shop);
        return PetBackend.obj("result", "success", "msg", "开店成功", "id", shop.get("id"));
    }

    private static Object changePass(Req q) {
        Map<String, Object> user = PetBackend.first(q.p("zhiwei").equals("dianyuan") ? "Employee" : "Merchant", "id", q.p("id"));
        if (user == null) return PetBackend.obj("result", "error", "msg", "账号不存在");
        if (!PetBackend.s(user, "password").equals(q.p("oldpassword"))) return PetBackend.obj("result", "error", "msg", "原密码错误");
        user.put("password", q.p("newpassword"));
        return PetBackend.obj("result", "success", "msg", "修改成功");
    }

    private static String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 16; i++) b.append(String.format("%02x", RND.nextInt(256)));
        return b.toString();
    }
}
