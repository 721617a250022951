/*
 * Consultation list screen whose three tabs (health, report, policy) sit in a ViewPager driven by
 * a MenuLinearLayout title menu. init sets the titles and requests the consult modules. Only a
 * non-empty response creates the three fragments, attaches the adapter and moves to initialPage,
 * which comes from the "pageNum" extra or a saved position. Going back posts an "update"
 * MessageEvent on the default EventBus before finishing.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.pelvitia.ln12320.bean.ConsultModuleBean;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.fragment.advisory.HealthAdvisoryFragment;
import cn.pelvitia.ln12320.fragment.advisory.PolicyFragment;
import cn.pelvitia.ln12320.fragment.advisory.ReportFragment;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.MenuLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的咨询-列表页
 */
public class AdvisoryActivity extends BaseActivity {

    @InjectView(R.id.mSelectTitleMenu)
    MenuLinearLayout mSelectTitleMenu;
    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;

    private MenuPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;
    private int currentPage = 0;
    private List<String> titles;
    private String healthAdvisoryId;
    private String reportId;
    private String policyId;
    /**
     * The tab to show once the adapter exists; it comes from pageNum and defaults to 0.
     */
    private int initialPage;

    @Override
    public void getIntentData(Intent intent) {
        initialPage = intent.getIntExtra("pageNum", 0);
    }

    @Override
public int getLayoutId() {
    return R.layout.activity_attention;
}

    @Override
    public void init() {
        tvMainTitle.setText("我的咨询");
        titles = new ArrayList<String>();
        fragments = new ArrayList<BaseFragment>();
        titles.add("健康咨询");
        titles.add("投诉举报");
        titles.add("政策咨询");
        mSelectTitleMenu.setTitles(titles);
        loadModules();
    }

    /**
     * Stores the saved tab in initialPage so loadModules still opens it when its response arrives.
     * The menu is also pointed at it right away.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt("position", 0);
            currentPage = position;
            initialPage = position;
            mSelectTitleMenu.setViewPager(mViewPager, position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the modules load the pager has no adapter, so the pending initialPage is saved
        // instead of the pager's item.
        outState.putInt("position", mViewPager.getAdapter() != null ? mViewPager.getCurrentItem() : initialPage);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        // The event is posted before finish, so listeners receive it while this screen is closing.
        EventBus.getDefault().post(new MessageEvent("update"));
        finish();
    }

    /**
     * Serves the fragments list in order, reading it on every call. The list must therefore be
     * filled before the adapter is set, as loadModules does.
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
            return fragments.get(position);
        }
    }

    public void loadModules() {
        NetCon.getConsultModules(this, new DataCallBack<ConsultModuleBean>() {
            @Override
            public void start() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ConsultModuleBean module, String jsonResult) {
                // A null or empty response leaves the pager with no adapter and no fragments, so
                // the tabs show no content.
                if(module!=null&&module.getData()!=null&&module.getData().size()>0){
                    // These ids are constants; the response only decides whether the tabs are
                    // built.
                    healthAdvisoryId ="13XcFgNxoYh";
                    reportId = "2s2b5fEdvED";
                    policyId = "3yMnaUKyxzF";

                    fragments.add(HealthAdvisoryFragment.newInstance(healthAdvisoryId));
                    fragments.add(ReportFragment.newInstance(reportId));
                    fragments.add(PolicyFragment.newInstance(policyId));
                    pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());
                    mViewPager.setAdapter(pagerAdapter);
                    // A limit of 2 keeps all three pages alive, since no page is more than two
                    // positions from the current one.
                    mViewPager.setOffscreenPageLimit(2);
                    // The menu is linked before the item is selected, so it starts on the same tab
                    // as the pager.
                    mSelectTitleMenu.setViewPager(mViewPager, initialPage);
                    mViewPager.setCurrentItem(initialPage);
                }
            }
        }, ConsultModuleBean.class);
    }

    /**
     * i selects the starting tab: 0 for health, 1 for report and 2 for policy, following the order
     * in which titles and fragments are added.
     */
    public static void launch(Context from, int i) {
        Intent intent = new Intent(from, AdvisoryActivity.class);
        intent.putExtra("pageNum", i);
        from.startActivity(intent);
    }
}
