/*
 * Shows TeacherAttendance rows with in/out switches and a leave link. Every tap on them goes to
 * one OnItemActionListener together with that row's teacher, and the listener tells the actions
 * apart by the view it receives. On bind, each switch is set from whether the matching time is
 * present. Both switches are disabled when the row is flagged or the teacher is marked absent.
 * clear and setItems both redraw, but setItems appends, so replacing the rows takes clear followed
 * by setItems.
 */
package com.belronor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.TeacherAttendance;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the teacher attendance screen: a teacher's name, in and out times with their switches,
 * and a link to the teacher's leave. A finalized day (flagged) cannot be changed.
 */
public class TeacherAttendanceAdapter extends RecyclerView.Adapter<TeacherAttendanceAdapter.ViewHolder> {

    private final OnItemActionListener listener;
    private final List<TeacherAttendance> items = new ArrayList<>();

    public TeacherAttendanceAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<TeacherAttendance> data) {
        // Appends to the current rows rather than replacing them; call clear first to start over.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_attendance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeacherAttendance teacher = items.get(position);
        holder.txtName.setText(teacher.getName());
        // A time's presence, not its value, drives the switch: a null or empty string counts as
        // not marked.
        boolean in = !TextUtils.isEmpty(teacher.getInDateTime());
        boolean out = !TextUtils.isEmpty(teacher.getOutDateTime());
        // An empty in-time, for example, shows "In: --" and leaves the in switch unchecked.
        holder.txtInTime.setText(in ? "In: " + teacher.getInDateTime() : "In: --");
        holder.txtOutTime.setText(out ? "Out: " + teacher.getOutDateTime() : "Out: --");
        holder.switchIn.setChecked(in);
        holder.switchOut.setChecked(out);
        // Either condition alone locks both switches; a row that is both flagged and absent is
        // locked the same way.
        boolean editable = !teacher.isFlagged() && !teacher.isMarkedAbsent();
        holder.switchIn.setEnabled(editable);
        holder.switchOut.setEnabled(editable);
        // The leave link shows only for a positive leave id; zero or a negative id hides it.
        holder.txtViewLeave.setVisibility(teacher.getLeaveApplyTeacherId() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemActionListener {
        void onItemAction(View view, TeacherAttendance teacher);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView txtName;
        final TextView txtInTime;
        final TextView txtOutTime;
        final TextView txtViewLeave;
        final SwitchCompat switchIn;
        final SwitchCompat switchOut;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtTeacherName);
            txtInTime = itemView.findViewById(R.id.txtInTime);
            txtOutTime = itemView.findViewById(R.id.txtOutTime);
            txtViewLeave = itemView.findViewById(R.id.txtViewLeave);
            switchIn = itemView.findViewById(R.id.switch_compat_in);
            switchOut = itemView.findViewById(R.id.switch_compat_out);
            txtViewLeave.setOnClickListener(this);
            // These are click listeners, not checked-change listeners, so setChecked during bind
            // never reaches the listener.
            switchIn.setOnClickListener(this);
            switchOut.setOnClickListener(this);
            // Taps on the surrounding in and out layouts are reported too; the listener then
            // receives the layout view instead of the switch.
            itemView.findViewById(R.id.layoutIn).setOnClickListener(this);
            itemView.findViewById(R.id.layoutOut).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time. NO_POSITION means the row is being removed or is
            // not laid out yet, and such a tap is dropped.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION)
                listener.onItemAction(view, items.get(position));
        }
    }
}
