/*
 * Shows a finished live session's detail and lets the user open playback, share it, and follow or
 * unfollow it. getIntentData reads the session id and watch time from the Intent, and init then
 * calls loadDetail. On success, loadDetail stores the entry in liveData, fills the views and share
 * content through bindData, and starts checkAttention, whose answer sets the follow button and the
 * following flag. Later taps on the follow layout flip that flag only after the server call
 * succeeds. share, bindData and the playback click all read liveData, so they must run after it is
 * loaded.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.AttentionNumBean;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.UMShareAgent;

import com.google.gson.Gson;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveReviewActivity extends BaseActivity {

    /**
     * Session id from the launching Intent; init passes it to loadDetail.
     */
    private String lid;
    /**
     * Handed unchanged to PlayActivity when the review banner is tapped.
     */
    private String watchTime;
    /**
     * Assigned only in loadDetail's success path and null until then, so every reader must run
     * after that callback.
     */
    private WaitNoticeBean.DataEntity liveData;
    @InjectView(R.id.iv_share)
    ImageView iv_share;
    @InjectView(R.id.iv_doctor)
    ImageView iv_doctor;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_position)
    TextView tv_position;
    @InjectView(R.id.tv_hospital)
    TextView tv_hospital;
    @InjectView(R.id.tvStartTime)
    TextView tvStartTime;
    @InjectView(R.id.tv_desc)
    TextView tv_desc;
    @InjectView(R.id.tv_content)
    TextView tv_content;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    /**
     * One social-service instance per activity; share() sets all four platforms' content on it.
     */
    final UMSocialService umSocialService
            = UMServiceFactory.getUMSocialService("com.umeng.share");
    @InjectView(R.id.reviewLayout)
    RelativeLayout reviewLayout;
    @InjectView(R.id.iv_header)
    ImageView iv_header;
    @InjectView(R.id.followLayout)
    LinearLayout followLayout;
    @InjectView(R.id.iv_follow)
    ImageView iv_follow;
    @InjectView(R.id.tv_follow)
    TextView tv_follow;
    /**
     * Mirrors the server's follow state. The follow click reads it to choose cancel or add, and it
     * changes only when those calls report success.
     */
    private boolean following = false;
    /**
     * Reused buffer for the cancel request: it is cleared, refilled with the single session id,
     * then serialized to a JSON array.
     */
    private List<String> followList;
    private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.pelvitia.ln12320";
    private UMShareAgent shareAgent;
    private String extraText;
    private Map<String, Integer> emojiMap;

    @Override
    public void getIntentData(Intent intent) {
        lid = intent.getStringExtra("lid");
        watchTime = intent.getStringExtra("watchTime");
    }

    @Override
    public void init() {
        // Two text markers mapped to code points that emojiFromCodePoint can turn into strings.
        emojiMap = new HashMap<>();
        emojiMap.put("[em-1]", 0x1F601);
        emojiMap.put("[em-12]", 0x1F602);
        followList = new ArrayList<>();
        // Must exist before bindData calls setShareInfo on it, which is why it is created ahead of
        // loadDetail.
        shareAgent = UMShareAgent.getInstance(this);
        // Starts the only network path that fills the screen; the views stay empty until its
        // callback succeeds.
        loadDetail(lid);
    }

    /**
     * Registers QQ, QZone and two WeChat handlers. Each platform's content uses liveData's title
     * and body, the logo image, and shareUrl as the link. It reads liveData, so it is called only
     * from bindData.
     */
    private void share() {
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        qqSsoHandler.addToSocialSDK();

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(liveData.getLContent());
        qqShareContent.setTitle(liveData.getLTitle());
        qqShareContent.setShareImage(new UMImage(this, R.drawable.icon_logo));
        qqShareContent.setTargetUrl(shareUrl);
        umSocialService.setShareMedia(qqShareContent);

        //设置QQ空间分享内容
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(liveData.getLContent());
        qzone.setTitle(liveData.getLTitle());
        qzone.setTargetUrl(shareUrl);
        qzone.setShareImage(new UMImage(this, R.drawable.icon_logo));
        umSocialService.setShareMedia(qzone);

        UMWXHandler wxHandler = new UMWXHandler(this,"YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(liveData.getLContent());
        weixinContent.setTitle(liveData.getLTitle());
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.icon_logo));
        umSocialService.setShareMedia(weixinContent);

        UMWXHandler wxCircleHandler = new UMWXHandler(this,"YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(liveData.getLContent());
        circleMedia.setTitle(liveData.getLTitle());
        circleMedia.setTargetUrl(shareUrl);
        circleMedia.setShareImage(new UMImage(getApplicationContext(), R.drawable.icon_logo));
        umSocialService.setShareMedia(circleMedia);

        // Marking this second handler for circle sharing before addToSocialSDK is what sets it
        // apart from wxHandler, which is registered without the flag.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * Fetches the session detail. The loading indicator opened in start() is closed by
     * checkAttention's callbacks, or by this request's onFinish when no detail was loaded.
     */
    public void loadDetail(final String lid) {
        // start opens the loading indicator. A null bean or null data skips everything, so the
        // views stay empty and only onFinish closes the indicator.
        NetCon.getLiveDetail(this, lid, new DataCallBack<WaitNoticeBean>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void onSuccess(WaitNoticeBean bean, String msg) {
                if (bean != null && bean.getData() != null) {
                    liveData = bean.getData();
                    // Requires a user saved by UserUtils, since getUpid is called on the result
                    // without a check; upid keys the follow lookup.
                    final String upid = UserUtils.getUser(LiveReviewActivity.this).getUpid();
                    // This local shadows the parameter, so the follow check targets the id the
                    // server returned, not the one requested.
                    final String lid = liveData.getLid();
                    checkAttention(upid, lid);

                    // The banner becomes clickable only once liveData exists, so playback never
                    // opens with a null entry.
                    reviewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            L.errorLog("title", liveData.getLTitle());
                            PlayActivity.start(LiveReviewActivity.this, liveData,watchTime);
                        }
                    });
                    // bindData reads liveData rather than its argument, so liveData must be
                    // assigned first.
                    bindData(bean);

                }
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, WaitNoticeBean.class);
    }

    @OnClick(R.id.iv_share)
    void clickShare() {
        // Anchors the share popup to the bottom of the window. Its session info comes from
        // setShareInfo in bindData, so a tap before the detail loads shows the popup before that
        // has run.
        shareAgent.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    /**
     * Launch helper that writes both extras under the keys getIntentData reads.
     */
    public static void start(Context context, String lid,String watchTime) {
        Intent in = new Intent(context, LiveReviewActivity.class);
        in.putExtra("lid", lid);
        in.putExtra("watchTime", watchTime);
        context.startActivity(in);
    }

    /**
     * Fills each detail view from liveData. The two long text fields are parsed as HTML; the rest
     * are set as plain text. tv_desc receives the content field and tv_content the description
     * field.
     */
    public void bindData(WaitNoticeBean bean) {
        GlideUtils.loadImage(this, iv_doctor, liveData.getLImg());
        tv_name.setText(liveData.getLName());
        tv_position.setText(liveData.getLJobs());
        tv_hospital.setText(liveData.getLHospital());
        tvStartTime.setText(liveData.getLStartTime());
        tv_desc.setText(Html.fromHtml(liveData.getLContent()));
        tv_content.setText(Html.fromHtml(liveData.getLDesc()));
        tv_title.setText(liveData.getLTitle());
        GlideUtils.loadImageWithPlaceholder(this, iv_header, liveData.getLCoverImg(), R.drawable.icon_endlive_banner);

        // Platform content and the popup's share info are both set here, once per successful load.
        // Prefixing an empty string turns a null content into the text "null" instead of passing
        // null.
        share();
        shareAgent.setShareInfo(this,false,"辽宁健康通",""+liveData.getLContent(),liveData.getLImg(),shareUrl);

    }

    /**
     * Asks the server for this user's follow records on the session. The request opens no
     * indicator of its own; both success and finish close the one left by loadDetail.
     */
    public void checkAttention(final String upid, final String lid) {
        NetCon.getAttention(this, upid, lid, new DataCallBack<AttentionNumBean>() {
            @Override
            public void onSuccess(final AttentionNumBean bean, String msg) {
                closeLoading();
                // A null bean leaves the follow button in its layout default with no click
                // listener attached.
                if (bean != null) {
                    updateFollowState(bean, upid, lid);
                }

            }

            @Override
            public void onFinish() {
                closeLoading();
            }

            @Override
            public void start() {

            }
        }, AttentionNumBean.class);
    }

    public void updateFollowState(final AttentionNumBean bean, final String upid, final String lid) {
        // Any nonzero count, for example 1, means following and shows the cancel label; zero shows
        // the follow label. The listener below is attached only here, so the follow button does
        // nothing until this runs.
        if (bean.getCount() != 0) {
            iv_follow.setImageResource(R.drawable.icon_red_follow);
            tv_follow.setText("取消关注");
            following = true;
        } else {
            iv_follow.setImageResource(R.drawable.icon_follow);
            tv_follow.setText("加关注");
            following = false;
        }
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel sends a JSON array of ids, so lid "12" becomes ["12"]; add sends the bare
                // lid.
                if (following) {
                    followList.clear();
                    followList.add(lid);
                    Gson gson = new Gson();
                    String s = gson.toJson(followList);
                    // Neither request changes the icon, label or flag on failure, so the button
                    // keeps its prior state.
                    NetCon.cancelAttention(LiveReviewActivity.this, upid, s,
                            new DataCallBack() {
                                @Override
                                public void onSuccess(Object o, String msg) {
                                    iv_follow.setImageResource(R.drawable.icon_follow);
                                    tv_follow.setText("加关注");
                                    showToast("已取消关注");
                                    following = false;

                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void start() {

                                }
                            }, null);
                } else {

                    NetCon.addAttention(LiveReviewActivity.this, upid, lid,
                            new DataCallBack() {
                                @Override
                                public void onSuccess(Object o, String msg) {
                                    iv_follow.setImageResource(R.drawable.icon_red_follow);
                                    tv_follow.setText("取消关注");
                                    showToast("已关注");
                                    following = true;

                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void start() {

                                }
                            }, null);

                }

            }
        });
    }

    /**
     * Code points above 0xFFFF yield a surrogate pair, so the returned String has two chars.
     */
    private String emojiFromCodePoint(int codepoint) {
        return new String(Character.toChars(codepoint));
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id the view injector looks up.
        return R.layout.activity_live_review;
    }
}
