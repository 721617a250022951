/*
 * Immutable event whose single string is compared by receivers, such as the "update" check in the
 * user center.
 */
package cn.pelvitia.ln12320.bean;

/**
 * EventBus 事件：mMsg 为动作名称
 */
public class MessageEvent {

    private String mMsg;

    public MessageEvent(String msg) {
        this.mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
