/*
 * A row of equal-width title tabs with an underline indicator, inflated from a layout resource.
 * setTitles rebuilds one TextView per title. A title tap, a page change on the bound ViewPager and
 * bindViewPager all go through selectTitle, which recolours the titles and moves the indicator
 * under the chosen one. A title tap only selects the title and notifies the listener; it does not
 * change the bound pager's page.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下划线指示的标题菜单：点击标题回调 OnTitleClickListener，绑定 ViewPager 后随翻页切换选中项
 */
public class SpotMenuLinearLayout extends LinearLayout {

    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }

    private final LinearLayout contentLayout;
    private final View indicator;
    /**
     * TextViews in title order; a title's position in this list is the index given to selectTitle
     * and to the listener.
     */
    private final List<TextView> titleViews = new ArrayList<>();
    private OnTitleClickListener titleClickListener;
    private ViewPager viewPager;

    public SpotMenuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.activity_hos_menu, this);
        contentLayout = findViewById(R.id.mContentLinear);
        indicator = findViewById(R.id.mIndicatorImg);
        indicator.setBackgroundColor(getResources().getColor(R.color.title_color));
    }

    public void setOnTitleClick(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setTitles(List<String> titles, int selectedIndex) {
        contentLayout.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            // The view is inflated against contentLayout without being attached, so its layout
            // attributes resolve. The 0-width, weight-1 params below then give every title an
            // equal share of the row.
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.activity_hos_menu_txt, contentLayout, false);
            view.setText(titles.get(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTitle(index);
                    if (titleClickListener != null) {
                        titleClickListener.onTitleClick(index);
                    }
                }
            });
            contentLayout.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titleViews.add(view);
        }
        // selectedIndex is not range-checked. If it is out of range, no title gets the highlight
        // colour, but the indicator still moves to index × item width.
        selectTitle(selectedIndex);
    }

    public void bindViewPager(ViewPager pager, int index) {
        // Comparing against the last bound pager stops a repeat call with the same pager from
        // adding a second page-change listener.
        if (viewPager != pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTitle(position);
                }
            });
        }
        // When the pager is already on that page, ViewPager sends no page-selected callback, so
        // selectTitle is also called directly.
        pager.setCurrentItem(index);
        selectTitle(index);
    }

    private void selectTitle(int index) {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(getResources().getColor(
                    i == index ? R.color.title_color : R.color.word_black_color));
        }
        // With no titles, the method returns here before the division below can divide by zero.
        if (titleViews.isEmpty()) {
            return;
        }
        // Slot width is the screen width divided by the title count, not this view's width.
        // Example: 4 titles on a 1080 px screen give 270 px slots, and index 2 gets leftMargin
        // 540. The cast requires the indicator's parent in the inflated layout to be a
        // RelativeLayout.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / titleViews.size();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        lp.width = itemWidth;
        lp.leftMargin = index * itemWidth;
        indicator.setLayoutParams(lp);
    }
}
