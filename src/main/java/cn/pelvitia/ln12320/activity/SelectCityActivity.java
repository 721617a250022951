/*
 * Lets the user pick a city and shows the device's located city at the same time. init puts the
 * all-province label first in the list and loads the saved city, falling back to that label. It
 * then requests the city list from the server and configures the Baidu location client, starting
 * it only when a network is available. Tapping a row saves the choice to LocalStorage under
 * "myCity" and leaves the screen. The location listener fills the header and stops the client
 * after its first callback.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.LocalStorage;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.NetUtils;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.view.MultiStateView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectCityActivity extends BaseActivity {
	/**
	 * The first entry is always allCityLabel; server names are appended after it.
	 */
	private List<String> cities;
	@InjectView(R.id.mLocationTips)
	TextView mLocationTips;
	@InjectView(R.id.mLocationCity)
	TextView mLocationCity;
	@InjectView(R.id.mLocationLinear)
	LinearLayout mLocationLinear;
	@InjectView(R.id.lv)
	ListView listView;
	@InjectView(R.id.multiStateView)
	MultiStateView mStateView;
	private QuickAdapter cityAdapter;
	/**
	 * Compared with each row in the adapter to highlight the selected city, so it must be set
	 * before the adapter binds.
	 */
	private String currentCity;
	//百度地图定位
	public LocationClient locationClient;
	public GeofenceClient geofenceClient;
	public SelectCityActivity.MyLocationListener locationListener;
	/**
	 * Saved as an empty string when chosen, and restored from an empty stored value in init.
	 */
	private String allCityLabel = "辽宁(全部)";
	private LocationClientOption locationOption;
	// 定位模式，高精度，仅设备，仅网络
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
	// 可选，设置百度经纬度坐标系，国测局经纬度坐标系：gcj02、百度墨卡托坐标系：bd09、百度经纬度坐标系：bd09ll
	private String coordType = "bd09ll";
	private String locatedCity = "";

	/**
	 * 初始化定位2
	 */
	private void initLocation() {
		// The listener is registered before the client is started. The 1000 ms scan span asks for
		// repeated fixes, but the listener stops the client after the first one.
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener);
		geofenceClient = new GeofenceClient(getApplicationContext());
		locationOption = new LocationClientOption();
		locationOption.setLocationMode(locationMode);
		locationOption.setCoorType(coordType);
		locationOption.setScanSpan(1000);
		// Address data is requested so that getCity can return a city name.
		locationOption.setIsNeedAddress(true);
		locationClient.setLocOption(locationOption);

	}

	/**
	 * 开始定位
	 */
	private void startLocation() {
		L.logDefaultError("app get location");
		// Depends on initLocation having created locationClient.
		locationClient.start();
	}

	private void initCityAdapter(){
		if(cityAdapter == null){
			cityAdapter = new QuickAdapter<String>(SelectCityActivity.this,R.layout.item_city) {
				@Override
				protected void convert(BaseAdapterHelper helper, final String item) {
					// The saved city's row is orange and every other row is black.
					if(currentCity.equals(item))
						helper.setTextColorRes(R.id.tv, R.color.word_orange_color);
					else
						helper.setTextColorRes(R.id.tv, R.color.word_black_color);
					helper.setText(R.id.tv, item);
					helper.setOnClickListener(R.id.tv, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							saveCity(item);
						}
					});
				}
			};
			listView.setAdapter(cityAdapter);
		}
		// Rebinds the whole cities list, including the label entry.
		cityAdapter.replaceAll(cities);
		cityAdapter.notifyDataSetChanged();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_select_city;
	}

	@Override
	public void getIntentData(Intent intent) {

	}

	@Override
	public void init() {
		cities = new ArrayList<>();
		cities.add(allCityLabel);
		// A stored empty value, as saved for the all-province choice, falls back to allCityLabel,
		// so that row is highlighted.
		currentCity = StringUtils.defaultIfEmpty((currentCity = LocalStorage.getInstance(this).getString("myCity").toString()),allCityLabel);
		loadCities();
		initLocation();
		// Without a network the location client never starts, and the header keeps its layout
		// text.
		if(NetUtils.isNetworkAvailable(this))	startLocation();
	}
	public void loadCities(){
		   //开始加载数据
		NetCon.getAllCities(SelectCityActivity.this, new DataCallBack<Object>() {
					@Override
					public void start() {
					}

					@Override
					public void onSuccess(Object clazzObj, String orginJson) {
						SelectCityActivity.this.mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
						// A missing "data" array becomes an empty one, which shows the empty
						// state.
						JSONArray array = JSONUtils.optJSONArray(orginJson, "data", new JSONArray());
						if(array.length() == 0)	SelectCityActivity.this.mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
						else{
							// Each server entry is appended after the existing label entry; an
							// entry that cannot be read as a string is logged and skipped.
							for (int i = 0; i < array.length(); i++) {
								try {
									cities.add(array.getString(i));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							notifyCityChanged();
							initCityAdapter();
						}
					}

					@Override
					public void onFinish() {
						// When the state view is bound, shows the error state and makes a tap on
						// it reload the cities.
						if(mStateView != null) {
							mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
							mStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
									loadCities();
								}
							});

						}
					}
				},
				null
		);
	}
	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}
	/**
	 * Stores an empty string for the all-province label, then closes the screen through
	 * onBackPressed.
	 */
	private void saveCity(String cityName){
		if(cityName.equals(allCityLabel))	cityName = "";
		LocalStorage.getInstance(getApplicationContext()).putString("myCity", cityName);
		onBackPressed();
	}
	public void notifyCityChanged(){}
	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A trailing "市" is stripped, so "沈阳市" is shown as "沈阳". An empty city shows "定位失败"
			// and hides the city view.
			locatedCity = location.getCity();
			L.logDefaultError("正在定位 == "+locatedCity);
			L.logDefaultError("经纬度 == "+location.getLatitude()+","+location.getLongitude());

			if(!TextUtils.isEmpty(locatedCity)){
				if(locatedCity.endsWith("市")) locatedCity = locatedCity.substring(0,locatedCity.length()-1);
				mLocationTips.setText("当前位置 ");
				mLocationCity.setText(locatedCity);
				notifyCityChanged();
				L.logDefaultError("获取到城市 == "+locatedCity);

			}else{
				mLocationTips.setText("定位失败");
				mLocationCity.setVisibility(View.GONE);
			}
			// Stops after the first callback whether or not a city was found, so only one update
			// is handled.
			if (locationClient != null)
				locationClient.stop();

		}

	}
}
