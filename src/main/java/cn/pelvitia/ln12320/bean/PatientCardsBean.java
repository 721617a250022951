/*
 * Adds to BaseBean a public list of PatientCardBean, reachable directly or through its accessors.
 */
package cn.pelvitia.ln12320.bean;

import java.util.List;

public class PatientCardsBean extends BaseBean {
    public List<PatientCardBean> data;

    public List<PatientCardBean> getData() {
        return data;
    }

    public void setData(List<PatientCardBean> data) {
        this.data = data;
    }
}
