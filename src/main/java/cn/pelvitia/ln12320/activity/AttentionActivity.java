/*
 * Shows two tabs of followed items, hospitals and then doctors, in a view pager driven by a title
 * menu. init builds the tab titles and the two fragments in the same order, so index 0 is
 * hospitals and index 1 is doctors, gives the titles to the menu, attaches MenuPagerAdapter to the
 * pager and links the menu to the pager at position 0. The back button finishes the activity.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.fragment.attention.AttentionDoctorFragment;
import cn.pelvitia.ln12320.fragment.attention.AttentionHospitalFragment;
import cn.pelvitia.ln12320.view.MenuLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends BaseActivity{
    @InjectView(R.id.mSelectTitleMenu)
    MenuLinearLayout mSelectTitleMenu;
    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;


    /**
     * Kept index-aligned with tabTitles; the pager adapter reads this list, so it has to be filled
     * before the adapter is set.
     */
    private List<BaseFragment> fragments;
    private List<String> tabTitles;
    private MenuPagerAdapter pagerAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public void init() {
        tabTitles=new ArrayList<>();
        fragments=new ArrayList<>();
        tabTitles.add("关注的医院");
        tabTitles.add("关注的医生");
        mSelectTitleMenu.setTitles(tabTitles);
        fragments.add(AttentionHospitalFragment.newInstance());
        fragments.add(AttentionDoctorFragment.newInstance());
        pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mSelectTitleMenu.setViewPager(mViewPager,0);
    }

    /**
     * An inner class, so it reads the activity's fragments list directly: getItem returns the
     * pre-built instance at that position and getCount is the list size, 2 after init.
     */
    public class MenuPagerAdapter extends FragmentPagerAdapter {
        public MenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
