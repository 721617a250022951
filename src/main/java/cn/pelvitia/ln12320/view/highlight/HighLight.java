/*
 * Builds a guide overlay. addHighLight collects targets; each target is a view looked up under the
 * anchor, a tip layout, a position callback and a shape. show adds one MaskView that fills the
 * host FrameLayout. On each layout pass, MaskView measures every target's rectangle relative to
 * the host, asks that target's callback where the tip goes, and lays out the child with the same
 * index. On each draw, it fills a translucent dark layer and clears every target's shape out of
 * it. remove detaches the mask so a later show builds a fresh one.
 */
package cn.pelvitia.ln12320.view.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导：在页面上盖一层半透明遮罩，把要介绍的控件"照亮"，并在旁边放一段说明布局
 */
public class HighLight {

    /**
     * 决定说明布局的位置
     */
    public interface OnPosCallback {
        /**
         * @param rightMargin  高亮控件右边到遮罩右边的距离
         * @param bottomMargin 高亮控件下边到遮罩下边的距离
         * @param rectF        高亮控件在遮罩中的位置
         * @param marginInfo   填入说明布局在遮罩中的边距
         */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /**
     * 高亮区域的形状：用给定的画笔在遮罩上挖出亮区
     */
    public interface LightShape {
        void shape(Canvas canvas, RectF rectF, Paint paint);
    }

    /**
     * 说明布局的边距；左、上为 0 且右、下不为 0 时按右、下对齐
     */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /**
     * Black at alpha 0xCC, so the page stays faintly visible under the mask.
     */
    private static final int MASK_COLOR = 0xCC000000;

    private final Activity activity;
    /**
     * Defaults to the activity's content view. addHighLight also searches under this view for
     * target ids.
     */
    private View anchor;
    /**
     * When true, any tap on the mask removes it, and intercept is not consulted.
     */
    private boolean autoRemove = true;
    /**
     * Consulted only when autoRemove is false: it decides whether the mask consumes touches or
     * lets them through.
     */
    private boolean intercept = true;
    private final List<Target> targets = new ArrayList<>();
    private MaskView maskView;

    public HighLight(Context context) {
        this.activity = (Activity) context;
        this.anchor = activity.findViewById(android.R.id.content);
    }

    /**
     * 遮罩盖住的范围；不是 FrameLayout 时遮罩盖住整个页面内容
     */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * 点击遮罩时是否自动移除
     */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /**
     * 遮罩是否拦截下面页面的触摸
     */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        // The id is looked up immediately under the current anchor, so anchor() must be called
        // first, and the id must exist there because MaskView's layout reads the view's position.
        targets.add(new Target(anchor.findViewById(viewId), decorLayoutId, onPosCallback, lightShape));
        return this;
    }

    public void show() {
        // Only one mask exists at a time; repeated show calls do nothing until remove.
        if (maskView != null) {
            return;
        }
        // The host is the anchor when the anchor is a FrameLayout, otherwise the content view. The
        // mask is added with FrameLayout params either way.
        ViewGroup host = anchor instanceof FrameLayout
                ? (ViewGroup) anchor : (ViewGroup) activity.findViewById(android.R.id.content);
        maskView = new MaskView(activity, host);
        // Tip layouts are added in target order, so child i of the mask is target i's tip in
        // onLayout.
        for (Target target : targets) {
            maskView.addView(LayoutInflater.from(activity).inflate(target.decorLayoutId, maskView, false));
        }
        if (autoRemove) {
            // Setting a click listener makes the mask clickable, so it consumes every tap
            // regardless of intercept.
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                }
            });
        } else {
            maskView.setClickable(intercept);
        }
        host.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (maskView != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
            maskView = null;
        }
    }

    private static class Target {
        final View view;
        final int decorLayoutId;
        final OnPosCallback onPosCallback;
        final LightShape lightShape;
        /**
         * Target rectangle in mask coordinates. onLayout writes it and onDraw reads it, so drawing
         * relies on a prior layout pass.
         */
        final RectF rect = new RectF();

        Target(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
            this.view = view;
            this.decorLayoutId = decorLayoutId;
            this.onPosCallback = onPosCallback;
            this.lightShape = lightShape;
        }
    }

    private class MaskView extends FrameLayout {
        private final View host;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, View host) {
            super(context);
            this.host = host;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // FrameLayout skips onDraw by default; this enables it so the mask is painted.
            setWillNotDraw(false);
        }

        /**
         * FrameLayout's onMeasure sizes the tips, but super.onLayout is never called, so tip
         * positions come only from the callbacks and any gravity or margins in the tip layouts are
         * ignored.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int[] hostLocation = new int[2];
            int[] viewLocation = new int[2];
            host.getLocationInWindow(hostLocation);
            for (int i = 0; i < targets.size(); i++) {
                Target target = targets.get(i);
                target.view.getLocationInWindow(viewLocation);
                // Window coordinates minus the host's give the position inside the host. The mask
                // fills the host, so this is also the position inside the mask.
                float x = viewLocation[0] - hostLocation[0];
                float y = viewLocation[1] - hostLocation[1];
                target.rect.set(x, y, x + target.view.getWidth(), y + target.view.getHeight());

                MarginInfo margin = new MarginInfo();
                // The right and bottom values passed are the distances from the target's right and
                // bottom edges to the mask's edges.
                target.onPosCallback.getPos(getWidth() - target.rect.right, getHeight() - target.rect.bottom,
                        target.rect, margin);
                View tip = getChildAt(i);
                // A 0 left with a non-zero right aligns the tip from the right. Example: mask 1080
                // wide, rightMargin 40, tip 200 wide gives tipLeft = 1080 − 40 − 200 = 840. If
                // both left and right are 0, tipLeft is 0. The top/bottom check below works the
                // same way.
                int tipLeft = (int) (margin.leftMargin == 0 && margin.rightMargin != 0
                        ? getWidth() - margin.rightMargin - tip.getMeasuredWidth() : margin.leftMargin);
                int tipTop = (int) (margin.topMargin == 0 && margin.bottomMargin != 0
                        ? getHeight() - margin.bottomMargin - tip.getMeasuredHeight() : margin.topMargin);
                tip.layout(tipLeft, tipTop, tipLeft + tip.getMeasuredWidth(), tipTop + tip.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Drawing into an offscreen layer means the clearing paint only punches holes in the
            // mask's own pixels; restoreToCount then composites the holed layer over the page.
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            for (Target target : targets) {
                // Each shape is drawn with the CLEAR-mode paint, so whatever it draws turns
                // transparent.
                target.lightShape.shape(canvas, target.rect, clearPaint);
            }
            canvas.restoreToCount(saved);
        }
    }
}
