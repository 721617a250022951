package com.dravelin.CTID.utilty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dravelin.CTID.facedetectv1small.FaceDetect;

/**
 * Transparent layer over the camera preview that outlines the faces found in a frame.
 */
public class SurfaceDraw extends SurfaceView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SurfaceDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * Draws the first faceCount rects of a frameWidth x frameHeight frame, scaled by scale and
     * mirrored across viewWidth like the front-camera preview, each with a label labelGap above it.
     * colorRes is a colour resource; points are not drawn.
     */
    public void drawFaceRects(FaceDetect.THIDFaceRect[] rects, int faceCount, PointF[] points,
            int frameWidth, int frameHeight, float scale, String label, int offsetX, int offsetY,
            int strokeWidth, int colorRes, int textSize, int labelGap, int viewWidth) {
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setColor(getResources().getColor(colorRes));
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(textSize);
        for (int i = 0; i < faceCount && i < rects.length; i++) {
            float left = viewWidth - rects[i].right * scale + offsetX;
            float right = viewWidth - rects[i].left * scale + offsetX;
            float top = rects[i].top * scale + offsetY;
            float bottom = rects[i].bottom * scale + offsetY;
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(label, left, top - labelGap, paint);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }
}
