// Stand-in for the platform's certification review as the 我的 tab sees it (a plain stand-in):
// the test's own call POST /stub/certstate?merchant_id=&kind=1|2&status= sets the shop's personal (1) or
// enterprise (2) certification state that center/index.do then answers.
import java.util.Map;

final class CertStateApi {
    static void register() {
        PetBackend.route("/stub/certstate", CertStateApi::certState);
    }

    private static Object certState(Req q) {
        Map<String, Object> shop = PetBackend.first("Merchant", "id", q.p("merchant_id"));
        if (shop == null || !q.p("kind").matches("1|2") || !q.p("status").matches("2|0|1|-1")) return null;
        shop.put(q.p("kind").equals("1") ? "gerenrenzhengstaus" : "qiyerenzhengstaus", q.p("status"));
        return PetBackend.obj("result", "success");
    }
}
