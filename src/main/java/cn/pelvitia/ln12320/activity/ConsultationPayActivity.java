/*
 * Shows a pay list for the logged-in user after a hospital and then a card or patient are chosen.
 * onResume builds the hospital selector. A hospital choice, from its listener or from
 * onHospitalSelected, stores the hospital, sets up a card or patient selector according to the
 * hospital's hid, and fills requestParams with a three-month date range before reloadData. A card
 * or patient choice then rebuilds requestParams around that choice's ids. selectedHospital must be
 * set before setupCardSelector or any refreshWith method runs, since each reads its hid.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.QueueListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.HospitalListViewSelected;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.PatientListView;
import cn.pelvitia.ln12320.view.SelectCardListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConsultationPayActivity extends BaseActivity {
	@InjectView(R.id.multiStateView)
	MultiStateView multiStateView;
    @InjectView(R.id.lvRec)
    PullToRefreshListView lv;
    
    @InjectView(R.id.selectHospitalView)
    LinearLayout selectHospitalView;
    @InjectView(R.id.selectCardTypeView)
	RelativeLayout selectCardTypeView;
    
    @InjectView(R.id.tv_type)
	TextView tv_type;

	/**
	 * Only one of cardSelector and patientSelector is created for a given hospital, chosen by the
	 * hid test in setupCardSelector.
	 */
	private SelectCardListView cardSelector;
	private HospitalListViewSelected hospitalSelector;
	private PatientListView patientSelector;
	
	/** 当前所选医院 */
	private Hospital.DataEntity selectedHospital;
	/** 当前所选卡片 */
	private CardsBean.DataEntity selectedCard;
	private PatientListBean.DataEntity selectedPatient;
	
	/** 当前缴费列表 */
	private List<QueueListBean.DataEntity> queueList;
	
	/**
	 * Filled once in init and handed to the hospital selector; the fixed values ask for up to 100
	 * entries starting at offset 0.
	 */
	private Map<String, String> queryParams;          // 查询参数
	/**
	 * One shared map that each refreshWith method clears and refills, so it only ever holds the
	 * parameters of the most recent selection.
	 */
	private Map<String, String> requestParams;          // 查询参数

	private Users.DataEntity userInfo;
	
	/** 是否已选择医院 */
	private boolean hospitalChosen;
	
	/**
	 * A null or empty queueList shows the empty state with a tip and makes the noData area reload
	 * on tap; the listener is set again on every call, replacing the previous one.
	 */
	private void updateStateView() {
		if (queueList == null || queueList.size() == 0) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
			TextView tips = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
			LinearLayout noData = (LinearLayout) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.noData);
			tips.setText("暂无相关信息");
			noData.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					reloadData();
				}
			});
		} else {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		}
	}
	/**
	 * clickHidden and clickDisplay are a toggle pair: after either call exactly one of
	 * ll_hidden_layout and ll_display_layout is visible.
	 */
	@OnClick(R.id.ll_hidden)
	void clickHidden() {
		ll_hidden_layout.setVisibility(View.GONE);
		ll_display_layout.setVisibility(View.VISIBLE);
	}
	@InjectView(R.id.ll_hidden_layout)LinearLayout ll_hidden_layout;
	@InjectView(R.id.ll_display_layout)LinearLayout ll_display_layout;
	@OnClick(R.id.ll_display_layout)
	void clickDisplay() {
		ll_hidden_layout.setVisibility(View.VISIBLE);
		ll_display_layout.setVisibility(View.GONE);
	}
	/**
	 * Runs on every onResume, so a new selector is built and hospitals are loaded again each time
	 * the activity returns to the front. The "choose a hospital first" prompt is written only
	 * while hospitalChosen is false.
	 */
	public void setupHospitalSelector(){
		hospitalSelector=new HospitalListViewSelected(this, queryParams,this);
		hospitalSelector.loadHospitals();
		// 设置选中监听器
		hospitalSelector.setOnChangeHospitalListener(new HospitalListViewSelected.OnChangeHospitalListener() {
			@Override
			public void onHospitalChanged(Hospital.DataEntity entity) {
				selectedHospital = entity;
				hospitalChosen = true;
				refreshWithHospital(selectHospitalView, entity.getName());
			}
		});
		
		selectHospitalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConsultationPayActivity.this.hospitalSelector.showSelectionDialog();
			}
		});
		
		// 未选择医院时提示先选择医院
		if(!hospitalChosen){
			((TextView) ButterKnife.findById(selectCardTypeView, R.id.tv_patient)).setText("请先选择医院");
		}

		
	}
	public void setupCardSelector() {
		// One specific hid switches to card selection with the card label; every other hospital
		// selects a patient by ID card. Because refreshWithHospital calls this on each hospital
		// change, the selector and the click listener on selectCardTypeView are rebuilt each time.
		if(selectedHospital.getHid().equals("acbQfCkDDFz")){
			tv_type.setText("诊疗卡:");
			cardSelector = new SelectCardListView(this,true,selectedHospital.getHid(), null,this);
			cardSelector.requestCards();
			// 设置卡片改变的监听器
			cardSelector.setChangeListener(new SelectCardListView.OnChangeCardListener() {
				@Override
				public void onCardChanged(CardsBean.DataEntity card) {
					selectedCard = card;
					refreshWithCard(selectCardTypeView, card.getName(),card.getUpCard(),card.getPpcid(),card.getUpid());
				}
			});
			// 设置监听器
			selectCardTypeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cardSelector.showDialog();
				}
			});
		}else{
			tv_type.setText("身份证:");
			patientSelector = new PatientListView(this,true,false, true);
			patientSelector.loadPatients();
			patientSelector.setChangeListener(new PatientListView.OnChangePatientListener() {
				@Override
				public void onPatientChanged(PatientListBean.DataEntity patient) {
					selectedPatient = patient;
					refreshWithPatient(selectCardTypeView, patient.getName(),patient.getIdCode(),patient.getId());
				}
			});
			
			selectCardTypeView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					patientSelector.showDialog();
				}
			});
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_list;
	}
    @OnClick(R.id.btnBack)
	void clickBack() {
		finish();
	}
	@Override
	public void getIntentData(Intent intent) {

	}

	/**
	 * userInfo is read later by refreshWithHospital for its upid, so without a logged-in user the
	 * activity is finished.
	 */
	@Override
	public void init() {
		// 初始化
		queueList = new ArrayList<QueueListBean.DataEntity>();
		
		// 设置查询参数
		queryParams = new HashMap<String, String>();
		queryParams.put("all", "true");
		queryParams.put("limit", "100");
		queryParams.put("offset", "0");
        queryParams.put("sl", "Account");
        
        requestParams=new HashMap<>();
        userInfo=UserUtils.getUser(this);
        if(userInfo==null){
        	finish();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupHospitalSelector();
	}

	/**
	 * Same effect as the selector's listener in setupHospitalSelector: store the hospital, set the
	 * flag, and refresh.
	 */
	@Override
	public void onHospitalSelected(Hospital.DataEntity hospital) {
		super.onHospitalSelected(hospital);
		selectedHospital = hospital;
		hospitalChosen = true;
		refreshWithHospital(selectHospitalView, hospital.getName());
		
	}
	/**
	 * Unlike refreshWithCard, this only stores the card and updates the label; requestParams stay
	 * as they were and nothing is reloaded.
	 */
	@Override
	public void onCardSelected(CardsBean.DataEntity card) {
		super.onCardSelected(card);
		selectedCard = card;
		((TextView) ButterKnife.findById(selectCardTypeView, R.id.tv_patient)).setText(
				card.getName() + "  (" + StringUtils.maskLastFour(card.getUpCard()) + ")");
	}
	
	/**
	 * Like onCardSelected, this only stores the patient and masks the ID on the label, with no new
	 * request.
	 */
	@Override
	public void onPatientSelected(PatientListBean.DataEntity patient) {
		super.onPatientSelected(patient);
		selectedPatient=patient;
		((TextView) ButterKnife.findById(selectCardTypeView, R.id.tv_patient)).setText(
				patient.getName() + "  (" + StringUtils.maskLastFour(patient.getIdCode()) + ")");
	}
	/**
	 * 选择了医院后刷新控件
	 * 
	 * @param hospitalName
	 *            所选医院名称
	 */
	public void refreshWithHospital(View view, String hospitalName) {
		((TextView) ButterKnife.findById(view, R.id.tv_top)).setText(hospitalName);
		// The card or patient selector is set up before the parameters are built, so it already
		// matches the new hospital when reloadData runs.
		setupCardSelector();
		requestParams.clear();
		requestParams.put("hid",selectedHospital.getHid());
		// upid here comes from the logged-in user; the card and patient paths replace it with the
		// upid of the chosen card or patient.
		requestParams.put("upid", userInfo.getUpid());
		requestParams.put("type", "0");
		requestParams.put("start", "0");
		requestParams.put("limit", "10");
		// Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar calendar = Calendar.getInstance();
		String endDate = dateFormat.format(calendar.getTime());
		// endDate is formatted before the calendar moves, so the range runs from three months back
		// to today; Calendar.add clamps the day of month when the earlier month is shorter.
		calendar.add(Calendar.MONTH, -3);
		requestParams.put("startDate",dateFormat.format(calendar.getTime()));
		requestParams.put("endDate",endDate);
		reloadData();
	}

	/**
	 * Replaces the hospital-stage parameters: startDate, endDate and the user's upid are dropped,
	 * and the card's cid and upid are used, still asking for the first page of 10.
	 */
	public void refreshWithCard(View view, String patientName,String idCode,String cid,String upid) {
		((TextView) ButterKnife.findById(view, R.id.tv_patient)).setText(
				patientName + "  (" + StringUtils.maskLastFour(idCode) + ")");
		requestParams.clear();
		requestParams.put("hid",selectedHospital.getHid());
		requestParams.put("type", "0");
		requestParams.put("start", "0");
		requestParams.put("limit", "10");
		requestParams.put("cid",cid);
		requestParams.put("upid",upid);
		reloadData();
	}
	/**
	 * Same as refreshWithCard but with no cid; the patient's id is sent as upid.
	 */
	public void refreshWithPatient(View view, String patientName,String idCode,String upid) {
		((TextView) ButterKnife.findById(view, R.id.tv_patient)).setText(
				patientName + "  (" + StringUtils.maskLastFour(idCode) + ")");
		requestParams.clear();
		requestParams.put("hid",selectedHospital.getHid());
		requestParams.put("type", "0");
		requestParams.put("start", "0");
		requestParams.put("limit", "10");
		requestParams.put("upid",upid);
		reloadData();
	}

	public void reloadData(){
		
	}
	/**
	 * 获得缴费列表时的回调方法
	 */
	public void onQueueLoaded(QueueListBean list) {
		
	}
}
