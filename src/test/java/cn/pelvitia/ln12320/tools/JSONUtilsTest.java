/*
 * Checks JSONUtils lookups on one fixed JSON text. Path lookups descend through nested objects one
 * key at a time and give the default as soon as a step is absent. Typed lookups give the default
 * for an absent key, for text that is not JSON and for empty text. optMap returns nested values as
 * text that can be parsed again.
 */
package cn.pelvitia.ln12320.tools;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JSONUtilsTest {

    private static final String JSON = "{\"code\":1,\"data\":{\"user\":{\"name\":\"张三\",\"age\":30}},\"ok\":false}";

    @Test
    public void pathLookupsWalkNestedObjects() throws Exception {
        // The keys are walked in order: data, user, name. In the next call the walk stops at
        // nobody and returns the default.
        assertEquals("张三", JSONUtils.optStringPath(new JSONObject(JSON), "-", "data", "user", "name"));
        assertEquals("-", JSONUtils.optStringPath(new JSONObject(JSON), "-", "data", "nobody", "name"));
        assertEquals(30, JSONUtils.optJSONObjectPath(JSON, null, "data", "user").getInt("age"));
        assertNull(JSONUtils.optJSONObjectPath(JSON, null, "data", "nobody"));
    }

    @Test
    public void typedLookupsFallBackOnMissingKeysAndBadText() {
        assertEquals(1, JSONUtils.optInt(JSON, "code", 0));
        assertEquals(7, JSONUtils.optInt(JSON, "missing", 7));
        // Unparseable text gives the default instead of an exception.
        assertEquals(7, JSONUtils.optInt("not json", "code", 7));
        assertFalse(JSONUtils.optBoolean(JSON, "ok", true));
        assertEquals("x", JSONUtils.optString("", "code", "x"));
    }

    @Test
    public void mapsHoldEveryValueAsText() {
        // The nested user object comes back as its JSON text, which optString parses again to
        // reach name.
        Map<String, String> map = JSONUtils.optMap(JSON, "data");
        assertEquals("张三", JSONUtils.optString(map.get("user"), "name", null));
    }
}
