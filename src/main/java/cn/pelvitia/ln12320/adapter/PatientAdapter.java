/*
 * Shows up to seven rows, one per patient, followed by an "add patient" row while there is room.
 * The count comes from getCount and the list size. getItem returns null for the first position
 * past the list, and getView uses that null to tell the add row apart from a patient row.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.PatientListBean;

import java.util.List;

public class PatientAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<PatientListBean.DataEntity> items;
	private ViewHolder holder;
	public PatientAdapter(Context context, List<PatientListBean.DataEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	public void setData(List<PatientListBean.DataEntity> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	/**
	 * The list must not be null here. Example: 3 patients give 4 rows, and position 3 is the add
	 * row. With 7 or more patients there are exactly 7 rows, no add row, and patients past index 6
	 * are not shown.
	 */
	@Override
	public int getCount() {
		if(items.size()<7) {
			return items.size()+1;
		} else {
			return 7;
		}
	}
	@Override
	public PatientListBean.DataEntity getItem(int position) {
		// Returns null for a missing or empty list, or for a position at or past its end. This is
		// how the trailing add row is recognised.
		if(items==null || items.size()<=0 || position>=items.size()) return null;
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_patient_manage, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PatientListBean.DataEntity pl = getItem(position);
		// The add row hides the patient content and shows the bottom layout. Both branches set
		// both visibilities, because a reused row may be in the other state.
		if(pl==null) {
			holder.content.setVisibility(View.GONE);
			holder.bottom.setVisibility(View.VISIBLE);
		} else {
			boolean isMan = true;
			String gender = pl.getGender();
			// getGender must not return null, or equals throws.
			if(gender.equals("1")) {
				isMan = true;
			} else {
				isMan = false;
			}
			holder.content.setVisibility(View.VISIBLE);
			holder.bottom.setVisibility(View.GONE);
			holder.tv.setText(pl.getName());
		}
		return convertView;
	}
	/**
	 * A non-static inner class, so each holder also keeps a reference to its adapter.
	 */
	public class ViewHolder {
		@InjectView(R.id.tv) TextView tv;
		@InjectView(R.id.iv) ImageView iv;
		@InjectView(R.id.tv_addPatient) TextView tv_addPatient;
		@InjectView(R.id.content) RelativeLayout content;
		@InjectView(R.id.bottom) LinearLayout bottom;
		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
