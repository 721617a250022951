/*
 * Holds one patient card: card number, hospital code, cid, card type and hName. The fields are
 * public and also wrapped by getters and setters, so code may read or write them either way, and
 * the accessors add no checks.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

public class PatientCardBean implements Serializable {
    public String cardNo; //卡号
    public String hid; //医院编码
    public String cid;
    public String cardType;//卡类型
    public String hName;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCid() {

        return cid;
    }

    public String getHid() {
        return hid;
    }

    public String gethName() {
        return hName;
    }


    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }
}
