/*
 * Response whose data is a list of integer payment-mode codes, exposed through getData and null
 * when absent.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医院支持的支付方式
 */
public class PayModesBean extends BaseBean implements Serializable {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
