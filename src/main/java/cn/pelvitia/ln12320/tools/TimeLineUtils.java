/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.pelvitia.ln12320.tools;

public class TimeLineUtils {
}
