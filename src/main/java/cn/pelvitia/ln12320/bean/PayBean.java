/*
 * Response wrapper whose data holds one payStr string from the order call, returned unchanged by
 * getPayStr.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 支付宝下单结果
 */
public class PayBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String payStr;

        public String getPayStr() {
            return payStr;
        }
    }
}
