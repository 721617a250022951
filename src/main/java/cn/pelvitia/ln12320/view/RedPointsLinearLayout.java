/*
 * Builds a horizontal row of RedPointView dots, one per page, and marks one of them as selected.
 * createPoints rebuilds the row and selectPoint moves the mark. pointNum keeps the last requested
 * count, which the banner uses to map pager positions onto dots.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.pelvitia.ln12320.R;

public class RedPointsLinearLayout extends LinearLayout
{
	private int pointNum = 0;
	/**
	 * Stays false for the XML constructors, so their dots are selected in black.
	 */
	private boolean white;
	
	public RedPointsLinearLayout(Context context, boolean white) {
		super(context);
		this.white = white;
	}

	public RedPointsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RedPointsLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 创建Points圈圈
	 * @param num
	 */
	public void createPoints(int num)
	{
		// Fewer than two pages shows no dots. In that case the earlier dots are removed and
		// pointNum takes the new count.
		if(num <= 1)
		{
			pointNum = num;
			this.removeAllViews();
			return;
		}
		pointNum = num;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.removeAllViews();
		
		// The same dimension sets both width and height, so each dot's diameter equals
		// red_point_radius; every dot shares this one LayoutParams object.
		int radius = (int) getResources().getDimension(R.dimen.red_point_radius);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(radius, radius);
		layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.red_point_left_margin);
		layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.red_point_right_margin);
		layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.red_point_bottom_margin);
		layoutParams.topMargin = (int) getResources().getDimension(R.dimen.red_point_top_margin);
		for(int i=0;i<pointNum;i++)
		{
			RedPointView view = new RedPointView(this.getContext(), white);
			view.setLayoutParams(layoutParams);
			this.addView(view);
		}
		// A freshly built row starts with the first dot marked.
		selectPoint(0);
	}
	
	public void selectPoint(int index)
	{
		// An index equal to the child count passes this check and leaves every dot unselected.
		if(index<0 || index>getChildCount())
			return;
		for(int i=0;i<getChildCount();i++)
		{
			((RedPointView)getChildAt(i)).setSelected(i == index);
		}
		// postInvalidate may be called from off the UI thread.
		postInvalidate();
	}

	public RedPointsLinearLayout(Context context,int num, boolean white) {
		super(context);
		this.white = white;
		createPoints(num);
	}

	public int getPointNum() {
		return pointNum;
	}

	/**
	 * Changes only the stored count; no dots are added or removed.
	 */
	public void setPointNum(int pointNum) {
		this.pointNum = pointNum;
	}
	
}
