/*
 * Holds the list of consultation modules, each with id, name, icon, a notice text and an online
 * status kept as a String.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询模块
 */
public class ConsultModuleBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String id;
        private String name;
        private String icon;
        /** "1"：在线 */
        private String onlineStatus;
        private String notice;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public String getNotice() {
            return notice;
        }
    }
}
