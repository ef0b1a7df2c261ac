/*
 * A RecyclerView scroll listener for lists laid out by a LinearLayoutManager. It calls the
 * subclass's onLoadMore with an increasing page number whenever the visible items come near the
 * end of the adapter's items.
 */
package com.fenridex.thirdparty;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
    private int visibleThreshold = 5;
    int firstVisibleItem,
            visibleItemCount,
            totalItemCount;

    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The manager passed in has to be the one attached to the observed RecyclerView. Item counts
     * and positions come from it, while the visible child count comes from the view itself.
     */
    public EndlessRecyclerOnScrollListener(LinearLayoutManager layout) {
        this.mLinearLayoutManager = layout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // This fires when at most visibleThreshold items lie beyond the first visible one plus the
        // visible count. For example, 40 items with 10 visible and the first visible at 25 gives
        // 30 <= 30. current_page starts at 1, so the first call passes 2.
        if ((totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            ++current_page;
            onLoadMore(current_page);
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int current_page);
}
