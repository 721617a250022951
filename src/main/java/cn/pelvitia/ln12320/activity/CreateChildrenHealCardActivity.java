/*
 * Collects a child's name, the child's ID number and the user's relation to the child, then
 * submits them to create a child card for the current user. init shows the user's name and masked
 * ID number and attaches one shared TextWatcher to both inputs. That watcher and the relation
 * sheet together keep emptyFieldCount, relationIndex and the confirm button's enabled state in
 * step. On confirm, checkInput validates the form, a ChildBean is built from the trimmed inputs
 * and the chosen relationNum entry, and submitChild sends it through NetCon. A success whose
 * message does not report the child as already added goes through handler, which posts the
 * ChildBean on EventBus and closes the screen.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.RealNameAuthedCreateCardBean;
import cn.pelvitia.ln12320.bean.pageinitdata.ChildBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.ClearEditText;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.loadDialog.LodDialogClass;

import com.gghl.view.ActionSheetDialog;

import de.greenrobot.event.EventBus;

public class CreateChildrenHealCardActivity extends BaseActivity {
	@InjectView(R.id.tvMainTitle)
	TextView tvMainTitle;
	@InjectView(R.id.btnBack)
	TextView btnBack;
	@InjectView(R.id.head)
	RelativeLayout head;
	@InjectView(R.id.order_tuielage_name_tv)
	TextView orderTuielageNameTv;
	@InjectView(R.id.order_tuielage_number_tv)
	TextView orderTuielageNumberTv;
	@InjectView(R.id.wogo_arrow_spreed_iv)
	ImageView wogoArrowSpreedIv;
	@InjectView(R.id.wogo_select_child_star_tv)
	TextView wogoSelectChildStarTv;
	@InjectView(R.id.wolo_select_ralation_with_child_rl)
	RelativeLayout woloSelectRalationWithChildRl;
	@InjectView(R.id.wogo_child_name_star_tv)
	TextView wogoChildNameStarTv;
	@InjectView(R.id.wolo_child_name_rl)
	RelativeLayout woloChildNameRl;
	@InjectView(R.id.wogo_child_mumber_star_tv)
	TextView wogoChildMumberStarTv;
	@InjectView(R.id.wolo_child_number_rl)
	RelativeLayout woloChildNumberRl;
	@InjectView(R.id.wolo_child_confirm_tv)
	TextView woloChildConfirmTv;
	@InjectView(R.id.wogo_unAdded_ll)
	LinearLayout wogoUnAddedLl;
	@InjectView(R.id.select_child_id_edt)
	ClearEditText childIdEdt;
	@InjectView(R.id.select_child_name_edt)
	ClearEditText childNameEdt;
	@InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
	@InjectView(R.id.select_child_relation_result_tv)
	TextView selectChildRelationResultTv;
	private TextWatcher textWatcher;
	private ActionSheetDialog actionSheetDialog;
	final int defaultRelationIndex=2;
	ChildBean childBean=null;
	/**
	 * 0 means no relation has been picked. After a pick it holds the sheet item's 1-based
	 * position, so it always sits one above the matching array index.
	 */
	int relationIndex=0;

	/**
	 * The no-arg constructor binds this Handler to the looper of the thread that constructs the
	 * activity, so the network callback reaches EventBus and finish through that thread. Only a
	 * message with what 0 and a non-null ChildBean posts and finishes; any other message is
	 * ignored.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==0) {
				// This local childBean shadows the field of the same name, so the field is left
				// unchanged.
				final ChildBean childBean=(ChildBean)msg.obj;
				if (childBean!=null) {
					EventBus.getDefault().post(childBean);
					finish();
				}
			}
		}
	};

	/**
	 * Goes up when an edit starts on an empty field and down when an edit leaves a field empty.
	 * The confirm button is enabled when it reaches 2 while a relation is picked, or when a
	 * relation is picked while it is 2.
	 */
	private int emptyFieldCount=0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_wogo_add_child;
	}

	@Override
	public void getIntentData(Intent intent) {
		// Only when isAdded is true does myName replace the name on userBean, and that name is
		// what fillUserInfo displays. Without the flag the stored name is kept.
		boolean isAdded=intent.getBooleanExtra("isAdded", false);
		if (isAdded) {
			String myName = intent.getStringExtra("myName");
			userBean.setName(myName);
		}
	}

	@Override
	public void init() {
		// When the user is not logged in, this only launches LoginActivity. This activity does not
		// finish, and fillUserInfo and the watchers still run with whatever userBean holds.
		if (!UserUtils.isLoggedIn(this)) {
			startActivity(new Intent(CreateChildrenHealCardActivity.this,LoginActivity.class));
		}
		fillUserInfo();
		setupTextWatchers();
	}

	/**
	 * All three checks run and each one overwrites checkMsg, so the last failing check wins. With
	 * no relation, an empty name and an empty ID, the result is the ID message. An empty string
	 * means every check passed.
	 */
	private String checkInput(){
		String checkMsg="";
		if (relationIndex<=0) {
			checkMsg="请选择儿童关系";
		}
		if (TextUtils.isEmpty(childNameEdt.getText().toString().trim())) {
			checkMsg="请填写儿童姓名";
		}
		if (TextUtils.isEmpty(childIdEdt.getText().toString().trim())) {
			checkMsg="请填写身份证号";
		}
		return checkMsg;
	}

	private void fillUserInfo(){
		orderTuielageNameTv.setText(userBean.getName());
		// The ID number is masked with StringUtils.maskPhone before it is displayed; the name is
		// shown unchanged.
		String idnum=StringUtils.maskPhone(userBean.getIdNum());
		orderTuielageNumberTv.setText(idnum);
	}
	@Override
	@OnClick({R.id.btnBack,R.id.wolo_child_confirm_tv,R.id.wolo_select_ralation_with_child_rl})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.wolo_select_ralation_with_child_rl:
			showRelationDialog();
			break;
		case R.id.wolo_child_confirm_tv:
			// checkInput is evaluated a second time to get the toast text. It reads only the two
			// inputs and relationIndex, so both calls return the same message.
			if (!TextUtils.isEmpty(checkInput())) {
				showToast(checkInput());
				return;
			}
			// relationIndex is at least 1 here because checkInput rejects 0. So picked item 1 maps
			// to relationNum[0]. relationNum was chosen by showRelationDialog for the user's
			// gender when the sheet was opened.
			submitChild(new ChildBean(childNameEdt.getText().toString().trim(), childIdEdt.getText().toString().trim(), 
					relationNum[relationIndex-1], userBean.getMainIndex(), userBean.getPhone()));
			break;

		default:
			break;
		}
	}

	/**
	 * One watcher instance serves both fields, so it cannot tell which field changed. It counts
	 * transitions from empty and back to empty across the two fields together.
	 */
	public void setupTextWatchers(){
		textWatcher=new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trace from both fields empty with the count at 0. The first ID character raises
				// the count to 1 in beforeTextChanged. The first name character raises it to 2,
				// and the button is enabled if a relation is already picked. Deleting the last
				// name character leaves s empty here, which drops the count to 1 and disables the
				// button. Both stars are refreshed on every change.
				if (TextUtils.isEmpty(s)) {
					emptyFieldCount--;
					woloChildConfirmTv.setBackgroundResource(R.drawable.gray_button_background);
					woloChildConfirmTv.setEnabled(false);
				}
				updateStarVisibility(childIdEdt, wogoChildMumberStarTv);
				updateStarVisibility(childNameEdt, wogoChildNameStarTv);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// s is the text before the edit, so this branch runs only when a field that was
				// empty receives a change. Later keystrokes in a field that already has text leave
				// the count alone.
				if (TextUtils.isEmpty(s)) {
					emptyFieldCount++;
					// Enabling needs both a count of 2 and a picked relation. When the relation is
					// picked afterwards, the sheet item callback makes the same count check.
					if (emptyFieldCount==2&&relationIndex>0) {
						woloChildConfirmTv.setBackgroundResource(R.drawable.btn_click);
						woloChildConfirmTv.setEnabled(true);
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		childIdEdt.addTextChangedListener(textWatcher);
		childNameEdt.addTextChangedListener(textWatcher);
	}

	/**
	 * A new ActionSheetDialog is built on every tap of the relation row. relationNum is switched
	 * to the gender's table before the items are added, so it matches the labels last offered.
	 */
	public void showRelationDialog(){
		actionSheetDialog= new ActionSheetDialog(this);
		actionSheetDialog.builder();
		actionSheetDialog.setTitle("选择与儿童的关系", R.dimen.px_28_sp, R.color.color_333);
		if (userBean.isMan()) {
			relationNum=relationNumMan;
			addManRelationItems();
		}else {
			relationNum=relationNumWoMan;
			addWomanRelationItems();
		}
	}

	/**
	 * Adds one sheet item per label in relationsMan and then shows the sheet; the woman version
	 * differs only in its label array.
	 */
	public void addManRelationItems(){
		for(int i=0;i<relationsMan.length;i++) {
			actionSheetDialog.addSheetItem(relationsMan[i],ActionSheetDialog.SheetItemColor.Blue, 
					new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					// which is stored as is and read as 1-based: picking the first item gives
					// relationIndex 1 and the label relationsMan[0]. The relation star is then
					// hidden, and the button is enabled if both fields have been filled (count 2).
					relationIndex=which;
					selectChildRelationResultTv.setText(relationsMan[relationIndex-1]);
					selectChildRelationResultTv.setTextColor(getResources().getColor(R.color.color_333));
					wogoSelectChildStarTv.setVisibility(View.GONE);
					if (emptyFieldCount==2) {
						woloChildConfirmTv.setBackgroundResource(R.drawable.btn_click);
						woloChildConfirmTv.setEnabled(true);
					}
				}
			});
		}
		actionSheetDialog.show();
	}

	public void addWomanRelationItems(){
		for(int i=0;i<relationsWoMan.length;i++) {
			actionSheetDialog.addSheetItem(relationsWoMan[i],ActionSheetDialog.SheetItemColor.Blue, 
					new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					// Same 1-based handling as the man list, with labels read from relationsWoMan.
					relationIndex=which;
					selectChildRelationResultTv.setText(relationsWoMan[relationIndex-1]);
					selectChildRelationResultTv.setTextColor(getResources().getColor(R.color.color_333));
					wogoSelectChildStarTv.setVisibility(View.GONE);
					if (emptyFieldCount==2) {
						woloChildConfirmTv.setBackgroundResource(R.drawable.btn_click);
						woloChildConfirmTv.setEnabled(true);
					}
				}
			});
		}
		actionSheetDialog.show();
	}

	/**
	 * Shows the required-field star beside a field while its trimmed text is empty, so input that
	 * is only whitespace still shows the star.
	 */
	private void updateStarVisibility(ClearEditText uiInputKey, TextView tvStarLine) {
		if (TextUtils.isEmpty(uiInputKey.getText().toString().trim())) {
			tvStarLine.setVisibility(View.VISIBLE);
		}else {
			tvStarLine.setVisibility(View.GONE);
		}
	}

	/**
	 * The loading dialog opens before the request and is closed in both onSuccess and onFinish.
	 * The request sends the user's phone with the ChildBean as JSON, and the response is parsed as
	 * RealNameAuthedCreateCardBean.
	 */
	private void submitChild(final ChildBean childBean){
		LodDialogClass.showDialog(CreateChildrenHealCardActivity.this);		
		NetCon.createChildCard(CreateChildrenHealCardActivity.this, 
				userBean.getPhone(),GsonUtil.toJson(childBean), 
				new DataCallBack<RealNameAuthedCreateCardBean>() {
					@Override
					public void start() {
					}
					@Override
					public void onSuccess(RealNameAuthedCreateCardBean data,String message) {
						LodDialogClass.closeDialog(CreateChildrenHealCardActivity.this);
						// When the server message contains the already-added text, the activity
						// stays open. Otherwise the ChildBean goes to handler, which posts it and
						// finishes. The message is shown as a toast in both cases.
						if (!data.getMessage().contains("已添加")) {
							Message msg=new Message();
							msg.what=0;
							msg.obj=childBean;
							handler.sendMessage(msg);
						}
						showToast(data.getMessage());
					}
					@Override
					public void onFinish() {
						LodDialogClass.closeDialog(CreateChildrenHealCardActivity.this);		
					}
				}, RealNameAuthedCreateCardBean.class);
	}





}
