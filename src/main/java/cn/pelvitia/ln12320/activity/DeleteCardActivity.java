/*
 * Shows the details of one card passed in through the "card" extra and deletes that card after the
 * user confirms. start packs the DataEntity into the intent, getIntentData reads it back into
 * cardData, and init fills the name, type, hospital and card-number rows from it. The hospital
 * part is hidden for card type "1". The delete text opens a confirmation dialog whose listener
 * calls deleteCard. deleteCard sends the card's ppcid through NetCon and finishes the activity on
 * success.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;

public class DeleteCardActivity extends BaseActivity{

    @InjectView(R.id.layoutName)
    View layoutName;
    @InjectView(R.id.layoutCardType)
    View layoutCardType;
    @InjectView(R.id.layoutHospital)
    View layoutHospital;
    @InjectView(R.id.layoutCardNum)
    View layoutCardNum;
    @InjectView(R.id.lineView)
    View lineView;
    @InjectView(R.id.showHealthView)
    LinearLayout showHealthView;
    private CardsBean.DataEntity cardData;

    /**
     * The entity travels as a Serializable extra under the key "card", the same key getIntentData
     * reads back.
     */
    public static void start(Context context, CardsBean.DataEntity data){
        Intent intent=new Intent(context, DeleteCardActivity.class);
        intent.putExtra("card",data);
        context.startActivity(intent);
    }
    @OnClick(R.id.tvDelete)
    void showDeleteConfirm(){
        MaterialDialogUtils  utils=new MaterialDialogUtils(this);
        utils.setDialogTexts("确认删除此就诊卡吗?", "取消", "确定").setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCard();
            }
        },false).show();
    }
    @OnClick(R.id.btnBack)
    void onBackClick(){
        finish();
    }
    public void deleteCard(){
        // Loading is shown in start and closed in both onSuccess and onFinish. Only onSuccess
        // shows the success toast and finishes.
        NetCon.deleteCard(this, cardData.getPpcid(), new DataCallBack<String>() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(String data, String message) {
                closeLoading();
                showToast("删除成功");
                finish();
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        },null);
    }

    @Override
    public void getIntentData(Intent intent) {
        // cardData is null if the extra is absent, and init dereferences it without a check.
        cardData= (CardsBean.DataEntity) intent.getSerializableExtra("card");
    }

    @Override
    public void init() {
        bindRow(layoutName,0);
        bindRow(layoutCardType,1);
        // Card type "1" hides the divider and the hospital section and leaves the hospital row
        // unfilled. Any other value shows both and fills that row. A null card type throws here.
        if (cardData.getCardType().equals("1")) {
            lineView.setVisibility(View.GONE);
            showHealthView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
            showHealthView.setVisibility(View.VISIBLE);
            bindRow(layoutHospital,2);
        }
        bindRow(layoutCardNum,3);
    }
    /**
     * Each row must contain a TextView with id tv_deletecard. An id of 0 to 3 selects the name,
     * type, hospital name or card number, and any other id leaves the text as it was.
     */
    public void bindRow(View rowView,int id){
        TextView tvContent=(TextView)ButterKnife.findById(rowView, R.id.tv_deletecard);
        switch (id) {
            case 0:
                tvContent.setText(cardData.getName());
                break;
            case 1:
                tvContent.setText(cardData.getType());
                break;
            case 2:
                tvContent.setText(cardData.getHName());
                break;
            case 3:
                tvContent.setText(cardData.getUpCard());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_card;
    }
}
