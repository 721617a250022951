/*
 * Runs a face live-detection screen. The start button clears the last result and launches the
 * detection activity with request code 20. onActivityResult reads the returned "result" bundle and
 * shows either the captured thumbnail or a failure message, then updates the success and failure
 * tallies. The tallies are static fields, so they outlive any single instance of the activity
 * within the process. The log helpers append timestamped lines to a file on external storage, and
 * openLogFile has to run before writeLog because writeLog uses the file and writer that
 * openLogFile sets.
 */
package cn.pelvitia.ln12320.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.UserUtils;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CTIDMainActivity extends Activity {

    //存储日志输出路径
    final String  logPath = "/sdtlog.txt";
    /**
     * Set by openLogFile to the external storage root plus logPath; writeLog reads its length to
     * seek to the end before each write.
     */
    File logFile;
    /**
     * Opened in read-write mode by openLogFile, and every log line is written through it.
     */
    RandomAccessFile logAccessFile;
    /**
     * Only the value 1 turns logging on; any other value makes both openLogFile and writeLog do
     * nothing.
     */
    int logEnabled = 1; //是否启用日志
    private int pendingState = 0;

    private ImageView logoImage; // 照片展示
    private ImageView successImage; // 成功符号
    private ImageView failImage; // 失败符号
    private ImageView loadingImage; // 加载符号
    private TextView messageView; // 消息提示
    private TextView productCodeView; // 产品信息
    private TextView successCountView; // 成功次数
    private TextView failCountView; // 失败次数
    private TextView versionCodeView; // 版本号
    private TextView infoView; // 提示信息
    private Button startButton; // 开始活检

    private TextView headerView; // 头部
    private EditText inputField; // 输入框

    /**
     * Sent to the detection activity under the extra key "randomNomber".
     */
    private byte[] randomNumber;// 随机数

    // 区域一
    private TextView regionInfoView1;
    //区域二
    private TextView regionInfoView2;
    //区域三
    private TextView regionInfoView3;
    //区域四
    private TextView regionInfoView4;

    /**
     * Static, so the count is shared by every instance in the process and survives recreation of
     * the activity; onActivityResult increments it.
     */
    private static int successCount = 0; // 成功计数器
    private static int failCount = 0; // 失败计数器
    private static boolean checkInProgress = false; // 检测状态标志

    /**
     * Loaded from the raw resource named "ctidfail", which is looked up by name at runtime; it is
     * released and nulled in onDestroy.
     */
    MediaPlayer mp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == -1 && data != null) {
            String mBadReason;
            byte[] mImageByte;
            Bundle mBundle = data.getBundleExtra("result");
            // A pass counts as a success only when both the thumbnail and the encryption arrays
            // are present; a pass with either one missing is tallied as a failure.
            boolean check_pass = mBundle.getBoolean("check_pass");
            mBadReason = mBundle.getString("mBadReason");
            if (check_pass) {
                loadingImage.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);
                byte[] picture = mBundle.getByteArray("pic_thumbnail");
                byte[] enc = mBundle.getByteArray("encryption");
                if (picture != null && enc != null) {
                    // Only the thumbnail bytes are decoded and displayed; the encryption bytes are
                    // only checked for presence.
                    Bitmap encryptionImage = BitmapFactory.decodeByteArray(
                            picture, 0, picture.length);
                    logoImage.setImageBitmap(encryptionImage);
                    infoView.setVisibility(View.VISIBLE);
                    successImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    infoView.setText("照片采集成功");
                    successCount++;
                } else {
                    failCount++;
                    failImage.setVisibility(View.VISIBLE);
                    successImage.setVisibility(View.GONE);
                    infoView.setVisibility(View.VISIBLE);
                    infoView.setText("抱歉！您的动作不符合");

                    // Returns the screen to its placeholder state: the loading image is shown and
                    // the logo is hidden and reset to the frontal drawable, ready for another
                    // attempt.
                    loadingImage.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                    logoImage.setImageResource(R.drawable.ctid_forntali_just);
                }
                // Both labels are refreshed on either branch; for example, after one full pass and
                // one pass without a picture they read 成功1次 and 失败1次.
                successCountView.setText("成功" + successCount + "次");
                failCountView.setText("失败" + failCount + "次");
            } else {
                // A failed check is counted whatever its reason code.
                failCount++;
                successCountView.setText("成功" + successCount + "次");
                failCountView.setText("失败" + failCount + "次");
                failImage.setVisibility(View.VISIBLE);
                successImage.setVisibility(View.GONE);
                infoView.setVisibility(View.VISIBLE);
                // Maps the reason code to a message. The comparison ignores case, and any code not
                // listed falls back to the generic "action does not match" text.
                if (mBadReason.equalsIgnoreCase("001")) {
                    infoView.setText("抱歉！请确保人脸始终在屏幕中");
                } else if (mBadReason.equalsIgnoreCase("002")) {
                    infoView.setText("抱歉！请确保屏幕中只有一张脸");
                } else if (mBadReason.equalsIgnoreCase("003")) {
                    // 003 不更新提示文字
                } else if (mBadReason.equalsIgnoreCase("004")) {
                    infoView.setText("抱歉！您的照片损坏太大");
                } else if (mBadReason.equalsIgnoreCase("005")) {
                    infoView.setText("抱歉！您周围的环境光线过暗");
                } else if (mBadReason.equalsIgnoreCase("006")) {
                    infoView.setText("抱歉！您周围的环境光线过亮");
                } else if(mBadReason.equalsIgnoreCase("007")){
                    infoView.setText("活检受到攻击");
                } else if (mBadReason.equalsIgnoreCase("008")){
                    infoView.setText("抱歉！超时");
                } else if (mBadReason.equalsIgnoreCase("101")){
                    infoView.setText("抱歉！请您保持静止不动");
                } else {
                    infoView.setText("抱歉！您的动作不符合");
                }
                loadingImage.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
                logoImage.setImageResource(R.drawable.ctid_forntali_just);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the sound are looked up by resource name through ToolsUtilty, while the
        // widgets below use generated R ids.
        setContentView(ToolsUtilty.getResourceId(this, "layout", "ctid_activity_main"));
        mp = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResourceId(getApplicationContext(), "raw", "ctidfail"));

        logoImage = (ImageView) findViewById(R.id.img_logo);
        successImage = (ImageView) findViewById(R.id.img_success);
        failImage = (ImageView) findViewById(R.id.img_fail);
        loadingImage = (ImageView) findViewById(R.id.img_logo1);
        messageView = (TextView) findViewById(R.id.txt_message);
        productCodeView = (TextView) findViewById(R.id.productcode);
        successCountView = (TextView) findViewById(R.id.sucessd_tv);
        failCountView = (TextView) findViewById(R.id.fail_tv);
        versionCodeView = (TextView) findViewById(R.id.vercode);
        // The version and product labels come from static getters on the detection activity.
        versionCodeView.setText(CTIDLiveDetectActivity.getSdkCodeB());
        productCodeView.setText(CTIDLiveDetectActivity.getSdkCodeA());
        infoView = (TextView) findViewById(R.id.infotest);
        startButton = (Button) findViewById(R.id.btn_start);
        regionInfoView1 = (TextView) findViewById(R.id.infotestrezion);
        regionInfoView2 = (TextView) findViewById(R.id.infotestrezion2);
        regionInfoView3 = (TextView) findViewById(R.id.infotestrezion3);
        regionInfoView4 = (TextView) findViewById(R.id.infotestrezion4);

        // The count labels start blank even though the static tallies may already be non-zero from
        // an earlier instance; the next result fills them again.
        failCountView.setText("");
        successCountView.setText("");

        // 开始按钮点击事件
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Before launching, hides the previous result and icons and shows the loading
                // image; the four region labels are hidden and their text is cleared.
                loadingImage.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                infoView.setVisibility(View.GONE);
                successImage.setVisibility(View.GONE);
                failImage.setVisibility(View.GONE);

                regionInfoView1.setVisibility(View.INVISIBLE);
                regionInfoView1.setText("");

                regionInfoView2.setVisibility(View.INVISIBLE);
                regionInfoView2.setText("");

                regionInfoView3.setVisibility(View.INVISIBLE);
                regionInfoView3.setText("");

                regionInfoView4.setVisibility(View.INVISIBLE);
                regionInfoView4.setText("");

                startLiveDetection();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player before super.onDestroy; setting mp to null stops a second call from
        // releasing it again.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化日志文件
     */
    private void openLogFile() {
        if (logEnabled == 1) {
            // 获取SD卡的目录
            File sdCardDir = Environment.getExternalStorageDirectory();
            // Each step catches and prints its own exception, so a failure while resolving the
            // path does not skip the attempt to open the writer.
            try {
                String path = sdCardDir.getCanonicalPath() + logPath;
                setLogFile(new File(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                //以读写的方式打开日志文件
                setLogWriter(new RandomAccessFile(logFile, "rw"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Writes a marker line straight after opening.
            writeLog("in open file()");
        }
    }

    /**
     * 开始活检
     */
    private void startLiveDetection() {
        Intent intent = new Intent();
        intent.setClass(CTIDMainActivity.this,
                CTIDLiveDetectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByteArray("randomNomber", randomNumber);
        intent.putExtras(bundle);
        // Request code 20 must stay in step with the check in onActivityResult, or results will be
        // ignored.
        startActivityForResult(intent, 20);
    }

    /**
     * 设置日志文件
     */
    private void setLogFile(File logF) {
        logFile = logF;
    }

    /**
     * 设置日志文件的读写对象
     */
    private void setLogWriter(RandomAccessFile logW) {
        logAccessFile = logW;
    }

    /**
     * 写入日志文件
     */
    public void writeLog(String log) {
        if (logEnabled == 1) {
            // Writes only when logging is enabled and external storage is mounted; otherwise the
            // message is dropped without notice.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // Each entry is stamped as an eight-digit year-month-day, a space, then
                // hours:minutes:seconds, followed by a space and the message.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                try {
                    logAccessFile.seek(logFile.length()); //把文件指针移动到文件末尾，即“追加”内容。
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // writeChars stores every character as two bytes in big-endian order, so the
                    // file is not one-byte text; each entry starts with a newline instead of
                    // ending with one.
                    logAccessFile.writeChars("\n" + sdf.format(new Date()) + " " + log);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    protected void startIfLoggedIn(Class<?> cls) {
        // Opens the requested activity when UserUtils reports a logged-in user, and the login
        // screen otherwise.
        if (UserUtils.isLoggedIn(this)) {
            startActivity(new Intent(this, cls));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

}
