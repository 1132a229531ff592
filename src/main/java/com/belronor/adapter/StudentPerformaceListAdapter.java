/*
 * Shows student performance records in a RecyclerView, one row per item, with labelled name,
 * class, performance type, issue date and remarks. addItems appends to the backing list and clear
 * empties it, and both refresh the whole list. onBindViewHolder stores each row's position as a
 * view tag. A row tap reads that tag back to pick the item and hands the item and its position to
 * the listener.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.StudentPerformanceItem;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentPerformaceListAdapter extends RecyclerView.Adapter<StudentPerformaceListAdapter.ViewHolder> {

    private final OnItemClickListener listener;
    /**
     * This list is the one source for getItemCount, binding and click lookup. It only changes
     * through addItems and clear.
     */
    private final List<StudentPerformanceItem> items = new ArrayList<>();

    public StudentPerformaceListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The new items are appended after the existing ones and duplicates are kept. A null list
     * makes addAll throw a NullPointerException.
     */
    public void addItems(List<StudentPerformanceItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag is rewritten on every bind because a recycled holder can show a different
        // position; onClick depends on it matching the current row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        final StudentPerformanceItem item = items.get(position);
        holder.mTxtStudentName.setText("Name: " + item.getStudentName());
        holder.mTxtClassName.setText("Class: " + item.getClassName());
        holder.mTxtPerformanceType.setText("Performance: " + item.getPerformanceType());
        // The stored issue date is passed to DateUtils.formatDate along with a full date-time
        // pattern and a short month-day-year pattern. The result is shown after the "Issue date: "
        // label.
        holder.mTxtIssueDate.setText("Issue date: " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa",item.getIssueDate(),"MMM dd, yyyy"));
        holder.mTxtRemarks.setText("Remarks: " + item.getRemarks());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_performance, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is a non-static inner class, so it reads the adapter's listener and items
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.txt_performance_type)
        TextView mTxtPerformanceType;
        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;
        @BindView(R.id.txt_remarks)
        TextView mTxtRemarks;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            // Only the whole row is clickable here; its child text views get no listeners of their
            // own.
            contentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, row taps do nothing.
            if (listener == null) {
                return;
            }
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            // The item is looked up by the position tag set in onBindViewHolder for this row.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * The callback receives the tapped row view, its item and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, StudentPerformanceItem item, int position);
    }
}
