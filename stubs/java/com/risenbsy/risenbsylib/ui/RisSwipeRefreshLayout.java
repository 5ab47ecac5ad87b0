package com.risenbsy.risenbsylib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): pull-to-refresh and load-more around the RecyclerView placed inside it in the layout.
 * 下拉 → OnFresh（页码回到 1）；列表滑到底 → 页码加 1，底部显示"正在加载..."，回调 OnMore，
 * 调用方加载完后 setLoadMore(false)。getPage() 为要加载的页码（首次加载为第 1 页）。
 * showHeader(false) 关闭下拉刷新，showFooter(false) 关闭加载更多。
 */
public class RisSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnFreshOrMoreListener {
        void OnFresh();

        void OnMore();
    }

    private OnFreshOrMoreListener listener;
    private boolean footerEnabled = true;
    private boolean loadingMore;
    private int page = 1;
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int footerHeight;

    public RisSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public RisSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        footerHeight = (int) (40 * density);
        footerPaint.setColor(Color.argb(220, 255, 255, 255));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (listener != null) {
                    listener.OnFresh();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView recyclerView = findRecyclerView(this);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void loadMore() {
        if (!footerEnabled || loadingMore || isRefreshing() || listener == null) {
            return;
        }
        page++;
        setLoadMore(true);
        listener.OnMore();
    }

    public void setOnFreshOrMoreListener(OnFreshOrMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 是否可以下拉刷新
     */
    public void showHeader(boolean show) {
        setEnabled(show);
    }

    /**
     * 是否可以上拉加载更多
     */
    public void showFooter(boolean show) {
        footerEnabled = show;
        if (!show) {
            setLoadMore(false);
        }
    }

    /**
     * 加载更多的状态，false 结束加载
     */
    public void setLoadMore(boolean loading) {
        loadingMore = loading;
        invalidate();
    }

    public int getPage() {
        return page;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (loadingMore) {
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(getPaddingLeft(), bottom - footerHeight, getWidth() - getPaddingRight(), bottom, footerPaint);
            float baseline = bottom - footerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText("正在加载...", getWidth() / 2f, baseline, textPaint);
        }
    }
}
