/*
 * Shows ColorCategory items held by BaseRecyclerAdapter in a picker, marking the preselected one
 * in bold. Items come through getItem and clicks go through the inherited itemClickListener. Each
 * holder keeps the category it was last bound to, and that object is what a tap reports.
 */
package com.belronor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.ColorCategory;

import base.recycler.adapter.BaseRecyclerAdapter;

/**
 * One row per category; the row whose id equals selectedId is shown in bold. A tap reports the
 * row's category to the click listener.
 */
public class ClassCategoryDialogAdapter extends BaseRecyclerAdapter<ColorCategory, ClassCategoryDialogAdapter.ViewHolder> {

    /**
     * Fixed for the adapter's life; showing a different selection needs a new adapter.
     */
    private final int selectedId;

    public ClassCategoryDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ColorCategory category = getItem(position);
        // Stored so onClick can report the category without reading the position again.
        holder.item = category;
        holder.mTxtTitle.setText(category.getName());
        // Set both ways because holders are reused; otherwise a bold row recycled for another
        // category would stay bold.
        holder.mTxtTitle.setTypeface(null, category.getCategoryId() == selectedId ? Typeface.BOLD : Typeface.NORMAL);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView mTxtTitle;
        ColorCategory item;

        ViewHolder(View view) {
            super(view);
            mTxtTitle = view.findViewById(R.id.txtTitle);
            view.setOnClickListener(this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View view) {
            // Taps do nothing until a listener is set on the base adapter.
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, item);
        }
    }
}
