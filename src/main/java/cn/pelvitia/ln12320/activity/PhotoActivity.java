/*
 * Shows a swipeable full-size view of the photos held in one of five groups of Bimp lists, chosen
 * by the TYPE extra, and lets the user delete the photo on screen. init copies the chosen Bimp
 * bitmaps, paths and counter into this activity's own lists, builds one PhotoView page per bitmap
 * and opens the pager at the ID extra. A page listener keeps currentIndex in step with the visible
 * page. deleteCurrentFile removes that entry from the lists, the pages and the source's directory
 * on disk, then stores the shortened lists and counter back into Bimp. Leaving through back, or
 * deleting the last photo, posts a MessageEvent naming the source.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.PhotoPageAdapter;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.tools.Bimp;
import cn.pelvitia.ln12320.tools.FileUtils;
import cn.pelvitia.ln12320.view.photoview.PhotoView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示大图
 *
 */
public class PhotoActivity extends BaseActivity {
    @InjectView(R.id.photo_viewPager)
    ViewPager pager;
    private PhotoPageAdapter pageAdapter;
    /**
     * Pages in the same order as bitmaps and paths, so one index addresses all three lists;
     * created on first use by addPageView.
     */
    private ArrayList<View> pageViews = null;
    /**
     * Index of the page last selected; starts at 0 and is assigned only by pageChangeListener, and
     * every deletion acts on it.
     */
    private int currentIndex;
    public int startPosition;
    public int sourceType;
    public List<Bitmap> bitmaps;
    public List<String> paths;
    public List<String> savedPaths;
    /**
     * Counter copied from the source's Bimp counter (for example Bimp.selectedCount for type 1);
     * deleteCurrentPhoto lowers it by one and deleteCurrentFile stores it back into Bimp.
     */
    public int selectedIndex;

    /**
     * Only onPageSelected does any work: it records the new position so that a delete targets the
     * page on screen.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 返回时通知来源页面并结束Activity
     */
    @OnClick(R.id.btnBack)
    void sendResultAndFinish() {
        // The event is posted first, so the source is notified before this activity closes.
        postSourceEvent();
        finish();
    }

