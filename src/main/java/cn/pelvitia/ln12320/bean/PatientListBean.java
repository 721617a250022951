/*
 * Holds a list of patients; each entry has text fields, two int codes (relationship and upReal), a
 * card string and a nested cardList.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 就诊人列表
 */
public class PatientListBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String id;
        private String name;
        private String idCode;
        private String phone;
        private String gender;
        private String age;
        /**
         * relationship and upReal are ints, so a value never set reads as 0.
         */
        private int relationship;
        private int upReal;
        private String card;
        /**
         * Serializing an entry with a non-empty cardList also requires each PatientCardBean
         * element to be Serializable.
         */
        private List<PatientCardBean> cardList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIdCode() {
            return idCode;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * The only setter in this bean, so phone is the single field callers can change after the
         * object is filled in.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public int getRelationship() {
            return relationship;
        }

        public int getUpReal() {
            return upReal;
        }

        public String getCard() {
            return card;
        }

        public List<PatientCardBean> getCardList() {
            return cardList;
        }
    }
}
