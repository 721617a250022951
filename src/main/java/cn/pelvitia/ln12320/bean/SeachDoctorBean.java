/*
 * Holds doctor search results; each entry carries did, dmid and hid, the doctor's name, hospital
 * and department names, a score and an image, all Strings.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生搜索结果
 */
public class SeachDoctorBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String did;
        private String dmid;
        private String hid;
        private String name;
        private String hospital;
        private String department;
        /**
         * score is a String, so sorting or comparing results numerically needs parsing, and null
         * or non-numeric text must be handled by the caller.
         */
        private String score;
        private String image;

        public String getDid() {
            return did;
        }

        public String getDmid() {
            return dmid;
        }

        public String getHid() {
            return hid;
        }

        public String getName() {
            return name;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartment() {
            return department;
        }

        public String getScore() {
            return score;
        }

        public String getImage() {
            return image;
        }
    }
}
