/*
 * Places a tip below the highlighted view, left-aligned with it and offset pixels under its bottom
 * edge. Right and bottom stay 0, so HighLight uses left and top.
 */
package cn.pelvitia.ln12320.view.highlight.position;

import android.graphics.RectF;

import cn.pelvitia.ln12320.view.highlight.HighLight;

/**
 * 说明布局放在高亮控件下方，与控件左对齐，上边距为控件底边再加 offset 像素
 */
public class OnBottomPosCallback implements HighLight.OnPosCallback {

    private final float offset;

    public OnBottomPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        // Example: a rectangle with left 100 and bottom 300, with an offset of 20, puts the tip at
        // left 100, top 320.
        marginInfo.topMargin = rectF.bottom + offset;
    }
}