    /**
     * 删除该张图片
     */
    @OnClick(R.id.photo_del)
    void deleteCurrentFile() {
        // Lowered once per delete press, before sourceType is checked.
        Bimp.totalCount--;
        // Each source case has two branches. If only one page remains, that source's Bimp lists
        // are emptied, its counter is set to 0, its whole directory is removed, an event is posted
        // and the activity closes. Otherwise only the current photo is removed.
        switch (sourceType) {// 分5种情况，对应5个来源，并通知对应来源页面更新UI
            case 1:// 意外险
                // Last photo of this source: nothing would be left to show, so everything for the
                // source is cleared and the screen closes.
                if (pageViews.size() == 1) {
                    Bimp.thumbnails.clear();
                    Bimp.thumbnailPaths.clear();
                    Bimp.selectedCount = 0;
                    FileUtils.deleteDir(FileUtils.accidentalDir);
                    EventBus.getDefault().post(new MessageEvent("ACCIDENTAL"));
                    finish();
                } else {
                    // Takes the bare name between the last '/' and the last '.'; for example
                    // "/x/acc/img01.jpg" gives "img01", and the file deleted below is img01.jpg.
                    // It is read before deleteCurrentPhoto because that call removes the path from
                    // the list.
                    String filename = paths.get(currentIndex).substring(paths.get(currentIndex).lastIndexOf("/") + 1, paths.get(currentIndex).lastIndexOf("."));
                    deleteCurrentPhoto();
                    // From here Bimp refers to this activity's lists, which no longer hold the
                    // removed photo, rather than the lists it held before.
                    Bimp.thumbnails = bitmaps;
                    Bimp.thumbnailPaths = paths;
                    Bimp.selectedCount = selectedIndex;
                    FileUtils.deleteFile(FileUtils.accidentalDir, filename + ".jpg");
                }
                break;

            // Same steps as case 1, applied to the invoice lists, Bimp.maxSelectCount and
            // invoiceDir; here finish is called before the event is posted.
            case 2:// 发票
                if (pageViews.size() == 1) {
                    Bimp.bitmaps.clear();
                    Bimp.bitmapPaths.clear();
                    Bimp.maxSelectCount = 0;
                    FileUtils.deleteDir(FileUtils.invoiceDir);
                    finish();
                    EventBus.getDefault().post(new MessageEvent("INVOICE"));
                } else {
                    String filename = paths.get(currentIndex).substring(paths.get(currentIndex).lastIndexOf("/") + 1, paths.get(currentIndex).lastIndexOf("."));
                    deleteCurrentPhoto();
                    Bimp.bitmaps = bitmaps;
                    Bimp.bitmapPaths = paths;
                    Bimp.maxSelectCount = selectedIndex;
                    FileUtils.deleteFile(FileUtils.invoiceDir, filename + ".jpg");
                }
                break;

            // Same pattern for the original lists, Bimp.uploadedCount and positiveDir.
            case 3:// 正本
                if (pageViews.size() == 1) {
                    Bimp.originalBitmaps.clear();
                    Bimp.originalPaths.clear();
                    Bimp.uploadedCount = 0;
                    FileUtils.deleteDir(FileUtils.positiveDir);
                    finish();
                    EventBus.getDefault().post(new MessageEvent("POSITIVE"));
                } else {
                    String filename = paths.get(currentIndex).substring(paths.get(currentIndex).lastIndexOf("/") + 1, paths.get(currentIndex).lastIndexOf("."));
                    deleteCurrentPhoto();
                    Bimp.originalBitmaps = bitmaps;
                    Bimp.originalPaths = paths;
                    Bimp.uploadedCount = selectedIndex;
                    FileUtils.deleteFile(FileUtils.positiveDir, filename + ".jpg");
                }
                break;

            // Same pattern for the compressed lists, Bimp.pendingCount and othersideDir.
            case 4:// 反本
                if (pageViews.size() == 1) {
                    Bimp.compressedBitmaps.clear();
                    Bimp.compressedPaths.clear();
                    Bimp.pendingCount = 0;
                    FileUtils.deleteDir(FileUtils.othersideDir);
                    finish();
                    EventBus.getDefault().post(new MessageEvent("OTHERSIDE"));
                } else {
                    String filename = paths.get(currentIndex).substring(paths.get(currentIndex).lastIndexOf("/") + 1, paths.get(currentIndex).lastIndexOf("."));
                    deleteCurrentPhoto();
                    Bimp.compressedBitmaps = bitmaps;
                    Bimp.compressedPaths = paths;
                    Bimp.pendingCount = selectedIndex;
                    FileUtils.deleteFile(FileUtils.othersideDir, filename + ".jpg");
                }
                break;

            // Same pattern for the cached lists, Bimp.failedCount and faceDir.
            case 5:// 人像识别
                if (pageViews.size() == 1) {
                    Bimp.cachedBitmaps.clear();
                    Bimp.cachedPaths.clear();
                    Bimp.failedCount = 0;
                    FileUtils.deleteDir(FileUtils.faceDir);
                    finish();
                    EventBus.getDefault().post(new MessageEvent("FACE"));
                } else {
                    String filename = paths.get(currentIndex).substring(paths.get(currentIndex).lastIndexOf("/") + 1, paths.get(currentIndex).lastIndexOf("."));
                    deleteCurrentPhoto();
                    Bimp.cachedBitmaps = bitmaps;
                    Bimp.cachedPaths = paths;
                    Bimp.failedCount = selectedIndex;
                    FileUtils.deleteFile(FileUtils.faceDir, filename + ".jpg");
                }
                break;

            // Source 0 or an unknown value: no file or list entry is removed and no event is
            // posted.
            case 0:
            default:
                break;
        }

    }

