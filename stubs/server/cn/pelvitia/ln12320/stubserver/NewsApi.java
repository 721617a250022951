package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Health news: the news list's article pages (the same paging as the home screen's article list)
 * and one article by its id.
 */
final class NewsApi {

    private NewsApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("/api/news/getall", request -> HomeApi.articles(store, request));
        server.route("/api/Article/getDetail", request -> detail(store, request));
    }

    /** Written as the app's bean.NewsDetailBean. */
    private static Reply detail(Store store, StubServer.Request request) {
        String artid = request.param("artid");
        for (JsonElement element : store.seed("articles").getAsJsonArray()) {
            JsonObject article = element.getAsJsonObject();
            if (artid.equals(article.get("artid").getAsString())) {
                JsonObject data = new JsonObject();
                for (String field : new String[]{"artid", "artName", "artPublishTime", "artContent"}) {
                    data.add(field, article.get(field));
                }
                return Reply.ok(data);
            }
        }
        return Reply.fail("文章不存在");
    }
}
