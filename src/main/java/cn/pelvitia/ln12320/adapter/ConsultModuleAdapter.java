/*
 * Shows module entries as grid items with an icon, a name and an upcomingOpening label. An entry
 * whose onlineStatus is not "1" is greyed, shows the label, and on a tap shows its notice in a
 * toast. A tap on an online entry goes by position to the ItemClick listener set through
 * setItemClickListener. While no listener is set, taps do nothing at all.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.ConsultModuleBean;
import cn.pelvitia.ln12320.tools.GlideUtils;

import java.util.List;

public class ConsultModuleAdapter extends BaseAdapter {
    private Context context;
    private List<ConsultModuleBean.DataEntity> data;
    private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Receives taps on online items; it is null until setItemClickListener is called.
     */
    private ItemClick itemClickListener;

    public ConsultModuleAdapter(Context context, List<ConsultModuleBean.DataEntity> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return data.size();
    }

    @Override
    public ConsultModuleBean.DataEntity getItem(int position) {
        // Returns null, rather than throwing, for a null list or a position at or past the end.
        if (data == null || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.home_grid_item_view, null, false);
            convertView.setTag(holder = new ViewHolder(convertView));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ConsultModuleBean.DataEntity item = data.get(position);

        if ( item != null ) {
            GlideUtils.loadImageWithPlaceholder( context, holder.ivNew, item.getIcon(), R.drawable.icon_health_consultation );
            holder.tvNew.setText( item.getName() );
            // onlineStatus must be non-null. Both branches set the text color and the label's
            // visibility because the view may be recycled from the other state.
            if ( !item.getOnlineStatus().equals("1")){ //判断该模块是否在线
                holder.tvNew.setTextColor(context.getResources().getColor(R.color.word_dark_gray_color));
                holder.upcomingOpening.setVisibility(View.VISIBLE);
            }else {
                holder.upcomingOpening.setVisibility(View.GONE);
                holder.tvNew.setTextColor(context.getResources().getColor(R.color.word_black_color));
            }
        }
        // A new listener is set on each bind and captures this item and position, so a recycled
        // view acts for the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The status is checked again at tap time, on the captured item.
                    if ( !item.getOnlineStatus().equals("1")){ //判断该模块是否在线
                        Toast.makeText( context, item.getNotice(), Toast.LENGTH_SHORT ).show();
                    }else {
                        itemClickListener.onItemClick(position);
                    }
                }
            }
        });

        return convertView;
    }

    public void setItemClickListener(ItemClick listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    static class ViewHolder {
        @InjectView(R.id.tvMsgNum)
        TextView tvMsgNum;
        @InjectView(R.id.iv_new)
        ImageView ivNew;
        @InjectView(R.id.tv_new)
        TextView tvNew;
        @InjectView(R.id.linearlayout)
        View linearlayout;
        @InjectView(R.id.upcomingOpening)
        TextView upcomingOpening;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
