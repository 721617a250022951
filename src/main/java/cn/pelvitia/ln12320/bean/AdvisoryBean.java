/*
 * Consultation list reply: an integer online beside a list of records. Every record field is a
 * string as received, including read and replyStatus, so any check on them compares strings.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询记录列表
 */
public class AdvisoryBean extends BaseBean implements Serializable {

    private int online;
    private List<DataEntity> data;

    public int getOnline() {
        return online;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Records have getters only, so they are read as received.
     */
    public static class DataEntity implements Serializable {
        private String id;
        private String read;
        private String replyStatus;
        private String created;
        private String cDesc;
        private String replyContent;

        public String getId() {
            return id;
        }

        public String getRead() {
            return read;
        }

        public String getReplyStatus() {
            return replyStatus;
        }

        public String getCreated() {
            return created;
        }

        public String getCDesc() {
            return cDesc;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
