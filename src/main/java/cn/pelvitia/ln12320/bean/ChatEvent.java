/*
 * Immutable event carrying an integer module type and an action string, set once in the
 * constructor and read through the getters.
 */
package cn.pelvitia.ln12320.bean;

/**
 * EventBus 事件：咨询模块类型与动作
 */
public class ChatEvent {

    private int mType;
    private String mAction;

    public ChatEvent(int type, String action) {
        this.mType = type;
        this.mAction = action;
    }

    public int getmType() {
        return mType;
    }

    public String getmAction() {
        return mAction;
    }
}
