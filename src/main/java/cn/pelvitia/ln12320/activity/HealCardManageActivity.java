/*
 * Shows the signed-in user's health cards. init registers for events, prepares the child list and
 * its footer, and requests the card data. On success the first resident card is shown with a QR
 * code, and either the children list or an add-child prompt with a count out of 5 is shown. A
 * ChildBean event triggers a fresh load, and rows and the resident card open detail screens keyed
 * by mainIndex.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.CardsDataAdapter;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.HealthcardUserInfoBean;
import cn.pelvitia.ln12320.bean.pageinitdata.ChildBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.DensityUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.QRCodeUtil;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.NoScrollListView;

import com.google.zxing.WriterException;
import com.wenchao.cardstack.CardStack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HealCardManageActivity extends BaseActivity {
	@InjectView(R.id.multiStateView)
	MultiStateView multiStateView;
	@InjectView(R.id.tvMainTitle)
	TextView tvMainTitle;
	@InjectView(R.id.btnBack)
	TextView btnBack;
	@InjectView(R.id.head)
	RelativeLayout head;
	@InjectView(R.id.resident_card_iv)
	ImageView residentCardIv;
	@InjectView(R.id.resident_card_word_tv)
	TextView residentCardWordTv;
	@InjectView(R.id.resident_card_word_ll)
	LinearLayout residentCardWordLl;
	@InjectView(R.id.resident_card_name_tv)
	TextView residentCardNameTv;
	@InjectView(R.id.resident_card_muber_tv)
	TextView residentCardMuberTv;
	@InjectView(R.id.imageView)
	ImageView imageView;
	@InjectView(R.id.test_child_details)
	LinearLayout testChildDetails;
	@InjectView(R.id.test_resident_details)
	LinearLayout testResidentDetails;
	@InjectView(R.id.container)
	CardStack mCardStack;
	@InjectView(R.id.resident_card_whole_rl)
	RelativeLayout residentCardWHoleRl;
	@InjectView(R.id.lv_child_card)
	NoScrollListView childLv;
	@InjectView(R.id.qr_people_ll)
	LinearLayout qrpeopleLl;
	@InjectView(R.id.my_child_num_tv)
	TextView childNumTv;

	/**
	 * cardList, childList and healthCardInfo are filled by loadHealthCardData's success callback.
	 * childList is created once in init and then refilled in place.
	 */
	private CardsDataAdapter cardsAdapter;

	View footerView;
	TextView addChildTv;
	LinearLayout addChildLl;

	List<HealthcardUserInfoBean.DataBean.CardListBean> cardList;
	List<HealthcardUserInfoBean.DataBean.ChildrenListBean> childList;
	HealthcardUserInfoBean healthCardInfo;
	private QuickAdapter<HealthcardUserInfoBean.DataBean.ChildrenListBean> childAdapter = null;
	/**
	 * The adapter is created and attached to childLv only on the first call. Every call then
	 * replaces its rows with the current childList. In each row the QR code is drawn from the
	 * child's picUrl with size 104.
	 */
	private void initChildAdapter() {
		if (childAdapter == null) {
			childAdapter = new QuickAdapter<HealthcardUserInfoBean.DataBean.ChildrenListBean>(this, R.layout.item_healcard_child) {
				@Override
				protected void convert(BaseAdapterHelper helper, HealthcardUserInfoBean.DataBean.ChildrenListBean bean) {
					helper.setText(R.id.resident_card_name_tv, bean.getName());
					helper.setText(R.id.resident_card_id_tv, "  |  " + StringUtils.maskSpaced(bean.getIdCard()));

					ImageView childImageView = (ImageView) helper.getView(R.id.child_iv);
					try {
						childImageView.setImageBitmap(QRCodeUtil.createQRCode(bean.getPicUrl(), 104));
					} catch (WriterException e) {
						e.printStackTrace();
					}

				}
			};
			childLv.setAdapter(childAdapter);
		}
		childAdapter.clear();
		childAdapter.addAll(childList);
	}

	/**
	 * Reads mainIndex from healthCardInfo, so it must only run after a successful load has set it.
	 */
	private void openCardDetail(){
		Intent intent = new Intent(HealCardManageActivity.this, QrResidentCardDetailsActivity.class);
		intent.putExtra("mainIndex", healthCardInfo.getData().getMainIndex());
		startActivity(intent);
	}

	/**
	 * Only the first entry of cardList is shown. The caller guarantees that the list is non-empty.
	 */
	private void showResidentCard(){
		residentCardWHoleRl.setVerticalGravity(Gravity.NO_GRAVITY);
		residentCardNameTv.setText(healthCardInfo.getData().getName());
		String carNo = StringUtils.maskSpaced(cardList.get(0).getCardNo());
		residentCardMuberTv.setText(carNo);

		try {
			// The 96dp QR size is converted to pixels for this screen's density before the bitmap
			// is drawn.
			Bitmap bitmap = QRCodeUtil.createQRCode(cardList.get(0).getPicUrl(), DensityUtils.dip2px(this, 96.0F));
			imageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}


		//打开常人卡详情
		residentCardWHoleRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openCardDetail();
			}
		});
	}

	/**
	 * Used when the response has no children, so the count is fixed at 0 and the footer is shown.
	 */
	private void showAddChildPrompt(){
		footerView.setVisibility(View.VISIBLE);
		addChildTv.setText("添加我的儿童");
		childNumTv.setText("我的儿童（0/5）");

	}

	/**
	 * The limit is five children: at 5 or more the add footer is hidden, and below that it is
	 * shown. For example, 3 children show the count 3/5 with the footer visible.
	 */
	private void showChildren(){
		if(childList != null){
			childList.clear();
		}
		childList.addAll(healthCardInfo.getData().getChildrenList());

		if (childList.size() >= 5) {
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.VISIBLE);
			addChildTv.setText("添加我的儿童");
		}
        //设置我的儿童个数
        childNumTv.setText("我的儿童（"+ childList.size() +"/5）");
		initChildAdapter();
	}



	@Override
	protected void handlerGetDataFail() {
		super.handlerGetDataFail();
		loadHealthCardData();
	}

	@Override
	public void getIntentData(Intent intent) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_health_card_added;
	}

	@Override
	public void init() {
		EventBus.getDefault().register(this);
		childList = new ArrayList<>();
		initChildAdapter();
		childLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(HealCardManageActivity.this, QrChildCardDetailsActivity.class);
				// The row position i is used as an index into childList to find the child to open.
				intent.putExtra("mainIndex",childList.get(i).getMainIndex() );
				startActivity(intent);
			}
		});
		loadHealthCardData();
		addChildFooter();
	}


	//创建我的儿童成功 生成儿童列表
	public void onEventMainThread(ChildBean childBean) {
		if (childBean != null) {
			loadHealthCardData();
		}
	}


	private void loadHealthCardData() {
		// The success callback uses footerView, addChildTv and addChildLl, which addChildFooter
		// creates.
		NetCon.getHealthCardUserInfo(this, UserUtils.getMainIndex(getApplicationContext()), new DataCallBack<HealthcardUserInfoBean>() {
			@Override
			public void onSuccess(final HealthcardUserInfoBean data, String msg) {

				// multiStateView is null once the injected views have been reset, and then the
				// response is ignored.
				if (multiStateView == null) {
					return;
				}

				multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

				// When the payload is missing, the content state is still shown but nothing is
				// filled in. An empty card list likewise stops before the children section.
				if (data == null || data.getData() == null) {
					return;
				}

				healthCardInfo = data;
				if (data.getData().getCardList() == null || data.getData().getCardList().isEmpty()) {
					return;
				}

				cardList = data.getData().getCardList();
				showResidentCard();
				if (data.getData().getChildrenList() != null && data.getData().getChildrenList().size() > 0) {
					showChildren();
				} else {

					showAddChildPrompt();
				}

				// The listener captures this response's data, so the name passed on comes from the
				// latest successful load.
				addChildLl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(HealCardManageActivity.this, CreateChildrenHealCardActivity.class);
						intent.putExtra("isAdded", true);
						intent.putExtra("myName", data.getData().getName());
						startActivity(intent);
					}
				});
			}

			@Override
			public void onFinish() {
				// This runs when every request ends and hands the state view to the base class's
				// failure display.
				showGetDataFail(multiStateView);
			}

			@Override
			public void start() {
			}
		}, HealthcardUserInfoBean.class);
	}


	@OnClick(R.id.btnBack)
	public void goBack() {
		startJump(HomeActivity.class);
		finish();
	}

	/**
	 * The footer is inflated with no parent and added to childLv. Its add_child_ll row is what the
	 * load callback later makes clickable.
	 */
	public void addChildFooter() {

		LayoutInflater footerInflater = LayoutInflater.from(this);
		footerView = footerInflater.inflate(R.layout.my_added_headth_card_footer, null);
		addChildTv = ButterKnife.findById(footerView, R.id.my_child_tv);
		addChildLl = ButterKnife.findById(footerView, R.id.add_child_ll);
		childLv.addFooterView(footerView);
	}


}
