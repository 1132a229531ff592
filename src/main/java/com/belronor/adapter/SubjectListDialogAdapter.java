/*
 * Shows subjects as rows in a dialog list and highlights the one whose id matches the id given at
 * construction. Rows are inflated in onCreateViewHolder and filled by the holder's bind with the
 * base adapter's item at that position. A click hands the bound item to the base adapter's click
 * listener if one is set.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.recycler.adapter.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.SubjectItem;
import com.belronor.utils.AppUtils;

public class SubjectListDialogAdapter extends BaseRecyclerAdapter<SubjectItem, SubjectListDialogAdapter.ViewHolder> {

    /**
     * Compared with each item's id parsed as an int, and fixed for the adapter's life.
     */
    private int selectedSubjectId;

    public SubjectListDialogAdapter(Context context, int selectedSubjectId) {
        super(context);
        this.selectedSubjectId = selectedSubjectId;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_filter_dialog, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;
        SubjectItem item;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills mTxtTitle and mLayout through the matching view binding before any bind call
            // uses them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(SubjectItem item) {
            // Kept so that a later click reports the item last bound to this row.
            this.item = item;
            mTxtTitle.setText(item.getName());

            // Highlight the currently selected subject
            if (selectedSubjectId == Integer.parseInt(item.getId())) {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), R.color.light_grey));
            } else {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), android.R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            if (SubjectListDialogAdapter.this.itemClickListener != null) {
                SubjectListDialogAdapter.this.itemClickListener.onItemClick(v, item);
            }
        }
    }
}
