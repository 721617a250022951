/*
 * Offers a fixed list of department names in an action sheet and reports the picked name to a
 * listener. loadDepartments fills the list and calls updateItems, which turns each name into a
 * menu entry, sets the title and re-reports any selection stored earlier. showDialog builds the
 * sheet from those entries, so it must follow loadDepartments or the sheet shows no entries.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;

import cn.pelvitia.ln12320.BaseActivity;

import com.gghl.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectDepetmentListView {
    /**
     * Null until loadDepartments runs; hasDepartments treats null and empty alike.
     */
    private List<String> departments;

    public SelectDepetmentListView(Context context, BaseActivity activity) {
        this.activity=activity;
        this.context=context;
        // showDialog replaces this with a new dialog built from the activity on each call.
        dialog=new ActionSheetDialog(context);
    }

    public interface OnChangeDepartmentListener{
        public void onDepartmentChanged(String department);
    }

    private enum ITEM_TYPE
    {
        TYPE_ALL,
        TYPE_ADD,
        TYPE_PATIENT
    }

    private List<DialogItem> items = new ArrayList<>();
    private ActionSheetDialog dialog;
    private OnChangeDepartmentListener changeListener;
    private int count;
    private String title;
    private Context context;
    private BaseActivity activity;
    private String selectedDepartment;

    private class DialogItem
    {
        String text;
        String value;
        ITEM_TYPE itemType;

        DialogItem(String text, String value, ITEM_TYPE itemType)
        {
            this.text = text;
            this.value = value;
            this.itemType = itemType;
        }
    }
    /**
     * With no departments loaded, items keeps its earlier contents and only the title is set.
     */
    private void updateItems() {
        if(hasDepartments()){
            count=departments.size();
            items.clear();
            for (String department : departments) {
                // Each name serves as both the label and the value passed to the listener.
                DialogItem item = new DialogItem(department,department, ITEM_TYPE.TYPE_PATIENT);
                items.add(item);
            }
            if (count > 0) {
                // A stored selection is reported whether or not it matches a name, since the loop
                // only swaps it for an equal string.
                if (selectedDepartment != null) {
                    if (departments.size() > 0) {
                        for (String department : departments) {
                            if (department.equals(selectedDepartment)) {
                                selectedDepartment = department;
                                break;
                            }
                        }
                    }
                    if (changeListener != null) {
                        changeListener.onDepartmentChanged(selectedDepartment);
                    }
                }
            }
        }
        title = "请选择确诊科室";
    }
    public void loadDepartments(){
        departments=new ArrayList<>();
        // The first entry means no confirmed department yet and is offered like any other name.
        departments.add("暂无确诊科室");
        departments.add("内科");
        departments.add("外科");
        departments.add("妇产科");
        departments.add("儿科");
        departments.add("骨科");
        departments.add("五官科");
        departments.add("皮肤科");
        departments.add("肿瘤科");
        departments.add("精神病科");
        departments.add("急诊科");
        departments.add("中医科");
        // Calling this again replaces the list and rebuilds the entries.
        updateItems();
    }
    public void showDialog()
    {
        dialog = new ActionSheetDialog(activity);
        dialog.builder();
        dialog.setTitle(title);
        for(final DialogItem item : items)
        {
            ActionSheetDialog.SheetItemColor color = ActionSheetDialog.SheetItemColor.ThemeColor;
            switch (item.itemType)
            {
                case TYPE_ALL:
                    break;
                case TYPE_ADD:
                    color = ActionSheetDialog.SheetItemColor.Blue;
                    break;
                case TYPE_PATIENT:
                    color = ActionSheetDialog.SheetItemColor.Black;
                    break;
            }

            dialog.addSheetItem(item.text,color, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which)
                {
                    switch (item.itemType)
                    {
                        case TYPE_ALL:
                            break;
                        case TYPE_ADD:
                            break;
                        case TYPE_PATIENT:
                            if(changeListener != null)
                            {
                                // The listener gets the department name; with no listener set, the
                                // tap reports nothing.
                                changeListener.onDepartmentChanged(item.value);
                            }
                            break;
                    }
                }
            });
        }
        dialog.show();
    }
    public boolean hasDepartments() {
        return departments != null && departments.size() != 0;
    }
    public void setSelectedDepartment(String selectedDepartment) {
        // Null is ignored, so the stored selection can be replaced but not cleared.
        if(selectedDepartment != null) {
            this.selectedDepartment = selectedDepartment;
        }

    }
    public void setChangeListener(OnChangeDepartmentListener listener) {
        this.changeListener = listener;
    }

}
