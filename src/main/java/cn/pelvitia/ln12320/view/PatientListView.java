/*
 * Loads a patient list from the network, either in full or by keyword, and shows it as an action
 * sheet for switching the current patient. loadPatients sends the request, and NetCon hands the
 * result to onSuccess. onSuccess stores the bean and calls rebuildItems, which turns each patient
 * into a sheet item, refreshes the stored selection, adds the optional "all" and add entries, and
 * opens the sheet through showDialog. Tapping a patient or the "all" entry notifies the activity
 * and the listener. Tapping the add entry sets addPending and starts AddPatientActivity.
 */
package cn.pelvitia.ln12320.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.activity.AddPatientActivity;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;

import com.gghl.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class PatientListView implements DataCallBack<PatientListBean> {

    /**
     * When null or empty, loadPatients requests the whole list; otherwise it runs a keyword
     * search.
     */
    String keyword;
    private List<DialogItem> items = new ArrayList<>();
    private int selectedIndex = -1;
    private PatientListBean.DataEntity selectedPatient = null;
    private BaseActivity activity;
    private boolean canAddPatient, showIdCode, showAllItem;
    private OnChangePatientListener changeListener;
    private ActionSheetDialog actionSheet;
    private boolean ready;
    private PatientListBean patientList;
    public int itemCount;
    public boolean addPending;
    private ListView listView;
    private String sheetTitle;

    /**
     * Only sends the request; items and the sheet are built later, when onSuccess receives the
     * result.
     */
    public void loadPatients() {
        if(TextUtils.isEmpty(keyword)){
            NetCon.loadPatientList(activity, 0, this, PatientListBean.class);
        }else{
            NetCon.loadPatientListByKeyword(activity, keyword, 0, this, PatientListBean.class);
        }
    }

    /**
     * Leaves keyword null, so loadPatients fetches the whole list.
     */
    public PatientListView(BaseActivity activity, boolean canAddPatient, boolean showAllItem, Boolean showIdCode) {
        this.activity = activity;
        this.canAddPatient = canAddPatient;
        this.showIdCode = showIdCode;
        this.showAllItem = showAllItem;
        actionSheet = new ActionSheetDialog(activity);
        ready = false;
    }
    /**
     * Same setup as the other constructor, but stores keyword so loadPatients searches by it.
     */
    public PatientListView(BaseActivity activity, boolean canAddPatient, boolean showAllItem, Boolean showIdCode, String keyword) {
        this.activity = activity;
        this.canAddPatient = canAddPatient;
        this.showIdCode = showIdCode;
        this.showAllItem = showAllItem;
        actionSheet = new ActionSheetDialog(activity);
        ready = false;
        this.keyword = keyword;
    }

    /**
     * Returns null rather than an empty bean when hasData is false, so callers must null-check.
     */
    public PatientListBean getPatientList() {
        if (hasData())
            return patientList;
        return null;
    }

    /**
     * Builds a fresh ActionSheetDialog on every call, replacing the earlier instance, so entries
     * from a previous showing are not carried over. Patient entries are black, the add entry is
     * blue, and the "all" entry keeps the theme color.
     */
    public void showDialog() {
        (actionSheet = new ActionSheetDialog(activity)).builder();
        actionSheet.setTitle(sheetTitle);
        for (final DialogItem item : items) {
            ActionSheetDialog.SheetItemColor color = ActionSheetDialog.SheetItemColor.ThemeColor;
            switch (item.type) {
                case TYPE_PATIENT:
                    color = ActionSheetDialog.SheetItemColor.Black;
                    break;
                case TYPE_ADD:
                    color = ActionSheetDialog.SheetItemColor.Blue;
                    break;
            }
            actionSheet.addSheetItem(item.text, color, new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(int which) {
                    // The "all" entry has a null patient, so the activity and the listener receive
                    // null for it.
                    switch (item.type) {
                        case TYPE_ALL:
                        case TYPE_PATIENT:
                            activity.onPatientSelected(item.patient);
                            if (changeListener != null)
                                changeListener.onPatientChanged(item.patient);
                            break;
                        case TYPE_ADD:
                            // This class sets the flag here but never clears it.
                            addPending = true;
                            activity.startActivity(new Intent(activity, AddPatientActivity.class));
                            break;
                    }
                }
            });
        }
        actionSheet.show();
    }

    /**
     * True only when the bean and its data list are non-null and the list has at least one entry.
     */
    public boolean hasData() {
        return patientList != null && patientList.getData() != null && patientList.getData() != null && patientList.getData().size() != 0;
    }

    @Override
    public void onSuccess(PatientListBean result, String callBackTrace) {
        // A null result keeps the previous list and items and opens no sheet.
        if (result != null) {
            patientList = result;
            rebuildItems();
        }
        L.logDefaultDebug(callBackTrace);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void start() {

    }

    private void startAddPatient() {
        activity.startActivity(new Intent(activity, AddPatientActivity.class));
    }

    /**
     * Every call ends by showing the sheet, so each successful load opens it. Items are cleared
     * on every call, so an empty list leaves no earlier entries in the sheet.
     */
    private void rebuildItems() {
        items.clear();
        // Reset first so itemCount reads 0 when the loaded list is empty.
        itemCount = 0;
        if (hasData()) {
            itemCount = patientList.getData().size();
            items.clear();
            for (PatientListBean.DataEntity c : patientList.getData()) {
                DialogItem citem = null;
                // With showIdCode, the label is the name followed by the masked id code in
                // parentheses.
                if (showIdCode) {
                    citem = new DialogItem(c.getName() + " (" + StringUtils.maskLastFour(c.getIdCode()) + ")", c, ITEM_TYPE.TYPE_PATIENT);
                } else {
                    citem = new DialogItem(c.getName(), c, ITEM_TYPE.TYPE_PATIENT);
                }
                items.add(citem);
            }
            // For example, if the selection has id 5 and the reloaded list has an entry with id 5,
            // that new object replaces it. If no id matches, the old object stays, but the
            // listener is still notified.
            if (itemCount > 0 && selectedPatient != null) {
                // Replace the selected patient with its entry from the freshly loaded list
                if (patientList.getData().size() > 0) {
                    for (PatientListBean.DataEntity con : patientList.getData()) {
                        if (con.getId().equals(selectedPatient.getId())) {
                            selectedPatient = con;
                            break;
                        }
                    }
                }
                if (changeListener != null) {
                    changeListener.onPatientChanged(selectedPatient);
                }
            }
            // The "all" entry goes after the patients and before the add entry.
            if (showAllItem) {
                DialogItem allItem = new DialogItem("全部", null, ITEM_TYPE.TYPE_ALL);
                items.add(allItem);
            }
            // The add entry appears only when adding is allowed and there are fewer than 8
            // patients, so 7 shows it and 8 hides it.
            if (canAddPatient && itemCount < 8) {
                sheetTitle = "更换就诊人";
                DialogItem addItem = new DialogItem("+ 新增就诊人", null, ITEM_TYPE.TYPE_ADD);
                items.add(addItem);
            } else {
                sheetTitle = "更换就诊人";
            }
        } else {
            sheetTitle = "更换就诊人";
        }
        // This also runs when there is no data, so the sheet opens with a title and no entries.
        showDialog();
    }

    /**
     * A null argument is ignored, so the earlier selection stays.
     */
    public void setSelectedPatient(PatientListBean.DataEntity patient) {
        if (patient != null) {
            selectedPatient = patient;
        }
    }

    /**
     * Called on a tap and after each reload that finds a stored selection.
     */
    public interface OnChangePatientListener {
        public void onPatientChanged(final PatientListBean.DataEntity patient);
    }

    private enum ITEM_TYPE {
        TYPE_ALL, TYPE_ADD, TYPE_PATIENT
    }

    /**
     * The patient is null for the "all" and add entries.
     */
    private class DialogItem {
        String text;
        ITEM_TYPE type;
        PatientListBean.DataEntity patient;

        DialogItem(String txt, PatientListBean.DataEntity patient, ITEM_TYPE type) {
            this.text = txt;
            this.patient = patient;
            this.type = type;
        }
    }

    public void setChangeListener(OnChangePatientListener changeListener) {
        this.changeListener = changeListener;
    }
}
