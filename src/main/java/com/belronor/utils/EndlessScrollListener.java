/*
 * Tracks the adapter's item count across scroll callbacks to decide when to call onLoadMore.
 * loading stays true from a request until the count grows. A new request fires when the last
 * visible position comes within VISIBLE_THRESHOLD of the end, and page numbers count up from 1.
 */
package com.belronor.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolls near its end.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** Items left below the visible ones when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts as true, so nothing is requested until the first page has put items into the list.
     */
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (totalItemCount < previousTotalItemCount) {
            // the list was reset
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // If the list is emptied, loading waits for the first page to arrive. If it only
            // shrank, loading is false and a further page can be asked for at once.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 20 items, a last visible position of 15 gives 20, which is not above 20, so nothing
        // fires. Position 16 gives 21, which asks for page 1 with 20 items.
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    /** Loads the given page; totalItemsCount items are in the list so far. */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
