/*
 * Holds a single DataEntity of strings plus one boolean, each behind a getter and setter that
 * store and return the value as given. Unlike the other Register beans, neither class here
 * implements Serializable, so a DataEntity cannot go through Java object serialization as it
 * stands. Amounts such as total, Coupon and shouldPay are strings, and nothing in the class checks
 * or relates them.
 */
package cn.pelvitia.ln12320.bean;

public class RegisterHospitalBean extends BaseBean{

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String hospOrderId;
        private String id;
        private String upid;
        private String pyId;
        private String tradeNo;
        private String total;
        /**
         * The field name starts with a capital letter. setCoupon assigns it without this because
         * the lowercase parameter does not shadow it, and getCoupon exposes it under the usual
         * capitalized property name.
         */
        private String Coupon;
        private String shouldPay;
        private String stime;
        private String etime;
        /**
         * A second order-id field, separate from hospOrderId. Each has its own getter and setter,
         * so setting one leaves the other unchanged, and code that reads the wrong one gets null.
         */
        private String HOSP_ORDER_ID;
        private String medId;
        private String regAddress;
        private String sortNo;
        /**
         * Declared boolean, so its getter uses the is prefix (isRegTime), and it reads false when
         * never set.
         */
        private boolean regTime;
        private String cardNo;

        public String getCardNo() {
            return cardNo;
        }

        public String getCoupon() {
            return Coupon;
        }

        public String getEtime() {
            return etime;
        }

        public String getHOSP_ORDER_ID() {
            return HOSP_ORDER_ID;
        }

        public String getHospOrderId() {
            return hospOrderId;
        }

        public String getId() {
            return id;
        }

        public String getMedId() {
            return medId;
        }

        public String getPyId() {
            return pyId;
        }

        public String getRegAddress() {
            return regAddress;
        }

        public String getShouldPay() {
            return shouldPay;
        }

        public String getSortNo() {
            return sortNo;
        }

        public String getStime() {
            return stime;
        }

        public String getTotal() {
            return total;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getUpid() {
            return upid;
        }

        public boolean isRegTime() {
            return regTime;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCoupon(String coupon) {
            Coupon = coupon;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        /**
         * The parameter is named hospOrderNo, but the value goes into HOSP_ORDER_ID, not
         * hospOrderId.
         */
        public void setHOSP_ORDER_ID(String hospOrderNo) {
            HOSP_ORDER_ID = hospOrderNo;
        }

        public void setHospOrderId(String hospOrderId) {
            this.hospOrderId = hospOrderId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMedId(String medId) {
            this.medId = medId;
        }

        public void setPyId(String pyId) {
            this.pyId = pyId;
        }

        public void setRegAddress(String regAddress) {
            this.regAddress = regAddress;
        }

        public void setRegTime(boolean regTime) {
            this.regTime = regTime;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setUpid(String upid) {
            this.upid = upid;
        }
    }
}
