/*
 * Hosts a web page in a WebView and lets that page upload images from the camera or gallery. The
 * static open methods build a page URL and start the activity with it in the "url" extra.
 * getIntentData stores that URL and init loads it, finishing if it is empty. When the page asks
 * for a file, the chrome client keeps the page's callback in uploadMessage (a single Uri) or
 * uploadMessageAboveL (a Uri array). It then either opens the camera directly or shows
 * PopupWindows for camera, gallery or cancel. onActivityResult hands the chosen Uri, or null, to
 * whichever callback is pending and clears it.
 */
package cn.pelvitia.ln12320.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.LocalStorage;
import cn.pelvitia.ln12320.view.webview.BaseWebViewClient;

import java.io.File;

/**
 * 理赔web
 */
public class ClaimWebActivity extends BaseWebViewActivity {
    @InjectView(R.id.shangbao_root)
    LinearLayout root;


    /**
     * The two request codes let onActivityResult tell a gallery result from a camera result.
     */
    private final static int REQUEST_FILE_CHOOSER = 10000;
    private final static int REQUEST_CAMERA = 10001;
    private String url;
    /**
     * The openFileChooser overloads fill this one and onShowFileChooser fills uploadMessageAboveL.
     * Every reply path checks the array callback first, then this one.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set by createCameraIntent before the camera starts and read back in onActivityResult,
     * because the photo is written to this path.
     */
    private String cameraImagePath;

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        // Creates DCIM/browser-photos if it is missing; the result of mkdirs is not checked.
        cameraDataDir.mkdirs();
        // The file name is the current time in milliseconds, e.g. 123456 gives
        // .../browser-photos/123456.jpg, so successive photos get separate files.
        cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        return cameraIntent;
    }

    private void openCamera() {
        Intent cameraIntent = createCameraIntent();
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chooser lets the user pick the app; whatever it returns arrives in onActivityResult
        // under REQUEST_FILE_CHOOSER.
        startActivityForResult(Intent.createChooser(intent,
                "Image Chooser"), REQUEST_FILE_CHOOSER);
    }

    @Override
    public void getIntentData(Intent intent) {
        url = intent.getStringExtra("url");
    }

    @Override
    public void init() {
        setSwipeBackEnable(false);
        needTouch = false;
        setWebChromeClient(new WebChromeClient() {
            // These overloads match the signatures older WebView versions call for a file input.
            // All three ignore the accept type and capture hints and simply store the callback and
            // show the popup.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                new PopupWindows(ClaimWebActivity.this, root);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                new PopupWindows(ClaimWebActivity.this, root);

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                new PopupWindows(ClaimWebActivity.this, root);
            }

            // On Lollipop and later this method is used instead. Returning true tells the WebView
            // the callback will be answered later. When the input asks for capture, the camera
            // opens without the popup.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                if (fileChooserParams.isCaptureEnabled()) {
                    openCamera();
                } else {
                    new PopupWindows(ClaimWebActivity.this, root);
                }
                return true;
            }
        });
        setWebViewClient(new BaseWebViewClient(webView));
        // A null or empty URL loads nothing: the user sees a toast and the activity closes.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            showToast("url 为空");
            finish();
        }
        L.errorLog("pushToken ======== ", LocalStorage.getInstance(this).getString("key_baidu_id"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // Returns early when no page callback is pending, for example after the popup already
            // answered it with null.
            if (uploadMessage == null && uploadMessageAboveL == null) return;
            // Null when the pick was cancelled or no intent came back. Only the single-Uri
            // callback uses this value; the array callback is parsed in onActivityResultAboveL.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
                uploadMessageAboveL = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (uploadMessage == null && uploadMessageAboveL == null) return;
            if (uploadMessageAboveL != null) {
                // The Uri comes from cameraImagePath, because with EXTRA_OUTPUT the image is
                // written to that file rather than returned in the intent. A cancelled capture
                // wrote no file, so the page gets null.
                Uri result = Uri.fromFile(new File(cameraImagePath));
                uploadMessageAboveL.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{result} : null);
                uploadMessageAboveL = null;
            } else if (uploadMessage != null) {
                Uri result = Uri.fromFile(new File(cameraImagePath));
                uploadMessage.onReceiveValue(resultCode == RESULT_OK ? result : null);
                uploadMessage = null;
            }
        }
    }

    /**
     * 实名认证
     */
    public static void openAuthNow(Context context) {
        // The millisecond timestamp makes every opened URL unique, e.g.
        // "...authnow.html?os=android&timestamp=<millis>".
        openUrl(context, "https://api.health-portal.example/appInc/authnow.html?os=android&timestamp=" + System.currentTimeMillis());
    }

    public static void openIdentity(Context context) {
        openUrl(context, "https://api.health-portal.example/appInc/identity.html?os=android&timestamp=" + System.currentTimeMillis());
    }

    /**
     * Every open method ends here; the "url" key must match the one getIntentData reads.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, ClaimWebActivity.class);
        intent.putExtra("url",url );
        context.startActivity(intent);
    }

    /**
     * 理赔签字
     */
    public static void openAutograph(Context context, String caid) {
        // caid goes into the query unchanged, placed before the timestamp.
        openUrl(context, "https://api.health-portal.example/appInc/autograph.html?os=android&caid=" + caid + "&timestamp=" + System.currentTimeMillis());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_FILE_CHOOSER || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // A cancelled pick leaves results null, which tells the page that no file was chosen.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive as ClipData, one array slot per item, e.g. three
                // picked images give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // This assignment comes after the ClipData loop, so whenever the data string is
                // set the result is that single Uri, even if ClipData was present.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 理赔申请查询
     */
    public static void openClaimList(Context context) {
        openUrl(context, "https://api.health-portal.example/appInc/claimList.html?os=android&timestamp=" + System.currentTimeMillis());
    }

    @Override
    protected int getWebViewId() {
        return R.id.js_webs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shangbao;
    }

    /**
     * Constructing the popup shows it at once, so callers only call new. Each way out of it either
     * answers the pending page callback or leaves it for onActivityResult.
     */
    public class PopupWindows extends PopupWindow {
        private Context context;

        @SuppressWarnings("deprecation")
        public PopupWindows(Context context, View parent) {
            this.context = context;
            View view = View.inflate(context, R.layout.item_popupwindows, null);

            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

            LinearLayout ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // The background drawable is set together with focusable and outside-touchable so that
            // touches outside the content and Back can dismiss the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            //呼叫相机
            Button bt1 = (Button)view.findViewById(R.id.item_popupwindows_camera);
            //呼叫照片(照片墙)
            Button bt2 = (Button)view.findViewById(R.id.item_popupwindows_Photo);
            //取消
            Button bt3 = (Button)view.findViewById(R.id.item_popupwindows_cancel);
            // A tap on the popup's own view counts as cancel: the pending callback gets null
            // before the popup closes.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    PopupWindows.this.dismiss();
                }
            });
            // Back closes the popup without a button: the pending callback then gets null, as
            // with cancel.
            setOnDismissListener(new OnDismissListener() {
                public void onDismiss() {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openCamera();
                    // The dismiss listener is removed first, or dismissing would send null to the
                    // callback while the camera result is still to come in onActivityResult.
                    setOnDismissListener(null);
                    PopupWindows.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openGallery();
                    // Removed for the same reason as with the camera: the gallery result must
                    // reach the callback through onActivityResult.
                    setOnDismissListener(null);
                    PopupWindows.this.dismiss();
                }
            });
            // Cancel answers with null and clears the field, so the dismiss listener that runs
            // next finds nothing pending and does not answer a second time.
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    PopupWindows.this.dismiss();
                }
            });
        }
    }
}
