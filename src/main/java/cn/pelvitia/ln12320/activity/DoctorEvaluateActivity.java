/*
 * Lets the user rate a visit on four aspects and submit the ratings with a comment that is
 * optional or required. init sets up each rating row and a character counter for the comment box,
 * then requests doctor details for the record id taken from the launching intent. Each rating
 * change updates shared score and rated fields, which drive comment visibility and whether the
 * commit button is enabled. clickCommit validates the same state, and submitEvaluation sends it
 * once doctor details have loaded. Leaving by the on-screen back button or the back key asks for
 * confirmation first.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.DoctorEvaluateBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.NewMaterialDialogUtils;
import cn.pelvitia.ln12320.view.RatingBarView;

public class DoctorEvaluateActivity extends BaseActivity {
    @InjectView(R.id.environmentalLayout)
    View environmentalLayout;
    @InjectView(R.id.doctorEvaluationLayout)
    View doctorEvaluationLayout;
    @InjectView(R.id.serviceLayout) View serviceLayout;
    @InjectView(R.id.responsibilityLayout)
    View responsibilityLayout;
    @InjectView(R.id.et) EditText et;
    @InjectView(R.id.tv_progroess) TextView tv_progroess;
    @InjectView(R.id.tv_result)    TextView tv_result;
    @InjectView(R.id.tv_total)     TextView tv_total;
    @InjectView(R.id.ivHead)
    ImageView ivHead;
    @InjectView(R.id.tv_docName)
    TextView tv_docName;
    @InjectView(R.id.tv_docDep)
    TextView tv_docDep;
    @InjectView(R.id.tv_docTime)
    TextView tv_docTime;
    @InjectView(R.id.commentLayout)
    View commentLayout;
    @InjectView(R.id.tv_tip)
    TextView tv_tip;
    @InjectView(R.id.btnCommit)
    TextView btnCommit;
    @InjectView(R.id.check)
    CheckBox check;
    /**
     * Read from the "rid" extra in getIntentData, and used both to fetch doctor details and in the
     * submitted comment.
     */
    private String recordId;
    /**
     * Stays null until loadDoctorInfo succeeds with non-null data; submitEvaluation will not send
     * while it is null.
     */
    private DoctorEvaluateBean doctorBean;
    /**
     * Keys passed to setupRatingItem so the shared listener knows which score and flag to update;
     * being constant strings lets them serve as switch case labels.
     */
    private final String facilitiesKey = "facilities"; //环境雅静、设施完善
    private final String equipmentKey = "equipment"; //就诊流畅、设备一流
    private final String receptionKey = "reception";//热情接待、尊重周到
    private final String responsibleKey = "responsible"; //问诊精确、认真负责
    /**
     * Each flag becomes true on the first rating change of its row and is never reset; all four
     * must be true before the commit button is enabled.
     */
    private boolean facilitiesRated;
    private boolean equipmentRated ;
    private boolean receptionRated ;
    private boolean responsibleRated ;
    /**
     * Last rating chosen for each row, 0 until rated, which clickCommit reads as unrated.
     */
    private float  facilitiesScore;
    private float equipmentScore ;
    private float receptionScore ;
    private float responsibleScore ;
    private int textLength ;
    @OnClick(R.id.btnBack) void clickBack() {
        showLeaveDialog();
    }

    /**
     * The listener given here finishes the activity, which discards any ratings and comment
     * entered so far.
     */
    public void showLeaveDialog() {
        new NewMaterialDialogUtils(this)
                .setDialogText("您的就诊服务还未评价成功，要离开当前页面吗？", "离开后，您当前的评价信息将不会保留", "我要离开", "继续评价").setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorEvaluateActivity.this.finish();
            }
        }, true).show();
    }

    /**
     * Validates before sending. A score under 1 means a row was never rated. If any score is below
     * 3, the trimmed comment must be non-empty and at most 300 characters; for example, scores 4,
     * 2, 5, 5 with an empty box stop at the "please fill in" toast. When every score is 3 or more,
     * the box is ignored and an empty comment is sent.
     */
    @OnClick(R.id.btnCommit) void clickCommit() {
        if ((facilitiesScore < 1.0) || (equipmentScore < 1.0) || (receptionScore < 1.0)
                || (responsibleScore < 1.0)) {
            showToast("请您评价");
            return;
        }
        String comment = "";
        if (facilitiesScore < 3.0||equipmentScore < 3.0||receptionScore < 3.0||responsibleScore < 3.0) {
            comment = et.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                showToast("请填写评价");
                return;
            }
            if (comment.length() > 300) {
                showToast("输入的内容太多了,调整下吧~");
                return;
            }
        }
        submitEvaluation(comment);
    }

    /**
     * The enabled state depends only on the rated flags, not on the scores or the comment.
     */
    public void updateCommitButton() {
        if (equipmentRated && facilitiesRated && receptionRated && responsibleRated) {
            btnCommit.setBackgroundResource(R.drawable.btn_click);
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setBackgroundResource(R.drawable.gray_button_background);
            btnCommit.setEnabled(false);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_doctor_evaluate;
    }

    @Override public void getIntentData(Intent intent) {
        recordId = intent.getStringExtra("rid");
    }

    @Override public void init() {
        //1环境雅静、设施完善
        //2就诊流畅、设备一流
        //3热情接待、尊重周到
        //4问诊精确、认真负责
        setupRatingItem(environmentalLayout, "环境雅静、设施完善", facilitiesKey);
        setupRatingItem(doctorEvaluationLayout, "就诊流畅、设备一流", equipmentKey);
        setupRatingItem(serviceLayout, "热情接待、尊重周到", receptionKey);
        setupRatingItem(responsibilityLayout, "问诊精确、认真负责", responsibleKey);
        et.setHint(R.string.doctor_evaluate);
        // The counter shows the trimmed length, and tv_total turns red past 300, the same limit
        // clickCommit enforces; typing itself is not blocked.
        et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = et.getText().toString().trim();
                textLength = content.length();
                tv_progroess.setText(content.length() + "/");
                if (content.length() > 300) {
                    tv_total.setTextColor(getResources().getColor(R.color.actionsheet_red));
                } else {
                    tv_total.setTextColor(getResources().getColor(R.color.word_dark_gray_color));
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        loadDoctorInfo();
    }

    /**
     * The hardware back key goes through the same confirmation as the on-screen back button, and
     * returning true stops the default finish.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showLeaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If the response or its data is null, doctorBean stays null, the header stays blank, and each
     * commit attempt triggers this load again.
     */
    public void loadDoctorInfo() {
        NetCon.getDoctorInfo(this, recordId, new DataCallBack<DoctorEvaluateBean>() {
            @Override public void onSuccess(DoctorEvaluateBean data, String noti) {
                if (data != null && data.getData() != null) {
                    doctorBean = data;
                    showDoctorInfo(doctorBean);
                }
            }

            @Override public void onFinish() {

            }

            @Override public void start() {

            }
        }, DoctorEvaluateBean.class);
    }

    /**
     * content is empty when no score was below 3. The checkbox is sent as 1 when checked and 2
     * otherwise, and the scores are cast to int, dropping any fraction.
     */
    public void submitEvaluation(String content) {
        if (doctorBean == null) {
            loadDoctorInfo();
            showToast("医生信息加载中，请稍后再试");
            return;
        }
        // The doctor ids come from the loaded details, which is why doctorBean must be present
        // before this call.
        NetCon.createComment(this, check.isChecked() ? 1 : 2, (int) facilitiesScore,
                (int) equipmentScore, (int) receptionScore, (int) responsibleScore, content,
                recordId, doctorBean.getData().getDmid(), doctorBean.getData().getDid(),
                new DataCallBack<String>() {
                    @Override public void start() {
                        showLoading("");
                    }

                    // Closes the loading indicator before finishing; onFinish also closes it.
                    @Override public void onSuccess(String data, String noti) {
                        Toast.makeText(DoctorEvaluateActivity.this, "评价成功", Toast.LENGTH_LONG)
                                .show();
                        closeLoading();
                        finish();
                    }

                    @Override public void onFinish() {
                        closeLoading();
                    }
                }, null
        );
    }

    /**
     * Entry point for other screens; the record id travels as the "rid" extra that getIntentData
     * reads.
     */
    public static void launch(Context context, String rid) {
        Intent i = new Intent(context, DoctorEvaluateActivity.class);
        i.putExtra("rid", rid);
        context.startActivity(i);
    }

    public void showDoctorInfo(DoctorEvaluateBean bean) {
        GlideUtils.loadImageWithPlaceholder(this, ivHead, bean.getData().getDoctorImage(),
                R.drawable.icon_doctor_deflaut);
        tv_docName.setText(bean.getData().getDoctorName());
        // The department name is shown in parentheses.
        tv_docDep.setText("(" + bean.getData().getDepartmentName() + ")");
        tv_docTime.setText(bean.getData().getRegTime());
    }

    /**
     * Each rating row is an included layout with its own tv_desc, ratingBar and tv_level, so these
     * views are looked up inside rootview rather than injected. Every row starts at 0.0 and counts
     * as unrated until its first change.
     */
    public void setupRatingItem(View rootview, final String desc, final String key) {
        final TextView tv_desc = (TextView) rootview.findViewById(R.id.tv_desc);
        final RatingBarView ratingBar = (RatingBarView) rootview.findViewById(R.id.ratingBar);
        final TextView tv_level = (TextView) rootview.findViewById(R.id.tv_level);
        tv_desc.setText(desc);
        tv_level.setText("0.0分");
        ratingBar.setClickable(true);
        ratingBar.setStar(0.0f);
        ratingBar.setStepSize(RatingBarView.StepSize.Full);
        ratingBar.setOnRatingChangeListener(new RatingBarView.OnRatingChangeListener() {
            @Override public void onRatingChanged(float ratingCount) {
                // tv_result is shared by all rows, so it shows the wording for whichever row
                // changed last; a value other than 1 to 5 leaves it unchanged.
                tv_level.setText(ratingCount + "分");
                if (ratingCount == 1.0) {
                    tv_result.setText("极其不同意");
                } else if (ratingCount == 2.0) {
                    tv_result.setText("不太同意");
                } else if (ratingCount == 3.0) {
                    tv_result.setText("基本同意");
                } else if (ratingCount == 4.0) {
                    tv_result.setText("非常同意");
                } else if (ratingCount == 5.0) {
                    tv_result.setText("双手赞成");
                }
                // Only the score and flag matching key are updated; visibility and the commit
                // button are then recomputed from all rows.
                switch (key) {
                    case facilitiesKey: {
                        facilitiesScore = ratingCount;
                        facilitiesRated = true;
                        updateCommentVisibility(ratingCount);
                        break;
                    }
                    case equipmentKey:
                        equipmentScore = ratingCount;
                        equipmentRated = true;
                        updateCommentVisibility(ratingCount);
                        break;
                    case receptionKey:
                        receptionScore = ratingCount;
                        receptionRated = true;
                        updateCommentVisibility(ratingCount);
                        break;
                    case responsibleKey:
                        responsibleScore = ratingCount;
                        responsibleRated = true;
                        updateCommentVisibility(ratingCount);
                        break;
                }
            }
        });
    }

    /**
     * Decides whether the comment box and its tip are shown. The row just changed sets the initial
     * state, then any rated row below 3 forces them visible, and once all four rows are rated the
     * result is recomputed from every score. Example: facilities is rated 2, then equipment is
     * rated 5; the first step hides the box, but facilitiesScore 2 shows it again.
     */
    public void updateCommentVisibility(float ratingCount) {
        if (ratingCount < 3) {
            commentLayout.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
        }
        if (facilitiesRated){
            if (facilitiesScore < 3) {
                commentLayout.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
            }
        }
        if (equipmentRated){
            if (equipmentScore < 3) {
                commentLayout.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
            }
        }
        if (receptionRated){
            if (receptionScore < 3) {
                commentLayout.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
            }
        }
        if (responsibleRated){
            if (responsibleScore < 3) {
                commentLayout.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
            }
        }

        if (responsibleRated && receptionRated && facilitiesRated && equipmentRated){
            if (facilitiesScore<3||equipmentScore<3||receptionScore<3||responsibleScore<3){
                commentLayout.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
            }else {
                commentLayout.setVisibility(View.GONE);
                tv_tip.setVisibility(View.GONE);
            }
        }
        // Called last so the button reflects the flags the caller has just set.
        updateCommitButton();

    }
}
