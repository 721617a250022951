/*
 * Wraps one DataEntity, which in turn holds a list of DoctorsEntity records. A caller reaches a
 * record as getData().getDoctors().get(i), and either of the first two steps can yield null. Each
 * DoctorsEntity mixes String fields, two ints, two booleans and a tickets list whose element type
 * is DoctorDetailBean.DataEntity.TicketsEntity, so both beans share one ticket class. Every method
 * is a plain accessor with no logic.
 */
package cn.pelvitia.ln12320.bean;

import java.util.List;

public class Doctors extends BaseBean {


    /**
     * Null until setData is called. Unlike CommentBean and CheckListBean, the list sits one level
     * down inside DataEntity rather than directly in data.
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
         * getDoctors returns this same list instance, so adding or removing entries through it
         * changes this DataEntity.
         */
        private List<DoctorsEntity> doctors;

        public List<DoctorsEntity> getDoctors() {
            return doctors;
        }

        public void setDoctors(List<DoctorsEntity> doctors) {
            this.doctors = doctors;
        }

        public static class DoctorsEntity {

            private String did;
            private String icon;
            private String dName;
            private String dTitle;
            private String regFee;
            private String treatFee;
            /**
             * total and follow are ints and read 0 when unset. regFee, treatFee and score are
             * Strings and need parsing for any arithmetic.
             */
            private int total;
            private String image;
            private String regDepartName;
            private String dpid;
            private String dhid;
            private String score;
            private int follow;
            private String ddid;
            private String type;
            private String isTime;
            private String dSource;
            /**
             * isShow and showLoading are primitives that default to false. Under JavaBeans naming,
             * isShow() with setShow forms a property named show, and isShowLoading with
             * setShowLoading forms one named showLoading.
             */
            private boolean isShow;
            private String dFree;
            private boolean showLoading;
            /**
             * The element type comes from DoctorDetailBean, so a ticket list taken from a
             * DoctorDetailBean.DataEntity can be stored here as it is, with no conversion.
             */
            private List<DoctorDetailBean.DataEntity.TicketsEntity> tickets;

            public String getDFree() {
                return dFree;
            }

            public String getDName() {
                return dName;
            }

            public String getDSource() {
                return dSource;
            }

            public String getDTitle() {
                return dTitle;
            }

            public String getDdid() {
                return ddid;
            }

            public String getDhid() {
                return dhid;
            }

            public String getDid() {
                return did;
            }

            public String getDpid() {
                return dpid;
            }

            public int getFollow() {
                return follow;
            }

            public String getIcon() {
                return icon;
            }

            public String getImage() {
                return image;
            }

            public String getIsTime() {
                return isTime;
            }

            public String getRegDepartName() {
                return regDepartName;
            }

            public String getRegFee() {
                return regFee;
            }

            public String getScore() {
                return score;
            }

            public List<DoctorDetailBean.DataEntity.TicketsEntity> getTickets() {
                return tickets;
            }

            public int getTotal() {
                return total;
            }

            public String getTreatFee() {
                return treatFee;
            }

            public String getType() {
                return type;
            }

            public boolean isShow() {
                return isShow;
            }

            public boolean isShowLoading() {
                return showLoading;
            }

            public void setDFree(String dFree) {
                this.dFree = dFree;
            }

            public void setDName(String dName) {
                this.dName = dName;
            }

            public void setDSource(String dSource) {
                this.dSource = dSource;
            }

            public void setDTitle(String dTitle) {
                this.dTitle = dTitle;
            }

            public void setDdid(String ddid) {
                this.ddid = ddid;
            }

            public void setDhid(String dhid) {
                this.dhid = dhid;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public void setDpid(String dpid) {
                this.dpid = dpid;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIsTime(String isTime) {
                this.isTime = isTime;
            }

            public void setRegDepartName(String regDepartName) {
                this.regDepartName = regDepartName;
            }

            public void setRegFee(String regFee) {
                this.regFee = regFee;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            public void setShowLoading(boolean showLoading) {
                this.showLoading = showLoading;
            }

            /**
             * Stores the list reference itself, so a later change to the list passed in is visible
             * through getTickets.
             */
            public void setTickets(List<DoctorDetailBean.DataEntity.TicketsEntity> tickets) {
                this.tickets = tickets;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setTreatFee(String treatFee) {
                this.treatFee = treatFee;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
