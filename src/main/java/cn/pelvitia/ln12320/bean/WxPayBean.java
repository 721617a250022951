/*
 * Holds the order result for a payment request: appid, partnerid, noncestr, sign, timestamp and
 * prepayid, each a String passed back unchanged through its getter.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 微信下单结果
 */
public class WxPayBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String appid;
        private String partnerid;
        private String noncestr;
        private String sign;
        private String timestamp;
        private String prepayid;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getSign() {
            return sign;
        }

        /**
         * timestamp is a String here, so it can be handed on as text without conversion; any
         * numeric use needs parsing.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public String getPrepayid() {
            return prepayid;
        }
    }
}
