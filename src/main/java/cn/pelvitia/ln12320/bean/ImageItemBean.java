/*
 * Describes one image by id, thumbnail path and original path, with a selection flag that starts
 * false.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

public class ImageItemBean implements Serializable {//所有图片的数据类
    public String imageId;//imageId唯一表示图片
    public String thumbnailPath;//图片在手机中的缩略图路径
    public String imagePath;//图片在手机中原路径
    public boolean isSelected=false;//该图片是否被选中
}
