/*
 * Wraps a single DataEntity record rather than a list. The record is made of String fields, one
 * int and a list of TicketsEntity rows, all exposed through plain accessors with no logic.
 * TicketsEntity is public and static, and Doctors reuses it as the element type of its own tickets
 * list, so a change to its fields changes both beans. Neither nested class declares Serializable.
 */
package cn.pelvitia.ln12320.bean;

import java.util.List;

public class DoctorDetailBean extends BaseBean{

    /**
     * A single object that is null until setData is called; unlike CheckListBean and CommentBean,
     * this bean's data is not a list.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String did;
        private String dmid;
        private String name;
        private String image;
        private String expert;
        private String title;
        private String desc;
        private String department;
        private String icon;
        private String hospital;
        /**
         * score and fee are kept as text, so any arithmetic or sorting on them needs parsing that
         * handles null or non-numeric values. follow alone is an int and reads 0 when unset.
         */
        private String score;
        private String fee;
        private int follow;
        private String tag;

        /**
         * Stored and returned by reference; it is null until setTickets is called and may be
         * empty.
         */
        private List<TicketsEntity> tickets;

        public String getDepartment() {
            return department;
        }

        public String getDesc() {
            return desc;
        }

        public String getDid() {
            return did;
        }

        public String getDmid() {
            return dmid;
        }

        public String getExpert() {
            return expert;
        }

        public String getFee() {
            return fee;
        }

        public int getFollow() {
            return follow;
        }

        public String getHospital() {
            return hospital;
        }

        public String getIcon() {
            return icon;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getTag() {
            return tag;
        }

        public List<TicketsEntity> getTickets() {
            return tickets;
        }

        public String getTitle() {
            return title;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setDmid(String dmid) {
            this.dmid = dmid;
        }

        public void setExpert(String expert) {
            this.expert = expert;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTickets(List<TicketsEntity> tickets) {
            this.tickets = tickets;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        /**
         * Referenced by Doctors.DataEntity.DoctorsEntity, so renaming or changing a field here
         * also changes what that bean holds and exposes.
         */
        public static class TicketsEntity {

            /**
             * can and total are ints and read 0 when unset, so 0 cannot be told apart from a
             * missing value; date and the three fee fields stay as Strings.
             */
            private int can;
            private String date;
            private String fee;
            private String regFee;
            private String text;
            private int total;
            private String tpid;
            private String treatFee;
            private String type;

            public int getCan() {
                return can;
            }

            public String getDate() {
                return date;
            }

            public String getFee() {
                return fee;
            }

            public String getRegFee() {
                return regFee;
            }

            public String getText() {
                return text;
            }

            public int getTotal() {
                return total;
            }

            public String getTpid() {
                return tpid;
            }

            public String getTreatFee() {
                return treatFee;
            }

            public String getType() {
                return type;
            }

            public void setCan(int can) {
                this.can = can;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public void setRegFee(String regFee) {
                this.regFee = regFee;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setTpid(String tpid) {
                this.tpid = tpid;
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
