/*
 * Lets a logged-in guardian pick or register a child, then opens a web page whose URL the server
 * issues for that child. init reads the stored main index: if it is non-blank the children list is
 * fetched and the picker or the add-child form is shown, otherwise the form is shown. Submitting
 * the form checks identity, then either creates a health card and requests the URL, or moves to
 * real-name verification. The sheets write 1-based positions that the confirm handlers turn into
 * indexes by subtracting one.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.BaseBean;
import cn.pelvitia.ln12320.bean.HealthcardUserInfoBean;
import cn.pelvitia.ln12320.bean.RealNameAuthedCreateCardBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.bean.pageinitdata.ChildBean;
import cn.pelvitia.ln12320.bean.pageinitdata.WogoUrlBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.ClearEditText;
import cn.pelvitia.ln12320.view.MultiStateView;

import com.gghl.view.ActionSheetDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WogouOrderActivity extends BaseActivity{

    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.btnBack)
    TextView btnBack;
    @InjectView(R.id.order_tuielage_name_tv)
    TextView orderTuielageNameTv;
    @InjectView(R.id.order_tuielage_number_tv)
    TextView orderTuielageNumberTv;
    @InjectView(R.id.preNet_ll)
    LinearLayout preNetLl;
    @InjectView(R.id.wogo_arrow_spreed_iv)
    ImageView wogoArrowSpreedIv;
    /**
     * childStarTv and wogoSelectChildStarTv are bound to the same view id, and so are the next two
     * pairs of star fields. The methods below use the wogo-prefixed names.
     */
    @InjectView(R.id.wogo_select_child_star_tv)
    TextView childStarTv;
    @InjectView(R.id.wogo_select_child_star_tv)
    TextView wogoSelectChildStarTv;
    @InjectView(R.id.wolo_select_ralation_with_child_rl)
    RelativeLayout woloSelectRalationWithChildRl;
    @InjectView(R.id.wogo_child_name_star_tv)
    TextView nameStarTv;
    @InjectView(R.id.wogo_child_name_star_tv)
    TextView wogoChildNameStarTv;
    @InjectView(R.id.wolo_child_name_rl)
    RelativeLayout woloChildNameRl;
    @InjectView(R.id.wogo_child_mumber_star_tv)
    TextView numberStarTv;
    @InjectView(R.id.wogo_child_mumber_star_tv)
    TextView wogoChildMumberStarTv;
    @InjectView(R.id.wolo_child_number_rl)
    RelativeLayout woloChildNumberRl;
    @InjectView(R.id.wolo_child_confirm_tv)
    TextView woloChildConfirmTv;
    @InjectView(R.id.wogo_unAdded_ll)
    LinearLayout wogoUnAddedLl;
    @InjectView(R.id.wogo_select_child_arrow_spreed_iv)
    ImageView wogoSelectChildArrowSpreedIv;
    @InjectView(R.id.wolo_select_child_rl)
    RelativeLayout woloSelectChildRl;
    @InjectView(R.id.wolo_added_child_confirm_tv)
    TextView woloAddedChildConfirmTv;
    @InjectView(R.id.wogo_added_ll)
    LinearLayout wogoAddedLl;
    @InjectView(R.id.head)
    RelativeLayout head;
    @InjectView(R.id.add_my_child_tv)
    View addMyChildTv;
    @InjectView(R.id.select_child_id_edt)
    ClearEditText childIdEdt;
    @InjectView(R.id.select_child_name_edt)
    ClearEditText childNameEdt;
    @InjectView(R.id.select_child_relation_tv)
    TextView selectRelationTv;
    @InjectView(R.id.select_addedChild_tv)
    TextView selectAddedChildTv;
    //还没有添加儿童
    @InjectView(R.id.add_my_child_whole_tv)
    View addChildWholeView;
    Context context;

    /**
     * Filled by loadChildren from the server response. It is null until then, which makes
     * onEventMainThread and showChildSheet return early. Entries are read with selectedChildIndex
     * - 1.
     */
    List<HealthcardUserInfoBean.DataBean.ChildrenListBean> childrenList;

    /**
     * True when the stored main index is non-blank. It decides whether a checked child goes
     * straight to card creation or to the real-name screens.
     */
    private boolean hasChildren;
    private ActionSheetDialog sheetDialog;
    private final int mode = 2;
    /**
     * 1-based position of the chosen relation, set by the relation sheet. Here 0 means none
     * chosen, which getInputError rejects, so relationNum[relationIndex - 1] is only reached with
     * an index of 0 or more.
     */
    int relationIndex = 0;
    /**
     * 1-based position in childrenList. Starting at 1 matches showAddedChild, which displays the
     * first child, so confirming without opening the picker sends childrenList.get(0).
     */
    int selectedChildIndex = 1;
    /**
     * Read once when the activity object is built. The guardian name, ID number, phone, main index
     * and sex used throughout all come from this value.
     */
    Users.DataEntity user = UserUtils.getUser(this);
    private TextWatcher nameWatcher;
    /**
     * One counter shared by both form fields through a single watcher; bindTextWatchers explains
     * how it moves.
     */
    private int emptyInputCount = 0;
    /**
     * Stored main index from UserUtils. It is the key for the children lookup and the source of
     * hasChildren.
     */
    private String idCard;

    /**
     * Returns an empty string when the form is complete. Each check overwrites the previous tip,
     * so when several fields are missing the last failing check wins: a missing ID number beats a
     * missing name, which beats a missing relation. For example, no relation and an empty name
     * give the name tip.
     */
    private String getInputError() {
        String errorTip = "";
        if (relationIndex <= 0) {
            errorTip = "请选择儿童关系";
        }
        if (TextUtils.isEmpty(childNameEdt.getText().toString().trim())) {
            errorTip = "请填写儿童姓名";
        }
        if (TextUtils.isEmpty(childIdEdt.getText().toString().trim())) {
            errorTip = "请填写身份证号";
        }
        return errorTip;
    }

    private void submitChildInfo() {
        // Shows loading, then sends the guardian ID, child ID, relation code and child name in one
        // check. relationNum must already hold the array picked in showRelationSheet, the place
        // where it is assigned.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //关联儿童
        NetCon.checkIdentity(this, user.getIdNum(), childIdEdt.getText().toString().trim(),
                relationNum[relationIndex - 1], childNameEdt.getText().toString().trim(),
                new DataCallBack<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean data, String message) {
                        // Builds the child from the current field contents plus the guardian's
                        // main index and phone. Both branches pass this bean on.
                        ChildBean childBean = new ChildBean(childNameEdt.getText().toString().trim(), childIdEdt.getText().toString().trim(), relationNum[relationIndex - 1], user.getMainIndex(), user.getPhone());
                        // With a stored main index the card is created directly. Without one the
                        // flow goes through the real-name screens first.
                        if (hasChildren) {
                            //创建儿童健康卡
                            createRealNameCard(childBean);
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            // The saved real-name flag picks the screen. If it is set, the result
                            // screen opens with the child JSON; if not, verification starts with
                            // from = 1 and mySelf = false.
                            if (isRealNameAuthed()) {//已实名认证，认证结果申请结果
                                Intent buyInsuranceIntent = new Intent(WogouOrderActivity.this, VerificationResultActivity.class);
                                buyInsuranceIntent.putExtra("children", GsonUtil.toJson(childBean));
                                startActivity(buyInsuranceIntent);
                            } else {
                                startRealNameVerification(context, GsonUtil.toJson(childBean), user.getName(), 1, false);
                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                        // Switches back to content when the check finishes, leaving the form
                        // usable for another try.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void start() {

                    }
                }, HealthcardUserInfoBean.class);

    }

    /**
     * 隐藏其他布局
     */
    private void showAddChildForm() {
        // Shows only the add-child entry view. The form itself (wogoUnAddedLl) stays hidden until
        // add_my_child_tv is tapped.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        preNetLl.setVisibility(View.GONE);
        addChildWholeView.setVisibility(View.VISIBLE);

        wogoUnAddedLl.setVisibility(View.GONE);
        wogoAddedLl.setVisibility(View.GONE);
    }

    /**
     * 隐藏其他布局
     */
    private void showAddedChild() {

        // Preselects the first child, matching the initial selectedChildIndex of 1. This is
        // reached only from loadChildren when the list is non-empty.
        selectAddedChildTv.setText(childrenList.get(0).getName());
        selectAddedChildTv.setTextColor(getResources().getColor(R.color.color_333));

        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        preNetLl.setVisibility(View.GONE);

        wogoUnAddedLl.setVisibility(View.GONE);
        addChildWholeView.setVisibility(View.GONE);

        wogoAddedLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handlerGetDataFail() {
        // After the base failure handling, sends the children request again.
        super.handlerGetDataFail();
        loadChildren();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wogo_close_order;
    }

    @Override
    public void getIntentData(Intent intent) {
    }

    @Override
    public void init() {
        context = this;

        // Login is only started here, and init carries on with whatever user data is stored.
        if (!UserUtils.isLoggedIn(this)) {
            startActivity(new Intent(this, LoginActivity.class));
        }

        // Registering is what lets onEventMainThread receive ChildBean events.
        EventBus.getDefault().register(this);

        idCard = UserUtils.getMainIndex(BaseApplication.getInstance());
        hasChildren = !StringUtils.isBlank(idCard);

        if (hasChildren) {
            loadChildren();
        } else {
            showAddChildForm();
        }

        orderTuielageNameTv.setText(user.getName());
        // The guardian's ID number is masked through maskPhone before it is displayed.
        orderTuielageNumberTv.setText(StringUtils.maskPhone(user.getIdNum()));

        bindTextWatchers();

    }

    @OnClick({R.id.add_my_child_tv, R.id.wolo_child_confirm_tv, R.id.wolo_select_ralation_with_child_rl, R.id.wolo_select_child_rl, R.id.wolo_added_child_confirm_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_my_child_tv:
                addChildWholeView.setVisibility(View.GONE);

                wogoUnAddedLl.setVisibility(View.VISIBLE);
                break;
            case R.id.wolo_child_confirm_tv:
                // getInputError runs a second time to get the toast text; both calls read the same
                // fields, so they agree.
                if (!TextUtils.isEmpty(getInputError())) {
                    showToast(getInputError());
                    return;
                }
                submitChildInfo();
                break;
            case R.id.wolo_select_ralation_with_child_rl://选择与儿童关系
                showRelationSheet();
                break;
            case R.id.wolo_select_child_rl:
                showChildSheet();
                break;
            case R.id.wolo_added_child_confirm_tv:

                // The chosen child is read at selectedChildIndex - 1; with index 2, the second
                // entry is sent. Only its name, ID card and main index are copied into the bean.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

                HealthcardUserInfoBean.DataBean.ChildrenListBean childSource = childrenList.get(selectedChildIndex - 1);
                ChildBean bean = new ChildBean(childSource.getName(), childSource.getIdCard(), childSource.getMainIndex());

                requestWogoUrl(bean);

                break;
            default:
                break;
        }
    }

    /**
     * Merges a child posted on the event bus. Any entry with the same ID card is removed, the new
     * one is appended, and it becomes the selection. With three children and a match at position
     * 1, the list drops to two, the new child becomes the third, and selectedChildIndex becomes 3,
     * so get(2) is that child.
     */
    public void onEventMainThread(ChildBean childBean) {
        if (null == childrenList) {
            return;
        }
        HealthcardUserInfoBean.DataBean.ChildrenListBean childBeanX = new HealthcardUserInfoBean.DataBean.ChildrenListBean();
        int same = -1;
        for (int i = 0; i < childrenList.size(); i++) {
            if (childrenList.get(i).getIdCard().equals(childBean.getIdCard())) {
                same = i;
                break;

            }
        }
        if (same > -1) {
            childrenList.remove(same);
        }
        // The picker labels show noEnIdCard, so the masked ID is stored there and the plain one in
        // idCard.
        childBeanX.setNoEnIdCard(StringUtils.maskPhone(childBean.getIdCard()));
        childBeanX.setName(childBean.getName());
        childBeanX.setIdCard(childBean.getIdCard());

        childrenList.add(childBeanX);
        selectAddedChildTv.setText(childBean.getName());
        selectAddedChildTv.setTextColor(getResources().getColor(R.color.color_333));
        selectedChildIndex = childrenList.size();
    }

    private void loadChildren() {
        NetCon.getHealthCardUserInfo(this, idCard, new DataCallBack<HealthcardUserInfoBean>() {

            @Override
            public void onSuccess(HealthcardUserInfoBean bean1, String message) {
                // Any reply clears the loading state. A missing body or empty list falls back to
                // the add-child form, and a non-empty list shows the picker.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                //已绑卡
                if (null == bean1 || null == bean1.getData()) {
                    showAddChildForm();
                    return;
                }
                childrenList = bean1.getData().getChildrenList();
                if (null == childrenList || childrenList.size() <= 0) {
                    //显示添加儿童表单
                    showAddChildForm();
                } else {
                    showAddedChild();
                }
            }

            @Override
            public void onFinish() {
                showGetDataFail(multiStateView);
            }

            @Override
            public void start() {

            }
        }, HealthcardUserInfoBean.class);

    }

    public boolean isRealNameAuthed() {
        // Returns false when the flag has never been saved.
        SharedPreferences sf = getSharedPreferences("realState", MODE_PRIVATE);
        return sf.getBoolean("realState", false);
    }


    public void bindTextWatchers() {
        // Both fields share this one watcher, so the counter and the button state combine edits
        // from both.
        nameWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text before the edit, so an empty s means the field
                // is getting its first content. Typing in the ID field takes the count to 1, then
                // typing in the name field takes it to 2, which enables the confirm button if a
                // relation is already chosen.
                if (TextUtils.isEmpty(s)) {
                    emptyInputCount++;

                    if (emptyInputCount == 2) {
                        if (relationIndex > 0) {
                            woloChildConfirmTv.setBackgroundResource(R.drawable.btn_click);
                            woloChildConfirmTv.setEnabled(true);
                        }
                    }

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty s after the edit means the field was just cleared. The count drops and
                // the button is disabled until the count climbs back to 2. The star markers are
                // refreshed after every edit.
                if (TextUtils.isEmpty(s)) {
                    emptyInputCount--;
                    woloChildConfirmTv.setBackgroundResource(R.drawable.gray_button_background);
                    woloChildConfirmTv.setEnabled(false);
                }
                updateStarVisibility(childIdEdt, wogoChildMumberStarTv);
                updateStarVisibility(childNameEdt, wogoChildNameStarTv);

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };

        childIdEdt.addTextChangedListener(nameWatcher);
        childNameEdt.addTextChangedListener(nameWatcher);

    }

    public void showChildSheet() {
        // A new dialog is built on each call. The title is set before the null check, so with no
        // loaded list the dialog is never shown.
        sheetDialog = new ActionSheetDialog(context);
        sheetDialog.builder();

        sheetDialog.setTitle("选择预约儿童", R.dimen.px_28_sp, R.color.color_333);

        if (null == childrenList) {
            return;
        }
        for (int i = 0; i < childrenList.size(); i++) {

            final HealthcardUserInfoBean.DataBean.ChildrenListBean child = childrenList.get(i);
            // Click positions are treated as 1-based: each is stored in selectedChildIndex, and
            // size + 1 is taken as the trailing add entry. The label comes from the captured
            // child, so the text shown matches the row that was tapped.
            sheetDialog.addSheetItem(child.getName() + " （" + child.getNoEnIdCard() + ")", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int i) {
                    selectedChildIndex = i;

                    if (i == childrenList.size() + 1) {
                        //创建儿童
                        startJump(CreateChildrenHealCardActivity.class);
                    } else {
                        selectAddedChildTv.setText(child.getName());
                        selectAddedChildTv.setTextColor(getResources().getColor(R.color.color_333));
                    }
                }
            });
        }

        // The add entry appears only while fewer than five children are listed. Its position is
        // size + 1, and both listeners send that position to CreateChildrenHealCardActivity.
        if (childrenList != null && childrenList.size() < 5) {
            sheetDialog.addSheetItem("添加我的儿童", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int i) {
                    // Tapping the add entry keeps the current selection. Any other position
                    // updates the selection and shows childrenList.get(i - 1).
                    if (i != childrenList.size() + 1) {
                        selectedChildIndex = i;
                    }
                    if (i == childrenList.size() + 1) {

                        //创建儿童
                        startJump(CreateChildrenHealCardActivity.class);
                    } else {
                        //更新Ui
                        selectAddedChildTv.setText(childrenList.get(i - 1).getName());
                        selectAddedChildTv.setTextColor(getResources().getColor(R.color.color_333));

                    }
                }
            });
        }


        sheetDialog.show();

    }

    public void showRelationSheet() {

        sheetDialog = new ActionSheetDialog(context);
        sheetDialog.builder();

        sheetDialog.setTitle("选择与儿童的关系", R.dimen.px_28, R.color.color_333);

        // The relation codes follow the user's sex: relationNum is switched to the matching array
        // here, and submitChildInfo later reads it at relationIndex - 1.
        if (user.isMan()) {
            relationNum = relationNumMan;
            showManRelations();
        } else {
            relationNum = relationNumWoMan;
            showWomanRelations();
        }

    }

    public void showManRelations() {
        for (int i = 0; i < relationsMan.length; i++) {
            sheetDialog.addSheetItem(relationsMan[i], ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int i) {
                    // The click index is 1-based, so relationsMan[i - 1] is the label and
                    // relationNum[i - 1] is the code sent on submit. Hiding the star marks the
                    // relation as filled.
                    relationIndex = i;
                    selectRelationTv.setText(relationsMan[relationIndex - 1]);
                    selectRelationTv.setTextColor(getResources().getColor(R.color.color_333));
                    wogoSelectChildStarTv.setVisibility(View.GONE);
                }
            });
        }
        sheetDialog.show();
    }

    public void showWomanRelations() {
        for (int i = 0; i < relationsWoMan.length; i++) {
            sheetDialog.addSheetItem(relationsWoMan[i], ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int i) {
                    // Same 1-based mapping as the men's list, using relationsWoMan for the label.
                    relationIndex = i;
                    selectRelationTv.setText(relationsWoMan[relationIndex - 1]);
                    selectRelationTv.setTextColor(getResources().getColor(R.color.color_333));
                    wogoSelectChildStarTv.setVisibility(View.GONE);

                }
            });
        }
        sheetDialog.show();
    }


    private void requestWogoUrl(final ChildBean childBean) {

        // The guardian values come from the stored user and the child values from the bean. Both
        // ID type entries carry the fixed code "01".
        Map<String, String> parameters = new HashMap<>();
        parameters.put("childIdCard", childBean.getIdCard());
        parameters.put("childIdType", "01");
        parameters.put("childName", childBean.getName());
        parameters.put("guardianPhone", user.getPhone());
        parameters.put("guardianIdcard", user.getIdNum());
        parameters.put("guardianIdType", "01");

        NetCon.createWogoUrl(this, parameters, new DataCallBack<WogoUrlBean>() {


            @Override
            public void onSuccess(WogoUrlBean bean, String message) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                // Opens the returned URL in WoGoWebActivity with no title, then finishes this
                // screen so that going back skips it.
                startWoGoWeb(WogouOrderActivity.this, null, bean.getData().getUrl(), true);

                finish();


            }

            @Override
            public void start() {

            }

            @Override
            public void onFinish() {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            }

        }, WogoUrlBean.class);


    }


    /**
     * 更新五角星显示
     */
    private void updateStarVisibility(ClearEditText edt, TextView statView) {

        // Shows the star while the trimmed text is empty, so a field holding only spaces still
        // counts as unfilled.
        if (TextUtils.isEmpty(edt.getText().toString().trim())) {
            statView.setVisibility(View.VISIBLE);
        } else {
            statView.setVisibility(View.GONE);
        }
    }

    /**
     * 实名认证
     *
     * @param context
     * @param children 儿童信息
     * @param name     监护人姓名
     * @param from     跳转实名认证请求码
     * @param mySelf   是否是本人
     */
    public void startRealNameVerification(Context context, String children, String name, int from, boolean mySelf) {
        // The child travels as the JSON string made by GsonUtil, and myName is taken from the
        // stored user.
        Intent realNameVer = new Intent(context, RealNameVerificationActivity.class);
        realNameVer.putExtra("from", from);
        realNameVer.putExtra("mySelf", mySelf);
        realNameVer.putExtra("children", children);
        realNameVer.putExtra("myName", user.getName());
        context.startActivity(realNameVer);

    }

    @OnClick(R.id.btnBack)
    void clickback() {


        // Leaving goes through backHome.
        backHome();
    }

    private void createRealNameCard(final ChildBean childBean) {
        // Sends the guardian phone and the child as JSON. A successful card creation goes straight
        // on to requestWogoUrl for the same child.
        NetCon.createHealthCard(this,
                user.getPhone(), GsonUtil.toJson(childBean),
                new DataCallBack<RealNameAuthedCreateCardBean>() {
                    @Override
                    public void onSuccess(RealNameAuthedCreateCardBean data, String message) {
                        if (childBean != null) {
                            requestWogoUrl(childBean);
                        }
                    }


                    @Override
                    public void onFinish() {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                    }

                    @Override
                    public void start() {
                    }
                }, RealNameAuthedCreateCardBean.class);
    }

    public void startWoGoWeb(Context context, String title, String url, boolean showTitle) {
        // title may be null, as requestWogoUrl passes it. url and showTitle are sent exactly as
        // given.
        Intent wogoWeb = new Intent(context, WoGoWebActivity.class);
        wogoWeb.putExtra("title", title);
        wogoWeb.putExtra("url", url);
        wogoWeb.putExtra("showTitle", showTitle);
        context.startActivity(wogoWeb);

    }


}
