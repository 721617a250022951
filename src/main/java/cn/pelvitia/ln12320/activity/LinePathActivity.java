/*
 * Signature screen: the user draws on a LinePathView, and finishing saves the drawing as an image,
 * or a toast asks the user to sign first. Clear wipes the canvas and back closes without saving.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Environment;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.LinePathView;

import java.io.IOException;

/**
 * @desc 用户签名
 */
public class LinePathActivity extends BaseActivity {
    @InjectView(R.id.linePathView)
    LinePathView linePathView;

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_path;
    }

    @Override
    public void init() {
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.photo_clear)
    void onClearClick() {
        linePathView.clearCanvas();
    }

    @OnClick(R.id.photo_finish)
    void onFinishClick() {
        // Saving is allowed only after the view reports a touch, so an untouched canvas is never
        // written.
        if (linePathView.getTouched()) {
            try {
                // Writes qm.jpg at the root of external storage. The screen closes only after the
                // save succeeds, and on IOException it stays open.
                linePathView.saveBitmap(Environment.getExternalStorageDirectory() + "/qm.jpg", true, 10);
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                showToast("签名保存失败");
            }
        } else {
            showToast("请签名");
        }

    }
}
