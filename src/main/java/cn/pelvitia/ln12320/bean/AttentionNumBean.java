/*
 * Reply with two integer counts, count and allCount, at top level beside code and message.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;

/**
 * 直播关注数与点赞数
 */
public class AttentionNumBean extends BaseBean implements Serializable {

    private int count;
    private int allCount;

    public int getCount() {
        return count;
    }

    public int getAllCount() {
        return allCount;
    }
}
