package cn.pelvitia.ln12320.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/***
 * 
 * @Description: 操作Map的工具类
 */
public class MapUtils {
	private MapUtils() {
		throw new AssertionError();
	}

	/**
	 * Defaults that parseMap uses when a separator argument is null or empty.
	 */
	public static final String PAIR_SEPARATOR = ",";
	public static final String KV_SEPARATOR = ":";

	/**
	 * 判断map是否为空
	 * 
	 * @param map
	 * @return
	 */
	public static <K, V> boolean isMapEmpty(Map<K, V> map) {
		return map == null || map.size() == 0;
	}

	/**
	 * 加入键值对，若value为null或者empty则返回false,key为null或者empty也返回false
	 * 
	 * @param key
	 *            不能为null或者empty,例如json的键不能为空
	 * @param value
	 *            不能为null或者empty
	 * 
	 * @return 是否成功加入
	 */
	public static boolean putNonBlank(Map<String, String> map, String key,
			String value) {
		if (map == null || StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
			return false;
		} else {
			map.put(key, value);
			return true;
		}
	}

	/**
	 * 加入键值对（防null），若key为null或者empty则不加入。这情况下常用于Map只有键才有用，值没有任何意义的情况，否则请使用
	 * {@link #putNonBlank(Map, String, String)}
	 * 
	 * @param key
	 *            非null,非empty
	 * @param value
	 *            可为null
	 * 
	 * @return 是否成功加入
	 */
	public static boolean putNonBlankKey(Map<String, String> map, String key,
			String value) {
		if (map == null || StringUtils.isEmpty(key)) {
			return false;
		} else {
			map.put(key, value);
			return true;
		}
	}

	/**
	 * 加入键值对（防null），若存在null的情况则不加入这个pair
	 * 
	 * @param key
	 *            非null
	 * @param value
	 *            非null
	 * 
	 * @return 是否成功加入
	 */
	public static <K, V> boolean putIfBothNotNull(Map<K, V> map, K key, V value) {
		if (map == null || key == null || value == null) {
			return false;
		} else {
			map.put(key, value);
			return true;
		}
	}

	/**
	 * 加入键值对，对于值为null而言
	 * 
	 * @param key
	 *            不能为null或者empty,例如json的键不能为空
	 * @param value
	 *            可以为null或者空，
	 * @param defaultVlaue
	 *            若给出的值为null或者空，则使用这个值作为默认值。也允许为null或者空
	 * @return 是否成功放入
	 */
	public static boolean putWithDefault(Map<String, String> map, String key, String value,
			String defaultVlaue) {
		if (map == null || StringUtils.isEmpty(key)) {
			return false;
		} else {
			// A null or empty value is replaced by defaultVlaue, which may itself be null or
			// empty.
			map.put(key, StringUtils.isEmpty(value) ? defaultVlaue : value);
			return true;
		}
	}

	/**
	 * 使用默认分隔符，把Map当成json格式的数据
	 * 
	 * @param map
	 * @return
	 */
	public static String mapToJson(Map<String, String> map) {
		// A null or empty map gives null, not "{}". Keys and values are written verbatim inside
		// quotes, e.g. {a=1, b=2} becomes {"a":"1","b":"2"}, in the map's iteration order.
		if (map == null || map.size() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("{");

		for (Iterator<Entry<String, String>> it = map.entrySet().iterator(); it
				.hasNext();) {
			Entry<String, String> entry = it.next();
			sb.append("\"");
			sb.append(entry.getKey());
			sb.append("\"");

			sb.append(":");

			sb.append("\"");
			sb.append(entry.getValue());
			sb.append("\"");

			// The comma goes only between entries, so there is no trailing comma.
			if (it.hasNext()) {
				sb.append(",");
			}
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * 加入一个pair，若key为null则不加入这个pair
	 * 
	 * @param key
	 *            非null,可以为空
	 * @param value
	 *            可以为null或为空
	 * @return 是否成功加入
	 */
	public static <K, V> boolean putIfKeyNotNull(Map<K, V> map, K key, V value) {
		if (map == null || key == null) {
			return false;
		} else {
			map.put(key, value);
			return true;
		}
	}

	/**
	 * 通过值抓去key(只能是第一个)
	 * 
	 * @param map
	 * @param value
	 * @return
	 */
	public static <K, V> K keyByValue(Map<K, V> map, V value) {
		if (isMapEmpty(map)) {
			return null;
		}
		Set<Entry<K, V>> entrys = map.entrySet();
		for (Entry<K, V> entry : entrys) {
			// Returns the key of the first match in the map's iteration order, which for a HashMap
			// is not defined.
			if (ObjectUtils.isEquals(entry.getValue(), value)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * 把字符串按照一定的规则转成Map
	 * 
	 * @param params
	 *            字符串
	 * @param kvSeparator
	 *            参数名和参数值之间的分隔符
	 * @param pairSeparator
	 *            多对key-value之间的参数分隔符
	 * @param trim
	 *            是否要去除参数名和参数值的空格
	 * @return the HashMap对象，如果解析出错返回null
	 */
	public static Map<String, String> parseMap(String params, String kvSeparator,
			String pairSeparator, boolean trim) {
		if (StringUtils.isEmpty(params)) {
			return null;
		} else {
			if (StringUtils.isEmpty(kvSeparator)) {
				kvSeparator = KV_SEPARATOR;
			}
			if (StringUtils.isEmpty(pairSeparator)) {
				pairSeparator = PAIR_SEPARATOR;
			}
			Map<String, String> result = new HashMap<String, String>();
			// split takes a regular expression, so separators such as "|" or "." need escaping.
			// The default "," matches literally.
			String[] pairArray = params.split(pairSeparator);
			if (pairArray == null) {
				return null;
			} else {
				for (String pair : pairArray) {
					// Empty segments, as in "a:1,,b:2", and segments without kvSeparator are
					// skipped.
					if (StringUtils.isEmpty(pair)) {
						continue;
					}
					// Only the first kvSeparator splits a pair, so "a:b:c" gives key a and value
					// b:c.
					int index = pair.indexOf(kvSeparator);
					if (index == -1) {
						continue;
					}
					// With trim, "a:1, b : 2" gives {a=1, b=2}. Empty keys are dropped, empty
					// values are kept, and a repeated key keeps its last value.
					if (trim) {
						String key = pair.substring(0, index).trim();
						String value = pair.substring(index + 1).trim();
						putNonBlankKey(result, key, value);
					} else {
						String key = pair.substring(0, index);
						String value = pair.substring(index + 1);
						putNonBlankKey(result, key, value);
					}
				}
				return result;
			}
		}
	}

	/**
	 * 把字符串按照一定的规则转成Map
	 * 
	 * @param params
	 *            以字符串形式表示的参数表
	 * @param trim
	 *            表示是否要去除参数名和参数值的空格
	 * @return the HashMap对象，如果解析出错返回null
	 */
	public static Map<String, String> parseMap(String params, boolean trim) {
		return parseMap(params, KV_SEPARATOR, PAIR_SEPARATOR, trim);
	}

	/**
	 * 把字符串按照一定的规则转成Map
	 * 
	 * @param params
	 *            以字符串形式表示的参数表
	 * @return the HashMap对象，如果解析出错返回null
	 */
	public static Map<String, String> parseMap(String params) {
		// trim defaults to true.
		return parseMap(params, KV_SEPARATOR, PAIR_SEPARATOR, true);
	}
}
