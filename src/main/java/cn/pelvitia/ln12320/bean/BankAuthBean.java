/*
 * Three client-set strings with setters only; unlike the reply classes, it neither extends
 * BaseBean nor implements Serializable.
 */
package cn.pelvitia.ln12320.bean;

/**
 * 银行卡认证信息，以 JSON 传给认证接口
 */
public class BankAuthBean {

    private String bankCard;
    private String phone;
    private String validCode;

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
