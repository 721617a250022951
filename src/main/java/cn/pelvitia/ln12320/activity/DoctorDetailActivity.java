/*
 * Shows one doctor's profile and lets a logged-in user follow or unfollow that doctor. The launch
 * helper packs the ids into intent extras, getIntentData reads them back into fields, and init
 * then sends two requests, one for the follow state and one for the detail, whose success fills
 * the views through bindDoctor. The shared isFollowed flag decides whether a tap on the follow row
 * sends the follow or the unfollow request, and each follow-related reply rewrites that flag
 * together with the label and star icon.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.DoctorDetailBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.CircleImageView;
import cn.pelvitia.ln12320.view.MultiStateView;

public class DoctorDetailActivity extends BaseActivity {
	@InjectView(R.id.ivHead) CircleImageView ivHead;
	@InjectView(R.id.tv_docName) TextView tvDocName;
	@InjectView(R.id.tv_docHospital) TextView tvDocHospital;
	@InjectView(R.id.multiStateView)
	MultiStateView mStateView;
	@InjectView(R.id.id_dep)
	TextView idDep;
	@InjectView(R.id.id_title)
	TextView idTitle;
	@InjectView(R.id.id_expert)
	TextView idExpert;
	@InjectView(R.id.emptyView)
	View emptyView;
	@InjectView(R.id.guanzhuLl)
	LinearLayout guanzhuLl;
	@InjectView(R.id.id_guanzhu)
	TextView idGuanzhu;
	@InjectView(R.id.iv_star)
	ImageView ivStar;
	@InjectView(R.id.tv_level)
	TextView tv_level;
	private String dmId;
	private String hospitalId;
	private String doctorId;
	private String timeFlag;

	@OnClick(R.id.btnBack)
	void clickBack() {
		finish();
	}
	
	private boolean isFollowed;
	
	private String type;
	
	/**
	 * Picks the request from the last known state; before any reply arrives isFollowed is false,
	 * so the first tap sends a follow.
	 */
	@OnClick(R.id.guanzhuLl)
	void toggleFollow(){
		if(isFollowed){
			unfollowDoctor();
		}else{
			followDoctor();
		}
	}
	
	private void followDoctor() {
		NetCon.followDoctor(this,"1",doctorId,new DataCallBack() {
			
			@Override
			public void start() {
				
			}
			
			@Override
			public void onSuccess(Object data, String code) {
				// The code argument is parsed as JSON and its "code" key read, defaulting to 0;
				// only a value of 1 marks the doctor as followed, so a reply of 0 or a missing key
				// shows the unfollowed state.
				int responseCode = JSONUtils.optInt(code, "code", 0);
				isFollowed = responseCode == 1;
				idGuanzhu.setText(isFollowed ? "已关注" : "加关注");
				ivStar.setImageResource(isFollowed ? R.drawable.icon_stared :R.drawable.icon_no_star);
			}
			
			@Override
			public void onFinish() {
				
			}
		},null);
	}
	
	private void unfollowDoctor() {
		NetCon.unfollowDoctor(this, "1",doctorId, new DataCallBack() {

			@Override
			public void start() {

			}

			@Override
			public void onSuccess(Object data, String code) {
                int changeCode = JSONUtils.optInt(code, "code", 0);
				// Inverse of the follow rule: only a "code" of 1 clears the flag, so for example a
				// reply with code 0 keeps isFollowed true and the followed label stays.
				isFollowed = changeCode != 1;
				idGuanzhu.setText(isFollowed ? "已关注" : "加关注");
				ivStar.setImageResource(isFollowed ? R.drawable.icon_stared :R.drawable.icon_no_star);
			}

			@Override
			public void onFinish() {

			}
		}, null);
	}
	  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the annotated fields after the base setup; the injector's findRequiredView calls
		// fail if any of the ids is missing from the layout.
		ButterKnife.inject(this);
	}
	
	private void loadDetail() {
		L.errorLog("detailTime",timeFlag);
		NetCon.getDoctorDetail(this, hospitalId, dmId, "",doctorId, "", "",false,
				new DataCallBack<DoctorDetailBean>() {

					@Override
					public void start() {

					}

					@Override
					public void onSuccess(DoctorDetailBean data, String code) {
						// Returns early once the views have been cleared, as the injector's reset
						// does, so a late reply never touches null fields.
						if (mStateView == null) {
							return;
						}
						if (data != null && data.getData() != null) {
							bindDoctor(data.getData());
						}else{
							mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
						}
					}

					@Override
					public void onFinish() {
						if (mStateView != null) {
							mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
							// Tapping the error view switches to the loading state and calls
							// loadDetail again, which sends a fresh request with a new callback.
							mStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
									loadDetail();
								}
							});
						}
					}
				}, DoctorDetailBean.class);
	}
	
	private void checkFollowState(String did) {
		// Skipped when no user is logged in, leaving isFollowed false and the row as the layout
		// defines it.
		if(UserUtils.isLoggedIn(this)){
			NetCon.checkFollowState(this,"1", did,new DataCallBack() {
				
				@Override
				public void start() {
					
				}
				
				@Override
				public void onSuccess(Object data, String code) {
					// Here the follow state comes from the boolean "data" key of the reply,
					// defaulting to false.
					isFollowed = JSONUtils.optBoolean(code,"data", false);
					idGuanzhu.setText(isFollowed ? "已关注" : "加关注");
					ivStar.setImageResource(isFollowed ? R.drawable.icon_stared :R.drawable.icon_no_star);
				}
				
				@Override
				public void onFinish() {
					
				}
			},null);
		}
	}

	@Override
	public void getIntentData(Intent intent) {
		// These keys must match the ones written by launch; any missing extra yields null.
		dmId = intent.getStringExtra("dmid");
        hospitalId = intent.getStringExtra("hid");
        doctorId = intent.getStringExtra("did");
        timeFlag = intent.getStringExtra("isTime");
		type = intent.getStringExtra("type");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_doctor_detail;
	}

	@Override
	public void init() {
		checkFollowState(doctorId);
		loadDetail();		
	}
	

	/**
	 * Starts the activity with each argument stored under the extra key that getIntentData reads
	 * back.
	 */
	public static void launch(Context context, String dmId, String hospitalId,
							  String doctorId, String timeFlag,String type) {
		Intent intent = new Intent(context, DoctorDetailActivity.class);
		intent.putExtra("dmid", dmId);
		intent.putExtra("hid", hospitalId);
		intent.putExtra("did", doctorId);
		intent.putExtra("isTime", timeFlag);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	private void bindDoctor(DoctorDetailBean.DataEntity data) {
		mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

		GlideUtils.loadImageWithPlaceholder(DoctorDetailActivity.this, ivHead, data.getImage(),R.drawable.icon_doctor_deflaut);
		tvDocName.setText(StringUtils.nullToEmpty(data.getName()));
		tvDocHospital.setText(StringUtils.nullToEmpty(data.getHospital()));

		idDep.setText(StringUtils.nullToEmpty(data.getDepartment()));
		idTitle.setText(StringUtils.nullToEmpty(data.getTitle()));
		tv_level.setText(StringUtils.nullToEmpty(data.getScore()));

		// A null or empty expert text hides idExpert and shows emptyView instead; the text is
		// still set below, so the visibility switch is what keeps it off screen.
		if (TextUtils.isEmpty(data.getExpert())) {
			emptyView.setVisibility(View.VISIBLE);
			idExpert.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			idExpert.setVisibility(View.VISIBLE);
		}

		// Html.fromHtml renders any markup in the expert text rather than showing the tags.
		idExpert.setText(Html.fromHtml(StringUtils.nullToEmpty(data
				.getExpert())));
	}

}
