/*
 * Shows the details of an upcoming live session named by the lid extra, and lets the user follow
 * it, unfollow it or share it. init starts loadNotice, whose success stores noticeData, asks
 * loadFollowState for the current user's follow count, and has showNotice fill the views and build
 * the share content. updateFollowState sets the follow icon and label from that count and installs
 * a click listener that toggles the follow through the network. The followed flag is kept in step
 * with the UI as it changes. The share contents and share panel read noticeData, so they are set
 * up only after a notice has loaded.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.AttentionNumBean;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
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
import java.util.List;

public class WaitNoticeActivity extends BaseActivity {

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

	@InjectView(R.id.iv_follow)
	ImageView iv_follow;
	@InjectView(R.id.tv_follow)
	TextView tv_follow;

	@InjectView(R.id.tv_desc)
	TextView tv_desc;
	@InjectView(R.id.tv_content)
	TextView tv_content;
	@InjectView(R.id.followLayout)
	LinearLayout followLayout;

	@InjectView(R.id.tv_title)
	TextView tv_title;
	/**
	 * Set only by a successful loadNotice; share and showNotice dereference it, so they must run
	 * after that.
	 */
	private WaitNoticeBean.DataEntity noticeData;

	/**
	 * Read from the lid extra in getIntentData and handed to loadNotice by init.
	 */
	private String noticeId;

	/** 多平台分享 */
	final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private UMShareAgent shareAgent;

	/**
	 * Mirrors the icon last shown; the follow click listener reads it to choose between the cancel
	 * request and the add request.
	 */
	private boolean followed = false;
	/**
	 * Reused buffer holding a single lid, turned by Gson into a JSON array for the cancel request,
	 * e.g. lid 12 becomes ["12"].
	 */
	private List<String> followIds;
	/**
	 * Target link for every share item, passed both to the SDK share contents and to the share
	 * panel.
	 */
	private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.pelvitia.ln12320";

	/**
	 * 分享
	 */
	private void share() {
		// Overwrites the loaded title, so all four share contents carry the fixed app name instead
		// of the server's title.
		noticeData.setLTitle("辽宁健康通");

		String appID = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";

		// 添加QQ平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appID, appKey);
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		// 设置分享文字
		qqShareContent.setShareContent(noticeData.getLContent());
		// 设置分享标题
		qqShareContent.setTitle(noticeData.getLTitle());
		// 设置分享图片
		qqShareContent.setShareImage(new UMImage(this, R.drawable.icon_logo));
		// 设置点击分享内容的跳转链接
		qqShareContent.setTargetUrl(shareUrl);

		shareService.setShareMedia(qqShareContent);

		/** 添加QZone平台 */
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appID,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		// 设置分享文字
		qzone.setShareContent(noticeData.getLContent());
		// 设置点击消息的跳转URL
		qzone.setTargetUrl(shareUrl);
		// 设置分享内容的标题
		qzone.setTitle(noticeData.getLTitle());
		// 设置分享图片
		qzone.setShareImage(new UMImage(this, R.drawable.icon_logo));

		shareService.setShareMedia(qzone);

		// 支持微信
		String weixinAppId = "YOUR_WEIXIN_APP_ID";
		String weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, weixinAppId,
				weixinAppSecret);
		wxHandler.addToSocialSDK();

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(noticeData.getLContent());
		// 设置title
		weixinContent.setTitle(noticeData.getLTitle());
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(shareUrl);
		// 设置分享图片
		weixinContent.setShareImage(new UMImage(getApplicationContext(),
				R.drawable.icon_logo));
		shareService.setShareMedia(weixinContent);

		// 支持微信朋友圈
		String weixinAppId1 = "YOUR_WEIXIN_APP_ID";
		String weixinAppSecret1 = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler1 = new UMWXHandler(this, weixinAppId1,
				weixinAppSecret1);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(noticeData.getLContent());
		circleMedia.setTitle(noticeData.getLTitle());

		circleMedia.setTargetUrl(shareUrl);

		circleMedia.setShareImage(new UMImage(getApplicationContext(), R.drawable.icon_logo));
		shareService.setShareMedia(circleMedia);
		// Marks this second WeChat handler for the moments feed, apart from wxHandler, before it
		// is added to the SDK.
		wxHandler1.setToCircle(true);
		wxHandler1.addToSocialSDK();
	}

	@Override
	public void getIntentData(Intent intent) {
		// A missing extra leaves noticeId null, which loadNotice passes on unchanged.
		noticeId = intent.getStringExtra("lid");
	}

	@Override
	public void init() {
		followIds = new ArrayList<>();
		tv_title.setVisibility(View.GONE);
		// shareAgent is created before loadNotice so that showNotice, reached from the success
		// callback, can call setShareInfo on it.
		shareAgent = UMShareAgent.getInstance(this);
		loadNotice(noticeId);
	}

	@OnClick(R.id.btnBack)
	void clickBack() {
		finish();
	}

	public void loadNotice(String id) {
		// start shows the loading dialog and onFinish closes it; a null bean or null data leaves
		// the screen unfilled with no message.
		NetCon.getWaitNotice(this, id, new DataCallBack<WaitNoticeBean>() {

			@Override
			public void onSuccess(WaitNoticeBean waitNoticeBean, String source) {
				if (waitNoticeBean != null && waitNoticeBean.getData() != null) {
					noticeData = waitNoticeBean.getData();
					// Follow state is per user: the current user's upid and the notice's own lid,
					// not the requested id, key the count query.
					String upid = UserUtils.getUser(WaitNoticeActivity.this).getUpid();
					String lid = noticeData.getLid();
					// The follow button only gets a click listener once this separate query
					// succeeds.
					loadFollowState(upid, lid);
					showNotice(waitNoticeBean);
				}
			}

			@Override
			public void onFinish() {
				closeLoading();
			}

			@Override
			public void start() {
				showLoading("");
			}
		}, WaitNoticeBean.class);
	}

	@OnClick(R.id.iv_share)
	void clickShare() {
		// Opens the share panel at the bottom of the window, using whatever showNotice last passed
		// to setShareInfo.
		shareAgent.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);
	}

	/**
	 * 进入等待直播页面
	 * 
	 * @param context
	 * @param lid
	 */
	public static void start(Context context, String lid) {
		// The lid extra name must match the one read in getIntentData.
		Intent intent = new Intent(context, WaitNoticeActivity.class);
		intent.putExtra("lid", lid);
		context.startActivity(intent);
	}

	@Override
    public int getLayoutId() {
	    return R.layout.activity_wait_notice;
    }

	private String codePointToString(int codePoint) {
		StringBuilder sb = new StringBuilder();
		sb.appendCodePoint(codePoint);
		return sb.toString();
	}

	/**
	 * Reads noticeData rather than its parameter, so loadNotice must assign that field first.
	 */
	public void showNotice(WaitNoticeBean waitNoticeBean) {
		// A placeholder doctor image shows while the image from the notice loads.
		GlideUtils.loadImageWithPlaceholder(this,
				iv_doctor, noticeData.getLImg(),
				R.drawable.icon_doctor_live_empty);
		tv_name.setText(noticeData.getLName());
		tv_position.setText(noticeData.getLJobs());
		tv_hospital.setText(noticeData.getLHospital());
		tvStartTime.setText(noticeData.getLStartTime());
		// Both fields hold HTML, so the markup is rendered; tv_desc gets the content field and
		// tv_content the description field.
		tv_desc.setText(Html.fromHtml(noticeData.getLContent()));
		tv_content.setText(Html.fromHtml(noticeData.getLDesc()));
		// Share contents are rebuilt on every call; the + "" turns a null content into the text
		// "null" instead of passing null.
		share();
		shareAgent.setShareInfo(this, false, "辽宁健康通", noticeData
				.getLContent()+"", noticeData
				.getLImg(), shareUrl);
	}

	public void loadFollowState(final String upid, final String lid) {
		NetCon.getAttentionNum(this, upid, lid, new DataCallBack<AttentionNumBean>() {

			@Override
			public void start() {

			}

			@Override
			public void onSuccess(AttentionNumBean attentionNumBean,
					String source) {
				closeLoading();
				// On a null result or a failed call, updateFollowState never runs, so followLayout
				// gets no listener and tapping follow does nothing.
				if (attentionNumBean != null) {
					updateFollowState(attentionNumBean, upid, lid);
				}
			}

			@Override
			public void onFinish() {
				closeLoading();
			}
		}, AttentionNumBean.class);
	}

	public void updateFollowState(AttentionNumBean attentionNumBean,
			final String upid, final String lid) {
		// Any nonzero count means this user already follows: count 1 shows the red icon with the
		// unfollow label and sets followed true, count 0 the plain icon with the follow label.
		if (attentionNumBean.getCount() != 0) {
			iv_follow.setImageResource(R.drawable.icon_red_follow);
			tv_follow.setText("取消关注");
			followed = true;
		} else {
			iv_follow.setImageResource(R.drawable.icon_follow);
			tv_follow.setText("加关注");
			followed = false;
		}

		// Replaces any earlier listener; upid and lid are captured, so each click acts on the
		// notice that was loaded.
		followLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon, label and flag change only in each request's onSuccess, so a failed
				// request leaves the button as it was.
				if (followed) {
					// Cancel takes a JSON array of lids, so the list is cleared first to send
					// exactly this one.
					followIds.clear();
					followIds.add(lid);
					String lids = new Gson()
							.toJson(WaitNoticeActivity.this.followIds);
					NetCon.cancelAttention(WaitNoticeActivity.this, upid, lids, new DataCallBack() {
						@Override
						public void start() {

						}

						@Override
						public void onSuccess(Object data, String source) {
							iv_follow.setImageResource(R.drawable.icon_follow);
							tv_follow.setText("加关注");
							showToast("已取消关注");
							followed = false;
						}

						@Override
						public void onFinish() {

						}
					}, null);
				} else {
					// Add sends the single lid as a plain value, unlike cancel.
					NetCon.addAttention(WaitNoticeActivity.this, upid, lid,
							new DataCallBack() {
								@Override
								public void start() {

								}

								@Override
								public void onSuccess(Object data, String source) {
									iv_follow
											.setImageResource(R.drawable.icon_red_follow);
									tv_follow.setText("取消关注");
									showToast("关注成功,直播开播时将会给您推送公告信息!");
									followed = true;
								}

								@Override
								public void onFinish() {

								}
							}, null);
				}
			}
		});

	}
}
