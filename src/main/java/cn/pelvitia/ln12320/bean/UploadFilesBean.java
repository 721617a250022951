/*
 * Carries a set of material entries. DataEntity pairs a regsno string with a list of ListEntity
 * items. Each ListEntity describes one material (name, code, demo link, notice text and an int
 * type) together with its PicListEntity entries, each holding one url. The bean only stores what
 * is set: list fields start as null, and each getter returns the same list reference that was
 * passed in.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新影像资料实体
 */
public class UploadFilesBean extends BaseBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Unlike ListEntity and PicListEntity, DataEntity does not implement Serializable. Only the
     * inner entries can be written on their own through Java serialization.
     */
    public static class DataEntity {

        private String regsno;
        private List<ListEntity> list;

        public String getRegsno() {
            return regsno;
        }

        public void setRegsno(String regsno) {
            this.regsno = regsno;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity implements Serializable {

            private String badNotice;
            private String demoUrl;
            private String material;
            private String materialCode;
            /**
             * A primitive int, so an entry whose type was never set reads as 0.
             */
            private int type;
            /**
             * Java serialization of a ListEntity also writes this list, which succeeds only if the
             * concrete List object is itself serializable.
             */
            private List<PicListEntity> picList;

            public String getBadNotice() {
                return badNotice;
            }

            public void setBadNotice(String badNotice) {
                this.badNotice = badNotice;
            }

            public String getDemoUrl() {
                return demoUrl;
            }

            public void setDemoUrl(String demoUrl) {
                this.demoUrl = demoUrl;
            }

            public String getMaterial() {
                return material;
            }

            public void setMaterial(String material) {
                this.material = material;
            }

            public String getMaterialCode() {
                return materialCode;
            }

            public void setMaterialCode(String materialCode) {
                this.materialCode = materialCode;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<PicListEntity> getPicList() {
                return picList;
            }

            public void setPicList(List<PicListEntity> picList) {
                this.picList = picList;
            }

            public static class PicListEntity implements Serializable{

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
