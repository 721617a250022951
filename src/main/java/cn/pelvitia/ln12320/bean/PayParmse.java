/*
 * Collects the parameters of one payment request in a single mutable holder, with a getter and
 * setter per field and no logic between them. It implements Serializable and holds only Strings
 * and a long, so an instance can be written with Java serialization as a whole. Every String field
 * is null until set, while expire is a primitive long that reads 0 until set.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

public class PayParmse implements Serializable {
    private String coupon;
    private String payId;
    private String uid;
    private String patientId;
    private String type;
    private String orgId;
    /**
     * total and shouldPay are separate Strings; nothing here keeps them in step or derives one
     * from the other.
     */
    private String total;
    private String tradeNo;
    private String payType;
    private String billId;
    private String orgOrderNo;
    private String tradeDesc;
    /**
     * The only non-String field. This class does not fix its unit. A value of 0 cannot be told
     * apart from a field that was never set.
     */
    private long expire;
    private String shouldPay;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getOrgOrderNo() {
        return orgOrderNo;
    }

    public void setOrgOrderNo(String orgOrderNo) {
        this.orgOrderNo = orgOrderNo;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }
}
