/*
 * Holds one person's queue data: the outer bean keeps one DataEntity of patient and card fields
 * plus a list of ListsEntity entries. Both nested types implement Serializable, so a whole
 * DataEntity with its entries can go through Java serialization when the held List is itself
 * serializable. Values stay as the Strings they were set to; nothing is parsed or checked, and
 * unset fields are null. ListsEntity also carries one boolean flag outside the listed keys, which
 * changes only through its setter.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

public class QueueListBean extends BaseBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable. The person fields sit beside the lists field, so one object
     * carries both the person and every entry for them.
     */
    public static class DataEntity implements Serializable{

        /**
         * age and date are Strings, not numbers or dates, so ordering or arithmetic needs parsing
         * first. Compared as text, "9" sorts after "10", because '9' is greater than '1'.
         */
        private String age;
        private String cardno;
        private String cardtype;
        private String date;
        private String hupid;
        private String idcardno;
        private String idcardtype;
        private String name;
        private String sex;
        private String source;
        /**
         * Entries in the order set. Null when absent, which is distinct from an empty list, so
         * callers must check both.
         */
        private List<ListsEntity> lists;

        public String getAge() {
            return age;
        }

        public String getCardno() {
            return cardno;
        }

        public String getCardtype() {
            return cardtype;
        }

        public String getDate() {
            return date;
        }

        public String getHupid() {
            return hupid;
        }

        public String getIdcardno() {
            return idcardno;
        }

        public String getIdcardtype() {
            return idcardtype;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getSource() {
            return source;
        }

        public List<ListsEntity> getLists() {
            return lists;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setHupid(String hupid) {
            this.hupid = hupid;
        }

        public void setIdcardno(String idcardno) {
            this.idcardno = idcardno;
        }

        public void setIdcardtype(String idcardtype) {
            this.idcardtype = idcardtype;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setLists(List<ListsEntity> lists) {
            this.lists = lists;
        }

        /**
         * One entry. The sample stores numeric-looking values such as lid 478 and loid 242 as
         * text, so matching must use equals on Strings. "478".equals(478) is false because the
         * argument is an Integer.
         */
        public static class ListsEntity implements Serializable{
            /**
             * ldocname :
             * lltime : 下午
             * lid : 478
             * litname : 化学发光免疫工作站（生化室）
             * lladdress : 生化
             * loid : 242
             * ltno : TH
             * ldname : 消化四科
             * lreg :
             * lremark : 生化室1楼5号窗口
             * littype : 生化独立
             * lseq : 5号
             * llno :
             */

            private String ldname;
            private String ldocname;
            /**
             * Not among the keys in the sample above, so it stays null unless set.
             */
            private String lhoid;
            private String lid;
            private String litname;
            private String littype;
            private String lladdress;
            private String llno;
            private String lltime;
            private String loid;
            private String lreg;
            private String lremark;
            private String lseq;
            private String ltno;
            /**
             * Also absent from the sample. As a primitive boolean, it starts false on every new
             * entry and changes only through setShowloading, independently of the String fields.
             */
            private boolean showloading;

            public String getLdname() {
                return ldname;
            }

            public String getLdocname() {
                return ldocname;
            }

            public String getLhoid() {
                return lhoid;
            }

            public String getLid() {
                return lid;
            }

            public String getLitname() {
                return litname;
            }

            public String getLittype() {
                return littype;
            }

            public String getLladdress() {
                return lladdress;
            }

            public String getLlno() {
                return llno;
            }

            public String getLltime() {
                return lltime;
            }

            public String getLoid() {
                return loid;
            }

            public String getLreg() {
                return lreg;
            }

            public String getLremark() {
                return lremark;
            }

            public String getLseq() {
                return lseq;
            }

            public String getLtno() {
                return ltno;
            }

            /**
             * Uses the is prefix rather than get, which the JavaBeans naming pattern allows for a
             * primitive boolean.
             */
            public boolean isShowloading() {
                return showloading;
            }

            public void setLdname(String ldname) {
                this.ldname = ldname;
            }

            public void setLdocname(String ldocname) {
                this.ldocname = ldocname;
            }

            public void setLhoid(String lhoid) {
                this.lhoid = lhoid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public void setLitname(String litname) {
                this.litname = litname;
            }

            public void setLittype(String littype) {
                this.littype = littype;
            }

            public void setLladdress(String lladdress) {
                this.lladdress = lladdress;
            }

            public void setLlno(String llno) {
                this.llno = llno;
            }

            public void setLltime(String lltime) {
                this.lltime = lltime;
            }

            public void setLoid(String loid) {
                this.loid = loid;
            }

            public void setLreg(String lreg) {
                this.lreg = lreg;
            }

            public void setLremark(String lremark) {
                this.lremark = lremark;
            }

            public void setLseq(String lseq) {
                this.lseq = lseq;
            }

            public void setLtno(String ltno) {
                this.ltno = ltno;
            }

            public void setShowloading(boolean showloading) {
                this.showloading = showloading;
            }
        }

    }
}
