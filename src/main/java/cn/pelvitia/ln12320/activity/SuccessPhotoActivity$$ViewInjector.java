/*
 * Binds SuccessPhotoActivity's photo image view and wires the back button to call onBackClicked.
 * reset clears only the image field, because the click listener is held by the view, not by a
 * field.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class SuccessPhotoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.SuccessPhotoActivity target, Object source) {
        target.photoView = (ImageView) finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
        View view;
        // This description string only appears in the error raised when btnBack is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onBackClicked();
                    }
                });
    }

    public static void reset(cn.pelvitia.ln12320.activity.SuccessPhotoActivity target) {
        target.photoView = null;
    }
}
