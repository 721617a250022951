/*
 * Response wrapper whose data holds one integer flag; the int reads as 0 when never set, and data
 * is null when absent.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 保险服务是否开通
 */
public class OpenBaoBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int flag;

        public int getFlag() {
            return flag;
        }
    }
}
