/*
 * Fills ClassListDialog's list with ClassSection items held by BaseRecyclerAdapter.
 * onBindViewHolder hands each item to the holder's bind method, which sets the label and
 * background. The holder keeps that item, so a tap reports it to the inherited itemClickListener.
 */
package com.belronor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.recycler.adapter.BaseRecyclerAdapter;

import com.belronor.R;
import com.belronor.model.ClassSection;
import com.belronor.utils.AppUtils;

/**
 * Rows of the class picker dialog (ClassListDialog): each class section by its name and section;
 * the row whose class id equals the id given at construction is drawn highlighted.
 */
public class ClassListDialogAdapter extends BaseRecyclerAdapter<ClassSection, ClassListDialogAdapter.ViewHolder> {

    /**
     * Compared with each item's class id in bind; only the constructor sets it.
     */
    private int selectedClassId;

    public ClassListDialogAdapter(Context context, int selectedClassId) {
        super(context);
        this.selectedClassId = selectedClassId;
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

        TextView mTxtTitle;
        RelativeLayout mLayout;
        ClassSection item;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.txtTitle);
            mLayout = itemView.findViewById(R.id.layout_main);
            itemView.setOnClickListener(this);
        }

        void bind(ClassSection item) {
            this.item = item;
            // A null section shows the display name alone; otherwise name and section are joined
            // with a hyphen, so name "5" and section "A" show "5-A".
            mTxtTitle.setText(item.getSection() == null ? item.getDisplayName() : item.getDisplayName() + "-" + item.getSection());
            // Matches by class id alone, so every section sharing that class id is highlighted.
            if (selectedClassId == item.getClassId()) {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), R.color.light_grey));
            } else {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), android.R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the outer adapter's listener at click time, so a listener set after binding
            // still receives taps.
            if (ClassListDialogAdapter.this.itemClickListener != null) {
                ClassListDialogAdapter.this.itemClickListener.onItemClick(v, item);
            }
        }
    }
}
