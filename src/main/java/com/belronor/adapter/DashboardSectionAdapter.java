/*
 * Renders DashboardItem tiles from an internal list that setItems and setData replace and redraw.
 * onBindViewHolder fills the icon, the title and a capped count badge. The ViewHolder listens on
 * each tile's layoutMain and looks up the item by adapter position at click time. DashboardAdapter
 * and DashboardSubAdapter reuse all of this unchanged.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.DashboardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of dashboard tiles (icon, title, badge count); a tap on a tile's layoutMain hands the
 * clicked view and its item to the listener.
 */
public class DashboardSectionAdapter extends RecyclerView.Adapter<DashboardSectionAdapter.ViewHolder> {

    /**
     * Owned by the adapter and filled only through setItems.
     */
    private final List<DashboardItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public DashboardSectionAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tiles with a copy of the given list.
     */
    public void setItems(List<DashboardItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does the same as setItems.
     */
    public void setData(List<DashboardItem> data) {
        setItems(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DashboardItem item = items.get(position);
        holder.imgIcon.setImageResource(item.getIconRes());
        holder.txtTitle.setText(item.getTitle());
        // A zero or negative count hides the badge.
        if (item.getCount() > 0) {
            // Caps the badge at two characters: 5 shows "5", 9 shows "9", and 10 or 25 show "9+".
            holder.txtCount.setText(item.getCount() > 9 ? "9+" : String.valueOf(item.getCount()));
            holder.txtCount.setVisibility(View.VISIBLE);
        } else {
            // The explicit hide is needed because a reused holder may still show the previous
            // tile's badge.
            holder.txtCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, DashboardItem item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout layoutMain;
        ImageView imgIcon;
        TextView txtTitle;
        TextView txtCount;

        ViewHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layoutMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCount = itemView.findViewById(R.id.txtCount);
            // Only layoutMain is clickable, so the reported view is that layout, not the whole
            // row.
            layoutMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Ignores taps with no listener, or during a removal when the position is NO_POSITION.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, items.get(position));
            }
        }
    }
}
