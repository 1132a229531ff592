/*
 * Shows one academic-report row per student. Each row has the name, which is hidden when empty,
 * and a multi-line summary of submitted-to-total counts for five kinds of work. addItems appends
 * and clear empties the list, each refreshing everything. The position is stored as a view tag at
 * bind time, and a row tap looks up the item by that tag and passes the item and position to the
 * listener.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.StudentReport;

import java.util.ArrayList;
import java.util.List;

public class StudentsAcademicReportAdapter extends RecyclerView.Adapter<StudentsAcademicReportAdapter.ViewHolder> {

    private final OnItemClickListener listener;
    /**
     * This list backs the item count, binding and click lookup. Only addItems and clear change it.
     */
    private final List<StudentReport> items = new ArrayList<>();

    public StudentsAcademicReportAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The items are appended after the existing ones. A null argument makes addAll throw a
     * NullPointerException.
     */
    public void addItems(List<StudentReport> items) {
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
        // The position tag is refreshed on each bind because recycled holders move between
        // positions.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final StudentReport item = items.get(position);
        // TextUtils.isEmpty treats both null and "" as empty. The visible branch sets VISIBLE
        // explicitly because a recycled holder may have been hidden for an earlier row.
        if (!TextUtils.isEmpty(item.getStudentName())) {
            holder.mTxtStudentName.setText(item.getStudentName());
            holder.mTxtStudentName.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTxtStudentName.setVisibility(View.GONE);
        }
        // Each category is "submitted/total" on its own line. For example, 3 homework submitted
        // out of 5 gives "Homework Submitted = 3/5". The text ends with a trailing newline.
        holder.mTxtDetail.setText("Homework Submitted = " + item.getWorkSubmitted() + "/" + item.getTotalWork() +
                "\nAssignment Submitted = " + item.getAssignmentSubmitted() + "/" + item.getTotalAssignment() +
                "\nTest Submitted = " + item.getTestSubmitted() + "/" + item.getTotalTest() +
                "\nOnline Class = " + item.getScheduleAttended() + "/" + item.getTotalSchedule()+
                "\nOnline Test = " + item.getOnlineTestSubmitted() + "/" + item.getTotalOnlineTest() +"\n");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_academic_report, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            // Only the whole row reacts to taps.
            contentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener == null) {
                return;
            }
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            // The item is picked with the position tag written in onBindViewHolder.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * The callback receives the row view, its report item and the bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, StudentReport item, int position);
    }
}
