/*
 * Holds a list of records, each a flat DataEntity of strings and int flags, with plain getters and
 * setters that store and return values unchanged. The outer bean's data is a List of these
 * entries, so an empty list and a null list are different states that callers have to tell apart.
 * DataEntity is Serializable and has no nested reference fields, so serializing an entry needs
 * only its strings and ints. For the same to hold for the whole list, the list must be a
 * serializable implementation.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

public class RegisterHistoryBean extends BaseBean{

    /**
     * Null until setData is called. getData returns the stored list itself, so callers that modify
     * it change this bean's contents.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Shares several field names with RegisterDetailBean.DataEntity, but it is a separate class
     * with fewer fields, and it uses department where the detail class uses dept; nothing here
     * copies values between them. With no serialVersionUID, any field change alters the computed
     * one and breaks reading older serialized entries.
     */
    public static class DataEntity implements Serializable{

        /**
         * isComment and the four button fields are ints that read 0 when never set, so absence
         * cannot be told from an explicit 0.
         */
        private int isComment;
        private String id;
        private String tpid;
        private String upid;
        private String pyid;
        private String paystatus;
        private String status;
        private String doctor;
        private String department;
        private String date;
        private String name;
        private String statusText;
        private String statusColor;
        private String hospital;
        /**
         * fee is a string; this class does no parsing or validation of it.
         */
        private String fee;
        private int payButton;
        private String payButtonText;
        private int cancelButton;
        private String cancelButtonText;
        private String cancelConfirmTips;
        private int commentButton;
        private String subject;
        private String hid;
        private int refundButton;
        private String refundButtonText;

        /**
         * Accessors are not in field order, and setCancelConfirmTips sits among the getters; each
         * still touches only its own field.
         */
        public String getCancelButtonText() {
            return cancelButtonText;
        }

        public String getCancelConfirmTips() {
            return cancelConfirmTips;
        }

        public void setCancelConfirmTips(String cancelConfirmTips) {
            this.cancelConfirmTips = cancelConfirmTips;
        }

        public int getIsComment() {
            return isComment;
        }

        public String getId() {
            return id;
        }

        public String getTpid() {
            return tpid;
        }

        public String getUpid() {
            return upid;
        }

        public String getPyid() {
            return pyid;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public String getStatus() {
            return status;
        }

        public String getDoctor() {
            return doctor;
        }

        public String getDepartment() {
            return department;
        }

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getHospital() {
            return hospital;
        }

        public String getFee() {
            return fee;
        }

        public int getPayButton() {
            return payButton;
        }

        public String getPayButtonText() {
            return payButtonText;
        }

        public int getCancelButton() {
            return cancelButton;
        }

        /**
         * commentButton has its own getter and setter, separate from isComment. The two ints are
         * independent, and neither is derived from the other.
         */
        public int getCommentButton() {
            return commentButton;
        }

        public String getSubject() {
            return subject;
        }

        public String getHid() {
            return hid;
        }

        /**
         * refundButton and refundButtonText, like the pay and cancel pairs, are set separately,
         * and nothing keeps the text consistent with the int.
         */
        public int getRefundButton() {
            return refundButton;
        }

        public String getRefundButtonText() {
            return refundButtonText;
        }

        public void setCancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTpid(String tpid) {
            this.tpid = tpid;
        }

        public void setUpid(String upid) {
            this.upid = upid;
        }

        public void setPyid(String pyid) {
            this.pyid = pyid;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDoctor(String doctor) {
            this.doctor = doctor;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setPayButton(int payButton) {
            this.payButton = payButton;
        }

        public void setPayButtonText(String payButtonText) {
            this.payButtonText = payButtonText;
        }

        public void setCancelButton(int cancelButton) {
            this.cancelButton = cancelButton;
        }

        public void setCommentButton(int commentButton) {
            this.commentButton = commentButton;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public void setRefundButton(int refundButton) {
            this.refundButton = refundButton;
        }

        public void setRefundButtonText(String refundButtonText) {
            this.refundButtonText = refundButtonText;
        }
    }
}
