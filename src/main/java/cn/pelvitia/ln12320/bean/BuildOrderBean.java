/*
 * Order reply: data holds the hid, pyid and payOrder strings plus a bill object with id, subject,
 * total_fee and orgOrderNo. Every value is a string, so an amount must be parsed before any
 * arithmetic.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 缴费下单结果
 */
public class BuildOrderBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String hid;
        private String pyid;
        private String payOrder;
        private BillEntity bill;

        public String getHid() {
            return hid;
        }

        public String getPyid() {
            return pyid;
        }

        public String getPayOrder() {
            return payOrder;
        }

        public BillEntity getBill() {
            return bill;
        }

        /**
         * total_fee keeps its underscore in both the field and the getter name, unlike the other
         * camel-case fields.
         */
        public static class BillEntity implements Serializable {
            private String id;
            private String subject;
            private String total_fee;
            private String orgOrderNo;

            public String getId() {
                return id;
            }

            public String getSubject() {
                return subject;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getOrgOrderNo() {
                return orgOrderNo;
            }
        }
    }
}
