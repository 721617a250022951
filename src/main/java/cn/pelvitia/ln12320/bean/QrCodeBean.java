/*
 * Response wrapper whose data holds one baseImg string, read through getBaseImg; no decoding is
 * done here.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 健康卡二维码
 */
public class QrCodeBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String baseImg;

        public String getBaseImg() {
            return baseImg;
        }
    }
}
