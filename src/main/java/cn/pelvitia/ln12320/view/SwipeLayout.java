/*
 * Implements a swipe-to-reveal row: the first child is a menu placed just off the right edge and
 * the second is the content, and a horizontal drag moves both together so the menu slides into
 * view. A ViewDragHelper receives touch events from onInterceptTouchEvent and onTouchEvent. Its
 * callback clamps whichever child is dragged, shifts the other by the same dx, and on release
 * settles the content at -menuWidth (open) or 0 (closed). Each position change runs
 * onPositionChanged, which maps the content's left edge to a State and reports the transition to
 * the listener. onSizeChanged must run before layout so that layoutWidth, layoutHeight and
 * menuWidth are set.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.swipeback.ViewDragHelper;

/**
 * 这个类封装了一个侧隐菜单
 */
public class SwipeLayout extends FrameLayout {
    /**
     * When true, onLayout places the children in the open position, with the content shifted left
     * by menuWidth and the menu flush with the right edge, instead of the closed one.
     */
    private boolean mark = false;

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    // 菜单拖拽越界时附加的距离
    private int menuMargin = (int) getResources().getDimension(R.dimen.px_30);

    // 用来控制移动的view，滑动状态的变更都是通过它完成的
    private ViewDragHelper dragHelper;

    // 主内容
    private View contentView;

    // 菜单
    private View menuView;

    private float dragOffset;

    // 总开关，设置为true的时候不再交给拖拽帮助类处理，即不能滑动
    private boolean isClose = false;
    /**
     * Where and when the last ACTION_DOWN happened; onTouchEvent compares the ACTION_UP against
     * these to tell a tap from a drag.
     */
    private float downX;
    private float downY;
    /**
     * System touch slop in pixels, set in init(); a release closer than this to the down point can
     * count as a tap.
     */
    private int touchSlop;
    private long downTime;

    public OnDragStateChangeListener getOnDragStateChangeListener() {
        return dragStateListener;
    }

    // 状态事件的listener接口
    public interface OnDragStateChangeListener {
        public void onOpen(SwipeLayout swipeLayout);

        public void onClose(SwipeLayout swipeLayout);

        public void onDragFromClose(SwipeLayout swipeLayout);

        public void onDragFromOpen(SwipeLayout swipeLayout);

        public void onStateUnchanged();

        public void onClick(SwipeLayout swipeLayout);
    }

    // 总的状态控制变量,默认状态为CLOSE
    private State state = State.CLOSE;

    // 三种状态的枚举：打开，合上，拖曳
    public static enum State {
        CLOSE, OPEN, DRAGGING
    }

    // 控件总体的宽和高
    private int layoutWidth;
    private int layoutHeight;

    // listener
    private OnDragStateChangeListener dragStateListener;

    /**
     * The drag helper consults this callback; it lets any child be dragged and keeps both children
     * moving as one strip.
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Every child may be captured, so a drag can start on the content or on the visible
            // part of the menu.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == contentView) {
                // 当内容view在拖拽的时候，对边界进行控制。内容最多左移menuWidth，最
                // 多右移到原位
                if (left < -menuWidth) {
                    left = -menuWidth;
                } else if (left > 0) {
                    left = 0;
                }

            } else if (child == menuView) {
                // 当菜单view拖拽的时候进行边界的控制
                if (left < (layoutWidth - menuWidth)) {
                    left = (layoutWidth - menuWidth);
                } else if (left > layoutWidth) {
                    left = layoutWidth;
                }

            }

            // Example: with menuWidth 200, a proposed left of -250 for the content becomes -200,
            // and 30 becomes 0; for the menu with layoutWidth 1080 the allowed range is 880 to
            // 1080.
            return left;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 当view位置变化的时候，对相对view进行同样的偏移，注意这个偏移量是基于原来位置的的偏移量
            if (changedView == contentView) {
                // dx is how far the dragged view actually moved after clamping, so the other view
                // keeps its fixed distance from it.
                menuView.offsetLeftAndRight(dx);
            } else if (changedView == menuView) {
                contentView.offsetLeftAndRight(dx);

            }
            // 状态值的改变和状态事件的触发
            onPositionChanged(contentView.getLeft());
            // 主动的刷新父控件
            invalidate();
        }

        /**
         *
         * 控制view的滑动范围
         *
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            // This is the menu width, the distance the strip can travel.
            return menuWidth;
        }

        // 这个函数是根据用户松手时的速度等状态进行判断，应该回归到哪个最终状态
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A release with no horizontal speed is decided by position: past half the menu width
            // it opens, for example a left below -100 when menuWidth is 200. Any leftward fling
            // opens, while rightward flings and still releases short of half close.
            if (xvel == 0 && contentView.getLeft() < -menuWidth * 0.5f) {
                open();
            } else if (xvel < 0) {
                open();
            } else {
                close();
            }

        }


    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Euclidean distance between two points, used to tell a tap from a drag.
     */
    public static float distance(PointF a, PointF b) {
        return (float) Math.sqrt(Math.pow(a.y - b.y, 2f) + Math.pow(a.x - b.x, 2f));
    }

