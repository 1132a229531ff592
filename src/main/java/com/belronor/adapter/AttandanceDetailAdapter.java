/*
 * Shows one row per attendance record with its date and status. The list is supplied whole through
 * setItems and read by position both when binding and when handling clicks. A row tap passes the
 * tapped record, without its position, to the optional listener.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.AttendanceRecord2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a student's attendance history: the date and the status of each record.
 */
public class AttandanceDetailAdapter extends RecyclerView.Adapter<AttandanceDetailAdapter.ViewHolder> {

    private final AttandanceItemListener listener;
    /**
     * Starts empty, so getItemCount is 0 before setItems is called.
     */
    private List<AttendanceRecord2> items = new ArrayList<>();

    public AttandanceDetailAdapter(AttandanceItemListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show after the next
     * notify; this method does not notify.
     */
    public void setItems(List<AttendanceRecord2> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attendance_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttendanceRecord2 record = items.get(position);
        // The date goes in the title view because the row layout is shared with
        // AttendanceDetailAdapter, which puts the student name there.
        holder.txtTitle.setText(record.getAttendanceDate());
        holder.txtStatus.setText(record.getStatus());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface AttandanceItemListener {
        void onItemClick(View itemView, AttendanceRecord2 item);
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
            // NO_POSITION appears while a row is being removed or before layout; such taps are
            // dropped.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION)
                listener.onItemClick(view, items.get(position));
        }
    }
}
