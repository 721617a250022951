/*
 * Holds the detail of a single payment: the outer bean keeps one DataEntity, which carries summary
 * strings and a list of ItemEntity lines whose field names match the keys in the sample JSON in
 * the class comments. Nothing is computed or checked; each value stays as the String it was set
 * to, and unset fields are null. Unlike PayListBean, data here is a single object rather than a
 * list, and only ItemEntity implements Serializable.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

public class PayListDetailBean extends BaseBean{

    /**
     * data : {"actual":"","behoove":"","hupid":"","item":[{"amout":"","count":"","id":"","mi":"","name":"","price":"","spec":"","type":"","unit":""}],"mi":"","mitype":"","name":"","order":"","recid":"","total":""}
     */

    private DataEntity data;

    /**
     * Returns the stored object itself, so changes made through it alter this bean; null until
     * set.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built alone with new PayListDetailBean.DataEntity(). Only its
     * ItemEntity lines, not this class, implement Serializable. Java serialization therefore
     * accepts a single item, or a serializable list of items, but not this object.
     */
    public static class DataEntity {
        /**
         * actual :
         * behoove :
         * hupid :
         * item : [{"amout":"","count":"","id":"","mi":"","name":"","price":"","spec":"","type":"","unit":""}]
         * mi :
         * mitype :
         * name :
         * order :
         * recid :
         * total :
         */

        private String actual;
        private String behoove;
        private String hupid;
        /**
         * Kept separately from ItemEntity's own mi field. The record-level value and the per-line
         * values are never derived from each other here.
         */
        private String mi;
        private String mitype;
        private String name;
        private String order;
        private String recid;
        private String total;
        /**
         * Lines in the order set. Null when absent, which is distinct from an empty list, so check
         * both before indexing.
         */
        private List<ItemEntity> item;

        public String getActual() {
            return actual;
        }

        public String getBehoove() {
            return behoove;
        }

        public String getHupid() {
            return hupid;
        }

        public String getMi() {
            return mi;
        }

        public String getMitype() {
            return mitype;
        }

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public String getRecid() {
            return recid;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<ItemEntity> getItem() {
            return item;
        }

        public void setActual(String actual) {
            this.actual = actual;
        }

        public void setBehoove(String behoove) {
            this.behoove = behoove;
        }

        public void setHupid(String hupid) {
            this.hupid = hupid;
        }

        public void setMi(String mi) {
            this.mi = mi;
        }

        public void setMitype(String mitype) {
            this.mitype = mitype;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setRecid(String recid) {
            this.recid = recid;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setItem(List<ItemEntity> item) {
            this.item = item;
        }

        /**
         * One line with every value held as a String, so a caller summing lines must parse each
         * one. For example, price "1.20" with count "3" gives 3.60 once both are parsed, and a
         * null value throws during parsing.
         */
        public static class ItemEntity implements Serializable{
            /**
             * amout :
             * count :
             * id :
             * mi :
             * name :
             * price :
             * spec :
             * type :
             * unit :
             */

            private String amout;
            private String count;
            private String id;
            private String mi;
            private String name;
            private String price;
            private String spec;
            private String type;
            private String unit;

            public String getAmout() {
                return amout;
            }

            public String getCount() {
                return count;
            }

            public String getId() {
                return id;
            }

            public String getMi() {
                return mi;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getSpec() {
                return spec;
            }

            public String getType() {
                return type;
            }

            public String getUnit() {
                return unit;
            }

            public void setAmout(String amout) {
                this.amout = amout;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMi(String mi) {
                this.mi = mi;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
