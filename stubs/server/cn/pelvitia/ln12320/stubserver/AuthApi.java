package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Real-name verification: SMS codes for a bank card's reserved phone, the bank-card and face
 * checks (healthcard/createAuth), the position check (user/realPositionAuth) and the card that a
 * verified user creates (patient/createCard). A bank card passes when its holder's name, ID
 * number and reserved phone in the seed "bankCards" agree with what is sent and with the user's
 * registration; a face passes for a registered user whose name is the one sent. A pass marks the
 * user verified (uAuth "1") and gives them a main index.
 */
final class AuthApi {

    private static final String AUTH_TYPE_FACE = "0";

    private AuthApi() {
    }

    static void register(StubServer server, Store store) {
        AuthApi api = new AuthApi();
        server.route("/api/user/userAuthToken", request -> {
            if (!request.param("phone").matches(UserApi.PHONE)) {
                return Reply.fail("请正确填写您的手机号码");
            }
            store.issueSmsCode(request.param("phone"));
            return Reply.ok(null, "验证码已发送");
        });
        server.route("/api/healthcard/createAuth", request -> api.auth(store, request));
        server.route("/api/user/realPositionAuth", request -> api.positionAuth(store, request));
        server.route("/api/patient/createCard", request -> api.createCard(store, request));
    }

    private Reply auth(Store store, StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        if (user == null || !user.uid.equals(request.param("uid"))) {
            return Reply.loginLapsed();
        }
        if (!request.param("userName").equals(user.name)) {
            return Reply.fail("姓名与注册信息不一致");
        }
        if (AUTH_TYPE_FACE.equals(request.param("authType"))) {
            if (!isBase64(request.param("faceImg"))) {
                return Reply.fail("人脸照片无效");
            }
        } else {
            JsonObject bank;
            try {
                JsonElement parsed = JsonParser.parseString(request.param("bankAuth"));
                bank = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (JsonParseException e) {
                bank = new JsonObject();
            }
            String refusal = checkCard(store, user.name, user.idNum, text(bank, "bankCard"), text(bank, "phone"),
                    text(bank, "validCode"));
            if (refusal != null) {
                return Reply.fail(refusal);
            }
        }
        return verify(store, user, request.param("children"), "认证成功");
    }

    private Reply positionAuth(Store store, StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        if (user == null) {
            return Reply.loginLapsed();
        }
        String name = request.param("name");
        String idNum = request.param("idNum");
        boolean ownName = request.param("upid").isEmpty();
        if (ownName && !(name.equals(user.name) && idNum.equals(user.idNum))) {
            return Reply.fail("姓名或身份证号与注册信息不一致");
        }
        String refusal = checkCard(store, name, idNum, request.param("bankCard"), request.param("phone"),
                request.param("code"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        if (ownName) {
            verify(store, user, "", "");
        }
        String card = request.param("bankCard");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("respCode", "00");
        data.put("respInfo", "认证成功");
        data.put("accNo", card.substring(0, 4) + "****" + card.substring(card.length() - 4));
        data.put("url", "");
        return Reply.ok(data, "认证成功");
    }

    private Reply createCard(Store store, StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        if (user == null || !user.phone.equals(request.param("phone"))) {
            return Reply.loginLapsed();
        }
        if (!"1".equals(user.uAuth)) {
            return Reply.fail("请先完成实名认证");
        }
        return verify(store, user, request.param("children"), "健康卡已创建");
    }

    /** The reason the card is refused, or null when holder, card, reserved phone and code agree. */
    private static String checkCard(Store store, String name, String idNum, String card, String phone, String code) {
        JsonObject holder = null;
        JsonElement cards = store.seed("bankCards");
        for (JsonElement element : cards.getAsJsonArray()) {
            if (card.equals(text(element.getAsJsonObject(), "bankCard"))) {
                holder = element.getAsJsonObject();
            }
        }
        if (holder == null) {
            return "银行卡号不存在";
        }
        if (!name.equals(text(holder, "name"))) {
            return "姓名与银行卡信息不一致";
        }
        if (!idNum.equals(text(holder, "idNum"))) {
            return "身份证号与银行卡信息不一致";
        }
        if (!phone.equals(text(holder, "phone"))) {
            return "手机号与银行预留手机号不一致";
        }
        if (!store.useSmsCode(phone, code)) {
            return "验证码错误";
        }
        return null;
    }

    /**
     * Marks the user verified and answers with the main index of the user's resident card; a
     * child sent along (the app's ChildBean as JSON) gets a card of its own under the user once its
     * identity checks, as the health-card screens list it.
     */
    private synchronized Reply verify(Store store, Store.User user, String children, String message) {
        user.uAuth = "1";
        String mainIndex = store.healthCards().issueResidentCard(user);
        if (!children.isEmpty()) {
            JsonObject child = JsonParser.parseString(children).getAsJsonObject();
            if (store.healthCards().child(user, text(child, "idCard")) == null) {
                String refusal = store.healthCards().identityRefusal(user, text(child, "name"), text(child, "idCard"),
                        text(child, "relation"));
                if (refusal != null) {
                    return Reply.fail(refusal);
                }
                store.healthCards().addChild(user, text(child, "name"), text(child, "idCard"), text(child, "relation"));
            }
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("mainIndex", mainIndex);
        return Reply.ok(data, message);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isBase64(String text) {
        try {
            return Base64.getMimeDecoder().decode(text).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
