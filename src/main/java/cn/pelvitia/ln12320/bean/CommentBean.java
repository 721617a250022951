/*
 * Carries a list of DataEntity records, each made of String fields plus two untyped Object fields,
 * exposed through plain accessors with no logic.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean extends BaseBean {

    /**
     * Null until setData is called; getData returns this same list rather than a copy.
     */
    private List<DataEntity> data;


    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so default serialization also writes dDelTime and dToUpid. Their
     * declared type Object gives no guarantee, so serialization succeeds only if the objects
     * stored there are themselves serializable.
     */
    public static class DataEntity implements Serializable {
        private String dContents;
        private String dCreateTime;
        /**
         * Declared as Object, so it holds whatever value was set, and readers must check its
         * runtime type before casting.
         */
        private Object dDelTime;
        private String dLid;
        private String dStatus;
        /**
         * Also Object, so the same runtime type check is needed before use.
         */
        private Object dToUpid;
        private String dType;
        private String dUid;
        private String dUpdateTime;
        private String dUpid;
        private String did;
        private String name;
        private String phone;


        public String getDContents() {
            return dContents;
        }

        public String getDCreateTime() {
            return dCreateTime;
        }

        public Object getDDelTime() {
            return dDelTime;
        }

        public String getDLid() {
            return dLid;
        }

        public String getDStatus() {
            return dStatus;
        }

        public Object getDToUpid() {
            return dToUpid;
        }

        public String getDUid() {
            return dUid;
        }

        public String getDUpdateTime() {
            return dUpdateTime;
        }

        public String getDUpid() {
            return dUpid;
        }

        public String getDid() {
            return did;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setDContents(String dContents) {
            this.dContents = dContents;
        }

        public void setDCreateTime(String dCreateTime) {
            this.dCreateTime = dCreateTime;
        }

        public void setDDelTime(Object dDelTime) {
            this.dDelTime = dDelTime;
        }

        public void setDLid(String dLid) {
            this.dLid = dLid;
        }

        public void setDStatus(String dStatus) {
            this.dStatus = dStatus;
        }

        public void setDToUpid(Object dToUpid) {
            this.dToUpid = dToUpid;
        }

        public void setDUid(String dUid) {
            this.dUid = dUid;
        }

        public void setDUpdateTime(String dUpdateTime) {
            this.dUpdateTime = dUpdateTime;
        }

        public void setDUpid(String dUpid) {
            this.dUpid = dUpid;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Uses a lower-case d after get, unlike the other accessors. JavaBeans naming therefore
         * sees this property as dType, while the others read as DContents, DCreateTime and so on.
         */
        public String getdType() {
            return dType;
        }

        public void setdType(String dType) {
            this.dType = dType;
        }
    }
}
