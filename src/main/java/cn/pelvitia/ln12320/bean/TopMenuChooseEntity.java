/*
 * Holds one text string, an int id, an int drawable and two flags, each read and written through
 * plain accessors that store values unchanged. The boolean getters follow different naming
 * patterns, getShowDivideLine and isIsSelected, so callers must use those exact names.
 */
package cn.pelvitia.ln12320.bean;

public class TopMenuChooseEntity {
    /**
     * Starts as an empty string rather than null, and both flags start false, so a freshly built
     * instance can be read without null checks until a setter stores null.
     */
    private String mMenuContent = "";
    private int mMenuId;
    private int drawable;
    private boolean mIsShowDivideLine = false;
    private boolean mIsSelected = false;

    public int getDrawable() {
        return drawable;
    }

    public String getMenuContent() {
        return mMenuContent;
    }

    public int getMenuId() {
        return mMenuId;
    }

    public boolean getShowDivideLine() {
        return mIsShowDivideLine;
    }

    public boolean isIsSelected() {
        return mIsSelected;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public void setMenuContent(String mMenuContent) {
        this.mMenuContent = mMenuContent;
    }

    public void setMenuId(int mMenuId) {
        this.mMenuId = mMenuId;
    }

    public void setShowDivideLine(boolean mIsShowDivideLine) {
        this.mIsShowDivideLine = mIsShowDivideLine;
    }
}
