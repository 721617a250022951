/*
 * Holds the result of an upload: file_uri sits beside data, and DataEntity carries an image id
 * string and an int isCompleted flag.
 */
package cn.pelvitia.ln12320.bean;

public class UploadSuccessBean extends BaseBean {

    private DataEntity data;
    private String file_uri;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getFile_uri() {
        return file_uri;
    }

    public void setFile_uri(String file_uri) {
        this.file_uri = file_uri;
    }

    public static class DataEntity {

        private String imgId;
        /**
         * Stored as an int rather than a boolean, so an unset value reads as 0. Any meaning given
         * to other numbers is left to callers.
         */
        private int isCompleted;


        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public int getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(int isCompleted) {
            this.isCompleted = isCompleted;
        }
    }
}
