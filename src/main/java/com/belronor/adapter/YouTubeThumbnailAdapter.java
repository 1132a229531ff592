/*
 * Shows VideoItem rows with a thumbnail fetched by video id. Taps on the thumbnail, play, eye and
 * delete icons all go to one listener with the video and its position, and the listener tells them
 * apart by the view. The eye and delete icons show only when the saved user type id is 1, 3, 9 or
 * 10. removeItem updates the list and the RecyclerView together, so the deletion animates.
 */
package com.belronor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.VideoItem;
import com.belronor.utils.Preferences;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Video rows: the YouTube thumbnail with a play icon and the title; the eye (who has seen it) and
 * delete icons show for staff. Thumbnail, play, eye and delete report to the listener.
 */
public class YouTubeThumbnailAdapter extends RecyclerView.Adapter<YouTubeThumbnailAdapter.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private final List<VideoItem> items = new ArrayList<>();

    public YouTubeThumbnailAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(List<VideoItem> videos) {
        items.addAll(videos);
        // Appends and redraws every row.
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The index must be in range, or List.remove throws IndexOutOfBoundsException.
        // notifyItemRemoved shifts the later rows, so their positions drop by one.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_youtube_thumbnail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoItem video = items.get(position);
        holder.title.setText(video.getTitle());
        // The image address is built from the video id. The placeholder drawable shows until the
        // thumbnail loads.
        Glide.with(context).load("https://img.youtube.com/vi/" + video.getVideoId() + "/hqdefault.jpg")
                .placeholder(R.drawable.person_image_empty).into(holder.thumbnail);
        // Read from Preferences on every bind, so a change in user type shows from the next bind
        // onward.
        int userType = Preferences.getUserTypeId(context);
        // The result is the same for every row. For example, user type 3 gives VISIBLE and user
        // type 2 gives GONE.
        int staff = (userType == 1 || userType == 3 || userType == 9 || userType == 10) ? View.VISIBLE : View.GONE;
        holder.eye.setVisibility(staff);
        holder.delete.setVisibility(staff);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, VideoItem video, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumbnail;
        final ImageView play;
        final ImageView eye;
        final ImageView delete;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.youtube_thumbnail_image);
            play = itemView.findViewById(R.id.image_play);
            eye = itemView.findViewById(R.id.imgEye);
            delete = itemView.findViewById(R.id.imgDelete);
            title = itemView.findViewById(R.id.txtTitle);
            thumbnail.setOnClickListener(this);
            play.setOnClickListener(this);
            eye.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is taken at tap time, so rows after a removed one report their shifted
            // positions. A row being removed gives NO_POSITION and is ignored.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION)
                listener.onItemClick(view, items.get(position), position);
        }
    }
}
