/*
 * Lists Notice items that grow page by page. addItems appends to the adapter's list without
 * notifying, so the caller must notify after each page. onBindViewHolder sets a new click lambda
 * on every bind. The lambda reports the bound notice together with the holder's adapter position
 * at the moment of the tap.
 */
package com.belronor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.Notice;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice rows (title, date, text) of the paged notice lists; each page is appended.
 */
public class PreviousNoticeAdapter extends RecyclerView.Adapter<PreviousNoticeAdapter.ViewHolder> {

    private final Context context;
    private final OnNoticeClickListener listener;
    private final List<Notice> notices = new ArrayList<>();

    public interface OnNoticeClickListener {
        void onItemClick(View view, Notice notice, int position);
    }

    public PreviousNoticeAdapter(Context context, OnNoticeClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(List<Notice> items) {
        // Appends and keeps duplicates. No notify is sent, so redrawing is left to the caller.
        notices.addAll(items);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent view's context.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_previous_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notice notice = notices.get(position);
        holder.txtTitle.setText(notice.getTitle());
        holder.txtDate.setText(notice.getNoticeCreationDate());
        // A null description shows as empty text; otherwise its HTML is rendered as spans.
        holder.txtDescription.setText(notice.getDescription() == null ? "" : Html.fromHtml(notice.getDescription()));
        // The lambda captures this bind's notice, but reads the position at tap time. That
        // position can be NO_POSITION if the row is pending removal. The listener is called
        // without a null check, so a non-null listener is required.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, notice, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final TextView txtDate;
        final TextView txtDescription;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtNoticeTitle);
            txtDate = itemView.findViewById(R.id.txtNoticeDate);
            txtDescription = itemView.findViewById(R.id.txtNoticeDescription);
        }
    }
}
