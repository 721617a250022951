/*
 * Response wrapper whose data holds one url string; it lives in pageinitdata yet extends BaseBean
 * from the bean package, hence the explicit import.
 */
package cn.pelvitia.ln12320.bean.pageinitdata;

import cn.pelvitia.ln12320.bean.BaseBean;

import java.io.Serializable;

/**
 * 健康卡办理页地址
 */
public class WogoUrlBean extends BaseBean implements Serializable {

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
