/*
 * A vertical picker view that draws items from a WheelViewAdapter, with the current item centred
 * between two lines. It never adds item views as children. On every measure and draw it rebuilds
 * an off-window LinearLayout of seven rows around currentItem and paints it shifted by
 * scrollingOffset. Drags call doScroll directly, while flings and snap animations run on a
 * Scroller that computeScroll reads back; justify snaps to the nearest row when motion ends.
 * itemHeight must be measured before scroll or tap math divides by it.
 */
package com.elsanix.select_time_lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.elsanix.select_time_lib.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的选择轮：画出适配器的项目，中间一项为当前项目。
 * 拖动、快速滑动后自动对齐到最近的项目；当前项目改变、滚动开始/结束、点击项目时通知对应的监听器。
 */
public class WheelView extends View {
    /** 可见项目数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 当前项目上下各画的项目数（多画一项供滚动时露出） */
    private static final int HALF_ITEMS = VISIBLE_ITEMS / 2 + 1;
    /** 对齐动画时长(ms) */
    private static final int JUSTIFY_DURATION = 300;
    /** 中间分隔线颜色 */
    private static final int LINE_COLOR = 0xFFCCCCCC;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Taken from the first built child and used for every row, so all rows need the same height.
     */
    private int itemHeight = 0;
    /** 当前项目相对中间位置的偏移（像素，向下为正） */
    private int scrollingOffset = 0;
    /**
     * True from the first drag or fling until the snap ends, so the scroll listeners get one start
     * and one finish per scroll.
     */
    private boolean isScrollingPerformed;
    /**
     * Marks that the Scroller is running a snap rather than a fling; this decides what
     * computeScroll does when the Scroller stops.
     */
    private boolean justifying;
    /**
     * The last Scroller Y that was read; the Scroller starts at 0 each time, so this is reset to 0
     * before every fling or snap.
     */
    private int lastScrollY;

    /** 项目视图的容器，不挂在窗口上，只用来量、排和画 */
    private final LinearLayout itemsLayout;
    private final List<View> recycledViews = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        linePaint.setColor(LINE_COLOR);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // A smaller adapter clamps the index without notifying changing listeners; for example,
        // day index 30 in a 28-day month becomes 27, and an empty adapter gives 0.
        if (currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        // A new adapter can change row height and width, so layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项目（超出范围时取最近的一端），改变时通知监听器
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // For example, index 40 on 31 items becomes 30, and -1 becomes 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // Any call drops a partial scroll; doScroll depends on this reset and restores its
        // remainder afterwards.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * 把当前项目上下HALF_ITEMS项的视图放进itemsLayout，超出范围的位置放空项目
     */
    private void buildItems() {
        // The current children go into the recycle list so the adapter can refill them instead of
        // creating new views.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledViews.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = viewAdapter.getItemsCount();
        // HALF_ITEMS is 3, so seven rows are built and currentItem is always child 3; positions
        // before 0 or past the end get empty rows to keep that alignment.
        for (int i = currentItem - HALF_ITEMS; i <= currentItem + HALF_ITEMS; i++) {
            View cachedView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
            View view = i >= 0 && i < count
                    ? viewAdapter.getItem(i, cachedView, itemsLayout)
                    : viewAdapter.getEmptyItem(cachedView, itemsLayout);
            itemsLayout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Recycled views not reused in this build are discarded instead of being kept for the next
        // one.
        recycledViews.clear();
    }

    private void measureItems(int widthMeasureSpec) {
        buildItems();
        // An UNSPECIFIED height lets each row take its natural height.
        itemsLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (viewAdapter != null) {
            measureItems(widthMeasureSpec);
            width = itemsLayout.getMeasuredWidth();
            // Five visible rows; for example, 40 px rows give 200 px before resolveSize applies
            // the parent's limits.
            height = itemHeight * VISIBLE_ITEMS;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null) {
            return;
        }
        // Rebuilt on every frame because currentItem may have changed since the last draw, and
        // measured at the view's actual width.
        measureItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        int center = getHeight() / 2;
        canvas.save();
        // Places child 3 so its centre sits on the view centre, then shifts it by scrollingOffset.
        // For example, with height 200 and rows of 40: 100 - 20 - 120 + 0 = -40, so child 3 spans
        // 80..120.
        canvas.translate(0, center - itemHeight / 2 - HALF_ITEMS * itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // 当前项目的上下分隔线
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // If releasing the finger started no fling, the wheel snaps now; after a fling the
        // Scroller is still running, and computeScroll snaps once it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any fling or snap in progress.
            scroller.forceFinished(true);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // GestureDetector gives the distance as previous minus current position, so negating
            // it makes a downward drag positive, matching scrollingOffset.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            // The fling starts at 0 with near-unbounded Y limits; doScroll enforces the wheel's
            // ends and stops the Scroller there.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!isScrollingPerformed && itemHeight > 0) {
                // Converts the tap's distance from the centre line into rows. For example, with
                // height 200, rows of 40, offset 0 and a tap at y 180: round(80/40) = 2, giving
                // currentItem + 2. Taps on empty rows fall outside the range and are ignored.
                int index = currentItem + Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
                if (index >= 0 && index < viewAdapter.getItemsCount()) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
            }
            return true;
        }
    };

    /**
     * 滚动delta像素：每滚过一个项目高度当前项目移动一项，到两端为止
     */
    private void doScroll(int delta) {
        int count = viewAdapter.getItemsCount();
        scrollingOffset += delta;
        // Each full row of offset moves one item, and downward motion moves to earlier items. For
        // example, with rows of 40, current item 5 and delta +95: position 5 - 2 = 3, remainder
        // 15. A delta of -95 gives 7 and -15, because Java division truncates toward zero.
        int position = currentItem - scrollingOffset / itemHeight;
        int offset = scrollingOffset % itemHeight;
        boolean atEnd = false;
        // At the first item a positive remainder would pull past the top, and at the last item a
        // negative one would pull past the bottom, so the position is pinned and the remainder set
        // to zero.
        if (position <= 0 && (position < 0 || offset > 0)) {
            position = 0;
            offset = 0;
            atEnd = true;
        } else if (position >= count - 1 && (position > count - 1 || offset < 0)) {
            position = count - 1;
            offset = 0;
            atEnd = true;
        }
        setCurrentItem(position);
        // Set after setCurrentItem, because that call resets scrollingOffset to 0.
        scrollingOffset = offset;
        if (atEnd) {
            // Stopping the Scroller at an end makes computeScroll treat the fling as finished and
            // snap.
            scroller.forceFinished(true);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // The Scroller reports Y measured from where it started, so only the change since the last
        // frame is applied.
        int delta = y - lastScrollY;
        lastScrollY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        if (scroller.isFinished()) {
            // A finished snap ends scrolling; a finished fling is followed by a snap.
            if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    /**
     * 对齐到最近的项目
     */
    private void justify() {
        int target = 0;
        // An offset beyond half a row snaps forward to the neighbouring row; a smaller one snaps
        // back. For example, with rows of 40 and offset 25: target 40, distance 15, and the last
        // doScroll step moves currentItem by one with offset 0.
        if (scrollingOffset > itemHeight / 2) {
            target = itemHeight;
        } else if (scrollingOffset < -itemHeight / 2) {
            target = -itemHeight;
        }
        int distance = target - scrollingOffset;
        // Already aligned, so there is no animation and the end of scrolling is reported at once.
        if (distance == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }

    private void startScrolling() {
        // Only the first call in a scroll notifies the listeners.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
