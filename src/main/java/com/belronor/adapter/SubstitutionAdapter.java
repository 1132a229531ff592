/*
 * Lists substitution entries, each row showing class, period, day and the two teachers behind
 * fixed labels. Callers fill the list with addItems and empty it with clearItems, and both redraw
 * every row. onBindViewHolder stores the row's position as a view tag, and a row click reads that
 * tag back to hand the matching item to the click listener given at construction.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.SubstitutionItem;

import java.util.ArrayList;
import java.util.List;

public class SubstitutionAdapter extends RecyclerView.Adapter<SubstitutionAdapter.ViewHolder> {

    private final SubstitutionClickListener clickListener;
    /**
     * Owned by the adapter; addItems copies the entries in, so later changes to the caller's list
     * do not show.
     */
    private final List<SubstitutionItem> items = new ArrayList<>();

    public SubstitutionAdapter(SubstitutionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addItems(List<SubstitutionItem> items) {
        // Appends rather than replaces; call clearItems first to load a fresh set.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read back in onClick; each rebind keeps it in step with the row's current position.
        holder.itemView.setTag(R.id.tag_view_position, position);
        final SubstitutionItem item = items.get(position);

        // Each field is shown as label plus value; a null value appears as the text "null" through
        // string concatenation.
        holder.mTxtClassName.setText("Class Name: " + item.getClassName());
        holder.mTxtPeriod.setText("Period: " + item.getPeriod());
        holder.mTxtDayName.setText("Day: " + item.getDayName());
        holder.mTxtSubjectTeacherName.setText("Subject Teacher: " + item.getSubjectTeacherName());
        holder.mTxtAssignedTeacherName.setText("Assigned Teacher: " + item.getAssignedTeacherName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_substitution_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtPeriod)
        TextView mTxtPeriod;
        @BindView(R.id.txtDayName)
        TextView mTxtDayName;
        @BindView(R.id.txtSubjectTeacherName)
        TextView mTxtSubjectTeacherName;
        @BindView(R.id.txtAssignedTeacherName)
        TextView mTxtAssignedTeacherName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, clicks do nothing.
            if (clickListener == null) return;
            clickListener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }

    public interface SubstitutionClickListener {
        void onItemClick(View v, SubstitutionItem item);
    }
}
