/*
 * Binds each view field of a DrListAdapter.ViewHolder to the matching view found under a source
 * object by resource id, and clears those fields again. inject casts each found view to its
 * field's type. reset nulls the same nineteen fields that inject fills. The two methods must stay
 * in step with the holder's annotated fields, or a field would be left bound or never filled.
 */
package cn.pelvitia.ln12320.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.CircleImageView;
import cn.pelvitia.ln12320.view.DoctorDetailLayout;

public class DrListAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes the ButterKnife finder
   * fail instead of leaving the field null. The description string names the field in that
   * failure. Each cast relies on the layout's view class matching the field type.
   */
  public static void inject(ButterKnife.Finder finder, final DrListAdapter.ViewHolder target, Object source) {
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.idJianJie = (TextView) finder.findRequiredView(source, R.id.id_jianjie, "field 'idJianJie'");
    target.idGuanzhu = (TextView) finder.findRequiredView(source, R.id.id_guanzhu, "field 'idGuanzhu'");
    target.tvTktLeft = (TextView) finder.findRequiredView(source, R.id.tvTktLeft, "field 'tvTktLeft'");
    target.tvFee = (TextView) finder.findRequiredView(source, R.id.tvFee, "field 'tvFee'");
    target.tvExpert = (TextView) finder.findRequiredView(source, R.id.tvExpert, "field 'tvExpert'");
    target.ivHead = (CircleImageView) finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    // lineup, lineDownFull and lineDownPart are plain View fields, so no cast is needed.
    target.lineup = finder.findRequiredView(source, R.id.lineup, "field 'lineup'");
    target.lineDownFull = finder.findRequiredView(source, R.id.lineDownFull, "field 'lineDownFull'");
    target.lineDownPart = finder.findRequiredView(source, R.id.lineDownPart, "field 'lineDownPart'");
    target.list = (DoctorDetailLayout) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.root = (LinearLayout) finder.findRequiredView(source, R.id.root, "field 'root'");
    target.idLoading = (LinearLayout) finder.findRequiredView(source, R.id.id_loading, "field 'idLoading'");
    target.idDetail = (LinearLayout) finder.findRequiredView(source, R.id.id_detail, "field 'idDetail'");
    target.idProgress = (ProgressBar) finder.findRequiredView(source, R.id.id_progress, "field 'idProgress'");
    target.guanzhuLl = (LinearLayout) finder.findRequiredView(source, R.id.guanzhuLl, "field 'guanzhuLl'");
    target.ivStar = (ImageView) finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
    target.tvDepartName = (TextView) finder.findRequiredView(source, R.id.tvDepartName, "field 'tvDepartName'");
    target.tv_level = (TextView) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
  }

  /**
   * Only drops the holder's references to the old views, with no lookups, so it cannot fail on a
   * holder that is already reset.
   */
  public static void reset(DrListAdapter.ViewHolder target) {
    target.tvName = null;
    target.idJianJie = null;
    target.idGuanzhu = null;
    target.tvTktLeft = null;
    target.tvFee = null;
    target.tvExpert = null;
    target.ivHead = null;
    target.lineup = null;
    target.lineDownFull = null;
    target.lineDownPart = null;
    target.list = null;
    target.root = null;
    target.idLoading = null;
    target.idDetail = null;
    target.idProgress = null;
    target.guanzhuLl = null;
    target.ivStar = null;
    target.tvDepartName = null;
    target.tv_level = null;
  }
}
