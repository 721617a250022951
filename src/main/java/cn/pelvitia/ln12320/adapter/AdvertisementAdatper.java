/*
 * Shows one advertisement image as a ViewPager page. instantiateItem inflates item_advertisement,
 * loads the bean's image address into its ImageView with Glide, and adds the page to the
 * container; destroyItem removes that page again. The page object handed back to the pager is the
 * view itself, which is why isViewFromObject compares by identity.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.AdvertiseBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AdvertisementAdatper extends PagerAdapter {


    private Context context;
    /**
     * This bean, and its getData() result, must be non-null whenever a page is built, because
     * instantiateItem dereferences both.
     */
    private AdvertiseBean advertise;

    public AdvertisementAdatper(Context context, AdvertiseBean advertise) {
        this.context = context;
        this.advertise = advertise;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout  layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_advertisement,
                null);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        // DiskCacheStrategy.ALL caches both the source and the transformed image, so rebuilding
        // the page can be served from disk.
        Glide.with(context).load(advertise.getData().getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        container.addView(layout);
        return layout;
    }

    @Override
    public int getCount() {
        // The count is fixed at one page whatever the bean holds, so the position argument is
        // never used.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
