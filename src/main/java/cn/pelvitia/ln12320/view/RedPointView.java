/*
 * Draws a filled circle sized to the smaller half of the view. The circle is gray while unselected
 * and takes a chosen color while selected, and the parent row toggles selection to mark the
 * current page. The selected color is black unless the boolean constructor is given true, which
 * makes it white.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 允许白色和黑色的Views（不带背景），用于RedPointsLinearLayout
 *
 */
public class RedPointView extends View {

    private static final int COLOR_BLACK = 0xff000000;
    private static final int COLOR_WHITE = 0xffffffff;
    private static final int COLOR_GRAY = 0xff999999;

    private Paint paint;
    /**
     * Only the boolean constructor can switch this to white; views inflated from XML keep black.
     */
    private int selectedColor = COLOR_BLACK;

    public RedPointView(Context context, boolean white) {
        super(context);
        if (white) {
            selectedColor = COLOR_WHITE;
        }
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_GRAY);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The one Paint serves both states, so its color is reset on every draw.
        if (isSelected()) {
            paint.setColor(selectedColor);
        } else {
            paint.setColor(COLOR_GRAY);
        }
        // The radius is the smaller half-dimension, so a 20x30 view gives center (10, 15) and
        // radius 10, keeping the circle inside the bounds.
        canvas.drawCircle(centerX, centerY, centerX < centerY ? centerX
                : centerY, paint);
    }

}
