/*
 * Loads the user's patients over the network and shows them in an action sheet for switching
 * patients, optionally with an all-patients entry and an add-patient entry. requestPatients
 * registers this object as callback. Each non-null response replaces patientListBean; updateItems
 * then rebuilds the entries, re-reports any stored selection to the listener and opens the sheet
 * at once. Tapping a patient or the all entry notifies both the activity and the listener, while
 * the add entry sets addTriggered and starts the add-patient screen.
 */
package cn.pelvitia.ln12320.view;

import android.content.Intent;
import android.widget.ListView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.activity.AddPatientActivity;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.PatientListBean.DataEntity;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;

import com.gghl.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责就诊人选择列表的UI控制和数据请求
 *
 */
public class SelectPatientListView implements DataCallBack<PatientListBean> {
	
	/**
	 * 就诊人类型切换事件监听
	 *
	 */
	public interface OnChangePatientListener {
		public void onPatientChanged(PatientListBean.DataEntity patient);
	}
	
	/**
	 * 列表项菜单类型：全部就诊人，添加，就诊人
	 *
	 */
	private enum ITEM_TYPE {
		TYPE_ALL,
		TYPE_ADD,
		TYPE_PATIENT
	}
	private BaseActivity activity;
	private List<DialogItem> items = new ArrayList<DialogItem>();
	private ActionSheetDialog dialog;
	private OnChangePatientListener changeListener;
	private PatientListBean patientListBean;
	private ListView listView;
	private int selectedIndex = -1;
	private DataEntity selectedPatient = null;
	/**
	 * patientCount is updated on every response and is 0 after an empty result.
	 */
	public int patientCount;
	private boolean showIdCode;
	private boolean showAllItem;
	private boolean showAddItem;
	private boolean adding;
	private String title;
	/**
	 * Set to true when the add entry is tapped; nothing in this class resets it.
	 */
	public boolean addTriggered;
	
	private class DialogItem {
		String text;
		DataEntity patient;
		ITEM_TYPE itemType;
		
		DialogItem(String text, DataEntity patient, ITEM_TYPE itemType) {
			this.text = text;
			this.patient = patient;
			this.itemType = itemType;
		}
	}
	
	/**
	 * UI控制类
	 *
	 * @param activity
	 * @param showAddSubTitle 是否显示“添加就诊人?”
	 * @param showAllItem 是否显示“全部”
	 * @param showIdCode 选项中是否显示“姓名（身份证号码后四位）”
	 */
	public SelectPatientListView(BaseActivity activity, boolean showAddSubTitle,  boolean showAllItem, Boolean showIdCode) {
		this.activity = activity;
		// updateItems also limits the add entry to fewer than eight patients.
		this.showAddItem = showAddSubTitle;
		this.showIdCode = showIdCode;
		this.showAllItem = showAllItem;
		dialog = new ActionSheetDialog(activity);
		adding = false;
	}
	
	/**
	 * 打开添加就诊人UI
	 *
	 */
	private void openAddPatient() {
		activity.startActivity(new Intent(activity, AddPatientActivity.class));
	}
	
