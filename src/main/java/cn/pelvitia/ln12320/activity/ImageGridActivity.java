/*
 * Shows a grid of images passed in through an intent extra. It lets the user pick some, and when
 * the user finishes it copies the picked paths into one of the Bimp path lists. The type extra
 * chooses the list and the EventBus tag, from 1 to 5. The adapter reports the selection count
 * through TextCallback, which updates the finish button label, and sends message 0 to handler to
 * show the three-image limit toast. onFinishClick posts "closePic" first, then collectImages
 * appends and posts the type-specific tag, and then the screen closes.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.ImageGridAdapter;
import cn.pelvitia.ln12320.bean.ImageItemBean;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.tools.AlbumHelper;
import cn.pelvitia.ln12320.tools.Bimp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 图片列表页
 *
 */
public class ImageGridActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    @InjectView(R.id.finish_photo)
    Button finishButton;    //完成按钮

    List<ImageItemBean> imageList;
    GridView gridView;
    ImageGridAdapter adapter;
    AlbumHelper albumHelper;
    private int type;       //图片类型
    private int maxSize;     // 可添加多少图片
    /**
     * Message what 0 shows the limit toast; any other value is ignored.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast("最多显示3张图片");
                    break;

                default:
                    break;
            }
        }
    };

    private void initGridView() {
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector removes the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // maxSize comes from the "size" extra, which defaults to 0 when absent.
        adapter = new ImageGridAdapter(ImageGridActivity.this, imageList, handler, type, maxSize);
        gridView.setAdapter(adapter);

        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            @Override
            public void onCountChanged(int result) {
                finishButton.setText("完成" + "(" + result + ")");
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // A tap only redraws the grid; selection itself is handled inside the adapter.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends paths only while the container holds fewer than 3. For example, a container with 2
     * paths and 3 picked paths gets only the first one, then the tag is posted.
     */
    public void collectImages(ArrayList<String> list, List<String> container, String requestTag) {
        for (int i = 0; i < list.size(); i++) {
            if (container.size() < 3) {
                container.add(list.get(i));
            }
        }

        EventBus.getDefault().post(new MessageEvent(requestTag));
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.finish_photo)
    void onFinishClick() {
        EventBus.getDefault().post(new MessageEvent("closePic"));
        ArrayList<String> list = new ArrayList<String>();
        // The paths come out in the selected map's iteration order.
        Collection<String> c = adapter.getSelectedMap().values();
        Iterator<String> it = c.iterator();
        for (; it.hasNext(); ) {
            list.add(it.next());
        }

        // A type outside 1 to 5 collects nothing, but "closePic" has already been posted and the
        // screen still closes.
        switch (type) {
            case 1://提交资料 意外险
                collectImages(list, Bimp.thumbnailPaths, "ACCIDENTAL");
                break;
            case 2://提交资料 发票
                collectImages(list, Bimp.bitmapPaths, "INVOICE");
                break;
            case 3://提交资料 身份证正面
                collectImages(list, Bimp.originalPaths, "POSITIVE");
                break;
            case 4://提交资料 身份证反面
                collectImages(list, Bimp.compressedPaths, "OTHERSIDE");
                break;
            case 5:
                collectImages(list, Bimp.cachedPaths, "FACE");
                break;
        }
        finish();
    }

    @Override
    public void getIntentData(Intent intent) {
        imageList = (List<ImageItemBean>) intent.getSerializableExtra(EXTRA_IMAGE_LIST);
        // A missing "type" extra falls back to 1, the ACCIDENTAL list.
        type = intent.getIntExtra("type", 1);
        maxSize = intent.getIntExtra("size", 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    public void init() {
        // The helper is initialised with the application context before the grid is built.
        albumHelper = AlbumHelper.getHelper();
        albumHelper.init(getApplicationContext());

        initGridView();
    }
}
