/*
 * Serves two user routes. The reports route copies each seed report, dates it back from today by
 * its removed daysAgo, keeps those within the requested dates and pages them by offset and limit,
 * numbering each aid by its position among the reports in range. The queue route lists the
 * patient's tickets for today from TicketApi, with the two numbers TicketApi.place gives as lseq
 * and llno.
 */
package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

/**
 * Lab reports and the queue. A patient's reports at a hospital are the seed's report templates
 * dated back from today, listed between two dates in pages; the queue is the patient's tickets
 * booked for today at the hospital, each with its number on the slot and the patients before it
 * who still wait.
 */
final class ReportApi {

    private final Store store;
    private final TicketApi tickets;

    ReportApi(StubServer server, Store store, TicketApi tickets) {
        this.store = store;
        this.tickets = tickets;
        server.userRoute("/api/assay/list", (user, request) -> reports(user, request));
        server.userRoute("/api/queue/getup", (user, request) -> queue(user, request));
    }

    private Reply reports(Store.User user, StubServer.Request request) {
        String hid = request.param("hid");
        Patients.Patient patient = store.patients().patient(user, request.param("upid"));
        JsonObject hospital = store.hospital(hid);
        if (patient == null || hospital == null) {
            return Reply.fail("未找到就诊人");
        }
        LocalDate from = LocalDate.parse(request.param("startDate"));
        LocalDate to = LocalDate.parse(request.param("endDate"));
        int offset = request.intParam("offset", 0);
        int limit = request.intParam("limit", 10);
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement element : store.seed("reports").getAsJsonArray()) {
            JsonObject report = element.getAsJsonObject().deepCopy();
            LocalDate date = LocalDate.now().minusDays(report.remove("daysAgo").getAsInt());
            if (date.isBefore(from) || date.isAfter(to) || index++ < offset || page.size() >= limit) {
                continue;
            }
            report.addProperty("aid", hid + "-" + request.param("upid") + "-" + index);
            report.addProperty("ahid", hid);
            report.addProperty("aupid", request.param("upid"));
            report.addProperty("name", patient.name);
            report.addProperty("aFinishedDate", date.toString());
            page.add(report);
        }
        return Reply.ok(page);
    }

    private Reply queue(Store.User user, StubServer.Request request) {
        String hid = request.param("hid");
        Patients.Patient patient = store.patients().patient(user, request.param("upid"));
        if (patient == null || store.hospital(hid) == null) {
            return Reply.fail("未找到就诊人");
        }
        List<TicketApi.Ticket> today = tickets.today(user, hid, request.param("upid"));
        JsonObject data = new JsonObject();
        data.addProperty("name", patient.name);
        data.addProperty("hupid", request.param("upid"));
        data.addProperty("cardno", request.param("ppcid"));
        data.addProperty("date", LocalDate.now().toString());
        JsonArray lists = new JsonArray();
        for (TicketApi.Ticket ticket : today) {
            int[] place = tickets.place(ticket);
            JsonObject item = new JsonObject();
            item.addProperty("lid", ticket.id);
            item.addProperty("ldname", TicketApi.department(ticket.hospital, ticket.schedule));
            item.addProperty("ldocname", ticket.doctor.get("name").getAsString());
            item.addProperty("lladdress", TicketApi.department(ticket.hospital, ticket.schedule) + "门诊");
            item.addProperty("lltime", ticket.schedule.get("text").getAsString());
            item.addProperty("lseq", String.valueOf(place[0]));
            item.addProperty("llno", String.valueOf(place[1]));
            lists.add(item);
        }
        data.add("lists", lists);
        return Reply.ok(data);
    }
}