    /**
     * Removes index currentIndex from bitmaps, paths and pageViews together so the three lists
     * stay aligned, and lowers selectedIndex by one. For example, with pages A, B, C and
     * currentIndex 1, B is dropped from all three lists, leaving A, C.
     */
    public void deleteCurrentPhoto() {
        bitmaps.remove(currentIndex);
        paths.remove(currentIndex);
        selectedIndex--;

        // Detaches the old page views from the pager before the adapter is given the shortened
        // list and told to rebuild.
        pager.removeAllViews();
        pageViews.remove(currentIndex);//pageViews也会每一页每一页按顺序排，所以与bitmaps、paths是对应的
        pageAdapter.setPages(pageViews);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Maps sourceType to the event name for its source: 1 ACCIDENTAL, 2 INVOICE, 3 POSITIVE, 4
     * OTHERSIDE, 5 FACE; any other value posts nothing.
     */
    public void postSourceEvent() {
        switch (sourceType) {
            case 1:// 意外险
                EventBus.getDefault().post(new MessageEvent("ACCIDENTAL"));
                break;
            case 2:// 发票
                EventBus.getDefault().post(new MessageEvent("INVOICE"));
                break;
            case 3:// 正本
                EventBus.getDefault().post(new MessageEvent("POSITIVE"));
                break;
            case 4:// 反本
                EventBus.getDefault().post(new MessageEvent("OTHERSIDE"));
                break;
            case 5:// 人像
                EventBus.getDefault().post(new MessageEvent("FACE"));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Missing extras give 0 for both, so the pager starts on the first page and sourceType 0
        // loads no photos.
        startPosition = intent.getIntExtra("ID", 0);
        sourceType = intent.getIntExtra("TYPE", 0);
    }


    /**
     * Relies on sourceType already being set by getIntentData. The new lists created here are what
     * loadPhotos fills. Later edits therefore change these copies, not the Bimp lists, until
     * deleteCurrentFile stores them back.
     */
    @Override
    public void init() {
        needTouch = false;
        bitmaps = new ArrayList<>();
        paths = new ArrayList<>();
        savedPaths = new ArrayList<>();

        switch (sourceType) {// 分5种情况，对应5个来源
            case 1:// 意外险
                loadPhotos(Bimp.thumbnails, Bimp.thumbnailPaths, Bimp.selectedCount);
                break;
            case 2:// 发票
                loadPhotos(Bimp.bitmaps, Bimp.bitmapPaths, Bimp.maxSelectCount);
                break;
            case 3:// 正本
                loadPhotos(Bimp.originalBitmaps, Bimp.originalPaths, Bimp.uploadedCount);
                break;
            case 4:// 反本
                loadPhotos(Bimp.compressedBitmaps, Bimp.compressedPaths, Bimp.pendingCount);
                break;
            case 5:// 人像识别
                loadPhotos(Bimp.cachedBitmaps, Bimp.cachedPaths, Bimp.failedCount);
                break;

            case 0:
            default:
                break;
        }


        pager.setOnPageChangeListener(pageChangeListener);
        // One page per bitmap in list order, which keeps page indexes equal to bitmap and path
        // indexes.
        for (int i = 0; i < bitmaps.size(); i++) {
            addPageView(bitmaps.get(i));
        }
        pageAdapter = new PhotoPageAdapter(pageViews);
        pager.setAdapter(pageAdapter);
        // Opens on the photo at the index given by the ID extra.
        pager.setCurrentItem(startPosition);
    }

    /**
     * Appends every element of bps and mps to this activity's lists and records idx as
     * selectedIndex; bps and mps themselves are not modified here.
     */
    public void loadPhotos(List<Bitmap> bps, List<String> mps, int idx) {
        for (int i = 0; i < bps.size(); i++) {
            bitmaps.add(bps.get(i));
        }
        for (int i = 0; i < mps.size(); i++) {
            paths.add(mps.get(i));
        }
        selectedIndex = idx;
    }


    /**
     * Wraps one bitmap in a PhotoView sized WRAP_CONTENT in both directions and appends it,
     * creating pageViews on first use.
     */
    private void addPageView(Bitmap bp) {
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        ImageView image = new PhotoView(this);
        image.setImageBitmap(bp);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(params);
        pageViews.add(image);
    }
}
