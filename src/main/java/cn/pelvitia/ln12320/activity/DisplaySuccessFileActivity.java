/*
 * Shows the files uploaded under an id passed in the launching intent. getIntentData stores the
 * "caid" extra, init starts loadFiles, and the fetched list is handed to the file layout; the back
 * button just finishes the activity.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.UploadFilesBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.DisplayFileLayout;

public class DisplaySuccessFileActivity extends BaseActivity {

    private String caId;

    @InjectView(R.id.displayFileLayout)
    DisplayFileLayout displayFileLayout;

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }
    public void loadFiles(){
            // Requests the file list for the stored id; caId is null if the intent carried no
            // "caid" extra.
            NetCon.getUploadFiles(DisplaySuccessFileActivity.this,caId,
                    new DataCallBack<UploadFilesBean>() {

                        @Override
                        public void start() {
                            showLoading("");
                        }

                        @Override
                        public void onSuccess(UploadFilesBean data, String code) {
                            // Closing here and again in onFinish hides the loading indicator
                            // whichever of the two callbacks runs.
                            closeLoading();
                            if (data != null && data.getData() != null) {
                                // A null or empty list leaves the layout as it was, so nothing is
                                // bound when no files came back.
                                if(data.getData().getList()!=null && data.getData().getList().size()>0){
                                    displayFileLayout.bindFiles(data.getData().getList());
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            closeLoading();
                        }
                    }, UploadFilesBean.class);
    }

    @Override
    public void getIntentData(Intent intent) {
        caId = intent.getStringExtra("caid");
    }

    @Override
    public void init() {
        loadFiles();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_display_file;
    }

}
