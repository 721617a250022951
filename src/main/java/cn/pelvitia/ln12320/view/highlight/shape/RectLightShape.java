/*
 * Lights the target's exact rectangle by drawing it with the clearing paint HighLight supplies.
 */
package cn.pelvitia.ln12320.view.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.pelvitia.ln12320.view.highlight.HighLight;

/**
 * 矩形高亮区域
 */
public class RectLightShape implements HighLight.LightShape {

    @Override
    public void shape(Canvas canvas, RectF rectF, Paint paint) {
        canvas.drawRect(rectF, paint);
    }
}
