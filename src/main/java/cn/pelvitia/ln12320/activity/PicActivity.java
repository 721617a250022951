/*
 * Lists the device's photo albums in a grid. Tapping an album opens ImageGridActivity with that
 * album's image list, plus the type and size extras this activity received. init registers with
 * EventBus, loads the albums through AlbumHelper and then sets up the grid; the grid adapter needs
 * the buckets already loaded. The activity closes itself when a "closePic" MessageEvent arrives,
 * and it unregisters in onDestroy.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.ImageBucketAdapter;
import cn.pelvitia.ln12320.bean.ImageBucketBean;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.tools.AlbumHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 查看图片列表
 *
 */
public class PicActivity extends BaseActivity {
    /**
     * Static, so it is shared by all instances; it is replaced with a fresh decode each time
     * loadAlbums runs.
     */
    public static Bitmap placeholderBitmap;
    AlbumHelper albumHelper;
    List<ImageBucketBean> buckets;
    ImageBucketAdapter bucketAdapter;
    @InjectView(R.id.GridView)
    GridView gridView;
    public static final String IMAGE_LIST_KEY = "imagelist";
    private int type;
    private int size;

    @OnClick(R.id.btnBack)
    void finishActivity() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_bucket;
    }

    @Override
    public void getIntentData(Intent intent) {
        // When the extras are missing, type defaults to 1 and size to 0; both are only forwarded
        // to ImageGridActivity.
        type = intent.getIntExtra("type", 1);
        size = intent.getIntExtra("size", 0);
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy, so closePic events reach this instance between
        // init and onDestroy.
        EventBus.getDefault().register(this);
        albumHelper = AlbumHelper.getHelper();
        albumHelper.init(this);
        loadAlbums();
        setupGrid();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 从本地取相册列表
     */
    private void loadAlbums() {
        // 获取到相册列表
        // 点进去的时候再去显示该相册的图片
        buckets = albumHelper.getImageBuckets(false);
        placeholderBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);

    }

    private void setupGrid() {
        bucketAdapter = new ImageBucketAdapter(this,buckets);
        gridView.setAdapter(bucketAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PicActivity.this,  ImageGridActivity.class);
                // The bucket's image list is cast to Serializable so it can travel as an extra
                // under IMAGE_LIST_KEY; position indexes buckets directly, matching the adapter
                // built from the same list.
                intent.putExtra(IMAGE_LIST_KEY,
                        (Serializable) buckets.get(position).imageList);
                intent.putExtra("type", type);
                intent.putExtra("size",size);
                startActivity(intent);
            }
        });
    }

    public void onEventMainThread(MessageEvent event) {
        // Any other message text is ignored.
        if (event.getmMsg().equals("closePic")) {
            finish();
        }
    }
}
