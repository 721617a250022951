/*
 * Holds the message-module summaries, one per module, each with an integer module code, icon,
 * title, description and an integer num.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息模块
 */
public class MessageContentBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int module;
        private String icon;
        private String title;
        private String desc;
        /**
         * An int, so a value never set reads as 0 rather than null, and callers cannot tell an
         * absent count from zero.
         */
        private int num;

        public int getModule() {
            return module;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getNum() {
            return num;
        }
    }
}
