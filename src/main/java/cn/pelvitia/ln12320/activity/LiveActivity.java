/*
 * The three public launchers differ only in the record type they accept, and all of them go
 * through launch, which puts the record and the live flag in the intent. getIntentData turns
 * whichever record arrived into one WaitNoticeBean.DataEntity, and the other methods read only
 * that. initPlayer fills the lecturer header, sets the share content to the title, content, image
 * and stream address, and requests the viewer count once.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.LiveBean;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.bean.WatchHistroyBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.UMShareAgent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播界面: plays a lecture's stream (its first pull URL) with the lecturer and the number of
 * viewers above it. The lecture comes as the "livePush" extra in any of the app's lecture records
 * (live list, notice, watch history, push param), which name their fields alike. A running
 * lecture ("isLive", true unless a launcher says otherwise) cannot be sought, so it has no seek bar.
 */
public class LiveActivity extends AliyunPlayerActivity {
    private WaitNoticeBean.DataEntity live;
    private boolean isLive;

    public static void launchLive(Context context, LiveBean.DataEntity live) {
        // Lectures from the live list are always launched as running.
        launch(context, live, true);
    }

    public static void launchHistory(Context context, WaitNoticeBean.DataEntity live, boolean isLive) {
        launch(context, live, isLive);
    }

    public static void start(Context context, WatchHistroyBean.DataEntity live, boolean isLive) {
        launch(context, live, isLive);
    }

    private static void launch(Context context, Serializable live, boolean isLive) {
        Intent intent = new Intent(context, LiveActivity.class);
        // Each accepted record type is Serializable, so any of them fits this one extra.
        intent.putExtra("livePush", live);
        intent.putExtra("isLive", isLive);
        context.startActivity(intent);
    }

    @Override
    public void getIntentData(Intent intent) {
        // Round-trips through JSON: the extra is written out as JSON and read back as
        // WaitNoticeBean.DataEntity, which copies every field whose name matches.
        live = GsonUtil.fromJson(GsonUtil.toJson(intent.getSerializableExtra("livePush")),
                WaitNoticeBean.DataEntity.class);
        // A missing flag means a running lecture.
        isLive = intent.getBooleanExtra("isLive", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initPlayer() {
        GlideUtils.loadImage(this, (ImageView) findViewById(R.id.iv_doctor), live.getLImg());
        ((TextView) findViewById(R.id.tv_doctor)).setText("主播: " + live.getLName());
        ((TextView) findViewById(R.id.tv_jobs)).setText(live.getLJobs());
        ((TextView) findViewById(R.id.tv_hospital)).setText(live.getLHospital());
        ((TextView) findViewById(R.id.tv_title)).setText(live.getLTitle());
        // The seek bar is hidden for a running lecture and shown for a recorded one.
        findViewById(R.id.progress).setVisibility(isLive ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final UMShareAgent shareAgent = UMShareAgent.getInstance(this);
        // Sharing uses the same address that getVideoUrl gives the player, so an empty pull list
        // shares an empty link.
        shareAgent.setShareInfo(this, false, live.getLTitle(), live.getLContent() + "", live.getLImg(), getVideoUrl());
        findViewById(R.id.iv_review_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAgent.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        loadViewerCount();
    }

    private void loadViewerCount() {
        NetCon.getOnlinePeople(this, live.getLid(), new DataCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(Object t, String reply) {
                try {
                    // The reply must be a JSON object with an integer "count"; on a parse error
                    // the viewer text keeps whatever it showed before.
                    int count = new JSONObject(reply).getInt("count");
                    ((TextView) findViewById(R.id.tv_people)).setText(count + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        }, null);
    }

    @Override
    public String getVideoUrl() {
        // A null or empty pull list gives "", otherwise the first address; any further addresses
        // are ignored.
        if (live.getLPullUrl() != null && live.getLPullUrl().size() > 0) {
            return live.getLPullUrl().get(0);
        }
        return "";
    }

    @Override
    public String getVideoId() {
        // The lecture id, the same one used for the viewer count request.
        return live.getLid();
    }

    @Override
    public String getStartTime() {
        return null;
    }
}
