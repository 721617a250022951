/*
 * ViewPager whose swiping can be turned off, and whose one-argument setCurrentItem posts EventBus
 * messages that alternate from call to call.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.bean.MessageEvent;

import de.greenrobot.event.EventBus;

public class NoScrollViewPager extends ViewPager {
	private boolean switchToggle = true;
	private boolean watchFlag=true;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	private boolean noScroll = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// When noScroll is set, returning false here and in onTouchEvent leaves swipes to the
		// children, so pages change only through setCurrentItem.
		if(noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(e);    
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if(noScroll)
			return false;
		else
			return super.onTouchEvent(e);    
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);

		// Alternates on each call and notifies subscribers through EventBus
		if(switchToggle)
		{
			// Starting from true/true, the first call posts nothing and clears both flags. The
			// second call posts switchWatch and watchHistory, and the third posts switch and
			// watchFalse. After that the two pairs alternate, since watchFlag is never set back to
			// true.
			if (!watchFlag){
				EventBus.getDefault().post(new MessageEvent("switch"));
			   	EventBus.getDefault().post(new MessageEvent("watchFalse"));

			}

			switchToggle=false;
			watchFlag=false;

		}
		else
		{
			EventBus.getDefault().post(new MessageEvent("switchWatch"));
			EventBus.getDefault().post(new MessageEvent("watchHistory"));
			switchToggle=true;

		}
	}
}
