/*
 * Carries the health-live list on top of BaseBean as DataEntity records of string fields such as
 * lTitle, lName, lHospital, lStartTime, lOpenStatus and lid, plus lPullUrl as a list of strings.
 * Accessors store and return values unchanged, with no parsing of start time or status. The record
 * shape matches LiveAttentionBean.DataEntity except that lPullUrl is typed as List<String> here.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * intro: 健康直播列表
 */
public class LiveBean extends BaseBean {

    /**
     * Null until setData is called; getData returns this same list reference, so a caller that
     * edits it edits the bean.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One record. String fields stay null until set, and DataEntity is Serializable, so its
     * lPullUrl list must hold a serializable List implementation for serialization to succeed.
     */
    public static class DataEntity implements Serializable {
        private String lContent;
        private String lCoverImg;
        private String lDesc;
        private String lHospital;
        private String lImg;
        private String lJobs;
        private String lName;
        private String lOpenStatus;
        /**
         * A list of strings, so it may be null when never set or empty when set with no entries;
         * callers should handle both before reading element 0.
         */
        private List<String> lPullUrl;
        private String lStartTime;
        private String lTitle;
        private String lid;

        public String getLContent() {
            return lContent;
        }

        public String getLCoverImg() {
            return lCoverImg;
        }

        public String getLDesc() {
            return lDesc;
        }

        public String getLHospital() {
            return lHospital;
        }

        public String getLImg() {
            return lImg;
        }

        public String getLJobs() {
            return lJobs;
        }

        public String getLName() {
            return lName;
        }

        public String getLOpenStatus() {
            return lOpenStatus;
        }

        /**
         * Returns the stored list itself rather than a copy, so any change a caller makes to it
         * changes this entity.
         */
        public List<String> getLPullUrl() {
            return lPullUrl;
        }

        public String getLStartTime() {
            return lStartTime;
        }

        public String getLTitle() {
            return lTitle;
        }

        public String getLid() {
            return lid;
        }

        public void setLContent(String lContent) {
            this.lContent = lContent;
        }

        public void setLCoverImg(String lCoverImg) {
            this.lCoverImg = lCoverImg;
        }

        public void setLDesc(String lDesc) {
            this.lDesc = lDesc;
        }

        public void setLHospital(String lHospital) {
            this.lHospital = lHospital;
        }

        public void setLImg(String lImg) {
            this.lImg = lImg;
        }

        public void setLJobs(String lJobs) {
            this.lJobs = lJobs;
        }

        public void setLName(String lName) {
            this.lName = lName;
        }

        public void setLOlineStatus(String lOpenStatus) {
            this.lOpenStatus = lOpenStatus;
        }

        public void setLPullUrl(List<String> lPullUrl) {
            this.lPullUrl = lPullUrl;
        }

        public void setLStartTime(String lStartTime) {
            this.lStartTime = lStartTime;
        }

        public void setLTitle(String lTitle) {
            this.lTitle = lTitle;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }
    }
}
