/*
 * Holds one person's identity data for page setup (name, ID number and its type, a parent main
 * index, relation and phone) behind plain getters and setters. Two constructors cover a full and a
 * reduced form. Neither constructor sets idCardType, so it keeps its "01" default until
 * setIdCardType is called.
 */
package cn.pelvitia.ln12320.bean.pageinitdata;

public class ChildBean {

    /**
     * This is the same literal as Params.ID_CARD_TYPE, and every new instance starts with it
     * because no constructor overwrites it.
     */
    private String idCardType ="01";

    private String name;
    private String idCard;
    private String parentMainIndex;
    private String relation; //关系id（关系的那个值 ）
    private String phone; //手机号

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getName() {
        return name;
    }
    public String getParentMainIndex() {
        return parentMainIndex;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentMainIndex(String parentMainIndex) {
        this.parentMainIndex = parentMainIndex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public ChildBean(String name, String idCard, String relation, String parentMainIndex, String phone) {
        this.name = name;
        this.idCard = idCard;
        this.relation = relation;
        this.parentMainIndex = parentMainIndex;
        this.phone = phone;
    }
    /**
     * In the reduced form relation and phone stay null, and idCardType stays "01".
     */
    public ChildBean(String name, String idCard,String parentMainIndex) {
        this.name = name;
        this.idCard = idCard;
        this.parentMainIndex = parentMainIndex;
    }
}
