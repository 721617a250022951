package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.AdvertiseBean;
import cn.pelvitia.ln12320.tools.ACache;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    @InjectView(R.id.id_tips)
    TextView idTips;

    /**
     * The timer task reads an AdvertiseBean stored under this key; its presence with data decides
     * whether the advertisement screen is shown.
     */
    private static final String advertiseCacheKey = "ACACHE_ADVERTISE_DATA";
    private ACache cache;
    private Timer advertiseTimer;

    @Override
    public void getIntentData(Intent intent) {
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void startAdvertiseTimer() {
        advertiseTimer = new Timer();
        advertiseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread 1500 ms after scheduling; a missing entry, or one
                // whose data is null, falls through to the home screen.
                AdvertiseBean advertiseBeann = (AdvertiseBean) cache.getAsObject(advertiseCacheKey);
                if (advertiseBeann != null && advertiseBeann.getData() != null) {
                    AdvertisementActivity.launch(SplashActivity.this);
                    SplashActivity.this.finish();
                } else {
                    jumpToHome();
                }
            }
        }, 1500);

    }

    @Override
    public void init() {
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // A push click that lands on a task where this screen is not the root finishes at once, so
        // no second splash runs over screens already open.
        if (click != null) {
            boolean isActivityTaskRoot = isTaskRoot();
            if (!isActivityTaskRoot) {
                finish();
                return;
            }
        }
        cache = BaseApplication.getCache();
        String copyright = "@2016-" + getResources().getString(R.string.splash_bottom);
        idTips.setText(copyright);

    }


    @Override
    public void onPause() {
        // The null check lets onPause run twice or before any timer exists; cancel drops the
        // pending task, so no jump happens while paused.
        if (advertiseTimer != null) {
            advertiseTimer.cancel();
            advertiseTimer.purge();
            advertiseTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAdvertiseTimer();
    }

    private void jumpToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
        // The fade transition is applied after finish, so it covers the switch from splash to
        // home.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
