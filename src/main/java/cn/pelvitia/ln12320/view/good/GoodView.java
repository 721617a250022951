/*
 * A transparent popup that shows an image above a text line. It sits centred just above an anchor
 * view, floats up by its own height while fading out over DURATION ms, then dismisses itself. Set
 * the image and text before show, because show measures the content to work out where to place it.
 */
package cn.pelvitia.ln12320.view.good;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞/关注效果：在控件上方弹出图标和文字，向上飘起并淡出后消失
 */
public class GoodView extends PopupWindow {

    /**
     * Length in milliseconds shared by the upward move and the fade.
     */
    private static final int DURATION = 800;

    private final ImageView imageView;
    private final TextView textView;
    private final LinearLayout content;

    public GoodView(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FF8A00"));
        content.addView(imageView);
        content.addView(textView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup takes no touches, so touches go to the window beneath it.
        setTouchable(false);
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show(View anchor) {
        // Calling show again while the previous popup is still animating dismisses it and starts
        // over.
        if (isShowing()) {
            dismiss();
        }
        // Unspecified measure specs give the content its natural size before the popup window is
        // laid out; the offsets and the travel distance below depend on it.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor. The x offset centres it horizontally,
        // and the y offset lifts it by the anchor height plus its own height so its bottom meets
        // the anchor's top. Example: anchor 100×40, content 60×80 gives offsets (20, -120).
        showAsDropDown(anchor, (anchor.getWidth() - content.getMeasuredWidth()) / 2,
                -anchor.getHeight() - content.getMeasuredHeight());
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, 0, 0, -content.getMeasuredHeight()));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(DURATION);
        // fillAfter holds the faded, raised state until dismiss runs, so the content does not jump
        // back visible for a frame.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // The dismiss is posted so it runs after the animation callback returns, rather
                // than tearing down the window from inside it.
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        content.startAnimation(animation);
    }
}
