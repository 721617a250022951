/*
 * Base list adapter for a single layout. getView gets a holder from ViewHolder.getHolder with the
 * context, convert view, parent and layout id. It passes that holder, the item and the position to
 * the subclass's convert, then returns the holder's root view.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    public List<T> data;
    public Context context;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.layoutId = layoutId;
        this.data = data;
        this.context = context;

    }

    private ViewHolder getHolder(View convertView, ViewGroup parent) {
        return ViewHolder.getHolder(context, convertView, parent, layoutId);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getHolder(convertView, parent);
        // convert runs on every bind, recycled rows included, so it must set every view it uses.
        convert(viewHolder, data.get(position), position);
        return viewHolder.getRootView();
    }

    public abstract void convert(ViewHolder viewHolder, T item, int position);
}
