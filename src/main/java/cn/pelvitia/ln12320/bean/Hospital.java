/*
 * Holds a list of hospital records on top of BaseBean, each record a DataEntity made of text
 * fields, int settings and two nested objects: a ChannelsEntity wrapping one untyped list, and
 * ServicesEntity flag sets held in both module and services. Every class in the file implements
 * Serializable, so a whole Hospital, nested records included, can go through Java serialization as
 * long as whatever sits in the untyped Tickets list is serializable too. Each method only stores
 * or returns a value: nothing validates, copies or converts, so coordinates and distance stay as
 * strings for the caller to parse.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * intro: 客户端配置兼医院信息bean
 */
public class Hospital extends BaseBean implements Serializable {

    /**
     * Null until setData is called; getData hands back this same list, so adding or removing
     * entries through it changes the bean itself.
     */
    private java.util.List<DataEntity> data;

    public java.util.List<DataEntity> getData() {
        return this.data;
    }

    public void setData(java.util.List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One hospital record. Every field starts as null or 0 and changes only through its own
     * setter, so a record filled field by field can be read part way with some values still unset.
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * removing a field makes records serialized before the change unreadable.
     */
    public static class DataEntity implements Serializable {

        private String address;

        private ChannelsEntity channels;
        private String city;
        /**
         * config_card and config_regCard are plain ints, so an unset value reads as 0 and cannot
         * be told apart from an explicit 0; the same holds for siteStatus and sort.
         */
        private int config_card;
        private int config_regCard;
        /**
         * coord and dist are kept as text. A caller that needs numbers must parse them, and an
         * empty or malformed string makes Double.parseDouble throw NumberFormatException.
         */
        private String coord;
        private String desc;
        private String dist;
        private String hid;
        private String icon;
        private String image;
        private String level;

        /**
         * Typed as ServicesEntity, the same class as services, so module and services each carry
         * the same eight int flags read through identical getters.
         */
        private ServicesEntity module;
        private String name;
        private String pid;
        private String regtime;

        private ServicesEntity services;
        private int siteStatus;
        private int sort;
        private String tel;

        public String getAddress() {
            return this.address;
        }

        public ChannelsEntity getChannels() {
            return this.channels;
        }

        public String getCity() {
            return this.city;
        }

        public int getConfig_card() {
            return this.config_card;
        }

        public int getConfig_regCard() {
            return this.config_regCard;
        }

        public String getCoord() {
            return this.coord;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getDist() {
            return this.dist;
        }

        public String getHid() {
            return this.hid;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getImage() {
            return this.image;
        }

        public String getLevel() {
            return this.level;
        }

        public ServicesEntity getModule() {
            return this.module;
        }

        public String getName() {
            return this.name;
        }

        public String getPid() {
            return this.pid;
        }

        public String getRegtime() {
            return this.regtime;
        }

        public ServicesEntity getServices() {
            return this.services;
        }

        public int getSiteStatus() {
            return this.siteStatus;
        }

        public int getSort() {
            return this.sort;
        }

        public String getTel() {
            return this.tel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setChannels(ChannelsEntity channels) {
            this.channels = channels;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setConfig_card(int config_card) {
            this.config_card = config_card;
        }

        public void setConfig_regCard(int config_regCard) {
            this.config_regCard = config_regCard;
        }

        public void setCoord(String coord) {
            this.coord = coord;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setModule(ServicesEntity module) {
            this.module = module;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public void setServices(ServicesEntity services) {
            this.services = services;
        }

        public void setSiteStatus(int siteStatus) {
            this.siteStatus = siteStatus;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Wraps a single list whose element type is the wildcard ?, so callers can read entries
         * only as Object and cannot add anything but null without a cast.
         */
        public static class ChannelsEntity implements Serializable {
            /**
             * For a Hospital to serialize, the objects placed in this list must be Serializable
             * themselves, since the wildcard puts no such bound on them.
             */
            private java.util.List<?> Tickets;

            public java.util.List<?> getTickets() {
                return this.Tickets;
            }

            public void setTickets(java.util.List<?> Tickets) {
                this.Tickets = Tickets;
            }
        }

        /**
         * Holds eight int flags with plain accessors, field for field the same as ServicesEntity;
         * each starts at 0.
         */
        public static class oduleEntity implements Serializable {
            private int Account;
            private int Assay;
            private int Files;
            private int History;
            private int Insurance;
            private int Pay;
            private int Queue;
            private int Tickets;

            public int getAccount() {
                return this.Account;
            }

            public int getAssay() {
                return this.Assay;
            }

            public int getFiles() {
                return this.Files;
            }

            public int getHistory() {
                return this.History;
            }

            public int getInsurance() {
                return this.Insurance;
            }

            public int getPay() {
                return this.Pay;
            }

            public int getQueue() {
                return this.Queue;
            }

            public int getTickets() {
                return this.Tickets;
            }

            public void setAccount(int Account) {
                this.Account = Account;
            }

            public void setAssay(int Assay) {
                this.Assay = Assay;
            }

            public void setFiles(int Files) {
                this.Files = Files;
            }

            public void setHistory(int History) {
                this.History = History;
            }

            public void setInsurance(int Insurance) {
                this.Insurance = Insurance;
            }

            public void setPay(int Pay) {
                this.Pay = Pay;
            }

            public void setQueue(int Queue) {
                this.Queue = Queue;
            }

            public void setTickets(int Tickets) {
                this.Tickets = Tickets;
            }
        }

        /**
         * Holds eight int flags, Account through Tickets, each 0 until set. The setters pass
         * values through unchecked, so any int, negative ones included, is kept as given.
         */
        public static class ServicesEntity implements Serializable {
            private int Account;
            private int Assay;
            private int Files;
            private int History;
            private int Insurance;
            private int Pay;
            private int Queue;
            private int Tickets;

            public int getAccount() {
                return this.Account;
            }

            public int getAssay() {
                return this.Assay;
            }

            public int getFiles() {
                return this.Files;
            }

            public int getHistory() {
                return this.History;
            }

            public int getInsurance() {
                return this.Insurance;
            }

            public int getPay() {
                return this.Pay;
            }

            public int getQueue() {
                return this.Queue;
            }

            public int getTickets() {
                return this.Tickets;
            }

            public void setAccount(int Account) {
                this.Account = Account;
            }

            public void setAssay(int Assay) {
                this.Assay = Assay;
            }

            public void setFiles(int Files) {
                this.Files = Files;
            }

            public void setHistory(int History) {
                this.History = History;
            }

            public void setInsurance(int Insurance) {
                this.Insurance = Insurance;
            }

            public void setPay(int Pay) {
                this.Pay = Pay;
            }

            public void setQueue(int Queue) {
                this.Queue = Queue;
            }

            public void setTickets(int Tickets) {
                this.Tickets = Tickets;
            }
        }
    }
}
