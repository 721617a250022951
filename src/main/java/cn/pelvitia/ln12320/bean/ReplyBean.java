/*
 * Holds a list of consultation replies, each with ucid, name, title, questiontitle, two date
 * strings, a read value and a targetUrl, all Strings with getters only.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊回复列表
 */
public class ReplyBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String ucid;
        private String name;
        private String title;
        private String questiontitle;
        /**
         * date and createDate are separate Strings with no parsing here, so callers choose which
         * to show and how to format it.
         */
        private String date;
        private String createDate;
        private String read;
        private String targetUrl;

        public String getUcid() {
            return ucid;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getQuestiontitle() {
            return questiontitle;
        }

        public String getDate() {
            return date;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getRead() {
            return read;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
