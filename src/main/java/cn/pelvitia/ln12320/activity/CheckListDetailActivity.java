/*
 * Shows the details of one check report passed in through an Intent: six label/value rows at the
 * top, then a result section whose shape depends on the report's type code. launch packs the
 * hospital name and the serializable bean into extras, and getIntentData reads them back. init
 * then sets the title, fills the rows and builds the result section into linContent. init
 * dereferences checkListData, so getIntentData must have stored the bean before it runs.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CheckListBean;
import cn.pelvitia.ln12320.tools.CheckListDetailLayoutUtils;
import cn.pelvitia.ln12320.tools.PayListDetailLayoutUtils;

import java.util.List;

public class CheckListDetailActivity extends BaseActivity {
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.layoutFinishDate)
    View layoutFinishDate;      // 报告时间
    @InjectView(R.id.layoutCheckItem)
    View layoutCheckItem;       // 检查项目
    @InjectView(R.id.layoutHospital)
    View layoutHospital;        // 就诊医院
    @InjectView(R.id.layoutDepartment)
    View layoutDepartment;      // 就诊科室
    @InjectView(R.id.layoutDoctor)
    View layoutDoctor;          // 医师
    @InjectView(R.id.layoutPatient)
    View layoutPatient;         // 就诊人
    //动态列表内容主体
    @InjectView(R.id.linContent)
    LinearLayout linContent;
    //传递过来的数据体
    private CheckListBean.DataEntity checkListData;
    //传递过来的 医院名称
    private String hospitalName;
    /**
     * Each helper is created only in the fillResults branch that uses it; for other type codes it
     * stays null.
     */
    private PayListDetailLayoutUtils payDetailUtils;
    private CheckListDetailLayoutUtils checkDetailUtils;
    /**
     * The extra keys "hospital" and "bean" must match the keys read in getIntentData. The bean is
     * read back with getSerializableExtra, so it travels as a Serializable.
     */
    public static void launch(Context context, String hospitalName, CheckListBean.DataEntity bean) {
        Intent intent = new Intent(context, CheckListDetailActivity.class);
        intent.putExtra("hospital", hospitalName);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @OnClick({R.id.btnBack})
    void onBackClick() {
        finish();
    }


    /**
     * Each row layout is filled through bindRow. Five values come from the bean; the hospital row
     * instead uses hospitalName from the Intent.
     */
    public void fillInfoRows() {
        bindRow(layoutFinishDate, "报告时间 :", checkListData.getAFinishedDate());
        bindRow(layoutCheckItem, "检查项目 :", checkListData.getAItem());
        bindRow(layoutHospital, "就诊医院 :", hospitalName);
        bindRow(layoutDepartment, "就诊科室 :", checkListData.getAdmName());
        bindRow(layoutDoctor, "医师 :", checkListData.getAdName());
        bindRow(layoutPatient, "就诊人 :", checkListData.getName());
    }

    /**
     * 填充动态列表内容
     */
    public void fillResults() {
        // The type code picks the layout. "0" gives a five-column table with a header and numbered
        // rows from the DETAIL list. "1" gives a two-column drug and sensitivity list. "2" gives
        // one block of four text fields. Any other code leaves linContent empty.
        if (checkListData.getAType().equals("0")) {
            payDetailUtils = new PayListDetailLayoutUtils(this);
            //表头
            String[] labels = {"项目名称", "结果", "单位", "参考值", "结果分析"};
            payDetailUtils.addHeaderRow(linContent, labels);
            //内容
            List<CheckListBean.DataEntity.AResult0Entity.DETAILEntity> list = checkListData.getAResult_0().getDETAIL();
            for (int i = 0; i < list.size(); i++) {
                CheckListBean.DataEntity.AResult0Entity.DETAILEntity detail = list.get(i);
                String[] values = new String[]{detail.getCHECK_NAME(), detail.getRESULT(), detail.getUNIT(), detail.getREFERENCE_VALUE(), detail.getNORMAL_FLAG()};
                // Rows are numbered from 1: list index 0 is passed as row 1, index 1 as row 2.
                payDetailUtils.addItemRow(linContent, i + 1, values);
            }
        } else if (checkListData.getAType().equals("1")) {
            checkDetailUtils = new CheckListDetailLayoutUtils(this);
            //表头
            checkDetailUtils.addDetailRow(linContent, "药品名称", "敏感程度");
            //内容
            List<CheckListBean.DataEntity.AResult1Entity> list = checkListData.getaResult_1();
            for (int i = 0; i < list.size(); i++) {
                CheckListBean.DataEntity.AResult1Entity mentb = list.get(i);
                String[] str_values = new String[]{mentb.getDRUG_NAME(), mentb.getSENSITIVITY()};
                // The same 1-based number goes to addAlternatingDetailRow, e.g. the third drug in
                // the list is row 3.
                checkDetailUtils.addAlternatingDetailRow(linContent, i + 1, str_values);
            }
        } else if(checkListData.getAType().equals("2")) {
            checkDetailUtils = new CheckListDetailLayoutUtils(this);
            //内容
            CheckListBean.DataEntity.AResult2Entity other = checkListData.getaResult_2();
            String ch_Complaint = other.getCOMPLAINT();
            // A null or empty field is replaced with the placeholder text, so each of the four
            // slots shows something; the same check is repeated for the next three fields.
            if(null == ch_Complaint || ch_Complaint.equals("")){
                ch_Complaint = "暂无。";
            }
            String co_Dia = other.getDIAGNOSIS();
            if(null == co_Dia || co_Dia.equals("")){
                co_Dia = "暂无。";
            }
            String con_See = other.getSEEN();
            if(null == con_See || con_See.equals("")){
                con_See = "暂无。";
            }
            String con_Cont = other.getCONTENT();
            if(null == con_Cont || con_Cont.equals("")){
                con_Cont = "暂无。";
            }
            // The order here (complaint, diagnosis, seen, content) is the order in which
            // addResultRow receives the four values.
            String[] str_values = new String[]{ch_Complaint, co_Dia,
                    con_See, con_Cont};
            checkDetailUtils.addResultRow(linContent, str_values);
        }
    }

    @Override
    public void getIntentData(Intent intent) {
        // On a null intent both fields stay null.
        if (intent != null) {
            hospitalName = intent.getStringExtra("hospital");
            checkListData = (CheckListBean.DataEntity)intent.getSerializableExtra("bean");
        }
    }

    @Override
    public void init() {
        // The title shows the check item, the same value as the check item row.
        tvMainTitle.setText(checkListData.getAItem());
        fillInfoRows();
        fillResults();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checklist_detail;
    }

    /**
     * Both children are looked up inside the given row layout, so the six rows can reuse the same
     * tv_desc and tv_value ids without clashing.
     */
    private void bindRow(View layout, String row, String value) {
        TextView tvDesc = (TextView) layout.findViewById(R.id.tv_desc);
        TextView tvValue = (TextView) layout.findViewById(R.id.tv_value);
        tvDesc.setText(row);
        tvValue.setText(value);
    }
}
