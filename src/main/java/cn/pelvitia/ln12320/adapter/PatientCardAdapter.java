/*
 * Lists a patient's cards, with one extra row at the end for adding a card. getCount always
 * reports one more than the card count. getItem returns null past the last card. getView switches
 * between the card views and the add label according to that null.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CardsBean;

import java.util.List;

public class PatientCardAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<CardsBean.DataEntity> items;
	private ViewHolder holder;
	public PatientCardAdapter(Context context, List<CardsBean.DataEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	public void setData(List<CardsBean.DataEntity> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The list must not be null here. Example: 2 cards give 3 rows, and position 2 is the
		// add-card row. An empty list gives a single add row.
		return items.size()+1;
	}
	@Override
	public CardsBean.DataEntity getItem(int position) {
		// Returns null for a null or empty list, or for any position at or past its end. getView
		// treats that null as the add-card row.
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
			convertView = inflater.inflate(R.layout.item_patient_card, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CardsBean.DataEntity pc = getItem(position);
		// INVISIBLE rather than GONE keeps each view's space, so the add row has the same layout
		// as a card row. All five visibilities are set in both branches, because a reused row may
		// come from the other kind.
		if(pc==null) {
			holder.iv.setVisibility(View.INVISIBLE);
			holder.iv_arrow.setVisibility(View.INVISIBLE);
			holder.tv_patientCard.setVisibility(View.INVISIBLE);
			holder.tv_hospitalName.setVisibility(View.INVISIBLE);
			holder.tv_addCard.setVisibility(View.VISIBLE);
		} else {
			holder.iv.setVisibility(View.VISIBLE);
			holder.iv_arrow.setVisibility(View.VISIBLE);
			holder.tv_patientCard.setVisibility(View.VISIBLE);
			holder.tv_hospitalName.setVisibility(View.VISIBLE);
			holder.tv_addCard.setVisibility(View.INVISIBLE);
			holder.tv_patientCard.setText(pc.getUpCard());
			holder.tv_hospitalName.setText(pc.getHasName());
		}
		return convertView;
	}
	public class ViewHolder {
		@InjectView(R.id.tv_patientCard) TextView tv_patientCard;
		@InjectView(R.id.tv_hospitalName) TextView tv_hospitalName;
		@InjectView(R.id.tv_addCard) TextView tv_addCard;
		@InjectView(R.id.iv) ImageView iv;
		@InjectView(R.id.iv_arrow) ImageView iv_arrow;
		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
