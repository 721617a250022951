/*
 * Describes a push message: the outer bean holds one DataEntity with an id, an action string, an
 * int type and a ParamEntity of further values, whose keys match the sample JSON in the class
 * comments. The classes only store values; any routing by action or type happens in callers.
 * ParamEntity implements Serializable and DataEntity does not, so the param block can be
 * serialized apart from the message around it.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

public class PushBean extends BaseBean {

    /**
     * data : {"id":"","action":"","param":{"lHospital":"","lid":"","lJobs":"","lOpenStatus":"","uid":"","lImg":"","lName":"","lTitle":""},"type":1}
     */

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * id :
         * action :
         * param : {"lHospital":"","lid":"","lJobs":"","lOpenStatus":"","uid":"","lImg":"","lName":"","lTitle":""}
         * type : 1
         */

        private String id;
        private String action;
        private ParamEntity param;
        /**
         * A primitive int, so it reads 0 when never set, while the sample shows 1. Callers cannot
         * tell a missing type from an explicit 0.
         */
        private int type;

        public String getId() {
            return id;
        }

        public String getAction() {
            return action;
        }

        public ParamEntity getParam() {
            return param;
        }

        public int getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setParam(ParamEntity param) {
            this.param = param;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Static nested and Serializable, so it can be created alone and passed through Java
         * serialization without its DataEntity.
         */
        public static class ParamEntity implements Serializable{
            /**
             * lHospital :
             * lid :
             * lJobs :
             * lOpenStatus :
             * uid :
             * lImg :
             * lName :
             * lTitle :
             */

            private String lHospital;
            private String lJobs;
            private String lOpenStatus;
            private String lid;
            private String uid;
            private String lImg;
            private String lName;
            private String lTitle;
            /**
             * url and lPullUrl are not among the keys listed in the sample above. They stay null
             * unless set, so readers must handle null.
             */
            private String url;

            public String getLHospital() {
                return lHospital;
            }

            public String getLJobs() {
                return lJobs;
            }

            public String getLOpenStatus() {
                return lOpenStatus;
            }

            public String getLid() {
                return lid;
            }

            public String getUid() {
                return uid;
            }

            public String getLImg() {
                return lImg;
            }

            public String getLName() {
                return lName;
            }

            public String getLTitle() {
                return lTitle;
            }

            public void setLHospital(String lHospital) {
                this.lHospital = lHospital;
            }

            public void setLJobs(String lJobs) {
                this.lJobs = lJobs;
            }

            public void setLOpenStatus(String lOpenStatus) {
                this.lOpenStatus = lOpenStatus;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setLImg(String lImg) {
                this.lImg = lImg;
            }

            public void setLName(String lName) {
                this.lName = lName;
            }

            public void setLTitle(String lTitle) {
                this.lTitle = lTitle;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * An ordinary field, though it is declared after the methods. Its getter keeps the
             * lowercase l in getlPullUrl, unlike getLName and the other getters, so lookups by
             * accessor name need that exact spelling. The getter returns the stored list itself,
             * not a copy.
             */
            private List<String> lPullUrl;

            public List<String> getlPullUrl() {
                return lPullUrl;
            }

            public void setlPullUrl(List<String> lPullUrl) {
                this.lPullUrl = lPullUrl;
            }
        }
    }
}
