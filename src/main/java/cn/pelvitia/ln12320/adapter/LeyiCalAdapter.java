/*
 * Binds a list of calendar day entries to a RecyclerView and tracks one selected position. Each
 * row shows the day part of the entry's date and a weekday label. In mode 1, a dot and dark text
 * mark entries whose getCan() is above zero, and the others get light gray text. The selected row
 * shows its background view and white text. Taps are passed as positions to the OnItemClick
 * listener, and a caller moves the highlight through setSelectedPosition.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CalendarBean;

import java.util.List;

public class LeyiCalAdapter extends RecyclerView.Adapter<LeyiCalAdapter.ViewHolder> {
    private Context context;
    private List<CalendarBean.DataEntity> entities;
    private LayoutInflater inflater;
    private OnItemClick itemClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private  int selectedPosition;
    private int mode;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getEntityCount() {
        return entities.size();
    }

    public void setSelectedPosition(int position) {
        // Notifying the old position before overwriting it lets that row rebind without its
        // highlight, and the new one then rebinds with it. Calling with the current position just
        // rebinds that row twice.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    public LeyiCalAdapter(Context context, List<CalendarBean.DataEntity> entities, int mode){
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CalendarBean.DataEntity entity = entities.get(position);
        // Takes the third dash-separated part, e.g. "aa-bb-07" shows "07". A date with fewer than
        // two dashes throws ArrayIndexOutOfBoundsException.
        String day = entity.getDate().split("-")[2];
        holder.dateText.setText(day);
        // Row 0 always gets this fixed label rather than its weekday.
        if(position == 0){
            holder.weekText.setText("今天");
        }else {
            holder.weekText.setText("周"+entity.getWeek());
        }

        if(mode == 1){
            if(entity.getCan()>0) {
                holder.dotView.setVisibility(View.VISIBLE);
                holder.dateText.setTextColor(context.getResources().getColor(R.color.word_black_color));
            }else {
                holder.dotView.setVisibility(View.INVISIBLE);
                holder.dateText.setTextColor(context.getResources().getColor(R.color.word_light_gray_color));
            }
        }else {
            holder.dotView.setVisibility(View.INVISIBLE);
            holder.dateText.setTextColor(context.getResources().getColor(R.color.word_black_color));
        }

        // Runs after the mode colors so that the selected row's white text overrides them.
        if(position == selectedPosition){
            holder.backgroundView.setVisibility(View.VISIBLE);
            holder.dateText.setTextColor(context.getResources().getColor(R.color.white_color));
        }else {
            holder.backgroundView.setVisibility(View.INVISIBLE);
        }

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. Selection is not changed here, so
                // the highlight only moves if the listener calls setSelectedPosition.
                if(itemClickListener!=null) itemClickListener.onItemClick(position);
            }
        });
    }

    public CalendarBean.DataEntity getItem(int position){
        return entities.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.leyi_item_cal_new, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Views are looked up once per holder and reused on every later bind.
        holder.contentLayout = ButterKnife.findById(itemView, R.id.content);
        holder.dateText = ButterKnife.findById(itemView, R.id.tvDate);
        holder.weekText = ButterKnife.findById(itemView, R.id.tvWeek);
        holder.dotView = ButterKnife.findById(itemView, R.id.ivDot);
        holder.backgroundView = ButterKnife.findById(itemView, R.id.ivBg);
        return holder;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setOnItemClickListener(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout contentLayout;
        TextView dateText;
        TextView weekText;
        View dotView;
        View backgroundView;

        public ViewHolder (View v){
            super(v);
        }
    }

    public interface OnItemClick{
        void onItemClick(int position);
    }
}
