/*
 * Holds the list of home-page carousel entries, each with an image string, an integer type code
 * and a url string.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播运营位
 */
public class HomeOperationBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * type is an int here, unlike the String type fields in several other beans, so it is compared
     * with == rather than equals.
     */
    public static class DataEntity implements Serializable {
        private String img;
        /** 2：打开 url 网页 */
        private int type;
        private String url;

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
