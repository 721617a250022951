/*
 * Wraps one DataBean record that holds identity fields, a list of CardListBean entries and a list
 * of ChildrenListBean entries, all exposed through plain accessors with no logic. ChildrenListBean
 * repeats the four identity fields of DataBean (idCard, idCardType, mainIndex and name) and adds
 * noEnIdCard and picUrl. The two classes are separate and share no code, so a field added to one
 * is not added to the other.
 */
package cn.pelvitia.ln12320.bean;

import java.util.List;

public class HealthcardUserInfoBean extends BaseBean {


    /**
     * Null until setData is called; callers must check it before reaching the card or children
     * lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String idCard;
        /**
         * An int, so an instance never set reads 0, and 0 cannot be told apart from a missing
         * value. The same holds for cardType and for idCardType in ChildrenListBean.
         */
        private int idCardType;
        private String mainIndex;
        private String name;
        /**
         * Both lists are stored and returned by reference. Either may be null or empty, and
         * nothing prevents duplicate entries.
         */
        private List<CardListBean> cardList;
        private List<ChildrenListBean> childrenList;

        public List<CardListBean> getCardList() {
            return cardList;
        }

        public List<ChildrenListBean> getChildrenList() {
            return childrenList;
        }

        public String getIdCard() {
            return idCard;
        }

        public int getIdCardType() {
            return idCardType;
        }

        public String getMainIndex() {
            return mainIndex;
        }

        public String getName() {
            return name;
        }

        public void setCardList(List<CardListBean> cardList) {
            this.cardList = cardList;
        }

        public void setChildrenList(List<ChildrenListBean> childrenList) {
            this.childrenList = childrenList;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setIdCardType(int idCardType) {
            this.idCardType = idCardType;
        }

        public void setMainIndex(String mainIndex) {
            this.mainIndex = mainIndex;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Three fields per card; picUrl is a plain String with no format check.
         */
        public static class CardListBean {

            private String cardNo;
            private int cardType;
            private String picUrl;

            public String getCardNo() {
                return cardNo;
            }

            public int getCardType() {
                return cardType;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        public static class ChildrenListBean {

            private String idCard;
            private int idCardType;
            private String mainIndex;
            private String name;
            /**
             * Only this class carries noEnIdCard; DataBean has no matching field.
             */
            private String noEnIdCard;
            private String picUrl;

            public String getIdCard() {
                return idCard;
            }

            public int getIdCardType() {
                return idCardType;
            }

            public String getMainIndex() {
                return mainIndex;
            }

            public String getName() {
                return name;
            }

            public String getNoEnIdCard() {
                return noEnIdCard;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public void setIdCardType(int idCardType) {
                this.idCardType = idCardType;
            }

            public void setMainIndex(String mainIndex) {
                this.mainIndex = mainIndex;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNoEnIdCard(String noEnIdCard) {
                this.noEnIdCard = noEnIdCard;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
