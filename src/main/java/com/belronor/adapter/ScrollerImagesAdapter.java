/*
 * Shows a list of image URLs as RecyclerView rows and passes taps to a listener. Callers fill the
 * list with addItems or empty it with clear, and each call redraws all rows. Binding tags the row
 * and its image with the row's position and then loads the image. onClick reads that tag back to
 * pick the URL and the position it hands to the listener.
 */
package com.belronor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belronor.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollerImagesAdapter
        extends RecyclerView.Adapter<ScrollerImagesAdapter.ViewHolder> {

    /**
     * URLs in display order. addItems appends the caller's elements here instead of keeping the
     * caller's list.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * May be null, in which case taps are ignored.
     */
    private final ItemEventListener listener;

    public ScrollerImagesAdapter(Context context, ItemEventListener listener) {

        this.listener = listener;
    }

    public void addItems(List<String> items) {

        // Appends rather than replaces, so call clear first to show a new set.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {

        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both the row and its image carry the position because either can be the view that
        // reaches onClick, which reads the tag from whichever view was tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgCategory.setTag(R.id.tag_view_position, position);
        String event = items.get(position);

        holder.imgCategory.setVisibility(View.VISIBLE);
        // Both the memory cache and the disk cache are bypassed, so every bind fetches the URL
        // again and a new image at the same URL shows up.
        Glide
                .with(holder.imgCategory.getContext())
                .load(event)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imgCategory);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_scroller_gallery, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemEventListener {

        void onItemLongClick(View v, String event, int position);

        void onItemClick(View v, String event, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.imgScroller)
        ImageView imgCategory;
        @BindView(R.id.mainEvent)
        RelativeLayout layoutEvent;
        @BindView(R.id.imgEdit)
        ImageView imgEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgCategory.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (listener == null) {
                return;
            }
            // The index comes from the tag written at the last bind, and it is used both to fetch
            // the URL and as the position reported.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), (int) v.getTag(R.id.tag_view_position));
        }

        @Override
        public boolean onLongClick(View v) {

            if (listener == null) {
                return false;
            }
            listener.onItemLongClick(v, items.get((int) v.getTag(R.id.tag_view_position)), (int) v.getTag(R.id.tag_view_position));
            return true;
        }

    }
}
