/*
 * Builds two rounded, white-outlined text tabs into a given LinearLayout, one per title, and
 * colors them on selection. A tap first recolors the tabs through selectTab and then tells the
 * listener the tapped index, 0 for left and 1 for right. The tabs have no fill color until
 * selectTab is called or a tab is tapped.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;

/**
 * 标题栏上的两段式小圆角标签：把两个标签加进给定的空 LinearLayout，选中的一段白底主题色字
 */
public class SmallRadiusTabView {

    public interface OnTabClickListener {
        void onTabSelected(int realPosition);
    }

    private final TextView[] tabs = new TextView[2];
    private final int themeColor;
    private final int whiteColor;
    private OnTabClickListener tabClickListener;

    public SmallRadiusTabView(Context context, View container, String leftTitle, String rightTitle) {
        // title_color fills unselected tabs and colors the selected tab's text; white does the
        // reverse.
        themeColor = context.getResources().getColor(R.color.title_color);
        whiteColor = context.getResources().getColor(R.color.white_color);
        float density = context.getResources().getDisplayMetrics().density;
        String[] titles = {leftTitle, rightTitle};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) (14 * density), (int) (4 * density), (int) (14 * density), (int) (4 * density));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            // The outline is one pixel per dp of density, e.g. 2 px at density 2.
            background.setStroke((int) density, whiteColor);
            tab.setBackground(background);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    if (tabClickListener != null) {
                        tabClickListener.onTabSelected(position);
                    }
                }
            });
            ((LinearLayout) container).addView(tab);
            tabs[i] = tab;
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Any position other than 0 or 1 deselects both tabs.
     */
    public void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == position;
            ((GradientDrawable) tabs[i].getBackground()).setColor(selected ? whiteColor : themeColor);
            tabs[i].setTextColor(selected ? themeColor : whiteColor);
        }
    }
}
