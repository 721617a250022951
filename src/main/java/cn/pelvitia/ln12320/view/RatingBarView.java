/*
 * A horizontal row of five star images whose lit count follows the rating. When the view is
 * clickable, lifting the finger converts the touch x into a rating rounded up to the step size. If
 * that rating differs from the current one, the stars are redrawn and the listener is notified.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelvitia.ln12320.R;

/**
 * 五星评分条：可点击时按触点位置取分（按 StepSize 取整），分数变化时回调
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public enum StepSize {
        Half(0.5f), Full(1f);

        private final float step;

        StepSize(float step) {
            this.step = step;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float ratingCount);
    }

    private StepSize stepSize = StepSize.Full;
    private float star;
    private OnRatingChangeListener ratingChangeListener;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            addView(new ImageView(context));
        }
        setStar(0);
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    public void setStar(float star) {
        this.star = star;
        // A star is lit when its index is below the rating, so 2.5 lights stars 0, 1 and 2, and a
        // half step shows as a full star.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < star ? R.drawable.icon_stared : R.drawable.icon_no_star);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // x is clamped into the view and scaled to 0..5: width 500 and x 230 give 2.3.
            float position = Math.max(0, Math.min(event.getX(), getWidth())) * STAR_COUNT / getWidth();
            // The value is rounded up to the step and is at least one step. 2.3 becomes 3 for Full
            // and 2.5 for Half, and x 0 still gives one step.
            float rating = Math.max(stepSize.step, (float) Math.ceil(position / stepSize.step) * stepSize.step);
            if (rating != star) {
                setStar(rating);
                if (ratingChangeListener != null) {
                    ratingChangeListener.onRatingChanged(rating);
                }
            }
        }
        // Returning true consumes DOWN, so the UP that sets the rating is delivered here.
        return true;
    }
}
