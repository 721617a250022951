/*
 * Builds a tab strip: titles are laid out as equal-width text views above a coloured indicator bar
 * that slides to the selected title. Without a ViewPager, a click selects the title directly and
 * reports it through OnTitleClickListener. After setViewPager, a click only changes the page, and
 * the pager's scroll callbacks move the indicator and recolour the titles. setTitles must run
 * before any selection, since it creates the views and computes the width of each title.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.R;

import java.util.ArrayList;
import java.util.List;

public class MenuLinearLayout extends LinearLayout {
    private int selectedColor;
    private List<String> titles;
    private ArrayList<TextView> titleViews;
    private Context context;
    private LinearLayout contentLayout;
    private View rootView;
    private ImageView indicatorImage;
    private int itemWidth;
    private OnTitleClickListener titleClickListener;
    private void setTitleColors(int position) {
        // Resets every title to the default colour, then gives the one at position the selected
        // colour; an out-of-range position leaves all titles at the default.
        for (int i = 0; i < titleViews.size(); i++) {
            TextView tv = titleViews.get(i);
            tv.setTextColor(getResources().getColor(R.color.word_black_color));
            if (i == position) {
                tv.setTextColor(selectedColor);
            }
        }
    }

    public int getScreenWidth(){
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public void setOnTitleClick(OnTitleClickListener listener){
        titleClickListener = listener;
        // Selects the first title immediately, so setTitles must have run before this.
        selectTitle(0);
    }


    public MenuLinearLayout(Context context) {
        this(context, null);
    }

    public MenuLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ViewPager viewPager;

    private void setClickListeners() {
        for (int i = 0; i < titleViews.size(); i++) {
            final int position = i;
            titleViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a pager attached, the click only changes the page; onPageScrolled then
                    // updates colours and the indicator, and titleClickListener is not called.
                    if (viewPager != null){
                        viewPager.setCurrentItem(position);
                    } else {
                        selectTitle(position);
                        if (titleClickListener != null) {
                            titleClickListener.onTitleClick(position);
                        }
                    }
                }
            });
        }
    }

    public MenuLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // With no attrs, selectedColor keeps the default colour.
        selectedColor = this.context.getResources().getColor(R.color.word_green_color);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.MenuLinear);
            // Index 0 is the first attribute in the MenuLinear styleable, and it falls back to the
            // same default colour.
            selectedColor = a.getColor(0, this.context.getResources().getColor(R.color.word_green_color));
            a.recycle();
        }
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout to this view, so rootView is this
        // layout itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_hos_menu, this);
        contentLayout = rootView.findViewById(R.id.mContentLinear);
        indicatorImage = rootView.findViewById(R.id.mIndicatorImg);
        indicatorImage.setBackgroundColor(selectedColor);
    }

    public void setTitles(List<String> titleStrings) {
        titles = titleStrings;
        // A null or empty list hides the whole strip and leaves titleViews and itemWidth unset.
        if (titles == null || titles.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        titleViews = new ArrayList<>(titles.size());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < titles.size(); i++) {
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.activity_hos_menu_txt, null);
            view.setText(titles.get(i));
            // Views are appended, so titles from an earlier call remain in contentLayout.
            contentLayout.addView(view, layoutParams);
            titleViews.add(view);
        }
        // Based on the screen width, not this view's width; for example, 1080px and 4 titles give
        // 270px per title.
        itemWidth = getScreenWidth() / titles.size();
        final ViewGroup.LayoutParams params = indicatorImage.getLayoutParams();
        params.width = itemWidth;
        setClickListeners();
    }

    public void selectTitle(int position) {
        setTitleColors(position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
        // At position 2 with 270px items, the indicator's left edge sits at 540px.
        lp.leftMargin = position * itemWidth;
        indicatorImage.setLayoutParams(lp);
    }

    public void setViewPager(ViewPager pager, int position) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the visible pair, so the colour switches
                // only once the scroll reaches the next page.
                setTitleColors(position);
                // Interpolates between titles: position 1, offset 0.5 and 270px items give 405,
                // and adding 0.5 before truncation rounds it to 405.
                double left = itemWidth * (position + positionOffset);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
                lp.leftMargin =(int) (left+0.5);
                indicatorImage.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves to the given page after the listener is registered, so any resulting scroll
        // reaches the listener.
        viewPager.setCurrentItem(position);
    }

    public interface OnTitleClickListener{
        public void onTitleClick(int position);
    }
}
