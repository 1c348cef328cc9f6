package com.mellevia.ejlal.ReadyRecycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ReadyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A list whose rows come from the server page by page: the screen gives the controller call,
 * start() and onRefresh() load the first page again, and scrolling to the end loads the next
 * one while the pagination says there is more.
 */
public class WebRecyclerView extends ReadyListView {

    /**
     * One page: call the controller with these params (the screen adds its own) and listener.
     */
    public interface Request {
        void load(Map<String, Object> params, MyRequestListener<BaseResponse<Object>> listener);
    }

    /**
     * Called with each successful page, for screens that read more than the rows.
     */
    public interface OnResponse {
        void onResponse(BaseResponse<Object> response);
    }

    public static final int PAGE_SIZE = 20;

    private Request request;
    private OnResponse onResponse;
    private int page;
    private boolean loading;
    private boolean hasMore;
    /** Counts the starts: a page asked for before the latest start is dropped when it comes. */
    private int generation;

    public WebRecyclerView(Context context) {
        super(context);
        init();
    }

    public WebRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setOnResponse(OnResponse onResponse) {
        this.onResponse = onResponse;
    }

    /**
     * Loads the rows again from the first page.
     */
    public void start() {
        generation++;
        setData(new ArrayList<>());
        getCycleAdapter().notifyDataSetChanged();
        load(1);
    }

    public void onRefresh() {
        start();
    }

    /**
     * Whether every page is in: no page is loading and the last one had no next page.
     */
    public boolean isFullyLoaded() {
        return !loading && !hasMore;
    }

    private void load(final int pageNumber) {
        if (request == null || MainApplication.getBaseActivity() == null) {
            return;
        }
        loading = true;
        final int started = generation;
        showPageLoadProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("i_page_number", pageNumber);
        params.put("i_page_count", PAGE_SIZE);
        request.load(params, new MyRequestListener<BaseResponse<Object>>() {
            @Override
            public void onRequestSuccess(BaseResponse<Object> response) {
                super.onRequestSuccess(response);
                if (response == null || started != generation
                        || MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) {
                    return;
                }
                if (!response.mResponseStatus.getStatus()) {
                    MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                    return;
                }
                page = pageNumber;
                hasMore = response.mPagination != null
                        && response.mPagination.i_current_page < response.mPagination.i_total_pages;
                if (response.getObjects() != null) {
                    addData(response.getObjects());
                }
                getCycleAdapter().notifyDataSetChanged();
                if (onResponse != null) {
                    onResponse.onResponse(response);
                }
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                if (started != generation) {
                    return;
                }
                loading = false;
                stopSwipeToRefresh();
                hidePageLoadProgress();
            }
        });
    }
}
