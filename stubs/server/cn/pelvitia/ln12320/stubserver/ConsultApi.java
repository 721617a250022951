/*
 * Keeps, per user uid and only in memory, the consultations a user asks, the doctors' reply
 * notices and the message-centre messages, and answers the app's consult, weiyi and news routes
 * from them. register builds one instance and binds each route through StubServer.userRoute, whose
 * handlers take a Store.User along with the request. doctorReply and message are called apart from
 * the routes to add a doctor's answer or a message. Every new item goes in at index 0, so each
 * list reads newest first. Items of all three kinds take ids from one counter, and the
 * synchronized methods guard the maps and that counter.
 */
package cn.pelvitia.ln12320.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Online consultation, doctors' replies and the message centre, per user: consultations asked and
 * appended to (consult/*), the reply notices of the reply list (weiyi/*) and the messages of the
 * message groups (news/*). A doctor's reply, added through {@link StubServer#doctorReply}, goes
 * into the chat and adds a reply notice; a message comes through {@link StubServer#message}. Each
 * stays unread until the user reads it.
 */
final class ConsultApi {

    /**
     * Counted with String.length after trimming, so it limits UTF-16 chars, not visible
     * characters.
     */
    private static final int CONTENT_MAX = 300;
    /** The message group that MessageContentLayout opens as the reply list. */
    private static final int MODULE_REPLIES = 3;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /**
     * Serialises the Consult, Line, Notice and Message objects field by field; their transient
     * read flags are skipped, so each list writes its own read value.
     */
    private static final Gson gson = new Gson();

    private final Store store;
    /**
     * Keyed by user uid; each list holds that user's items newest first.
     */
    private final Map<String, List<Consult>> consults = new HashMap<>();
    private final Map<String, List<Notice>> notices = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    /**
     * One counter for consultations, notices and messages alike, so an id is unique across all
     * three; the "c", "n" and "m" prefixes tell them apart.
     */
    private int nextId = 1;

    private ConsultApi(Store store) {
        this.store = store;
    }

    static ConsultApi register(StubServer server, Store store) {
        ConsultApi api = new ConsultApi(store);
        server.userRoute("/api/consult/ask", api::ask);
        server.userRoute("/api/consult/detail", api::detail);
        server.userRoute("/api/consult/mylist", api::myList);
        // Counts the user's unread message-centre messages across every module.
        server.userRoute("/api/consult/unread", (user, request) -> api.count(user, api.messages, message -> !message.read));
        server.userRoute("/api/weiyi/getConsultNotice", (user, request) -> api.count(user, api.notices, notice -> !notice.read));
        server.userRoute("/api/weiyi/getConsultData", api::replies);
        server.userRoute("/api/weiyi/readConsultNotice", api::readNotice);
        server.userRoute("/api/weiyi/getConsult", api::inquiryPage);
        server.userRoute("/api/news/modules", api::messageGroups);
        server.userRoute("/api/news/getlist", api::messageList);
        server.userRoute("/api/news/read", api::readMessage);
        return api;
    }

    /**
     * A new consultation (append 0) in the module cmid, or one more message (append 1) in the
     * user's consultation cid; refused when empty, over 300 characters or the module is closed.
     */
    private synchronized Object ask(Store.User user, StubServer.Request request) {
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("请输入要咨询内容");
        }
        if (content.length() > CONTENT_MAX) {
            return Reply.fail("内容最多不要超过" + CONTENT_MAX + "个字");
        }
        // Any append value other than "1" is treated as a new consultation.
        if (request.param("append").equals("1")) {
            Consult consult = find(consults, user, request.param("cid"));
            if (consult == null) {
                return Reply.fail("咨询不存在");
            }
            // The module was checked when the consultation was created, but it can have been
            // closed since, in which case the module's own notice text is the refusal.
            JsonObject module = module(consult.module);
            if (!module.get("onlineStatus").getAsString().equals("1")) {
                return Reply.fail(module.get("notice").getAsString());
            }
            // Appending does not touch read or replyContent, so a list entry keeps the state the
            // last doctor's reply left.
            consult.list.add(new Line("0", content));
            return Reply.ok(null, "发送成功");
        }
        JsonObject module = module(request.param("cmid"));
        if (module == null) {
            return Reply.fail("咨询类别不存在");
        }
        if (!module.get("onlineStatus").getAsString().equals("1")) {
            return Reply.fail(module.get("notice").getAsString());
        }
        Consult consult = new Consult();
        consult.id = "c" + nextId++;
        consult.module = request.param("cmid");
        consult.upid = request.param("upid");
        consult.department = request.param("department");
        consult.cDesc = content;
        consult.created = now();
        // Consult.read starts true, so a question the user just asked never counts as unread; only
        // doctorReply sets it to false.
        userList(consults, user).add(0, consult);
        JsonObject data = new JsonObject();
        data.addProperty("cid", consult.id);
        return Reply.ok(data, "提交成功");
    }

    /** One consultation with its messages and its patient, read by opening it. */
    private synchronized Object detail(Store.User user, StubServer.Request request) {
        Consult consult = find(consults, user, request.param("cid"));
        if (consult == null) {
            return Reply.fail("咨询不存在");
        }
        // Opening a consultation is what clears the unread mark that doctorReply sets.
        consult.read = true;
        // Null when upid is not one of the user's patients; every upXxx field then goes out empty.
        Patients.Patient patient = store.patients().patient(user, consult.upid);
        JsonObject data = new JsonObject();
        data.addProperty("cid", consult.id);
        data.addProperty("module", consult.module);
        data.addProperty("patient", consult.upid);
        data.addProperty("department", consult.department);
        data.addProperty("cDesc", consult.cDesc);
        data.addProperty("created", consult.created);
        data.addProperty("upName", patient != null ? patient.name : "");
        // Gender "1" gives 男; any other value, including null, gives 女.
        data.addProperty("upGender", patient != null ? ("1".equals(patient.gender) ? "男" : "女") : "");
        data.addProperty("upAge", patient != null && patient.age != null ? patient.age + "岁" : "");
        data.add("list", gson.toJsonTree(consult.list));
        return Reply.ok(data);
    }

    /** The user's consultations of module cmid, newest first, and whether the module is open. */
    private synchronized Object myList(Store.User user, StubServer.Request request) {
        String cmid = request.param("cmid");
        List<JsonObject> page = new ArrayList<>();
        // The app counts offsets from 1 here, so an offset of 11 skips the first 10 matching
        // consultations.
        for (Consult consult : page(userList(consults, user), c -> c.module.equals(cmid), request, "offset", 1)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", consult.id);
            item.addProperty("read", consult.read ? "1" : "0");
            // Stays "0" until the first doctorReply for this consultation, since nothing else sets
            // replyContent.
            item.addProperty("replyStatus", consult.replyContent == null ? "0" : "1");
            item.addProperty("created", consult.created);
            item.addProperty("cDesc", consult.cDesc);
            item.addProperty("replyContent", consult.replyContent);
            page.add(item);
        }
        // The reply is turned into a JsonObject so that online can sit at the top level beside the
        // Reply's own fields, not inside data.
        JsonObject reply = gson.toJsonTree(Reply.ok(page)).getAsJsonObject();
        JsonObject module = module(cmid);
        // 1 only when the module exists and its onlineStatus is "1"; an unknown cmid gives 0 and
        // an empty page.
        reply.addProperty("online", module != null && module.get("onlineStatus").getAsString().equals("1") ? 1 : 0);
        return reply;
    }

    private synchronized <T> Object count(Store.User user, Map<String, List<T>> lists, Predicate<T> unread) {
        return Reply.ok(userList(lists, user).stream().filter(unread).count());
    }

    /**
     * The reply notices, newest first. The list shows its red point where read is not "0", so a
     * notice is written with read "1" until the user opens it.
     */
    private synchronized Object replies(Store.User user, StubServer.Request request) {
        List<JsonObject> page = new ArrayList<>();
        // Notices are counted from offset 0, unlike the consultation list.
        for (Notice notice : page(userList(notices, user), n -> true, request, "offset", 0)) {
            JsonObject item = gson.toJsonTree(notice).getAsJsonObject();
            // Inverted on purpose: an unread notice is written as "1" and a read one as "0",
            // matching the red-point rule above.
            item.addProperty("read", notice.read ? "0" : "1");
            // Points at the reply page on this server for the consultation; the path comes from
            // the seed and the host from the request.
            item.addProperty("targetUrl", request.baseUrl() + store.seed("consultReplyPath").getAsString()
                    + "?cid=" + notice.cid);
            page.add(item);
        }
        return Reply.ok(page);
    }

    private synchronized Object readNotice(Store.User user, StubServer.Request request) {
        Notice notice = find(notices, user, request.param("ucid"));
        if (notice == null) {
            return Reply.fail("回复不存在");
        }
        notice.read = true;
        return Reply.ok(null, "已读");
    }

    /**
     * Not synchronized, as it reads only the seed and the user's uid and touches none of the
     * per-user lists.
     */
    private Object inquiryPage(Store.User user, StubServer.Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("targeturl", request.baseUrl() + store.seed("inquiryPath").getAsString() + "?uid=" + user.uid);
        return Reply.ok(data);
    }

    /** The groups of the message centre, each with the user's unread count. */
    private synchronized Object messageGroups(Store.User user, StubServer.Request request) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement element : Reply.withUrls(store.seed("messageGroups"), request, "icon").getAsJsonArray()) {
            JsonObject group = element.getAsJsonObject();
            int module = group.get("module").getAsInt();
            // Module 3 is the reply list, so its count is the unread reply notices; every other
            // group counts only the messages filed under its own module number.
            long num = module == MODULE_REPLIES
                    ? userList(notices, user).stream().filter(notice -> !notice.read).count()
                    : userList(messages, user).stream().filter(message -> message.module == module && !message.read).count();
            group.addProperty("num", num);
            groups.add(group);
        }
        return Reply.ok(groups);
    }

    private synchronized Object messageList(Store.User user, StubServer.Request request) {
        int module = request.intParam("module", 0);
        List<JsonObject> page = new ArrayList<>();
        // The message list pages by a start parameter counted from 0.
        for (Message message : page(userList(messages, user), m -> m.module == module, request, "start", 0)) {
            JsonObject item = gson.toJsonTree(message).getAsJsonObject();
            item.addProperty("uid", user.uid);
            // Unlike a reply notice, a message is written as "1" once read.
            item.addProperty("read", message.read ? "1" : "0");
            item.addProperty("type", 1);
            page.add(item);
        }
        return Reply.ok(page);
    }

    private synchronized Object readMessage(Store.User user, StubServer.Request request) {
        Message message = find(messages, user, request.param("id"));
        if (message == null) {
            return Reply.fail("消息不存在");
        }
        message.read = true;
        return Reply.ok(null, "已读");
    }

    /** See {@link StubServer#doctorReply}. */
    synchronized String doctorReply(String phone, String doctor, String content) {
        Store.User user = store.user(phone);
        List<Consult> asked = user == null ? null : consults.get(user.uid);
        if (asked == null || asked.isEmpty()) {
            return null;
        }
        // The reply always goes to the newest consultation, whatever its module; older ones cannot
        // be answered this way.
        Consult consult = asked.get(0);
        consult.list.add(new Line("1", content));
        consult.replyContent = content;
        // Marks the consultation unread again so the list and detail show a fresh reply.
        consult.read = false;
        Notice notice = new Notice();
        notice.ucid = "n" + nextId++;
        notice.cid = consult.id;
        notice.name = doctor;
        // The notice title is the module's name followed by 回复; module is not null here, because
        // the consultation was created against an existing module.
        notice.title = module(consult.module).get("name").getAsString() + "回复";
        notice.questiontitle = consult.cDesc;
        notice.date = now();
        notice.createDate = consult.created;
        userList(notices, user).add(0, notice);
        return consult.id;
    }

    /** See {@link StubServer#message}. */
    synchronized boolean message(String phone, int module, String msgType, String title, String text,
                                 Map<String, String> params) {
        Store.User user = store.user(phone);
        if (user == null) {
            // An unknown phone adds nothing and reports false to the caller.
            return false;
        }
        Message message = new Message();
        message.id = "m" + nextId++;
        message.module = module;
        message.msgType = msgType;
        message.title = title;
        message.text = text;
        message.time = now();
        message.params = params;
        userList(messages, user).add(0, message);
        return true;
    }

    private JsonObject module(String cmid) {
        // Linear scan of the seed's consultModules; the first entry whose id equals cmid wins, and
        // none gives null.
        for (JsonElement module : store.seed("consultModules").getAsJsonArray()) {
            if (module.getAsJsonObject().get("id").getAsString().equals(cmid)) {
                return module.getAsJsonObject();
            }
        }
        return null;
    }

    private static <T> List<T> userList(Map<String, List<T>> lists, Store.User user) {
        // Creates and keeps an empty list the first time a uid is seen, so even a count or a read
        // registers the user here.
        return lists.computeIfAbsent(user.uid, uid -> new ArrayList<>());
    }

    /**
     * Linear search by id within the user's own list only, so one user cannot reach another's
     * items; null when absent.
     */
    private static <T extends Owned> T find(Map<String, List<T>> lists, Store.User user, String id) {
        for (T item : userList(lists, user)) {
            if (item.id().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The items that match, from the offset parameter on, at most limit (10) of them; first is the
     * offset of the first item as the caller counts (the consultation lists ask for offset 11 after
     * 10 items).
     */
    private static <T> List<T> page(List<T> items, Predicate<T> filter, StubServer.Request request, String offsetName, int first) {
        // A requested offset below first clamps to 0; for example offset 11 with first 1 skips 10
        // items.
        int offset = Math.max(request.intParam(offsetName, 0) - first, 0);
        int limit = request.intParam("limit", 10);
        // A negative limit becomes 0 and yields an empty page; a missing limit gives 10.
        return items.stream().filter(filter).skip(offset).limit(Math.max(limit, 0)).collect(Collectors.toList());
    }

    private static String now() {
        // Local time to the minute, so items made within one minute carry the same stamp.
        return LocalDateTime.now().format(TIME);
    }

    private interface Owned {
        String id();
    }

    private static class Consult implements Owned {
        String id;
        String module;
        String upid;
        String department;
        String cDesc;
        String created;
        String replyContent;
        /**
         * True until a doctor's reply arrives, so the user's own new question does not show as
         * unread.
         */
        boolean read = true;
        final List<Line> list = new ArrayList<>();

        public String id() {
            return id;
        }
    }

    /** One chat message: type "0" the user's, "1" the doctor's. */
    private static class Line {
        final String type;
        final String content;
        /**
         * Stamped when the message is created, not when it is read.
         */
        final String created = now();

        Line(String type, String content) {
            this.type = type;
            this.content = content;
        }
    }

    private static class Notice implements Owned {
        String ucid;
        String cid;
        String name;
        String title;
        String questiontitle;
        String date;
        String createDate;
        /**
         * Transient so gson leaves it out; replies writes its own inverted read value.
         */
        transient boolean read;

        public String id() {
            return ucid;
        }
    }

    private static class Message implements Owned {
        String id;
        int module;
        String msgType;
        String title;
        String text;
        String time;
        Map<String, String> params;
        transient boolean read;

        public String id() {
            return id;
        }
    }
}
