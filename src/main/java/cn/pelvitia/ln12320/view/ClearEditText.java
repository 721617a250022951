/*
 * An EditText that shows a clear icon in its right drawable slot while it has focus and holds
 * text, and empties the text when a touch is released over that slot. The icon is taken from the
 * right drawable set in XML, or from a default selector. It is sized once at construction, then
 * swapped in and out by setClearIconVisible, which keeps the other three drawables. Focus and text
 * callbacks registered on the view itself decide visibility through the shared focused and
 * showClearIcon flags. It also offers a horizontal shake animation and a way to drop focus.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.DensityUtils;

/**
 * 自定义带清除文字的输入框控件
 *
 */
public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;

    /**
     * When false, focus and text changes never show the icon. The flag is only read on the next
     * callback, so an icon already showing stays until focus is lost.
     */
    private boolean showClearIcon=true;

    /**
     * 控件是否有焦点
     */
    private boolean focused;

    private Context context;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable (order is left, top, right, bottom), so a right icon given
        // in XML takes priority over the default selector.
        clearIcon = getCompoundDrawables()[2];
        // 获取删除图标的引用
        if(clearIcon==null){
            clearIcon=getResources().getDrawable(R.drawable.delete_selector);
        }
        DensityUtils.dip2px(context, 2.0F);
        // Bounds must be set here because setCompoundDrawables draws each drawable at its current
        // bounds; this uses the icon's intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);

    }

    public void setIsshowClearIcon(boolean isShowClear){
        this.showClearIcon=isShowClear;
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        // Gaining focus shows the icon only if text is already present; losing focus hides it
        // whatever the text.
        if (hasFocus&&showClearIcon) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // Updates only while focused, so a setText on an unfocused field leaves the icon hidden;
        // while focused, deleting the last character hides it.
        if (focused&&showClearIcon) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The test reads the right slot as currently drawn, so while the icon is hidden
                // (null) a tap there clears nothing.
                if (getCompoundDrawables()[2] != null) {
                    // The icon area runs from width minus total right padding (padding, drawable
                    // and its gap) to width minus plain right padding. For example, width 300,
                    // paddingRight 10, icon 40 and gap 0 give 250 < x < 290; the vertical position
                    // is not checked.
                    boolean isClean = event.getX() > getWidth()
                            - getTotalPaddingRight()
                            && event.getX() < getWidth() - getPaddingRight();
                    if (isClean) {
                        // While focused, this fires onTextChanged with length 0, which hides the
                        // icon.
                        setText("");
                    }
                }
                break;
        }
        // The event still reaches EditText, so cursor placement and focus handling run as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables
     * 为EditText绘制上去
     *
     * @param visible
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three slots are re-read each time, so only the right drawable changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void removeFocus() {
        // Making the parent focusable in touch mode gives it a place to take focus when clearFocus
        // passes focus on; the cast requires the parent to be a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (viewGroup != null) {
            viewGroup.setFocusableInTouchMode(true);
            viewGroup.setFocusable(true);
        }
        this.clearFocus();
    }


    /**
     * 创建左右晃动动画
     *
     * @param counts
     * 振动次数
     * @return
     */
    public static Animation createShakeAnimation(int counts) {
        // Moves from 0 to 10 px on x. CycleInterpolator turns this into a sine wave repeated
        // counts times over 1000 ms, so counts 5 gives five swings between -10 and 10 px.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 开始晃动应用的动画
     */
    public void startShake() {
        // Five cycles in 1000 ms means each full swing lasts 200 ms.
        this.setAnimation(createShakeAnimation(5));
    }

}
