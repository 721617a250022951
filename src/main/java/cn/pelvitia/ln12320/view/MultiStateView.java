/*
 * A FrameLayout holding a content child plus error, empty and loading views, of which only the one
 * for the current state is visible. The constructor inflates the three state views from attributes
 * or default layouts and adds them. Children from the layout XML arrive later through addView,
 * which records them as content and re-applies the state after every addition.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.pelvitia.ln12320.R;

/**
 * 内容、错误、空、加载中四种状态的容器：布局里的子控件是内容，其余三种由属性或默认布局给出，
 * 同一时间只显示当前状态的那一个
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private View errorView;
    private View emptyView;
    private View loadingView;
    /**
     * Holds one of the VIEW_STATE_ constants, read from msv_viewState at inflation; it is content
     * when the attribute is absent.
     */
    private int viewState;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, inflate returns the inflated view itself, so addView can
        // recognize it by identity.
        errorView = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_errorView, R.layout.msv_error), this, false);
        emptyView = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, R.layout.msv_empty), this, false);
        loadingView = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, R.layout.msv_loading), this, false);
        viewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        a.recycle();
        addView(errorView);
        addView(emptyView);
        addView(loadingView);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Any child that is not one of the three state views becomes contentView. With several XML
        // children, only the last one added is tracked and toggled.
        if (child != errorView && child != emptyView && child != loadingView) {
            contentView = child;
        }
        super.addView(child, index, params);
        // ViewGroup's other addView overloads end up in this one, so re-showing the state after
        // each addition covers XML inflation too.
        showState();
    }

    public void setViewState(int state) {
        viewState = state;
        showState();
    }

    /**
     * 某个状态对应的视图；内容状态为布局里的子控件
     */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_ERROR:
                return errorView;
            case VIEW_STATE_EMPTY:
                return emptyView;
            case VIEW_STATE_LOADING:
                return loadingView;
            default:
                // Unknown state values fall here and show the content.
                return contentView;
        }
    }

    private void showState() {
        View shown = getView(viewState);
        for (View view : new View[]{contentView, errorView, emptyView, loadingView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
