/*
 * Feeds banner images to a ViewPager as an endless carousel. Unless the list holds exactly one
 * item, getCount reports Integer.MAX_VALUE, and each pager position is mapped onto the list by
 * position modulo the list size. Each page is tagged with its raw position so that destroyItem can
 * find and remove it among the container's children. Clicks are reported through BannerClick with
 * the mapped list index.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.LiveBannerBean;
import cn.pelvitia.ln12320.tools.GlideUtils;

import java.util.List;

public class BannerPagerAdapter extends BasePagerAdapter {

	private List<LiveBannerBean.DataEntity> items;
	private Context context;
	private LayoutInflater inflater;
	private BannerClick clickListener;

	public BannerPagerAdapter(List<LiveBannerBean.DataEntity> items, Context context) {
		this.items = items;
		// Items are kept even without a context; context and inflater are set only when one is
		// given.
		if (context == null) {
			return;
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public LiveBannerBean.DataEntity getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public int getDataCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getCount() {
		// Example: with 3 items the pager gets Integer.MAX_VALUE pages, and page 7 shows item 7 %
		// 3 = 1.
		if (getDataCount() == 1) {
			return 1;
		}
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setBannerClick(BannerClick clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		View view = inflater.inflate(R.layout.leyi_banner_img, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv);
		// An empty list returns the bare view without adding it to the container; this also stops
		// the modulo below from dividing by zero.
		if (items.size() == 0) {
			return view;
		}

		LiveBannerBean.DataEntity  dataEntity = getItem(position % items.size());
		if (dataEntity != null) {
			GlideUtils.loadImageWithPlaceholder(context, image, dataEntity.getPImg(), R.color.word_dark_gray_color);
		}
		container.addView(view);
		// The tag is the raw pager position, not the list index, because destroyItem matches on
		// the position it receives.
		view.setTag(position);
		image.setTag(dataEntity);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// Reports the list index rather than the pager position; for example, page 7
					// with 3 items reports 1.
					clickListener.onItemClick(position % items.size());
				}
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Scans the children for one whose Integer tag equals this position and removes it, first
		// clearing its bitmap if the child is itself an ImageView. Children without an Integer tag
		// are never touched.
		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = container.getChildAt(i);
			if (view != null && view.getTag() != null && view.getTag() instanceof Integer && ((Integer) view.getTag())
					.intValue() == position) {
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(null);
				}
				container.removeView(view);
			}
		}
	}

	@Override
	public void destroyItem(View currentView, int position, Object object) {
		if (currentView instanceof ImageView) {
			((ImageView) currentView).setImageBitmap(null);
		}
	}

	public interface BannerClick {
		void onItemClick(int position);
	}
}
