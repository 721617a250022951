/*
 * Holds a server response listing cards, one DataEntity per card, with every field kept as a
 * String and exposed only through getters.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 就诊卡列表
 */
public class CardsBean extends BaseBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Must stay Serializable itself, because Java serialization of the outer bean also writes
     * every element of data, and a non-serializable element would make that fail.
     */
    public static class DataEntity implements Serializable {
        private String ppcid;
        private String upid;
        private String name;
        private String type;
        private String cardType;
        private String upCard;
        private String hasName;
        private String hName;

        public String getPpcid() {
            return ppcid;
        }

        public String getUpid() {
            return upid;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getCardType() {
            return cardType;
        }

        public String getUpCard() {
            return upCard;
        }

        public String getHasName() {
            return hasName;
        }

        public String getHName() {
            return hName;
        }
    }
}
