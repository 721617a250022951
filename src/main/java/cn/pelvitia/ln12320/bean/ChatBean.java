/*
 * Holds one consultation record and its conversation: DataEntity carries the header fields for the
 * consultation and the patient, and its list holds the messages in list order.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询详情与对话
 */
public class ChatBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Header fields are plain Strings, including created and upAge, so any date or number
     * formatting is left to the caller.
     */
    public static class DataEntity implements Serializable {
        private String cid;
        private String module;
        private String patient;
        private String department;
        private String cDesc;
        private String created;
        private String upName;
        private String upGender;
        private String upAge;
        /**
         * Null when the response carries no messages, so code iterating it should check first.
         */
        private List<ListEntity> list;

        public String getCid() {
            return cid;
        }

        public String getModule() {
            return module;
        }

        public String getPatient() {
            return patient;
        }

        public String getDepartment() {
            return department;
        }

        public String getCDesc() {
            return cDesc;
        }

        public String getCreated() {
            return created;
        }

        public String getUpName() {
            return upName;
        }

        public String getUpGender() {
            return upGender;
        }

        public String getUpAge() {
            return upAge;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * The only class in this file with setters, so message rows can be created or changed in
         * code and not just read from a response; type, content and created are all Strings.
         */
        public static class ListEntity implements Serializable {
            private String type;
            private String content;
            private String created;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }
        }
    }
}
