/*
 * Real-name check reply whose data object carries one string, mainIndex, read as
 * getData().getMainIndex().
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 实名认证结果
 */
public class AuthBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String mainIndex;

        public String getMainIndex() {
            return mainIndex;
        }
    }
}
