/*
 * Wraps one article record on top of BaseBean: a single DataEntity, not a list, holding content,
 * name, publish time and id, all as strings. DataEntity does not implement Serializable, unlike
 * the record classes in the list beans.
 */
package cn.pelvitia.ln12320.bean;

/**
 * Desc: 卫生新闻公告详情bean
 * intro: 卫生新闻公告详情
 */
public class NewsDetailBean extends BaseBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String artContent;
        private String artName;
        /**
         * Kept as text; nothing here parses it into a date, so its format is whatever was set.
         */
        private String artPublishTime;
        private String artid;

        public String getArtContent() {
            return artContent;
        }

        public String getArtName() {
            return artName;
        }

        public String getArtPublishTime() {
            return artPublishTime;
        }

        public String getArtid() {
            return artid;
        }

        public void setArtContent(String artContent) {
            this.artContent = artContent;
        }

        public void setArtName(String artName) {
            this.artName = artName;
        }

        public void setArtPublishTime(String artPublishTime) {
            this.artPublishTime = artPublishTime;
        }

        public void setArtid(String artid) {
            this.artid = artid;
        }
    }
}
