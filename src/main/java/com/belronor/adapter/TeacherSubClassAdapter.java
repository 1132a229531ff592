/*
 * Shows a flat list of strings in a RecyclerView, one per row inflated from
 * adapter_teacher_class_sub, with each string written into the txtReason view. The list only ever
 * grows, through addItems.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherSubClassAdapter extends RecyclerView.Adapter<TeacherSubClassAdapter.ViewHolder> {

    private final List<String> items = new ArrayList<>();
    private final ClickListener listener;

    public TeacherSubClassAdapter(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Stores the row's current position on its view, so code holding only the view can find
        // its index in items.
        holder.itemView.setTag(R.id.tag_view_position, position);
        String element = items.get(position);
        holder.txtReason.setText(element);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_class_sub, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * Appends to the strings already held rather than replacing them, then redraws every row; a
     * null list makes addAll throw a NullPointerException.
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView txtReason;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind resolves TeacherSubClassAdapter$ViewHolder_ViewBinding to fill
            // txtReason, so it must run before onBindViewHolder uses that field.
            ButterKnife.bind(this, view);

        }

        @Override
        public void onClick(View view) {
            ClickListener clickListener = TeacherSubClassAdapter.this.listener;
        }
    }

    public interface ClickListener {

    }
}
