/*
 * Holds a fee breakdown entirely as strings: the outer object's single data field carries a
 * DataBean, which holds amounts, descriptive text and a list of OtherFeeListBean line items, each
 * with fee, num and title. Nothing here computes or checks a value. Every field is stored and
 * returned exactly as set, so any relation between totalFee, shouldPay, regFee, treatFee, otherFee
 * and Coupon must be kept by whoever fills the bean.
 */
package cn.pelvitia.ln12320.bean;

import java.util.List;

public class UpdateFeeBean extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Coupon starts with a capital letter while its accessors are getCoupon and setCoupon. A
         * mapping by field name therefore sees Coupon, while a mapping by bean property sees
         * coupon; keep both in mind before renaming.
         */
        private String Coupon;
        private String feeInfo;
        private String otherFee;
        private String otherFeeInfo;
        private String regFee;
        private String shouldPay;
        private String totalFee;
        private String treatFee;
        /**
         * Stays null until setOtherFeeList is called, so code iterating getOtherFeeList needs a
         * null check.
         */
        private List<OtherFeeListBean> otherFeeList;

        public String getCoupon() {
            return Coupon;
        }

        public String getFeeInfo() {
            return feeInfo;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public String getOtherFeeInfo() {
            return otherFeeInfo;
        }

        public List<OtherFeeListBean> getOtherFeeList() {
            return otherFeeList;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getShouldPay() {
            return shouldPay;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getTreatFee() {
            return treatFee;
        }

        public void setCoupon(String Coupon) {
            this.Coupon = Coupon;
        }

        public void setFeeInfo(String feeInfo) {
            this.feeInfo = feeInfo;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        public void setOtherFeeInfo(String otherFeeInfo) {
            this.otherFeeInfo = otherFeeInfo;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * through getOtherFeeList.
         */
        public void setOtherFeeList(List<OtherFeeListBean> otherFeeList) {
            this.otherFeeList = otherFeeList;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTreatFee(String treatFee) {
            this.treatFee = treatFee;
        }

        public static class OtherFeeListBean {

            private String fee;
            /**
             * num is text like every other field, so a count here is never parsed or validated by
             * this class.
             */
            private String num;
            private String title;

            public String getFee() {
                return fee;
            }

            public String getNum() {
                return num;
            }

            public String getTitle() {
                return title;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
