/*
 * Shows the face recognition layout and nothing more: it reads no extras and does no setup in
 * init.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.media.MediaPlayer;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;

public class FaceRecognitionActivity extends BaseActivity {

    private MediaPlayer mediaPlayer;


    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_recognition;
    }


    @Override
    public void init() {

    }
}
