/*
 * Runs the main screen. init builds four bottom menus, shows the first menu's fragment and fetches
 * the launch advertisement for caching. Each menu click hides the shown fragment and shows, or
 * adds to homeContent, the one for that menu. The message badge is the sum of two unread counts
 * fetched on every resume and on matching push events while the activity is started; each reply
 * updates its own count and redraws the badge.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.AdvertiseBean;
import cn.pelvitia.ln12320.bean.MenuEntity;
import cn.pelvitia.ln12320.bean.MenuEntity.MenuType;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.fragment.FragmentCreate;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.MenuGroupView;
import cn.pelvitia.ln12320.view.MenuRowView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部菜单切换首页、就诊、消息、我的四个标签页，消息标签显示未读提示
 */
public class HomeActivity extends BaseActivity implements MenuRowView.OnMenuClieckListener {

    /**
     * SplashActivity 下次启动时从这里读取广告
     */
    private static final String ADVERTISE_CACHE_KEY = "ACACHE_ADVERTISE_DATA";

    private MenuGroupView menuGroup;
    /**
     * Kept so updateMessageSpot can change this one menu's badge without searching the list.
     */
    private MenuEntity messageMenu;
    private BaseFragment currentFragment;
    /**
     * These two counts are summed for the badge, and each is set to 0 while logged out.
     */
    private int messageCount;
    private int consultNoticeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void getIntentData(Intent intent) {
    }

    @Override
    public void init() {
        menuGroup = (MenuGroupView) findViewById(R.id.menuGroup);
        List<MenuEntity> menus = new ArrayList<>();
        menus.add(createMenu(MenuType.HOME, R.drawable.btn_home, "首页"));
        menus.add(createMenu(MenuType.HOSPITAL_TREATMENT, R.drawable.btn_treatment, "就诊"));
        messageMenu = createMenu(MenuType.MESSAGE, R.drawable.btn_message, "消息");
        menus.add(messageMenu);
        menus.add(createMenu(MenuType.USER_CENTER, R.drawable.btn_me, "我的"));
        menuGroup.setMenus(menus, this);
        // Selects the first menu, the home page, so a fragment is shown at once.
        onMenuClick(menus.get(0));
        loadAdvertisement();
    }

    /**
     * 服务端的回复原样缓存一天，data 为空表示下次启动没有广告
     */
    private void loadAdvertisement() {
        NetCon.getAdvertise(this, new DataCallBack<AdvertiseBean>() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(AdvertiseBean advertise, String bodyString) {
                if (advertise != null) {
                    // Cached for 24 * 60 * 60 = 86400 seconds; a null reply leaves any earlier
                    // cache entry in place.
                    BaseApplication.getCache().put(ADVERTISE_CACHE_KEY, advertise, 24 * 60 * 60);
                }
            }

            @Override
            public void onFinish() {
            }
        }, AdvertiseBean.class);
    }

    private MenuEntity createMenu(MenuType type, int imgRid, String desc) {
        MenuEntity entity = new MenuEntity();
        entity.setMenuType(type);
        entity.setMenuImgRid(imgRid);
        entity.setMenuDesc(desc);
        return entity;
    }

    /**
     * BaseActivity.onStop 取消注册，所以每次回到前台重新注册
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched on every return to the foreground, so messages read on another screen
        // change the badge after coming back.
        loadMessageCount();
        loadConsultNotice();
    }

    /**
     * 推送展示时 PushReceiver 发出的消息
     */
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getmMsg();
        // Only these three push kinds change the counts; any other message is ignored.
        if ("consult".equals(msg) || "register".equals(msg) || "inquiry".equals(msg)) {
            loadMessageCount();
            loadConsultNotice();
        }
    }

    @Override
    public void onMenuClick(MenuEntity menuEntity) {
        BaseFragment fragment = FragmentCreate.createFragment(menuEntity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden only when it is a different object, so clicking the selected
        // menu again just shows the same fragment.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        // An added fragment is shown rather than added again, which keeps its views and state
        // instead of adding a second copy.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.homeContent, fragment);
        }
        transaction.commit();
        // Remembered so the next click knows which fragment to hide.
        currentFragment = fragment;
        menuGroup.setSelectedMenu(menuEntity);
    }

    public void loadMessageCount() {
        // Logged out: no request is sent, the count goes to 0 and the badge is redrawn right away.
        if (!UserUtils.isLoggedIn(this)) {
            messageCount = 0;
            updateMessageSpot();
            return;
        }
        NetCon.getUnreadMessageCount(this, new UnreadCallBack() {
            @Override
            public void onSuccess(Object response, String bodyString) {
                // Reads the integer "data" field of the raw reply, or 0 when it is missing; the
                // raw text is read because no bean class is passed.
                messageCount = JSONUtils.optInt(bodyString, "data", 0);
                updateMessageSpot();
            }
        }, null);
    }

    /**
     * 问诊回复的未读推送数
     */
    public void loadConsultNotice() {
        if (!UserUtils.isLoggedIn(this)) {
            consultNoticeCount = 0;
            updateMessageSpot();
            return;
        }
        NetCon.getConsultNotice(this, new UnreadCallBack() {
            @Override
            public void onSuccess(Object response, String bodyString) {
                consultNoticeCount = JSONUtils.optInt(bodyString, "data", 0);
                updateMessageSpot();
            }
        }, null);
    }

    private void updateMessageSpot() {
        // For example, 2 unread messages and 3 consult notices show 5; the two requests reply
        // separately, so the badge may show one count before the other arrives.
        messageMenu.setUnReadNum(messageCount + consultNoticeCount);
        menuGroup.updateMenuRow(messageMenu, messageMenu.getUnReadNum());
    }

    /**
     * Empty start and finish, so each request above only has to write onSuccess.
     */
    private abstract static class UnreadCallBack implements DataCallBack<Object> {
        @Override
        public void start() {
        }

        @Override
        public void onFinish() {
        }
    }
}
