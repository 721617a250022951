/*
 * Drives the app's start-up under Robolectric and prints what the home screen shows. start
 * launches SplashActivity and follows whichever activity it starts: the advertisement screen, when
 * shown, is run for ten simulated seconds before its own successor is taken. HomeActivity is then
 * built from the intent that arrives. printHome waits for the asynchronously loaded lists before
 * it reads the bottom menu, banner slides, consultation modules, recommended hospital and article
 * titles. The server is stopped in finally even when a step throws.
 */
package cn.pelvitia.ln12320;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.activity.AdvertisementActivity;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.SplashActivity;
import cn.pelvitia.ln12320.stubserver.StubServer;
import cn.pelvitia.ln12320.view.MenuGroupView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app: the backend stand-in on 127.0.0.1, then the launcher SplashActivity as the app
 * starts it, through to HomeActivity, and prints what the home screen shows. Not part of the test
 * run; started with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start(0);
        // Set before any activity is built, so the app's requests go to this server.
        System.setProperty("ln12320.server", server.url());
        try {
            System.out.println("后端替身: " + server.url());
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            System.out.println("启动页: " + text(splash.get().findViewById(R.id.id_tips)));
            // Idles the main looper until the splash screen starts its successor, which may be
            // started from a timer.
            Intent next = StandIn.nextStartedActivity();
            if (next.getComponent().getClassName().equals(AdvertisementActivity.class.getName())) {
                System.out.println("广告页");
                Robolectric.buildActivity(AdvertisementActivity.class, next).setup();
                // Ten one-second idles advance the simulated clock so the advertisement screen's
                // delayed work runs and it starts the next screen.
                for (int second = 0; second < 10; second++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                next = StandIn.nextStartedActivity();
            }
            // next is the intent to HomeActivity from either the splash or the advertisement
            // screen, so its extras reach the home screen.
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
            printHome(home.get(), server);
        } finally {
            server.stop();
        }
    }

    private static void printHome(HomeActivity home, StubServer server) {
        ListView articles = (ListView) home.findViewById(R.id.lv_article);
        ViewGroup consultModules = (ViewGroup) home.findViewById(R.id.id_advisory);
        SliderLayout banners = (SliderLayout) home.findViewById(R.id.mSliderLayout);
        // The article adapter is a HeaderViewListAdapter, whose count includes header and footer
        // rows, hence the test for more than one entry; the wait also needs one module view and a
        // current slide.
        StandIn.idleUntil(() -> articles.getAdapter().getCount() > 1 && consultModules.getChildCount() > 0
                && banners.getCurrentSlider() != null);

        System.out.println("首页 (" + home.getClass().getSimpleName() + ")");
        MenuGroupView menu = (MenuGroupView) home.findViewById(R.id.menuGroup);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            tabs.add(text(menu.getChildAt(i).findViewById(R.id.mMenuTxt)));
        }
        System.out.println("底部菜单: " + String.join(" | ", tabs));

        List<String> bannerImages = new ArrayList<>();
        // Starting from slide 0 and stepping without animation, URLs are collected until one
        // repeats, meaning the slider has wrapped; three distinct images give three entries.
        banners.setCurrentPosition(0, false);
        while (!bannerImages.contains(banners.getCurrentSlider().getUrl())) {
            bannerImages.add(banners.getCurrentSlider().getUrl());
            banners.moveNextPosition(false);
        }
        // Strips the server's base URL so only paths print, e.g. server.url() + "/img/1.jpg"
        // prints as /img/1.jpg.
        bannerImages.replaceAll(url -> url.substring(server.url().length()));
        System.out.println("轮播图: " + String.join(", ", bannerImages));

        List<String> modules = new ArrayList<>();
        for (int i = 0; i < consultModules.getChildCount(); i++) {
            modules.add(text(consultModules.getChildAt(i).findViewById(R.id.tv_new)));
        }
        System.out.println("健康咨询: " + String.join(", ", modules));

        View hospital = home.findViewById(R.id.quckhospitallayout);
        View hospitalName = hospital.findViewById(R.id.tvTitle);
        // The name prints only when the block is visible and has a title view; otherwise a note
        // that it shows after login prints.
        System.out.println("推荐医院: " + (hospital.getVisibility() == View.VISIBLE && hospitalName != null
                ? text(hospitalName) : "(登录后显示)"));

        System.out.println("健康资讯:");
        // The wrapped adapter excludes header and footer rows, so indexes 0 to count-1 are the
        // articles; each row view is built fresh to read its title.
        ListAdapter adapter = ((HeaderViewListAdapter) articles.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            System.out.println("  " + text(adapter.getView(i, null, articles).findViewById(R.id.title)));
        }
    }

    private static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView, and NullPointerException
        // for null.
        return ((TextView) view).getText().toString();
    }
}
