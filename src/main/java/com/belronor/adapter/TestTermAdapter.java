/*
 * Shows test terms in a RecyclerView with the class name and Yes/No flags for uploaded and result
 * declared. Each row has two click paths: tapping the row calls OnTermClickListener with its
 * position, and the dot icon opens a popup through TermMenuClickListener whose choices reach the
 * same listener. Both paths find the term through a position tag set on bind.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.TestTermItem;

import java.util.ArrayList;
import java.util.List;

public class TestTermAdapter extends RecyclerView.Adapter<TestTermAdapter.ViewHolder> {

    final List<TestTermItem> items = new ArrayList<>();
    final OnTermClickListener listener;

    public TestTermAdapter(Context context, OnTermClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without removing earlier terms; call clearItems first to replace the list.
     */
    public void addItems(List<TestTermItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // ViewHolder.onClick reads the itemView tag and TermMenuItemClickListener reads the imgDot
        // tag. Both tags are reset on every bind because recycled holders move to other positions.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        TestTermItem item = items.get(position);
        holder.mTxtClassName.setText("Class Name: " + item.getClassName());
        holder.mTxtUploaded.setText(Html.fromHtml("Uploaded: " + (item.isUploaded() ? "Yes" : "No")));
        holder.mTxtResultDeclared.setText(Html.fromHtml("Result Declared: " + (item.isResultDeclared() ? "Yes" : "No")));
        // A new listener on each bind ties the popup to this item's flags, replacing the one from
        // the holder's previous position.
        holder.imgDot.setOnClickListener(new TermMenuClickListener(this,holder,item));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_term, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtClassName)
        TextView mTxtClassName;

        @BindView(R.id.txtUploaded)
        TextView mTxtUploaded;

        @BindView(R.id.txtResultDeclared)
        TextView mTxtResultDeclared;

        @BindView(R.id.btn_dot)
        ImageView imgDot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            // Stays -1 when the view carries no position tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            // Example: a row bound at position 2 gives onTermClick(v, items.get(2), 2).
            listener.onTermClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }

    }

    /**
     * The third argument is the row position when a row is tapped, but a code of 1, 2 or 3 when
     * the call comes from TermMenuItemClickListener.
     */
    public interface OnTermClickListener {
        void onTermClick(View view, TestTermItem model, int position);
    }
}
