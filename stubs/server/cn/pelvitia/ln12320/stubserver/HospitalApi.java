/*
 * Answers hospital, department, doctor and schedule lookups from the Store seed, and keeps each
 * user's follows and visit evaluations in memory on the one HospitalApi that register creates.
 * List routes build trimmed copies through listed and doctorItem and page them by offset or start
 * and limit. Hospitals sort by the seed's "sort" field, or by great-circle distance when "pt" is
 * given, with unparsable coordinates placed last. tickets matches schedules by doctor id and date,
 * and free sums their "can" counts; doctorsOfDay and the seven-day calendar, which builds its own
 * code, message, sign and data object, both rely on these. Follows are insertion-ordered sets per
 * uid and type, rebuilt on each add so that the newest id comes first, and guarded by the instance
 * lock. createComment checks that the visit belongs to the user, requires four scores of 1 to 5,
 * stores one evaluation per record id and then calls TicketApi.markCommented.
 */
package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hospitals, departments, doctors and their schedules, from the seed: the cities, the hospital
 * list by city, name and distance in pages by offset, the search of doctors, a hospital's
 * departments, a department's doctors on a day, a doctor's detail and the week's calendar; and
 * per user the follows of hospitals (type 2) and doctors (type 1) and the evaluations of finished
 * visits.
 */
final class HospitalApi {

    static final String TYPE_DOCTOR = "1";
    static final String TYPE_HOSPITAL = "2";
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int DAYS_SERVED = 7;

    private final Store store;
    private final TicketApi tickets;
    /** uid, then type, then the followed ids, latest first. */
    private final Map<String, Map<String, Set<String>>> follows = new HashMap<>();
    /** record id to the evaluation made of it. */
    private final Map<String, JsonObject> comments = new HashMap<>();

    private HospitalApi(Store store, TicketApi tickets) {
        this.store = store;
        this.tickets = tickets;
    }

