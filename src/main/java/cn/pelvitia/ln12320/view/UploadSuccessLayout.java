/*
 * Shows one tappable thumbnail per uploaded picture, each loaded from its URL through GlideUtils;
 * a tap opens SuccessPhotoActivity with that URL in the photoUrl extra.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.SuccessPhotoActivity;
import cn.pelvitia.ln12320.bean.UploadFilesBean;
import cn.pelvitia.ln12320.tools.GlideUtils;

import java.util.List;

public class UploadSuccessLayout extends LinearLayout {
    public UploadSuccessLayout(Context context) {
        this(context, null);
    }

    public UploadSuccessLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadSuccessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null or empty list hides the layout and returns before removeAllViews, so earlier
     * thumbnails stay attached but hidden; otherwise old ones are cleared and one item per picture
     * is added in list order.
     */
    public void setPhotos(List<UploadFilesBean.DataEntity.ListEntity.PicListEntity> picList) {
        if (picList == null || picList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        removeAllViews();
        for (final UploadFilesBean.DataEntity.ListEntity.PicListEntity picture : picList) {
            View inflate = View.inflate(getContext(), R.layout.item_success_gride, null);
            ImageView image = (ImageView) inflate.findViewById(R.id.item_grida_image);
            GlideUtils.loadImage(getContext(), image, picture.getUrl());
            // Each handler captures its own picture, which the anonymous class can reach because
            // the loop variable is final.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SuccessPhotoActivity.class);
                    intent.putExtra("photoUrl", picture.getUrl());
                    getContext().startActivity(intent);
                }
            });
            addView(inflate);
        }
    }


}
