/*
 * Single-method callback contract that hands one message string to its implementer.
 */
package cn.pelvitia.ln12320.activity.listener;

public interface SendMessageLister {

    //发送信息
    void sendMessage(String message);
}
