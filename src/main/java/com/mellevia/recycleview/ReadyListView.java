/*
 * Wraps a SwipeRefreshLayout-hosted RecyclerView with an empty-state view, a page loading overlay
 * and a load-more indicator, all inflated from recycle_layout. Construction builds a vertical
 * linear layout manager and a CycleAdapter and registers an observer. On every full data change,
 * that observer stops the refresh spinner and shows the empty view only when there are no headers
 * or data items. Callers set the row layout and options, then call create(), which sets the empty
 * view, the optional load-more footer and the adapter. Data, header and footer calls forward to
 * the CycleAdapter.
 */
package com.mellevia.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public class ReadyListView extends RelativeLayout {
    /**
     * Detached progress row used as a list footer when load-more happens inside the list.
     */
    protected View mFooterLoadMore;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected CycleAdapter mCycleAdapter;
    protected int row_item_resourceId;
    protected ViewStub mEmptyLayout;
    protected View mEmptyView;
    protected FrameLayout mLoadMoreView;
    /**
     * Layout manager kind used by initData; changing it later has no effect, because only
     * construction reads it.
     */
    protected ManagerType deafultType = ManagerType.LINEAR;
    protected boolean isPullToRefresh = false;
    protected int default_empty_id = -1;
    protected FrameLayout mPageLoadingProgress;
    /**
     * Applied only when the empty view is inflated, so it must be set before setEmptyViewRes or
     * create().
     */
    protected String emptyMsg;
    protected RecyclerView.AdapterDataObserver mAdapterDataObserver;
    /**
     * Chooses between the in-list footer and the separate mLoadMoreView frame for the load-more
     * indicator.
     */
    private boolean isItemLoadMore;
    private Integer mHeaderResource;
    ItemTouchHelper mItemTouchHelper;

    public void setEmptyMsge(String emptymsg) {
        this.emptyMsg = emptymsg;

    }

    public ReadyListView(Context context) {
        super(context);
        initView();
    }

    public ReadyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReadyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setFixSize() {
        mRecyclerView.setHasFixedSize(true);
    }

    public void setClippTopPadding(boolean clipToPadding, int size) {


        mRecyclerView.setClipToPadding(clipToPadding);
    }

    private void initView() {
        // The returned package name is not used.
        getContext().getApplicationContext().getPackageName();



        inflate(getContext(), R.layout.recycle_layout, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.RV_recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.RV_swipe_refresh);
        mEmptyLayout = (ViewStub) findViewById(R.id.RV_empty_view);
        mLoadMoreView = (FrameLayout) findViewById(R.id.RV_load_more);
        mFooterLoadMore = View.inflate(getContext(), R.layout.list_footer_progress_item, null);
        // INVISIBLE rather than GONE keeps the footer's height so the list does not jump when it
        // shows.
        mFooterLoadMore.setVisibility(View.INVISIBLE);
        mPageLoadingProgress = (FrameLayout) findViewById(R.id.RV_loading_progress);

        initData();
    }

    private void initData() {


        setLayOutManagetType(deafultType, 0, RecyclerView.VERTICAL, false);
        mCycleAdapter = new CycleAdapter();

        mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                mSwipeRefreshLayout.setRefreshing(false);

                // Footers are left out of the count, so a list holding only the load-more footer
                // still counts as empty, while headers count as content.
                if (mCycleAdapter.getItemCount() - mCycleAdapter.getFooterSize() == 0) {

                    // the empty view only exists once create() or setEmptyViewRes() has run
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }

                }

            }
        };

        mCycleAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        // No offscreen cache, so every returning row is bound again.
        mRecyclerView.setItemViewCacheSize(0);
        mSwipeRefreshLayout.setEnabled(isPullToRefresh);

    }


    public void setRowItemResId(int resId) {
        this.row_item_resourceId = resId;
        mCycleAdapter.setRowItemResId(resId);
    }

    public int getRowResourceId() {
        return this.row_item_resourceId;
    }

    public List<?> getData() {
        return mCycleAdapter.getData();
    }

    /**
     * Neither branch notifies the adapter; the change shows on the next notification, such as the
     * one in create(). Passing null empties the current list in place.
     */
    public void setData(List<?> data) {
        if (data != null) {
            mCycleAdapter.setData(data);
        } else {
            mCycleAdapter.getData().clear();
        }
    }

    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void addData(List<?> data) {
        mCycleAdapter.addData(data);
    }

    /**
     * @param avoidduplicate 防止重复加载 因为equal相等
     */
    public <T> void addData(List<T> data, boolean avoidduplicate) {
        mCycleAdapter.addData(data, avoidduplicate);
    }

    public RecyclerView.LayoutManager getLayOutManager() {
        return mLayoutManager;
    }

    /**
     * spanCount is used only by GRID and STAGGER, and STAGGER ignores reverseLayout.
     */
    public void setLayOutManagetType(ManagerType mType, int spanCount, int oritentation, boolean reverseLayout) {

        if (mType == ManagerType.LINEAR) {
            this.mLayoutManager = new LinearLayoutManager(getContext(), oritentation, reverseLayout);
        } else if (mType == ManagerType.GRID) {
            this.mLayoutManager = new GridLayoutManager(getContext(), spanCount, oritentation, reverseLayout);
        } else if (mType == ManagerType.STAGGER) {

            this.mLayoutManager = new StaggeredGridLayoutManager(spanCount, oritentation);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    public void setAdapter(@Nullable RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Must run after setRowItemResId and setIsItemLoadMore. The id field starts at 0, so this
     * check rejects only negative ids.
     */
    public void create() {

        if (row_item_resourceId < 0) {
            throw new RuntimeException("resource id must not be -1");
        }

        // Inflates the default empty layout only if setEmptyViewRes has not already run, because a
        // ViewStub can be inflated only once.
        if (default_empty_id <= -1) {
            setEmptyViewRes(R.layout.empty_view);
        }

        if (isItemLoadMore) {
            addFooter(mFooterLoadMore);
        }

        // The adapter is attached here and not at construction, so nothing is shown before
        // create().
        mRecyclerView.setAdapter(mCycleAdapter);
        mCycleAdapter.notifyDataSetChanged();
    }


    public void enableSwipeToRefresh() {
        mSwipeRefreshLayout.setEnabled(true);
    }

    public void disableSwipeToRefresh() {
        mSwipeRefreshLayout.setEnabled(false);

    }

    /**
     * Sets the layout and inflates the stub at once. The stub is gone afterwards, so a second call
     * fails, and the view starts hidden until the observer decides.
     */
    public void setEmptyViewRes(int resid) {
        this.default_empty_id = resid;
        mEmptyLayout.setLayoutResource(resid);
        mEmptyView = mEmptyLayout.inflate();
        mEmptyView.setVisibility(GONE);

        // The message goes into an RV_title TextView if the layout has one.
        TextView mEmptyMsg = mEmptyView != null ? (TextView) mEmptyView.findViewById(R.id.RV_title) : null;

        if (mEmptyMsg != null && !TextUtils.isEmpty(emptyMsg)) {
            mEmptyMsg.setText(emptyMsg);
        }

    }

    protected void addMoreItems(List<?> data) {
        if (data != null && !data.isEmpty()) {
            mCycleAdapter.addData(data);
        }
    }

    /**
     * In footer mode the indicator only becomes visible where the footer is, so it appears only
     * when the list is scrolled to its end.
     */
    public void showLoadMoreView() {
        if (!isItemLoadMore) {
            mLoadMoreView.setVisibility(View.VISIBLE);
        } else {
            mFooterLoadMore.setVisibility(View.VISIBLE);
            Log.i("showLoadMoreView", "scrollToPosition");

        }
    }

    public void hideLoadMoreView() {
        if (!isItemLoadMore) {
            mLoadMoreView.setVisibility(View.GONE);
        } else {
            mFooterLoadMore.setVisibility(View.INVISIBLE);
        }
    }

    public void stopSwipeToRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public CycleAdapter getCycleAdapter() {
        return this.mCycleAdapter;
    }

    /**
     * Enabling stable ids is refused while the adapter has observers, so the empty-view observer
     * is dropped first. This must happen before create(), since attaching the adapter registers
     * the RecyclerView's own observer. After it, the empty view and refresh spinner no longer
     * update on data changes.
     */
    public void setHasStableId(boolean b) {

        if (b) {
            try {
                mCycleAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mCycleAdapter.setHasStableIds(b);

    }

    protected void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
    }

    /**
     * Includes headers and footers, not just data items.
     */
    public int getItemsCount() {
        return mCycleAdapter.getItemCount();
    }

    public void setHeaderResource(int id) {
        this.mHeaderResource = id;
    }

    public void addHeader(View view) {
        mCycleAdapter.addHeader(view);
    }

    public void removeHeader(View view) {
        mCycleAdapter.removeHeader(view);
    }

    public void addFooter(View view) {
        mCycleAdapter.addFooter(view);
    }


    public void showPageLoadProgress() {
        mPageLoadingProgress.setVisibility(VISIBLE);
    }

    public void hidePageLoadProgress() {
        mPageLoadingProgress.setVisibility(GONE);
    }

    public void removeFooter(View view) {
        mCycleAdapter.removeFooter(view);
    }

    public void setIsItemLoadMore(boolean b) {
        this.isItemLoadMore = b;
    }


    public enum ManagerType {
        LINEAR,
        GRID,
        STAGGER,

    }
}
