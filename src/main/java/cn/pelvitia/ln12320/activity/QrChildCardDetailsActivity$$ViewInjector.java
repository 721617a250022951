/*
 * Assigns QrChildCardDetailsActivity's state view and image view from the layout, and makes the
 * back button call its onClick. Every lookup is required, and reset nulls only the two fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;

public class QrChildCardDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QrChildCardDetailsActivity target, Object source) {
    View view;
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.qrCodeIv = (ImageView) finder.findRequiredView(source, R.id.qr_show_iv, "field 'qrCodeIv'");
    // The back button has no field, only this listener.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(QrChildCardDetailsActivity target) {
    target.multiStateView = null;
    target.qrCodeIv = null;
  }
}
