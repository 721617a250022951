/*
 * Holds a list of records, each made of flat String fields plus three nested result structures of
 * different shapes, with only getters and setters and no logic. A CheckListBean carries a list of
 * DataEntity objects. Each DataEntity owns one AResult0Entity, which is itself a list of
 * DETAILEntity rows. It also owns a list of AResult1Entity rows and one AResult2Entity of four
 * String fields. Nothing is computed or validated: every accessor returns or stores the reference
 * as given, so nulls, empty lists and duplicates pass through unchanged, and callers must check
 * each level before walking down it.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data list to whatever BaseBean declares. getData returns the stored list itself
 * rather than a copy, so a change made through it is seen by every holder of this bean, and it
 * reads null until setData is called.
 */
public class CheckListBean extends BaseBean {


    private List<DataEntity> data;


    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so default Java serialization of an instance also writes aResult_0,
     * aResult_1 and aResult_2. The three nested result types must therefore be Serializable too,
     * and they are; the aResult_1 list itself serializes only if the List implementation stored
     * there does.
     */
    public static class DataEntity implements Serializable {
        private String aPlatform;
        private String aFinishedDate;
        private String name;
        private String aid;
        /**
         * A single object of four String fields, unlike aResult_1, which is a list, and aResult_0,
         * which wraps a list one level deeper.
         */
        private AResult2Entity aResult_2;


        private String aRead;
        private String aItem;
        private String aSource;
        private AResult0Entity aResult_0;
        private String aStatus;
        private String aDiagn;
        private String auid;
        private String aSpecimenId;
        private String adName;
        private String apid;
        private String ahid;
        private String aExtend;
        private String aType;
        private String aUpdated;
        private String aCompress;
        private String aSpecimenName;
        private String aCreated;
        private String aRemark;

        private String aupid;
        private String admName;

        /**
         * A list of AResult1Entity rows per record; it may be null or empty depending on what was
         * set, and nothing here ensures otherwise.
         */
        private List<AResult1Entity> aResult_1;



        public String getACompress() {
            return aCompress;
        }

        public String getACreated() {
            return aCreated;
        }

        public String getADiagn() {
            return aDiagn;
        }

        public String getAExtend() {
            return aExtend;
        }

        public String getAFinishedDate() {
            return aFinishedDate;
        }

        public String getAItem() {
            return aItem;
        }

        public String getAPlatform() {
            return aPlatform;
        }

        public String getARead() {
            return aRead;
        }

        public String getARemark() {
            return aRemark;
        }

        /**
         * Named with an upper-case A, so under JavaBeans naming the property reads as AResult_0.
         * The aResult_1 and aResult_2 accessors below use a lower-case a and read as aResult_1 and
         * aResult_2, so code that binds by accessor name must use these exact spellings.
         */
        public AResult0Entity getAResult_0() {
            return aResult_0;
        }

        public String getASource() {
            return aSource;
        }

        public String getASpecimenId() {
            return aSpecimenId;
        }

        public String getASpecimenName() {
            return aSpecimenName;
        }

        public String getAStatus() {
            return aStatus;
        }

        public String getAType() {
            return aType;
        }

