/*
 * Callback contract for reporting a clicked row's view and item.
 */
package common.widget.recycler.listener;

import android.view.View;

/**
 * Click on a list row, reported with the row's item.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, T item);
}
