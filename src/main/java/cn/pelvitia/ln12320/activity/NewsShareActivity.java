/*
 * Shows a live item's page in a PelvitiaWebView and offers it for sharing. The LiveBean.DataEntity
 * arrives as a Serializable extra. When it is missing, init returns through onBackPressed.
 * Otherwise init loads the first pull URL, sets up the UMShareAgent popup, and registers QQ,
 * QZone, WeChat and WeChat Moments handlers and content with the Umeng service. init and
 * shareToPlatforms both read entity.getLPullUrl().get(0), so that list must hold at least one
 * element.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.LiveBean;
import cn.pelvitia.ln12320.view.PelvitiaWebView;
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

public class NewsShareActivity extends BaseActivity {

    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.tvRight)
    TextView tvRight;
    @InjectView(R.id.btnBack)
    TextView btnBack;
    @InjectView(R.id.content)
    LinearLayout content;

    private LiveBean.DataEntity entity;

    private static final String intentKey = "INTENT_KEY";

    private PelvitiaWebView webView;


    /**
     * Assigned in the instance initializer below, so it is set once per activity object before any
     * lifecycle method runs.
     */
    final UMSocialService umService;

    {
        umService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }


    /**
     * The entity travels as a Serializable extra under intentKey and is read back in
     * getIntentData.
     */
    public static void start(Context context, LiveBean.DataEntity entity) {
        Intent intent = new Intent(context, NewsShareActivity.class);
        intent.putExtra(intentKey, entity);
        context.startActivity(intent);
    }

    private void shareToPlatforms() {
        // An empty title or description is replaced with the app name. This changes entity itself
        // after init has already passed the earlier values to shareAgent.setShareInfo.
        if (TextUtils.isEmpty(entity.getLTitle())) {
            entity.setLTitle(getString(R.string.app_name));
        }
        if (TextUtils.isEmpty(entity.getLDesc())) {
            entity.setLDesc(getString(R.string.app_name));
        }
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(NewsShareActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(entity.getLDesc());
        qqShareContent.setTitle(entity.getLTitle());
        qqShareContent.setShareImage(new UMImage(NewsShareActivity.this, entity.getLImg()));
        // get(0) throws IndexOutOfBoundsException on an empty pull URL list. QQ and QZone set the
        // URL without the emptiness check used for WeChat below.
        qqShareContent.setTargetUrl(entity.getLPullUrl().get(0));

        umService.setShareMedia(qqShareContent);

        //QQZone
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(NewsShareActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qZoneShareContent = new QZoneShareContent();

        qZoneShareContent.setShareContent(entity.getLDesc());
        qZoneShareContent.setTitle(entity.getLTitle());
        qZoneShareContent.setTargetUrl(entity.getLPullUrl().get(0));
        qZoneShareContent.setShareImage(new UMImage(this, entity.getLImg()));
        umService.setShareMedia(qZoneShareContent);

        UMWXHandler wxHandler = new UMWXHandler(NewsShareActivity.this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        wxHandler.addToSocialSDK();


        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(entity.getLDesc());
        weixinContent.setTitle(entity.getLTitle());
        if (!TextUtils.isEmpty(entity.getLPullUrl().get(0))) {
            weixinContent.setTargetUrl(entity.getLPullUrl().get(0));
        }
        // With no image URL, the WeChat share falls back to the icon_logo drawable; the Moments
        // share below uses news_icon instead.
        if (TextUtils.isEmpty(entity.getLImg())) {
            weixinContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.icon_logo));
        } else {
            weixinContent.setShareImage(new UMImage(getApplicationContext(), entity.getLImg()));
        }
        umService.setShareMedia(weixinContent);

        UMWXHandler wxCircleHandler = new UMWXHandler(NewsShareActivity.this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");

        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setShareContent(entity.getLDesc());
        circleShareContent.setTitle(entity.getLTitle());
        if (!TextUtils.isEmpty(entity.getLPullUrl().get(0))) {
            circleShareContent.setTargetUrl(entity.getLPullUrl().get(0));
        }
        if (TextUtils.isEmpty(entity.getLImg())) {
            circleShareContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.news_icon));
        } else {
            circleShareContent.setShareImage(new UMImage(getApplicationContext(), entity.getLImg()));
        }
        umService.setShareMedia(circleShareContent);
        // The Moments handler is marked for circle sharing before it is registered with the SDK.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private UMShareAgent shareAgent;

    @OnClick(R.id.btnBack)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.tvRight)
    void showSharePopup() {
        // shareAgent is assigned only in init after the entity check, so this depends on init
        // having completed with a non-null entity.
        shareAgent.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getIntentData(Intent intent) {
        entity = (LiveBean.DataEntity) intent.getSerializableExtra(intentKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_share;
    }

    @Override
    public void init() {
        if (entity == null) {
            // Leaves through onBackPressed and returns, so nothing below dereferences the null
            // entity.
            onBackPressed();
            return;
        }
        webView = new PelvitiaWebView(this);
        content.addView(webView);
        // The page loads only when the first URL is non-empty, but setShareInfo and
        // shareToPlatforms still run with that URL.
        if (!TextUtils.isEmpty(entity.getLPullUrl().get(0))) webView.loadUrl(entity.getLPullUrl().get(0));

        shareAgent = UMShareAgent.getInstance(this);
        shareAgent.setShareInfo(this, false, entity.getLTitle(), entity.getLDesc(), entity.getLImg(), entity.getLPullUrl().get(0));
        shareToPlatforms();
    }
}
