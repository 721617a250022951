/*
 * Parent of the reply classes; code and message have no setters here and are only read.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 1 表示成功，message 为服务端的提示
 */
public class BaseBean implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
