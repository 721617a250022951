/*
 * Covers both splash outcomes. With no advertisement cached, the splash shows its bottom text and
 * starts HomeActivity. With an AdvertiseBean put in the application cache under
 * "ACACHE_ADVERTISE_DATA", it starts AdvertisementActivity instead. That screen shows the image in
 * a one-page ViewPager and counts down the bean's seconds before going home. Time moves only when
 * the main looper is idled in one-second steps, so the countdown text and its end are checked at
 * exact points.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.AdvertiseBean;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void splashShowsCopyrightThenOpensHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView tips = (TextView) splash.get().findViewById(R.id.id_tips);
        // The tips text is a fixed prefix joined to the splash_bottom string resource.
        assertEquals("@2016-" + splash.get().getString(R.string.splash_bottom), tips.getText().toString());

        Intent next = StandIn.nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is started before the splash finishes, so the test waits for isFinishing rather
        // than asserting it at once.
        StandIn.idleUntil(() -> splash.get().isFinishing());
        splash.pause().stop().destroy();
    }

    @Test
    public void cachedAdvertisementIsShownAndItsCountdownLeadsHome() {
        String img = standIn.server.url() + "/images/ad.png";
        // The bean is parsed from JSON, giving it the shape of a stored response; time is the
        // string "3", which drives a three-second countdown.
        AdvertiseBean ad = new Gson().fromJson("{\"code\":1,\"data\":{\"img\":\"" + img + "\",\"time\":\"3\"}}",
                AdvertiseBean.class);
        BaseApplication.getCache().put("ACACHE_ADVERTISE_DATA", ad, 60);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = StandIn.nextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AdvertisementActivity> advertisement =
                Robolectric.buildActivity(AdvertisementActivity.class, next).setup();
        ViewPager pager = (ViewPager) advertisement.get().findViewById(R.id.myViewPager);
        assertEquals(1, pager.getAdapter().getCount());
        // One page and one child: the pager holds only the single image.
        assertEquals(1, pager.getChildCount());

        TextView countdown = (TextView) advertisement.get().findViewById(R.id.btn_time);
        // After the first second the label shows 3 seconds, so the count starts from the bean's
        // time value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("关闭 (3秒)", countdown.getText().toString());
        // Three more seconds, four in all, let the countdown run out and start HomeActivity.
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(HomeActivity.class.getName(),
                StandIn.nextStartedActivity().getComponent().getClassName());
        assertTrue(advertisement.get().isFinishing());
        // Both controllers are taken down to destroy, so neither activity is left running when the
        // test ends.
        splash.pause().stop().destroy();
        advertisement.pause().stop().destroy();
    }
}
