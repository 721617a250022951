/*
 * Thin Gson wrappers that create a fresh Gson on every call, parsing JSON into a Class or a
 * generic Type and serializing objects back to JSON.
 */
package cn.pelvitia.ln12320.tools;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    /**
     * 解析数据
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * 解析数据
     */
    public static <T> T fromJson(String json, Type type) {
        // Takes a reflective Type for generic targets such as a List of beans, which a plain Class
        // cannot describe.
        return new Gson().fromJson(json, type);
    }

    /**
     * 构造json串
     */
    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }
}
