/*
 * A focusable drop-down list popup, 120 dp wide, built on TopMenuAdapter over the given items.
 * Tapping a row marks only that item as selected, refreshes the list, reports the item through
 * onItemSelected and dismisses. Every dismissal, whether by selection or otherwise, ends with
 * notifyPopupWindowDismiss receiving the anchor. showPopup places the popup under the anchor with
 * the given offsets and the gravity fixed at construction.
 */
package cn.pelvitia.ln12320.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.pelvitia.ln12320.adapter.TopMenuAdapter;
import cn.pelvitia.ln12320.bean.TopMenuChooseEntity;

import java.util.ArrayList;

/**
 * 锚点控件下方弹出的菜单：点选一项后标记为选中、回调 onItemSelected 并关闭；关闭时回调
 * notifyPopupWindowDismiss(锚点)。background 为 null 时用深色圆角底。
 */
public class TopMenuPopupWindow extends PopupWindow {

    public interface OnMenuItemClickListener {
        void onItemSelected(TopMenuChooseEntity entity);

        void notifyPopupWindowDismiss(View v);
    }

    private final View anchor;
    private final int gravity;

    public TopMenuPopupWindow(Activity activity, final ArrayList<TopMenuChooseEntity> items,
                              final OnMenuItemClickListener listener, final View anchor, int gravity,
                              Drawable background) {
        super(activity);
        this.anchor = anchor;
        this.gravity = gravity;
        // Density converts dp to px. Example: at density 3, the width is 360 px and the corner
        // radius 12 px.
        float density = activity.getResources().getDisplayMetrics().density;
        final TopMenuAdapter adapter = new TopMenuAdapter(activity, items);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection flags are rewritten on the caller's list, so the choice stays in
                // that list after the popup closes.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setIsSelected(i == position);
                }
                adapter.notifyDataSetChanged();
                // The listener runs before dismiss, so onItemSelected always comes before
                // notifyPopupWindowDismiss.
                listener.onItemSelected(items.get(position));
                dismiss();
            }
        });
        // A null background is replaced with a mostly opaque dark grey rounded rectangle.
        if (background == null) {
            GradientDrawable dark = new GradientDrawable();
            dark.setColor(Color.parseColor("#E6333333"));
            dark.setCornerRadius(4 * density);
            background = dark;
        }
        setContentView(listView);
        setBackgroundDrawable(background);
        setWidth((int) (120 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events and list focus. Outside-touchable lets a touch
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.notifyPopupWindowDismiss(anchor);
            }
        });
    }

    public void showPopup(int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset, gravity);
    }
}
