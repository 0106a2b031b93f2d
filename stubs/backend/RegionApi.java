// Stand-in for the backend's region lists (area.backend.example) and, as a plain stand-in,
// for the Tencent geocoder apis.map.qq.com/ws/geocoder/v1/, both read from the seed's Region table.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RegionApi {
    static void register() {
        PetBackend.route("common/public/getProvince", q -> PetBackend.where("Region", "pid", "0"));
        PetBackend.route("common/public/getAreas", q -> PetBackend.where("Region", "pid", q.p("id")));
        PetBackend.route("apis.map.qq.com/ws/geocoder/v1/", RegionApi::geocode);
    }

    /** The deepest region whose name is in the address text gives the location; its parents the components. */
    private static Object geocode(Req q) {
        String address = q.p("address");
        List<Map<String, Object>> best = null;
        for (Map<String, Object> r : PetBackend.table("Region")) {
            String name = PetBackend.s(r, "name");
            if (name.isEmpty() || !address.contains(name)) continue;
            List<Map<String, Object>> chain = chain(r);
            if (best == null || chain.size() > best.size()) best = chain;
        }
        if (best == null) return PetBackend.obj("status", 347, "message", "查询无结果");
        Map<String, Object> r = best.get(best.size() - 1);
        String[] parts = new String[4];
        for (int i = 0; i < 4; i++) parts[i] = i < best.size() ? PetBackend.s(best.get(i), "name") : "";
        return PetBackend.obj("status", 0, "message", "query ok", "result", PetBackend.obj(
                "title", address,
                "location", PetBackend.obj("lng", Double.parseDouble(PetBackend.s(r, "longitude")),
                        "lat", Double.parseDouble(PetBackend.s(r, "latitude"))),
                "address_components", PetBackend.obj("province", parts[0], "city", parts[1], "district", parts[2],
                        "street", parts[3], "street_number", ""),
                "similarity", "0.8", "deviation", "1000", "reliability", "7"));
    }

    /** The region and its parents, province first. */
    private static List<Map<String, Object>> chain(Map<String, Object> r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; r != null && i < 4; i++) {
            out.add(0, r);
            r = PetBackend.first("Region", "id", PetBackend.s(r, "pid"));
        }
        return out;
    }
}
