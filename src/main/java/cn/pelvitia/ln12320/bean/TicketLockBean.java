/*
 * Holds one DataEntity of string and int fields behind plain getters and setters that store and
 * return values unchanged. Its amount fields (total, Coupon, shouldPay) are strings. Several of
 * its field names overlap with RegisterHospitalBean's DataEntity, but the two classes are
 * separate, and nothing here converts one to the other.
 */
package cn.pelvitia.ln12320.bean;

public class TicketLockBean extends BaseBean{

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String id;
        private String hospOrderId;
        private String pyId;
        private String tradeNo;
        private String total;
        /**
         * Capitalized field name; setCoupon writes it without this because the lowercase parameter
         * does not shadow it.
         */
        private String Coupon;
        private String shouldPay;
        private int type;
        /**
         * endTime and type are ints that read 0 when never set. This class states no unit for
         * endTime, gives no meaning to type values, and does no range checks.
         */
        private int endTime;
        private String upid;

        public String getCoupon() {
            return Coupon;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getHospOrderId() {
            return hospOrderId;
        }

        public String getId() {
            return id;
        }

        public String getPyId() {
            return pyId;
        }

        public String getShouldPay() {
            return shouldPay;
        }

        public String getTotal() {
            return total;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public int getType() {
            return type;
        }

        public String getUpid() {
            return upid;
        }

        public void setCoupon(String coupon) {
            Coupon = coupon;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setHospOrderId(String hospOrderId) {
            this.hospOrderId = hospOrderId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPyId(String pyId) {
            this.pyId = pyId;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpid(String upid) {
            this.upid = upid;
        }
    }
}
