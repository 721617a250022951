/*
 * Holds a list of unpaid-bill records on top of BaseBean. Each DataEntity keeps ids, names, dates
 * and status as strings, the amount as a double, and a nested SItemsEntity whose fees and detail
 * lines are all strings. Three fields are typed Object and set only from List<String> setters.
 * Accessors store and return values unchanged, so every fee needs parsing before any arithmetic.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 未缴费列表bean
 */
public class NoPaymentBean extends BaseBean {

    /**
     * Null until setData is called; getData returns this same list, so edits through it reach the
     * bean.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One unpaid record. Strings and nested objects start null, and sPayAmout starts at 0.0, which
     * cannot be told apart from an explicit zero amount.
     */
    public static class DataEntity implements Serializable {
        private String sExtend;
        private SItemsEntity sItems;
        /**
         * Held as a double while the fee fields in SItemsEntity are strings, so comparing
         * sPayAmout with PAY_TOTAL_FEE needs a parse such as Double.parseDouble("12.5") giving
         * 12.5 first.
         */
        private double sPayAmout;
        /**
         * sPayRemark, sPayType and sReceiptId are typed Object, yet their only writers,
         * setsPayRemark, setsPayType and setsReceiptId, take List<String>; the class declares no
         * getter for these three.
         */
        private Object sPayRemark;
        private String sPayStatus;
        private Object sPayType;
        private String sReceiptDate;
        private Object sReceiptId;
        private String sdName;
        private String sdmName;
        private String shid;
        private String shsid;
        private String shupid;
        private String sid;
        private String spid;
        private String suid;
        private String supid;

        public String getSExtend() {
            return sExtend;
        }

        public SItemsEntity getSItems() {
            return sItems;
        }

        public double getSPayAmout() {
            return sPayAmout;
        }

        public String getSPayStatus() {
            return sPayStatus;
        }

        public String getSReceiptDate() {
            return sReceiptDate;
        }

        public String getSdName() {
            return sdName;
        }

        public String getSdmName() {
            return sdmName;
        }

        public String getShid() {
            return shid;
        }

        public String getShsid() {
            return shsid;
        }

        public String getShupid() {
            return shupid;
        }

        public String getSid() {
            return sid;
        }

        public String getSpid() {
            return spid;
        }

        public String getSuid() {
            return suid;
        }

        public String getSupid() {
            return supid;
        }

        public void setSExtend(String sExtend) {
            this.sExtend = sExtend;
        }

        public void setSItems(SItemsEntity sItems) {
            this.sItems = sItems;
        }

        public void setSPayAmout(double sPayAmout) {
            this.sPayAmout = sPayAmout;
        }

        public void setSPayStatus(String sPayStatus) {
            this.sPayStatus = sPayStatus;
        }

        public void setSReceiptDate(String sReceiptDate) {
            this.sReceiptDate = sReceiptDate;
        }

        public void setSdName(String sdName) {
            this.sdName = sdName;
        }

        public void setSdmName(String sdmName) {
            this.sdmName = sdmName;
        }

        public void setShid(String shid) {
            this.shid = shid;
        }

        public void setShsid(String shsid) {
            this.shsid = shsid;
        }

