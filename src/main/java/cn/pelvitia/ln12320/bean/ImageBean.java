/*
 * Holds a single string, img_thumb, behind a plain getter and setter.
 */
package cn.pelvitia.ln12320.bean;

public class ImageBean {
    private String img_thumb;

    public String getImg_thumb() {
        return img_thumb;
    }

    public void setImg_thumb(String img_thumb) {
        this.img_thumb = img_thumb;
    }
}