    static void register(StubServer server, Store store, TicketApi tickets) {
        HospitalApi api = new HospitalApi(store, tickets);
        server.route("/api/search/allCity", request -> Reply.ok(store.seed("provinces").getAsJsonArray()
                .get(0).getAsJsonObject().get("cities")));
        server.route("/api/search/hospital", api::hospitals);
        server.route("/api/search/doctor", api::searchDoctors);
        server.route("/api/search/getDepList", api::departments);
        server.route("/api/schedule/getDay", api::doctorsOfDay);
        server.route("/api/doctor/detail", api::doctorDetail);
        server.route("/api/schedule/calendar", api::calendar);
        server.userRoute("/api/follow/add", (user, request) -> api.follow(user, request, true));
        server.userRoute("/api/follow/remove", (user, request) -> api.follow(user, request, false));
        server.userRoute("/api/follow/check", api::followCheck);
        server.userRoute("/api/follow/getall", api::followList);
        server.userRoute("/api/comment/doctorinfor", api::visitDoctor);
        server.userRoute("/api/comment/create", api::createComment);
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array.getAsJsonArray()) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** A field as text, "" when the object or the field is missing. */
    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray page(List<JsonObject> items, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < items.size() && page.size() < limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** A hospital as the lists show it: without its departments, doctors and schedules. */
    private JsonObject listed(JsonObject hospital, StubServer.Request request) {
        JsonObject item = Reply.withUrls(hospital, request, "icon", "image").getAsJsonObject();
        item.remove("departments");
        item.remove("doctors");
        item.remove("schedules");
        item.add("module", item.get("services"));
        return item;
    }

    /** Kilometres between two "longitude,latitude" points, or -1 when one is not such a point. */
    static double distance(String from, String to) {
        try {
            String[] a = from.split(",");
            String[] b = to.split(",");
            double lat1 = Math.toRadians(Double.parseDouble(a[1]));
            double lat2 = Math.toRadians(Double.parseDouble(b[1]));
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(Double.parseDouble(b[0]) - Double.parseDouble(a[0]));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Hospitals of a city (all when empty) whose name holds "name", nearest first when "pt" is given. */
    private Reply hospitals(StubServer.Request request) {
        String city = request.param("city");
        String name = request.param("name");
        String position = request.param("pt");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject hospital : objects(store.seed("hospitals"))) {
            if ((city.isEmpty() || city.equals(text(hospital, "city"))) && text(hospital, "name").contains(name)) {
                JsonObject item = listed(hospital, request);
                double km = distance(position, text(hospital, "coord"));
                if (km >= 0) {
                    item.addProperty("dist", String.format("%.1fkm", km));
                    item.addProperty("km", km);
                }
                found.add(item);
            }
        }
        Comparator<JsonObject> order = position.isEmpty()
                ? Comparator.comparingInt(item -> item.get("sort").getAsInt())
                : Comparator.comparingDouble(item -> item.has("km") ? item.get("km").getAsDouble() : Double.MAX_VALUE);
        found.sort(order);
        found.forEach(item -> item.remove("km"));
        return Reply.ok(page(found, request.intParam("offset", 0), request.intParam("limit", 10)));
    }

    private JsonObject department(JsonObject hospital, String dmid) {
        for (JsonObject department : objects(hospital.get("departments"))) {
            if (text(department, "dmid").equals(dmid)) {
                return department;
            }
        }
        return null;
    }

    /** A doctor as searches and follows list him: with the names of his hospital and department. */
    private JsonObject doctorItem(JsonObject hospital, JsonObject doctor, StubServer.Request request) {
        JsonObject item = new JsonObject();
        item.add("did", doctor.get("did"));
        item.add("dmid", doctor.get("dmid"));
        item.add("hid", hospital.get("hid"));
        item.add("name", doctor.get("name"));
        item.add("hospital", hospital.get("name"));
        item.addProperty("department", text(department(hospital, text(doctor, "dmid")), "dName"));
        item.add("score", doctor.get("score"));
        item.add("image", doctor.get("image"));
        return Reply.withUrls(item, request, "image").getAsJsonObject();
    }

    /** Doctors whose name, department or speciality holds the key. */
    private Reply searchDoctors(StubServer.Request request) {
        String key = request.param("key");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject hospital : objects(store.seed("hospitals"))) {
            for (JsonObject doctor : objects(hospital.get("doctors"))) {
                JsonObject item = doctorItem(hospital, doctor, request);
                if (!key.isEmpty() && (text(item, "name").contains(key) || text(item, "department").contains(key)
                        || text(doctor, "expert").contains(key))) {
                    found.add(item);
                }
            }
        }
        return Reply.ok(page(found, request.intParam("offset", 0), request.intParam("limit", 10)));
    }

    private static JsonObject departmentItem(JsonObject department, String hid) {
        JsonObject item = department.deepCopy();
        item.addProperty("hid", hid);
        return item;
    }

    /** The top departments, each with its sub-departments under "values" when it has any. */
    private Reply departments(StubServer.Request request) {
        JsonObject hospital = store.hospital(request.param("hid"));
        if (hospital == null) {
            return Reply.fail("未找到该医院");
        }
        String hid = text(hospital, "hid");
        JsonArray tops = new JsonArray();
        for (JsonObject department : objects(hospital.get("departments"))) {
            if (!text(department, "dParent").isEmpty()) {
                continue;
            }
            JsonObject top = departmentItem(department, hid);
            JsonArray children = new JsonArray();
            for (JsonObject child : objects(hospital.get("departments"))) {
                if (text(child, "dParent").equals(text(department, "dmid"))) {
                    children.add(departmentItem(child, hid));
                }
            }
            if (children.size() > 0) {
                top.add("values", children);
            }
            tops.add(top);
        }
        return Reply.ok(tops);
    }

    /** The doctor's slots on the date (all the week's when date is empty), with their dates. */
    private static JsonArray tickets(JsonObject hospital, JsonObject doctor, String date) {
        JsonArray tickets = new JsonArray();
        for (JsonObject schedule : objects(hospital.get("schedules"))) {
            String day = Store.scheduleDate(schedule).toString();
            if (text(schedule, "did").equals(text(doctor, "did")) && (date.isEmpty() || date.equals(day))) {
                JsonObject ticket = new JsonObject();
                ticket.add("tpid", schedule.get("tpid"));
                ticket.addProperty("date", day);
                ticket.add("text", schedule.get("text"));
                ticket.add("type", schedule.get("type"));
                ticket.add("fee", schedule.get("fee"));
                ticket.add("regFee", doctor.get("regFee"));
                ticket.add("treatFee", doctor.get("treatFee"));
                ticket.add("total", schedule.get("total"));
                ticket.add("can", schedule.get("can"));
                tickets.add(ticket);
            }
        }
        return tickets;
    }

    private static int free(JsonArray tickets) {
        int free = 0;
        for (JsonElement ticket : tickets) {
            free += ticket.getAsJsonObject().get("can").getAsInt();
        }
        return free;
    }

    /** True when the doctor works in the department or in one of its sub-departments. */
    private boolean inDepartment(JsonObject hospital, JsonObject doctor, String dmid) {
        String own = text(doctor, "dmid");
        return dmid.equals(own) || dmid.equals(text(department(hospital, own), "dParent"));
    }

    /**
     * The doctors of a department who work on the date, each with the count still free that day.
     * "type" carries the doctor id when the schedule was opened for one doctor (from a search or
     * a follow); then only he is listed.
     */
    private Reply doctorsOfDay(StubServer.Request request) {
        JsonObject hospital = store.hospital(request.param("hid"));
        if (hospital == null) {
            return Reply.fail("未找到该医院");
        }
        String dmid = request.param("dmid");
        String did = request.param("type");
        Store.User user = store.loggedIn(request);
        JsonArray doctors = new JsonArray();
        for (JsonObject doctor : objects(hospital.get("doctors"))) {
            boolean chosen = did.isEmpty() ? inDepartment(hospital, doctor, dmid) : did.equals(text(doctor, "did"));
            JsonArray tickets = tickets(hospital, doctor, request.param("date"));
            if (!chosen || request.param("date").isEmpty() || tickets.size() == 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("did", doctor.get("did"));
            item.add("dName", doctor.get("name"));
            item.add("dTitle", doctor.get("title"));
            item.add("image", doctor.get("image"));
            item.add("score", doctor.get("score"));
            item.add("regFee", doctor.get("regFee"));
            item.add("treatFee", doctor.get("treatFee"));
            item.add("dFree", doctor.get("regFee"));
            item.addProperty("regDepartName", text(department(hospital, text(doctor, "dmid")), "dName"));
            item.add("ddid", doctor.get("dmid"));
            item.add("dhid", hospital.get("hid"));
            item.addProperty("total", free(tickets));
            item.addProperty("follow", user != null && followed(user, TYPE_DOCTOR, text(doctor, "did")) ? 1 : 0);
            doctors.add(Reply.withUrls(item, request, "image"));
        }
        JsonObject data = new JsonObject();
        data.add("doctors", doctors);
        return Reply.ok(data, doctors.size() == 0 ? "当日没有专家号，请到医院挂专科" : "成功");
    }

    /** One doctor of the hospital (and of the department, when one is given) with his slots. */
    private Reply doctorDetail(StubServer.Request request) {
        JsonObject hospital = store.hospital(request.param("hid"));
        JsonObject doctor = store.doctor(request.param("did"));
        String dmid = request.param("dmid");
        if (hospital == null || doctor == null || !objects(hospital.get("doctors")).contains(doctor)
                || !dmid.isEmpty() && !inDepartment(hospital, doctor, dmid)) {
            return Reply.fail("未找到该医生信息");
        }
        Store.User user = store.loggedIn(request);
        JsonObject detail = new JsonObject();
        for (String name : new String[]{"did", "dmid", "name", "image", "expert", "title", "desc", "score"}) {
            detail.add(name, doctor.get(name));
        }
        detail.addProperty("department", text(department(hospital, text(doctor, "dmid")), "dName"));
        detail.add("hospital", hospital.get("name"));
        detail.add("fee", doctor.get("regFee"));
        detail.addProperty("follow", user != null && followed(user, TYPE_DOCTOR, text(doctor, "did")) ? 1 : 0);
        detail.add("tickets", tickets(hospital, doctor, "1".equals(request.param("schedule")) ? request.param("date") : ""));
        return Reply.ok(Reply.withUrls(detail, request, "image"));
    }

    /**
     * The week from today, each day with the count still free for the doctor or the department;
     * "sign" 1 (beside "data", as the calendar bean reads it) lets the app mark and pick days.
     */
    private Object calendar(StubServer.Request request) {
        JsonObject hospital = store.hospital(request.param("hid"));
        if (hospital == null) {
            return Reply.fail("未找到该医院");
        }
        String dmid = request.param("dmid");
        String did = request.param("did");
        JsonArray days = new JsonArray();
        for (int i = 0; i < DAYS_SERVED; i++) {
            LocalDate date = LocalDate.now().plusDays(i);
            int free = 0;
            for (JsonObject doctor : objects(hospital.get("doctors"))) {
                if (did.isEmpty() ? inDepartment(hospital, doctor, dmid) : did.equals(text(doctor, "did"))) {
                    free += free(tickets(hospital, doctor, date.toString()));
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", date.toString());
            day.addProperty("week", WEEK_DAYS[date.getDayOfWeek().getValue() - 1]);
            day.addProperty("can", free);
            days.add(day);
        }
        JsonObject calendar = new JsonObject();
        calendar.addProperty("code", Reply.CODE_SUCCESS);
        calendar.addProperty("message", "成功");
        calendar.addProperty("sign", 1);
        calendar.add("data", days);
        return calendar;
    }

    private synchronized Set<String> followsOf(Store.User user, String type) {
        return follows.computeIfAbsent(user.uid, uid -> new HashMap<>())
                .computeIfAbsent(type, t -> new LinkedHashSet<>());
    }

    private synchronized boolean followed(Store.User user, String type, String id) {
        return followsOf(user, type).contains(id);
    }

    private boolean exists(String type, String id) {
        return TYPE_HOSPITAL.equals(type) ? store.hospital(id) != null
                : TYPE_DOCTOR.equals(type) && store.doctor(id) != null;
    }

    private Reply follow(Store.User user, StubServer.Request request, boolean add) {
        String type = request.param("type");
        String id = request.param("id");
        if (!exists(type, id)) {
            return Reply.fail(TYPE_HOSPITAL.equals(type) ? "未找到该医院" : "未找到该医生");
        }
        synchronized (this) {
            Set<String> ids = followsOf(user, type);
            if (add) {
                List<String> latestFirst = new ArrayList<>(ids);
                latestFirst.remove(id);
                latestFirst.add(0, id);
                ids.clear();
                ids.addAll(latestFirst);
            } else {
                ids.remove(id);
            }
        }
        return Reply.ok(null, add ? "关注成功" : "取消关注成功");
    }

    private Reply followCheck(Store.User user, StubServer.Request request) {
        return Reply.ok(followed(user, request.param("type"), request.param("id")));
    }

    /** The user's followed hospitals or doctors, latest first, paged by start and limit. */
    private Reply followList(Store.User user, StubServer.Request request) {
        String type = request.param("type");
        List<String> ids;
        synchronized (this) {
            ids = new ArrayList<>(followsOf(user, type));
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : ids) {
            if (TYPE_HOSPITAL.equals(type)) {
                items.add(listed(store.hospital(id), request));
            } else {
                JsonObject doctor = store.doctor(id);
                for (JsonObject hospital : objects(store.seed("hospitals"))) {
                    if (objects(hospital.get("doctors")).contains(doctor)) {
                        items.add(doctorItem(hospital, doctor, request));
                    }
                }
            }
        }
        return Reply.ok(page(items, request.intParam("start", 0), request.intParam("limit", 10)));
    }

    /** The user's finished visit by record id: {hospital, doctor, schedule}, or null. */
    private JsonObject[] visitOf(Store.User user, String rid) {
        String[] visit = store.visit(rid);
        if (visit == null || !visit[0].equals(user.uid)) {
            return null;
        }
        JsonObject schedule = store.schedule(visit[1]);
        return new JsonObject[]{store.hospitalOfSchedule(visit[1]), store.doctor(text(schedule, "did")), schedule};
    }

    private Reply visitDoctor(Store.User user, StubServer.Request request) {
        JsonObject[] visit = visitOf(user, request.param("id"));
        if (visit == null) {
            return Reply.fail("未找到该就诊记录");
        }
        JsonObject hospital = visit[0];
        JsonObject doctor = visit[1];
        JsonObject department = department(hospital, text(doctor, "dmid"));
        JsonObject info = new JsonObject();
        info.addProperty("rid", request.param("id"));
        info.add("did", doctor.get("did"));
        info.add("dmid", doctor.get("dmid"));
        info.add("hid", hospital.get("hid"));
        info.addProperty("regTime", Store.scheduleDate(visit[2]) + " " + text(visit[2], "text"));
        info.add("doctorName", doctor.get("name"));
        info.add("doctorTitle", doctor.get("title"));
        info.add("doctorImage", doctor.get("image"));
        info.addProperty("departmentName", text(department, "dName"));
        info.addProperty("departmentParent", text(department(hospital, text(department, "dParent")), "dName"));
        return Reply.ok(Reply.withUrls(info, request, "doctorImage"));
    }

    /** Four scores of 1 to 5 and, when one is below 3, a comment; a visit is evaluated once. */
    private Reply createComment(Store.User user, StubServer.Request request) {
        String rid = request.param("id");
        if (visitOf(user, rid) == null) {
            return Reply.fail("未找到该就诊记录");
        }
        JsonObject comment = new JsonObject();
        boolean low = false;
        for (String name : new String[]{"facilities", "equipment", "reception", "responsible"}) {
            int score = request.intParam(name, 0);
            if (score < 1 || score > 5) {
                return Reply.fail("请您评价");
            }
            low |= score < 3;
            comment.addProperty(name, score);
        }
        String content = request.param("content").trim();
        if (low && content.isEmpty()) {
            return Reply.fail("请填写评价");
        }
        comment.addProperty("content", content);
        comment.addProperty("anonymous", request.param("anonymous"));
        comment.addProperty("uid", user.uid);
        synchronized (this) {
            if (comments.containsKey(rid)) {
                return Reply.fail("该就诊记录已评价");
            }
            comments.put(rid, comment);
        }
        tickets.markCommented(rid);
        return Reply.ok(null, "评价成功");
    }
}
