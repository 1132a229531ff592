/*
 * Lists grade records as rows that show the grade text, relying on the base adapter for item
 * storage and the click listener. Each holder keeps the record it was last bound to, so a click
 * reports that record directly without a position lookup.
 */
package com.belronor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.GradeRecord;
import base.recycler.adapter.BaseRecyclerAdapter;

/**
 * Item storage and the click listener itemClickListener come from the base class; getItem(position) returns the item to
 * bind.
 */
public class GradeTypeAdapter extends BaseRecyclerAdapter<GradeRecord, GradeTypeAdapter.ViewHolder> {


    public GradeTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItem comes from the base class, which owns the item list.
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_grade, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_name)
        TextView mTxtTitle;
        @BindView(R.id.img_tick)
        ImageView mImgIcon;

        /**
         * Replaced on every bind, so a recycled holder always reports its current record.
         */
        GradeRecord item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        void bind(GradeRecord item) {
            this.item = item;
            mTxtTitle.setText(item.getGrade());
            // The tick icon is hidden on every bind; no code shown here makes it visible.
            mImgIcon.setVisibility(View.GONE);
        }


        @Override
        public void onClick(View view) {
            // Clicks are ignored until a listener has been set.
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, item);
        }
    }

}
