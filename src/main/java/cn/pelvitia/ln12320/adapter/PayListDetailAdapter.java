/*
 * Shows bill detail entries as rows that can be expanded and collapsed. Each row has a name, a
 * down arrow and an up arrow, and a table built by PayListDetailLayoutUtils. getView always binds
 * a row collapsed and then attaches arrow listeners that switch the arrows and the table's
 * visibility. A row's open state is not kept anywhere, so a reused row comes back collapsed.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.PayListDetailBean;
import cn.pelvitia.ln12320.tools.PayListDetailLayoutUtils;

import java.util.List;

public class PayListDetailAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<PayListDetailBean.DataEntity.ItemEntity> items;
	/**
	 * Holds whichever entry getView bound most recently, and is overwritten on every call.
	 */
	private PayListDetailBean.DataEntity.ItemEntity item;
	private PayListDetailLayoutUtils layoutUtils;
	private ViewHolder holder;
	public PayListDetailAdapter(Context context, List<PayListDetailBean.DataEntity.ItemEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		layoutUtils = new PayListDetailLayoutUtils(context);
	}
	@Override
	public int getCount() {
		// A null list shows as no rows.
		if(items==null) return 0;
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
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_paylist_detail, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// No range check is made; the position must lie inside items.
		item = items.get(position);
		// The previous table is removed, and the row is put back to collapsed (down arrow shown,
		// up arrow and table hidden), because a reused row may have been left open.
		holder.linContent.removeAllViews();
		holder.iv_down.setVisibility(View.VISIBLE);
		holder.iv_up.setVisibility(View.INVISIBLE);
		holder.linContent.setVisibility(View.INVISIBLE);
		holder.tv_name.setText(item.getType());
		// The header row goes in first, so the item rows follow it.
		layoutUtils.addHeaderRow(holder.linContent, new String[]{"项目名称", "单位", "数量", "金额"});
		// addItemRow gets a 1-based index: the entry at index 0 is numbered 1.
		for (int i = 0; i < items.size(); i++) {
			layoutUtils.addItemRow(holder.linContent, i+1, new String[]{items.get(i).getName(), items.get(i).getUnit(), items.get(i).getCount(), items.get(i).getPrice()});
		}
		// the listeners act on this row's holder, not on the last one bound
		final ViewHolder rowHolder = holder;
		holder.iv_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expands the row: the down arrow is hidden, and the up arrow and the table are
				// shown.
				rowHolder.iv_down.setVisibility(View.INVISIBLE);
				rowHolder.iv_up.setVisibility(View.VISIBLE);
				rowHolder.linContent.setVisibility(View.VISIBLE);
			}
		});
		holder.iv_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collapses the row again. INVISIBLE keeps the table's space, so the row's height
				// does not change.
				rowHolder.iv_down.setVisibility(View.VISIBLE);
				rowHolder.iv_up.setVisibility(View.INVISIBLE);
				rowHolder.linContent.setVisibility(View.INVISIBLE);
			}
		});
		return convertView;
	}
	static class ViewHolder {
		@InjectView(R.id.linContent) LinearLayout linContent;
		@InjectView(R.id.iv_up) ImageView iv_up;
		@InjectView(R.id.iv_down) ImageView iv_down;
		@InjectView(R.id.tv_name) TextView tv_name;
		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
