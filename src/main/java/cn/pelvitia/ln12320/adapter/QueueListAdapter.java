/*
 * Shows one queue entry per row, rebuilding the row's linContent container from scratch through
 * QueueListLayoutUtils. The patient name on every row is the single userName given to the
 * constructor. The bottom line gets a refresh callback that redraws the whole list and then posts
 * message 0 to the caller's handler one second later, so the owning screen can schedule its next
 * update.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.QueueListBean;
import cn.pelvitia.ln12320.tools.QueueListLayoutUtils;

import java.util.List;

public class QueueListAdapter extends BaseAdapter {
    private List<QueueListBean.DataEntity.ListsEntity> items;

    private String userName;
    private Context context;
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call; it holds no state between rows.
     */
    private ViewHolder holder;
    private QueueListLayoutUtils layoutUtils;

    public QueueListAdapter(Context context, List<QueueListBean.DataEntity.ListsEntity> items, String userName, Handler handler) {
        this.items = items;
        this.userName = userName;
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        layoutUtils = new QueueListLayoutUtils(context);
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return null == items ? 0 : items.size();
    }

    @Override
    public QueueListBean.DataEntity.ListsEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only new rows are inflated and tagged with a holder; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_queue_list, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // 从convertView中取回holder
            holder = (ViewHolder) convertView.getTag();
        }

        QueueListBean.DataEntity.ListsEntity item = getItem(position);

        // Recycled rows still hold the previous item's children, so they are cleared before the
        // new lines are added.
        holder.linContent.removeAllViews();
        layoutUtils.addTitleItem(holder.linContent, true, item.getLdname());
        layoutUtils.addPayItem(holder.linContent, true, "医生信息", item.getLdocname());
        layoutUtils.addPayItem(holder.linContent, true, "就诊人", userName);
        layoutUtils.addPayItem(holder.linContent, true, "就诊位置",  item.getLladdress());
        layoutUtils.addPayItem(holder.linContent, true, "我的号码",item.getLseq());

        // Each getView builds a new callback. When the bottom line fires it, every row is redrawn
        // and message 0 reaches the handler 1000 ms later.
        layoutUtils.addBottomItem(holder.linContent, true, item, new QueueListLayoutUtils.IOnrefresh() {
            @Override
            public void onRefresh() {
                QueueListAdapter.this.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }, item.getLlno(), "前面排队人数");

        return convertView;
    }

    public void setItems(List<QueueListBean.DataEntity.ListsEntity> items) {
        this.items = items;
        // Replaces the list reference and redraws; a null list yields zero rows.
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @InjectView(R.id.linContent)
        LinearLayout linContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
