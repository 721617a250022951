/*
 * Loads hospitals like HospitalListView and offers the same action sheet, but it also picks a
 * default as soon as a reply arrives. If setSelectedHospital was called, the matching hospital
 * from the reply goes to the listener. Otherwise the first hospital goes to
 * activity.onHospitalSelected. No loading indicator is shown. To take part in that default choice,
 * setSelectedHospital and setOnChangeHospitalListener must be called before the reply arrives.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.text.TextUtils;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;

import com.gghl.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HospitalListViewSelected implements DataCallBack<Hospital> {

    private Hospital hospital;
    private String title;
    /**
     * Called both for the default choice in refreshItems and for later taps in the sheet.
     */
    private OnChangeHospitalListener listener;

    public interface OnChangeHospitalListener {
        void onHospitalChanged(Hospital.DataEntity entity);
    }

    private int itemCount;
    private List<DialogItem> dialogItems = new ArrayList<>();
    private Hospital.DataEntity selectedEntity = null;
    private Context context;
    private Map<String, String> params;
    private BaseActivity activity;

    private enum ITEM_TYPE {
        TYPE_ALL,
        TYPE_ADD,
        TYPE_PATIENT
    }

    private ActionSheetDialog sheetDialog;

    public HospitalListViewSelected(Context context, Map<String, String> params, BaseActivity activity) {
        this.context = context;
        this.params = params;
        this.activity = activity;
        this.sheetDialog = new ActionSheetDialog(context);
    }

    /**
     * Only a non-empty reply rebuilds the items, picks a default and sets the title. An empty
     * reply changes nothing.
     */
    private void refreshItems() {
        if (hasHospitalData()) {
            itemCount = hospital.getData().size();
            dialogItems.clear();
            for (Hospital.DataEntity h : hospital.getData()) {
                DialogItem item = new DialogItem(h.getName(), h, ITEM_TYPE.TYPE_PATIENT);
                dialogItems.add(item);
            }
            // This check is always true here, because hasHospitalData already rejects an empty
            // list.
            if (itemCount > 0) {
                if (null != selectedEntity) {
                    //检测当前的默认医院是否存在列表中
                    if (hospital.getData().size() > 0) {
                        for(Hospital.DataEntity entity : hospital.getData()){
                            // Matches by name with TextUtils.equals, which also counts two null
                            // names as equal. For example, selected "A" against the list [B, A]
                            // swaps in the list's own "A" object. If no name matches, the stored
                            // entity is passed on unchanged.
                            if (TextUtils.equals(entity.getName(), selectedEntity.getName())) {
                                selectedEntity = entity;
                                break;
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onHospitalChanged(selectedEntity);
                    }
                } else {
                    // With no prior selection, the first hospital in the reply goes to the
                    // activity, not to the listener.
                    activity.onHospitalSelected(hospital.getData().get(0));
                }

                title = "请选择诊疗卡所属医院";
            }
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

    public boolean hasHospitalData() {
        return hospital != null && hospital.getData() != null && hospital.getData().size() != 0;
    }

    public void loadHospitals() {
        NetCon.searchHospital(context, params, this, Hospital.class);
    }

    /**
     * Builds a new sheet on each call, so rows are not duplicated. Before any non-empty reply it
     * has no rows and a null title.
     */
    public void showSelectionDialog() {
        sheetDialog = new ActionSheetDialog(context);
        sheetDialog.builder();
        sheetDialog.setTitle(title);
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
    }

    @Override
    public void onSuccess(Hospital data, String msg) {
        this.hospital = data;
        refreshItems();
    }

    @Override
    public void onFinish() {
    }

    /**
     * Ignores null. Only a non-null entity set before the reply takes part in the default choice.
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
