/*
 * Registers the patient and card endpoints on a StubServer; all but sendToken go through
 * userRoute, whose handlers receive a user together with the request. Each handler validates
 * request params, and the add and update paths then consume an SMS code through the Store before
 * changing the Patients object fetched once at registration. Answers come back as Reply.ok or
 * Reply.fail. A patient's cards are filtered by hospital id, and the patient list skips the first
 * "offset" entries and takes its hospital from "key" when "hid" is empty. Card ids, patient ids
 * and card type strings come from Patients, so the list, detail, delete and add endpoints all look
 * up the same stored records.
 */
package cn.pelvitia.ln12320.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Patients and visit cards of the logged-in user (held by Store.patients()): the SMS code for a
 * patient's phone, list, add, edit, detail and remove of patients, card types, and list, add and
 * delete of cards.
 */
final class PatientApi {

    private static final Gson gson = new Gson();

    private PatientApi() {
    }

    static void register(StubServer server, Store store) {
        Patients patients = store.patients();
        server.route("/api/user/sendToken", request -> {
            String phone = request.param("phone");
            if (!phone.matches(UserApi.PHONE)) {
                return Reply.fail("请正确填写您的手机号码");
            }
            store.issueSmsCode(phone);
            return Reply.ok(null, "验证码已发送");
        });
        server.userRoute("/api/patient/getlist", (user, request) -> patientList(patients, user, request));
        server.userRoute("/api/patient/add", (user, request) -> addPatient(store, patients, user, request));
        server.userRoute("/api/patient/update", (user, request) -> {
            Patients.Patient patient = patients.patient(user, request.param("id"));
            String name = request.param("name");
            String phone = request.param("phone");
            if (patient == null) {
                return Reply.fail("就诊人不存在");
            }
            if (name.isEmpty() || !phone.matches(UserApi.PHONE)) {
                return Reply.fail("请正确填写姓名和手机号码");
            }
            if (!store.useSmsCode(phone, request.param("code"))) {
                return Reply.fail("验证码错误");
            }
            patients.update(patient, name, phone);
            return Reply.ok(null, "修改成功");
        });
        server.userRoute("/api/patient/remove", (user, request) -> {
            Patients.Patient patient = patients.patient(user, request.param("id"));
            if (patient == null) {
                return Reply.fail("就诊人不存在");
            }
            if (patient.relationship == 1) {
                return Reply.fail("不能删除本人");
            }
            patients.remove(patient);
            return Reply.ok(null, "删除成功");
        });
        server.userRoute("/api/patient/detail", (user, request) -> {
            Patients.Patient patient = patients.patient(user, request.param("id"));
            if (patient == null) {
                return Reply.fail("就诊人不存在");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("id", patient.id);
            detail.addProperty("name", patient.name);
            detail.addProperty("gender", patient.gender);
            detail.addProperty("age", patient.age);
            detail.addProperty("idtype", patient.idType);
            detail.addProperty("idcode", patient.idCode);
            detail.addProperty("dob", patient.dob);
            detail.addProperty("phone", patient.phone);
            detail.addProperty("healthCard", patients.hasHealthCard(patient) ? "1" : "0");
            return Reply.ok(detail);
        });
        server.userRoute("/api/card/cardType", (user, request) -> {
            JsonArray types = new JsonArray();
            types.add(cardType(Patients.TYPE_HEALTH_CARD, "健康卡"));
            types.add(cardType(Patients.TYPE_VISIT_CARD, "诊疗卡"));
            return Reply.ok(types);
        });
        server.userRoute("/api/card/getList", (user, request) -> {
            JsonArray list = new JsonArray();
            for (Patients.Patient patient : patients.patientsOf(user)) {
                if (request.param("upid").isEmpty() || request.param("upid").equals(patient.id)) {
                    for (Patients.Card card : patients.cardsOf(patient, request.param("hid"))) {
                        list.add(cardJson(patient, card));
                    }
                }
            }
            return Reply.ok(list);
        });
        server.userRoute("/api/card/addcard", (user, request) -> addCard(store, patients, user, request));
        server.userRoute("/api/card/delete", (user, request) -> {
            Patients.Card card = patients.card(user, request.param("ppcid"));
            if (card == null) {
                return Reply.fail("就诊卡不存在");
            }
            patients.removeCard(card);
            return Reply.ok(null, "删除成功");
        });
    }

    /** A card as the app's PatientCardBean reads it. */
    static JsonObject cardItem(Patients.Card card) {
        JsonObject cardItem = new JsonObject();
        cardItem.addProperty("cardNo", card.cardNo);
        cardItem.addProperty("hid", card.hid);
        cardItem.addProperty("cid", card.ppcid);
        cardItem.addProperty("cardType", card.cardType);
        cardItem.addProperty("hName", card.hName);
        return cardItem;
    }

    /**
     * The patients, each with its cards (of "hid" if given). The booking screen's patient sheet,
     * the only caller that sends "key", sends its hospital's id there.
     */
    private static Reply patientList(Patients patients, Store.User user, StubServer.Request request) {
        JsonArray list = new JsonArray();
        int skip = request.intParam("offset", 0);
        String hid = request.param("hid").isEmpty() ? request.param("key") : request.param("hid");
        for (Patients.Patient patient : patients.patientsOf(user)) {
            if (skip-- > 0) {
                continue;
            }
            JsonObject item = gson.toJsonTree(patient).getAsJsonObject();
            JsonArray cardList = new JsonArray();
            for (Patients.Card card : patients.cardsOf(patient, hid)) {
                cardList.add(cardItem(card));
            }
            item.add("cardList", cardList);
            if (cardList.size() > 0) {
                item.addProperty("card", cardList.get(0).getAsJsonObject().get("cardNo").getAsString());
            }
            list.add(item);
        }
        return Reply.ok(list);
    }

    private static Reply addPatient(Store store, Patients patients, Store.User user, StubServer.Request request) {
        String name = request.param("name");
        String idCode = request.param("idCode").toUpperCase();
        String phone = request.param("phone");
        if (name.isEmpty()) {
            return Reply.fail("请输入姓名");
        }
        if (!Patients.isIdNumber(idCode)) {
            return Reply.fail("请输入正确的身份证号码");
        }
        if (!phone.matches(UserApi.PHONE)) {
            return Reply.fail("请正确填写您的手机号码");
        }
        if (!store.useSmsCode(phone, request.param("code"))) {
            return Reply.fail("验证码错误");
        }
        String[] refusal = new String[1];
        Patients.Patient patient = patients.add(user, name, idCode, phone, refusal);
        return patient == null ? Reply.fail(refusal[0]) : Reply.ok(patient, "添加成功");
    }

    /** A health card (type 1) carries the patient's own ID number; a visit card (7) a hospital's number. */
    private static Reply addCard(Store store, Patients patients, Store.User user, StubServer.Request request) {
        Patients.Patient patient = patients.patient(user, request.param("upid"));
        String cardNo = request.param("card");
        if (patient == null) {
            return Reply.fail("就诊人不存在");
        }
        if (Patients.TYPE_HEALTH_CARD.equals(request.param("type"))) {
            if (!cardNo.equals(patient.idCode)) {
                return Reply.fail("健康卡号与就诊人身份证号不符");
            }
            if (patients.hasHealthCard(patient)) {
                return Reply.fail("该就诊人已关联健康卡");
            }
            patients.addCard(patient, Patients.TYPE_HEALTH_CARD, "", "", cardNo);
            return Reply.ok(null, "添加成功");
        }
        if (!Patients.TYPE_VISIT_CARD.equals(request.param("type"))) {
            return Reply.fail("不支持的就诊卡类型");
        }
        JsonObject hospital = store.hospital(request.param("hid"));
        if (hospital == null) {
            return Reply.fail("请选择诊疗卡所属医院");
        }
        if (cardNo.isEmpty()) {
            return Reply.fail("请输入诊疗卡号");
        }
        for (Patients.Card card : patients.cardsOf(patient, request.param("hid"))) {
            if (card.cardNo.equals(cardNo)) {
                return Reply.fail("该就诊卡已关联");
            }
        }
        patients.addCard(patient, Patients.TYPE_VISIT_CARD, request.param("hid"), hospital.get("name").getAsString(), cardNo);
        return Reply.ok(null, "添加成功");
    }

    private static JsonObject cardType(String type, String name) {
        JsonObject cardType = new JsonObject();
        cardType.addProperty("type", Integer.parseInt(type));
        cardType.addProperty("name", name);
        return cardType;
    }

    /** A card as CardsBean.DataEntity: type is its name, hasName the hospital shown before the number. */
    private static JsonObject cardJson(Patients.Patient patient, Patients.Card card) {
        boolean health = Patients.TYPE_HEALTH_CARD.equals(card.cardType);
        JsonObject item = new JsonObject();
        item.addProperty("ppcid", card.ppcid);
        item.addProperty("upid", patient.id);
        item.addProperty("name", patient.name);
        item.addProperty("type", health ? "健康卡" : "诊疗卡");
        item.addProperty("cardType", card.cardType);
        item.addProperty("upCard", card.cardNo);
        item.addProperty("hasName", health ? "" : card.hName + " ");
        item.addProperty("hName", card.hName);
        return item;
    }
}
