/*
 * Holds a single boolean result, read and written through a getter and a setter.
 */
package cn.pelvitia.ln12320.message;

public class VerifyResultEvent {
    boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
