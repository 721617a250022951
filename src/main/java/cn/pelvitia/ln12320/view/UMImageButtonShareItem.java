/*
 * A clickable share-menu item that inflates an icon-and-text layout and fills it from custom XML
 * attributes.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;

/**
 * 分享菜单项：图标与文字
 */
public class UMImageButtonShareItem extends LinearLayout {
    private TextView menuText;
    private ImageView imageViewButton;

    public ImageView getImageViewbutton() {
        return imageViewButton;
    }

    /**
     * Replaces only the stored reference; the image view already added from the layout stays on
     * screen.
     */
    public void setImageViewbutton(ImageView imageViewbutton) {
        this.imageViewButton = imageViewbutton;
    }

    public UMImageButtonShareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public UMImageButtonShareItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The only constructors take an AttributeSet, so the item is built from XML.
     */
    private void init(AttributeSet atts) {
        setClickable(true);
        setFocusable(true);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null root, the inflated layout's own layout_ attributes are dropped, and addView
        // below gives it this LinearLayout's default parameters.
        View v = inflater.inflate(R.layout.share_itme, null);
        menuText = (TextView) v.findViewById(R.id.mMenuTxt);
        imageViewButton = (ImageView) v.findViewById(R.id.mMenuImg);
        // 获取自定义属性值
        TypedArray ta = getContext().obtainStyledAttributes(atts, R.styleable.Share);
        // Index 1 of the Share styleable holds the label and index 0 the icon; getString returns
        // null when the label is absent.
        String text = ta.getString(1);
        int resourceId = ta.getResourceId(0, R.drawable.icon_logo);
        menuText.setText(text);
        // icon_logo serves as the fallback, so when the attribute is missing or names icon_logo,
        // the image from the item layout is left unchanged.
        if (resourceId != R.drawable.icon_logo){
            imageViewButton.setImageResource(resourceId);
        }
        // The TypedArray is recycled only after both values have been read.
        ta.recycle();
        addView(v);
    }
}
