/*
 * Lists unpaid bills in a ListView and turns a tap on a bill's pay button into an order request
 * followed by the payment screen. getView rebuilds each row from scratch through
 * PayListLayoutUtils. The button's listener captures that row's bill and calls createOrder with
 * its shid and shsid. createOrder sends these with the hospitalNo and patientId set by setParams,
 * and on a usable reply fills a PayParmse and starts PayActivity.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.PayActivity;
import cn.pelvitia.ln12320.bean.BuildOrderBean;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.NoPaymentBean;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.PayParmse;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.PayListLayoutUtils;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;

import java.util.List;

public class NoPaymentAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<NoPaymentBean.DataEntity> dataList;
	private Hospital.DataEntity hospital;
	private CardsBean.DataEntity card;
	private PatientListBean.DataEntity patient;
	/**
	 * Both start empty and change only through setParams; createOrder sends whatever they hold
	 * when the button is tapped.
	 */
	private String hospitalNo="", patientId="";
	private PayListLayoutUtils layoutUtils;
	/**
	 * Shared by every getView call and reassigned on each one, so it only ever points at the row
	 * being bound at that moment.
	 */
	private ViewHolder holder;
	
	/**
	 * Only the context and the list are kept. The context must be a BaseActivity, because
	 * createOrder casts it to one.
	 */
	public NoPaymentAdapter(Context context, List<NoPaymentBean.DataEntity> dataList, Hospital.DataEntity hospital, CardsBean.DataEntity card, PatientListBean.DataEntity pl) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		layoutUtils = new PayListLayoutUtils(context);
	}
	
	/**
	 * Requests an order for one bill and opens PayActivity with it. The loading indicator opens in
	 * start and is closed both in onSuccess and in onFinish.
	 */
	private void createOrder(String shid, String shsid) {
		final BaseActivity activity = (BaseActivity) context;
		NetCon.buildOrder(context, patientId, shid, shsid, hospitalNo, new DataCallBack<BuildOrderBean>() {
			
			@Override
			public void start() {
				activity.showLoading("请稍等...");
			}
			
			@Override
			public void onSuccess(BuildOrderBean data, String desc) {
				activity.closeLoading();
				// A null reply or a reply with no data closes the indicator and goes no further,
				// so no payment screen opens.
				if(data==null || data.getData()==null) return;
				BuildOrderBean.DataEntity obj = data.getData();
				// The user id is turned into an empty string if null before it goes into the
				// payment parameters.
				String userId = UserUtils.getUserId(activity);
				PayParmse pp = new PayParmse();
				pp.setOrgId(obj.getHid());
				pp.setTradeDesc(obj.getBill().getSubject());
				pp.setType("3");
				pp.setBillId(obj.getBill().getId());
				pp.setPayId(obj.getPyid());
				pp.setTradeNo(obj.getPayOrder());
				pp.setUid(StringUtils.nullToEmpty(userId));
				pp.setPatientId(patientId);
				// The total and the amount to pay are both set to the bill's total fee.
				pp.setTotal(obj.getBill().getTotal_fee());
				pp.setShouldPay(obj.getBill().getTotal_fee());
				pp.setOrgOrderNo(obj.getBill().getOrgOrderNo());
				pp.setCoupon("");
				pp.setExpire(0L);
				// shid goes to PayActivity as well as inside the parameters object.
				PayActivity.start(activity, pp, shid);
			}

			@Override
			public void onFinish() {
				activity.closeLoading();
			}
		}, BuildOrderBean.class);
		
	}
	
	@Override
	public int getCount() {
		// A null list, from the constructor or from setData, shows as an empty list.
		if(dataList==null) return 0;
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// No range check is made here; the position must lie inside dataList.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the ListView has none to reuse. A reused row already
		// carries its holder as its tag.
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.item_pay_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NoPaymentBean.DataEntity obj = dataList.get(position);
		// A reused row still holds the previous bill's rows, so they are cleared before the new
		// ones are added. Without this, rows would pile up on each scroll.
		holder.linContent.removeAllViews();
		// The boolean passed to layoutUtils is true for every row except the closing pay-button
		// row.
		layoutUtils.addTitle(holder.linContent, true, obj.getSdmName());
		layoutUtils.addInfoRow(holder.linContent, true, "就诊人", obj.getSItems().getUSER_NAME());
		List<NoPaymentBean.DataEntity.SItemsEntity.PAYDETAILLISTEntity> dis = obj.getSItems().getPAY_DETAIL_LIST();
		// There is one detail row per PAY_DETAIL_LIST entry, with "¥" put before its amount. Two
		// entries give two rows, and an empty list gives none.
		for (int i = 0; i < dis.size(); i++) {
			layoutUtils.addDetailRow(holder.linContent, true, dis.get(i).getDETAIL_TYPE(), "¥"+dis.get(i).getDETAIL_AMOUT());
		}
		layoutUtils.addInfoRow(holder.linContent, true, "医保报销", "¥"+obj.getSItems().getPAY_MI_FEE());
		layoutUtils.addInfoRow(holder.linContent, true, "生成日期", obj.getSReceiptDate());
		layoutUtils.addPayButtonRow(holder.linContent, false, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// obj is the bill bound at this position, so the order is made for the row that
				// was tapped.
				createOrder(obj.getShid(), obj.getShsid());
			}
		}, "¥"+obj.getSItems().getPAY_TOTAL_FEE());
		return convertView;
	}
	static class ViewHolder {
		@InjectView(R.id.linContent) LinearLayout linContent;
		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
	/**
	 * Swaps in a new list and redraws. A null list is accepted and shows no rows.
	 */
	public void setData(List<NoPaymentBean.DataEntity> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	/**
	 * Should be called before any pay button is tapped, because createOrder reads both values.
	 */
	public void setParams(String hospitalNo, String patientId) {
		this.hospitalNo = hospitalNo;
		this.patientId = patientId;
	}
}
