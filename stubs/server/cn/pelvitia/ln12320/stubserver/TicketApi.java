package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Booking: the confirmation of a schedule slot (schedule/detail and its fee update), locking a
 * slot for payment, registering directly (pay at the hospital), the user's tickets and one
 * ticket's detail (with a barcode of the patient's id once booked), and cancelling, which gives
 * the slot back (a paid ticket is refunded). A lock holds the slot for LOCK_SECONDS; a lock not
 * paid by then is released when next read.
 */
final class TicketApi {

    static final int LOCK_SECONDS = 900;
    private static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** status / paystatus pairs the app's RegisteredDetailActivity.updateStatus reads. */
    enum State {
        LOCKED("2", "1", "待支付", "#FF9900"),
        REGISTERED("4", "1", "挂号成功(到院缴费)", "#33AA33"),
        PAID("1", "2", "挂号成功", "#33AA33"),
        CANCELLED("5", "1", "已取消", "#999999"),
        REFUNDED("3", "4", "已退号", "#999999"),
        VISITED("8", "2", "已就诊", "#999999");

        final String status;
        final String paystatus;
        final String text;
        final String color;

        State(String status, String paystatus, String text, String color) {
            this.status = status;
            this.paystatus = paystatus;
            this.text = text;
            this.color = color;
        }
    }

    static final class Ticket {
        String id;
        String uid;
        String upid;
        String patientName;
        String patientPhone;
        String hid;
        String tpid;
        JsonObject hospital;
        JsonObject doctor;
        JsonObject schedule;
        String fee;
        String tradeNo;
        String pyId;
        State state;
        LocalDateTime created;
        LocalDateTime lockedUntil;
        LocalDateTime cancelled;
        String cancelReason;
        boolean commented;
    }

    private final Store store;
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private int nextNo = 1;

    TicketApi(StubServer server, Store store) {
        this.store = store;
        server.userRoute("/api/schedule/detail", (user, request) -> confirm(request));
        server.userRoute("/api/schedule/updateFee", (user, request) -> updateFee(request));
        server.userRoute("/api/patient/searchCard", (user, request) -> cards(user, request));
        server.userRoute("/api/ticket/lock", (user, request) -> lock(user, request));
        server.userRoute("/api/ticket/putReg", (user, request) -> register(user, request));
        server.userRoute("/api/ticket/history", (user, request) -> history(user, request));
        server.userRoute("/api/ticket/detail", (user, request) -> detail(user, request));
        server.userRoute("/api/ticket/cancel", (user, request) -> cancel(user, request));
        server.userRoute("/api/ticket/cancelPutReg", (user, request) -> cancel(user, request));
        server.userRoute("/api/ticket/clearLock", (user, request) -> cancel(user, request));
    }

    /** The ticket of this user with the id, with an expired lock released first. */
    synchronized Ticket ticket(Store.User user, String id) {
        Ticket ticket = tickets.get(id);
        if (ticket == null || !ticket.uid.equals(user.uid)) {
            return null;
        }
        expire(ticket);
        return ticket;
    }

