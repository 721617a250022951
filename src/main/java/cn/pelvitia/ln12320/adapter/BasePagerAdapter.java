/*
 * Abstract pager base that adds getDataCount for the real number of items, kept separate from
 * getCount, which subclasses override.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
	public abstract int getDataCount();

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}
}
