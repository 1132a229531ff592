/*
 * Lists downloadable items, each showing a title rendered from HTML and an icon that reflects
 * whether the file already exists in a folder on external storage. Items only accumulate through
 * addAll, which redraws the whole list. Binding tags the download icon with its position. The
 * ViewHolder's click handler reads that tag to pick the item from the same list and passes the
 * item and position to the listener.
 */
package com.belronor.adapter;

import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.DownloadItem;
import com.belronor.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.ViewHolder> {

    private final List<DownloadItem> items = new ArrayList<>();
    private final DownloadItemClickListener clickListener;


    public DownloadsAdapter(DownloadItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void addAll(List<DownloadItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DownloadsAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final DownloadItem downloadItem = items.get(position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);
        // Markup in the title is interpreted, so a tag such as <b> renders as bold rather than
        // appearing as text.
        holder.title.setText(Html.fromHtml(downloadItem.getTitle()));

        File file;
        // Both branches build the same path, so the file "a.pdf" maps to <external
        // root>/SampleSchoolStaff/a.pdf.
        if (downloadItem.getFileName().contains(".pdf")) {
            file = new File(Environment.getExternalStorageDirectory() + "/SampleSchoolStaff/" + downloadItem.getFileName());
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/SampleSchoolStaff/" + downloadItem.getFileName());
        }


        // An empty file name hides the icon. Otherwise the download drawable shows while the local
        // file is absent, and the PDF drawable shows once it exists.
        if (!TextUtils.isEmpty(downloadItem.getFileName())) {
            holder.mImgDownload.setVisibility(View.VISIBLE);
            holder.mImgDownload.setBackground((!file.exists()) ? AppUtils.getDrawableCompat(holder.mImgDownload.getContext(), R.drawable.ic_download_color_new) : AppUtils.getDrawableCompat(holder.mImgDownload.getContext(), R.drawable.ic_pdf));
        } else {
            holder.mImgDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public DownloadsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_downloads, parent, false);

        return new ViewHolder(view);
    }


    public interface DownloadItemClickListener {
        void onItemClick(View view, DownloadItem item, int position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView title;

        @BindView(R.id.imgDownload)
        ImageView mImgDownload;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Only the download icon is clickable; taps on the rest of the row are not handled.
            mImgDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (clickListener == null) {
                return;
            }

            // Stays -1 when the view carries no position tag.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }

            int itemId = view.getId();

            // The id check limits the callback to the download icon.
            if (itemId == R.id.imgDownload) {
                clickListener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
            }

        }
    }
}
