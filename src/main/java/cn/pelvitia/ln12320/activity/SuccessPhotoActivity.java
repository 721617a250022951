/*
 * Displays one photo whose URL arrives as the "photoUrl" intent extra, loading it with GlideUtils
 * in init; the back button closes the screen.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.GlideUtils;

public class SuccessPhotoActivity extends BaseActivity {

    @InjectView(R.id.photoView)
    ImageView photoView;



    private String photoUrl;


    @OnClick(R.id.btnBack)
    void onBackClicked(){
        finish();
    }


    @Override
    public void getIntentData(Intent intent) {
        photoUrl = intent.getStringExtra("photoUrl");
    }

    @Override
    public void init() {
        // A missing or empty URL skips the load and leaves the image view as the layout defines
        // it.
        if (photoUrl != null && !photoUrl.equals("")){
            GlideUtils.loadImage(this,photoView,photoUrl);
        }

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_success_photo;
    }
}
