/*
 * Response wrapper whose data holds one targeturl string; unlike similar wrappers the field is
 * named targeturl, not url, so it is read with getTargeturl.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 问诊页地址
 */
public class ConsultBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String targeturl;

        public String getTargeturl() {
            return targeturl;
        }
    }
}
