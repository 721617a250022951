/*
 * Holds the live-stream carousel items, each with a String type, a pLid and a pImg, all read-only
 * through getters; the list is null when absent.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播轮播图
 */
public class LiveBannerBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String type;
        private String pLid;
        private String pImg;

        public String getType() {
            return type;
        }

        public String getPLid() {
            return pLid;
        }

        public String getPImg() {
            return pImg;
        }
    }
}
