package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * The JSON reply every endpoint writes, read by the app's bean.BaseBean: code 1 is success,
 * CODE_LOGIN_LAPSED asks the user to log in again, any other code refuses with the message.
 */
public class Reply {

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_REFUSED = 0;
    public static final int CODE_LOGIN_LAPSED = -3;

    private final int code;
    private final String message;
    private final Object data;

    private Reply(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(CODE_SUCCESS, "成功", data);
    }

    public static Reply ok(Object data, String message) {
        return new Reply(CODE_SUCCESS, message, data);
    }

    public static Reply fail(String message) {
        return new Reply(CODE_REFUSED, message, null);
    }

    public static Reply loginLapsed() {
        return new Reply(CODE_LOGIN_LAPSED, "登录已失效,请重新登录", null);
    }

    /**
     * A copy of the seed object or array whose named fields, where they hold a path such as
     * "/img/banner1.png", point at this server.
     */
    public static JsonElement withUrls(JsonElement element, StubServer.Request request, String... fields) {
        JsonElement copy = element.deepCopy();
        Iterable<JsonElement> items = copy.isJsonArray() ? copy.getAsJsonArray() : Collections.singletonList(copy);
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            for (String field : fields) {
                JsonElement value = object.get(field);
                if (value != null && value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    object.addProperty(field, request.baseUrl() + value.getAsString());
                }
            }
        }
        return copy;
    }
}
