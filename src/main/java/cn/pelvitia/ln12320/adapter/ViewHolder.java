/*
 * Inflates a row layout once and tags its root with the holder, so an adapter gets the same holder
 * back from a recycled view's tag. Child lookups by id are cached in a SparseArray. The set*
 * helpers find a child, set its content in one call and return the view.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * 功能：万能的ViewHolder
 */
public class ViewHolder
{
    private View cachedView;
    private final SparseArray<View> views; //缓存中的视图View
    private View rootView; //当前ViewHolder的布局

    public ViewHolder(Context context, ViewGroup parent, int layoutId)
    {
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how getHolder finds this holder again from a recycled convertView.
        rootView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param context      上下文
     * @param convertView  缓存view
     * @param parent       父类容器
     * @param layoutId     当前ViewHolder布局
     */
    public static ViewHolder getHolder(Context context, View convertView, ViewGroup parent,
                                       int layoutId)
    {
        if (convertView == null)
        {
            return new ViewHolder(context, parent, layoutId);
        }
        else
        {
            // convertView must have been inflated by this class, or the cast fails.
            return (ViewHolder) convertView.getTag();
        }

    }


    // 按id查找视图，并缓存查找结果
    public <T extends View> T findView(@IdRes int id)
    {
        View returnView = views.get(id);
        // An id not found in the layout is cached as null, so it is searched again on every call.
        if (returnView == null)
        {
            returnView = rootView.findViewById(id);
            views.append(id, returnView);
        }
        // Unchecked cast: the caller fixes T, and a mismatched type throws ClassCastException
        // where the result is assigned.
        return (T) returnView;
    }

    public View getRootView()
    {
        return rootView;
    }

    public ImageView setImageResource(@IdRes int id, @DrawableRes int resId)
    {
        ImageView view = findView(id);
        view.setImageResource(resId);
        return view;
    }

    public TextView setText(@IdRes int id, String str)
    {
        TextView textView = findView(id);
        textView.setText(str);
        return textView;
    }

    public ImageView setImageBitmap(@IdRes int id, Bitmap bm)
    {
        ImageView imageView = findView(id);
        imageView.setImageBitmap(bm);
        return imageView;
    }

}
