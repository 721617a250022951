/*
 * Lists advisory entries in a ListView. getView inflates or reuses a row, then fills it from the
 * DataEntity at that position: an unread marker, a replied or unreplied badge, the creation time,
 * the question text and, only when one exists, the reply. Every row shows the same title string
 * passed to the constructor. setData swaps the list and triggers a redraw, and a null list counts
 * as zero rows.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.AdvisoryBean;

import java.util.List;

public class AdvisoryAdapter extends BaseAdapter {
	private List<AdvisoryBean.DataEntity> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This field is overwritten on each getView call and only carries the current row's holder
	 * during that call.
	 */
	private ViewHolder holder;
	private String title;

	public AdvisoryAdapter(Context context, List<AdvisoryBean.DataEntity> items, String title) {
		this.context = context;
		this.items = items;
		this.title = title;
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<AdvisoryBean.DataEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		// Only a fresh row is inflated and tagged with a new holder; a recycled row gets its
		// holder back from the tag. Every branch below therefore sets both states of each view, so
		// nothing from an earlier position shows through.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_advisory, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AdvisoryBean.DataEntity dataEntity = items.get(position);

		holder.tv_title.setText(title);
		String read = dataEntity.getRead();
		// A read flag of "0" shows the marker and any other value hides it; a null flag throws
		// here, since equals is called on the value.
		if (read.equals("0")){
			holder.tv_item_state.setVisibility(View.VISIBLE);
		}else {
			holder.tv_item_state.setVisibility(View.GONE);
		}

		String replyStatus = dataEntity.getReplyStatus();
		// Only "1" counts as replied; every other value, including an empty string, gets the
		// unreplied text and icon. A null status throws.
		if (replyStatus.equals("1")){
			holder.tv_states.setText("已回复");
			holder.tv_states.setBackgroundResource(R.drawable.icon_already_reply);
		}else {
			holder.tv_states.setText("未回复");
			holder.tv_states.setBackgroundResource(R.drawable.icon_no_reply);
		}
		holder.tv_creatTime.setText(dataEntity.getCreated());
		holder.tv_ask.setText(dataEntity.getCDesc());

		String replyContent = dataEntity.getReplyContent();
		// Both null and empty replies hide the answer block. tv_answer keeps its old text then,
		// but it is not visible.
		if (replyContent==null || replyContent.equals("")){
			holder.answerLayout.setVisibility(View.GONE);
		}else {
			holder.answerLayout.setVisibility(View.VISIBLE);
			holder.tv_answer.setText(replyContent);
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tv_title)
		TextView tv_title;
		@InjectView(R.id.tv_item_state)
		TextView tv_item_state;
		@InjectView(R.id.tv_states)
		TextView tv_states;
		@InjectView(R.id.tv_creatTime)
		TextView tv_creatTime;
		@InjectView(R.id.tv_ask)
		TextView tv_ask;
		@InjectView(R.id.tv_answer)
		TextView tv_answer;
		@InjectView(R.id.answerLayout)
		LinearLayout answerLayout;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
