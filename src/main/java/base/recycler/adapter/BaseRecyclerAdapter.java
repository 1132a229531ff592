/*
 * Keeps the rows' data in one list owned by the adapter, plus a click listener for subclasses that
 * create and bind the rows. getItemCount always equals the list size, and setItems swaps the whole
 * list before asking RecyclerView to redraw every row.
 */
package base.recycler.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import common.widget.recycler.listener.OnItemClickListener;

/**
 * RecyclerView adapter that keeps the item list and the row click listener for its subclasses,
 * which create and bind the rows.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public T getItem(int position) {
        // Positions outside 0 to size minus one throw IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        // A null argument leaves the list empty, so the view shows zero rows.
        if (newItems != null)
            items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
