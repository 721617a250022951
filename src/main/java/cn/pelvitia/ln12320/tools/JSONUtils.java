package cn.pelvitia.ln12320.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * Description: <br>
 * 快速解析json<br>
 */
public class JSONUtils {
	/**
	 * Static helpers only. The constructor throws so that even reflection cannot create an
	 * instance.
	 */
	private JSONUtils() {
		throw new AssertionError();
	}

	/**
	 * A single switch shared by every method. When it is true, each swallowed JSONException is
	 * printed before the default is returned.
	 */
	public static boolean printErrors = true;

	/**
	 * 安全地从json中获取Long
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the long value
	 */
	public static Long optLong(JSONObject jsonObj, String key,
			Long defaultValue) {
		// A null object or empty key returns the default without touching the JSON. A missing key,
		// or a value that cannot be turned into a long, throws JSONException and also returns the
		// default.
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				return jsonObj.getLong(key);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地连续从json中获取String,String .如果某个键不存在或出异常则返回默认值 举例,
	 * <code>{"a":{"b":"c"}}</code>将key写为a,b即可得到c
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param defaultValue
	 *            默认值
	 * @param keys
	 *            要连续取得的键
	 * @return
	 */
	public static String optStringPath(JSONObject jsonObj, String defaultValue,
			String... keys) {
		// Each step turns the current level into text and parses it again. For {"a":{"b":"c"}}
		// with keys a,b, step one yields the text {"b":"c"} and step two yields c. If a key in the
		// middle is missing, defaultValue becomes the text parsed by the next step.
		if (jsonObj == null || ArrayUtils.isEmpty(keys)) {
			return defaultValue;
		} else {
			String jsStr = jsonObj.toString();
			for (String currentKey : keys) {
				jsStr = optString(jsStr, currentKey, defaultValue);
				// optString only returns null when defaultValue is null, so this stops the walk
				// before parsing a null string.
				if (jsStr == null) {
					return defaultValue;
				}
			}
			return jsStr;
		}
	}

	/**
	 * 安全地从json字符串中获取Long
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the long value
	 */
	public static Long optLong(String jsonStr, String key, Long defaultValue) {
		// Every String overload parses the whole text on each call. Empty or unparsable text gives
		// the default.
		if (StringUtils.isEmpty(jsonStr)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonStr);
				return optLong(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地连续从json中获取String,String .如果某个键不存在或出异常则返回默认值 举例,
	 * <code>{"a":{"b":"c"}}</code>将key写为a,b即可得到c
	 * 
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param defaultValue
	 *            默认值
	 * @param keys
	 *            要连续取得的键
	 * @return the String value
	 */
	public static String optStringPath(String jsonString, String defaultValue,
			String... keys) {
		// Unlike the JSONObject overload, keys is not checked here. An empty keys array returns
		// jsonString unchanged.
		if (StringUtils.isEmpty(jsonString)) {
			return defaultValue;
		} else {
			String jsStr = jsonString;
			for (String currentKey : keys) {
				jsStr = optString(jsStr, currentKey, defaultValue);
				if (jsStr == null) {
					return defaultValue;
				}
			}
			return jsStr;
		}
	}

	/**
	 * 安全地从json中获取long
	 * 
	 * @param json
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the long value
	 */
	public static long optLong(JSONObject json, String key, long defaultValue) {
		// The boxed default is never null here, so unboxing the result cannot throw.
		return optLong(json, key, Long.valueOf(defaultValue));
	}

	/**
	 * 安全地从json字符串中获取long
	 * 
	 * @param json
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the long value
	 */
	public static long optLong(String json, String key, long defaultValue) {
		return optLong(json, key, Long.valueOf(defaultValue));
	}

	/**
	 * 安全地从json中获取Integer
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the Integer value
	 */
	public static Integer optInt(JSONObject jsonObj, String key,
			Integer defaultValue) {
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				return jsonObj.getInt(key);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json字符串中获取Integer
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the Integer value
	 */
	public static Integer optInt(String jsonStr, String key,
			Integer defaultValue) {
		if (StringUtils.isEmpty(jsonStr)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonStr);
				return optInt(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json中获取int
	 * 
	 * @param json
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the int value
	 */
	public static int optInt(JSONObject json, String key, int defaultValue) {
		return optInt(json, key, Integer.valueOf(defaultValue));
	}

	/**
	 * 安全地从json字符串中获取int
	 * 
	 * @param json
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the int value
	 */
	public static int optInt(String json, String key, int defaultValue) {
		return optInt(json, key, Integer.valueOf(defaultValue));
	}

	/**
	 * 安全地从json中获取Double。如果失败会返回默认值
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the Double value
	 */
	public static Double optDouble(JSONObject jsonObj, String key,
			Double defaultValue) {
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				return jsonObj.getDouble(key);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json字符串中获取Double。如果失败会返回默认值
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the Double value
	 */
	public static Double optDouble(String jsonStr, String key,
			Double defaultValue) {
		if (StringUtils.isEmpty(jsonStr)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonStr);
				return optDouble(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json中获取double
	 * 
	 * @param json
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the double value
	 */
	public static double optDouble(JSONObject json, String key,
			double defaultValue) {
		return optDouble(json, key, Double.valueOf(defaultValue));
	}

	/**
	 * 安全地从json字符串中获取double
	 * 
	 * @param json
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the double value
	 */
	public static double optDouble(String json, String key, double defaultValue) {
		return optDouble(json, key, Double.valueOf(defaultValue));
	}

	/**
	 * 安全地从json中获取String
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the String value
	 */
	public static String optString(JSONObject jsonObj, String key,
			String defaultValue) {
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				// getString also returns non-string values, such as numbers or nested objects, as
				// their JSON text. optStringPath and optMap depend on this.
				return jsonObj.getString(key);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json字符串中获取String
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the String value
	 */
	public static String optString(String jsonString, String key,
			String defaultValue) {
		if (StringUtils.isEmpty(jsonString)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonString);
				return optString(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json中获取String数组
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the String array
	 */
	public static String[] optStringArray(JSONObject jsonObj, String key,
			String[] defaultValue) {
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				JSONArray jsArr = jsonObj.getJSONArray(key);
				if (jsArr != null) {
					// The JSON array's length sets the result size, so an empty JSON array gives
					// an empty String[] rather than the default. Elements are read with getString,
					// so numbers come back as text.
					String[] strings = new String[jsArr.length()];
					for (int i = 0; i < jsArr.length(); i++) {
						strings[i] = jsArr.getString(i);
					}
					return strings;
				} else {
					return defaultValue;
				}
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json字符串中获取String数组
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the String array
	 */
	public static String[] optStringArray(String jsonString, String key,
			String[] defaultValue) {
		if (StringUtils.isEmpty(jsonString)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonString);
				return optStringArray(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json中获取String的列表
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the List of String
	 */
	public static List<String> optStringList(JSONObject jsonObj, String key,
			List<String> defaultValue) {
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				JSONArray jsArr = jsonObj.getJSONArray(key);
				if (jsArr != null) {
					// On success this always returns a new list, never the instance passed as
					// defaultValue.
					List<String> strings = new ArrayList<String>();
					for (int i = 0; i < jsArr.length(); i++) {
						strings.add(jsArr.getString(i));
					}
					return strings;
				} else {
					return defaultValue;
				}
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json字符串中获取String的列表
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the List of String
	 */
	public static List<String> optStringList(String jsonString, String key,
			List<String> defaultValue) {
		if (StringUtils.isEmpty(jsonString)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonString);
				return optStringList(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json中获取json对象
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the JSONObject value
	 */
	public static JSONObject optJSONObject(JSONObject jsonObj, String key,
			JSONObject defaultValue) {
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				return jsonObj.getJSONObject(key);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json字符串中获取json对象
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the JSONObject value
	 */
	public static JSONObject optJSONObject(String jsonString, String key,
			JSONObject defaultValue) {
		if (StringUtils.isEmpty(jsonString)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonString);
				return optJSONObject(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地连续从json中获取JSONObject,JSONObject .如果某个键不存在或出异常则返回默认值
	 * 举例,<code>{"a":{"b":"c"}}</code><br />
	 * 将key写为a,b即可得到c<br />
	 * 如果要找的值的键为b，则key为b
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param defaultValue
	 *            默认值
	 * @param keys
	 *            要连续取得的键
	 * @return
	 */
	public static JSONObject optJSONObjectPath(JSONObject jsonObj,
			JSONObject defaultValue, String... keys) {
		// An empty keys array returns defaultValue, not jsonObj itself.
		if (jsonObj == null || ArrayUtils.isEmpty(keys)) {
			return defaultValue;
		} else {
			JSONObject jsObject = jsonObj;
			for (String key : keys) {
				// A missing intermediate key replaces the current object with defaultValue, and
				// the walk then continues inside defaultValue. With a null default it stops at
				// once and returns null.
				jsObject = optJSONObject(jsObject, key, defaultValue);
				if (jsObject == null) {
					return defaultValue;
				}
			}
			return jsObject;
		}
	}

	/**
	 * 安全地连续从json中获取JSONObject,JSONObject .如果某个键不存在或出异常则返回默认值
	 * 举例,<code>{"a":{"b":"c"}}</code><br />
	 * 将key写为a,b即可得到c<br />
	 * 如果要找的值的键为b，则key为b
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param defaultValue
	 *            默认值
	 * @param keys
	 *            要连续取得的键
	 * @return
	 */
	public static JSONObject optJSONObjectPath(String jsonString,
			JSONObject defaultValue, String... keys) {
		if (StringUtils.isEmpty(jsonString)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonString);
				return optJSONObjectPath(jsObject, defaultValue, keys);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json中获取json数组
	 * 
	 * @param jsonObj
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static JSONArray optJSONArray(JSONObject jsonObj, String key,
			JSONArray defaultValue) {
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				return jsonObj.getJSONArray(key);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json字符串中获取json数组
	 * 
	 * @param jsonString
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static JSONArray optJSONArray(String jsonString, String key,
			JSONArray defaultValue) {
		if (StringUtils.isEmpty(jsonString)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonString);
				return optJSONArray(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json中获取boolean
	 * 
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the boolean value
	 */
	public static boolean optBoolean(JSONObject jsonObj, String key,
			Boolean defaultValue) {
		// defaultValue is a Boolean that is unboxed on return. A null default throws
		// NullPointerException whenever the default is used.
		if (jsonObj == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		} else {
			try {
				return jsonObj.getBoolean(key);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 安全地从json字符串中获取boolean
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param key
	 *            要找的键
	 * @param defaultValue
	 *            异常时候的默认值
	 * @return the boolean value
	 */
	public static boolean optBoolean(String jsonString, String key,
			Boolean defaultValue) {
		if (StringUtils.isEmpty(jsonString)) {
			return defaultValue;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonString);
				return optBoolean(jsObject, key, defaultValue);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return defaultValue;
			}
		}
	}

	/**
	 * 解析一个Map<String,String>
	 * 
	 * @param jsonObj
	 * @param key
	 * @return
	 */
	public static Map<String, String> optMap(JSONObject jsonObj, String key) {
		// The value under key is read as text (a nested object comes back serialized) and parsed
		// again into a flat map. A missing key gives null.
		String mapString = optString(jsonObj, key, null);
		return jsonToMap(mapString);
	}

	/**
	 * 解析一个Map<String,String>
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static Map<String, String> optMap(String jsonString, String key) {
		// Unlike the other String overloads, null and empty input differ here. Null gives null,
		// empty gives an empty map, and unparsable text gives null.
		if (jsonString == null) {
			return null;
		} else if (jsonString.length() == 0) {
			return new HashMap<String, String>();
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsonString);
				return optMap(jsObject, key);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return null;
			}
		}
	}

	/**
	 * 把json转成Map对象
	 * 
	 * @param jsObject
	 * @return
	 */
	public static Map<String, String> jsonToMap(JSONObject jsObject) {
		if (jsObject == null) {
			return null;
		} else {
			// All values are flattened to strings, so nested objects and arrays appear as JSON
			// text. Empty keys are dropped by putNonBlankKey.
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = jsObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Keys come from the object's own iterator, so a key is always present. The ""
				// default only covers values getString rejects.
				String value = optString(jsObject, key, "");
				MapUtils.putNonBlankKey(map, key, value);
			}
			return map;
		}
	}

	/**
	 * 把json封装的String转成Map对象
	 * 
	 * @param jsString
	 * @return
	 */
	public static Map<String, String> jsonToMap(String jsString) {
		// Empty or unparsable input gives null, not an empty map.
		if (StringUtils.isEmpty(jsString)) {
			return null;
		} else {
			try {
				JSONObject jsObject = new JSONObject(jsString);
				return JSONUtils.jsonToMap(jsObject);
			} catch (JSONException e) {
				if (printErrors) {
					e.printStackTrace();
				}
				return null;
			}
		}
	}
}
