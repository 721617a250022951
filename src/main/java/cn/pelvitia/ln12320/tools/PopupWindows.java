/*
 * Builds a full-screen popup with camera, album and cancel choices for adding an upload picture,
 * and shows it at the bottom of parent as soon as it is constructed, so a caller only needs new
 * PopupWindows(...). The camera choice hands type back to the activity's openCamera. The album
 * choice starts PicActivity carrying type and size as extras. Cancel does nothing else, and each
 * of the three choices dismisses the popup after acting.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.MyUploadFileActivity;
import cn.pelvitia.ln12320.activity.PicActivity;

/**
 * 上传资料的添加图片弹窗：拍照、从相册中选择、取消。创建即显示。
 */
public class PopupWindows extends PopupWindow {

    /**
     * type is the upload type (1-5); size, the photos of that type already uploaded, goes on to the
     * album pages.
     */
    @SuppressWarnings("deprecation")
    public PopupWindows(final MyUploadFileActivity activity, View parent, final int type, final int size) {
        View view = View.inflate(activity, R.layout.item_popupwindows, null);
        // The whole content fades in while the inner ll_popup panel slides up from the bottom.
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_ins));
        view.findViewById(R.id.ll_popup).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in_2));
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A non-null background is what lets PopupWindow dismiss on outside touches and the back
        // key on older Android versions, so setFocusable and setOutsideTouchable depend on it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openCamera(type);
                dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PicActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("size", size);
                activity.startActivity(intent);
                dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
