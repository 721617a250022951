/*
 * Hosts two tabs, LiveAttentionFragment and VideoRecordFragment, in a pager that cannot be swiped
 * and is switched through the title menu. The activity talks to the tabs only through EventBus
 * MessageEvents: tapping edit toggles a bottom bar and posts "showEdit" or "cancelEdit", while the
 * bottom buttons post "selectAll" and either "delete" or "cancelAttent". Incoming "hide",
 * "watchHistory" and "watchFalse" events reset edit mode or change which delete message is sent.
 * The bus registration made in init is released in onDestroy, and the selected tab index survives
 * state saving under the "position" key.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.fragment.doctorPlay.LiveAttentionFragment;
import cn.pelvitia.ln12320.fragment.doctorPlay.VideoRecordFragment;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.view.MenuLinearLayout;
import cn.pelvitia.ln12320.view.NoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DoctorPlayRecordActivity extends BaseActivity {

    @InjectView(R.id.mSelectTitleMenu)
    MenuLinearLayout mSelectTitleMenu;
    @InjectView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @InjectView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @InjectView(R.id.tv_edit)
    TextView tv_edit;
    @InjectView(R.id.tv_cancel_attent)
    TextView tv_cancel_attent;

    private List<String> menuTitles;//菜单的标题显示
    private List<BaseFragment> fragments;
    private List<String> titles;
    /**
     * Tab index written in onSaveInstanceState and applied again in onRestoreInstanceState.
     */
    private int currentPosition = 0;

    private MenuPagerAdapter pagerAdapter;
    /**
     * True while the bottom bar is hidden; toggleEditMode and the "hide" event keep it in step
     * with the bar's visibility.
     */
    private boolean normalMode = true;


    @OnClick(R.id.tv_back)
    void onBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_cancel_attent)
    void onDeleteClick() {
        // isWatchHistory comes from the last watch event received, defaulting to unfollow.
        if (isWatchHistory) {
            EventBus.getDefault().post(new MessageEvent("delete"));
        } else {
            EventBus.getDefault().post(new MessageEvent("cancelAttent"));
        }
    }

    @OnClick(R.id.tv_edit)
    void onEditClick() {
        // Both branches toggle edit mode; they differ only in the label given to the bottom
        // button.
        if (isWatchHistory) {
            toggleEditMode();
            tv_cancel_attent.setText("删除");
        } else {
            toggleEditMode();
            tv_cancel_attent.setText("取消关注");
        }
    }

    @OnClick(R.id.tv_select)
    void onSelectAllClick() {
        L.errorLog("全选", "All");
        EventBus.getDefault().post(new MessageEvent("selectAll"));
    }

    /**
     * From normal mode it shows the bar, relabels edit as cancel and posts "showEdit"; otherwise
     * it hides the bar, posts "cancelEdit" and restores the label.
     */
    public void toggleEditMode() {
        if (normalMode) {
            bottomLayout.setVisibility(View.VISIBLE);
            normalMode = false;
            tv_edit.setText("取消");
            EventBus.getDefault().post(new MessageEvent("showEdit"));
        } else {
            normalMode = true;
            bottomLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent("cancelEdit"));
            tv_edit.setText("编辑");
        }
    }

    @Override
    public void init() {
        // Registration must come before any event can be received, and is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        menuTitles = new ArrayList<>();
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        menuTitles.add("直播关注");
        menuTitles.add("视频观看记录");

        mSelectTitleMenu.setTitles(menuTitles);
        // Fragment order must match menuTitles, since pager index 0 pairs with the first title.
        fragments.add(LiveAttentionFragment.newInstance());
        fragments.add(VideoRecordFragment.newInstance());

        pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());
        // Swiping is off, so only the title menu changes pages.
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(pagerAdapter);
        mSelectTitleMenu.setViewPager(mViewPager, 0);
    }

    /**
     * Serves the fragments list built in init, so it holds two pages once init has run.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts false, so the delete button posts "cancelAttent" until a "watchHistory" event
     * arrives.
     */
    private boolean isWatchHistory = false;

    /**
     * De.greenrobot EventBus calls this method on the main thread for each posted MessageEvent.
     * "hide" leaves edit mode without posting "cancelEdit".
     */
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getmMsg();
        if (msg.equals("hide")) {
            normalMode = true;
            bottomLayout.setVisibility(View.GONE);
            tv_edit.setText("编辑");
        } else if (msg.equals("watchHistory")) {
            isWatchHistory = true;
        } else if (msg.equals("watchFalse")) {
            isWatchHistory = false;
        }
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_play_record;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the first tab when no index was saved.
            currentPosition = savedInstanceState.getInt("position", 0);
            mSelectTitleMenu.setViewPager(mViewPager, currentPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible page so a rebuilt activity reopens the same tab.
        currentPosition = mViewPager.getCurrentItem();
        outState.putInt("position", currentPosition);
    }

}
