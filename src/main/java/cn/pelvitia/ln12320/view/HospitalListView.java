/*
 * Loads hospitals through NetCon.searchHospital, with this object as the callback, and lets the
 * user choose one from an action sheet. start shows the activity's loading indicator. onSuccess
 * stores the reply, rebuilds one dialog item per hospital and closes the indicator.
 * showSelectionDialog builds a fresh sheet from those items and passes the tapped hospital to the
 * listener. Until a non-empty reply arrives, the sheet has no items and a null title.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;

import com.gghl.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HospitalListView implements DataCallBack<Hospital> {

    private Hospital hospital;
    private String title;
    private OnChangeHospitalListener listener;

    /**
     * Receives the hospital entity the user tapped in the sheet.
     */
    public interface OnChangeHospitalListener {
        void onHospitalChanged(Hospital.DataEntity entity);
    }

    private int itemCount;
    /**
     * Rebuilt from the latest non-empty reply. An empty or null reply leaves the previous items in
     * place.
     */
    private List<DialogItem> dialogItems = new ArrayList<>();
    private Hospital.DataEntity selectedEntity = null;
    private Context context;
    private Map<String, String> params;
    private BaseActivity activity;

    /**
     * refreshItems creates only TYPE_PATIENT items, and TYPE_PATIENT is the only type the click
     * switch acts on.
     */
    private enum ITEM_TYPE {
        TYPE_ALL,
        TYPE_ADD,
        TYPE_PATIENT
    }

    private ActionSheetDialog sheetDialog;

    public HospitalListView(Context context, Map<String, String> params, BaseActivity activity) {
        this.context = context;
        this.params = params;
        this.activity = activity;
        this.sheetDialog = new ActionSheetDialog(context);
    }

    /**
     * Runs only when the reply has at least one hospital. It then replaces the items in reply
     * order and sets the prompt title. For example, a reply of [A, B, C] gives three sheet rows A,
     * B, C.
     */
    private void refreshItems() {
        if (hasHospitalData()) {
            itemCount = hospital.getData().size();
            dialogItems.clear();
            for (Hospital.DataEntity h : hospital.getData()) {
                DialogItem item = new DialogItem(h.getName(), h, ITEM_TYPE.TYPE_PATIENT);
                dialogItems.add(item);
            }
            title = "请选择诊疗卡所属医院";
        }
    }
    private class DialogItem {
        String title;
        Hospital.DataEntity entity;
        ITEM_TYPE type;

        DialogItem(String title, Hospital.DataEntity entity, ITEM_TYPE type) {
            this.title = title;
            this.entity = entity;
            this.type = type;
        }
    }

    /**
     * True only when the reply, its list and at least one element are all present.
     */
    public boolean hasHospitalData() {
        return hospital != null && hospital.getData() != null && hospital.getData().size() != 0;
    }

    public void loadHospitals() {
        NetCon.searchHospital(context, params, this, Hospital.class);
    }

    public void showSelectionDialog() {
        // A new dialog is built on every call, so rows added by earlier calls do not pile up in
        // the sheet.
        sheetDialog = new ActionSheetDialog(context);
        sheetDialog.builder();
        sheetDialog.setTitle(title);
        // item is final so that each row's listener reports its own hospital, whatever the which
        // index is.
        for (final DialogItem item : dialogItems) {
            sheetDialog.addSheetItem(item.title, ActionSheetDialog.SheetItemColor.Blue
                    , new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (item.type) {
                                case TYPE_PATIENT:
                                    if (listener != null) {
                                        listener.onHospitalChanged(item.entity);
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
    public void start() {
        // The loading indicator stays up until onSuccess or onFinish closes it.
        activity.showLoading("请稍等...");
    }

    @Override
    public void onSuccess(Hospital data, String msg) {
        this.hospital = data;
        refreshItems();
        activity.closeLoading();
    }

    @Override
    public void onFinish() {
        // Also closes the indicator here, so a request that ends without onSuccess does not leave
        // it showing.
        activity.closeLoading();
    }

    /**
     * A null argument is ignored, and the previous selection stays.
     */
    public void setSelectedHospital(Hospital.DataEntity entity) {
        if (null != entity) {
            selectedEntity = entity;
        }
    }

    public void setOnChangeHospitalListener(OnChangeHospitalListener listener) {
        this.listener = listener;
    }
}
