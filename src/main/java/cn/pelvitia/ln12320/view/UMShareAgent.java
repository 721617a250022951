/*
 * Shows a full-screen popup share board that sends the current title, description, image and link
 * to WeChat, WeChat Moments, QQ or QZone through the Umeng social SDK, or copies the link. One
 * instance lives in a static field and the SDK service in another, and construction registers the
 * platform handlers on that service. The board view and the share content exist only after
 * setShareInfo, which stores the fields, inflates the board and loads four content objects into
 * the service. A platform tap plays a short animation and then posts; the result callback shows a
 * toast and closes the popup.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.Utils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UMShareAgent extends PopupWindow
        implements View.OnClickListener {

    /**
     * Created on the first getInstance call and reused afterwards; later getInstance calls ignore
     * their activity argument, so a new activity reaches this object only through setShareInfo.
     */
    private static UMShareAgent instance = null;
    /**
     * Static, so initShareSdk builds it only while it is still null; every share, handler setup
     * and platform setting goes through this one service.
     */
    private static UMSocialService socialService;
    private BaseActivity activity = null;
    private RelativeLayout shareRootLayout;
    private LinearLayout boardLayout;
    private Boolean boardVisible = false;
    private UMImageButtonShareItem wechatButton, wechatCircleButton, qqButton, qzoneButton, copyButton;
    private WebView webView = null;
    private String placeholder = "";

    private String title = "";// 微信/QQ/qq空间这些平台的分享的标题
    private String description = "";// 描述
    private String imageUrl = "";
    private String targetUrl = "";// 点击后要去的地址

    private UMShareAgent(BaseActivity activity) {
        this.activity = activity;
        initShareSdk();
    }

    public static UMShareAgent getInstance(BaseActivity activity) {
        if (instance == null) {
            instance = new UMShareAgent(activity);
        }
        return instance;
    }

    private void initShareSdk() {
        // setupShare comes after this check because removePlatform and setPlatformOrder call
        // methods on socialService, which must already exist.
        if (socialService == null) {
            socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
            socialService.getConfig().closeToast();
        }
        setupShare();
    }

    /**
     * Fills fresh QZone, QQ, WeChat and Moments content objects through shareContent, so all four
     * carry the title, description, image and link as they stand now; later field changes reach
     * the SDK only when this runs again, as setShareInfo does.
     */
    private void addShareContents() {
        // QZoneShareContent
        QZoneShareContent qZone = new QZoneShareContent();
        this.shareContent(qZone);
        // QQShareContent
        QQShareContent qqShareContent = new QQShareContent();
        this.shareContent(qqShareContent);
        // WeiXinShareContent
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        this.shareContent(weiXinShareContent);
        // CircleShareContent
        CircleShareContent circleShareContent = new CircleShareContent();
        this.shareContent(circleShareContent);
    }

    @Override
    public void onClick(View v) {
        // Each platform button passes its inner ImageView, so the animation runs on the icon
        // rather than the whole item, and passes direct = true so the share goes through the SDK.
        switch (v.getId()) {
            case R.id.rl_share:  //用户点击空白区域关闭dialog
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.wechat:
                this.shareWithAnimation(SHARE_MEDIA.WEIXIN, wechatButton.getImageViewbutton(),
                        true);//调用友盟的分享
                break;
            case R.id.wechat_circle:
                this.shareWithAnimation(SHARE_MEDIA.WEIXIN_CIRCLE, wechatCircleButton.getImageViewbutton(),
                        true);//调用友盟的分享
                break;
            case R.id.qq:
                this.shareWithAnimation(SHARE_MEDIA.QQ, qqButton.getImageViewbutton(), true);//调用友盟的分享
                break;
            case R.id.qzone:
                this.shareWithAnimation(SHARE_MEDIA.QZONE, qzoneButton.getImageViewbutton(), true);//调用友盟的分享
                break;
            case R.id.copy:
                // Copies only a non-null, non-empty link and confirms with a toast; the board is
                // dismissed whether or not anything was copied.
                if (targetUrl != null && !targetUrl.isEmpty()) {
                    Utils.copyToClipboard(targetUrl, activity);
                    Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Registers two WeChat handlers with the same credentials; setToCircle marks the second for
     * Moments, giving WEIXIN_CIRCLE a handler of its own beside plain WEIXIN.
     */
    private void configureWeChat() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(activity, "YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET");
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, "YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET");
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.setToCircle(true);// 设置微信朋友圈分享内容
        wxCircleHandler.addToSocialSDK();
    }

    private void setupShare() {
        configureQqSso();
        configureWeChat();
        socialService.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SINA,
                SHARE_MEDIA.TENCENT);
        socialService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE);
    }

    /**
     * A null argument keeps that field's previous value, so a caller can change only some fields;
     * since the instance is shared, values from an earlier screen persist until overwritten.
     * Example: setShareInfo(null, null, "A", null, null, null) changes only the title to A and
     * keeps the stored activity, description, image, link and flag. Every call re-inflates the
     * board and rebuilds the share contents.
     */
    public void setShareInfo(BaseActivity activity, Boolean visible, String title,
                             String description, String imageUrl, String targetUrl) {
        if (activity != null) {
            this.activity = activity;
        }
        if (title != null) {
            this.title = title;
        }
        if (description != null) {
            this.description = description;
        }
        if (imageUrl != null) {
            this.imageUrl = imageUrl;
        }
        if (targetUrl != null) {
            this.targetUrl = targetUrl;
        }
        if (visible != null) {
            this.boardVisible = visible;
        }
        this.createShareBoard(this.activity, boardVisible);
        this.addShareContents();
    }

    private void configureQqSso() {
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * Copies the four current share fields onto the given content object and hands it to the
     * service; inside this method the parameter hides the SHARE_MEDIA enum, so each SHARE_MEDIA
     * here means the content object.
     */
    private void shareContent(BaseShareContent SHARE_MEDIA) {
        SHARE_MEDIA.setTitle(this.title);
        SHARE_MEDIA.setShareContent(this.description);
        SHARE_MEDIA.setShareImage(new UMImage(this.activity, this.imageUrl));
        SHARE_MEDIA.setTargetUrl(this.targetUrl);
        socialService.setShareMedia(SHARE_MEDIA);
    }

    /**
     * 创建分享面板
     */
    private void createShareBoard(Context context, Boolean visible) {

        // Inflated with no parent, then handed to the popup by setContentView; each call builds a
        // new view tree and binds all five buttons to this listener again, replacing the previous
        // board.
        View rootView = LayoutInflater.from(context).inflate(R.layout.umeng_share_custom_board, null);
        shareRootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share);
        shareRootLayout.setOnClickListener(this);
        wechatButton = (UMImageButtonShareItem) rootView.findViewById(R.id.wechat);// 微信
        wechatButton.setOnClickListener(this);
        wechatCircleButton = (UMImageButtonShareItem) rootView.findViewById(R.id.wechat_circle);// 微信朋友圈
        wechatCircleButton.setOnClickListener(this);
        qqButton = (UMImageButtonShareItem) rootView.findViewById(R.id.qq);// qq
        qqButton.setOnClickListener(this);
        qzoneButton = (UMImageButtonShareItem) rootView.findViewById(R.id.qzone);// qzone
        qzoneButton.setOnClickListener(this);
        copyButton = (UMImageButtonShareItem) rootView.findViewById(R.id.copy);// 复制
        copyButton.setOnClickListener(this);
        if (visible && this.boardLayout != null) {
            this.boardLayout.setVisibility(View.VISIBLE);
        }
        this.setContentView(rootView);
        // Alpha 100 of 255 leaves the backdrop about 39% opaque, so the screen behind stays partly
        // visible; the layout root must define a background, since getBackground is dereferenced
        // directly.
        rootView.getBackground().setAlpha(100);
        // Width and height both MATCH_PARENT let the popup cover the window, so taps beside the
        // buttons land on the rl_share backdrop that onClick uses to dismiss.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
    }

    /**
     * @param platform 目标平台
     */
    private void shareWithAnimation(final SHARE_MEDIA platform, ImageView imageButton, final boolean direct) {
        // Each property goes 1 → 0 → 1, so the button fades and shrinks to nothing, then returns.
        // The share itself starts from onAnimationEnd below, not at the tap.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageButton, PropertyValuesHolder
                .ofFloat("alpha", 1f, 0f, 1f), PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f));
        // 200 ms covers the whole 1 to 0 to 1 cycle, so the icon vanishes near the midpoint and
        // the share waits the full 200 ms.
        animator.setDuration(200L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                // With direct false, a plain-text ACTION_SEND goes through the system chooser with
                // title and description joined by one space, e.g. "Flu" and "tips" become "Flu
                // tips", and the popup closes at once because no result callback follows.
                if (direct) {
                    shareToPlatform(platform);
                } else {
                    // 分享到其他
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain"); // 分享文本
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享"); // 分享标题
                    intent.putExtra(Intent.EXTRA_TEXT,
                            title + " "
                                    + description);
                    intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(intent, "分享"));
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
            }
        });
        // 启动动画
        animator.start();

    }

    /**
     * @param platform 目标平台
     */
    private void shareToPlatform(SHARE_MEDIA platform) {
        // The popup stays open while the SDK posts and closes only from onComplete, after the
        // result toast.
        socialService.postShare(activity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                String showText = platform.toString();
                // Only status code 200 counts as success; any other code gives the failure text.
                // Example: 200 for WEIXIN yields the platform's string form followed by the
                // success text.
                if (stCode == 200) {
                    showText += "平台分享成功";
                } else {
                    showText += "平台分享失败";
                }
                Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onStart() {
            }
        });
    }

}
