/*
 * Hosts three consultation tabs in a ViewPager with a title menu, and keeps the selected tab in
 * step with EventBus events. init registers for events, sets the titles with the starting tab from
 * the "type" extra, and then calls initFragments to build the fragments and bind the pager and
 * menu. initFragments needs the lists that init creates, so it must run after them. The back
 * button either opens HomeActivity or posts an "update" event, depending on from, which incoming
 * MessageEvents overwrite.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.ChatEvent;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.fragment.advisory.HealthAdvisoryFragment;
import cn.pelvitia.ln12320.fragment.advisory.PolicyFragment;
import cn.pelvitia.ln12320.fragment.advisory.ReportFragment;
import cn.pelvitia.ln12320.view.SpotMenuLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyAdvisoryActivity extends BaseActivity {
    @InjectView(R.id.mSelectMenu)
    SpotMenuLinearLayout mSelectTitleMenu;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    private List<String> titles;
    private List<BaseFragment> fragments;
    private MenuPagerAdapter pagerAdapter;
    /**
     * The index of the tab selected at launch, from the "type" extra with a default of 0.
     */
    private int type;
    /**
     * Starts as the "from" extra and is replaced by the text of each MessageEvent.
     */
    private String from;
    private int selectedIndex;
    private ReportFragment reportFragment;
    private HealthAdvisoryFragment healthFragment;
    private PolicyFragment policyFragment;

    @OnClick(R.id.btnBack)
    void clickBack() {
        // Opens HomeActivity only when from is "home". Otherwise it posts an "update"
        // MessageEvent. The screen finishes in both cases.
        if (from != null && from.equals("home")) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            MessageEvent event = new MessageEvent("update");
            EventBus.getDefault().post(event);
        }

        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myadvisory;
    }

    public void initFragments() {
        // The order these fragments are added sets tab positions 0, 1 and 2, which must match the
        // order of titles.
        healthFragment = HealthAdvisoryFragment.newInstance("13XcFgNxoYh");
        reportFragment = ReportFragment.newInstance("2s2b5fEdvED");
        policyFragment = PolicyFragment.newInstance("3yMnaUKyxzF");

        fragments.add(healthFragment);
        fragments.add(reportFragment);
        fragments.add(policyFragment);
        pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());


        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive at once.
        mViewPager.setOffscreenPageLimit(2);
        // Bound after the adapter is set, with the starting tab from type.
        mSelectTitleMenu.bindViewPager(mViewPager, type);
        mSelectTitleMenu.setOnTitleClick(new SpotMenuLinearLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index) {

                mViewPager.setCurrentItem(index);

            }
        });


    }

    @Override
    public void getIntentData(Intent intent) {
        type = intent.getIntExtra("type", 0);
        from = intent.getStringExtra("from");
    }


    @Override
    public void init() {
        //注册该类回调
        EventBus.getDefault().register(this);
        tvMainTitle.setText("我的咨询");
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("健康咨询");
        titles.add("投诉举报");
        titles.add("政策咨询");
        // The titles are set before the fragments are built, using the starting index from the
        // launch extra.
        mSelectTitleMenu.setTitles(titles, type);
        initFragments();
    }


    /**
     * This overwrites from, so after any MessageEvent the back button follows the event text
     * instead of the launch extra. On "consult" it reselects the pager's current tab.
     */
    public void onEventMainThread(MessageEvent event) {
        from = event.getmMsg();
        if (from.equals("consult")) {
            // For pages 0 to 2, this resets the titles and rebinds the menu at the current page,
            // so the highlight follows the pager. Any other page index is left alone.
            if (mViewPager.getCurrentItem() == 0) {
                mSelectTitleMenu.setTitles(titles, 0);
                mSelectTitleMenu.bindViewPager(mViewPager, 0);
            } else if (mViewPager.getCurrentItem() == 1) {
                mSelectTitleMenu.setTitles(titles, 1);
                mSelectTitleMenu.bindViewPager(mViewPager, 1);
            } else if (mViewPager.getCurrentItem() == 2) {
                mSelectTitleMenu.setTitles(titles, 2);
                mSelectTitleMenu.bindViewPager(mViewPager, 2);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public static void launch(Context context, int type, String from) {
        Intent intent = new Intent(context, MyAdvisoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * An "update" action selects the tab given by the event's type. Any other action is ignored.
     */
    public void onEventMainThread(ChatEvent eventType) {
        String action = eventType.getmAction();
        final int typeLive = eventType.getmType();

        if (action.equals("update")) {

            mSelectTitleMenu.setTitles(titles, typeLive);
            mSelectTitleMenu.bindViewPager(mViewPager, typeLive);

        }
    }

    /**
     * Serves the fragments list, which holds three entries after initFragments.
     */
    public class MenuPagerAdapter extends FragmentPagerAdapter {
        public MenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the pre-built instances rather than creating new ones per position.
            return fragments.get(position);
        }
    }
}
