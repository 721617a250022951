/*
 * Schedule reply: an integer sign beside a list of days, each with date and week strings and an
 * integer can.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生排班日历
 */
public class CalendarBean extends BaseBean implements Serializable {

    private int sign;
    private List<DataEntity> data;

    public int getSign() {
        return sign;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Unlike the other reply entries, days also have setters, so client code can build or change
     * them after parsing.
     */
    public static class DataEntity implements Serializable {
        private String date;
        private String week;
        private int can;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public int getCan() {
            return can;
        }

        public void setCan(int can) {
            this.can = can;
        }
    }
}
