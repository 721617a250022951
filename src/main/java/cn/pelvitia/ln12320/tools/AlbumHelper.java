/*
 * Keeps one shared helper that queries the media store for image ids, paths and album names and
 * groups them by album in first-seen order. init must run before the first getImageBuckets, since
 * the query uses the resolver it stores.
 */
package cn.pelvitia.ln12320.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.pelvitia.ln12320.bean.ImageBucketBean;
import cn.pelvitia.ln12320.bean.ImageItemBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取本机图片，按相册分组
 */
public class AlbumHelper {
    private static AlbumHelper helper;
    private ContentResolver resolver;
    /**
     * LinkedHashMap keeps albums in the order the cursor first meets them; a null album name
     * becomes its own key.
     */
    private final Map<String, ImageBucketBean> buckets = new LinkedHashMap<>();
    private boolean loaded;

    public static AlbumHelper getHelper() {
        if (helper == null) {
            helper = new AlbumHelper();
        }
        return helper;
    }

    public void init(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Reads the media store on the first call or when refresh is set; otherwise returns the albums
     * read before.
     */
    public List<ImageBucketBean> getImageBuckets(boolean refresh) {
        if (refresh || !loaded) {
            loadBuckets();
        }
        // A new list each call, but the album objects in it are the cached ones, so changes to
        // them show up in later results.
        return new ArrayList<>(buckets.values());
    }

    private void loadBuckets() {
        buckets.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItemBean item = new ImageItemBean();
                // Column indexes follow the order of the columns array above.
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                String name = cursor.getString(2);
                ImageBucketBean bucket = buckets.get(name);
                if (bucket == null) {
                    bucket = new ImageBucketBean();
                    bucket.bucketName = name;
                    bucket.imageList = new ArrayList<>();
                    buckets.put(name, bucket);
                }
                bucket.imageList.add(item);
                bucket.count++;
            }
            cursor.close();
        }
        // Set even when the query returns null, so later calls without refresh return an empty
        // list.
        loaded = true;
    }
}
