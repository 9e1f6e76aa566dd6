/*
 * Wraps a pull-to-refresh layout around a vertical list, inflated from one layout resource, and
 * turns two gestures into callbacks: pulling down calls the refresh listener, and scrolling down
 * until the last item shows calls the load-more listener. The isLoading flag is shared between the
 * scroll listener and the caller: it is set after each load-more call and blocks further ones
 * until the caller clears it with setLoading(false). The caller likewise ends the spinner with
 * setRefreshing(false) once its data arrives. Scroll callbacks and auto-loading only work while
 * the list uses a LinearLayoutManager.
 */
package com.dorvivia.caijing.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorvivia.caijing.R;

public class SwipeRecyclerView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SwipeRecyclerView";

    private static final int STATE_REFRESH = 0;
    private static final int STATE_MORE = 1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private boolean isLoading = false;
    private int STATE_TYPE = STATE_REFRESH;
    private Context mContext;

    public SwipeRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates with this view as parent and attaches the result, so the layout must hold views
        // with the ids swipe_refresh_layout and recycler_view; the lookups below depend on them.
        LayoutInflater.from(getContext()).inflate(R.layout.v_swipe_recycler, this);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        recyclerView = findViewById(R.id.recycler_view);
        // A LinearLayoutManager is the default; the scroll listener added below checks for this
        // type before doing anything.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new AutoLoadScroller());
    }

    /**
     * Replaces the two-color scheme set in init with a single color resource.
     */
    public void setRefreshCircleColor(int res) {
        swipeRefreshLayout.setColorSchemeResources(res);
    }

    /**
     * Passing a manager that is not a LinearLayoutManager turns off both the scroll callback and
     * auto-loading.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void canRefresh(boolean refresh) {
        swipeRefreshLayout.setEnabled(refresh);
    }

    @Override
    public void onRefresh() {
        STATE_TYPE = STATE_REFRESH;
        // Keeps the spinner showing; it stays until the caller calls setRefreshing(false).
        swipeRefreshLayout.setRefreshing(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(recyclerView);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored, so the current adapter stays in place.
        if (recyclerView != null && adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * @return 当前列表是否<一直>处于loading状态.
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 设置当前列表loading状态.
     */
    public void setLoading(boolean isLoading) {
        // Must be set back to false after a load finishes, or the list never asks for more again.
        this.isLoading = isLoading;
    }

    private OnLoadMoreListener onLoadMoreListener;

    private OnRefreshListener onRefreshListener;

    private OnListScrollListener onListScrollListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnListScrollListener(OnListScrollListener onListScrollListener) {
        this.onListScrollListener = onListScrollListener;
    }


    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 下拉刷新
     */
    public interface OnRefreshListener {
        void onRefresh(RecyclerView v);
    }

    /**
     * 加载更多
     */
    public interface OnLoadMoreListener {
        void onLoadMore(RecyclerView v);
    }

    /**
     * 列表滚动...
     */
    public interface OnListScrollListener {
        void onListScroll(int deltaY);
    }


    private class AutoLoadScroller extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // GridLayoutManager extends LinearLayoutManager, so it passes this check too.
            if (SwipeRecyclerView.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                if (SwipeRecyclerView.this.onListScrollListener != null) {
                    SwipeRecyclerView.this.onListScrollListener.onListScroll(dy);
                }

                int lastVisibleItemPosition = ((LinearLayoutManager) SwipeRecyclerView.this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalCount = SwipeRecyclerView.this.recyclerView.getAdapter().getItemCount();

                // Load more once the last item comes into view while scrolling down
                if (SwipeRecyclerView.this.onLoadMoreListener != null && !isLoading) {
                    // Fires only when the last item is visible: with 10 items, totalCount - 2 is
                    // 8, so the position must be 9; dy > 0 limits it to downward scrolls.
                    if ((lastVisibleItemPosition > totalCount - 1 - 1) && dy > 0) {
                        SwipeRecyclerView.this.onLoadMoreListener.onLoadMore(SwipeRecyclerView.this.recyclerView);
                        // Set after the callback so later onScrolled events skip loading until
                        // setLoading(false) is called.
                        isLoading = true;
                    }
                }
            }
        }
    }

}
