/*
 * Holds a list of watched entries: data is a List of DataEntity. Each entry carries descriptive
 * strings like a single WaitNoticeBean record, plus lWatchTime, lWatchType, lOpenStatus and a list
 * of pull URLs. The bean only stores values; it never sorts, filters or checks them, and data
 * stays null until set.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 观看历史
 */

public class WatchHistroyBean extends BaseBean {

    /**
     * Unlike WaitNoticeBean, whose data is one object, data here is a list. Null (never set) and
     * an empty list are separate states that callers must both handle.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Each entry implements Serializable, so it can be serialized on its own. Its lPullUrl list is
     * written with it and must itself be serializable.
     */
    public static class DataEntity implements Serializable {

        private String lContent;
        private String lCoverImg;
        private String lDesc;
        private String lHospital;
        private String lImg;
        private String lJobs;
        private String lName;
        private String lStartTime;
        private String lTitle;
        private String lWatchTime;
        /**
         * Watch type and open status are strings, so any comparison against expected values must
         * use equals rather than ==.
         */
        private String lWatchType;
        private String lid;
        private String lOpenStatus;
        private List<String> lPullUrl;

        public String getLContent() {
            return lContent;
        }

        public void setLContent(String lContent) {
            this.lContent = lContent;
        }

        public String getLCoverImg() {
            return lCoverImg;
        }

        public void setLCoverImg(String lCoverImg) {
            this.lCoverImg = lCoverImg;
        }

        public String getLDesc() {
            return lDesc;
        }

        public void setLDesc(String lDesc) {
            this.lDesc = lDesc;
        }

        public String getLHospital() {
            return lHospital;
        }

        public void setLHospital(String lHospital) {
            this.lHospital = lHospital;
        }

        public String getLImg() {
            return lImg;
        }

        public void setLImg(String lImg) {
            this.lImg = lImg;
        }

        public String getLJobs() {
            return lJobs;
        }

        public void setLJobs(String lJobs) {
            this.lJobs = lJobs;
        }

        public String getLName() {
            return lName;
        }

        public void setLName(String lName) {
            this.lName = lName;
        }

        public String getLStartTime() {
            return lStartTime;
        }

        public void setLStartTime(String lStartTime) {
            this.lStartTime = lStartTime;
        }

        public String getLTitle() {
            return lTitle;
        }

        public void setLTitle(String lTitle) {
            this.lTitle = lTitle;
        }

        public String getLWatchTime() {
            return lWatchTime;
        }

        public void setLWatchTime(String lWatchTime) {
            this.lWatchTime = lWatchTime;
        }

        public String getLWatchType() {
            return lWatchType;
        }

        public void setLWatchType(String lWatchType) {
            this.lWatchType = lWatchType;
        }

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public String getLOpenStatus() {
            return lOpenStatus;
        }

        public void setLOpenStatus(String lOpenStatus) {
            this.lOpenStatus = lOpenStatus;
        }

        /**
         * Named getlPullUrl with a lowercase l, unlike WaitNoticeBean's getLPullUrl. Bean
         * introspection sees lPullUrl here and LPullUrl there, so code reading both by property
         * name must use different names.
         */
        public List<String> getlPullUrl() {
            return lPullUrl;
        }

        public void setlPullUrl(List<String> lPullUrl) {
            this.lPullUrl = lPullUrl;
        }


    }

}
