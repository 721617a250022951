/*
 * Backs a ListView of followed live sessions whose rows are SwipeLayout views. Outside edit mode,
 * a tap opens a screen chosen by the session's open status. In edit mode, a tap toggles the row's
 * selection, which is kept both as positions in selectedMap and as ids in selectedIds. A
 * swiped-open row's cancel button sends a single-id request through cancelFollow, which on success
 * removes that row and renumbers the selection with shiftSelection. setEditMode and setSelectAll
 * only set flags, so rows pick them up on the next refresh.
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
import cn.pelvitia.ln12320.bean.LiveBean;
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
import java.util.Set;

public class LiveAttentionAdapter extends BaseAdapter {
    private Context context;
    private List<LiveBean.DataEntity> items;
    private LayoutInflater inflater;
    /**
     * Shared by every getView call; it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    private boolean editMode = false;
    private boolean selectAll = false;
    /**
     * Only the presence of a key matters, and values are always true. Keys are row positions, so
     * they must be renumbered whenever a row is removed.
     */
    private Map<Integer,Boolean> selectedMap;
    private List<String> selectedIds;
    /**
     * Scratch flag set at the start of each row tap: true when the tapped row was not yet
     * selected.
     */
    private boolean selectedNow = true;
    /**
     * Positions of rows whose SwipeLayout reported onOpen and not yet onClose.
     */
    private Map<Integer,SwipeLayout> openLayouts = new HashMap<Integer,SwipeLayout>();

    public LiveAttentionAdapter(Context context, List<LiveBean.DataEntity> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        selectedMap = new HashMap<Integer, Boolean>();
        selectedIds = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView have no such check.
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_live_attention,parent,false );
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LiveBean.DataEntity entity = items.get(position);
        final int pos = position;
        // The inflated row's root is cast directly, so the item layout's root must be a
        // SwipeLayout.
        final SwipeLayout layout = (SwipeLayout) convertView;
        holder.tvTitle.setText(entity.getLTitle());
        holder.tvDoctor.setText("主播: " + entity.getLName());
        holder.tvJobs.setText(entity.getLJobs());
        holder.tvHospital.setText(entity.getLHospital());
        holder.tvStartTime.setText(entity.getLStartTime());

        GlideUtils.loadImageWithPlaceholder(context,holder.iv_doctor,entity.getLCoverImg(),R.drawable.icon_doctor_live_empty);

        String status = entity.getLOpenStatus();
        // Codes "0", "1" and "2" each get their own label and color; any other value sets neither
        // on this bind.
        if(status.equals("0")){
            holder.tvLiveState.setText("等待开播");
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.word_orange_color));
        }else if(status.equals("1")){
            holder.tvLiveState.setText("正在直播");
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.live_red_status));
        }else if(status.equals("2")){
            holder.tvLiveState.setText("已结束");
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.live_blue_status));
        }

        if(editMode){
            holder.tv_select.setVisibility(View.VISIBLE);
            // While selectAll is set, every row bind rebuilds both collections from all items. For
            // example, three items give keys 0 to 2 and their three ids, so nothing is added
            // twice.
            if(selectAll){
                selectedIds.clear();
                selectedMap.clear();
                for(int i = 0;i<items.size();i++){
                    selectedIds.add(items.get(i).getLid());
                    selectedMap.put(i,true);
                }
                holder.tv_select.setBackgroundResource(R.drawable.icon_live_select_blue);
                convertView.setBackgroundColor(context.getResources().getColor(R.color.default_bg_color));
            }else {
                if(selectedMap.get(position) != null){
                    holder.tv_select.setBackgroundResource(R.drawable.icon_live_select_blue);
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.default_bg_color));
                }else {
                    holder.tv_select.setBackgroundResource(R.drawable.icon_live_select_white);
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                }
            }
        }else {
            // Leaving edit mode drops the whole selection as soon as any row is bound.
            selectedMap.clear();
            selectedIds.clear();
            holder.tv_select.setBackgroundResource(R.drawable.icon_live_select_white);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white_color));
            holder.tv_select.setVisibility(View.GONE);
        }

        layout.setOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
            @Override
            public void onDragFromClose(SwipeLayout layout) {
                closeAllSwipes();
            }

            @Override
            public void onDragFromOpen(SwipeLayout layout) {

            }

            @Override
            public void onClick(SwipeLayout layout) {
                LiveBean.DataEntity entity = items.get(pos);
                L.errorLog("position",position+"");
                // Uses the position this row was bound with, the same value as pos.
                if(selectedMap.get(position) == null){
                    selectedNow = true;
                }else {
                    selectedNow = false;
                }
                if(editMode){
                    if(selectedNow){
                        layout.setBackgroundColor(context.getResources().getColor(R.color.default_bg_color));
                        selectedIds.add(entity.getLid());
                        ((TextView)layout.findViewById(R.id.tv_select)).setBackgroundResource(R.drawable.icon_live_select_blue);
                        selectedMap.put(pos,true);
                    }else {
                        // Deselecting any row turns off selectAll; otherwise the refresh below
                        // would select every row again.
                        if(selectAll){
                            selectAll = false;
                        }
                        layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                        // Removes only the first equal id from the list.
                        selectedIds.remove(entity.getLid());
                        ((TextView)layout.findViewById(R.id.tv_select)).setBackgroundResource(R.drawable.icon_live_select_white);
                        selectedMap.remove(pos);
                    }
                }else {
                    // Status "1" launches the live screen, "0" the waiting screen, and any other
                    // value the review screen for the session id.
                    if(entity.getLOpenStatus().equals("1")){
                        LiveActivity.launchLive(context,entity);
                    }else if(entity.getLOpenStatus().equals("0")){
                        WaitNoticeActivity.start(context,entity.getLid());
                    }else {
                        LiveReviewActivity.start(context,entity.getLid(),null);
                    }
                }
                // Rebinds every row so colors and icons match the updated selection.
                LiveAttentionAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openLayouts.put(pos,layout);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openLayouts.remove(pos);
            }

            @Override
            public void onStateUnchanged() {

            }
        });
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels just this row's session, sent as a one-element list for the current
                // user's upid.
                String upid = UserUtils.getUser(context).getUpid();
                List<String> ids = new ArrayList<String>();
                ids.add(items.get(pos).getLid());
                cancelFollow(ids,upid,pos);
            }
        });
        return convertView;
    }

    /**
     * Returns the field itself, so later selection changes show up in the list the caller holds.
     */
    public List<String> getSelectedIds(){
        return selectedIds;
    }

    /**
     * The selection maps are left untouched, so the positions in them now refer to the new list.
     */
    public void setItems(List<LiveBean.DataEntity> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void closeAllSwipes(){
        Set<Integer> persons = openLayouts.keySet();
        for (Integer integer : persons) {
            SwipeLayout layout = openLayouts.get(integer);
            // Animates each tracked open row closed.
            layout.animateClose(true);
        }
    }

    /**
     * Only sets the flag; rows change on the next notifyDataSetChanged.
     */
    public void setEditMode(Boolean edit){
        editMode = edit;
    }
    /**
     * Clears the position map and selectedIds together.
     */
    public void clearSelection(){
        selectedMap.clear();
        selectedIds.clear();
    }

    /**
     * Called after the row at index removed is deleted from items. Drops its id if it was selected
     * and moves every later key down by one. For example, selected {1, 3, 4} with removed 3 gives
     * {1, 3}: 1 stays, 3 is dropped and 4 becomes 3.
     */
    private void shiftSelection(int removed, String lid){
        if(selectedMap.containsKey(removed)){
            selectedIds.remove(lid);
        }
        Map<Integer,Boolean> shifted = new HashMap<Integer, Boolean>();
        for (Integer key : selectedMap.keySet()) {
            if(key < removed){
                shifted.put(key,true);
            }else if(key > removed){
                shifted.put(key - 1,true);
            }
        }
        selectedMap = shifted;
    }

    /**
     * Only sets the flag; getView applies it on the next refresh.
     */
    public void setSelectAll(boolean isSelected){
        selectAll = isSelected;
    }

    static class ViewHolder{
        @InjectView(R.id.iv_doctor)
        ImageView iv_doctor;
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvDoctor)
        TextView tvDoctor;
        @InjectView(R.id.tvHospital)
        TextView tvHospital;
        @InjectView(R.id.tvStartTime)
        TextView tvStartTime;
        @InjectView(R.id.tvLiveState)
        TextView tvLiveState;
        @InjectView(R.id.tvJobs)
        TextView tvJobs;
        @InjectView(R.id.tv_select)
        TextView tv_select;
        @InjectView(R.id.tv_cancel)
        TextView tv_cancel;

        ViewHolder(View view){
            // Binds each @InjectView field to the view with that id inside view.
            ButterKnife.inject(this,view);
        }
    }
    /**
     * The ids go out as a JSON array string, e.g. ids a and b give ["a","b"]. On success the row
     * that was at pos when sent is removed and the list refreshed.
     */
    public void cancelFollow(List<String> ids,String upid,int pos){
        Gson gson = new Gson();
        // The row is captured before sending so the success callback can find it even if items has
        // shifted; pos must be a valid index at this point.
        final LiveBean.DataEntity target = items.get(pos);
        String attentionList = gson.toJson(ids);
        NetCon.cancelAttention(context, upid, attentionList, new DataCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(Object result, String ret) {
                Toast.makeText(context,"已取消关注",Toast.LENGTH_SHORT).show();
                // Removes the row captured when the request was sent, wherever it now sits.
                int index = items.indexOf(target);
                // indexOf returns -1 when the row is already gone, and then only the refresh runs.
                if(index >= 0){
                    items.remove(index);
                    shiftSelection(index, target.getLid());
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }
        },null);
    }
}
