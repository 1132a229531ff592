/*
 * Adapts CheckableItem rows on top of BaseRecyclerAdapter, which supplies getItem and
 * itemClickListener. Each holder keeps the item it was last bound to, so a tap reports that item
 * directly without looking up a position. The tick shown comes from the item's checked state. It
 * changes only after the listener updates the item and the list is redrawn.
 */
package com.belronor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.common.CheckableItem;

import base.recycler.adapter.BaseRecyclerAdapter;

/**
 * Checkable rows (name and tick box) of the recipient picker. A tap only reports the row; the
 * listener ticks or unticks it and redraws the list.
 */
public class StudentAdapter extends BaseRecyclerAdapter<CheckableItem, StudentAdapter.ViewHolder> {

    /**
     * True while the rows are a search result rather than the whole list.
     */
    private boolean filtering;

    public StudentAdapter(Context context) {
        super(context);
    }

    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_check, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckableItem item = getItem(position);
        // Reset on every bind because holders are recycled; the click handler reports whatever
        // item is stored here.
        holder.item = item;
        holder.txtName.setText(item.getDisplayName());
        // The box only mirrors the model's state; the adapter never changes the item itself.
        holder.checkBox.setChecked(item.isChecked());
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView txtName;
        final CheckBox checkBox;
        CheckableItem item;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            checkBox = itemView.findViewById(R.id.checkbox);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // itemClickListener comes from BaseRecyclerAdapter. When it is null, taps do nothing.
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, item);
        }
    }
}
