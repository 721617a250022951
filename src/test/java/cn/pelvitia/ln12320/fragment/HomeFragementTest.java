/*
 * Checks the home tab against the server behind the StandIn rule. It verifies the banner images,
 * consult modules, nearby hospital and article list, and the cached banner data. It also checks
 * that an offline module shows a notice and that tiles needing an account redirect a logged-out
 * user to login. The first test edits the server's seed before HomeActivity opens, because the
 * page fetches everything on creation. Both tests then idle until the asynchronous data has
 * reached the views.
 */
package cn.pelvitia.ln12320.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.HospitalListActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.activity.QueueListActivity;
import cn.pelvitia.ln12320.bean.HomeOperationBean;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeFragementTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads a TextView's text by id inside the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsBannersConsultModulesHospitalAndArticlesFromTheBackend() throws Exception {
        standIn.login("13800000003", "王五");
        // The third consult module is marked offline before the home page opens, so the fetched
        // data already carries the change.
        standIn.server.store().seed("consultModules").getAsJsonArray().get(2).getAsJsonObject().addProperty("onlineStatus", "0");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        ListView articles = (ListView) activity.findViewById(R.id.lv_article);
        View hospital = activity.findViewById(R.id.quckhospitallayout);
        // The article adapter's count includes header views, so waiting for more than one, plus
        // the hospital title, means both requests have been shown.
        StandIn.idleUntil(() -> articles.getAdapter().getCount() > 1 && hospital.findViewById(R.id.tvTitle) != null);

        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.mSliderLayout);
        // getCurrentSlider divides by the slide count, so wait for the banners to arrive first.
        StandIn.idleUntil(() -> ((SliderAdapter) ReflectionHelpers.getField(slider, "mSliderAdapter")).getCount() > 0);
        assertEquals(View.VISIBLE, slider.getVisibility());
        Set<String> bannerImages = new HashSet<>();
        // Three forward steps collect three banner paths with the server prefix cut off; a set
        // makes the starting slide and order irrelevant.
        for (int i = 0; i < 3; i++) {
            bannerImages.add(slider.getCurrentSlider().getUrl().substring(standIn.server.url().length()));
            slider.moveNextPosition(false);
        }
        assertEquals(new HashSet<>(Arrays.asList("/img/banner_1.png", "/img/banner_2.png", "/img/banner_3.png")),
                bannerImages);
        // The banner response is also cached under this key and holds three entries.
        HomeOperationBean cached = (HomeOperationBean) BaseApplication.getCache().getAsObject("ACACHE_OPRATION_DATA");
        assertEquals(3, cached.getData().size());

        ViewGroup modules = (ViewGroup) activity.findViewById(R.id.id_advisory);
        String[] moduleNames = {"健康咨询", "投诉举报", "政策咨询"};
        // One child view per module, in the order the server lists them.
        assertEquals(moduleNames.length, modules.getChildCount());
        for (int i = 0; i < moduleNames.length; i++) {
            assertEquals(moduleNames[i], text(modules.getChildAt(i), R.id.tv_new));
        }
        // a module taken offline shows its notice instead of opening
        modules.getChildAt(2).performClick();
        assertEquals("政策咨询暂未开通", ShadowToast.getTextOfLatestToast());
        // The offline module starts no activity.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        assertEquals(View.VISIBLE, hospital.getVisibility());
        assertEquals("沈阳市第一人民医院", text(hospital, R.id.tvTitle));

        String[] titles = {"春季如何预防流感", "高血压患者的日常饮食", "儿童用药的五个误区", "体检报告怎么看", "科学睡眠有益健康"};
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) articles.getAdapter();
        // The wrapped adapter excludes headers, so its count is the number of articles.
        assertEquals(titles.length, adapter.getWrappedAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // getView with a null convertView builds a fresh row for each article to read its
            // title.
            assertEquals(titles[i], text(adapter.getWrappedAdapter().getView(i, null, articles), R.id.title));
        }
        home.pause().stop().destroy();
    }

    @Test
    public void tilesNeedingAnAccountSendALoggedOutUserToLogin() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        // Logged out, the queue tile goes to LoginActivity while the registration tile opens the
        // hospital list directly.
        activity.findViewById(R.id.id_queue).performClick();
        assertEquals(LoginActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.guahao).performClick();
        assertEquals(HospitalListActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());

        // Logging in while the page stays open changes where the queue tile leads, so login is
        // checked at click time.
        standIn.login("13800000004", "赵六");
        activity.findViewById(R.id.id_queue).performClick();
        assertEquals(QueueListActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }
}
