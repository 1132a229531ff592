/*
 * Shows documents in a RecyclerView, each row holding either a PDF icon or a remote image
 * thumbnail, and forwards taps on a row or its delete icon to a listener. The list changes only
 * through addAll, which appends, and clear, which empties it; both then redraw every row.
 * onBindViewHolder stores the row's position as a tag on the row and on the delete icon, and the
 * ViewHolder's click handler reads that tag back to look up the item in the same list.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belronor.R;
import com.belronor.model.Document;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.ViewHolder> {

    private final List<Document> items;
    private final DocumentItemClickListener documentClickListener;

    public DocumentsAdapter(Context context, DocumentItemClickListener documentClickListener) {
        this.items = new ArrayList<>();
        this.documentClickListener = documentClickListener;
    }

    public void addAll(List<Document> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(DocumentsAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so the position tags are rewritten on every bind to keep the click
        // handler pointing at the item now shown.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgDelete.setTag(R.id.tag_view_position, position);

        Document item = items.get(position);
            // With host H and school id 7, the file "a.jpg" gives H + "ParentDocument/7/a.jpg".
            String imgUrl = Preferences.getHostUrl(holder.imgDelete.getContext()) + "ParentDocument/" + Preferences.getSchoolId(holder.imgDelete.getContext()) + "/" + item.getFileName();

            // The match ignores case, so "PDF" and "pdf" both take the icon branch.
            if (item.getFileType().equalsIgnoreCase("pdf")) {

                // Cancels any image load still running for this recycled view, so an earlier
                // thumbnail cannot land on top of the PDF icon.
                Glide.with(holder.imgDocument.getContext()).clear(holder.imgDocument);
                holder.imgDocument.setImageDrawable(holder.imgDocument.getContext().getResources().getDrawable(R.drawable.ic_pdf));
            } else {

                holder.imgDocument.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Skipping both caches makes each bind fetch the image again; the placeholder
                // shows until it arrives.
                Glide.with(holder.imgDocument.getContext()).load(imgUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.image_placeholder).into(holder.imgDocument);
            }

            holder.txtTitle.setText(item.getTitle());

    }

    @Override
    public DocumentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_documents, parent, false);

        return new ViewHolder(view);
    }

    public interface DocumentItemClickListener {
        void onItemClick(View view, Document item, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.imgDocument)
        ImageView imgDocument;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Hidden once per holder, so the title text set in onBindViewHolder is not visible.
            txtTitle.setVisibility(View.GONE);

            view.setOnClickListener(this);
            // The row and the delete icon share one handler; the listener receives the tapped view
            // to tell them apart.
            imgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // With no listener, taps do nothing.
            if (documentClickListener == null) {
                return;
            }

            int itemId = view.getId();

            // The imgDelete case falls through to default, so every tapped view reaches the same
            // listener call.
            switch (itemId) {
                case R.id.imgDelete:
                default:
                    documentClickListener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), (int) view.getTag(R.id.tag_view_position));
            }
        }
    }
}
