/*
 * Runs the form for applying for an electronic health card, either for the account holder or for a
 * child. init fills the views from userBean, sizes the banner image and attaches watchers for the
 * child fields. onClick, wired to six ids, switches tabs through isMyselfSelected, expands or
 * collapses the explanatory text while scrolling, opens the relation picker, and validates and
 * submits. The picker stores the tapped position in relationIndex and sets relationNum to the list
 * that matches userBean.isMan(); the child submission reads both to build a ChildBean. Submitting
 * opens the result screen when a stored flag shows real-name verification, and the verification
 * screen otherwise.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.pageinitdata.ChildBean;
import cn.pelvitia.ln12320.tools.DensityUtils;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.ScreenUtils;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.ClearEditText;

import com.gghl.view.ActionSheetDialog;

/**
 * 申领健康卡
 */
public class ApplyForHealCardActivity extends BaseActivity {

    /**
     * No extras are read; the screen takes nothing from the launching intent.
     */
    @Override
    public void getIntentData(Intent intent) {

    }

    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.btnBack)
    TextView btnBack;
    @InjectView(R.id.head)
    RelativeLayout head;
    @InjectView(R.id.my_child_ll)
    LinearLayout myChildLl;
    @InjectView(R.id.my_id_tv)
    TextView myIdTv;
    @InjectView(R.id.health_card_spread_iv)
    ImageView spreadWordIv;
    @InjectView(R.id.line_gap)
    View lineGap;
    @InjectView(R.id.test_tv)
    TextView testTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_healthy_card;
    }

    @InjectView(R.id.myself_tv)
    TextView myselfTv;
    @InjectView(R.id.my_child_tv)
    TextView myChildTv;
    @InjectView(R.id.order_tuielage_name_tv)
    TextView orderTuielageNameTv;
    @InjectView(R.id.order_tuielage_number_tv)
    TextView orderTuielageNumberTv;
    @InjectView(R.id.arrow_spreed_iv)
    ImageView wogoArrowSpreedIv;//箭头
    @InjectView(R.id.select_child_star_tv) TextView wogoSelectChildStarTv;
    @InjectView(R.id.select_ralation_with_child_rl) RelativeLayout woloSelectRalationWithChildRl;
    @InjectView(R.id.child_name_star_tv)
    TextView wogoChildNameStarTv;
    @InjectView(R.id.child_name_rl)
    RelativeLayout woloChildNameRl;
    @InjectView(R.id.child_mumber_star_tv)
    TextView wogoChildMumberStarTv;
    @InjectView(R.id.child_number_rl)
    RelativeLayout woloChildNumberRl;
    @InjectView(R.id.sumbit_tv)
    TextView sumbitTv;
    @InjectView(R.id.health_card_spread_tv)
    TextView healthCardSpreadTv;
    @InjectView(R.id.health_card_spread_word_tv)
    TextView healthCardSpreadWordTv;
    @InjectView(R.id.select_child_relation_result_tv)
    TextView selectChildRelationResultTv;

    @InjectView(R.id.myself_ll)
    LinearLayout myselfLl;

    @InjectView(R.id.myself_name_edt)
    View myselfEdt;
    private ActionSheetDialog relationDialog;


    @InjectView(R.id.select_child_id_edt)
    ClearEditText childIdEdt;
    @InjectView(R.id.select_child_name_edt)
    ClearEditText childNameEdt;
    private final int childTabIndex = 2;
    private final int myselfTabIndex = 1;


    private TextWatcher childTextWatcher;

    @InjectView(R.id.health_top_iv)
    ImageView topIv;
    @InjectView(R.id.health_sv)
    ScrollView scrollView;
    @InjectView(R.id.health_root)
    View healthRoot;

    /**
     * 0 means no relation chosen yet. Picker listeners store the tapped position here, and the
     * relation arrays are read at relationIndex - 1.
     */
    int relationIndex = 0;
    /**
     * Computed when the text expands and reused to scroll back by the same amount when it
     * collapses, so it must not change between those two clicks.
     */
    int spreadScrollHeight;


    /**
     * true selects the account-holder form. Both updateTabState and the submit branch read this
     * flag, so assign it before calling updateTabState.
     */
    boolean isMyselfSelected = true;

    private int startPosition = 0;
    private int stepSize = 1;


    @Override
    public void init() {
        // Runs first so that only the self form is visible at start. initMyselfName relies on
        // myselfEdt having been injected.
        updateTabState();
        initMyselfName();
        lineGap.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        orderTuielageNameTv.setText(userBean.getName());
        // The text shown is getIdNum passed through StringUtils.maskPhone, whatever the variable
        // name says; both views get the same masked value.
        String mobile = StringUtils.maskPhone(userBean.getIdNum());
        orderTuielageNumberTv.setText(mobile);
        myIdTv.setText(mobile);
        // Html.fromHtml turns the paragraph markup into styled text. The health_card_spread_ll
        // click shows and hides this view later.
        healthCardSpreadWordTv.setText(Html.fromHtml(" <div>" +
                "              <p  ><span>1.居民健康卡，是国家卫生信息化“3521工程”中提出的电子健康档案、电子病历和三级信息平台，为实现医疗卫生服务跨系统、跨机构、跨地域互联互通和信息共享，而提供给每个居民一张拥有动态管理就诊医疗服务的信息卡。意在一人一生一卡建档，可跨地域及医疗机构等服务和使用，有效的管理居民健康状态。</span></p>\n" +
                "              <p  ><span>2.响应卫计委电子一体化及国家环保政策，已暂停发放实体居民健康卡片，现核发电子健康卡，已拥有的实体健康卡可与电子健康卡享受同等待遇。您的电子健康卡同实体健康卡的医疗信息信息一致，医疗信息无遗漏。</span></p>" +
                "             <p><span>3.电子健康卡集社保卡、新农合一卡通、医疗机构就诊卡于一身，记录一个人一生的医疗信息。</span></p>" +
                "             <p><span>4.为了保证您的医疗数据安全和健康隐私，目前仅支持账号本人申领健康卡，即：一个健康通账号只能绑定或申领账号本人的电子健康卡，暂不支持多个就诊人的健康卡申领。后期会提供授权服务，支持多个就诊人的健康卡绑定及申领，以官网或系统通知为准。</span></p>" +
                "            </div>"));

        initTopImageSize();


        addChildTextWatchers();

    }


    /**
     * One watcher instance serves both child fields. Any change in either field re-checks both
     * stars, so it does not matter which field fired.
     */
    public void addChildTextWatchers() {

        childTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入为空时显示必填星号
                updateStarVisibility(childIdEdt, wogoChildMumberStarTv);
                updateStarVisibility(childNameEdt, wogoChildNameStarTv);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        childIdEdt.addTextChangedListener(childTextWatcher);
        childNameEdt.addTextChangedListener(childTextWatcher);

    }


    /**
     * The star appears when the trimmed text is empty and hides otherwise; input of spaces only
     * counts as empty and keeps the star visible.
     */
    private void updateStarVisibility(ClearEditText editText, TextView starTv) {
        String text = editText.getText().toString().trim();

        if (TextUtils.isEmpty(text)) {
            starTv.setVisibility(View.VISIBLE);

        } else {
            starTv.setVisibility(View.GONE);
        }
    }

    /**
     * Repaints both tabs from isMyselfSelected. The selected tab gets green_button_background,
     * white text and a check-mark prefix, the other tab gets btn_green_word and orange text, and
     * only the matching form, myselfLl or myChildLl, stays visible.
     */
    private void updateTabState() {
        if (isMyselfSelected) {
            // setBackground exists from API 16; older versions get the same drawable through
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                myselfTv.setBackground(getResources().getDrawable(R.drawable.green_button_background));
                myChildTv.setBackground(getResources().getDrawable(R.drawable.btn_green_word));
            } else {
                myselfTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_background));
                myChildTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green_word));
            }
            myselfTv.setTextColor(getResources().getColor(R.color.white_color));
            myselfTv.setText("√  我自己");

            myselfLl.setVisibility(View.VISIBLE);

            myChildTv.setTextColor(getResources().getColor(R.color.word_orange_color));
            myChildTv.setText("我的儿童");

            myChildLl.setVisibility(View.GONE);

        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                myChildTv.setBackground(getResources().getDrawable(R.drawable.green_button_background));
                myselfTv.setBackground(getResources().getDrawable(R.drawable.btn_green_word));
            } else {
                myChildTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_background));
                myselfTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green_word));
            }
            myChildTv.setTextColor(getResources().getColor(R.color.white_color));
            myChildTv.setText("√  我的儿童");
            myChildLl.setVisibility(View.VISIBLE);
            myselfTv.setTextColor(getResources().getColor(R.color.word_orange_color));
            myselfTv.setText("我自己");

            myselfLl.setVisibility(View.GONE);


        }
    }

    /**
     * Width is the screen width minus 80dp, and height is 3/10 of that width. Example: a 1080px
     * screen at density 3 gives 1080 - 240 = 840 wide and 840 * 3 / 10 = 252 high; integer
     * division drops any fraction.
     */
    private void initTopImageSize() {
        int screenWidth = ScreenUtils.getScreenWidth(this);

        ViewGroup.LayoutParams layoutParams = topIv.getLayoutParams();

        layoutParams.width = screenWidth - DensityUtils.dip2px(this, 80.0F);
        layoutParams.height = (layoutParams.width) * 3 / 10;
        topIv.setLayoutParams(layoutParams);

    }

    /**
     * The name field sits inside the myselfEdt container, so this needs injection done first. It
     * assigns myselfNameEditText, which the self submission reads, so it must run before any
     * submit click.
     */
    private void initMyselfName() {
        myselfNameEditText = ButterKnife.findById(myselfEdt, R.id.et);
        myselfNameEditText.setText(userBean.getName());
        TextView requierIcon = ButterKnife.findById(myselfEdt, R.id.tv);
        requierIcon.setVisibility(View.GONE);
        ButterKnife.<TextView>findById(myselfEdt, R.id.right_tv).setVisibility(View.VISIBLE);

        /** setSelection表示光标的位置，如下为移动到最后的位置。同理0表示最前方 */
        myselfNameEditText.setSelection(userBean.getName().length());

        ButterKnife.<TextView>findById(myselfEdt, R.id.padding_30).setVisibility(View.VISIBLE);
    }


    /**
     * Serves the six ids that the injector wires to this method; ids outside the switch do
     * nothing.
     */
    @Override
    @OnClick({R.id.btnBack,R.id.myself_tv, R.id.my_child_tv, R.id.health_card_spread_ll,R.id.select_ralation_with_child_rl,R.id.sumbit_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backHome();
                break;
            case R.id.myself_tv:
                isMyselfSelected = true;
                updateTabState();
                break;
            case R.id.my_child_tv:
                isMyselfSelected = false;
                updateTabState();
                break;
            case R.id.health_card_spread_ll:
                /**
                 * 如果已经展开，则收缩
                 */
                if (healthCardSpreadWordTv.getVisibility() == View.VISIBLE) {
                    healthCardSpreadWordTv.setVisibility(View.GONE);
                    spreadWordIv.setImageResource(R.drawable.health_unspread);
                    // Undoes the expand scroll using the stored offset. ScrollView clamps the
                    // position, so the view stops at the top when the offset is larger than the
                    // current scroll.
                    scrollView.scrollBy(0, -spreadScrollHeight);
                } else {//如果已经隐藏，则展开
                    healthCardSpreadWordTv.setVisibility(View.VISIBLE);
                    spreadWordIv.setImageResource(R.drawable.health_spread);

                    /**
                     * 展开后从底下自动滚动到文字宣传处
                     */
                    View contenView = scrollView.getChildAt(0);
                    // Example: content 2000px, status bar 60px, 45dp at density 2 = 90px, text
                    // 400px gives 2550. ScrollView.scrollTo clamps to the largest valid position,
                    // so a value past the end lands at the bottom.
                    spreadScrollHeight = contenView.getHeight() + DensityUtils.getStatusBarHeight(this) + DensityUtils.dip2px(this, 45.0F) + healthCardSpreadWordTv.getHeight();

                    // Posting moves the scroll to a later turn of the message queue instead of
                    // running it inside the click callback.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, spreadScrollHeight);
                        }
                    });


                }
                break;
            case R.id.select_ralation_with_child_rl://选择与儿童关系
                showRelationDialog();
                break;
            case R.id.sumbit_tv:
                /**
                 * 检验输入格式，如果ok就提交
                 */
                if (isMyselfSelected) {
                    // The self path checks only one thing: that the trimmed name is not empty.
                    if (TextUtils.isEmpty(myselfNameEditText.getText().toString().trim())) {
                        showToast("请填写你的证件号对应的姓名" );
                        return;
                    }
                    if (isRealNameVerified()) {//已经实名认证，直接跳转到实名申领结果界面
                        Intent startResultIntent = new Intent(this, VerificationResultActivity.class);
                        // The self path puts an empty string under "children", where the child
                        // path puts the ChildBean JSON under the same key.
                        startResultIntent.putExtra("children", "");

                        startActivity(startResultIntent);
                    } else {
                        startRealNameVerification(this, null, myselfNameEditText.getText().toString().trim(), 0, true);

                    }
                } else {
                    // A non-empty message means at least one check failed; only that single
                    // message is shown.
                    if (!TextUtils.isEmpty(getChildValidationMessage())) {
                        showToast(getChildValidationMessage());

                        return;
                    }
                    /**
                     * 检验成功，封装实体，去实名登记页
                     */
                    ChildBean childBean = new ChildBean(childNameEdt.getText().toString().trim(),
                            childIdEdt.getText().toString().trim(), relationNum[relationIndex - 1]
                            , UserUtils.getMainIndex(BaseApplication.getInstance()), userBean.getPhone());

                    //如果已经实名
                    if (isRealNameVerified()) {//已经实名认证，直接跳转到实名申领结果界面
                        Intent startResultIntent = new Intent(this, VerificationResultActivity.class);
                        startResultIntent.putExtra("children", GsonUtil.toJson(childBean));
                        startActivity(startResultIntent);
                    } else {//如果未实名，走个验证再到实名申领结果界面
                        // The child is passed as JSON. The name the next screen receives is the
                        // account holder's name; see startRealNameVerification.
                        startRealNameVerification(this, GsonUtil.toJson(childBean), userBean.getName(), 0, false);
                    }


                }

                break;

        }


    }

    /**
     * Reads the boolean "realState" from the private preferences file of the same name; an absent
     * key gives false, so the user is sent to verification.
     */
    public boolean isRealNameVerified() {
        SharedPreferences verifySp = getSharedPreferences("realState", 0);
        boolean realState = verifySp.getBoolean("realState", false);
        return realState;
    }

    /**
     * Sets these extras: "from" = index, the "mySelf" flag, "children" = child JSON or null on the
     * self path, and "myName" = the username argument.
     */
    public void startRealNameVerification(Context context, String childrenStr, String username, int index, boolean isMyself) {
        Intent intent = new Intent(context, RealNameVerificationActivity.class);
        intent.putExtra("from", index);
        intent.putExtra("mySelf", isMyself);
        intent.putExtra("children", childrenStr);
        intent.putExtra("myName", username);

        context.startActivity(intent);
    }

    /**
     * Checks run in the order relation, name, id, and each failure overwrites retStr, so the last
     * failure wins. With nothing filled in, the user sees the id message. An empty result means
     * all three checks passed.
     */
    private String getChildValidationMessage() {
        String retStr = "";
        if (relationIndex <= 0) {
            retStr = "请选择儿童关系";
        }
        String cName = childNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(cName)) {
            retStr = "请填写儿童姓名";
        }
        String cId = childIdEdt.getText().toString().trim();
        if (TextUtils.isEmpty(cId)) {
            retStr = "请填写身份证号";
        }

        return retStr;
    }


    /**
     * 弹出与儿童关系列表选择弹窗
     */
    public void showRelationDialog() {
        relationDialog = new ActionSheetDialog(this);
        relationDialog.builder();
        relationDialog.setTitle("选择与儿童的关系", R.dimen.px_28, R.color.color_333);
        if (userBean.isMan()) {
            relationNum = relationNumMan;
            addManRelationItems();
        } else {
            relationNum = relationNumWoMan;
            addWomanRelationItems();

        }

    }

    /**
     * Each listener receives which from the dialog and treats it as 1-based, showing the label at
     * which - 1. It also hides the relation star. The sheet is shown once all items have been
     * added.
     */
    public void addManRelationItems() {
        for (int i = 0; i < relationsMan.length; i++) {
            relationDialog.addSheetItem(relationsMan[i], ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            relationIndex = which;
                            selectChildRelationResultTv.setText(relationsMan[relationIndex - 1]);
                            selectChildRelationResultTv.setTextColor(getResources().getColor(R.color.color_333));
                            wogoSelectChildStarTv.setVisibility(View.GONE);

                        }
                    });

        }
        relationDialog.show();
    }

    /**
     * Mirrors the man list but uses the woman label array; relationNum was already set to
     * relationNumWoMan before this runs.
     */
    public void addWomanRelationItems() {
        for (int i = 0; i < relationsWoMan.length; i++) {
            relationDialog.addSheetItem(relationsWoMan[i], ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            relationIndex = which;
                            selectChildRelationResultTv.setText(relationsWoMan[relationIndex - 1]);
                            selectChildRelationResultTv.setTextColor(getResources().getColor(R.color.color_333));
                            wogoSelectChildStarTv.setVisibility(View.GONE);
                        }
                    });

        }
        relationDialog.show();
    }


    /**
     * Assigned in initMyselfName and read on the self submission; it is null until init has run.
     */
    ClearEditText myselfNameEditText;

}
