/*
 * Advertisement reply: besides code and message, data holds the image address and the display
 * seconds, both as strings, and HomeActivity caches the whole reply.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 启动广告
 */
public class AdvertiseBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String img;
        /** 展示秒数 */
        private String time;

        public String getImg() {
            return img;
        }

        public String getTime() {
            return time;
        }
    }
}