    /** The patient's booked tickets at the hospital for today, in booking order. */
    synchronized List<Ticket> today(Store.User user, String hid, String upid) {
        List<Ticket> found = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            expire(ticket);
            if (ticket.uid.equals(user.uid) && ticket.hid.equals(hid) && ticket.upid.equals(upid)
                    && ticket.schedule.get("day").getAsInt() == 0
                    && (ticket.state == State.PAID || ticket.state == State.REGISTERED)) {
                found.add(ticket);
            }
        }
        return found;
    }

    /** The ticket's number on its slot (booking order) and how many booked before it still wait. */
    synchronized int[] place(Ticket ticket) {
        int number = 0;
        int ahead = 0;
        for (Ticket other : tickets.values()) {
            if (!other.tpid.equals(ticket.tpid)) {
                continue;
            }
            number++;
            if (other == ticket) {
                break;
            }
            if (other.state == State.PAID || other.state == State.REGISTERED) {
                ahead++;
            }
        }
        return new int[]{number, ahead};
    }

    /** Marks a paid ticket as visited, as the hospital does after the visit. */
    synchronized void finishVisit(String id) {
        Ticket ticket = tickets.get(id);
        ticket.state = State.VISITED;
        store.addVisit(ticket.id, ticket.uid, ticket.tpid);
    }

    /** Marks the ticket's visit as evaluated, so that its history row offers no evaluation. */
    synchronized void markCommented(String id) {
        Ticket ticket = tickets.get(id);
        if (ticket != null) {
            ticket.commented = true;
        }
    }

    synchronized void markPaid(String id) {
        Ticket ticket = tickets.get(id);
        if (ticket != null && ticket.state == State.LOCKED) {
            ticket.state = State.PAID;
            ticket.lockedUntil = null;
        }
    }

    private void expire(Ticket ticket) {
        if (ticket.state == State.LOCKED && LocalDateTime.now().isAfter(ticket.lockedUntil)) {
            release(ticket, State.CANCELLED, "超时未支付");
        }
    }

    private void release(Ticket ticket, State state, String reason) {
        ticket.state = state;
        ticket.cancelled = LocalDateTime.now();
        ticket.cancelReason = reason;
        freeSlots(ticket.schedule, 1);
    }

    /** The slot of this hospital, or null. */
    private JsonObject schedule(String hid, String tpid) {
        JsonObject hospital = store.hospitalOfSchedule(tpid);
        return hospital != null && hid.equals(hospital.get("hid").getAsString()) ? store.schedule(tpid) : null;
    }

    /** Changes the count of the slot's free places ("can") that the schedules show. */
    private static void freeSlots(JsonObject schedule, int change) {
        synchronized (schedule) {
            schedule.addProperty("can", schedule.get("can").getAsInt() + change);
        }
    }

    private static JsonObject find(JsonObject hospital, String list, String key, String value) {
        for (JsonElement element : hospital.getAsJsonArray(list)) {
            if (value.equals(element.getAsJsonObject().get(key).getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String date(JsonObject schedule) {
        return Store.scheduleDate(schedule).toString();
    }

    static String department(JsonObject hospital, JsonObject schedule) {
        JsonObject department = find(hospital, "departments", "dmid", schedule.get("dmid").getAsString());
        return department == null ? "" : department.get("dName").getAsString();
    }

    private static JsonObject otherFee() {
        JsonObject fee = new JsonObject();
        fee.addProperty("title", "病历本");
        fee.addProperty("fee", "1.00");
        fee.addProperty("num", "1");
        return fee;
    }

    private static String withOtherFee(String fee) {
        return String.format("%.2f", Double.parseDouble(fee) + 1.00);
    }

    private Reply confirm(StubServer.Request request) {
        String hid = request.param("hid");
        JsonObject schedule = schedule(hid, request.param("tpid"));
        if (schedule == null) {
            return Reply.fail("号源不存在");
        }
        JsonObject hospital = store.hospital(hid);
        JsonObject doctor = find(hospital, "doctors", "did", schedule.get("did").getAsString());
        String fee = schedule.get("fee").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("hid", hid);
        data.addProperty("tpid", schedule.get("tpid").getAsString());
        data.addProperty("did", schedule.get("did").getAsString());
        data.addProperty("dmid", schedule.get("dmid").getAsString());
        data.addProperty("hospital", hospital.get("name").getAsString());
        data.addProperty("department", department(hospital, schedule));
        data.addProperty("doctor", doctor.get("name").getAsString());
        data.addProperty("date", date(schedule));
        data.addProperty("period", schedule.get("text").getAsString());
        data.addProperty("regFee", fee);
        data.addProperty("treatFee", "0.00");
        data.addProperty("otherFee", "1.00");
        data.addProperty("fee", withOtherFee(fee));
        data.addProperty("feeInfo", "挂号费: " + fee + "元");
        JsonArray others = new JsonArray();
        others.add(otherFee());
        data.add("otherFeeList", others);
        data.addProperty("pay", "在线支付");
        data.addProperty("payType", 1);
        JsonArray ways = new JsonArray();
        ways.add(payWay("在线支付", 1));
        ways.add(payWay("到院缴费", 2));
        data.add("payWays", ways);
        data.addProperty("tip", "请于就诊当日按时到院取号。</br>\n停诊时挂号费原路退回。");
        JsonObject bill = new JsonObject();
        bill.addProperty("type", 1);
        bill.addProperty("subject", hospital.get("name").getAsString() + "挂号费");
        bill.addProperty("total_fee", Double.parseDouble(withOtherFee(fee)));
        data.add("bill", bill);
        data.addProperty("updateFeeUrl", request.baseUrl() + "/api/schedule/updateFee?hid=" + hid
                + "&tpid=" + schedule.get("tpid").getAsString());
        return Reply.ok(data);
    }

    private static JsonObject payWay(String title, int type) {
        JsonObject way = new JsonObject();
        way.addProperty("title", title);
        way.addProperty("type", type);
        return way;
    }

    /** The fees for the chosen patient (upid): the same for every patient here. */
    private Reply updateFee(StubServer.Request request) {
        JsonObject schedule = schedule(request.param("hid"), request.param("tpid"));
        if (schedule == null) {
            return Reply.fail("号源不存在");
        }
        String fee = schedule.get("fee").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("regFee", fee);
        data.addProperty("treatFee", "0.00");
        data.addProperty("feeInfo", "挂号费: " + fee + "元");
        data.addProperty("otherFee", "1.00");
        data.addProperty("totalFee", withOtherFee(fee));
        data.addProperty("shouldPay", withOtherFee(fee));
        data.addProperty("Coupon", "0.00");
        JsonArray others = new JsonArray();
        others.add(otherFee());
        data.add("otherFeeList", others);
        return Reply.ok(data);
    }

    /** The patient's visit cards at the hospital, as the booking screen lists them. */
    private Reply cards(Store.User user, StubServer.Request request) {
        Patients.Patient patient = store.patients().patient(user, request.param("upid"));
        if (patient == null) {
            return Reply.fail("请选择就诊人");
        }
        JsonArray cards = new JsonArray();
        for (Patients.Card card : store.patients().cardsOf(patient, request.param("hid"))) {
            cards.add(PatientApi.cardItem(card));
        }
        return Reply.ok(cards, cards.size() == 0 ? "该就诊人暂无就诊卡" : "成功");
    }

    private Reply lock(Store.User user, StubServer.Request request) {
        Ticket ticket;
        if (!request.param("id").isEmpty()) {
            ticket = ticket(user, request.param("id"));
            if (ticket == null || ticket.state != State.LOCKED) {
                return Reply.fail("该订单不能支付");
            }
        } else {
            Object booked = book(user, request, State.LOCKED);
            if (booked instanceof Reply) {
                return (Reply) booked;
            }
            ticket = (Ticket) booked;
        }
        return Reply.ok(payData(ticket));
    }

    private Reply register(Store.User user, StubServer.Request request) {
        Object booked = book(user, request, State.REGISTERED);
        if (booked instanceof Reply) {
            return (Reply) booked;
        }
        return Reply.ok(payData((Ticket) booked), "挂号成功");
    }

    /** A new ticket for the patient on the slot, or the refusal. */
    private synchronized Object book(Store.User user, StubServer.Request request, State state) {
        String hid = request.param("hid");
        String tpid = request.param("tpid");
        JsonObject schedule = schedule(hid, tpid);
        if (schedule == null) {
            return Reply.fail("号源不存在");
        }
        Patients.Patient patient = store.patients().patient(user, request.param("upid"));
        if (patient == null) {
            return Reply.fail("请选择就诊人");
        }
        // a hospital that books by visit card needs the card that the ticket is for
        if (store.hospital(hid).get("config_regCard").getAsInt() > 0 && request.param("cid").isEmpty()) {
            return Reply.fail("请选择就诊卡");
        }
        for (Ticket other : tickets.values()) {
            expire(other);
            if (other.tpid.equals(tpid) && other.upid.equals(request.param("upid"))
                    && (other.state == State.LOCKED || other.state == State.REGISTERED || other.state == State.PAID)) {
                return Reply.fail("该就诊人已预约此号源");
            }
        }
        if (schedule.get("can").getAsInt() <= 0) {
            return Reply.fail("号源已满");
        }
        freeSlots(schedule, -1);
        JsonObject hospital = store.hospital(hid);
        Ticket ticket = new Ticket();
        int no = nextNo++;
        ticket.id = "r" + no;
        ticket.uid = user.uid;
        ticket.upid = request.param("upid");
        ticket.patientName = patient.name;
        ticket.patientPhone = patient.phone;
        ticket.hid = hid;
        ticket.tpid = tpid;
        ticket.hospital = hospital;
        ticket.schedule = schedule;
        ticket.doctor = find(hospital, "doctors", "did", schedule.get("did").getAsString());
        ticket.fee = withOtherFee(schedule.get("fee").getAsString());
        ticket.tradeNo = String.format("T%08d", no);
        ticket.pyId = "py" + no;
        ticket.state = state;
        ticket.created = LocalDateTime.now();
        ticket.lockedUntil = state == State.LOCKED ? ticket.created.plusSeconds(LOCK_SECONDS) : null;
        tickets.put(ticket.id, ticket);
        return ticket;
    }

    private static JsonObject payData(Ticket ticket) {
        JsonObject data = new JsonObject();
        data.addProperty("id", ticket.id);
        data.addProperty("hospOrderId", ticket.tradeNo);
        data.addProperty("pyId", ticket.pyId);
        data.addProperty("tradeNo", ticket.tradeNo);
        data.addProperty("total", ticket.fee);
        data.addProperty("Coupon", "0.00");
        data.addProperty("shouldPay", ticket.fee);
        data.addProperty("type", 1);
        data.addProperty("upid", ticket.upid);
        if (ticket.lockedUntil != null) {
            data.addProperty("endTime", Math.max(0,
                    java.time.Duration.between(LocalDateTime.now(), ticket.lockedUntil).getSeconds()));
        }
        return data;
    }

    private synchronized Reply history(Store.User user, StubServer.Request request) {
        List<Ticket> own = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            if (ticket.uid.equals(user.uid)) {
                expire(ticket);
                own.add(0, ticket);
            }
        }
        int offset = request.intParam("offset", 0);
        JsonArray page = new JsonArray();
        for (int i = offset; i < own.size() && i < offset + PAGE; i++) {
            page.add(item(own.get(i)));
        }
        return Reply.ok(page);
    }

    /** The fields both the history list and the detail read, under their names there. */
    private static JsonObject common(Ticket ticket) {
        JsonObject item = new JsonObject();
        item.addProperty("id", ticket.id);
        item.addProperty("hid", ticket.hid);
        item.addProperty("status", ticket.state.status);
        item.addProperty("paystatus", ticket.state.paystatus);
        item.addProperty("statusText", ticket.state.text);
        item.addProperty("statusColor", ticket.state.color);
        item.addProperty("hospital", ticket.hospital.get("name").getAsString());
        item.addProperty("doctor", ticket.doctor.get("name").getAsString());
        item.addProperty("name", ticket.patientName);
        item.addProperty("fee", ticket.fee);
        item.addProperty("payButton", ticket.state == State.LOCKED ? 1 : 0);
        item.addProperty("payButtonText", "立即支付");
        int cancelButton = ticket.state == State.LOCKED ? 1 : ticket.state == State.REGISTERED ? 2 : 0;
        item.addProperty("cancelButton", cancelButton);
        item.addProperty("cancelButtonText", "取消挂号");
        item.addProperty("cancelConfirmTips", ticket.state == State.PAID ? "确定退号吗？挂号费将原路退回" : "确定取消挂号吗？");
        item.addProperty("refundButton", ticket.state == State.PAID ? 1 : 0);
        item.addProperty("refundButtonText", "退号");
        return item;
    }

    private static JsonObject item(Ticket ticket) {
        JsonObject item = common(ticket);
        item.addProperty("tpid", ticket.tpid);
        item.addProperty("upid", ticket.upid);
        item.addProperty("pyid", ticket.pyId);
        item.addProperty("department", department(ticket.hospital, ticket.schedule));
        item.addProperty("date", date(ticket.schedule) + " " + ticket.schedule.get("text").getAsString());
        item.addProperty("subject", ticket.hospital.get("name").getAsString() + "挂号费");
        item.addProperty("isComment", ticket.commented ? 1 : 0);
        item.addProperty("commentButton", ticket.state == State.VISITED && !ticket.commented ? 1 : 0);
        return item;
    }

    private Reply detail(Store.User user, StubServer.Request request) {
        Ticket ticket = ticket(user, request.param("id"));
        if (ticket == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = common(ticket);
        data.addProperty("dept", department(ticket.hospital, ticket.schedule));
        data.addProperty("datetime", date(ticket.schedule) + " " + ticket.schedule.get("text").getAsString());
        data.addProperty("phone", ticket.patientPhone);
        data.addProperty("form", "APP");
        data.addProperty("createtime", ticket.created.format(TIME));
        data.addProperty("haddress", ticket.hospital.get("address").getAsString());
        data.addProperty("address", department(ticket.hospital, ticket.schedule) + "门诊");
        data.addProperty("hosid", ticket.tradeNo);
        data.addProperty("hospayid", ticket.state.paystatus.equals("1") ? "" : ticket.pyId);
        data.addProperty("payno", ticket.tradeNo);
        data.addProperty("orderno", ticket.id.substring(1));
        data.addProperty("medicalnum", "");
        data.addProperty("patientId", ticket.upid);
        if (ticket.state == State.PAID || ticket.state == State.REGISTERED) {
            data.addProperty("barcode", HealthCardApi.codeImage(ticket.upid, BarcodeFormat.CODE_128, 360, 120));
        }
        data.addProperty("regfee", ticket.schedule.get("fee").getAsString());
        data.addProperty("treatfee", "0.00");
        data.addProperty("exemptfee", "0.00");
        data.addProperty("otherFee", "1.00");
        JsonArray others = new JsonArray();
        others.add(otherFee());
        data.add("otherFeeList", others);
        JsonObject bill = new JsonObject();
        bill.addProperty("type", 1);
        bill.addProperty("subject", ticket.hospital.get("name").getAsString() + "挂号费");
        bill.addProperty("total_fee", ticket.fee);
        bill.addProperty("tip", ticket.state == State.LOCKED ? "请在" + LOCK_SECONDS / 60 + "分钟内完成支付,超时号源将被释放。" : "");
        data.add("bill", bill);
        if (ticket.cancelled != null) {
            JsonObject refund = new JsonObject();
            refund.addProperty("cancelTime", ticket.cancelled.format(TIME));
            refund.addProperty("cancelReason", ticket.cancelReason);
            refund.addProperty("cancelChannel", "APP");
            data.add("refund", refund);
        }
        return Reply.ok(data);
    }

    /** Cancels a lock or a registration, or refunds a paid ticket; the slot is given back. */
    private synchronized Reply cancel(Store.User user, StubServer.Request request) {
        Ticket ticket = ticket(user, request.param("id"));
        if (ticket == null) {
            return Reply.fail("订单不存在");
        }
        switch (ticket.state) {
            case LOCKED:
            case REGISTERED:
                release(ticket, State.CANCELLED, "用户取消");
                return Reply.ok(null, "已取消");
            case PAID:
                release(ticket, State.REFUNDED, "用户退号");
                return Reply.ok(null, "退号成功,费用将原路退回");
            default:
                return Reply.fail("该订单不能取消");
        }
    }
}
