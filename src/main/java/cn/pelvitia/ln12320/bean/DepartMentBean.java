/*
 * Holds one record of seven String fields and two primitive fields, exposed through plain
 * accessors with no logic.
 */
package cn.pelvitia.ln12320.bean;

public class DepartMentBean extends BaseBean {


    private String childValues;
    private String dName;
    private String dParent;
    private String dParentSource;
    private String dSource;
    private String dmid;
    private String hid;
    /**
     * Primitive, so an instance that was never set reads 0 here and false for isShow, rather than
     * null as the String fields do.
     */
    private int level;
    private boolean isShow;

    public String getChildValues() {
        return childValues;
    }

    public String getDName() {
        return dName;
    }

    public String getDParent() {
        return dParent;
    }

    public String getDParentSource() {
        return dParentSource;
    }

    public String getDSource() {
        return dSource;
    }

    public String getDmid() {
        return dmid;
    }

    public String getHid() {
        return hid;
    }

    public void setChildValues(String childValues) {
        this.childValues = childValues;
    }

    /**
     * The parameter is spelled DName but it assigns the dName field; the same holds for the three
     * setters below.
     */
    public void setDName(String DName) {
        this.dName = DName;
    }

    public void setDParent(String DParent) {
        this.dParent = DParent;
    }

    public void setDParentSource(String DParentSource) {
        this.dParentSource = DParentSource;
    }

    public void setDSource(String DSource) {
        this.dSource = DSource;
    }

    public void setDmid(String dmid) {
        this.dmid = dmid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Under JavaBeans naming, this is/set pair forms a boolean property named show, not isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
