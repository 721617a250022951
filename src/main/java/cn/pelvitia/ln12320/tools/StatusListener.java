/*
 * Callback that receives an int status and returns an int result.
 */
package cn.pelvitia.ln12320.tools;

public interface StatusListener {
    int onStatus(int status);
}
