/*
 * ArrayAdapter over health-card user entries, built on the card_content layout resource. getView
 * returns the convertView it was given unchanged, so no row is inflated or filled here.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.HealthcardUserInfoBean;
import cn.pelvitia.ln12320.bean.ReplyBean;

import java.util.List;

public class CardsDataAdapter extends ArrayAdapter<HealthcardUserInfoBean.DataBean> {
	private List<ReplyBean.DataEntity> replies;
	private Context context;
	
	public CardsDataAdapter(Context context) {
		super(context, R.layout.card_content);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
