/*
 * An image view that starts fitted and centred, then switches to matrix mode on the first pinch.
 * Each pinch copies the current image matrix, scales it and sets it back. Drags are ignored until
 * a pinch has switched the view to matrix mode, and after that they translate the image the same
 * way. A double tap returns the view to FIT_CENTER. While in matrix mode, the view asks its parent
 * not to intercept touches until the finger lifts.
 */
package cn.pelvitia.ln12320.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放查看的图片：双指缩放、缩放后单指拖动，双击恢复为居中适配
 */
public class PhotoView extends ImageView {

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix matrix = currentMatrix();
                // Scaling around the focal point keeps the spot between the fingers in place. The
                // factor is relative to the previous event, so repeated calls compound, e.g. 1.1
                // twice gives 1.21.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScaleType() != ScaleType.MATRIX) {
                    return false;
                }
                Matrix matrix = currentMatrix();
                // The scroll distances are old position minus new position, so negating them moves
                // the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        });
    }

    private Matrix currentMatrix() {
        // The copy is taken while the view still uses FIT_CENTER, so it holds the fitting
        // transform. Switching to MATRIX with that copy keeps the image where it was instead of
        // jumping.
        Matrix matrix = new Matrix(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
        return matrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getScaleType() == ScaleType.MATRIX) {
            // While zoomed, the parent is blocked from taking the gesture; the block is released
            // on ACTION_UP.
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        // Every event is consumed so both detectors see whole gestures from down to up.
        return true;
    }
}
