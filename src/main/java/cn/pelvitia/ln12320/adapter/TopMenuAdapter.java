/*
 * Renders top menu entries as text rows, each with a left icon, a colour that marks the selected
 * entry and an optional divider. Rows are recycled through a MenuViewHolder kept in each view's
 * tag. Because of that reuse, getView sets every visual property again on each call.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.TopMenuChooseEntity;

import java.util.ArrayList;

public class TopMenuAdapter extends BaseAdapter{

	private ArrayList<TopMenuChooseEntity> items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	public TopMenuAdapter(Context ctx,ArrayList<TopMenuChooseEntity> items) {
		this.items = items;
		this.context = ctx;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// items must be non-null; there is no null check, so a null list throws here.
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
		TopMenuChooseEntity info = items.get(position);
		MenuViewHolder holder = null;
		if(null == convertView){	
			// Inflated without a parent, so layout params declared on the item's root are not
			// applied.
			convertView = inflater.inflate(R.layout.top_menu_item, null);
			holder = new MenuViewHolder();
			holder.contentView = (TextView) convertView.findViewById(R.id.top_menu_content);
			holder.dividerView = convertView.findViewById(R.id.menu_divide);
			convertView.setTag(holder);
		}else{
			holder = (MenuViewHolder) convertView.getTag();
		}
		holder.contentView.setText(info.getMenuContent());
		
		// Visibility is set in both branches because a recycled row may carry the previous entry's
		// divider state.
		if(info.getShowDivideLine()){
			holder.dividerView.setVisibility(View.VISIBLE);
		}else{
			holder.dividerView.setVisibility(View.GONE);
		}
		
		if(info.isIsSelected()){
			// Selected entries use the word_orange_color resource; all others are plain white.
			holder.contentView.setTextColor(context.getResources().getColor(R.color.word_orange_color));
		}else{
			holder.contentView.setTextColor(Color.parseColor("#ffffff"));
		}
		
		// getDrawable is given a resource id. setCompoundDrawables draws nothing without bounds,
		// so they are set from the drawable's minimum width and height.
		Drawable drawable= context.getResources().getDrawable(info.getDrawable());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.contentView.setCompoundDrawables(drawable,null,null,null);	
		return convertView;
	}
	
	/**
	 * Holds the two views looked up once per inflated row.
	 */
	public static class MenuViewHolder{
		public TextView contentView = null;
		public View dividerView = null;
	}

}
