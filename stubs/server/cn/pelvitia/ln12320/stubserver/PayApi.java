/*
 * Answers the payment and bill routes from the seed and from bills held in memory per hospital and
 * patient, which bills() makes from the templates with numbers drawn from one counter that trade
 * numbers also use. Paying a bill takes two calls in order: buildOrder gives an unpaid bill its
 * B-prefixed trade number, and only after that can placeOrder with type 3 find the bill by that
 * number. A ticket order instead needs the ticket's own trade number and a LOCKED state in
 * TicketApi, while notifyFree marks a 0.00 ticket paid at once.
 */
package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Payment and outpatient bills: the pay modes a hospital offers, placing an app order for WeChat
 * or Alipay (the order stays unpaid: the stand-in is no payment platform, and only a test's
 * StubServer.orderPaid stands for a platform's notice), the free-order notice that pays a ticket
 * of 0.00, and each patient's bills at a
 * hospital, made from the seed's bill templates on first sight, listed unpaid or paid between
 * two dates, with their detail and the order an unpaid bill is paid through.
 */
final class PayApi {

    private static final String TYPE_TICKET = "1";
    private static final String TYPE_BILL = "3";

    static final class Bill {
        String sid;
        String shsid;
        String hid;
        String upid;
        String patientName;
        JsonObject template;
        LocalDate date;
        boolean paid;
        String tradeNo;
    }

    private final Store store;
    private final TicketApi tickets;
    private final Map<String, List<Bill>> billsByPatient = new LinkedHashMap<>();
    private int nextNo = 1;

    PayApi(StubServer server, Store store, TicketApi tickets) {
        this.store = store;
        this.tickets = tickets;
        server.route("/pay/api/paymodes", this::payModes);
        server.userRoute("/pay/paygateway/placeAppOrder", (user, request) -> placeOrder(user, request));
        server.userRoute("/api/pay/notify", (user, request) -> notifyFree(user, request));
        server.userRoute("/api/account/settle", (user, request) -> bills(user, request));
        server.userRoute("/api/account/detail", (user, request) -> billDetail(user, request));
        server.userRoute("/api/account/buildorder", (user, request) -> buildOrder(user, request));
    }

    private Reply payModes(StubServer.Request request) {
        JsonElement modes = store.seed("payModes").getAsJsonObject().get(request.param("hid"));
        return modes == null ? Reply.fail("该医院暂未开通在线支付") : Reply.ok(modes);
    }

    private synchronized Reply placeOrder(Store.User user, StubServer.Request request) {
        String tradeNo = request.param("tradeNo");
        String paid = request.param("type").equals(TYPE_BILL) ? billOrderPaid(tradeNo) : ticketOrderPaid(user, request);
        if (paid != null) {
            return Reply.fail(paid);
        }
        JsonObject data = new JsonObject();
        // Neither reply is one a payment SDK would accept: the Alipay string is three unsigned
        // fields, and the WeChat noncestr and sign are Java string hashes of the trade number and
        // amount rather than the keyed signature WeChat Pay computes.
        if (request.param("payType").equals("2")) {
            data.addProperty("payStr", "out_trade_no=" + tradeNo + "&subject=" + request.param("tradeDesc")
                    + "&total_fee=" + request.param("shouldPay"));
        } else {
            data.addProperty("appid", "wx-stand-in");
            data.addProperty("partnerid", "stand-in");
            data.addProperty("prepayid", "prepay_" + tradeNo);
            data.addProperty("noncestr", Integer.toHexString(tradeNo.hashCode()));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Integer.toHexString((tradeNo + request.param("shouldPay")).hashCode()));
        }
        return Reply.ok(data);
    }

    /** Why the ticket can't be paid, or null. */
    private String ticketOrderPaid(Store.User user, StubServer.Request request) {
        TicketApi.Ticket ticket = tickets.ticket(user, request.param("billId"));
        if (ticket == null || !ticket.tradeNo.equals(request.param("tradeNo"))) {
            return "订单不存在";
        }
        return ticket.state == TicketApi.State.LOCKED ? null : "该订单不能支付";
    }

    private String billOrderPaid(String tradeNo) {
        Bill bill = billByTrade(tradeNo);
        if (bill == null) {
            return "订单不存在";
        }
        return bill.paid ? "该账单已缴费" : null;
    }

    /** The notice for a free ticket (fee 0.00): pays it without a platform. */
    private Reply notifyFree(Store.User user, StubServer.Request request) {
        TicketApi.Ticket ticket = tickets.ticket(user, request.param("id"));
        if (ticket == null || !"1".equals(request.param("isFree")) || !ticket.fee.equals("0.00")) {
            return Reply.fail("订单不存在或不是免费订单");
        }
        tickets.markPaid(ticket.id);
        return Reply.ok(null, "支付成功");
    }

    /** The patient's bills at the hospital, made from the templates the first time. */
    private synchronized List<Bill> bills(Store.User user, String hid, String upid) {
        Patients.Patient patient = store.patients().patient(user, upid);
        if (patient == null || store.hospital(hid) == null) {
            return null;
        }
        return billsByPatient.computeIfAbsent(hid + "/" + upid, key -> {
            List<Bill> made = new ArrayList<>();
            for (JsonElement element : store.seed("bills").getAsJsonArray()) {
                JsonObject template = element.getAsJsonObject();
                int no = nextNo++;
                Bill bill = new Bill();
                bill.sid = "s" + no;
                bill.shsid = "ss" + no;
                bill.hid = hid;
                bill.upid = upid;
                bill.patientName = patient.name;
                bill.template = template;
                bill.date = LocalDate.now().minusDays(template.get("daysAgo").getAsInt());
                bill.paid = template.get("paid").getAsBoolean();
                made.add(bill);
            }
            return made;
        });
    }

    private Reply bills(Store.User user, StubServer.Request request) {
        List<Bill> bills = bills(user, request.param("hid"), request.param("upid"));
        if (bills == null) {
            return Reply.fail("未找到就诊人");
        }
        boolean paid = request.param("type").equals("1");
        LocalDate from = LocalDate.parse(request.param("startDate"));
        LocalDate to = LocalDate.parse(request.param("endDate"));
        int offset = request.intParam("offset", 0);
        int limit = request.intParam("limit", 10);
        JsonArray page = new JsonArray();
        int index = 0;
        for (Bill bill : bills) {
            if (bill.paid != paid || bill.date.isBefore(from) || bill.date.isAfter(to)) {
                continue;
            }
            if (index++ >= offset && page.size() < limit) {
                page.add(listItem(bill));
            }
        }
        return Reply.ok(page);
    }

    private static JsonObject listItem(Bill bill) {
        JsonObject item = new JsonObject();
        item.addProperty("sid", bill.sid);
        item.addProperty("shsid", bill.shsid);
        item.addProperty("shid", bill.hid);
        item.addProperty("supid", bill.upid);
        item.addProperty("shupid", bill.upid);
        item.addProperty("sdmName", bill.template.get("dept").getAsString());
        item.addProperty("sdName", bill.template.get("doctor").getAsString());
        item.addProperty("sReceiptDate", bill.date.toString());
        item.addProperty("sPayStatus", bill.paid ? "1" : "0");
        item.addProperty("sStatus", bill.paid ? "1" : "0");
        JsonObject items = new JsonObject();
        items.addProperty("USER_NAME", bill.patientName);
        items.addProperty("RECEIPT_ID", bill.sid);
        items.addProperty("HOSP_PATIENT_ID", bill.upid);
        items.addProperty("MEDICAL_INSURANNCE_TYPE", "城镇职工");
        items.addProperty("PAY_TOTAL_FEE", money(total(bill)));
        items.addProperty("PAY_MI_FEE", money(mi(bill)));
        items.addProperty("PAY_ACTUAL_FEE", money(total(bill) - mi(bill)));
        items.addProperty("PAY_BEHOOVE_FEE", money(total(bill) - mi(bill)));
        JsonArray details = new JsonArray();
        for (JsonElement element : bill.template.getAsJsonArray("items")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("DETAIL_TYPE", line.get("type").getAsString());
            detail.addProperty("DETAIL_NAME", line.get("name").getAsString());
            detail.addProperty("DETAIL_UNIT", line.get("unit").getAsString());
            detail.addProperty("DETAIL_COUNT", line.get("count").getAsString());
            detail.addProperty("DETAIL_PRICE", line.get("price").getAsString());
            detail.addProperty("DETAIL_AMOUT", money(amount(line)));
            details.add(detail);
        }
        items.add("PAY_DETAIL_LIST", details);
        item.add("sItems", items);
        return item;
    }

    private static double amount(JsonObject line) {
        return line.get("price").getAsDouble() * line.get("count").getAsInt();
    }

    private static double total(Bill bill) {
        double total = 0;
        for (JsonElement element : bill.template.getAsJsonArray("items")) {
            total += amount(element.getAsJsonObject());
        }
        return total;
    }

    private static double mi(Bill bill) {
        return Math.round(total(bill) * bill.template.get("miRate").getAsDouble() * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private synchronized Bill bill(Store.User user, String id) {
        for (Map.Entry<String, List<Bill>> entry : billsByPatient.entrySet()) {
            for (Bill bill : entry.getValue()) {
                if ((id.equals(bill.sid) || id.equals(bill.shsid))
                        && store.patients().patient(user, bill.upid) != null) {
                    return bill;
                }
            }
        }
        return null;
    }

    private synchronized Bill billByTrade(String tradeNo) {
        for (List<Bill> bills : billsByPatient.values()) {
            for (Bill bill : bills) {
                if (tradeNo.equals(bill.tradeNo)) {
                    return bill;
                }
            }
        }
        return null;
    }

    /** A paid bill by its sid (type 1), an unpaid one by its shsid (type 0). */
    private Reply billDetail(Store.User user, StubServer.Request request) {
        Bill bill = bill(user, request.param("id"));
        boolean paid = request.param("type").equals("1");
        if (bill == null || bill.paid != paid || !(paid ? bill.sid : bill.shsid).equals(request.param("id"))) {
            return Reply.fail("账单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", bill.patientName);
        data.addProperty("order", bill.paid ? bill.tradeNo == null ? "H" + bill.sid : bill.tradeNo : "");
        data.addProperty("recid", bill.sid);
        data.addProperty("hupid", bill.upid);
        data.addProperty("mitype", "城镇职工");
        data.addProperty("total", money(total(bill)));
        data.addProperty("mi", money(mi(bill)));
        data.addProperty("actual", money(total(bill) - mi(bill)));
        data.addProperty("behoove", money(total(bill) - mi(bill)));
        JsonArray items = new JsonArray();
        int id = 1;
        for (JsonElement element : bill.template.getAsJsonArray("items")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(id++));
            item.addProperty("name", line.get("name").getAsString());
            item.addProperty("type", line.get("type").getAsString());
            item.addProperty("spec", line.get("spec").getAsString());
            item.addProperty("unit", line.get("unit").getAsString());
            item.addProperty("price", line.get("price").getAsString());
            item.addProperty("count", line.get("count").getAsString());
            item.addProperty("amout", money(amount(line)));
            items.add(item);
        }
        data.add("item", items);
        return Reply.ok(data);
    }

    private synchronized Reply buildOrder(Store.User user, StubServer.Request request) {
        Bill bill = bill(user, request.param("shsid"));
        if (bill == null || !bill.hid.equals(request.param("shid"))) {
            return Reply.fail("账单不存在");
        }
        if (bill.paid) {
            return Reply.fail("该账单已缴费");
        }
        if (bill.tradeNo == null) {
            bill.tradeNo = String.format("B%08d", nextNo++);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hid", bill.hid);
        data.addProperty("pyid", "py" + bill.shsid);
        data.addProperty("payOrder", bill.tradeNo);
        JsonObject billData = new JsonObject();
        billData.addProperty("id", bill.shsid);
        billData.addProperty("subject", store.hospital(bill.hid).get("name").getAsString() + "门诊缴费");
        billData.addProperty("total_fee", money(total(bill) - mi(bill)));
        billData.addProperty("orgOrderNo", bill.sid);
        data.add("bill", billData);
        return Reply.ok(data);
    }
}
