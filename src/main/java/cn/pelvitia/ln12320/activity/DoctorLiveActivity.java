/*
 * Shows a list of live broadcasts below a DoctorLiveHeaderView, loading it page by page from
 * NetCon.getLivePlayList. init adds the header and hooks pull-to-refresh and load-more to
 * loadLiveData. Each response goes through handleLiveData, which replaces or extends dataList,
 * refills the adapter and then lets updateEmptyState choose between the empty and the content
 * view. The flag isRefresh is written when a request starts and read when its response arrives.
 * The header can also trigger a reload by sending message 0 to handler.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.LiveBean;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.DoctorLiveHeaderView;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播列表
 */
public class DoctorLiveActivity extends BaseActivity {

	@InjectView(R.id.multiStateView)
	MultiStateView multiStateView;
	@InjectView(R.id.swiperefresh)
	SwipeRefreshView swipeRefreshView;
	@InjectView(R.id.lv)
	ListView listView;

	/**
	 * Built on the first initAdapter call and reused afterwards, so the ListView's adapter is set
	 * only once.
	 */
	private QuickAdapter adapter = null;
	/**
	 * List size before the latest page was appended; handleLiveData compares against it to see
	 * whether the page added anything.
	 */
	private int previousCount;
	/**
	 * Holds the mode of the last loadLiveData call, so when requests overlap, the latest call
	 * decides how every later response is merged.
	 */
	private boolean isRefresh;

	private DoctorLiveHeaderView headerView;
	private List<LiveBean.DataEntity> dataList;

	private void initAdapter() {
		if (adapter == null) {
			adapter = new QuickAdapter<LiveBean.DataEntity>(this, R.layout.item_doctor_live) {
				@Override
				protected void convert(BaseAdapterHelper helper, final LiveBean.DataEntity item) {
					helper.setText(R.id.tvTitle, item.getLTitle());
					helper.setText(R.id.tvDoctor, "主播:  " + item.getLName());
					helper.setText(R.id.tvJobs, item.getLJobs());
					helper.setText(R.id.tvHospital, item.getLHospital());
					GlideUtils.loadImageWithPlaceholder(DoctorLiveActivity.this, (ImageView) helper.getView(R.id.iv_doctor), item.getLCoverImg(), R.drawable.icon_doctor_live_empty);
					helper.setOnClickListener(R.id.rootView, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Opens the review screen for this broadcast's id, passing null as the
							// third argument.
							LiveReviewActivity.start(DoctorLiveActivity.this, item.getLid(), null);
						}
					});
				}
			};
			listView.setAdapter(adapter);
		}
		// Clearing and re-adding everything keeps the adapter an exact copy of dataList after each
		// response.
		adapter.clear();
		adapter.addAll(dataList);
		adapter.notifyDataSetChanged();
		L.logDefaultError("5===================initAdapter");
	}

	private void updateEmptyState() {
		boolean curLiving = headerView.getLiveStates();
		boolean nextLiving = headerView.getWaitStates();
		// Empty only if the list has no rows and the header reports neither a current nor an
		// upcoming live; with zero rows but a live running, the content view stays so the header
		// remains visible.
		if (dataList.size() <= 0 && !curLiving && !nextLiving) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		} else {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		}
		// Stops the load-more indicator whichever state was chosen.
		swipeRefreshView.setLoading(false);
		L.logDefaultError("6===================initNodata");
	}

	public void clearData() {
		dataList.clear();
	}

	@OnClick(R.id.btnBack)
	void onBackClick() {
		finish();
		L.logDefaultError("7===================clickBack");
	}

	@Override
	public void init() {

		dataList = new ArrayList<>();

		// The header receives handler so that it can ask this activity to reload the list.
		headerView = new DoctorLiveHeaderView(this, handler);
		// The header is added here, before initAdapter ever sets the adapter.
		listView.addHeaderView(headerView);

		// A second Handler, used only to delay load-more requests.
		final Handler hander = new Handler();
		swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				headerView.refresh();
				// Reloads from offset 0; the spinner is hidden at once rather than when the
				// response arrives.
				loadLiveData(2, true);
				swipeRefreshView.setRefreshing(false);
			}
		});

		swipeRefreshView.setLoadMore(true);
		swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
			@Override
			public void onLoad() {
				// The offset is read from dataList.size() only when the runnable runs, 300 ms
				// later.
				hander.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadLiveData(2, false);
					}
				}, 300);
			}
		});
		L.logDefaultError("1===================init");
	}

	/**
	 * Only message 0 is handled, and it reloads the list from its first page; any other message is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				loadLiveData(2, true);
			}
		}
	};

	/**
	 * Fetches the notice for id and opens LiveActivity's history mode with its data; a null
	 * response or null data opens nothing.
	 */
	public void requestWaitNotice(String id) {
		NetCon.getPlayDetail(this, id, new DataCallBack<WaitNoticeBean>() {
			@Override
			public void start() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(WaitNoticeBean object, String msg) {
				if (object == null || object.getData() == null) {
					return;
				}
				WaitNoticeBean.DataEntity data = object.getData();
				LiveActivity.launchHistory(DoctorLiveActivity.this, data, true);
			}
		}, WaitNoticeBean.class);
	}

	/**
	 * Requests pageSize items starting at curSize: a refresh asks from 0, while load-more with 4
	 * rows shown asks from 4.
	 */
	public void loadLiveData(final int pageSize, boolean isRef) {
		L.logDefaultError("2===================getEndLiveData");
		isRefresh = isRef;
		int curSize = isRef ? 0 : dataList.size();
		NetCon.getLivePlayList(this, pageSize, curSize, new DataCallBack<LiveBean>() {
			@Override
			public void start() {
			}

			@Override
			public void onFinish() {
				// After the injector's reset this field is null, and the callback then does
				// nothing.
				if (multiStateView == null) {
					return;
				}
				// Shows the error view and makes it a retry button that refreshes the header and
				// reloads from offset 0.
				multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
				multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						headerView.refresh();
						loadLiveData(2, true);
					}
				});
				swipeRefreshView.setLoading(false);
			}

			@Override
			public void onSuccess(LiveBean object, String msg) {
				handleLiveData(object);
				L.logDefaultError("3===================success");
			}
		}, LiveBean.class);
	}


	@SuppressWarnings("unchecked")
	private void handleLiveData(LiveBean object) {
		L.logDefaultError("4===================setViewData");
		if (object != null) {
			// A refresh empties the list first, so the returned page replaces the old rows instead
			// of being appended.
			if (isRefresh) {
				clearData();
			}
			if (object.getData() != null) {
				previousCount = dataList.size();
				dataList.addAll(object.getData());
				// With 4 rows and an empty page, the size stays 4 and the toast appears; with 0
				// rows and an empty page, size 0 skips the toast.
				if (dataList.size() != 0 && dataList.size() == previousCount) {
					showToast("没有更多记录");
				}
			}
			multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			initAdapter();
		}
		// Runs even when object is null, so the empty-or-content choice and stopping the loader
		// still happen.
		updateEmptyState();
	}


	@Override
	public void getIntentData(Intent intent) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_doctor_live;
	}

}
