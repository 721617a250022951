/*
 * Pages through a list of prebuilt views, each view serving as its own page key. instantiateItem
 * attaches it to the container, destroyItem detaches it, and isViewFromObject matches by identity.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LeyiMyPagerAdapter extends BasePagerAdapter {

    private List<View> views;

    /**
     * Replacing the list and notifying lets the pager recount its pages.
     */
    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    public LeyiMyPagerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    @Override
    public int getDataCount() {
        return views.size();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0==arg1;
    }

}
