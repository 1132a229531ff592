/*
 * Shows one row per student for an attendance record, with name and status, from a list set whole
 * through setItems. Taps are resolved by adapter position at click time and reported to the
 * optional listener with the record and that position.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.StudentAttendance;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one auto-attendance record: each student and their status.
 */
public class AttendanceDetailAdapter extends RecyclerView.Adapter<AttendanceDetailAdapter.ViewHolder> {

    private final AttendanceItemListener listener;
    /**
     * Empty until setItems is called, so the list shows no rows.
     */
    private List<StudentAttendance> items = new ArrayList<>();

    public AttendanceDetailAdapter(AttendanceItemListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list by reference and does not notify; the caller triggers the redraw.
     */
    public void setItems(List<StudentAttendance> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as AttandanceDetailAdapter; here the title view shows the
        // student name.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attendance_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StudentAttendance record = items.get(position);
        holder.txtTitle.setText(record.getStudentName());
        holder.txtStatus.setText(record.getStatus());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface AttendanceItemListener {
        void onItemClick(View itemView, StudentAttendance item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView txtTitle;
        final TextView txtStatus;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Taps with no listener, or during a removal when the position is NO_POSITION, are
            // ignored.
            if (listener != null && position != RecyclerView.NO_POSITION)
                listener.onItemClick(view, items.get(position), position);
        }
    }
}
