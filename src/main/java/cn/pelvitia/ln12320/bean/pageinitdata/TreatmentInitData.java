/*
 * Holds the rows of a page: each DataEntity gives a title, a description, an icon number, whether
 * a group gap follows, and the name of the Activity to open. Unlike the response beans it neither
 * extends BaseBean nor is Serializable.
 */
package cn.pelvitia.ln12320.bean.pageinitdata;

import java.util.List;

/**
 * 就诊页面的初始数据，由字符串资源 json_treatment_data 解析而来
 */
public class TreatmentInitData {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String title;
        private String desc;
        /**
         * TreatmentLayout 中的图标编号 1 到 5
         */
        private int icon;
        /**
         * true 时该行下方显示分组间隔，否则显示细分割线
         */
        private boolean driver;
        /**
         * cn.pelvitia.ln12320.activity 包中要打开的 Activity 类名
         */
        private String activity;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getIcon() {
            return icon;
        }

        public boolean isDriver() {
            return driver;
        }

        public String getActivity() {
            return activity;
        }
    }
}
