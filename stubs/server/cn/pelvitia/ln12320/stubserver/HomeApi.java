/*
 * Registers the home-screen routes, most of them returning seed entries from Store with their
 * image and link fields passed through Reply.withUrls. The hospital and claim-page routes answer
 * loginLapsed without a logged-in user. Articles are filtered by module, paged by start and limit,
 * and have HTML tags stripped from their content.
 */
package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The home screen's endpoints: banners, start-up advertisement, the logged-in user's hospital,
 * articles, consult modules, the claim page address and whether insurance is open (the unread
 * counts of the message tab are ConsultApi's).
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("/api/index/banner", request -> Reply.ok(Reply.withUrls(store.seed("banners"), request, "img", "url")));
        server.route("/api/index/ad", request -> Reply.ok(Reply.withUrls(store.seed("advertise"), request, "img")));
        server.route("/api/index/hospital", request -> indexHospital(store, request));
        server.route("/api/Article/getList", request -> articles(store, request));
        server.route("/api/consult/module", request -> Reply.ok(Reply.withUrls(store.seed("consultModules"), request, "icon")));
        server.route("/api/BaseUrl/land", request -> landUrl(store, request));
        server.route("/api/ins/open", request -> {
            JsonObject open = new JsonObject();
            open.add("flag", store.seed("insuranceOpen"));
            return Reply.ok(open);
        });
    }

    private static Reply indexHospital(Store store, StubServer.Request request) {
        if (store.loggedIn(request) == null) {
            return Reply.loginLapsed();
        }
        JsonObject hospital = store.hospital(store.seed("indexHospital").getAsString()).deepCopy();
        hospital.remove("departments");
        hospital.remove("doctors");
        hospital.remove("schedules");
        return Reply.ok(Reply.withUrls(hospital, request, "icon", "image"));
    }

    /** Paged by start and limit (10), optionally of one news module. */
    static Reply articles(Store store, StubServer.Request request) {
        int start = request.intParam("start", 0);
        int limit = request.intParam("limit", 10);
        String module = request.param("module");
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement element : store.seed("articles").getAsJsonArray()) {
            JsonObject article = element.getAsJsonObject();
            if (!module.isEmpty() && !module.equals(article.get("module").getAsString())) {
                continue;
            }
            if (index++ < start || page.size() >= limit) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("artid", article.get("artid"));
            item.add("artName", article.get("artName"));
            item.addProperty("artContentNoHtml", article.get("artContent").getAsString().replaceAll("<[^>]*>", "").trim());
            item.add("artPicPath", article.get("artPicPath"));
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("artData", Reply.withUrls(page, request, "artPicPath"));
        return Reply.ok(data);
    }

    private static Reply landUrl(Store store, StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        if (user == null) {
            return Reply.loginLapsed();
        }
        JsonObject land = new JsonObject();
        land.addProperty("url", request.baseUrl() + store.seed("landPath").getAsString()
                + "?uid=" + user.uid + "&token=" + user.token + "&platform=app");
        return Reply.ok(land);
    }
}