	/**
	 * 根据patients更新控件状态
	 *
	 */
	private void updateItems() {
		// items is cleared on every response, so an empty response leaves no previous entries
		// in the sheet.
		items.clear();
		patientCount = 0;
		if(hasPatients()) {
			patientCount = patientListBean.getData().size();
			items.clear();
			for(DataEntity patient : patientListBean.getData()) {
				DialogItem item;
				if(showIdCode) {
					// With showIdCode, the label adds the masked ID number in parentheses after
					// the name.
					item = new DialogItem(patient.getName() + " ("+StringUtils.maskLastFour(patient.getIdCode())+")", patient, ITEM_TYPE.TYPE_PATIENT);
				} else {
					item = new DialogItem(patient.getName(), patient, ITEM_TYPE.TYPE_PATIENT);
				}
				items.add(item);
			}
			if(patientCount > 0) {
				if(selectedPatient != null) {
					for(DataEntity patient : patientListBean.getData()) {
						// Matching uses getId with equals, so the stored selection is refreshed to
						// the new response's object for the same patient; with no match, the old
						// object is still reported.
						if(patient.getId().equals(selectedPatient.getId())) {
							selectedPatient = patient;
							break;
						}
					}
					if(changeListener != null) {
						changeListener.onPatientChanged(selectedPatient);
					}
				}
			}
			if(showAllItem) {
				// The all entry carries a null patient, and that null is what the activity and
				// listener receive when it is tapped.
				DialogItem item = new DialogItem("全部", null, ITEM_TYPE.TYPE_ALL);
				items.add(item);
			}
			/*
			 * 最多显示8个就诊人
			 */
			if(showAddItem && patientCount < 8) {
				// Seven patients still get the add entry, while eight or more do not; both
				// branches set the same title.
				title = "更换就诊人";
				DialogItem item = new DialogItem("+ 新增就诊人", null, ITEM_TYPE.TYPE_ADD);
				items.add(item);
			} else {
				title = "更换就诊人";
			}
		}
		// An empty response also reaches this point, so every response opens the sheet, and an
		// empty one opens it with no entries.
		title = "更换就诊人";
		showDialog();
	}
	
	/**
	 * 发送获取就诊人信息请求
	 *
	 */
	public void requestPatients() {
		NetCon.getPatientList(activity,0, this, PatientListBean.class);
	}
	
	/**
	 * 获取PatientListBean对象
	 *
	 * @return
	 */
	public PatientListBean getPatientList() {
		// Returns null instead of an empty bean, so callers need only one null check.
		if(hasPatients()) {
			return patientListBean;
		} else return null;
	}
	
	/**
	 * 显示对话框
	 */
	public void showDialog() {
		// Each call builds a new sheet from the current items and title.
		dialog = new ActionSheetDialog(activity);
		dialog.builder();
		dialog.setTitle(title);
		for(final DialogItem item : items) {
			ActionSheetDialog.SheetItemColor color = ActionSheetDialog.SheetItemColor.ThemeColor;
			switch (item.itemType) {
			case TYPE_ALL:
				break;
			case TYPE_ADD:
				color = ActionSheetDialog.SheetItemColor.Blue;
				break;
			case TYPE_PATIENT:
				color = ActionSheetDialog.SheetItemColor.Black;
				break;
			}
			dialog.addSheetItem(item.text, color, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					  switch(item.itemType) {
					  case TYPE_ALL:
							activity.onPatientSelected(item.patient);
							if(changeListener != null) {
								changeListener.onPatientChanged(item.patient);
							}
							break;
					  /*
					   * 如果选择了“添加就诊人”
					   */
					  case TYPE_ADD:
						  	addTriggered = true;
							activity.startActivity(new Intent(activity, AddPatientActivity.class));
							break;
					  case TYPE_PATIENT:
							activity.onPatientSelected(item.patient);
							if(changeListener != null) {
								changeListener.onPatientChanged(item.patient);
							}
							break;
					  }
				}
			});
		}
		dialog.show();
	}
	
	/**
	 * 查询是否拥有就诊人
	 *
	 * @return
	 */
	public boolean hasPatients() {
		return patientListBean != null && patientListBean.getData() != null && patientListBean.getData() != null && patientListBean.getData().size() != 0;
	}
	
	@Override
	public void onSuccess(PatientListBean result, String msg) {
		// A null result leaves the earlier list and entries in place and opens no sheet; the
		// message is logged either way.
		if(result != null) {
			patientListBean = result;
			updateItems();
		}
		L.logDefaultDebug(msg);
	}


	@Override
	public void onFinish() {

	}

	@Override
	public void start() {

	}

	/**
	 * 强制指定当前就诊人
	 *
	 * @param selectedPatient
	 */
	public void setSelectedPatient(DataEntity selectedPatient) {
		// Null is ignored, so this only replaces the stored selection.
		if(selectedPatient != null) {
			this.selectedPatient = selectedPatient;
		}
		
	}
	public void setChangeListener(OnChangePatientListener listener) {
		this.changeListener = listener;
	}
}
