/*
 * Backs a ListView of replies, reusing each row's holder through the view tag. Each row shows the
 * creation date, a line combining the entity's name and date, and the question title. A spot
 * appears only for entries whose read flag is neither null nor "0".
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
import cn.pelvitia.ln12320.bean.ReplyBean;

import java.util.List;

public class MyReplyAdapter extends BaseAdapter {
    private Context context;
    private List<ReplyBean.DataEntity> replies;
    private LayoutInflater inflater;
    /**
     * Shared by every getView call and only valid for the row being bound.
     */
    private ViewHolder holder;

    public MyReplyAdapter(Context context,List<ReplyBean.DataEntity> replies){
        this.context = context;
        this.replies = replies;
        inflater = LayoutInflater.from(context);
    }

    public void setReplies(List<ReplyBean.DataEntity> replies){
        this.replies = replies;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such check.
        if(replies == null) return 0;
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_myreply,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReplyBean.DataEntity entity = replies.get(position);
        holder.tv_creatTime.setText(entity.getCreateDate());
        // E.g. name N and date D give "N 于D 回复".
        holder.tv_date.setText(entity.getName()+" "+"于"+entity.getDate()+" "+"回复");
        holder.tv_question.setText(entity.getQuestiontitle());
        String status = entity.getRead();
        // Null or "0" hides the spot and any other value shows it. Both branches set visibility,
        // so a recycled row never keeps the previous row's spot.
        if(status == null || status.equals("0")){
            holder.tv_spot.setVisibility(View.GONE);
        }else {
            holder.tv_spot.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder{
        @InjectView(R.id.tv_reply_creatTime)
        TextView tv_creatTime;
        @InjectView(R.id.tv__reply_date)
        TextView tv_date;
        @InjectView(R.id.tv_reply_question)
        TextView tv_question;
        @InjectView(R.id.tvReplySpot)
        TextView tv_spot;

        ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}
