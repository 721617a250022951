/*
 * Holds a list of messages; each DataEntity has text fields, a read value, an integer type and a
 * String msgType, plus a nested ParamsEntity with ids and a url.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class NewsBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String id;
        private String uid;
        private String title;
        private String text;
        private String time;
        /**
         * Kept as a String, not a boolean, so read status must be tested by comparing its text;
         * null when the field is missing.
         */
        private String read;
        /**
         * Two type fields exist side by side: type is an int and msgType a String, each read
         * through its own getter.
         */
        private int type;
        private String msgType;
        private ParamsEntity params;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

        public String getRead() {
            return read;
        }

        public int getType() {
            return type;
        }

        public String getMsgType() {
            return msgType;
        }

        public ParamsEntity getParams() {
            return params;
        }

        /**
         * Every message uses this one shape, so fields a given message does not carry stay null;
         * params itself is null when absent.
         */
        public static class ParamsEntity implements Serializable {
            private String id;
            private String hid;
            private String tpid;
            private String upid;
            private String cid;
            private String url;

            public String getId() {
                return id;
            }

            public String getHid() {
                return hid;
            }

            public String getTpid() {
                return tpid;
            }

            public String getUpid() {
                return upid;
            }

            public String getCid() {
                return cid;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
