/*
 * Shows operation entries either as one image or as an auto-cycling slider, chosen by how many
 * entries bindData gets, at a height tied to screen width. Slides are keyed by image URL in
 * entityMap so that a slide click can find its entry. onItemClick opens a web page only for type 2
 * entries. The slider's auto cycle stops when the view is detached from the window.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.WebActivity;
import cn.pelvitia.ln12320.bean.HomeOperationBean;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.ScreenUtils;
import cn.pelvitia.ln12320.tools.ViewUtils;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.HashMap;
import java.util.Map;

public class OperationsLayout extends LinearLayout {

    private SliderLayout sliderLayout;

    private ImageView singleImage;

    private TextView tipsView;

    private PagerIndicator pagerIndicator;

    private Context context;

    /**
     * Maps each slide's image URL to its entry and is rebuilt on every multi-entry bind. Entries
     * that share a URL collapse to the last one, so a click on any of those slides opens that last
     * entry.
     */
    private Map<String,HomeOperationBean.DataEntity> entityMap;

    private View rootView;

    public OperationsLayout(Context context) {
        super(context);
        initViews(context);
    }

    public OperationsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OperationsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;
        rootView=inflate(context, R.layout.layout_operation, this);
        sliderLayout = (SliderLayout) rootView.findViewById(R.id.mSliderLayout);
        pagerIndicator = (PagerIndicator) rootView.findViewById(R.id.mCustomIndicator);
        singleImage = (ImageView) rootView.findViewById(R.id.mSigleImg);
        tipsView=(TextView)rootView.findViewById(R.id.tips);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The height is 26/64 of screen width. For example, a width of 1080 px gives 438.75, which
        // is cast down to 438 px. The single image uses the same ratio.
        ViewUtils.setViewHeight(rootView,(int)((26f/64)*ScreenUtils.getScreenWidth(getContext())));

    }

    public void bindData(HomeOperationBean bean) {
        // A null bean shows only the placeholder banner, loaded with an empty URL and no click
        // handler.
        if (bean == null ) {
            sliderLayout.setVisibility(View.GONE);
            pagerIndicator.setVisibility(View.GONE);
            singleImage.setVisibility(View.VISIBLE);
            ViewUtils.setViewHeight(singleImage,(int)((26f/64)*ScreenUtils.getScreenWidth(getContext())));
            GlideUtils.loadImageWithPlaceholder(context, singleImage, "", R.drawable.icon_home_banner);
            return;
        } else if (bean.getData().size() == 0 || bean.getData().size() == 1) {
            // Zero or one entry uses the single image; two or more fall through to the slider.
            bindSingleImage(bean);
            return;
        }

        singleImage.setVisibility(View.GONE);
        sliderLayout.setVisibility(View.VISIBLE);
        pagerIndicator.setVisibility(View.VISIBLE);
        // Old slides are removed first so that a repeat bind does not stack onto the previous set.
        sliderLayout.removeAllSliders();

        entityMap = new HashMap<>();
        for (int i = 0; i < bean.getData().size(); i++) {
            final HomeOperationBean.DataEntity entity = bean.getData().get(i);
            // Entries with an empty image URL get no slide, so two entries with one empty URL give
            // a one-slide slider.
            if (!TextUtils.isEmpty(entity.getImg())) {
                entityMap.put(entity.getImg(), entity);
                CustomSliderView sliderView = new CustomSliderView(context);

                sliderView.image(entity.getImg())
                        .empty(R.drawable.icon_home_banner)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                // The slide's URL is the key stored in entityMap above, so the map
                                // lookup recovers the clicked entry.
                                HomeOperationBean.DataEntity e = entityMap.get(slider.getUrl());
                                onItemClick(e);
                            }
                        });


                sliderLayout.addSlider(sliderView);
            }

        }
        sliderLayout.setCustomIndicator(pagerIndicator);
        sliderLayout.setDuration(5000);
    }

    private void onItemClick(HomeOperationBean.DataEntity entity) {
        // Any other type is ignored. Type 2 starts WebActivity with an empty first string and the
        // entry's URL.
        if (entity.getType() == 2) {
            WebActivity.start(context, "", entity.getUrl(), true);
        }
    }

    public void  setTipsVisible(int visibility)
    {
    }

    private void bindSingleImage(final HomeOperationBean bean) {
        sliderLayout.setVisibility(View.GONE);
        pagerIndicator.setVisibility(View.GONE);
        singleImage.setVisibility(View.VISIBLE);

        String url = "";
        // With no entries the loader gets an empty URL and the banner placeholder. With one entry
        // its image is used, and the image also becomes clickable below.
        if (bean.getData().size() == 1) {
            url = bean.getData().get(0).getImg();
        }
        GlideUtils.loadImageWithPlaceholder(context, singleImage, url, R.drawable.icon_home_banner);
        ViewUtils.setViewHeight(singleImage,(int)((26f/64)*ScreenUtils.getScreenWidth(getContext())));
        singleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bean.getData().size() == 1) {
            singleImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(bean.getData().get(0));
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the auto cycle before detaching, so slides do not keep advancing for a view that
        // is off the window.
        sliderLayout.stopAutoCycle();
        super.onDetachedFromWindow();
    }

}
