/*
 * Lists departments by name and highlights one selected row. The selected row gets a white
 * background and color_f5a623 text, and every other row the default background and black text.
 * setSelectedPosition and setData both redraw the list, and setData also resets the selection to
 * 0. getSelectedPosition reads the current choice back.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.DepartMentBean;

import java.util.List;

public class DmParentListAdapter extends BaseAdapter {
    private Context context;
    private List<DepartMentBean> data;
    private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Index in data of the highlighted row; it starts at 0 and is not checked against the list
     * size.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public DmParentListAdapter(Context context, List<DepartMentBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public DepartMentBean getItem(int position) {
        return data.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<DepartMentBean> data) {
        this.data = data;
        setSelectedPosition(0);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dm_list_parent, parent, false);
            convertView.setTag(holder = new ViewHolder(convertView));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem has no bounds check; the list passes positions below getCount.
        DepartMentBean item = getItem(position);
        holder.mTv.setText(item.getDName());
        // Both colors are set on every bind so a recycled row loses any earlier highlight.
        // Example: with selectedPosition 2, row 2 gets white_color and color_f5a623, and rows 0, 1
        // and 3 get default_bg_color and word_black_color.
        int bgColorId=0;
        int textColor=0;
        if (selectedPosition == position) {
            bgColorId=R.color.white_color;
            textColor=R.color.color_f5a623;
        }else {
            bgColorId=R.color.default_bg_color;
            textColor=R.color.word_black_color;
        }
        // getColor turns the chosen resource ids into color values.
        holder.mTv.setTextColor(context.getResources().getColor(textColor));
        convertView.setBackgroundColor(context.getResources().getColor(bgColorId));
        return convertView;

    }

    /**
     * Caches a row's name view and is stored as that row's tag.
     */
    class ViewHolder {
        @InjectView(R.id.tv)
        TextView mTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
