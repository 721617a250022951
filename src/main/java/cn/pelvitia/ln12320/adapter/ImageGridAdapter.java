/*
 * Grid of an album's images for picking photos of one upload type. Each cell, built in code, is an
 * image with a check mark that ignores touches, and the cell's own click toggles the item. A pick
 * is stored both on the item's isSelected flag and in selectedMap, and each change reports the
 * session's pick count to the TextCallback and redraws the grid. The limit check adds the photos
 * already uploaded, the photos already added for this type in Bimp's lists, and the current picks.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.pelvitia.ln12320.bean.ImageItemBean;
import cn.pelvitia.ln12320.tools.Bimp;
import cn.pelvitia.ln12320.tools.DensityUtils;
import cn.pelvitia.ln12320.view.BitmapCache;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册内的图片：点击选中/取消。每类资料最多 3 张（已上传的、已添加的和本次选中的合计），
 * 超出时给 handler 发消息 0。
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int MAX_IMAGES = 3;
    private final Context context;
    private final List<ImageItemBean> images;
    private final Handler handler;
    private final int type;
    /**
     * Count of this type already on the server, fixed at construction, so later uploads are not
     * seen by this adapter.
     */
    private final int uploadedSize;
    private final Map<String, String> selectedMap = new LinkedHashMap<>();
    private TextCallback textCallback;
    private final BitmapCache cache = new BitmapCache();
    /** Sets a loaded thumbnail on its cell unless the cell shows another picture by now. */
    private final BitmapCache.ImageCallback thumbnailShown = new BitmapCache.ImageCallback() {
        @Override
        public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            // A recycled cell may already show another image when a load finishes; the path passed
            // as the first parameter must match the tag set in getView, or the bitmap is dropped.
            if (bitmap != null && params.length > 0 && params[0] != null && params[0].equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    };

    public interface TextCallback {
        void onCountChanged(int count);
    }

    /**
     * type is the upload type (1-5); uploadedSize, the photos of that type already on the server.
     */
    public ImageGridAdapter(Context context, List<ImageItemBean> images, Handler handler, int type, int uploadedSize) {
        this.context = context;
        this.images = images;
        this.handler = handler;
        this.type = type;
        this.uploadedSize = uploadedSize;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    /**
     * Image path to image path, in the order picked.
     */
    public Map<String, String> getSelectedMap() {
        return selectedMap;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            // Each cell is 90 dp high and fills its column width.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, 90)));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox mark = new CheckBox(context);
            // The check mark ignores touches so the click reaches the cell listener, and toggle
            // decides the state.
            mark.setClickable(false);
            mark.setFocusable(false);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        final ImageItemBean item = images.get(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        // The tag is set before the load starts so the callback above can tell whether the cell
        // has moved on.
        image.setTag(item.imagePath);
        cache.loadBitmap(image, item.thumbnailPath, item.imagePath, thumbnailShown);
        ((CheckBox) cell.getChildAt(1)).setChecked(item.isSelected);
        // A new listener is set on every bind so a recycled cell toggles its current item, not the
        // one it first showed.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(item);
            }
        });
        return cell;
    }

    private void toggle(ImageItemBean item) {
        if (item.isSelected) {
            item.isSelected = false;
            selectedMap.remove(item.imagePath);
        } else if (uploadedSize + addedPaths().size() + selectedMap.size() < MAX_IMAGES) {
            item.isSelected = true;
            selectedMap.put(item.imagePath, item.imagePath);
        } else {
            handler.sendEmptyMessage(0);
            // Returning here skips the callback and the redraw because nothing changed.
            return;
        }
        if (textCallback != null) {
            // Only picks from this session are counted, not uploaded or added photos.
            textCallback.onCountChanged(selectedMap.size());
        }
        notifyDataSetChanged();
    }

    private List<String> addedPaths() {
        // Types 1 to 5 each have their own list in Bimp; any other type counts as having none
        // added.
        switch (type) {
            case 1:
                return Bimp.thumbnailPaths;
            case 2:
                return Bimp.bitmapPaths;
            case 3:
                return Bimp.originalPaths;
            case 4:
                return Bimp.compressedPaths;
            case 5:
                return Bimp.cachedPaths;
            default:
                return Collections.emptyList();
        }
    }
}
