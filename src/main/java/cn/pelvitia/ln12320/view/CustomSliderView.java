/*
 * A slide for the image slider library that inflates its own layout, hides the description area,
 * and fixes the image height at 26/64 of the screen width before handing the view to the library
 * to bind and show.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.ScreenUtils;
import cn.pelvitia.ln12320.tools.ViewUtils;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class CustomSliderView extends BaseSliderView {
    private Context context;
    private static Typeface typeface;
    public CustomSliderView(Context context) {
        super(context);

        this.context=context;

    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_slider_view, null);
        LinearLayout linearLayout=(LinearLayout)v.findViewById(R.id.description_layout);
        linearLayout.setVisibility(View.GONE);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
        // On a 1080 px wide screen this is 1080 × 0.40625 = 438.75, cast down to 438 px.
        int height= (int) (26f/64f*ScreenUtils.getScreenWidth(getContext()));
        ViewUtils.setViewHeight(target,height);
        // FIT_XY stretches the image to fill that fixed box, ignoring its aspect ratio.
        target.setScaleType(ImageView.ScaleType.FIT_XY);
        bindEventAndShow(v,target);

        return  v;
    }
}
