/*
 * Feeds a ViewPager from a list of ready-made page Views. Positions map to pages modulo the cached
 * pageCount, and each page View is its own key, matched by identity in isViewFromObject.
 * POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 初始化本地ViewPager的Adapter
 */

public class PhotoPageAdapter extends PagerAdapter {
    private ArrayList<View> pages;
    private int pageCount;

    public PhotoPageAdapter(ArrayList<View> pages) {
        this.pages = pages;
        // A null list counts as zero pages.
        pageCount = (null == pages) ? 0 : pages.size();
    }

    public void setPages(ArrayList<View> pages) {
        this.pages = pages;
        // Only swaps the list and count; the caller must still call notifyDataSetChanged.
        this.pageCount = (null == pages) ? 0 : pages.size();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(View container, int position, Object obj) {
        ((ViewPager) container).removeView(pages.get(position % pageCount));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            ((ViewPager) container).addView(pages.get(position % pageCount), 0);
        } catch (Exception e) {
        }

        return pages.get(position % pageCount);
    }

    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

}
