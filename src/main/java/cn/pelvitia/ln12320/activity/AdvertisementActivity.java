/*
 * Shows cached advertisement images in a pager, with a close button that counts down and then
 * opens HomeActivity. init loads the cached AdvertiseBean, sets the countdown from its time value
 * and schedules the first tick. countdownHandler then decrements once a second and reschedules
 * itself until zero. Both reaching zero and tapping the button go through gotoHome, which drops
 * pending ticks before leaving.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.AdvertisementAdatper;
import cn.pelvitia.ln12320.bean.AdvertiseBean;
import cn.pelvitia.ln12320.bean.ImageBean;
import cn.pelvitia.ln12320.tools.ACache;
import cn.pelvitia.ln12320.tools.L;

import java.util.ArrayList;

/**
 * 广告页，倒计时结束或点击关闭后进入首页
 */
public class AdvertisementActivity extends BaseActivity {
    private ACache cache;
    private final static String ADVERTISE_CACHE_KEY = "ACACHE_ADVERTISE_DATA";
    @InjectView(R.id.myViewPager)
    ViewPager myViewPager;
    private Handler handler = new Handler();
    /**
     * Seconds left. It starts at the advertised time plus one because each tick decrements before
     * displaying.
     */
    int countdown;
    @InjectView(R.id.btn_time)
    TextView btn_time;
    private int pageCount;
    private int pageIndex;
    private ArrayList<ImageBean> images;

    private AdvertisementAdatper adapter;
    /**
     * Each message with what 1 is one tick. For example, time "3" gives countdown 4, so the button
     * shows 3, 2, 1 and 0 over four seconds. At 0 it is hidden and gotoHome runs.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                L.logDefaultError("AdvertisementActivity === handleMessage");
                countdown--;
                AdvertisementActivity.this.btn_time.setText("关闭 (" + countdown + "秒)");
                btn_time.setBackgroundResource(R.drawable.black_button);
                if (countdown > 0) {
                    Message message = countdownHandler.obtainMessage(1);
                    countdownHandler.sendMessageDelayed(message, 1000);
                } else {
                    AdvertisementActivity.this.btn_time.setVisibility(View.GONE);
                    gotoHome();
                }

            }
        }
    };

    private void gotoHome() {
        // Removing pending ticks first stops a tap mid-countdown from leaving a tick that would
        // start HomeActivity a second time.
        countdownHandler.removeMessages(1);
        startActivity(new Intent(AdvertisementActivity.this, HomeActivity.class));
        AdvertisementActivity.this.finish();
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisment;
    }

    @Override
    public void init() {
        cache = BaseApplication.getCache();
        setupAdvertisement();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so none runs after the screen is destroyed.
        countdownHandler.removeMessages(1);
        super.onDestroy();

    }

    /**
     * Starts the screen from any Context with an explicit intent and no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AdvertisementActivity.class));
    }

    public void setupAdvertisement() {
        // The cache must hold an AdvertiseBean under this key, since the result is used directly.
        // Its time string must also parse as an integer.
        AdvertiseBean imageBeans = (AdvertiseBean) cache.getAsObject(ADVERTISE_CACHE_KEY);
        countdown = Integer.parseInt(imageBeans.getData().getTime()) + 1;
        adapter = new AdvertisementAdatper(AdvertisementActivity.this, imageBeans);
        myViewPager.setAdapter(adapter);
        Message message = countdownHandler.obtainMessage(1);
        countdownHandler.sendMessageDelayed(message, 1000);

        btn_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHome();
            }
        });
    }

}
