/*
 * Fetches the visit-card types for a user or patient, reports a default selection to the owning
 * activity, and offers the types in an action-sheet dialog. The constructor used decides whose id
 * is sent. requestCardTypes makes the network call with this object as its callback, and onSuccess
 * stores the reply and rebuilds the items and the selection through refreshItems. showDialog lists
 * only what the last refresh built, so it belongs after a successful response; choices made in the
 * dialog go only to the change listener.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.bean.CardTypeBean;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;

import com.gghl.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class CardTypeListView implements DataCallBack<CardTypeBean> {

    private Context context;
    private ActionSheetDialog sheetDialog;
    private Users.DataEntity user;
    private PatientListBean.DataEntity patient;
    private BaseActivity activity;
    private CardTypeBean cardTypeBean;
    private String title;
    private int itemCount;
    /**
     * Set through setSelectedType before a request arrives. refreshItems then swaps it for the
     * entry with the same type from the fresh data.
     */
    private CardTypeBean.DataEntity selectedType = null;
    private String userId;
    private boolean byPatient;
    private boolean showDefault;
    private boolean filterPatientType;
    private List<DialogItem> items = new ArrayList<DialogItem>();
    private OnChangeTypeListener changeListener;

    /**
     * Only this constructor sets filterPatientType. When it is set, the request sends userId and
     * the dialog keeps only entries of type 7.
     */
    public CardTypeListView(Context context, String userId, boolean filterPatientType, BaseActivity activity, boolean showDefault) {
        this.context = context;
        this.userId = userId;
        this.activity = activity;
        this.filterPatientType = filterPatientType;
        this.showDefault = showDefault;
        this.sheetDialog = new ActionSheetDialog(context);
    }

    private void refreshItems() {
        if (hasData()) {
            // Counts every returned entry, not just the filtered ones, so the default-selection
            // checks below look at the full list even when the dialog shows fewer items.
            itemCount = cardTypeBean.getData().size();
            items.clear();
            for (CardTypeBean.DataEntity dataEntity : cardTypeBean.getData()) {
                if (filterPatientType) {
                    if (dataEntity.getType() == 7) {
                        DialogItem dialogItem = new DialogItem(dataEntity.getName(), dataEntity, ITEM_TYPE.TYPE_PATIENT);
                        items.add(dialogItem);
                    }
                } else {
                    DialogItem dialogItem = new DialogItem(dataEntity.getName(), dataEntity, ITEM_TYPE.TYPE_PATIENT);
                    items.add(dialogItem);
                }
            }

            if (itemCount > 0) {
                if (selectedType != null) {
                    for (CardTypeBean.DataEntity dataEntity : cardTypeBean.getData()) {
                        // If no entry has the same type, the previously set object is kept and
                        // still reported.
                        if (dataEntity.getType() == selectedType.getType()) {
                            selectedType = dataEntity;
                            break;
                        }
                    }
                    activity.onCardTypeSelected(this.selectedType);
                    if (changeListener != null) {
                        changeListener.onTypeChanged(selectedType);
                    }
                } else if (filterPatientType) {
                    if (itemCount > 1) {
                        activity.onCardTypeSelected(cardTypeBean.getData().get(1));
                    }
                } else if (showDefault) {
                    if (itemCount > 1) {
                        activity.onCardTypeSelected(cardTypeBean.getData().get(1));
                    }
                } else {
                    activity.onCardTypeSelected(cardTypeBean.getData().get(0));
                }
                // The title is set only once data has arrived; until then it is still null when
                // showDialog runs.
                title = "选择就诊卡类型";
            }
        }
    }

    public boolean hasData() {
        return cardTypeBean != null && cardTypeBean.getData() != null && !cardTypeBean.getData().isEmpty();
    }

    /**
     * The id sent is userId when filtering, otherwise the patient's id when byPatient is set,
     * otherwise the user's uid.
     */
    public void requestCardTypes() {
        if (filterPatientType) {
            NetCon.getCardType(context, userId, this, CardTypeBean.class);
        } else {
            if (byPatient) {
                NetCon.getCardType(context, patient.getId(), this, CardTypeBean.class);
            } else {
                NetCon.getCardType(context, user.getUid(), this, CardTypeBean.class);
            }
        }

    }

    public void showDialog() {
        // A fresh dialog is built on every call, so it shows the latest items and never repeats
        // sheet entries from an earlier showing.
        sheetDialog = new ActionSheetDialog(context);
        sheetDialog.builder();
        sheetDialog.setTitle(title);
        for (final DialogItem item : items) {
            sheetDialog.addSheetItem(item.title, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // refreshItems creates only TYPE_PATIENT items, so every tap reaches the
                    // listener. selectedType itself is not changed here.
                    switch (item.type) {
                        case TYPE_PATIENT:
                            if (changeListener != null) {
                                changeListener.onTypeChanged(item.entity);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        sheetDialog.show();
    }

    @Override
    public void onSuccess(CardTypeBean cardTypeBean, String msg) {
        this.cardTypeBean = cardTypeBean;
        refreshItems();
    }

    /**
     * Null is ignored, so an existing selection cannot be cleared through this method.
     */
    public void setSelectedType(CardTypeBean.DataEntity selectedType) {
        if (selectedType != null) {
            this.selectedType = selectedType;
        }
    }

    public void setChangeListener(OnChangeTypeListener changeListener) {
        this.changeListener = changeListener;
    }

    public CardTypeListView(Context context, Users.DataEntity user, BaseActivity activity, boolean showDefault) {
        this.context = context;
        this.user = user;
        this.activity = activity;
        this.showDefault = showDefault;
        this.sheetDialog = new ActionSheetDialog(context);
    }

    public CardTypeListView(Context context, PatientListBean.DataEntity patient, boolean byPatient, BaseActivity activity, boolean showDefault) {
        this.context = context;
        this.patient = patient;
        this.activity = activity;
        this.showDefault = showDefault;
        this.byPatient = byPatient;
        this.sheetDialog = new ActionSheetDialog(context);
    }

    /**
     * The request's start and finish hooks need no action here.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void start() {

    }

    private enum ITEM_TYPE {
        TYPE_ALL, TYPE_ADD, TYPE_PATIENT
    }

    public interface OnChangeTypeListener {
        public void onTypeChanged(CardTypeBean.DataEntity dataEntity);
    }

    private class DialogItem {
        String title;
        ITEM_TYPE type;
        CardTypeBean.DataEntity entity;

        DialogItem(String title, CardTypeBean.DataEntity dataEntity, ITEM_TYPE type) {
            this.title = title;
            this.entity = dataEntity;
            this.type = type;
        }
    }

}
