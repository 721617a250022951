/*
 * Declares no members of its own, so it carries only what BaseBean has.
 */
package cn.pelvitia.ln12320.bean;

public class LiveStatusBean extends BaseBean {
}
