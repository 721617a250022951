/*
 * Lists check reports in a ListView and builds each row's content at display time. getView empties
 * the row's linContent container, then has CheckListLayoutUtils append a title row from the
 * entry's item name, followed by four label and value rows: patient, report time, hospital and
 * department. The hospital name is one shared value for all rows, set at construction or through
 * setHospitalName.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CheckListBean;
import cn.pelvitia.ln12320.tools.CheckListLayoutUtils;

import java.util.List;

public class CheckListAdapter extends BaseAdapter {
	private List<CheckListBean.DataEntity> items;
	private LayoutInflater inflater;
	private Context context;
	private ViewHolder holder;
	private String hospitalName;
	private CheckListLayoutUtils layoutUtils;
	public CheckListAdapter(Context context, List<CheckListBean.DataEntity> items, String hospitalName) {
		this.context = context;
		this.items = items;
		this.hospitalName = hospitalName;
		this.inflater = LayoutInflater.from(context);
		// One CheckListLayoutUtils is created per adapter and reused for every row.
		this.layoutUtils = new CheckListLayoutUtils(context);
	}

	public void setData(List<CheckListBean.DataEntity> items) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pay_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CheckListBean.DataEntity dataEntity = items.get(position);

		// Clearing first is required because a recycled row still holds the rows added for an
		// earlier position; without it the rows would pile up on each reuse.
		holder.linContent.removeAllViews();
		layoutUtils.addTitleRow(holder.linContent ,true, dataEntity.getAItem());
		layoutUtils.addPayRow(holder.linContent,true,"就诊人",dataEntity.getName());
		layoutUtils.addPayRow(holder.linContent,true,"报告时间",dataEntity.getAFinishedDate());
		layoutUtils.addPayRow(holder.linContent,true,"就诊医院",hospitalName);
		// The boolean passed with each row is true for every row except this last one, the
		// department row; what it changes is decided inside CheckListLayoutUtils.
		layoutUtils.addPayRow(holder.linContent,false,"就诊科室",dataEntity.getAdmName());

		return convertView;
	}

	/**
	 * The new name only shows on the next redraw, because this setter does not call
	 * notifyDataSetChanged.
	 */
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	static class ViewHolder {
		@InjectView(R.id.linContent)
		LinearLayout linContent;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
