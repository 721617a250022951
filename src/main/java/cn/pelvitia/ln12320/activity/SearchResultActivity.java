/*
 * Searches for either hospitals or doctors as the user types, and shows the results in one of two
 * lists. Each edit of etSearch reaches afterTextChanged. Empty text clears everything; other text
 * goes to search, which picks a request by searchType. The request callbacks drop any reply whose
 * key no longer matches the current text. They then refill the hospitals or doctors buffer and
 * rebind it through an adapter that is created on first use. Choosing an entry in the popup menu
 * on idType changes searchType, then empties the field and the results.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.SeachDoctorBean;
import cn.pelvitia.ln12320.bean.TopMenuChooseEntity;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.view.ClearEditText;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.popup.TopMenuPopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements TopMenuPopupWindow.OnMenuItemClickListener {
	@InjectView(R.id.id_type)
	TextView idType;
	@InjectView(R.id.id_searh)
	ClearEditText idSearh;
	@InjectView(R.id.id_hospitallv)
	PullToRefreshListView idHospitallv;
	@InjectView(R.id.id_doctorslv)
	PullToRefreshListView idDoctorslv;

	/**
	 * Set from the chosen menu item's menuId. search handles only 0 and 1; any other value makes
	 * it do nothing.
	 */
	private int searchType = 0;// 0:hospital;1:doctor;

	/**
	 * Bound to the same id as idSearh.
	 */
	@InjectView(R.id.id_searh)
	ClearEditText etSearch;

	private TopMenuPopupWindow topMenuPopup;

	/**
	 * Stays null until the first non-empty hospital result and is reused afterwards, which is why
	 * clearResults checks it for null.
	 */
	private QuickAdapter hospitalAdapter = null;

	private QuickAdapter doctorAdapter = null;

	/**
	 * Emptied and refilled from each accepted response before being handed to the adapter.
	 */
	private List<Hospital.DataEntity> hospitals;
	List<SeachDoctorBean.DataEntity> doctors;

	@InjectView(R.id.multiStateView)
	MultiStateView mStateView;

	/**
	 * Kept for the activity's lifetime: limit and offset are set once, and "name" is overwritten
	 * on each hospital search.
	 */
	private Map<String, String> hospitalParams;
	private Map<String, String> doctorParams;

	/**
	 * Filled by initMenuItems; the menuId of the chosen entry becomes searchType.
	 */
	private ArrayList<TopMenuChooseEntity> menuItems;

	/**
	 * Empties both adapters, hides both lists and resets the state view to content. This keeps an
	 * earlier empty or error panel from showing once the field is cleared or the type changes.
	 */
	private void clearResults() {
		if (hospitalAdapter != null) {
			hospitalAdapter.clear();
			hospitalAdapter.notifyDataSetInvalidated();
		}
		if (doctorAdapter != null) {
			doctorAdapter.clear();
			doctorAdapter.notifyDataSetInvalidated();
		}
		idHospitallv.setVisibility(View.GONE);
		idDoctorslv.setVisibility(View.GONE);
		if (mStateView != null)
			mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
	}

	/**
	 * Builds the hospital adapter on the first call and attaches it to the list once. Every call
	 * then rebinds the adapter from the hospitals buffer.
	 */
	private void showHospitals() {
		if (hospitalAdapter == null) {
			hospitalAdapter = new QuickAdapter<Hospital.DataEntity>(
					SearchResultActivity.this, R.layout.pinned_item_hosp) {
				@Override
				protected void convert(BaseAdapterHelper helper, final Hospital.DataEntity item) {
					// Null items return before any view in the row is set.
					if(item == null) return;
					helper.setVisible(R.id.layoutHosp, true);
					helper.setVisible(R.id.tvLetter, false);
					helper.setText(R.id.tvTitle, item.getName());

					helper.setText(R.id.tvLevel, item.getLevel());
					helper.setText(R.id.tvContent, item.getAddress());
					helper.setImageUrl(R.id.iv, item.getImage());
					helper.setVisible(R.id.tvDist, true);

					helper.setText(R.id.tvDist, item.getDist());
					helper.setOnClickListener(R.id.item, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap stores the hospital's ids and the hospital itself through
							// Constants before department selection opens, so the next screen can
							// read them from there.
							Constants.saveIds(SearchResultActivity.this, item.getPid(), item.getHid());
							Constants.saveCurrentHospital(SearchResultActivity.this, item);
							startActivity(new Intent(SearchResultActivity.this, SelectDepartmentActivity.class));
						}
					});
					// The level label is hidden when empty. Each service icon below uses image
					// level 2 when its count is positive and level 1 otherwise; for example
					// getTickets() of 3 gives level 2 and 0 gives level 1.
					helper.setVisible(R.id.tvLevel, !TextUtils.isEmpty(item.getLevel()));

					((ImageView) helper.getView(R.id.gua)).setImageLevel(item.getServices().getTickets() > 0 ? 2 : 1);
					((ImageView) helper.getView(R.id.jiao)).setImageLevel(item.getServices().getAccount() > 0 ? 2 : 1);
					((ImageView) helper.getView(R.id.zhi)).setImageLevel(item.getServices().getPay() > 0 ? 2 : 1);
					((ImageView) helper.getView(R.id.bao)).setImageLevel(item.getServices().getInsurance() > 0 ? 2 : 1);
					((ImageView) helper.getView(R.id.dang)).setImageLevel(item.getServices().getFiles() > 0 ? 2 : 1);
					((ImageView) helper.getView(R.id.hou)).setImageLevel(item.getServices().getQueue() > 0 ? 2 : 1);
					((ImageView) helper.getView(R.id.li)).setImageLevel(item.getServices().getHistory() > 0 ? 2 : 1);
				}
			};
			idHospitallv.setAdapter(hospitalAdapter);
		}
		// The contents are replaced as a whole, so the list shows only the latest response.
		hospitalAdapter.clear();
		hospitalAdapter.replaceAll(hospitals);
		hospitalAdapter.notifyDataSetInvalidated();
	}



	@Override
	public int getLayoutId() {
		return R.layout.activity_search_result;
	}

	@Override
	public void getIntentData(Intent intent) {

	}


	/**
	 * Builds the two popup entries. Their menuIds 0 and 1 match the two cases in search, and only
	 * the first entry draws a divider.
	 */
	private void initMenuItems() {
		TopMenuChooseEntity item = new TopMenuChooseEntity();
		item.setMenuContent("医院");
		item.setMenuId(0);
		item.setShowDivideLine(true);
		item.setDrawable(R.drawable.icon_search_hospital);
		menuItems.add(item);

		item = new TopMenuChooseEntity();
		item.setMenuContent("医生");
		item.setMenuId(1);
		item.setDrawable(R.drawable.icon_search_doctor);
		menuItems.add(item);
	}

	private void initSearchWatcher() {
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit starts a new request; there is no debouncing. Typing "abc" sends
				// three requests, and the staleness checks in the callbacks keep only the one for
				// "abc".
				final String searchText = etSearch.getText().toString();
				if (TextUtils.isEmpty(searchText)) {
					clearResults();
				} else {
					SearchResultActivity.this.search(searchText);
				}
			}
		});
	}

	@OnClick(R.id.id_type)
	public void showPopuSearchType() {
		// Created on first use, anchored to idType and then reused, so menuItems must already be
		// filled by init.
		if (topMenuPopup == null) {
			topMenuPopup = new TopMenuPopupWindow(this, menuItems, this, idType, Gravity.BOTTOM, null);
		}
		topMenuPopup.showPopup(0, -10);
	}

	@Override
	public void init() {
		// Creates the buffers and the request parameters. It must run before the first text
		// change, since search and the callbacks use them.
		hospitals = new ArrayList<>();
		doctors = new ArrayList<>();
		menuItems = new ArrayList<>();
		hospitalParams = new HashMap<>();
		// Requests the first 100 matches from offset 0. No later page is requested.
		hospitalParams.put("limit", "100");
		hospitalParams.put("offset", "0");
		if (((BaseApplication) getApplicationContext()) != null && BaseApplication.locType == 62)
			hospitalParams.remove("pt");
		doctorParams = new HashMap<>();
		initSearchWatcher();
		initMenuItems();
	}

	@Override
	public void notifyPopupWindowDismiss(View v) {

	}

	/**
	 * Shows only the list for the current type. The hospital key goes into the shared params under
	 * "name", where requestHospitals and its retry read it; the doctor key is passed straight
	 * through.
	 */
	private void search(String key) {
		switch (searchType) {
			case 0:
				idDoctorslv.setVisibility(View.GONE);
				idHospitallv.setVisibility(View.VISIBLE);
				hospitalParams.put("name", key);
				requestHospitals();
				break;
			case 1:
				idDoctorslv.setVisibility(View.VISIBLE);
				idHospitallv.setVisibility(View.GONE);
				requestDoctors(key);
				break;
		}
	}

	/**
	 * Shows the loading state, requests up to 100 doctors from offset 0 for the key and binds the
	 * reply through showDoctors.
	 */
	public void requestDoctors(final String key) {
		{
			NetCon.searchDoctors(SearchResultActivity.this, key, 100, 0, new DataCallBack<SeachDoctorBean>() {
				@Override
				public void start() {
					mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
				}

				@Override
				public void onSuccess(SeachDoctorBean clazzObj, String orginJson) {
					// Replies for an older key are ignored. If "ab" was typed and then "abc", the
					// late reply for "ab" returns here and cannot overwrite the "abc" results.
					if (!key.equals(etSearch.getText().toString())) return;
					if(clazzObj != null && clazzObj.getData() != null) {
						mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
						doctors.clear();
						doctors.addAll(clazzObj.getData());
						// An empty data list shows the empty panel with a doctor-specific tip
						// instead of an empty list.
						if (doctors.size() == 0) {
							mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
							((TextView)mStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips)).setText("暂无该医生信息");
						} else showDoctors();
					}else{
						// A missing body or missing data hides the doctor list and shows the empty
						// panel without setting a tip.
						idDoctorslv.setVisibility(View.GONE);
						mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
					}

				}

				@Override
				public void onFinish() {
					// Acts only while the key is still the current text. It stops the
					// pull-to-refresh indicator, switches to the error state and makes a tap on
					// the error panel retry.
					if (mStateView != null && key.equals(etSearch.getText().toString())) {
						idDoctorslv.onRefreshComplete();
						mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
						mStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
								// The retry reuses the captured key, not whatever the field holds
								// at that moment.
								requestDoctors(key);
							}
						});
					}
				}
			}, SeachDoctorBean.class);
		}
	}

	/**
	 * Mirrors showHospitals for doctors. A row tap opens DoctorSchedulingActivity with the
	 * department, hid, dmid and did; hid and dmid go through StringUtils.nullToEmpty first.
	 */
	public void showDoctors() {
		if (doctorAdapter == null) {
			doctorAdapter = new QuickAdapter<SeachDoctorBean.DataEntity>(SearchResultActivity.this, R.layout.item_search_doctor) {
				@Override
				protected void convert(BaseAdapterHelper helper, final SeachDoctorBean.DataEntity item) {
					helper.setText(R.id.tv_docName, item.getName());
					helper.setText(R.id.tv_docHospital, item.getHospital());
					helper.setText(R.id.tv_docDep, item.getDepartment());
					helper.setImageUrl(R.id.ivHead, item.getImage(), R.drawable.icon_doctor_deflaut);
					helper.setOnClickListener(R.id.root, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DoctorSchedulingActivity.start(SearchResultActivity.this, item.getDepartment(), StringUtils.nullToEmpty(item.getHid()), StringUtils.nullToEmpty(item.getDmid()), item.getDid());
						}
					});
				}
			};
			idDoctorslv.setAdapter(doctorAdapter);
		}
		doctorAdapter.clear();
		doctorAdapter.replaceAll(doctors);
		doctorAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void onItemSelected(TopMenuChooseEntity entity) {
		// The menuId becomes searchType. The text is then cleared and the results removed, so rows
		// from the previous type do not stay on screen.
		searchType = entity.getMenuId();
		etSearch.setText("");
		idType.setText(entity.getMenuContent());
		clearResults();
	}

	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}

	public void requestHospitals() {
		// The name is captured when the request starts and is used only for the staleness checks.
		// The retry below calls requestHospitals again, and that call reads whatever name
		// hospitalParams holds by then.
		final String name = hospitalParams.get("name");
		NetCon.searchHospitals(SearchResultActivity.this, hospitalParams, new DataCallBack<Hospital>() {
			@Override
			public void start() {
				mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
			}

			@Override
			public void onSuccess(Hospital clazzObj, String orginJson) {
				// A null name, or one that no longer matches the field, drops the reply.
				if (name == null || !name.equals(etSearch.getText().toString())) return;
				if(clazzObj != null && clazzObj.getData() != null) {
					mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
					hospitals.clear();
					hospitals.addAll(clazzObj.getData());
					if(hospitals.size() == 0){
						mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
						((TextView)mStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips)).setText("暂无医院信息");
					}
					else showHospitals();
				}else{
					mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
				}
			}

			@Override
			public void onFinish() {
				// equals is called on the field text, so a null name simply fails the check
				// instead of throwing.
				if(mStateView != null && etSearch.getText().toString().equals(name)) {
					idHospitallv.onRefreshComplete();
					mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
					mStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
							requestHospitals();
						}
					});
				}
			}
		},Hospital.class);
	}


}
