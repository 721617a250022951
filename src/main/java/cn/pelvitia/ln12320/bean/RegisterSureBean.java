/*
 * Holds one DataBean whose scalar fields sit beside a nested BillBean, a PlatformBean and two
 * lists, one of OtherFeeListBean entries and one of PayWaysBean entries. All members are private
 * fields behind getters and setters that store and return references as given, with no copies or
 * checks. None of these classes implements Serializable. Two fields, allow and type, are typed
 * Object, so their runtime class depends on whatever sets them. Only feeInfo has an initializer;
 * every other field starts at null, 0 or 0.0.
 */
package cn.pelvitia.ln12320.bean;

import java.util.List;

public class RegisterSureBean extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Typed Object, so it can hold a value of any class. Callers have to check with instanceof
         * before casting, or a wrong guess throws ClassCastException.
         */
        private Object allow;
        private BillBean bill;
        private String date;
        private String department;
        private String did;
        private String dmid;
        private String doctor;
        private String fee;
        /**
         * Initialized to an empty string rather than null, so getFeeInfo can be concatenated or
         * have methods called on it without a null check, until setFeeInfo(null) is called.
         */
        private String feeInfo = "";
        private String hid;
        private String hospital;
        /**
         * isSetFee is an int, not a boolean. It reads 0 when never set, and this class gives no
         * meaning to other values.
         */
        private int isSetFee;
        private String otherFee;
        /**
         * otherFeeList and payWays are stored as the very list objects passed to their setters.
         * The getters hand back the same references, so edits made through either side are shared.
         */
        private List<OtherFeeListBean> otherFeeList;
        private String pay;
        /**
         * payType is an int held apart from the payWays list, and nothing here checks that it
         * matches the type of any PayWaysBean entry.
         */
        private int payType;
        private List<PayWaysBean> payWays;
        private String period;
        private String pid;
        private PlatformBean platform;
        private String regFee;
        private String tip;
        private String tpid;
        private String treatFee;
        /**
         * Also typed Object, like allow, so the same instanceof check applies before a cast. It is
         * unrelated to BillBean.type and PayWaysBean.type, which are ints.
         */
        private Object type;
        private String updateFeeUrl;
        private String week;

        public Object getAllow() {
            return allow;
        }

        public BillBean getBill() {
            return bill;
        }

        public String getDate() {
            return date;
        }

        public String getDepartment() {
            return department;
        }

        public String getDid() {
            return did;
        }

        public String getDmid() {
            return dmid;
        }

        public String getDoctor() {
            return doctor;
        }

        public String getFee() {
            return fee;
        }

        public String getFeeInfo() {
            return feeInfo;
        }

        public String getHid() {
            return hid;
        }

        public String getHospital() {
            return hospital;
        }

        public int getIsSetFee() {
            return isSetFee;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public List<OtherFeeListBean> getOtherFeeList() {
            return otherFeeList;
        }

        public String getPay() {
            return pay;
        }

        public int getPayType() {
            return payType;
        }

        public List<PayWaysBean> getPayWays() {
            return payWays;
        }

        public String getPeriod() {
            return period;
        }

        public String getPid() {
            return pid;
        }

        public PlatformBean getPlatform() {
            return platform;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getTip() {
            return tip;
        }

        public String getTpid() {
            return tpid;
        }

        public String getTreatFee() {
            return treatFee;
        }

        public Object getType() {
            return type;
        }

        /**
         * updateFeeUrl is kept as a plain string; nothing here parses or checks it.
         */
        public String getUpdateFeeUrl() {
            return updateFeeUrl;
        }

        public String getWeek() {
            return week;
        }

        public void setAllow(Object allow) {
            this.allow = allow;
        }

        public void setBill(BillBean bill) {
            this.bill = bill;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setDmid(String dmid) {
            this.dmid = dmid;
        }

        public void setDoctor(String doctor) {
            this.doctor = doctor;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFeeInfo(String feeInfo) {
            this.feeInfo = feeInfo;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setIsSetFee(int isSetFee) {
            this.isSetFee = isSetFee;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        public void setOtherFeeList(List<OtherFeeListBean> otherFeeList) {
            this.otherFeeList = otherFeeList;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setPayWays(List<PayWaysBean> payWays) {
            this.payWays = payWays;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPlatform(PlatformBean platform) {
            this.platform = platform;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTpid(String tpid) {
            this.tpid = tpid;
        }

        public void setTreatFee(String treatFee) {
            this.treatFee = treatFee;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public void setUpdateFeeUrl(String updateFeeUrl) {
            this.updateFeeUrl = updateFeeUrl;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        /**
         * Same field names as RegisterDetailBean's BillEntity plus an id, but total_fee is a
         * double here. Showing it as a fixed-point amount needs explicit formatting; for example,
         * String.format("%.2f", 12.5) gives 12.50, while plain string conversion gives 12.5.
         */
        public static class BillBean {

            private int type;
            private String subject;
            /**
             * When unset it reads 0.0, which cannot be told from a real zero amount.
             */
            private double total_fee;
            private String id;
            private String body;

            public String getBody() {
                return body;
            }

            public String getId() {
                return id;
            }

            public String getSubject() {
                return subject;
            }

            public double getTotal_fee() {
                return total_fee;
            }

            public int getType() {
                return type;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setTotal_fee(double total_fee) {
                this.total_fee = total_fee;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Same three string fields as RegisterDetailBean's OtherFeeListBean, but a separate,
         * non-Serializable class, so instances of one cannot be put in lists typed for the other.
         */
        public static class OtherFeeListBean {

            private String title;
            private String fee;
            private String num;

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

        /**
         * Pairs a title string with an int type; the int reads 0 when unset, and this class
         * defines no values for it.
         */
        public static class PayWaysBean {

            private String title;
            private int type;

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Three independent strings with no validation. tel is kept as text, so leading zeros or
         * separators stay exactly as set.
         */
        public static class PlatformBean {

            private String name;
            private String tel;
            private String desc;

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }
    }
}
