/*
 * Describes one bottom-menu item: its MenuType, an int id, an int image id, a text label, a
 * selected flag and an unread count. Values are stored as given, so nothing checks the ids or the
 * count, and nothing keeps only one item selected; each item holds its own flag, which starts
 * false.
 */
package cn.pelvitia.ln12320.bean;

/**
 * Desc: 底部导航菜单
 * intro: 底部菜单导航
 */
public class MenuEntity {

    private MenuType menuType;

    private int mMneuId;

    private int mMenuImgRid;

    private String mMenuDesc;

    private boolean isSelected;

    /**
     * Starts at 0 and takes any int through setUnReadNum, negative values included.
     */
    private int unReadNum; //未读信息数

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
    }


    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getMneuId() {
        return mMneuId;
    }

    public void setMneuId(int mneuId) {
        this.mMneuId = mneuId;
    }

    public int getMenuImgRid() {
        return mMenuImgRid;
    }

    public void setMenuImgRid(int menuImgRid) {
        this.mMenuImgRid = menuImgRid;
    }

    public String getMenuDesc() {
        return mMenuDesc;
    }

    public void setMenuDesc(String menuDesc) {
        this.mMenuDesc = menuDesc;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Four fixed menu kinds; adding or reordering constants changes their ordinal() values.
     */
    public static enum MenuType {
        HOME, //首页
        HOSPITAL_TREATMENT, //院内问诊
        MESSAGE, //消息界面
        USER_CENTER //个人中心
    }


}
