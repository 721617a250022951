/*
 * Hosts a ViewPager banner with a centered row of white page dots laid over its bottom edge, and
 * can advance the pager by itself every five seconds. The pager's page changes are folded onto the
 * dot count with a modulo, so an adapter that reports more pages than data items still maps onto
 * the dots. The folded index also goes to an optional PageSelected listener. setAdapter sizes the
 * dots from the adapter, startTimer starts auto-paging, and detaching from the window stops it.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.BannerPagerAdapter;
import cn.pelvitia.ln12320.adapter.BasePagerAdapter;
import cn.pelvitia.ln12320.tools.DensityUtils;

public class RightPointBannerLayout extends RelativeLayout
{

	private ViewPager viewPager;
	private RedPointsLinearLayout pointsLayout;
	private RelativeLayout.LayoutParams indicatorParams;
	private RelativeLayout.LayoutParams textParams;
	private TextView titleView;
	/**
	 * Created lazily by startTimer and cleared on detach, so null means auto-paging is off.
	 */
	private BannerTimer timer = null;
	private PageSelected pageSelectedListener;

	public RightPointBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}

	public RightPointBannerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		//销毁时停止并销毁timer
		if (timer != null) {
            // Nulling the field after cancel lets a later startTimer call create a new timer once
            // the view is attached again.
            timer.cancel();
            timer = null;
        }

	}

	public RightPointBannerLayout(Context context) {
		super(context);
		
		initViews();
	}

	public void setAdapter(BasePagerAdapter pagerAdapter) {
		viewPager.setAdapter(pagerAdapter);

		if (pagerAdapter != null && pagerAdapter instanceof BasePagerAdapter) {
			// The dot count comes from getDataCount, not from the pager's page count.
			pointsLayout.createPoints(pagerAdapter.getDataCount());
			postInvalidate();
		}
	}
	public void setCurrentItem(int index){
		if(viewPager!=null&&viewPager.getAdapter()!=null)
		{
			viewPager.setCurrentItem(index);
		}
		
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener listener){
		// Touch listeners go on the inner pager, so they receive the pager's touches instead of
		// this container's.
		viewPager.setOnTouchListener(listener);
	}
	public void setPageSelected(PageSelected pageSelected){
		this.pageSelectedListener=pageSelected;
	}
	
	public void settext(String text){
		if(titleView!=null){
			titleView.setText(text);
		}
	}

	public interface PageSelected{
		public void onPageSelected(int position);
	}
	private void initViews()
	{
		int xPading = DensityUtils.dip2px(getContext(), 20);
		int yPading = DensityUtils.dip2px(getContext(), 10);
		int radius = (int) getResources().getDimension(R.dimen.red_point_radius);
		//viewPager
		viewPager = new ViewPager(getContext());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Guards the modulo below against division by zero when no dots were created.
				if (pointsLayout.getPointNum() <= 0)
					return;

				// For example, with 3 dots, position 7 selects dot 1.
				pointsLayout.selectPoint(position % pointsLayout.getPointNum());
				if(pageSelectedListener!=null) {
					pageSelectedListener.onPageSelected(position % pointsLayout.getPointNum());
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		viewPager.setId(R.id.banner);
		addView(viewPager) ;

		//红点布局
		pointsLayout = new RedPointsLinearLayout(getContext(), true);
		// Bottom padding is the 10dp value minus half the radius; with 20 px and a 12 px radius it
		// is 20 - 6 = 14 px.
		pointsLayout.setPadding(0, 0, 0, yPading-radius/2);
		indicatorParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 4dp converted by screen density, e.g. 12 px at density 3.
		indicatorParams.bottomMargin = (int) (4.0f * getResources().getDisplayMetrics().density);
		indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.getId());
		pointsLayout.setLayoutParams(indicatorParams);
		
		//title
		titleView = new TextView(getContext());
		titleView.setTextAppearance(getContext(), R.style.white_pt32);
		titleView.getPaint().setFakeBoldText(true);  //加粗
		titleView.setBackgroundColor(0x66000000);
		textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.getId());
		titleView.setLayoutParams(textParams);
		titleView.setPadding(xPading,yPading,0,yPading);
		addView(pointsLayout);
		
		postInvalidate();
	}
	
	private class BannerTimer extends CountDownTimer
    {

        public BannerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
        	if(viewPager != null)
        	{
        		PagerAdapter adapter = viewPager.getAdapter();
        		if(adapter != null)
        		{
        			// Banner adapters are counted by data items and other adapters by pages; the
        			// pager moves one page forward only when the count exceeds one.
        			int count = adapter instanceof BannerPagerAdapter
        					? ((BannerPagerAdapter) adapter).getDataCount() : adapter.getCount();
        			if(count > 1)
        				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
        		}
        	}
            
        }

        @Override
        public void onFinish()
        {

        }
    }
	
	public void startTimer()
	{
		if(timer == null)
		{
			// Integer.MAX_VALUE milliseconds is about 24.8 days, so the countdown in practice
			// keeps ticking every 5000 ms. The null check keeps a second call from starting a
			// parallel timer.
			timer = new BannerTimer(Integer.MAX_VALUE, 5000);
			timer.start();
		}
	}

}
