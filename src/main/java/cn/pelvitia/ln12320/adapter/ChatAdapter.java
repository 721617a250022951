/*
 * Shows a chat thread in a ListView, one message per row. Each row contains both a left and a
 * right bubble layout. getView reuses or inflates the row, then uses the entry's type to show
 * exactly one side and writes the content and creation time into that side. setData replaces the
 * list and redraws, and a null list gives zero rows.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.ChatBean;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
	private List<ChatBean.DataEntity.ListEntity> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This field is overwritten on every getView call and only holds the current row's holder
	 * during that call.
	 */
	private ViewHolder holder;

	public ChatAdapter(Context context, List<ChatBean.DataEntity.ListEntity> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<ChatBean.DataEntity.ListEntity> items) {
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
		// Fresh rows are inflated and tagged with a new holder; recycled rows carry their holder
		// in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_advisory_detail, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChatBean.DataEntity.ListEntity dataEntity = items.get(position);

		// Type "1" goes to the left ask bubble and any other type to the right answer bubble. Both
		// visibilities are set every time because a recycled row may have shown the other side. A
		// null type throws.
		if (dataEntity.getType().equals("1")){
			holder.left_layout.setVisibility(View.VISIBLE);
			holder.right_Layout.setVisibility(View.GONE);
			holder.left_ask_msg.setText(dataEntity.getContent());
			holder.tv_creatTime.setText(dataEntity.getCreated());
		}else {
			holder.left_layout.setVisibility(View.GONE);
			holder.right_Layout.setVisibility(View.VISIBLE);
			holder.right_answer_msg.setText(dataEntity.getContent());
			holder.tv_answerTime.setText(dataEntity.getCreated());
		}

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.left_layout)
		RelativeLayout left_layout;
		@InjectView(R.id.right_Layout)
		RelativeLayout right_Layout;
		@InjectView(R.id.left_ask_msg)
		TextView left_ask_msg;
		@InjectView(R.id.right_answer_msg)
		TextView right_answer_msg;
		@InjectView(R.id.tv_creatTime)
		TextView tv_creatTime;
		@InjectView(R.id.tv_answerTime)
		TextView tv_answerTime;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
