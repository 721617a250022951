/*
 * Holds one patient record of uid, upIDCode, upName and upid, all Strings matching the sample JSON
 * keys. Unlike its sibling beans, it does not extend BaseBean, so it carries only this data block.
 */
package cn.pelvitia.ln12320.bean;

public class RealNamePatientBean {

    /**
     * data : {"uid":"","upIDCode":"","upName":"","upid":""}
     */

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, without implementing Serializable. Every field is null until set, and nothing
     * checks the format of upIDCode.
     */
    public static class DataEntity {
        /**
         * uid :
         * upIDCode :
         * upName :
         * upid :
         */

        private String uid;
        private String upIDCode;
        private String upName;
        private String upid;

        public String getUid() {
            return uid;
        }

        public String getUpIDCode() {
            return upIDCode;
        }

        public String getUpName() {
            return upName;
        }

        public String getUpid() {
            return upid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUpIDCode(String upIDCode) {
            this.upIDCode = upIDCode;
        }

        public void setUpName(String upName) {
            this.upName = upName;
        }

        public void setUpid(String upid) {
            this.upid = upid;
        }
    }
}
