/*
 * Holder for one list row: the private constructor inflates the layout and tags the row with the
 * holder, and get reuses that tag for recycled rows. Setters find each view once through getView
 * and return the helper so calls can chain.
 */
package cn.pelvitia.ln12320.adapter.quickadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 列表条目的视图持有者：缓存条目里按 id 找到的控件，并提供常用的赋值方法
 */
public class BaseAdapterHelper {

    private final Context context;
    private final View convertView;
    /**
     * Views found so far, keyed by id; they stay valid because the holder lives as long as its
     * row.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        convertView.setTag(this);
    }

    /**
     * 复用 convertView 上已有的持有者，没有时新建条目
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId);
        }
        // A recycled row is assumed to come from this class; any other tag fails the cast.
        return (BaseAdapterHelper) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // The first lookup of an id searches the row and later ones hit the cache; an id not in
        // the row gives null, and the setters then throw.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        // Glide ties the load to the context and puts the image into the view when it arrives.
        Glide.with(context).load(imageUrl).into((ImageView) getView(viewId));
        return this;
    }

    /**
     * 加载中和加载失败时显示 defaultRes
     */
    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl, int defaultRes) {
        Glide.with(context).load(imageUrl).placeholder(defaultRes).error(defaultRes).into((ImageView) getView(viewId));
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
