/*
 * Shows the detail of one bill: a summary of patient, order number and fees, followed by a table
 * of line items. One of three static start methods stores the extras, getIntentData reads them,
 * and init calls loadDetail, which chooses the request parameters. The activity is its own
 * DataCallBack: start shows a loading dialog, onSuccess stores detailBean and items and calls
 * fillItems and bindDetail, and onFinish closes the dialog.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.NoPaymentBean;
import cn.pelvitia.ln12320.bean.PayListBean;
import cn.pelvitia.ln12320.bean.PayListDetailBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.PayListDetailLayoutUtils;
import cn.pelvitia.ln12320.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PayListDetailActivity extends BaseActivity implements DataCallBack<PayListDetailBean> {
    /**
     * 1 selects the payListData path in loadDetail. Any other value, including the default 0,
     * selects the noPaymentData path.
     */
    private int tabIndex;
    private PayListBean.DataEntity payListData;
    private NoPaymentBean.DataEntity noPaymentData;
    private PayListDetailBean detailBean;
    private PayListDetailLayoutUtils layoutUtils;
    private List<PayListDetailBean.DataEntity.ItemEntity> items;
    private String messageId;
    /**
     * When true, it takes precedence over tabIndex in loadDetail.
     */
    private boolean messageMode;


    @InjectView(R.id.layoutPatient)
    View layoutPatient;
    @InjectView(R.id.layoutCard)
    View layoutCard;
    @InjectView(R.id.layoutTotalFee)
    View layoutTotalFee;
    @InjectView(R.id.layoutMiFee)
    View layoutMiFee;
    @InjectView(R.id.layoutActualFee)
    View layoutActualFee;

    @InjectView(R.id.linContent)
    LinearLayout linContent;

    @OnClick(R.id.btnBack)

    void clickBack() {
        finish();
    }

    public void loadDetail() {
        // There are three request shapes: a message uses its id with "1"; tab 1 uses sid, "1" and
        // shupid; any other tab uses shsid, "0", shupid and shid. The entity for the chosen branch
        // must be non-null. startFromMessage sets no tab, so messageMode is what routes that case.
        if (messageMode) {
            NetCon.getAccountDetail(this, messageId, "1", "", "", this, PayListDetailBean.class);
        } else if (tabIndex == 1) {
            NetCon.getAccountDetail(this, payListData.getSid(), "1", payListData.getShupid(), "", this, PayListDetailBean.class);
        } else {
            NetCon.getAccountDetail(this, noPaymentData.getShsid(), "0", noPaymentData.getShupid(), noPaymentData.getShid(), this, PayListDetailBean.class);
        }
    }

    /**
     * Reads detailBean.getData(), so it must run only after onSuccess has stored a bean with
     * non-null data.
     */
    public void bindDetail() {
        bindRow(layoutPatient, "就 诊 人:", detailBean.getData().getName(), false);

        // The order number row appears only on tab 1 and only when the order value is non-empty.
        // Other tabs always hide it.
        if (tabIndex == 1) {
            String orderCard = detailBean.getData().getOrder();
            if (orderCard == null || orderCard.equals("")) {
                layoutCard.setVisibility(View.GONE);
            } else {
                layoutCard.setVisibility(View.VISIBLE);
                bindRow(layoutCard, "订 单 号:", orderCard, false);
            }
        } else {
            layoutCard.setVisibility(View.GONE);
        }
        bindRow(layoutTotalFee, "总 费 用:", "¥" + StringUtils.nullToEmpty(detailBean.getData().getTotal()), false);
        // The last two rows pass isMoney true, so their values get the orange money colour.
        bindRow(layoutMiFee, "医保报销:", "¥" + StringUtils.nullToEmpty(detailBean.getData().getMi()), true);
        bindRow(layoutActualFee, "实际支付:", "¥" + StringUtils.nullToEmpty(detailBean.getData().getActual()), true);
    }

    public void fillItems() {
        layoutUtils = new PayListDetailLayoutUtils(this);
        // The header row is appended to linContent first, then one row per item is added in list
        // order.
        layoutUtils.addHeaderRow(linContent, new String[]{"项目名称", "单位", "数量", "金额"});
        for (int i = 0; i < items.size(); i++) {
            PayListDetailBean.DataEntity.ItemEntity item = items.get(i);
            // Item rows are numbered from 1. For example, three items produce the header followed
            // by rows numbered 1, 2 and 3.
            layoutUtils.addItemRow(linContent, i + 1, new String[]{item.getName(), item.getUnit(), item.getCount(), "¥" + StringUtils.nullToEmpty(item.getAmout())});
        }
    }

    /**
     * The row view must contain tv_desc and tv_value children. The text colour is changed only for
     * money rows; other rows keep the colour set in the layout.
     */
    private void bindRow(View row, String title, String value, boolean isMoney) {
        TextView tvDesc = (TextView) row.findViewById(R.id.tv_desc);
        TextView tvValue = (TextView) row.findViewById(R.id.tv_value);
        tvDesc.setText(title);
        if (isMoney) {
            tvValue.setTextColor(getResources().getColor(R.color.func_reg_orange_color));
        }
        tvValue.setText(value);
    }

    @Override
    public void getIntentData(Intent data) {
        // When data is null the defaults remain: tabIndex 0, messageMode false, and all entities
        // null.
        if (data != null) {
            tabIndex = data.getIntExtra("curTabIndex", 0);
            payListData = (PayListBean.DataEntity) data.getSerializableExtra("bean");
            noPaymentData = (NoPaymentBean.DataEntity) data.getSerializableExtra("noPayBean");
            messageId = data.getStringExtra("id");
            messageMode = data.getBooleanExtra("isMessage", false);
        }
    }

    @Override
    public void init() {
        // items is created before the request so that onSuccess can addAll into it.
        items = new ArrayList<>();
        loadDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paylist_detail;
    }


    @Override
    public void start() {
        showLoading("加载中......");
    }

    public static void startFromPayList(Context context, PayListBean.DataEntity data, int tabIndex) {
        Intent intent = new Intent(context, PayListDetailActivity.class);
        intent.putExtra("bean", data);
        intent.putExtra("curTabIndex", tabIndex);
        context.startActivity(intent);
    }

    public static void startFromNoPayment(Context context, NoPaymentBean.DataEntity data, int tabIndex) {
        Intent intent = new Intent(context, PayListDetailActivity.class);
        intent.putExtra("curTabIndex", tabIndex);
        intent.putExtra("noPayBean", data);
        context.startActivity(intent);
    }

    public static void startFromMessage(Context context, String messageId, boolean isMessage) {
        Intent intent = new Intent(context, PayListDetailActivity.class);
        intent.putExtra("id", messageId);
        intent.putExtra("isMessage", isMessage);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(PayListDetailBean payListDetailBean, String msg) {
        if (payListDetailBean != null && payListDetailBean.getData() != null) {
            detailBean = payListDetailBean;
            if (payListDetailBean.getData().getItem() != null) {
                // Items are appended only when the response carries an item list. The summary is
                // still bound when it does not.
                items.addAll(payListDetailBean.getData().getItem());
                fillItems();
            }
            bindDetail();
        }
        // The loading dialog is closed whether or not the response had data.
        closeLoading();
    }

    @Override
    public void onFinish() {
        closeLoading();
    }
}
