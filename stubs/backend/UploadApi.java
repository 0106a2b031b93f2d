// Stand-in for the backend's file upload: common/public/fileupload keeps the multipart `file` in
// memory and answers its fileurl on a backend host; GET /uploads/... serves the stored bytes back.
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class UploadApi {
    static final String HOST = "https://mc.petshop.example";
    private static final Map<String, byte[]> FILES = new HashMap<>();

    static void register() {
        PetBackend.route("common/public/fileupload", UploadApi::upload);
        PetBackend.route("/uploads/", q -> FILES.get(q.path));
    }

    private static Object upload(Req q) {
        Req.Upload file = q.files.get("file");
        if (file == null) return PetBackend.obj("result", "error", "msg", "没有文件", "data", PetBackend.obj("fileurl", ""));
        String path = "/uploads/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        FILES.put(path, file.bytes);
        return PetBackend.obj("result", "success", "data", PetBackend.obj("fileurl", HOST + path));
    }
}
