/*
 * Shows submitted work files as rows whose look depends on the file type. A PDF gets an icon and
 * an optional corrected-PDF label, audio or video gets a voice or video icon, and any other type
 * gets an image loaded over the network. Items are added or cleared in bulk and can be read back
 * with getItem. Each bound row tags its root and the label with its position, which the
 * ViewHolder's click handler uses to pass the tapped submission and position to the listener.
 */
package com.belronor.adapter;

import android.content.Context;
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
import com.belronor.model.WorkSubmission;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class WorkImagesAdapter extends RecyclerView.Adapter<WorkImagesAdapter.ViewHolder> {

    /**
     * Used only to load the voice and video icon drawables; image loading uses the row view's own
     * context.
     */
    private final Context context;
    private final OnItemClickListener listener;
    private final List<WorkSubmission> items;

    public WorkImagesAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<WorkSubmission> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public WorkSubmission getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.txtPdfCorrcted.setTag(R.id.tag_view_position, position);

        WorkSubmission submission = items.get(position);
        // The URL is the stored host URL, "WorkSubmitImages/", the school id, a slash and the file
        // name, joined without separators, so the host value must end with one. It is built for
        // every row but used only by the image branch.
        String imageUrl = Preferences.getHostUrl(holder.imgWorkPdf.getContext()) + "WorkSubmitImages/" +
                Preferences.getSchoolId(holder.imgWorkPdf.getContext()) + "/" + submission.getFileName();

        // File types are matched ignoring case, so "PDF" and "pdf" both count as PDF; getFileType
        // must not return null.
        if (submission.getFileType().equalsIgnoreCase("pdf")) {
            // Users whose type id is 2 never see the corrected-PDF label; all other type ids do.
            if (Preferences.getUserTypeId(holder.imgPdf.getContext()) == 2) {
                holder.txtPdfCorrcted.setVisibility(View.GONE);
            } else {
                holder.txtPdfCorrcted.setVisibility(View.VISIBLE);
            }
            holder.imgWorkPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setVisibility(View.GONE);
            holder.imgPdf.setVisibility(View.VISIBLE);
        } else if (submission.getFileType().equalsIgnoreCase("m4a")) {
            // Each branch sets all four views' visibility, because a recycled row keeps the
            // previous file's state.
            holder.imgRecordVoice.setImageDrawable(AppUtils.getDrawableCompat(context, R.drawable.ic_voice));
            holder.txtPdfCorrcted.setVisibility(View.GONE);
            holder.imgWorkPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setVisibility(View.VISIBLE);
            holder.imgPdf.setVisibility(View.GONE);
        } else if (submission.getFileType().equalsIgnoreCase("mp4")) {
            holder.txtPdfCorrcted.setVisibility(View.GONE);
            holder.imgWorkPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setVisibility(View.VISIBLE);
            holder.imgPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setImageDrawable(AppUtils.getDrawableCompat(context, R.drawable.ic_video));
        } else {
            holder.txtPdfCorrcted.setVisibility(View.GONE);
            holder.imgWorkPdf.setVisibility(View.VISIBLE);
            holder.imgPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setVisibility(View.GONE);
            // Spaces become %20, so a file named "my work.jpg" loads as "my%20work.jpg". With no
            // memory or disk cache, the image is downloaded again on every bind, and the
            // placeholder shows until it arrives.
            Glide.with(holder.imgWorkPdf.getContext()).load(imageUrl.replace(" ", "%20"))
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.person_image_empty).into(holder.imgWorkPdf);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_work_images, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View v, WorkSubmission item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imgWorkPdf)
        ImageView imgWorkPdf;
        @BindView(R.id.imgPdf)
        ImageView imgPdf;
        @BindView(R.id.imgRecordVoice)
        ImageView imgRecordVoice;
        @BindView(R.id.txtPdfCorrcted)
        TextView txtPdfCorrcted;
        @BindView(R.id.layout)
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The label and the row root both carry a position tag from onBindViewHolder, so taps
            // on either resolve to the same submission.
            txtPdfCorrcted.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener makes taps do nothing.
            if (listener == null) return;

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)),
                    (Integer) v.getTag(R.id.tag_view_position));
        }
    }

}
