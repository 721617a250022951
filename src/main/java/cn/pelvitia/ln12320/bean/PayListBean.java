/*
 * Models a list of payment records as a three-level tree of plain holders. The outer bean keeps a
 * list of DataEntity records. Each record nests one SItemsEntity, and that holds a list of
 * PAYDETAILLISTEntity detail lines. Every field name matches a key in the sample JSON in the class
 * comments, so a mapper that binds by field name fills the tree from the top down. The classes
 * carry no logic and no validation: every value, counts and amounts included, is kept as the
 * String or list it was set to, and any field never set stays null.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

public class PayListBean extends BaseBean{

    /**
     * data : [{"sExtend":"","sItems":{"PAY_ACTUAL_FEE":"","MEDICAL_INSURANNCE_TYPE":"","HOSP_PATIENT_ID":"","PAY_MI_FEE":"","PAY_TOTAL_FEE":"","RECEIPT_ID":"","PAY_BEHOOVE_FEE":"","USER_NAME":"","PAY_DETAIL_LIST":[{"DETAIL_AMOUT":"","DETAIL_COUNT":"","DETAIL_ID":"","DETAIL_MI":"","DETAIL_NAME":"","DETAIL_PRICE":"","DETAIL_SPEC":"","DETAIL_TYPE":"","DETAIL_UNIT":""}]},"suid":"","spid":"","sdName":"","sUpdated":"","shupid":"","supid":"","sRead":"","shid":"","sPayStatus":"","sCreated":"","sPayRemark":"","sPayType":"","sid":"","sdmName":"","sReceiptId":"","sReceiptDate":"","shsid":"","sStatus":""}]
     */

    private List<DataEntity> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing records through the result
     * changes this bean. It is null until setData runs or a mapper fills it, so callers must check
     * for null before iterating.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference with no copy and no null check. Later changes to that list
     * show up through getData, and passing null clears the records.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One payment record. It implements Serializable, as do both nested types below it, so a whole
     * record with its items and detail lines can go through Java serialization if the runtime List
     * held in PAY_DETAIL_LIST is itself serializable, as ArrayList is. Being a static nested
     * class, it can be created on its own with new PayListBean.DataEntity().
     */
    public static class DataEntity implements Serializable{
        /**
         * sExtend :
         * sItems : {"PAY_ACTUAL_FEE":"","MEDICAL_INSURANNCE_TYPE":"","HOSP_PATIENT_ID":"","PAY_MI_FEE":"","PAY_TOTAL_FEE":"","RECEIPT_ID":"","PAY_BEHOOVE_FEE":"","USER_NAME":"","PAY_DETAIL_LIST":[{"DETAIL_AMOUT":"","DETAIL_COUNT":"","DETAIL_ID":"","DETAIL_MI":"","DETAIL_NAME":"","DETAIL_PRICE":"","DETAIL_SPEC":"","DETAIL_TYPE":"","DETAIL_UNIT":""}]}
         * suid :
         * spid :
         * sdName :
         * sUpdated :
         * shupid :
         * supid :
         * sRead :
         * shid :
         * sPayStatus :
         * sCreated :
         * sPayRemark :
         * sPayType :
         * sid :
         * sdmName :
         * sReceiptId :
         * sReceiptDate :
         * shsid :
         * sStatus :
         */

        private String sExtend;
        /**
         * The only field of a record that is a nested object rather than text. It is null when no
         * items block was set, so a chain such as getSItems().getPAY_DETAIL_LIST() needs a null
         * check at each step.
         */
        private SItemsEntity sItems;
        private String suid;
        private String spid;
        private String sdName;
        private String sUpdated;
        private String shupid;
        private String supid;
        private String sRead;
        private String shid;
        /**
         * Status, type and date values are raw Strings with no parsing or enum mapping, so
         * comparisons must use equals on the exact text. Calling equals on a null field throws,
         * whereas putting a constant first, as in CONSTANT.equals(getSPayStatus()), returns false
         * instead.
         */
        private String sPayStatus;
        private String sCreated;
        private String sPayRemark;
        private String sPayType;
        private String sid;
        private String sdmName;
        private String sReceiptId;
        private String sReceiptDate;
        private String shsid;
        private String sStatus;

        /**
         * Getter names capitalise the first letter after get, so sExtend is read by getSExtend and
         * sItems by getSItems. Code that looks up accessors by name must use these exact
         * spellings.
         */
        public String getSExtend() {
            return sExtend;
        }

        public SItemsEntity getSItems() {
            return sItems;
        }

        public String getSuid() {
            return suid;
        }

        public String getSpid() {
            return spid;
        }

        public String getSdName() {
            return sdName;
        }

        public String getSUpdated() {
            return sUpdated;
        }

        public String getShupid() {
            return shupid;
        }

        public String getSupid() {
            return supid;
        }

        public String getSRead() {
            return sRead;
        }

        public String getShid() {
            return shid;
        }

        public String getSPayStatus() {
            return sPayStatus;
        }

        public String getSCreated() {
            return sCreated;
        }

        public String getSPayRemark() {
            return sPayRemark;
        }

        public String getSPayType() {
            return sPayType;
        }

        public String getSid() {
            return sid;
        }

        public String getSdmName() {
            return sdmName;
        }

        public String getSReceiptId() {
            return sReceiptId;
        }

        public String getSReceiptDate() {
            return sReceiptDate;
        }

        public String getShsid() {
            return shsid;
        }

        public String getSStatus() {
            return sStatus;
        }

        /**
         * Setters assign the argument directly, with no trimming or checks, so an empty string and
         * null stay different values.
         */
        public void setSExtend(String sExtend) {
            this.sExtend = sExtend;
        }

        public void setSItems(SItemsEntity sItems) {
            this.sItems = sItems;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        public void setSdName(String sdName) {
            this.sdName = sdName;
        }

        public void setSUpdated(String sUpdated) {
            this.sUpdated = sUpdated;
        }

        public void setShupid(String shupid) {
            this.shupid = shupid;
        }

        public void setSupid(String supid) {
            this.supid = supid;
        }

        public void setSRead(String sRead) {
            this.sRead = sRead;
        }

        public void setShid(String shid) {
            this.shid = shid;
        }

        public void setSPayStatus(String sPayStatus) {
            this.sPayStatus = sPayStatus;
        }

        public void setSCreated(String sCreated) {
            this.sCreated = sCreated;
        }

        public void setSPayRemark(String sPayRemark) {
            this.sPayRemark = sPayRemark;
        }

        public void setSPayType(String sPayType) {
            this.sPayType = sPayType;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setSdmName(String sdmName) {
            this.sdmName = sdmName;
        }

        public void setSReceiptId(String sReceiptId) {
            this.sReceiptId = sReceiptId;
        }

        public void setSReceiptDate(String sReceiptDate) {
            this.sReceiptDate = sReceiptDate;
        }

        public void setShsid(String shsid) {
            this.shsid = shsid;
        }

        public void setSStatus(String sStatus) {
            this.sStatus = sStatus;
        }

        /**
         * The block nested in one record: the PAY_* values, receipt, patient, user and
         * insurance-type fields, plus the detail line list. Every value is a String, so arithmetic
         * needs parsing first. For example, new BigDecimal("12.50") gives 12.50, while passing a
         * null field throws NullPointerException.
         */
        public static class SItemsEntity implements Serializable {
            /**
             * PAY_ACTUAL_FEE :
             * MEDICAL_INSURANNCE_TYPE :
             * HOSP_PATIENT_ID :
             * PAY_MI_FEE :
             * PAY_TOTAL_FEE :
             * RECEIPT_ID :
             * PAY_BEHOOVE_FEE :
             * USER_NAME :
             * PAY_DETAIL_LIST : [{"DETAIL_AMOUT":"","DETAIL_COUNT":"","DETAIL_ID":"","DETAIL_MI":"","DETAIL_NAME":"","DETAIL_PRICE":"","DETAIL_SPEC":"","DETAIL_TYPE":"","DETAIL_UNIT":""}]
             */

            private String PAY_ACTUAL_FEE;
            private String MEDICAL_INSURANNCE_TYPE;
            private String HOSP_PATIENT_ID;
            private String PAY_MI_FEE;
            private String PAY_TOTAL_FEE;
            private String RECEIPT_ID;
            private String PAY_BEHOOVE_FEE;
            private String USER_NAME;
            /**
             * Detail lines in the order they were set. Null when absent, which is distinct from an
             * empty list, so check both before reading the first entry.
             */
            private List<PAYDETAILLISTEntity> PAY_DETAIL_LIST;

            public String getPAY_ACTUAL_FEE() {
                return PAY_ACTUAL_FEE;
            }

            public String getMEDICAL_INSURANNCE_TYPE() {
                return MEDICAL_INSURANNCE_TYPE;
            }

            public String getHOSP_PATIENT_ID() {
                return HOSP_PATIENT_ID;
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

            public String getPAY_BEHOOVE_FEE() {
                return PAY_BEHOOVE_FEE;
            }

            public String getUSER_NAME() {
                return USER_NAME;
            }

            /**
             * Returns the stored list itself, so edits through the result change this object.
             */
            public List<PAYDETAILLISTEntity> getPAY_DETAIL_LIST() {
                return PAY_DETAIL_LIST;
            }

            public void setPAY_ACTUAL_FEE(String PAY_ACTUAL_FEE) {
                this.PAY_ACTUAL_FEE = PAY_ACTUAL_FEE;
            }

            public void setMEDICAL_INSURANNCE_TYPE(String MEDICAL_INSURANNCE_TYPE) {
                this.MEDICAL_INSURANNCE_TYPE = MEDICAL_INSURANNCE_TYPE;
            }

            public void setHOSP_PATIENT_ID(String HOSP_PATIENT_ID) {
                this.HOSP_PATIENT_ID = HOSP_PATIENT_ID;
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

            public void setPAY_BEHOOVE_FEE(String PAY_BEHOOVE_FEE) {
                this.PAY_BEHOOVE_FEE = PAY_BEHOOVE_FEE;
            }

            public void setUSER_NAME(String USER_NAME) {
                this.USER_NAME = USER_NAME;
            }

            public void setPAY_DETAIL_LIST(List<PAYDETAILLISTEntity> PAY_DETAIL_LIST) {
                this.PAY_DETAIL_LIST = PAY_DETAIL_LIST;
            }

            /**
             * One detail line, with each value held as independent text. The class computes
             * nothing from these values. A derived figure, such as 2 × 3.50 = 7.00 from
             * DETAIL_COUNT "2" and DETAIL_PRICE "3.50", must be parsed and multiplied by the
             * caller.
             */
            public static class PAYDETAILLISTEntity implements Serializable{
                /**
                 * DETAIL_AMOUT :
                 * DETAIL_COUNT :
                 * DETAIL_ID :
                 * DETAIL_MI :
                 * DETAIL_NAME :
                 * DETAIL_PRICE :
                 * DETAIL_SPEC :
                 * DETAIL_TYPE :
                 * DETAIL_UNIT :
                 */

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
