/*
 * Response wrapper whose data holds one mainIndex string, returned unchanged by getMainIndex; data
 * is null when the response carried none.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 实名后建卡结果
 */
public class RealNameAuthedCreateCardBean extends BaseBean implements Serializable {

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
