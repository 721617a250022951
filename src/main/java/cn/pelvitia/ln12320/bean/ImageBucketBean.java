/*
 * Groups an album name, its ImageItemBean list and a count; nothing here derives count from the
 * list's size.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 选择相册数据收集类
 * intro: 对选择的相册数据名称，路径集合(封装到ImageItemBean)，和数量的封装
 */
public class ImageBucketBean implements Serializable {
    public int count = 0;

    public String bucketName;//相册名字
    public List<ImageItemBean> imageList;//所有图片集合

}
