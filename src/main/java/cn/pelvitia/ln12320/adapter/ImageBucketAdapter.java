/*
 * Adapter for a list of albums. Each cell is built in code, not from a layout, as a vertical pair
 * of cover image and caption, and recycled cells are rebound in place.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.activity.PicActivity;
import cn.pelvitia.ln12320.bean.ImageBucketBean;
import cn.pelvitia.ln12320.tools.DensityUtils;
import cn.pelvitia.ln12320.tools.GlideUtils;

import java.util.List;

/**
 * 相册列表：封面（相册第一张图）和“相册名(张数)”
 */
public class ImageBucketAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageBucketBean> buckets;

    public ImageBucketAdapter(Context context, List<ImageBucketBean> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        // A null album list shows as empty rather than failing.
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells come from this method, so the cast and the child positions below hold.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover is 100 dp high, converted to pixels for the screen, and cropped to fill
            // the width.
            cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, 100)));
            cell.addView(new TextView(context));
        }
        // Child 0 is the cover and child 1 the caption, fixed by the order they were added above.
        ImageView cover = (ImageView) cell.getChildAt(0);
        TextView name = (TextView) cell.getChildAt(1);
        ImageBucketBean bucket = buckets.get(position);
        // For example, an album named Camera with 12 images reads "Camera(12)".
        name.setText(bucket.bucketName + "(" + bucket.count + ")");
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            GlideUtils.loadImage(context, cover, bucket.imageList.get(0).imagePath);
        } else {
            // An album without images gets the shared placeholder bitmap, which also clears a
            // cover left over from a recycled cell.
            cover.setImageBitmap(PicActivity.placeholderBitmap);
        }
        return cell;
    }
}
