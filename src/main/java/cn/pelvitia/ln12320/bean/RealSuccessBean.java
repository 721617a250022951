/*
 * Wraps one DataEntity of fourteen String fields, whose keys are listed in the comment above the
 * data field. The class forwards nothing and checks nothing: each getter returns what its setter
 * stored, and any field never set reads null. DataEntity does not implement Serializable, so only
 * the outer type could carry it through Java serialization, and only if BaseBean allows it.
 */
package cn.pelvitia.ln12320.bean;

/**
 * 实名认证成功
 */
public class RealSuccessBean extends BaseBean {
    /**
     * respInfo :
     * batchNo :
     * sendTime :
     * sendSeqId :
     * merchantId :
     * terminalId :
     * subTransType :
     * transType :
     * respCode :
     * psem :
     * currencyCode :
     * accNo :
     * bizType :
     * url :
     */
    private DataEntity data;

    /**
     * Returns the stored object itself; null until setData is called.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created alone. Its fields are independent Strings with no
     * parsing, so sendTime is text rather than a date value.
     */
    public static class DataEntity {
        private String respInfo;
        private String batchNo;
        private String sendTime;
        private String sendSeqId;
        private String merchantId;
        private String terminalId;
        private String subTransType;
        private String transType;
        /**
         * respCode and respInfo are stored separately. Nothing here derives one from the other or
         * decides an outcome from either, so callers compare respCode with equals on the exact
         * code text.
         */
        private String respCode;
        private String psem;
        private String currencyCode;
        private String accNo;
        private String bizType;
        /**
         * A plain String with no URL parsing or validation. Malformed text is stored unchanged and
         * fails only where a caller parses it.
         */
        private String url;

        public String getRespInfo() {
            return respInfo;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getSendSeqId() {
            return sendSeqId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getSubTransType() {
            return subTransType;
        }

        public String getTransType() {
            return transType;
        }

        public String getRespCode() {
            return respCode;
        }

        public String getPsem() {
            return psem;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getAccNo() {
            return accNo;
        }

        public String getBizType() {
            return bizType;
        }

        public String getUrl() {
            return url;
        }

        public void setRespInfo(String respInfo) {
            this.respInfo = respInfo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setSendSeqId(String sendSeqId) {
            this.sendSeqId = sendSeqId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }

        public void setSubTransType(String subTransType) {
            this.subTransType = subTransType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public void setPsem(String psem) {
            this.psem = psem;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setAccNo(String accNo) {
            this.accNo = accNo;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
