package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Insurance claims: each seeded claim (insClaims) belongs to the user with its phone and asks for
 * a set of materials (insMaterials). Uploads are multipart; the bytes are kept and served back at
 * the URL the upload returns, and each material lists the files uploaded for it. A material is
 * 301 (not yet sent to the insurer) once it has files, 302 (awaiting review) after the last file
 * of a batch completed the claim, and 304 while the insurer's rejection (seeded) stands; a new
 * file for it lifts the rejection.
 */
final class InsApi {

    /** The app takes at most this many photos per material. */
    private static final int MAX_FILES = 3;
    private static final int NOT_SENT = 301;
    private static final int AWAITING_REVIEW = 302;
    private static final int REJECTED = 304;

    private final Store store;
    private final Map<String, JsonObject> claims = new HashMap<>();
    private final Map<String, JsonObject> materials = new LinkedHashMap<>();
    /** claim id + "/" + material code: the URLs of its files, its rejection notice, sent or not. */
    private final Map<String, List<String>> files = new HashMap<>();
    private final Map<String, String> rejections = new HashMap<>();
    private final Set<String> sent = new HashSet<>();
    private final List<byte[]> stored = new ArrayList<>();

    private InsApi(Store store) {
        this.store = store;
        for (JsonElement material : store.seed("insMaterials").getAsJsonArray()) {
            materials.put(material.getAsJsonObject().get("materialCode").getAsString(), material.getAsJsonObject());
        }
        for (JsonElement element : store.seed("insClaims").getAsJsonArray()) {
            JsonObject claim = element.getAsJsonObject();
            String caid = claim.get("caid").getAsString();
            claims.put(caid, claim);
            for (Map.Entry<String, JsonElement> rejection : claim.getAsJsonObject("rejected").entrySet()) {
                rejections.put(caid + "/" + rejection.getKey(), rejection.getValue().getAsString());
            }
        }
    }

    static void register(StubServer server, Store store) {
        InsApi api = new InsApi(store);
        server.route("/api/ins/newClaimStatus", request -> api.withClaim(request, claim -> Reply.ok(api.fileList(claim, request, false))));
        server.route("/api/ins/fileInfo", request -> api.withClaim(request, claim -> Reply.ok(api.fileList(claim, request, false))));
        // the materials still missing or rejected; the claim's owner is the login, uid and type are not read
        server.route("/api/ins/badInfo", request -> api.withClaim(request, claim -> Reply.ok(api.fileList(claim, request, true))));
        server.route("/api/ins/uploadFile", api::upload);
        server.route("/api/ins/file", api::file);
    }

    private interface ClaimRoute {
        Object handle(JsonObject claim);
    }

    /** Answers for the claim named by caid when the logged-in user owns it. */
    private synchronized Object withClaim(StubServer.Request request, ClaimRoute route) {
        Store.User user = store.loggedIn(request);
        if (user == null) {
            return Reply.loginLapsed();
        }
        JsonObject claim = claims.get(request.param("caid"));
        if (claim == null || !claim.get("phone").getAsString().equals(user.phone)) {
            return Reply.fail("未找到该理赔案件");
        }
        return route.handle(claim);
    }

    /**
     * The claim's case number and its materials with their files and status, as bean
     * UploadFilesBean reads them; missingOnly keeps those the insurer still asks for.
     */
    private JsonObject fileList(JsonObject claim, StubServer.Request request, boolean missingOnly) {
        String caid = claim.get("caid").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement code : claim.getAsJsonArray("materials")) {
            String key = caid + "/" + code.getAsString();
            List<String> urls = files.getOrDefault(key, new ArrayList<>());
            String rejection = rejections.get(key);
            if (missingOnly && rejection == null && !urls.isEmpty()) {
                continue;
            }
            JsonObject material = Reply.withUrls(materials.get(code.getAsString()), request, "demoUrl").getAsJsonObject();
            JsonArray picList = new JsonArray();
            for (String url : urls) {
                JsonObject pic = new JsonObject();
                pic.addProperty("url", url);
                picList.add(pic);
            }
            material.add("picList", picList);
            material.addProperty("type", rejection != null ? REJECTED : urls.isEmpty() ? 0 : sent.contains(key) ? AWAITING_REVIEW : NOT_SENT);
            material.addProperty("badNotice", rejection != null ? rejection : urls.isEmpty() ? "请上传" + material.get("material").getAsString() : "");
            list.add(material);
        }
        JsonObject data = new JsonObject();
        data.add("regsno", claim.get("regsno"));
        data.add("list", list);
        return data;
    }

    /** Multipart fields caid, materialCode, isLast ("1" for the batch's last file) and file. */
    private Object upload(StubServer.Request request) {
        Map<String, byte[]> parts;
        try {
            parts = multipart(request.header("Content-Type"), request.body());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String caid = text(parts.get("caid"));
        String code = text(parts.get("materialCode"));
        byte[] file = parts.get("file");
        synchronized (this) {
            Store.User user = store.loggedIn(request);
            if (user == null) {
                return Reply.loginLapsed();
            }
            JsonObject claim = claims.get(caid);
            if (claim == null || !claim.get("phone").getAsString().equals(user.phone)) {
                return Reply.fail("未找到该理赔案件");
            }
            if (!claim.getAsJsonArray("materials").contains(new JsonPrimitive(code))) {
                return Reply.fail("该案件无需此项资料");
            }
            if (file == null || file.length == 0) {
                return Reply.fail("请选择要上传的文件");
            }
            List<String> urls = files.computeIfAbsent(caid + "/" + code, key -> new ArrayList<>());
            if (urls.size() >= MAX_FILES) {
                return Reply.fail("每项资料最多上传" + MAX_FILES + "张");
            }
            stored.add(file);
            String url = request.baseUrl() + "/api/ins/file?id=" + stored.size();
            urls.add(url);
            rejections.remove(caid + "/" + code);
            sent.remove(caid + "/" + code);
            boolean completed = completed(claim);
            if (completed && "1".equals(text(parts.get("isLast")))) {
                for (JsonElement material : claim.getAsJsonArray("materials")) {
                    sent.add(caid + "/" + material.getAsString());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("imgId", String.valueOf(stored.size()));
            data.addProperty("isCompleted", completed ? 1 : 0);
            return new UploadReply(data, url);
        }
    }

    /** Every material has a file and none is rejected. */
    private boolean completed(JsonObject claim) {
        String caid = claim.get("caid").getAsString();
        for (JsonElement code : claim.getAsJsonArray("materials")) {
            String key = caid + "/" + code.getAsString();
            if (files.getOrDefault(key, new ArrayList<>()).isEmpty() || rejections.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /** The bytes of an uploaded file, by the id in its URL. */
    private synchronized Object file(StubServer.Request request) {
        int id = request.intParam("id", 0);
        if (id < 1 || id > stored.size()) {
            return Reply.fail("文件不存在");
        }
        return stored.get(id - 1);
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                int name = headers.indexOf("name=\"");
                if (name >= 0) {
                    parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)),
                            Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                }
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** bean.UploadSuccessBean: file_uri sits beside data. */
    private static final class UploadReply {
        final int code = Reply.CODE_SUCCESS;
        final String message = "上传成功";
        final JsonObject data;
        final String file_uri;

        UploadReply(JsonObject data, String fileUri) {
            this.data = data;
            this.file_uri = fileUri;
        }
    }
}