    // 位置改变时更新状态并触发对应的事件监听
    protected void onPositionChanged(int contentViewLeft) {
        // 这里是进行状态值的改变
        State prevState = state;
        // State is derived only from the content's left edge, so it is recalculated on every move
        // rather than tracked from events.
        state = resolveState(contentViewLeft);

        // 这里是进行事件回调
        if (dragStateListener != null) {
            // Only a transition fires onOpen, onClose or a drag-start callback; every other
            // position change where the state stays the same, including each step of a drag, fires
            // onStateUnchanged.
            if (state != prevState) {
                if (state == State.CLOSE) {
                    dragStateListener.onClose(this);
                } else if (state == State.OPEN) {
                    dragStateListener.onOpen(this);
                } else if (state == State.DRAGGING) {
                    // Entering DRAGGING reports where the drag began; a jump straight between OPEN
                    // and CLOSE is reported only through onClose or onOpen.
                    if (prevState == State.CLOSE) {

                        dragStateListener.onDragFromClose(this);

                    } else if (prevState == State.OPEN) {

                        dragStateListener.onDragFromOpen(this);

                    }

                }

            } else {
                // 状态没有变化
                dragStateListener.onStateUnchanged();
            }

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu must be the first child in XML and the content the second; the content is drawn
        // after the menu.
        menuView = getChildAt(0);
        contentView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // size的改变，对定义的一些参数重新进行赋值
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();

        // menuWidth is taken from the menu's measured width and drives every clamp, layout and
        // target position below.
        menuWidth = menuView.getMeasuredWidth();
    }

    /**
     * 在新的width与height的基础上对子view重新布局，
     * layout(l,t,r,b)中right参数-left参数就是子view的width，bottom参数-top参数就是height
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout's own placement is overridden right after by explicit layout calls, so the
        // children's positions depend only on mark and the sizes stored in onSizeChanged.
        super.onLayout(changed, left, top, right, bottom);
        if (mark) {
            menuView.layout(layoutWidth - menuWidth, 0, layoutWidth, layoutHeight);
            contentView.layout(-menuWidth, 0, layoutWidth, layoutHeight);
        } else {
            // 当menuview的左坐标为主内容宽度的时候，也就相当于与主内容的右侧对齐
            menuView.layout(layoutWidth, 0, layoutWidth + menuWidth, layoutHeight);
            contentView.layout(0, 0, layoutWidth + menuWidth, layoutHeight);

        }

    }

    /**
     * 是否拦截触摸事件交给拖拽帮助类判断
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides whether a gesture becomes a drag and, if so, takes it away from the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                float x = event.getX();
                // 横向移动大于纵向时，不让父控件拦截事件
                if (Math.abs(y - downY) < Math.abs(x - downX)) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                long upTime = System.currentTimeMillis();
                float curX = event.getX();
                float curY = event.getY();
                long timeDiff = upTime - downTime;
                float distance = distance(new PointF(downX, downY), new PointF(curX, curY));
                // 时间短且移动距离小于touchSlop时视为点击
                if (timeDiff < 400 && distance < touchSlop) {
                    if (dragStateListener != null) {
                        dragStateListener.onClick(this);
                    }
                }
                break;
            }
        }

        // When locked, the event is still consumed and the tap detection above has already run, so
        // onClick fires but nothing moves.
        if (isClose) {
            return true;
        }

        dragHelper.processTouchEvent(event);

        // Returning true in every case keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    // 根据内容view的偏移量计算滑动状态
    private State resolveState(int contentViewRight) {
        // Only the exact ends -menuWidth and 0 give OPEN and CLOSE; with menuWidth 200, a left of
        // -199 is still DRAGGING.
        State result = State.CLOSE;
        if (contentViewRight == -menuWidth) {
            result = State.OPEN;
        } else if (contentViewRight == 0) {
            result = State.CLOSE;
        } else {
            result = State.DRAGGING;

        }
        return result;
    }

    // close、open动作时内容view的目标矩形
    private Rect getTargetRect(boolean isOpenContent) {
        // This will be position at (l,t,r,b)
        // 所以最终的left才是需要加上偏移量的
        int left = 0;
        // Example: menuWidth 200 and layoutWidth 1080 give the open rectangle (-200, 0, 880,
        // layoutHeight).
        if (isOpenContent) {
            left = -menuWidth;
        }
        // 如果不偏移刚好就是view的范围
        return new Rect(left, 0, left + layoutWidth, layoutHeight);
    }

    // 直接使用layout函数把子view摆放到最终的位置
    private void layoutChildren(boolean isOpenMenu) {
        // Unlike the animated path, this moves the views without the drag helper, so
        // onViewPositionChanged does not run and neither state nor the listener is updated.
        Rect rect = getTargetRect(isOpenMenu);
        Rect menuRect = getMenuRect(rect);
        contentView.layout(rect.left, rect.top, rect.right, rect.bottom);
        menuView.layout(menuRect.left, menuRect.top, menuRect.right, menuRect.bottom);
    }

    // 初始化的一些变量值
    private void init() {
        dragHelper = ViewDragHelper.create(this, dragCallback);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // 获得菜单的摆正位置的矩形
    private Rect getMenuRect(Rect contentRect) {
        // The menu starts at the content rectangle's right edge and is menuWidth wide, so it stays
        // attached to the content.
        int left = contentRect.right;
        return new Rect(left, contentRect.top, left + menuWidth, contentRect.bottom);
    }

    // 打开总开关，之后不能再滑动
    public void lock() {
        // Sets the same flag as setIsClose(true); only setIsClose(false) clears it again.
        isClose = true;
    }

    // 以动画方式关闭
    protected void close() {
        animateClose(true);
    }

    protected void open() {
        animateOpen(true);
    }

    // 动画未结束时继续刷新
    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the smoothSlideViewTo animation by one step and returns true
        // while there is further to go; each step moves the content through the callback, so the
        // menu follows and the state updates.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Measured width of the menu; it is 0 until onSizeChanged runs.
     */
    private int menuWidth;

    public void animateOpen(boolean isSmooth) {
        if (isSmooth) {
            // Only the content is slid; onViewPositionChanged moves the menu by the same amounts.
            dragHelper.smoothSlideViewTo(contentView, -menuWidth, 0);
            // 在computescroll中借用viewcompat来刷新
            invalidate();
        } else {
            layoutChildren(true);
        }

    }

    public void animateClose(boolean isSmooth) {
        if (isSmooth) {
            dragHelper.smoothSlideViewTo(contentView, 0, 0);
            invalidate();
        } else {
            layoutChildren(false);

        }
    }

    public State getState() {
        return state;
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener dragStateListener) {
        this.dragStateListener = dragStateListener;
    }

    /**
     * Sets the field directly without moving the views or notifying the listener; the next
     * position change recomputes it from the content's left edge.
     */
    public void setState(State state) {
        this.state = state;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }
}
