/*
 * Shows one menu entry as an icon, a label and a spot badge, and passes taps to a listener with
 * the bound MenuEntity. bindEntity sets the normal icon and the default label color. setSelect
 * swaps in a highlighted icon and the selected color by menu type. updateSpotVisibility toggles
 * the badge. bindEntity must run first, because the entity and the initial look come only from it.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.MenuEntity;

public class MenuRowView extends LinearLayout implements View.OnClickListener {
    private ImageView menuImage;
    private TextView menuText;
    private OnMenuClieckListener listener;
    private Context context;
    private MenuEntity menuEntity;
    /**
     * Both color fields hold color resource IDs, not ARGB values. They are resolved with
     * getResources().getColor each time bindEntity or setSelect runs, so a setter takes effect on
     * the next of those calls.
     */
    private int defaultTxtColor = R.color.word_dark_gray_color;
    private int mSelectTxtColor = R.color.word_orange_color;
    private TextView tv_spot;
    private View rootView;

    public MenuRowView(Context context) {
        this(context, null);
    }

    public MenuRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        this.context = context;

        setOnClickListener(this);
        initViews();
    }


    private void initViews() {
        // Passing this as root attaches the inflated layout to the row, so rootView is the row
        // itself and the lookups below search its children.
        rootView=inflate(context, R.layout.menu,this);
        menuImage = (ImageView) rootView.findViewById(R.id.mMenuImg);
        menuText = (TextView) rootView.findViewById(R.id.mMenuTxt);
        tv_spot = (TextView) rootView.findViewById(R.id.tv_spot);
    }

    public void bindEntity(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
        menuImage.setImageResource(menuEntity.getMenuImgRid());
        menuText.setText(menuEntity.getMenuDesc());
        // Resets the icon and the label color, so calling bindEntity again also undoes an earlier
        // setSelect.
        menuText.setTextColor(getResources().getColor(defaultTxtColor));

    }

    public int getmSelectTxtColor() {
        return mSelectTxtColor;
    }

    public void setmSelectTxtColor(int mSelectTxtColor) {
        this.mSelectTxtColor = mSelectTxtColor;
    }

    public int getDefaultTxtColor() {
        return defaultTxtColor;
    }

    public void setDefaultTxtColor(int defaultTxtColor) {
        this.defaultTxtColor = defaultTxtColor;
    }

    public void setOnMenuClieckListener(OnMenuClieckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        if (null != listener) {
            // Passes the entity from the last bindEntity, which is null if no bind has happened
            // yet.
            listener.onMenuClick(menuEntity);
        }

    }

    public interface OnMenuClieckListener {
        public void onMenuClick(MenuEntity menuEntity);
    }

    /**
     * Uses the type of the given entity, not the bound one. Selecting HOME also hides the spot,
     * and any type not listed changes only the label color.
     */
    public void setSelect(MenuEntity menuEntity) {
        menuText.setTextColor(getResources().getColor(mSelectTxtColor));

        switch (menuEntity.getMenuType()) {

            case HOME:
                menuImage.setImageResource(R.drawable.btn_home_choose);
                tv_spot.setVisibility(GONE);
                break;
            case USER_CENTER:
                menuImage.setImageResource(R.drawable.btn_me_choose);
                break;
            case HOSPITAL_TREATMENT:
                menuImage.setImageResource(R.drawable.btn_treatment_choose);
                break;
            case MESSAGE:
                menuImage.setImageResource(R.drawable.btn_message_choose);
                break;
            default:
                break;
        }
    }

    /**
     * Only USER_CENTER and MESSAGE rows react. Any positive vis, such as 3, shows the spot, while
     * 0 or a negative value hides it with GONE.
     */
    public void updateSpotVisibility(MenuEntity menuEntity, int vis) {

        switch (menuEntity.getMenuType()) {

            case USER_CENTER:
                if (vis > 0) {
                    tv_spot.setVisibility(VISIBLE);
                } else {
                    tv_spot.setVisibility(GONE);
                }
                break;
            case MESSAGE:
                if (vis > 0) {
                    tv_spot.setVisibility(VISIBLE);
                } else {
                    tv_spot.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }
}
