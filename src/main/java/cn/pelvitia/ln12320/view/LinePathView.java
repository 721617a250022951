/*
 * A freehand drawing surface: touch events build a smoothed Path that is shown live over an
 * offscreen bitmap and is committed into that bitmap when the finger lifts. onSizeChanged must run
 * before any drawing or touch handling, because it creates the bitmap and the Canvas that onDraw,
 * onTouchEvent, clearCanvas and saveBitmap all use. The bitmap can be wiped back to the background
 * color, snapshotted from the view's drawing cache, or written out as a PNG file, optionally
 * cropped to the drawn area plus a margin.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LinePathView  extends View {
    private Context context;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Canvas wrapping bitmap. Finished strokes are drawn through it, so bitmap holds every
     * committed stroke but not the one in progress.
     */
    private Canvas canvas;
    private Bitmap bitmap;
    /**
     * Last point added to the path. touchMove measures each new point against it.
     */
    private float lastX;
    private float lastY;
    /**
     * Set true on the first move event and reset by onSizeChanged and clearCanvas, so a tap that
     * never moves leaves it false.
     */
    private boolean touched = false;
    private int paintWidth = 10;
    private int paintColor = Color.BLACK;
    //背景色
    private int backColor = Color.TRANSPARENT;

    public LinePathView(Context context) {
        super(context);
        init(context);

    }

    public void init(Context context) {
        this.context = context;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(paintColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs on every event, so a scrolling parent cannot take over the gesture mid-stroke.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Unlike saveBitmap, this captures what the view draws, which includes a stroke still in
     * progress.
     */
    public Bitmap getBitMap() {
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        Bitmap cache = getDrawingCache();
        // The immutable ARGB_8888 copy is made before the cache is turned off on the next line. A
        // null cache yields null.
        Bitmap bitmap = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
        this.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public boolean getTouched() {
        return touched;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes are drawn first and the live path on top, both with the stroke paint.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new blank bitmap of the new size replaces the old one, so anything drawn before a
        // resize is lost. It is filled with the background color in effect at that moment.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        touched = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                touched = true;
                touchMove(event);
                break;
            }
            case MotionEvent.ACTION_UP:
                // Lifting the finger commits the stroke into the bitmap and empties the path.
                // Actions not listed here, such as cancel, leave the path as it is until the next
                // ACTION_DOWN resets it.
                canvas.drawPath(path, paint);
                path.reset();
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }

    /**
     * 设置背景色
     *
     * @param backColor
     */
    public void setBackColor(@ColorInt int backColor) {
        // The color is only stored here. It takes effect at the next onSizeChanged or clearCanvas
        // fill, and cropBitmap compares pixels against it.
        this.backColor = backColor;
    }

    /**
     * 设置画笔的宽度
     *
     * @param paintWidth
     */
    public void setPaintWidth(int paintWidth) {
        // Zero or negative widths fall back to the default of 10.
        if (paintWidth <= 0) {
            paintWidth = 10;
        }
        this.paintWidth = paintWidth;
        paint.setStrokeWidth(paintWidth);
    }

    /**
     * 设置画笔颜色
     *
     * @param paintColor
     */
    public void setPenColor(int paintColor) {
        this.paintColor = paintColor;
        paint.setColor(paintColor);
    }

    private void touchStart(MotionEvent event) {
        path.reset();
        final float eventX = event.getX();
        final float eventY = event.getY();
        this.lastX = eventX;
        this.lastY = eventY;
        path.moveTo(eventX, eventY);
    }

    private void touchMove(MotionEvent event) {
        final float newX = event.getX();
        final float newY = event.getY();
        final float oldX = this.lastX;
        final float oldY = this.lastY;
        final float dx = Math.abs(newX - oldX);
        final float dy = Math.abs(newY - oldY);
        // Moves under 3 pixels on both axes are skipped without updating lastX/lastY, so slow
        // movement accumulates until it crosses the threshold.
        if (dx >= 3 || dy >= 3) {
            // Each segment is a quadratic curve that uses the previous point as control and ends
            // at the midpoint. For example, last (10,10) and new (20,14) add a curve ending at
            // (15,12), and (20,14) becomes the new last point.
            float cX = (newX + oldX) / 2;
            float cY = (newY + oldY) / 2;
            path.quadTo(oldX, oldY, cX, cY);
            this.lastX = newX;
            this.lastY = newY;
        }
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void clearCanvas() {
        // Nothing happens before the first size change, because no canvas exists yet.
        if (canvas != null) {
            touched = false;
            //设置路径混合绘制模式
            Paint paint = new Paint();

            // CLEAR sets every bitmap pixel to fully transparent before the background fill, so a
            // translucent backColor does not blend with old strokes.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            this.paint.setColor(paintColor);
            canvas.drawColor(backColor);
            this.paint.setColor(paintColor);
            invalidate();
        }
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void save(String path) throws IOException {
        // Writes the full, uncropped bitmap.
        saveBitmap(path, false, 0);
    }


    /**
     * @param path
     * @param isNeedVerticalFlip 是否裁掉四周空白
     * @param outletPadding      裁边时保留的留白
     * @throws IOException
     */
    public void saveBitmap(String path, boolean isNeedVerticalFlip, int outletPadding) throws IOException {
        // The bitmap field is saved, so a stroke not yet committed by ACTION_UP is missing from
        // the file.
        Bitmap newBitmap = bitmap;
        // When true, the image is cropped to the non-background area plus outletPadding before
        // encoding.
        if (isNeedVerticalFlip) {
            newBitmap = cropBitmap(newBitmap, outletPadding);
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and transparency is kept.
        newBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        final byte[] photoBytes = baos.toByteArray();
        if (photoBytes != null) {
            final File file = new File(path);
            // An existing file at the path is deleted and recreated rather than appended to.
            if (file.exists()) {
                file.delete();
            }
            final FileOutputStream fops = new FileOutputStream(file);
            fops.write(photoBytes);
            fops.close();
        }
    }

    /**
     * 裁边处理
     *
     * @param bitmap
     * @param outletPadding
     * @return
     */
    private Bitmap cropBitmap(Bitmap bitmap, int outletPadding) {
        // Finds the bounding box of pixels that differ from backColor, compared as exact ARGB
        // ints, so anti-aliased edge pixels count as content. On a fully blank bitmap every bound
        // stays 0, so the crop is only the top-left pixel plus any padding.
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        int top_white_height = 0;//上边空白高度
        int left_white_width = 0;
        int right_white_width = 0;//右边内容结束位置
        int bottom_white_width = 0;//底部空白开始高度

        // One-row buffer, reused by both row scans. The first scan goes top-down and the second
        // bottom-up, and each stops at the first row holding a non-background pixel.
        int[] pixels = new int[w];
        boolean isStop;
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(pixels, 0, w, 0, y, w, 1);
            isStop = false;
            for (int pixel : pixels) {
                if (pixel != backColor) {
                    top_white_height = y;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        isStop = false;
        for (int y = h - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, w, 0, y, w, 1);
            for (int pixel : pixels) {
                if (pixel != backColor) {
                    bottom_white_width = y;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }

        // Column buffer of h pixels. Reading with stride 1 and width 1 fills it with one column
        // from top to bottom.
        int[] pixels_h = new int[h];
        isStop = false;
        for (int x = 0; x < w; x++) {
            //x 从0开始向右 根据每列的像素点来裁边
            bitmap.getPixels(pixels_h, 0, 1, x, 0, 1, h);
            for (int pixel : pixels_h) {
                if (pixel != backColor) {
                    left_white_width = x;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        isStop = false;
        for (int x = w - 1; x > 0; x--) {
            //从w的右边向左 根据每列的像素点来裁边
            bitmap.getPixels(pixels_h, 0, 1, x, 0, 1, h);
            for (int pixel : pixels_h) {
                if (pixel != backColor) {
                    right_white_width = x;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }

        // Negative padding is treated as 0.
        if (outletPadding < 0) {
            outletPadding = 0;
        }
        // Padding widens the box on each side, clamped to the bitmap edges. For example, width 200
        // with content in columns 50..120 and padding 10 gives columns 40..130.
        left_white_width = left_white_width - outletPadding > 0 ? left_white_width - outletPadding : 0;
        top_white_height = top_white_height - outletPadding > 0 ? top_white_height - outletPadding : 0;
        right_white_width = right_white_width + outletPadding > w - 1 ? w - 1 : right_white_width + outletPadding;
        bottom_white_width = bottom_white_width + outletPadding > h - 1 ? h - 1 : bottom_white_width + outletPadding;
        // The bounds are inclusive, hence the +1. In the example above the crop is 91 pixels wide.
        bitmap = Bitmap.createBitmap(bitmap, left_white_width, top_white_height, right_white_width - left_white_width + 1, bottom_white_width - top_white_height + 1);
        return bitmap;
    }


}
