/*
 * Lists bill records in a ListView. getView clears each row's linContent and refills it in a fixed
 * order: title, patient, one row per detail item, insurance amount, created date, paid date, and
 * finally a status row. The row content is chosen from the record's pay status code. It shares
 * item_pay_list and PayListLayoutUtils with NoPaymentAdapter, but ends in a status row where that
 * adapter has a pay button.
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
import cn.pelvitia.ln12320.bean.PayListBean;
import cn.pelvitia.ln12320.tools.PayListLayoutUtils;

import java.util.List;

public class PayListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<PayListBean.DataEntity> items;
	private PayListLayoutUtils layoutUtils;
	private ViewHolder holder;
	private int type;
	/**
	 * type is stored here and through setType. getView does not read it.
	 */
	public PayListAdapter(Context context, List<PayListBean.DataEntity> items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
		inflater = LayoutInflater.from(context);
		layoutUtils = new PayListLayoutUtils(context);
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public int getCount() {
		// A null list shows as no rows.
		if(items==null) return 0;
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		// No range check is made; the position must be inside items.
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_pay_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PayListBean.DataEntity pl = items.get(position);
		// A reused row still holds the last record's rows, so they are cleared before rebuilding.
		// Otherwise rows would accumulate.
		holder.linContent.removeAllViews();
		layoutUtils.addTitle(holder.linContent, true, pl.getSdmName());
		layoutUtils.addInfoRow(holder.linContent, true, "就诊人", pl.getSItems().getUSER_NAME());
		List<PayListBean.DataEntity.SItemsEntity.PAYDETAILLISTEntity> dis = pl.getSItems().getPAY_DETAIL_LIST();
		// One detail row is added per PAY_DETAIL_LIST entry, each amount prefixed with "¥". An
		// empty list adds none.
		for (int i = 0; i < dis.size(); i++) {
			layoutUtils.addDetailRow(holder.linContent, true, dis.get(i).getDETAIL_TYPE(), "¥"+dis.get(i).getDETAIL_AMOUT());
		}
		layoutUtils.addInfoRow(holder.linContent, true, "医保报销", "¥"+pl.getSItems().getPAY_MI_FEE());
		layoutUtils.addInfoRow(holder.linContent, true, "生成日期", pl.getSReceiptDate());
		layoutUtils.addInfoRow(holder.linContent, true, "缴费日期", pl.getSUpdated());
		// getSPayStatus must not return null, or equals throws.
		String s = pl.getSPayStatus();
		// Codes "1" to "4" each pick their own status label, and all of them show PAY_ACTUAL_FEE.
		// Example: "2" adds the full-refund label with that fee. Any other code adds no status
		// row, so the row ends at the paid date.
		if(s.equals("1")) {
			layoutUtils.addStatusRow(holder.linContent, false, "已缴费", "¥"+pl.getSItems().getPAY_ACTUAL_FEE());
		} else if(s.equals("2")) {
			layoutUtils.addStatusRow(holder.linContent, false, "已全款退费", "¥"+pl.getSItems().getPAY_ACTUAL_FEE());
		} else if(s.equals("3")) {
			layoutUtils.addStatusRow(holder.linContent, false, "处理中", "¥"+pl.getSItems().getPAY_ACTUAL_FEE());
		} else if(s.equals("4")) {
			layoutUtils.addStatusRow(holder.linContent, false, "已部分退费", "¥"+pl.getSItems().getPAY_ACTUAL_FEE());
		}
		return convertView;
	}
	static class ViewHolder {
		@InjectView(R.id.linContent) LinearLayout linContent;
		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
	/**
	 * Replaces the list and redraws. A null list is accepted and shows no rows.
	 */
	public void setData(List<PayListBean.DataEntity> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
}
