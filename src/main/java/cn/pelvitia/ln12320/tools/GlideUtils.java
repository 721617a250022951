/*
 * Loads images into ImageViews with Glide and renders a Drawable into a new Bitmap. The load
 * helpers ignore their Context parameter and always use the application context, so requests
 * follow the application's lifecycle rather than that of the calling screen.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;

import com.bumptech.glide.Glide;

/**
 *   图片加载工具类
 */

public class GlideUtils {

    /**
     * Centre-crops the image to fill the view; no placeholder or error image is set.
     */
    public static void loadImage(Context context, ImageView iv, String url) {
        Glide.with(BaseApplication.getAppContext()).load(url).centerCrop().into(iv);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView iv, String url, int holder) {
        // The holder resource shows both during loading and on failure; dontAnimate drops the
        // fade-in so the swap is immediate.
        Glide.with(BaseApplication.getAppContext()).load(url).centerCrop().placeholder(holder).error(holder).dontAnimate().into(iv);
    }

    public static void loadResourceImage(Context context, ImageView iv, int id) {
        // Loads a local resource id scaled to fit inside the view, with the logo as placeholder.
        Glide.with(BaseApplication.getAppContext()).load(id).fitCenter().placeholder(R.drawable.icon_logo).dontAnimate().into(iv);
    }


    /**
     * Drawables with no intrinsic size report -1, and createBitmap then throws for the
     * non-positive width or height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        //取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        //取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        //建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        //建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable would paint at whatever bounds it last
        // had instead of filling the bitmap.
        drawable.setBounds(0, 0, w, h);
        //把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }
}
