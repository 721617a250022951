/*
 * Wraps one DataEntity record of ten String fields, reached through getData, with plain accessors
 * and no logic. Because every field is a String, each reads null until it is set.
 */
package cn.pelvitia.ln12320.bean;

public class DoctorEvaluateBean extends BaseBean {

    /**
     * A single object that is null until setData is called; callers must check it before reading
     * any field.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Does not declare Serializable, unlike the entities in CheckListBean and CommentBean. The
     * identifier fields (rid, did, dmid, hid) and the display fields are independent values, and
     * nothing here checks that they refer to the same record.
     */
    public static class DataEntity {

        private String rid;
        private String did;
        private String dmid;
        private String hid;
        /**
         * Kept as a String, so any date handling must parse it and cope with null or a malformed
         * value.
         */
        private String regTime;
        private String doctorName;
        private String doctorTitle;
        private String doctorImage;
        private String departmentName;
        private String departmentParent;


        public String getDepartmentName() {
            return departmentName;
        }

        public String getDepartmentParent() {
            return departmentParent;
        }

        public String getDid() {
            return did;
        }

        public String getDmid() {
            return dmid;
        }

        public String getDoctorImage() {
            return doctorImage;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorTitle() {
            return doctorTitle;
        }

        public String getHid() {
            return hid;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getRid() {
            return rid;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setDepartmentParent(String departmentParent) {
            this.departmentParent = departmentParent;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setDmid(String dmid) {
            this.dmid = dmid;
        }

        public void setDoctorImage(String doctorImage) {
            this.doctorImage = doctorImage;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setDoctorTitle(String doctorTitle) {
            this.doctorTitle = doctorTitle;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }
    }
}
