/*
 * Shows why a face check failed and lets the user retry or give up. Retry opens CTIDLiveExActivity
 * for result code 20. On a pass with both buffers present, the Base64-encoded encryption bytes go
 * to VerificationResultActivity and this screen finishes. Any other outcome maps the reason code
 * to a message and relaunches this class with only failReason, which onNewIntent puts into the
 * text view. The identity extras from the first intent (mySelf, from, myName, children) stay in
 * fields for openResult.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.payutil.Base64;

import java.io.File;
import java.io.RandomAccessFile;

public class FaceVerificationResultActivity extends BaseActivity {
    @InjectView(R.id.fail_reason_tv)
    TextView failResonTv;

    private byte[] randomNumber;

    boolean mySelf;

    int fromType;

    String children;

    String myName;

    String failReason;

    MediaPlayer mediaPlayer;

    final String logPath = "/sdtlog.txt";

    File logFile;

    RandomAccessFile logStream;

    /**
     * Static, so the pass and fail tallies are shared by every instance in the process and survive
     * this screen being recreated.
     */
    private static int passCount;

    private static int failCount;

    int step = 1;

    boolean autoReturn = true;

    private static boolean enabled;

    private int retryCount = 0;

    private void startLiveDetect() {
        Intent intent = new Intent();
        intent.setClass(this, CTIDLiveExActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByteArray("randomNomber", randomNumber);

        intent.putExtras(bundle);
        // Request code 20 is the only one onActivityResult acts on.
        startActivityForResult(intent, 20);
    }

    @Override
    public void getIntentData(Intent intent) {
        // Defaults apply when an extra is absent: from 0 and mySelf true. children is read only
        // when the check is not for the user themselves.
        fromType = intent.getIntExtra("from", 0);
        mySelf = intent.getBooleanExtra("mySelf", true);
        if (!mySelf) {
            children = intent.getStringExtra("children");
        }
        myName = intent.getStringExtra("myName");
        failReason = intent.getStringExtra("failReason");
        failResonTv.setText(failReason);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_verification_result;
    }

    @Override
    public void init() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or unrelated results fall through with no message and no counter change.
        if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
            Bundle res = data.getBundleExtra("result");
            boolean checkPass = res.getBoolean("check_pass");
            String message = res.getString("mBadReason");
            if (checkPass) {
                byte[] iconBuf = res.getByteArray("pic_thumbnail");
                byte[] encyrBuf = res.getByteArray("encryption");

                if (iconBuf != null && encyrBuf != null) {
                    BitmapFactory.decodeByteArray(iconBuf, 0, iconBuf.length);
                    // The encryption bytes travel onward Base64-encoded as the faceImg extra.
                    openResult(Base64.encode(encyrBuf));
                    passCount++;
                } else {
                    failCount++;
                    // A pass with a missing buffer is counted as a failure and gets the generic
                    // action message.
                    retryWithReason("抱歉！您的动作不符合");
                }
            } else {
                failCount++;
                // Each known reason code has its own message, and any code not listed gets the
                // same text as 003.
                if (message.equalsIgnoreCase("001")) {
                    retryWithReason("抱歉！请确保人脸始终在屏幕中");
                } else if (message.equalsIgnoreCase("002")) {
                    retryWithReason("抱歉！请确保屏幕中只有一张脸");
                } else if (message.equalsIgnoreCase("003")) {
                    retryWithReason("抱歉！您的动作不符合");
                } else if (message.equalsIgnoreCase("004")) {
                    retryWithReason("抱歉！您的照片损坏太大");
                } else if (message.equalsIgnoreCase("005")) {
                    retryWithReason("抱歉！您周围的环境光线过暗");
                } else if (message.equalsIgnoreCase("006")) {
                    retryWithReason("抱歉！您周围的环境光线过亮");
                } else if (message.equalsIgnoreCase("007")) {
                    retryWithReason("活检受到攻击");
                } else if (message.equalsIgnoreCase("008")) {
                    retryWithReason("抱歉！超时");
                } else if (message.equalsIgnoreCase("101")) {
                    retryWithReason("抱歉！请您保持静止不动");
                } else {
                    retryWithReason("抱歉！您的动作不符合");
                }
            }

        }
    }

    /**
     * authtype 0 goes with the face image. finish() means Back from the result screen does not
     * return here.
     */
    private void openResult(String str) {
        Intent intent = new Intent(this, VerificationResultActivity.class);
        intent.putExtra("mySelf", mySelf);
        intent.putExtra("from", fromType);
        intent.putExtra("authtype", 0);
        intent.putExtra("myName", myName);
        intent.putExtra("children", children);
        intent.putExtra("faceImg", str);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.btnBack, R.id.verification_fail_again_tv, R.id.verification_fail_give_up_tv})
    @Override
    public void onClick(View view) {
        // Back and give-up behave the same way: both close the screen.
        switch (view.getId()) {
            case R.id.btnBack:
            case R.id.verification_fail_give_up_tv:
                finish();
                break;
            case R.id.verification_fail_again_tv:
                startLiveDetect();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the reason changes. Identity fields keep the values from the first intent.
        failReason = intent.getStringExtra("failReason");
        failResonTv.setText(failReason);
    }

    /**
     * Passes only failReason. The screen is singleTop, so this instance gets it in onNewIntent.
     */
    public void retryWithReason(String failReason) {
        // If a fresh instance were created, getIntentData would see mySelf as true and from as 0,
        // because those extras are not passed.
        Intent intent = new Intent(this,FaceVerificationResultActivity.class);
        intent.putExtra("failReason",failReason);
        startActivity(intent);
    }
}