        public void setShupid(String shupid) {
            this.shupid = shupid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public void setSupid(String supid) {
            this.supid = supid;
        }

        /**
         * Stores the given list reference as is, so later changes to that list also show in this
         * field.
         */
        public void setsPayRemark(List<String> sPayRemark) {
            this.sPayRemark = sPayRemark;
        }

        public void setsPayType(List<String> sPayType) {
            this.sPayType = sPayType;
        }

        public void setsReceiptId(List<String> sReceiptId) {
            this.sReceiptId = sReceiptId;
        }

        /**
         * Itemized bill data. Every value, fees included, is text, so arithmetic needs parsing,
         * and an empty or non-numeric string makes Double.parseDouble throw NumberFormatException.
         */
        public static class SItemsEntity implements Serializable {
            private String HOSP_PATIENT_ID;
            private String MEDICAL_INSURANNCE_TYPE;
            private String PAY_ACTUAL_FEE;
            private String PAY_BEHOOVE_FEE;
            /**
             * Null until set; getPAY_DETAIL_LIST returns this same list, so a caller that adds or
             * removes lines changes the bill.
             */
            private List<PAYDETAILLISTEntity> PAY_DETAIL_LIST;
            private String PAY_MI_FEE;
            private String PAY_TOTAL_FEE;
            private String RECEIPT_ID;
            private String USER_NAME;

            public String getHOSP_PATIENT_ID() {
                return HOSP_PATIENT_ID;
            }

            public String getMEDICAL_INSURANNCE_TYPE() {
                return MEDICAL_INSURANNCE_TYPE;
            }

            public String getPAY_ACTUAL_FEE() {
                return PAY_ACTUAL_FEE;
            }

            public String getPAY_BEHOOVE_FEE() {
                return PAY_BEHOOVE_FEE;
            }

            public List<PAYDETAILLISTEntity> getPAY_DETAIL_LIST() {
                return PAY_DETAIL_LIST;
            }

            public String getPAY_MI_FEE() {
                return PAY_MI_FEE;
            }

            public String getPAY_TOTAL_FEE() {
                return PAY_TOTAL_FEE;
            }

            public String getRECEIPT_ID() {
                return RECEIPT_ID;
            }

            public String getUSER_NAME() {
                return USER_NAME;
            }

            public void setHOSP_PATIENT_ID(String HOSP_PATIENT_ID) {
                this.HOSP_PATIENT_ID = HOSP_PATIENT_ID;
            }

            public void setMEDICAL_INSURANNCE_TYPE(String MEDICAL_INSURANNCE_TYPE) {
                this.MEDICAL_INSURANNCE_TYPE = MEDICAL_INSURANNCE_TYPE;
            }

            public void setPAY_ACTUAL_FEE(String PAY_ACTUAL_FEE) {
                this.PAY_ACTUAL_FEE = PAY_ACTUAL_FEE;
            }

            public void setPAY_BEHOOVE_FEE(String PAY_BEHOOVE_FEE) {
                this.PAY_BEHOOVE_FEE = PAY_BEHOOVE_FEE;
            }

            public void setPAY_DETAIL_LIST(List<PAYDETAILLISTEntity> PAY_DETAIL_LIST) {
                this.PAY_DETAIL_LIST = PAY_DETAIL_LIST;
            }

            public void setPAY_MI_FEE(String PAY_MI_FEE) {
                this.PAY_MI_FEE = PAY_MI_FEE;
            }

            public void setPAY_TOTAL_FEE(String PAY_TOTAL_FEE) {
                this.PAY_TOTAL_FEE = PAY_TOTAL_FEE;
            }

            public void setRECEIPT_ID(String RECEIPT_ID) {
                this.RECEIPT_ID = RECEIPT_ID;
            }

            public void setUSER_NAME(String USER_NAME) {
                this.USER_NAME = USER_NAME;
            }

            /**
             * One detail line. Every field, count and price included, is a string; turning
             * DETAIL_PRICE "2.5" and DETAIL_COUNT "3" into numbers gives 2.5 and 3.0 only after
             * parsing each.
             */
            public static class PAYDETAILLISTEntity implements Serializable {
                private String DETAIL_AMOUT;
                private String DETAIL_COUNT;
                private String DETAIL_ID;
                private String DETAIL_MI;
                private String DETAIL_NAME;
                private String DETAIL_PRICE;
                private String DETAIL_SPEC;
                private String DETAIL_TYPE;
                private String DETAIL_UNIT;

                public String getDETAIL_AMOUT() {
                    return DETAIL_AMOUT;
                }

                public String getDETAIL_COUNT() {
                    return DETAIL_COUNT;
                }

                public String getDETAIL_ID() {
                    return DETAIL_ID;
                }

                public String getDETAIL_MI() {
                    return DETAIL_MI;
                }

                public String getDETAIL_NAME() {
                    return DETAIL_NAME;
                }

                public String getDETAIL_PRICE() {
                    return DETAIL_PRICE;
                }

                public String getDETAIL_SPEC() {
                    return DETAIL_SPEC;
                }

                public String getDETAIL_TYPE() {
                    return DETAIL_TYPE;
                }

                public String getDETAIL_UNIT() {
                    return DETAIL_UNIT;
                }

                public void setDETAIL_AMOUT(String DETAIL_AMOUT) {
                    this.DETAIL_AMOUT = DETAIL_AMOUT;
                }

                public void setDETAIL_COUNT(String DETAIL_COUNT) {
                    this.DETAIL_COUNT = DETAIL_COUNT;
                }

                public void setDETAIL_ID(String DETAIL_ID) {
                    this.DETAIL_ID = DETAIL_ID;
                }

                public void setDETAIL_MI(String DETAIL_MI) {
                    this.DETAIL_MI = DETAIL_MI;
                }

                public void setDETAIL_NAME(String DETAIL_NAME) {
                    this.DETAIL_NAME = DETAIL_NAME;
                }

                public void setDETAIL_PRICE(String DETAIL_PRICE) {
                    this.DETAIL_PRICE = DETAIL_PRICE;
                }

                public void setDETAIL_SPEC(String DETAIL_SPEC) {
                    this.DETAIL_SPEC = DETAIL_SPEC;
                }

                public void setDETAIL_TYPE(String DETAIL_TYPE) {
                    this.DETAIL_TYPE = DETAIL_TYPE;
                }

                public void setDETAIL_UNIT(String DETAIL_UNIT) {
                    this.DETAIL_UNIT = DETAIL_UNIT;
                }
            }
        }
    }
}
