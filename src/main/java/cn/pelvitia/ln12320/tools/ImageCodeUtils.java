/*
 * Loads a verification-code image for a business ID into an ImageView, and makes a tap on the view
 * load a new one by calling this method again. The URL includes the current time as a rand
 * parameter so each load asks for a new image, and NetCon.getBitmap hands the Bitmap to the
 * callback, whose onSuccess puts it on the view.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 验证码工具类
 */
public class ImageCodeUtils {
    public static void loadVerifyCode(final ImageView imageView, final Context context,final int busId){
        DataCallBack dataCallBack = new DataCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap returnData, String tok) {
                imageView.setImageBitmap(returnData);
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void start() {
            }

        };
        // setOnClickListener replaces the listener set by the previous load, so each view keeps
        // only one listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageCodeUtils.loadVerifyCode(imageView,context,busId);
            }
        });
        NetCon.getBitmap(context, "http://api.portal.example/api/vcode/createVerifyCode?rand=" + System.currentTimeMillis() + "&platform=app&busid=" + busId, dataCallBack);
    }
}
