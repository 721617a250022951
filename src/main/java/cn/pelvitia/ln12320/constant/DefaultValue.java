/*
 * Holds the string flags "1" and "0" that stand for true and false values.
 */
package cn.pelvitia.ln12320.constant;

/**
 * 一些默认值
 */
public class DefaultValue {
    public static final String TRUE_VALUE = "1";
    public static final String FALSE_VALUE = "0";
}