        public String getAUpdated() {
            return aUpdated;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdmName() {
            return admName;
        }

        public String getAhid() {
            return ahid;
        }

        public String getAid() {
            return aid;
        }

        public String getApid() {
            return apid;
        }

        public String getAuid() {
            return auid;
        }

        public String getAupid() {
            return aupid;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the stored list reference, not a copy; reaching an AResult1Entity needs both
         * this list and the chosen element to be non-null.
         */
        public List<AResult1Entity> getaResult_1() {
            return aResult_1;
        }

        public AResult2Entity getaResult_2() {
            return aResult_2;
        }


        public void setACompress(String aCompress) {
            this.aCompress = aCompress;
        }

        public void setACreated(String aCreated) {
            this.aCreated = aCreated;
        }

        public void setADiagn(String aDiagn) {
            this.aDiagn = aDiagn;
        }

        public void setAExtend(String aExtend) {
            this.aExtend = aExtend;
        }

        public void setAFinishedDate(String aFinishedDate) {
            this.aFinishedDate = aFinishedDate;
        }

        public void setAItem(String aItem) {
            this.aItem = aItem;
        }

        public void setAPlatform(String aPlatform) {
            this.aPlatform = aPlatform;
        }

        public void setARead(String aRead) {
            this.aRead = aRead;
        }

        public void setARemark(String aRemark) {
            this.aRemark = aRemark;
        }

        public void setAResult_0(AResult0Entity aResult_0) {
            this.aResult_0 = aResult_0;
        }

        public void setASource(String aSource) {
            this.aSource = aSource;
        }

        public void setASpecimenId(String aSpecimenId) {
            this.aSpecimenId = aSpecimenId;
        }

        public void setASpecimenName(String aSpecimenName) {
            this.aSpecimenName = aSpecimenName;
        }

        public void setAStatus(String aStatus) {
            this.aStatus = aStatus;
        }

        public void setAType(String aType) {
            this.aType = aType;
        }

        public void setAUpdated(String aUpdated) {
            this.aUpdated = aUpdated;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdmName(String admName) {
            this.admName = admName;
        }

        public void setAhid(String ahid) {
            this.ahid = ahid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setApid(String apid) {
            this.apid = apid;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public void setAupid(String aupid) {
            this.aupid = aupid;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the list as given; passing null clears it, and a later getaResult_1 then returns
         * null.
         */
        public void setaResult_1(List<AResult1Entity> aResult_1) {
            this.aResult_1 = aResult_1;
        }

        public void setaResult_2(AResult2Entity aResult_2) {
            this.aResult_2 = aResult_2;
        }

        /**
         * Four String fields whose upper-case names match the accessor suffixes, so getCOMPLAINT
         * reads COMPLAINT directly; no field is derived from another.
         */
        public static class AResult2Entity implements Serializable {

            private String COMPLAINT;
            private String DIAGNOSIS;
            private String CONTENT;
            private String SEEN;

            public String getCOMPLAINT() {
                return COMPLAINT;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public String getDIAGNOSIS() {
                return DIAGNOSIS;
            }

            public String getSEEN() {
                return SEEN;
            }

            public void setCOMPLAINT(String COMPLAINT) {
                this.COMPLAINT = COMPLAINT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public void setDIAGNOSIS(String DIAGNOSIS) {
                this.DIAGNOSIS = DIAGNOSIS;
            }

            public void setSEEN(String SEEN) {
                this.SEEN = SEEN;
            }
        }



        /**
         * Adds one level of nesting because the rows sit in DETAIL. A caller reaches a row as
         * getAResult_0().getDETAIL().get(i), and either of the first two steps may yield null.
         */
        public static class AResult0Entity implements Serializable{
            private List<DETAILEntity> DETAIL;

            public List<DETAILEntity> getDETAIL() {
                return DETAIL;
            }

            public void setDETAIL(List<DETAILEntity> DETAIL) {
                this.DETAIL = DETAIL;
            }

            /**
             * One row of six String values. RESULT, REFERENCE_VALUE, UNIT and NORMAL_FLAG are all
             * kept as text, so any numeric comparison must parse them and handle null or
             * unparsable input.
             */
            public static class DETAILEntity implements Serializable{


                private String CHECK_NAME;
                private String REFERENCE_VALUE;
                private String RESULT;
                private String DESC;
                private String NORMAL_FLAG;
                private String UNIT;

                public String getCHECK_NAME() {
                    return CHECK_NAME;
                }

                public String getDESC() {
                    return DESC;
                }

                public String getNORMAL_FLAG() {
                    return NORMAL_FLAG;
                }

                public String getREFERENCE_VALUE() {
                    return REFERENCE_VALUE;
                }

                public String getRESULT() {
                    return RESULT;
                }

                public String getUNIT() {
                    return UNIT;
                }

                public void setCHECK_NAME(String CHECK_NAME) {
                    this.CHECK_NAME = CHECK_NAME;
                }

                public void setDESC(String DESC) {
                    this.DESC = DESC;
                }

                public void setNORMAL_FLAG(String NORMAL_FLAG) {
                    this.NORMAL_FLAG = NORMAL_FLAG;
                }

                public void setREFERENCE_VALUE(String REFERENCE_VALUE) {
                    this.REFERENCE_VALUE = REFERENCE_VALUE;
                }

                public void setRESULT(String RESULT) {
                    this.RESULT = RESULT;
                }

                public void setUNIT(String UNIT) {
                    this.UNIT = UNIT;
                }
            }
        }

        /**
         * Five String fields per row, all text. The DESC name also appears in DETAILEntity, but
         * the two classes are separate and share no code.
         */
        public static class AResult1Entity implements Serializable{


            private String DESC;
            private String DRUG_ENGLIST_NAME;
            private String DRUG_NAME;
            private String MIC;
            private String SENSITIVITY;

            public String getDESC() {
                return DESC;
            }

            public String getDRUG_ENGLIST_NAME() {
                return DRUG_ENGLIST_NAME;
            }

            public String getDRUG_NAME() {
                return DRUG_NAME;
            }

            public String getMIC() {
                return MIC;
            }

            public String getSENSITIVITY() {
                return SENSITIVITY;
            }

            public void setDESC(String DESC) {
                this.DESC = DESC;
            }

            public void setDRUG_ENGLIST_NAME(String DRUG_ENGLIST_NAME) {
                this.DRUG_ENGLIST_NAME = DRUG_ENGLIST_NAME;
            }

            public void setDRUG_NAME(String DRUG_NAME) {
                this.DRUG_NAME = DRUG_NAME;
            }

            public void setMIC(String MIC) {
                this.MIC = MIC;
            }

            public void setSENSITIVITY(String SENSITIVITY) {
                this.SENSITIVITY = SENSITIVITY;
            }
        }
    }
}
