/*
 * Holds one record under data. DataEntity keeps an int count, a list of pull URLs, an id, and
 * descriptive strings for title, name, hospital, jobs, images, content, start time and create
 * time. Every value is stored and returned as set: the time strings are never parsed and the list
 * is never copied.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待看讲座
 */

public class WaitNoticeBean extends BaseBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * A primitive int, so it reads 0 when never set, which cannot be told apart from an
         * explicit zero.
         */
        private int count;
        private String lCoverImg;
        private String lContent;
        private String lDesc;
        private String lHospital;
        private String lImg;
        private String lJobs;
        private String lName;
        private String lStartTime;
        private String lTitle;
        private String lid;
        /**
         * Null until setLPullUrl is called. The setter keeps the given list reference, so outside
         * changes to that list are visible here.
         */
        private List<String> lPullUrl;
        private String lCreateTime;

        /**
         * This accessor uses a lowercase l after get, while the others use an uppercase L.
         * JavaBeans introspection therefore names this property lCreateTime but gives the others
         * an uppercase first letter, such as LCoverImg for getLCoverImg.
         */
        public String getlCreateTime() {
            return lCreateTime;
        }

        public void setlCreateTime(String lCreateTime) {
            this.lCreateTime = lCreateTime;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getLCoverImg() {
            return lCoverImg;
        }

        public void setLCoverImg(String lCoverImg) {
            this.lCoverImg = lCoverImg;
        }

        public String getLContent() {
            return lContent;
        }

        public void setLContent(String lContent) {
            this.lContent = lContent;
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

        /**
         * Unlike getLCoverImg, getLid yields the property name lid, because its second letter is
         * lowercase.
         */
        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public List<String> getLPullUrl() {
            return lPullUrl;
        }

        public void setLPullUrl(List<String> lPullUrl) {
            this.lPullUrl = lPullUrl;
        }
    }

}
