/*
 * Lists watch-history entries as swipeable rows showing the title, cover, live status and how far
 * the user watched. Selection is kept in two places that must stay in step: selectedMap marks
 * selected row positions and selectedIds holds their lids. Both are filled by row clicks in select
 * mode or by getView while selectAll is set, and both are cleared whenever a row is drawn outside
 * select mode. A row's delete button sends its lid to the server, and shiftSelection renumbers
 * later positions when the row leaves. openLayouts tracks rows that are swiped open, so a new
 * swipe can close them.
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
import cn.pelvitia.ln12320.activity.LiveActivity;
import cn.pelvitia.ln12320.activity.LiveReviewActivity;
import cn.pelvitia.ln12320.activity.WaitNoticeActivity;
import cn.pelvitia.ln12320.bean.WatchHistroyBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.SwipeLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRecordAdapter extends BaseAdapter
{
    private Context context;
    private List<WatchHistroyBean.DataEntity> entities;
    private LayoutInflater inflater;
    private boolean selectMode = false;
    private boolean selectAll = false;
    /**
     * Set on every row click: true when the clicked row was not yet selected, so the click selects
     * it.
     */
    private boolean currentSelected = true;
    /**
     * Keys are row positions, and a present key means selected; the value is always true.
     */
    private Map<Integer, Boolean> selectedMap;
    private List<String> selectedIds;
    /**
     * Keyed by row position; each row's onOpen adds its entry and its onClose removes it.
     */
    private Map<Integer, SwipeLayout> openLayouts = new HashMap<>();
    /**
     * Overwritten on each getView call; the listeners created there do not read it and use the
     * SwipeLayout they receive instead.
     */
    private ViewHolder holder;

    public VideoRecordAdapter(Context context, List<WatchHistroyBean.DataEntity> entities)
    {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
        this.selectedMap = new HashMap<>();
        this.selectedIds = new ArrayList<>();
    }

    @Override
    public int getCount()
    {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        final View view;
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.item_video_record, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        WatchHistroyBean.DataEntity dataEntity = entities.get(position);
        // The inflated row root must be a SwipeLayout, otherwise this cast throws.
        final SwipeLayout mSwipeLayout = (SwipeLayout) view;
        holder.tvTitle.setText(dataEntity.getLTitle());
        // A row that is live now shows no watch progress.
        if (dataEntity.getLOpenStatus().equals("1"))
        {
            holder.tvWatchTime.setVisibility(View.GONE);
            holder.tvStop.setVisibility(View.GONE);
        }
        else
        {
            // LWatchType selects the progress display: the finished marker is shown alone, 00:00
            // or an empty value hides both views, and any other value is shown as a time after the
            // tvStop label.
            if (dataEntity.getLWatchType().equals("已看完"))
            {
                holder.tvWatchTime.setVisibility(View.VISIBLE);
                holder.tvStop.setVisibility(View.GONE);
                holder.tvWatchTime.setText("已看完");
            }
            else if (dataEntity.getLWatchType().equals("00:00") || dataEntity.getLWatchType().equals(""))
            {
                holder.tvStop.setVisibility(View.GONE);
                holder.tvWatchTime.setVisibility(View.GONE);
            }
            else
            {
                holder.tvStop.setVisibility(View.VISIBLE);
                holder.tvWatchTime.setVisibility(View.VISIBLE);
                holder.tvStop.setText("观看至: ");
                holder.tvWatchTime.setText(dataEntity.getLWatchType());
            }
        }
        holder.tv_watchTime.setText(dataEntity.getLWatchTime());
        GlideUtils.loadImageWithPlaceholder(context, holder.iv_doctor, dataEntity.getLCoverImg(), R.drawable.icon_doctor_live_empty);
        // Open status 0, 1 and 2 each get a label and a colour; the same codes choose the screen
        // opened on click.
        String status = dataEntity.getLOpenStatus();
        if (status.equals("0"))
        {
            holder.tvLiveState.setText("等待开播");
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.word_orange_color));
        }
        else if (status.equals("1"))
        {
            holder.tvLiveState.setText("正在直播");
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.live_red_status));
        }
        else if (status.equals("2"))
        {
            holder.tvLiveState.setText("已结束");
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.live_blue_status));
        }
        if (selectMode)
        {
            holder.tv_select.setVisibility(View.VISIBLE);
            // While selectAll is set, every drawn row rebuilds both collections from scratch. With
            // three entries they end as {0,1,2} and the three lids, with no duplicates left from
            // rows drawn earlier.
            if (selectAll)
            {
                selectedIds.clear();
                selectedMap.clear();
                for (int i = 0; i < entities.size(); i++)
                {
                    selectedIds.add(entities.get(i).getLid());
                    selectedMap.put(i, true);
                }
                holder.tv_select.setBackgroundResource(R.drawable.icon_live_select_blue);
                view.setBackgroundColor(context.getResources().getColor(R.color.default_bg_color));
            }
            else
            {
                // Per-row state is taken from selectedMap, because recycled views keep the look of
                // the last row they showed.
                if (selectedMap.get(position) != null)
                {
                    holder.tv_select.setBackgroundResource(R.drawable.icon_live_select_blue);
                    view.setBackgroundColor(context.getResources().getColor(R.color.default_bg_color));
                }
                else
                {
                    holder.tv_select.setBackgroundResource(R.drawable.icon_live_select_white);
                    view.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                }
            }
        }
        else
        {
            // Drawing any row outside select mode drops every selection, so leaving select mode
            // and redrawing starts empty.
            selectedMap.clear();
            selectedIds.clear();
            holder.tv_select.setBackgroundResource(R.drawable.icon_live_select_white);
            view.setBackgroundColor(context.getResources().getColor(R.color.white_color));
            holder.tv_select.setVisibility(View.GONE);
        }
        // The listener captures this call's position, which keys both openLayouts and the
        // selection map.
        mSwipeLayout.setOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener()
        {
            @Override
            public void onClose(SwipeLayout layout)
            {
                openLayouts.remove(position);
            }

            @Override
            public void onStateUnchanged()
            {

            }

            @Override
            public void onOpen(SwipeLayout layout)
            {
                openLayouts.put(position, layout);
            }

            @Override
            public void onDragFromOpen(SwipeLayout layout)
            {

            }

            // A swipe that starts on a closed row first closes every row recorded as open.
            @Override
            public void onDragFromClose(SwipeLayout layout)
            {
                closeAllLayouts();
            }

            @Override
            public void onClick(SwipeLayout layout)
            {
                WatchHistroyBean.DataEntity entity = entities.get(position);
                L.errorLog("position", "" + position);
                // A row absent from selectedMap is selected by this click; a row that is present
                // is deselected.
                if (selectedMap.get(position) == null)
                {
                    currentSelected = true;
                }
                else
                {
                    currentSelected = false;
                }
                if (selectMode)
                {
                    if (currentSelected)
                    {
                        layout.setBackgroundColor(context.getResources().getColor(R.color.default_bg_color));
                        selectedIds.add(entity.getLid());
                        ((TextView) layout.findViewById(R.id.tv_select)).setBackgroundResource(R.drawable.icon_live_select_blue);
                        selectedMap.put(position, true);
                    }
                    else
                    {
                        // Deselecting a row ends select-all, otherwise the next redraw would
                        // reselect it.
                        if (selectAll)
                        {
                            selectAll = false;
                        }
                        layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                        selectedIds.remove(entity.getLid());
                        ((TextView) layout.findViewById(R.id.tv_select)).setBackgroundResource(R.drawable.icon_live_select_white);
                        selectedMap.remove(position);
                    }

                }
                else
                {
                    // Live rows open the live screen, waiting rows open the notice screen, and
                    // every other status opens the review screen with LWatchType passed along.
                    if (entity.getLOpenStatus().equals("1"))
                    {
                        LiveActivity.start(context, entity, true);
                    }
                    else if (entity.getLOpenStatus().equals("0"))
                    {
                        WaitNoticeActivity.start(context, entity.getLid());
                    }
                    else
                    {
                        LiveReviewActivity.start(context, entity.getLid(), entity.getLWatchType());
                    }
                }
                // Redraws all rows so they show the new selection.
                notifyDataSetChanged();
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletes only this row's lid, under the logged-in user's upid.
                String upid = UserUtils.getUser(context).getUpid();
                List<String> list = new ArrayList<>();
                list.add(entities.get(position).getLid());
                deleteRecord(list,upid,position);
            }
        });
        return view;
    }

    /**
     * Returns the adapter's own list, so later selection changes show through it.
     */
    public List<String> getSelectedIds()
    {
        return selectedIds;
    }


    /**
     * Selections are not cleared here, so selectedMap positions now refer to rows of the new list.
     */
    public void setEntities(List<WatchHistroyBean.DataEntity> entities)
    {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Asks each row recorded as open to animate closed.
     */
    public void closeAllLayouts()
    {
        for (Integer layoutPosition : openLayouts.keySet())
        {
            openLayouts.get(layoutPosition).animateClose(true);
        }
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards. A null flag throws on unboxing.
     */
    public void setSelectMode(Boolean flag)
    {
        selectMode = flag;
    }

    static class ViewHolder
    {
        @InjectView(R.id.iv_doctor)
        ImageView iv_doctor;
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvWatchTime)
        TextView tvWatchTime;
        @InjectView(R.id.tvLiveState)
        TextView tvLiveState;
        @InjectView(R.id.tv_select)
        TextView tv_select;
        @InjectView(R.id.tv_watchTime)
        TextView tv_watchTime;
        @InjectView(R.id.tvStop)
        TextView tvStop;
        @InjectView(R.id.tv_delete)
        TextView tv_delete;

        ViewHolder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }

    public void clearSelection()
    {
        selectedMap.clear();
        selectedIds.clear();
    }

    /**
     * Keeps the two selection collections consistent after the row at removed leaves the list. For
     * selected positions {1,3,4} with removed 3, that row's lid is dropped from selectedIds and
     * the map becomes {1,3}, with the old 4 moving down to 3.
     */
    private void shiftSelection(int removed, String lid)
    {
        if (selectedMap.containsKey(removed))
        {
            selectedIds.remove(lid);
        }
        Map<Integer, Boolean> shifted = new HashMap<>();
        for (Integer key : selectedMap.keySet())
        {
            // key is unboxed here, so this compares int values rather than Integer references.
            if (key != removed)
            {
                shifted.put(key > removed ? key - 1 : key, true);
            }
        }
        selectedMap = shifted;
    }

    /**
     * Only sets the flag; getView applies it on the next redraw.
     */
    public void setSelectAll(boolean selectAll)
    {
        this.selectAll = selectAll;
    }

    /**
     * lids is sent as a JSON array, e.g. ["12","15"]. Only onSuccess changes the list: it removes
     * the row that was at position when sent and redraws.
     */
    public void deleteRecord(List<String> lids, String upid, final int position)
    {
        // Captured before the request so the success callback can find the row by indexOf even if
        // the list changed in between; an index of -1 then means the row is already gone, and only
        // a redraw happens.
        final WatchHistroyBean.DataEntity entity = entities.get(position);
        Gson gson = new Gson();
        String json = gson.toJson(lids);
        NetCon.deleteWatchHistory(context, upid, json, new DataCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void onSuccess(Object json, String message) {
                Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
                int index = entities.indexOf(entity);
                if (index >= 0)
                {
                    entities.remove(index);
                    shiftSelection(index, entity.getLid());
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }
        },null);
    }
}
