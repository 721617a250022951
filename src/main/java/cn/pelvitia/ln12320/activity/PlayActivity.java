/*
 * Supplies the player base class with the stream URL, video id and resume point for one notice,
 * and shows the presenter's details, like count and viewer count around the video, with options to
 * share or close. initPlayer reads the notice and watch time from the launching intent that start
 * builds, fills the header, prepares share content, fires three network requests and starts a
 * timer. Every five seconds the timer has uiHandler hide the header and bottom panels, and a tap
 * on the container brings them back through showControls. EventBus messages set isStopped, which
 * keeps the panels shown, or report that nothing can be played. onDestroy unregisters from
 * EventBus and cancels the timer.
 */
package cn.pelvitia.ln12320.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.AttentionNumBean;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.bean.WatchHistroyBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.UMShareAgent;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放和回看界面
 */

public class PlayActivity extends AliyunPlayerActivity {
    @InjectView(R.id.container)
    RelativeLayout container;//点击全屏
    @InjectView(R.id.send_bottom)
    LinearLayout send_bottom;//底部评论部分
    @InjectView(R.id.progress_layout)
    LinearLayout progress_layout;//底部操作部分（显示或影藏）
    @InjectView(R.id.iv_doctor)
    ImageView iv_doctor;//医生头像
    @InjectView(R.id.tv_doctor)
    TextView tv_doctor;//医生名字
    @InjectView(R.id.tv_jobs)
    TextView tv_jobs;//医生职位
    @InjectView(R.id.tv_hospital)
    TextView tv_hospital;//医生服务点
    @InjectView(R.id.tv_title)
    TextView tv_title;//医生视频标题
    @InjectView(R.id.tv_fabulous)
    TextView tv_fabulous;//视频点赞数
    @InjectView(R.id.tv_people)
    TextView tv_people;//同时观看人数
    @InjectView(R.id.live_tips)
    TextView live_tips;//错误说明tips
    @InjectView(R.id.headerScroll)
    ScrollView headerScroll;//头部控件
    private UMShareAgent shareAgent;
    private Timer timer;
    private WaitNoticeBean.DataEntity notice;
    private WatchHistroyBean.DataEntity watchHistory;
    private int fabulousCount;
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private boolean isLoading = false;
    private boolean isStopped = false;
    private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.pelvitia.ln12320";//调转下载地址
    private String watchTime;
    /**
     * The handler is created with the activity, so its messages run on that thread rather than on
     * the Timer thread. Message 1 is the only one handled. While playback is stopped it forces
     * both panels visible. Otherwise it slides out whichever panel is still visible and leaves
     * hidden ones alone, so repeated ticks do not replay the animation.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message mes) {
            if (mes.what == 1) {
                if (isStopped) {
                    headerScroll.setVisibility(View.VISIBLE);
                    progress_layout.setVisibility(View.VISIBLE);
                } else {
                    if (headerScroll.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.live_translate_to_top);
                        headerScroll.setAnimation(animation);
                        headerScroll.setVisibility(View.GONE);
                    }
                    if (progress_layout.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.live_translate_to_bottom);
                        progress_layout.setAnimation(animation);
                        progress_layout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     *友盟分享
     */
    private void setupShare() {
        // This overwrites the notice's title with the app name before any share content is built,
        // so every share target below uses that title. tv_title was already set from the original
        // title in initPlayer, which is why setupShare must run after that line.
        notice.setLTitle("辽宁健康通");
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        // Appending "" turns the content into a string, so a null content becomes the text "null".
        qqShareContent.setShareContent(notice.getLContent() + "");
        qqShareContent.setTitle(notice.getLTitle());
        qqShareContent.setShareImage(new UMImage(this, R.drawable.icon_logo));
        qqShareContent.setTargetUrl(shareUrl);
        // Each platform's content object is registered with the same socialService: QQ here, then
        // Qzone, WeChat friends and WeChat moments below.
        socialService.setShareMedia(qqShareContent);

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(notice.getLContent() + "");
        qzone.setTitle(notice.getLTitle());
        qzone.setTargetUrl(shareUrl);
        qzone.setShareImage(new UMImage(this, R.drawable.icon_logo));
        socialService.setShareMedia(qzone);


        //设置微信好友分享内容
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(notice.getLTitle());
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.icon_logo));
        socialService.setShareMedia(weixinContent);

        //设置微信朋友圈分享内容
        UMWXHandler circleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // setToCircle makes this second WeChat handler target moments instead of a single chat.
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(notice.getLContent() + "");
        circleMedia.setTitle(notice.getLTitle());
        circleMedia.setTargetUrl(shareUrl);
        circleMedia.setShareImage(new UMImage(getApplicationContext(), R.drawable.icon_logo));
        socialService.setShareMedia(circleMedia);
    }




    @OnClick(R.id.container)
    void clickAll() {
        showControls();
    }



    @OnClick(R.id.iv_review_share)
    void clickShare() {
        // Shows the share panel anchored to the bottom of the window's decor view. Its content was
        // set once in initPlayer.
        shareAgent.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.iv_close)
    void clickClose() {
        finish();
    }


    /**
     * This only reveals the panels; hiding is left to the timer tick in uiHandler. Unless playback
     * is stopped, a tap therefore shows the controls until the next tick, at most five seconds
     * later.
     */
    public void showControls() {
        if (headerScroll.getVisibility() == View.GONE) {
            headerScroll.setVisibility(View.VISIBLE);
        }
        if (progress_layout.getVisibility() == View.GONE) {
            progress_layout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initPlayer() {
        // The share agent must exist before setupShare and setShareInfo below. This EventBus
        // registration is paired with the unregister call in onDestroy.
        shareAgent = UMShareAgent.getInstance(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The keys "bean" and "watchTime" must match the ones written by start.
        notice = (WaitNoticeBean.DataEntity) intent.getSerializableExtra("bean");
        watchTime = intent.getStringExtra("watchTime");
        // The comment bar stays hidden on this screen. The control panel starts visible, so the
        // first timer tick, five seconds in, hides it.
        send_bottom.setVisibility(View.GONE);
        progress_layout.setVisibility(View.VISIBLE);

        GlideUtils.loadImage(this, iv_doctor, notice.getLImg());
        tv_doctor.setText("主播: " + notice.getLName());
        tv_jobs.setText(notice.getLJobs());
        tv_hospital.setText(notice.getLHospital());
        L.errorLog("title", notice.getLTitle());
        tv_title.setText(notice.getLTitle());

        // setupShare has to follow the header text because it rewrites the notice title. The three
        // requests after it run asynchronously: the like count and watch report use an empty user
        // id, and the report sends type "1". Their views fill in when the replies arrive.
        setupShare();
        shareAgent.setShareInfo(this, false, "辽宁健康通", notice.getLContent() + "", notice.getLImg(), shareUrl);

        //观看视频点赞数
        loadFabulousCount("", notice.getLid());
        //视频观看人数
        loadViewerCount(notice.getLid());

        //记录观看信息
        reportWatch("", notice.getLid(), "1");

        // The first tick fires after 5000 ms and then every 5000 ms. Each tick only posts message
        // 1, because TimerTask runs off the main thread and must not touch views.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                uiHandler.sendMessage(msg);
            }
        }, 5000, 5000);

    }

    @Override
    public String getStartTime() {
        // The stored watch time is the resume point unless it is null, empty, "已看完" or "00:00".
        // For example, "12:30" is returned, while "00:00" gives null.
        if (watchTime != null && !watchTime.equals("") && !watchTime.equals("已看完") && !watchTime.equals("00:00")) {
            return watchTime;
        } else {
            return null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timer stop further events and ticks from reaching this
        // activity. timer is nulled so that a repeated call skips the cancel.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread for each posted
     * MessageEvent. "stop" and "start" only flip isStopped, which the next timer tick reads.
     * "noStart" sets the tip text and opens an exit dialog, and any other message is ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getmMsg();
        if (msg.equals("stop")) {
            isStopped = true;
        } else if (msg.equals("start")) {
            isStopped = false;
        } else if (msg.equals("noStart")) {
            live_tips.setText("暂无播放内容，请观看其他视频!");
            showExitDialog("暂无播放内容，请观看其他视频!");
        }
    }


    @Override
    public String getVideoId() {
        // This reads notice directly, so initPlayer must already have loaded the bean from the
        // intent.
        return notice.getLid();
    }

    @Override
    public String getVideoUrl() {
        // Picks the first pull URL. With no notice or an empty list, the empty string is returned.
        if (notice != null && notice.getLPullUrl().size() > 0) {
            L.errorLog("pullUrl", notice.getLPullUrl().get(0));
            return notice.getLPullUrl().get(0);
        }
        return "";
    }


    /**
     * Launch helper; the extras it writes are the ones initPlayer reads back.
     */
    public static void start(Context context, WaitNoticeBean.DataEntity notice,String watchTime) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("bean", notice);
        intent.putExtra("watchTime",watchTime);
        context.startActivity(intent);
    }

    public void loadViewerCount(String liveId) {
        // No bean class is passed, so the count is read from the raw reply JSON. A missing "count"
        // key or malformed JSON is caught and leaves tv_people unchanged. The start and onFinish
        // hooks do nothing.
        NetCon.getOnlinePeople(PlayActivity.this, liveId, new DataCallBack() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object t, String reply) {
                try {
                    JSONObject result = new JSONObject(reply);
                    int totalPeople = result.getInt("count");
                    tv_people.setText(totalPeople + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void start() {

            }
        }, null);
    }

    public void showExitDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setTitle("提示");
        // The dialog's only button dismisses it and finishes the activity, so leaving the player
        // is the one way out of this dialog.
        dialogBuilder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    public void loadFabulousCount(String userId, final String liveId) {
        // The reply is parsed into AttentionNumBean. When the bean is non-null, its total is
        // stored in fabulousCount and shown; otherwise the view keeps its previous text.
        NetCon.getPraise(PlayActivity.this, userId, liveId, new DataCallBack<AttentionNumBean>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(AttentionNumBean t, String reply) {
                if (t != null) {
                    fabulousCount = t.getAllCount();
                    tv_fabulous.setText(fabulousCount + "");
                }
            }


            @Override
            public void start() {

            }
        }, AttentionNumBean.class);
    }

    /**
     * 记录观看信息
     */
    public void reportWatch(String userId, String liveId, String type) {
        // Passes the user id, live id and type to NetCon.praiseLive and ignores the reply and
        // every callback.
        NetCon.praiseLive(PlayActivity.this, userId, liveId, type, new DataCallBack() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object t, String reply) {

            }

            @Override
            public void start() {

            }
        }, null);
    }
}
