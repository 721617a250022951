/*
 * Keeps decoded bitmaps in a memory map keyed by local file path or URL, held through soft
 * references that the runtime may clear under memory pressure. On a hit, the bitmap is returned at
 * once on the calling thread. On a miss, the image view is cleared and a new background thread
 * decodes the image at a reduced size. The result is then cached and handed back through a
 * callback posted to the handler.
 */
package cn.pelvitia.ln12320.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.pelvitia.ln12320.activity.PicActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {
    /**
     * Receives the bitmap together with the url argument given to loadBitmap. On a cache miss,
     * this callback is the only way the loaded bitmap is delivered.
     */
    static public interface ImageCallback {
        public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                                  Object... params);
    }

    public final String tag = BitmapCache.class.getSimpleName();
    /**
     * Created along with the instance, so it posts to the looper of the thread that constructed
     * the cache.
     */
    public Handler handler = new Handler();
    private HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();

    /** 缓存Bitmap */
    public void putBitmap(String path, Bitmap bmp) {
        if (!TextUtils.isEmpty(path) && bmp != null) {
            // Locks the map because the loader thread writes to it while callers read it from
            // other threads.
            synchronized (memoryCache) {
                memoryCache.put(path, new SoftReference<Bitmap>(bmp));
            }
        }
    }

    public void loadBitmap(final ImageView imageView, final String filePath,
                           final String url, final ImageCallback callback) {

        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(url)) {
            Log.e(tag, "no paths pass in");
            return;
        }

        final String key;
        final boolean isLocal;
        // A non-empty file path takes priority over the URL, both as the cache key and as the
        // source to load.
        if (!TextUtils.isEmpty(filePath)) {
            key = filePath;
            isLocal = true;
        } else if (!TextUtils.isEmpty(url)) {
            key = url;
            isLocal = false;
        } else {
            return;
        }

        // 缓存模式
        SoftReference<Bitmap> ref;
        synchronized (memoryCache) {
            ref = memoryCache.get(key);
        }
        // A soft reference can outlive its bitmap once that bitmap is collected, so a cleared
        // entry is treated as a miss and reloaded.
        if (ref != null) {
            Bitmap bmp = ref.get();
            if (bmp != null) {
                if (callback != null) {
                    callback.onImageLoaded(imageView, bmp, url);
                }

                imageView.setImageBitmap(bmp);
                Log.d(tag, "hit cache");
                return;
            }
        }

        // Blanks the view so it shows nothing, rather than its previous bitmap, while loading.
        imageView.setImageBitmap(null);

        // 加载模式
        new Thread() {
            @Override
            public void run() {
                Bitmap bmp = null;

                try {
                    if (isLocal) {
                        bmp = BitmapFactory.decodeFile(filePath);
                        if (bmp == null) {
                            bmp = decodeSampledBitmap(url);
                        }
                    } else {
                        bmp = decodeSampledBitmap(url);
                    }
                } catch (Exception ex) {

                }

                // Any failure, including an exception swallowed above, ends with the shared
                // placeholder. The placeholder is then cached under the key, so later calls for
                // that key hit the cache and get the placeholder.
                if (bmp == null) {
                    bmp = PicActivity.placeholderBitmap;
                }
                Log.e(tag,"-------thumb------"+bmp);
                // 缓存
                putBitmap(key, bmp);

                if (callback != null) {
                    final Bitmap _bmp = bmp;
                    handler.post(new Runnable() {
                        public void run() {
                            callback.onImageLoaded(imageView, _bmp, url);
                        }
                    });
                }
            }
        }.start();
    }

    public Bitmap decodeSampledBitmap(String path) throws IOException {

        // 解码图像大小
        BufferedInputStream bis = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into o, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, o);
        bis.close();

        // 计算缩放比例
        int sampleSize = 0;
        // Finds the smallest shift that brings both sides to 256 pixels or less. For a 1000x600
        // image, shift 0 gives 1000 and shift 1 gives 500, both over 256; shift 2 gives 250x150,
        // so the loop stops there and inSampleSize becomes 4.
        while (o.outWidth >> sampleSize > 256
                || o.outHeight >> sampleSize > 256)
            sampleSize++;

        // 位图加载
        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        o.inSampleSize = (int) Math.pow(2.0D, sampleSize);
        o.inJustDecodeBounds = false;
        Bitmap mBitmap;
        try {
            mBitmap = BitmapFactory.decodeStream(bis, null, o);
        } finally {
            bis.close();
        }

        return mBitmap;
    }
}
