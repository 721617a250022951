/*
 * Shows a treatment page whose content comes entirely from a JSON string resource, parsed with
 * GsonUtil into TreatmentInitData and handed to the bound TreatmentLayout.
 */
package cn.pelvitia.ln12320.fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.pageinitdata.TreatmentInitData;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.view.TreatmentLayout;

public class TreatmentFragment extends BaseFragment {
    @InjectView(cn.pelvitia.ln12320.R.id.treatLayout)
    TreatmentLayout treatLayout;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_treatment;
    }

    @Override
    public void initView() {
        String json = getResources().getString(R.string.json_treatment_data);
        // Parsing runs on every initView, so each recreated view rebuilds its data from the
        // resource; treatLayout must already be bound at this point.
        TreatmentInitData data = GsonUtil.fromJson(json, TreatmentInitData.class);
        treatLayout.setData(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
