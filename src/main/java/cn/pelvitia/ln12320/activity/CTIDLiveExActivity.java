/*
 * Face liveness screen that extends the library's detection activity and requests camera and
 * storage access at run time before detecting. On API levels above 22 only the missing permissions
 * are requested; when nothing is missing, or on older systems, startDetection runs straight away.
 * The permission result checks only the first grant entry: granted starts detection, anything else
 * shows a SweetAlert dialog whose confirm button opens the system settings through
 * NetUtils.openSetting.
 */
package cn.pelvitia.ln12320.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.tools.NetUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.List;

public class CTIDLiveExActivity extends CTIDLiveDetectActivity {
    private void requestCameraPermissions() {
        // Above 22 means API 23 and later, where these permissions are granted at run time.
        if (Build.VERSION.SDK_INT > 22) {
            int camera = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            int storage = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            List<String> permissions = new ArrayList<>();
            if (camera != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.CAMERA");
            }
            if (storage != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            // Worked case: camera granted and storage not gives a request for storage alone; with
            // both granted nothing is requested.
            if (permissions.size() > 0) {
                String[] p = new String[permissions.size()];
                permissions.toArray(p);
                requestPermissions(p, 0);
            } else {
                startDetection();
            }
        } else {
            startDetection();
        }
    }

    /**
     * The dialog is dismissed before the sure listener runs, and a null listener only dismisses
     * it. No cancel listener is set here; touching outside or pressing back also closes it.
     */
    public void showAlertDialog(String title, String content, String sureText, String cancelText, final BaseActivity.OnAlertSureClickListener mListener) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setConfirmText(sureText);
        dialog.setCancelText(cancelText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (mListener != null) {
                    mListener.onSureClick();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCameraPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; in the storage-only case above, that first entry is
        // the storage permission.
        if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDetection();
        } else {
            showAlertDialog("提示", "您可以通过 '安全中心->权限管理' 开启获取照相机服务", "去设置", "取消", new BaseActivity.OnAlertSureClickListener() {
                @Override
                public void onSureClick() {
                    NetUtils.openSetting(CTIDLiveExActivity.this);
                }
            });
        }
    }

    /**
     * Reached from three paths: an older system, all permissions already granted, or a granted
     * first result.
     */
    private void startDetection() {
    }
}
