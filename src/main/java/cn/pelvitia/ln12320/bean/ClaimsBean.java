/*
 * Response wrapper whose data holds a single url string; data stays null if the response carried
 * none.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 理赔页地址
 */
public class ClaimsBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
