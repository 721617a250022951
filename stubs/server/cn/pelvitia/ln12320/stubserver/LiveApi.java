package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Doctor live broadcasts and recordings (the live/* paths): the lives of the seed data with their
 * status (lOpenStatus 0 upcoming, 1 live now, 2 finished), banners, online counts that rise and
 * fall with the user-count calls, and per user the praises, follows and watch history.
 */
final class LiveApi {

    private static final int PAGE = 10;
    private static final DateTimeFormatter WATCHED_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Store store;
    private final Map<String, Integer> online = new HashMap<>();
    private final Map<String, Set<String>> praisers = new HashMap<>();
    /** upid to the lids followed, oldest first. */
    private final Map<String, LinkedHashSet<String>> follows = new HashMap<>();
    /** upid to lid to {point reached, when}, oldest first. */
    private final Map<String, LinkedHashMap<String, String[]>> history = new HashMap<>();

    private LiveApi(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        LiveApi api = new LiveApi(store);
        server.route("/api/live/loopPicture", request -> Reply.ok(Reply.withUrls(store.seed("liveBanners"), request, "pImg")));
        server.route("/api/live/play", api::lives);
        server.route("/api/live/playDetail", request -> api.withLive(request, live -> Reply.ok(api.detail(live, request))));
        server.route("/api/live/getLiveStatus", request -> api.withLive(request,
                live -> topLevel("status", Integer.parseInt(live.get("lOpenStatus").getAsString()))));
        server.route("/api/live/getOnlinePeople", request -> api.withLive(request, live -> topLevel("count", api.online(live))));
        server.route("/api/live/userCount", request -> api.withLive(request, live -> topLevel("count", api.addOnline(live, 1))));
        server.route("/api/live/cancelUserCount", request -> api.withLive(request, live -> topLevel("count", api.addOnline(live, -1))));
        server.route("/api/live/getPraise", api::praise);
        server.route("/api/live/praise", api::praise);
        server.route("/api/live/getAttention", api::attention);
        server.route("/api/live/attention", api::attention);
        server.route("/api/live/cancelAttention", api::cancelAttention);
        server.route("/api/live/getAttentionList", api::attentionList);
        server.route("/api/live/watchHistroy", api::reportWatch);
        server.route("/api/live/getWatchHistroyList", api::historyList);
        server.route("/api/live/cancelWatchHistroy", api::cancelWatch);
    }

    private interface LiveRoute {
        Object handle(JsonObject live);
    }

    private JsonObject live(String lid) {
        for (JsonElement live : store.seed("lives").getAsJsonArray()) {
            if (live.getAsJsonObject().get("lid").getAsString().equals(lid)) {
                return live.getAsJsonObject();
            }
        }
        return null;
    }

    private Object withLive(StubServer.Request request, LiveRoute route) {
        JsonObject live = live(request.param("lid"));
        return live == null ? Reply.fail("直播不存在") : route.handle(live);
    }

    /** A reply whose value sits beside code and message, where the app reads it. */
    private static JsonObject topLevel(String name, int value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", Reply.CODE_SUCCESS);
        reply.addProperty("message", "成功");
        reply.addProperty(name, value);
        return reply;
    }

    /** A live as the app's beans read it, its addresses pointing at this server. */
    private JsonObject detail(JsonObject live, StubServer.Request request) {
        JsonObject item = Reply.withUrls(live, request, "lImg", "lCoverImg").getAsJsonObject();
        JsonArray urls = new JsonArray();
        for (JsonElement url : live.getAsJsonArray("lPullUrl")) {
            urls.add(url.getAsString().startsWith("/") ? request.baseUrl() + url.getAsString() : url.getAsString());
        }
        item.add("lPullUrl", urls);
        item.remove("online");
        item.remove("praise");
        item.addProperty("count", followers(live.get("lid").getAsString()));
        return item;
    }

    /** type 1: live now, 0: upcoming, 2: finished; paged by offset and limit. */
    private Reply lives(StubServer.Request request) {
        String status = request.param("type");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement live : store.seed("lives").getAsJsonArray()) {
            if (live.getAsJsonObject().get("lOpenStatus").getAsString().equals(status)) {
                matching.add(live.getAsJsonObject());
            }
        }
        return Reply.ok(page(matching, request.intParam("offset", 0), request.intParam("limit", PAGE), request));
    }

    private JsonArray page(List<JsonObject> lives, int offset, int limit, StubServer.Request request) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < lives.size() && page.size() < limit; i++) {
            page.add(detail(lives.get(i), request));
        }
        return page;
    }

    private synchronized int online(JsonObject live) {
        return online.computeIfAbsent(live.get("lid").getAsString(), lid -> live.get("online").getAsInt());
    }

    private synchronized int addOnline(JsonObject live, int change) {
        int count = Math.max(0, online(live) + change);
        online.put(live.get("lid").getAsString(), count);
        return count;
    }

    /**
     * getPraise and praise: count is 1 when the user has praised the live, allCount all praises.
     * praise with type 1 praises, any other type takes the user's praise back.
     */
    private synchronized Object praise(StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        JsonObject live = live(request.param("lid"));
        if (user == null) {
            return Reply.loginLapsed();
        }
        if (live == null) {
            return Reply.fail("直播不存在");
        }
        Set<String> users = praisers.computeIfAbsent(live.get("lid").getAsString(), lid -> new HashSet<>());
        if (request.path().endsWith("/praise")) {
            if (request.param("type").equals("1")) {
                users.add(user.uid);
            } else {
                users.remove(user.uid);
            }
        }
        JsonObject reply = topLevel("count", users.contains(user.uid) ? 1 : 0);
        reply.addProperty("allCount", live.get("praise").getAsInt() + users.size());
        return reply;
    }

    /** The logged-in user's upid when the request names it, else null. */
    private Store.User owner(StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        return user != null && user.upid.equals(request.param("upid")) ? user : null;
    }

    private Object refused(StubServer.Request request) {
        return store.loggedIn(request) == null ? Reply.loginLapsed() : Reply.fail("用户信息有误");
    }

    private synchronized int followers(String lid) {
        int count = 0;
        for (Set<String> lids : follows.values()) {
            count += lids.contains(lid) ? 1 : 0;
        }
        return count;
    }

    /** getAttention and attention: count is 1 when the user follows the live, allCount its followers. */
    private synchronized Object attention(StubServer.Request request) {
        Store.User user = owner(request);
        JsonObject live = live(request.param("lid"));
        if (user == null) {
            return refused(request);
        }
        if (live == null) {
            return Reply.fail("直播不存在");
        }
        String lid = live.get("lid").getAsString();
        Set<String> lids = follows.computeIfAbsent(user.upid, upid -> new LinkedHashSet<>());
        if (request.path().endsWith("/attention")) {
            lids.add(lid);
        }
        JsonObject reply = topLevel("count", lids.contains(lid) ? 1 : 0);
        reply.addProperty("allCount", followers(lid));
        return reply;
    }

    /** The ids come as a JSON array string, e.g. ["l2001","l2004"]. */
    private static List<String> lids(StubServer.Request request) {
        List<String> lids = new ArrayList<>();
        try {
            for (JsonElement lid : JsonParser.parseString(request.param("lids")).getAsJsonArray()) {
                lids.add(lid.getAsString());
            }
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
        return lids;
    }

    private synchronized Object cancelAttention(StubServer.Request request) {
        Store.User user = owner(request);
        List<String> lids = lids(request);
        if (user == null) {
            return refused(request);
        }
        if (lids == null || lids.isEmpty()) {
            return Reply.fail("请选择要取消关注的直播");
        }
        follows.computeIfAbsent(user.upid, upid -> new LinkedHashSet<>()).removeAll(lids);
        return Reply.ok(null, "已取消关注");
    }

    /** The user's follows, the latest first, in pages of 10 from offset. */
    private synchronized Object attentionList(StubServer.Request request) {
        Store.User user = owner(request);
        if (user == null) {
            return refused(request);
        }
        List<JsonObject> lives = new ArrayList<>();
        for (String lid : follows.getOrDefault(user.upid, new LinkedHashSet<>())) {
            lives.add(0, live(lid));
        }
        return Reply.ok(page(lives, request.intParam("offset", 0), PAGE, request));
    }

    /** watchTime is the point reached, "mm:ss", or "已看完"; the latest report of a live counts. */
    private synchronized Object reportWatch(StubServer.Request request) {
        Store.User user = owner(request);
        JsonObject live = live(request.param("lid"));
        if (user == null) {
            return refused(request);
        }
        if (live == null) {
            return Reply.fail("直播不存在");
        }
        LinkedHashMap<String, String[]> watched = history.computeIfAbsent(user.upid, upid -> new LinkedHashMap<>());
        String lid = live.get("lid").getAsString();
        watched.remove(lid);
        watched.put(lid, new String[]{request.param("watchTime"), LocalDateTime.now().format(WATCHED_AT)});
        return Reply.ok(null);
    }

    /** The logged-in user's watch history, the latest first, in pages of 10 from offset. */
    private synchronized Object historyList(StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        if (user == null) {
            return Reply.loginLapsed();
        }
        List<String> lids = new ArrayList<>(history.getOrDefault(user.upid, new LinkedHashMap<>()).keySet());
        JsonArray page = new JsonArray();
        for (int i = lids.size() - 1 - Math.max(request.intParam("offset", 0), 0); i >= 0 && page.size() < PAGE; i--) {
            String[] watch = history.get(user.upid).get(lids.get(i));
            JsonObject item = detail(live(lids.get(i)), request);
            item.addProperty("lWatchType", watch[0]);
            item.addProperty("lWatchTime", watch[1]);
            page.add(item);
        }
        return Reply.ok(page);
    }

    private synchronized Object cancelWatch(StubServer.Request request) {
        Store.User user = owner(request);
        List<String> lids = lids(request);
        if (user == null) {
            return refused(request);
        }
        if (lids == null || lids.isEmpty()) {
            return Reply.fail("请选择要删除的记录");
        }
        history.getOrDefault(user.upid, new LinkedHashMap<>()).keySet().removeAll(lids);
        return Reply.ok(null, "已删除");
    }
}
