/*
 * Carries a list of live records on top of BaseBean, each a DataEntity of string fields such as
 * lTitle, lName, lHospital, lStartTime, lOpenStatus and lid. The fields match LiveBean.DataEntity
 * one for one except lPullUrl, which here is a plain Object. Every accessor stores or returns its
 * value as given, so start time and status are never parsed or checked.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

public class LiveAttentionBean extends BaseBean {

    /**
     * Null until setData is called; getData returns this same list, so changes made through it
     * show in the bean.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One record; every field is null until its setter runs, and only this nested class, not the
     * outer one, declares Serializable here.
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
         * Declared as Object, so whatever was stored comes back untyped; a caller must check its
         * runtime type before casting, and null means it was never set.
         */
        private Object lPullUrl;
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

        public Object getLPullUrl() {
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

        public void setLOpenStatus(String lOpenStatus) {
            this.lOpenStatus = lOpenStatus;
        }

        public void setLPullUrl(Object lPullUrl) {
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
