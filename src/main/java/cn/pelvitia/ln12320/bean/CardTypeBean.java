/*
 * Holds a server response whose data is a list of card types, each pairing an integer type code
 * with a display name, read only through getters.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 就诊卡类型
 */
public class CardTypeBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
