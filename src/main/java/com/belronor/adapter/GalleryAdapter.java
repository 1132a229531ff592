package com.belronor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belronor.R;
import com.belronor.model.Event;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
{
    /**
     * Used to read the user type and related preferences that decide whether the cross icon shows.
     */
    private final Context context;
    private final List<Event> items;
    private final OnItemClickListener listener;

    /**
     * Starts at 0; only the value -1 is tested, and it hides the cross icon on every published
     * item.
     */
    private int crossMode;


    public GalleryAdapter(Context context, OnItemClickListener listener)
    {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<Event> items)
    {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The row and the cross icon each get the position tag because both share onClick, which
        // unboxes the tag of whichever view was tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgCross.setTag(R.id.tag_view_position, position);

        Event item = items.get(position);

        // Published items draw their image from the main image path or a video thumbnail;
        // unpublished items take it from the event code in the else branch.
        if (item.isPublished())
        {
            holder.imgCategory.setVisibility(View.VISIBLE);
            // An event id of "-1", compared without case, marks a placeholder row that shows the
            // add layout instead of an image.
            if (item.getEventId().equalsIgnoreCase("-1"))
            {
                holder.layoutEvent.setVisibility(View.GONE);
                holder.layoutAdd.setVisibility(View.VISIBLE);
            }
            else
            {

                holder.layoutEvent.setVisibility(View.VISIBLE);
                holder.layoutAdd.setVisibility(View.GONE);

                // Only spaces are escaped, as %20; other characters reach Glide unchanged.
                String imageUrlToLoad = item.getMainImgPath().replace(" ", "%20");


                // Reset to GONE before the video check because a recycled holder may still show
                // the play icon from an earlier video item.
                holder.imgPlay.setVisibility(View.GONE);
                if(item.isVideo()){
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    // For video items the image path is replaced by a thumbnail URL built from the
                    // id that AppUtils.extractYoutubeId pulls from the video link.
                    imageUrlToLoad = "https://img.youtube.com/vi/"+ AppUtils.extractYoutubeId(item.getVideoLink())+"/hqdefault.jpg";

                }

                // Both the memory and the disk cache are skipped, so each bind loads the image
                // again; the placeholder drawable shows until it arrives.
                Glide.with(holder.imgCategory.getContext())
                        .load(imageUrlToLoad)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.person_image_empty)
                        .into(holder.imgCategory);
            }

            holder.name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getTitle()))
                holder.name.setText(item.getTitle());
            else
                holder.name.setVisibility(View.GONE);

            // User type 1, or type 3 when isCod is true, sees the cross only on untitled items. A
            // titled item hides it.
            if (Preferences.getUserTypeId(context)==1 || (Preferences.getUserTypeId(context)==3 && Preferences.isCod(holder.imgCross.getContext())   )) {
                if (!TextUtils.isEmpty(item.getTitle()))
                    holder.imgCross.setVisibility(View.GONE);
                else
                    holder.imgCross.setVisibility(View.VISIBLE);
            }

            // Checked after the user-type rule so that crossMode -1 overrides it.
            if (crossMode==-1)
            {
                holder.imgCross.setVisibility(View.GONE);
            }

            // Featured items hide the cross last, whatever the earlier checks decided.
            if (item.isFeatured())
            {
                holder.imgCross.setVisibility(View.GONE);
            }


        }
        else
        {

            // Unpublished rows show the title only when it is non-empty; VISIBLE is set here
            // because a recycled row may have hidden it.
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.name.setText(item.getTitle());
                holder.name.setVisibility(View.VISIBLE);
            }
            else
                holder.name.setVisibility(View.GONE);

            // Unpublished items always hide the cross and play icons and show the event layout
            // rather than the add layout.
            holder.imgCross.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.GONE);
            holder.layoutEvent.setVisibility(View.VISIBLE);
            holder.layoutAdd.setVisibility(View.GONE);


            // The image source is the event code, with spaces escaped the same way and the same
            // cache and placeholder settings.
            Glide.with(holder.imgCategory.getContext())
                    .load(item.getEventCode().replace(" ", "%20"))
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgCategory);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptergallery, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Takes effect on the next bind only; it does not notify the adapter itself.
     */
    public void setCrossMode(int crossMode) {
        this.crossMode = crossMode;
    }


    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Both callbacks receive the tapped view, so a receiver can tell a cross-icon tap from a row
     * tap by comparing views.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View v, Event item,int position);
        void onItemLongClick(View v, Event item,int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        @BindView(R.id.txtName)
        TextView name;
        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.mainEvent)
        RelativeLayout layoutEvent;
        @BindView(R.id.mainAdd)
        RelativeLayout layoutAdd;
        @BindView(R.id.play)
        ImageView imgPlay;
        @BindView(R.id.imgCross)
        ImageView imgCross;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The cross icon shares the row's onClick, so it needs the position tag set in
            // onBindViewHolder.
            imgCross.setOnClickListener(this);


        }

        @Override
        public void onClick(View v)
        {
            if(listener == null) return;
            switch (v.getId()) {
            }
            // Item and position both come from the tapped view's tag, so a cross tap reports the
            // same item as a row tap.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)),
                    (Integer) v.getTag(R.id.tag_view_position));
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false without a listener leaves the long press unhandled.
            if(listener == null) return false;
            listener.onItemLongClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)),
                    (Integer) v.getTag(R.id.tag_view_position));

            // Returning true consumes the long press, so the platform does not follow it with a
            // normal click.
            return true;
        }
    }
}
