/*
 * Holds one patient's detail record with the fields id, name, gender, age, idtype, idcode, dob,
 * phone and healthCard, all Strings with getters only.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 就诊人详情
 */
public class PatientDetailBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * age is a String here too, so any numeric use needs parsing by the caller, which must
         * handle null or non-numeric text.
         */
        private String id;
        private String name;
        private String gender;
        private String age;
        private String idtype;
        private String idcode;
        private String dob;
        private String phone;
        private String healthCard;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getIdtype() {
            return idtype;
        }

        public String getIdcode() {
            return idcode;
        }

        public String getDob() {
            return dob;
        }

        public String getPhone() {
            return phone;
        }

        public String getHealthCard() {
            return healthCard;
        }
    }
}
