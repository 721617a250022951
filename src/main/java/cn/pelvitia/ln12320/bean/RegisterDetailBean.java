/*
 * Holds one record as a tree of plain value objects. The outer bean carries a single DataEntity,
 * which holds scalar fields plus a nested BillEntity, a RefundEntity and a list of
 * OtherFeeListBean entries. Every member is a private field behind a getter and a setter that
 * store and return the reference as given, with no checks, copies or conversions, so a null passed
 * in comes back out unchanged. The nested types implement Serializable so the whole DataEntity
 * graph can go through Java serialization; the outer class adds only the data slot to whatever
 * BaseBean supplies.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

public class RegisterDetailBean extends BaseBean{

    /**
     * Stays null until setData is called, so callers that chain getData() into a field read must
     * check for null first.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance needs no enclosing RegisterDetailBean and can be created and
     * serialized alone. No serialVersionUID is declared, so Java serialization derives one from
     * the class shape, and adding, removing or retyping a field makes previously serialized forms
     * fail to read back.
     */
    public static class DataEntity implements Serializable {

        private String id;
        private String hid;
        private String address;
        private String barcode;
        private String medicalnum;
        private String doctor;
        private String hospital;
        /**
         * Money amounts here (regfee, treatfee, fee, exemptfee, otherFee) are kept as strings, so
         * the class does no arithmetic or formatting. Any sum or comparison has to parse them
         * first and handle null or non-numeric text.
         */
        private String regfee;
        private String orderno;
        private String datetime;
        /**
         * The three button fields are int, not boolean. An int field left unset reads 0, so to
         * callers a missing value and an explicit 0 look the same.
         */
        private int cancelButton;
        private String cancelButtonText;
        private String cancelConfirmTips;
        private int payButton;
        private String payButtonText;
        private String hospayid;
        private String haddress;
        private String treatfee;
        private String fee;
        private String exemptfee;
        private String createtime;
        private String status;
        private String payno;
        private String dept;
        private String hosid;
        private String form;
        private String patientId;
        private String otherFee;
        private String paystatus;
        private String name;
        private String phone;
        /**
         * statusColor and statusText are stored as plain strings beside status. Nothing here ties
         * the three together, so setting one does not update the others.
         */
        private String statusColor;
        private String statusText;
        /**
         * bill and refund, like otherFeeList, are null unless set. Their types must stay
         * Serializable, or serializing a DataEntity that holds them throws
         * NotSerializableException.
         */
        private BillEntity bill;
        private int refundButton;
        private String refundButtonText;
        private RefundEntity refund;
        /**
         * Declared as the List interface, which is not itself Serializable, so serialization
         * succeeds only when the list object actually stored, and each element in it, is
         * serializable. The getter returns this same list, so changes made through it show up in
         * this entity.
         */
        private List<OtherFeeListBean> otherFeeList;

        public String getAddress() {
            return address;
        }

        public String getBarcode() {
            return barcode;
        }

        public BillEntity getBill() {
            return bill;
        }

        public int getCancelButton() {
            return cancelButton;
        }

        public String getCancelButtonText() {
            return cancelButtonText;
        }

        public String getCancelConfirmTips() {
            return cancelConfirmTips;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getDept() {
            return dept;
        }

        public String getDoctor() {
            return doctor;
        }

        public String getExemptfee() {
            return exemptfee;
        }

        public String getFee() {
            return fee;
        }

        public String getForm() {
            return form;
        }

        public String getHaddress() {
            return haddress;
        }

        public String getHid() {
            return hid;
        }

        public String getHosid() {
            return hosid;
        }

        public String getHospayid() {
            return hospayid;
        }

        public String getHospital() {
            return hospital;
        }

        public String getId() {
            return id;
        }

        public String getMedicalnum() {
            return medicalnum;
        }

        public String getName() {
            return name;
        }

        public String getOrderno() {
            return orderno;
        }

        /**
         * Returns the single otherFee string, which is kept apart from otherFeeList; neither is
         * computed from the other.
         */
        public String getOtherFee() {
            return otherFee;
        }

        public List<OtherFeeListBean> getOtherFeeList() {
            return otherFeeList;
        }

        public String getPatientId() {
            return patientId;
        }

        public int getPayButton() {
            return payButton;
        }

        public String getPayButtonText() {
            return payButtonText;
        }

        public String getPayno() {
            return payno;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public String getPhone() {
            return phone;
        }

        public RefundEntity getRefund() {
            return refund;
        }

        public int getRefundButton() {
            return refundButton;
        }

        public String getRefundButtonText() {
            return refundButtonText;
        }

        public String getRegfee() {
            return regfee;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTreatfee() {
            return treatfee;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setBill(BillEntity bill) {
            this.bill = bill;
        }

        public void setCancelButton(int cancelButton) {
            this.cancelButton = cancelButton;
        }

        public void setCancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
        }

        public void setCancelConfirmTips(String cancelConfirmTips) {
            this.cancelConfirmTips = cancelConfirmTips;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public void setDoctor(String doctor) {
            this.doctor = doctor;
        }

        public void setExemptfee(String exemptfee) {
            this.exemptfee = exemptfee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setForm(String form) {
            this.form = form;
        }

        public void setHaddress(String haddress) {
            this.haddress = haddress;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public void setHosid(String hosid) {
            this.hosid = hosid;
        }

        public void setHospayid(String hospayid) {
            this.hospayid = hospayid;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMedicalnum(String medicalnum) {
            this.medicalnum = medicalnum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        /**
         * Stores the caller's list reference itself, not a copy, so later edits the caller makes
         * to that list are seen through getOtherFeeList.
         */
        public void setOtherFeeList(List<OtherFeeListBean> otherFeeList) {
            this.otherFeeList = otherFeeList;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setPayButton(int payButton) {
            this.payButton = payButton;
        }

        public void setPayButtonText(String payButtonText) {
            this.payButtonText = payButtonText;
        }

        public void setPayno(String payno) {
            this.payno = payno;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRefund(RefundEntity refund) {
            this.refund = refund;
        }

        public void setRefundButton(int refundButton) {
            this.refundButton = refundButton;
        }

        public void setRefundButtonText(String refundButtonText) {
            this.refundButtonText = refundButtonText;
        }

        public void setRegfee(String regfee) {
            this.regfee = regfee;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTreatfee(String treatfee) {
            this.treatfee = treatfee;
        }

        /**
         * total_fee is a string here, unlike the double in RegisterSureBean's BillBean. Values
         * cannot move between the two classes without parsing or formatting.
         */
        public static class BillEntity implements Serializable {

            /**
             * No values for type are defined in this class; when unset it reads 0.
             */
            private int type;
            private String subject;
            private String total_fee;
            private String body;
            private String tip;

            public String getBody() {
                return body;
            }

            public String getSubject() {
                return subject;
            }

            public String getTip() {
                return tip;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public int getType() {
                return type;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Four independent string fields, all null until set. A null refund reference on
         * DataEntity means none of them is available.
         */
        public static class RefundEntity implements Serializable{

            private String cancelChannel;
            private String cancelReason;
            private String cancelTime;
            private String getTime;

            public String getCancelChannel() {
                return cancelChannel;
            }

            public String getCancelReason() {
                return cancelReason;
            }

            public String getCancelTime() {
                return cancelTime;
            }

            /**
             * The property is literally named getTime, so its accessors become getGetTime and
             * setGetTime. Renaming the field changes both accessor names.
             */
            public String getGetTime() {
                return getTime;
            }

            public void setCancelChannel(String cancelChannel) {
                this.cancelChannel = cancelChannel;
            }

            public void setCancelReason(String cancelReason) {
                this.cancelReason = cancelReason;
            }

            public void setCancelTime(String cancelTime) {
                this.cancelTime = cancelTime;
            }

            public void setGetTime(String getTime) {
                this.getTime = getTime;
            }
        }


        /**
         * One entry of otherFeeList. Its fee and num fields are strings too, so any numeric use
         * must parse them first and handle null.
         */
        public static class OtherFeeListBean implements Serializable {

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
    }
}
