/*
 * Drives a mark-attendance list in which each row edits its AttendanceStudent in place. setData
 * loads the students and seeds a running absentee count. onBindViewHolder mirrors each student's
 * flags onto the switch and radio buttons. The ViewHolder's onClick writes the change back to the
 * student, adjusts the count and calls the listener, which receives the count through
 * onAbsenteeCountChanged.
 */
package com.belronor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.AttendanceStudent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the mark-attendance screen: one student each, with the absent switch, the full/half-day
 * remark, the contact number and a link to the student's leave. Changes are kept on the student
 * and reported to the listener.
 */
public class AttendanceAdapterCopy extends RecyclerView.Adapter<AttendanceAdapterCopy.ViewHolder> {

    private final Context context;
    private final AttendanceListener listener;
    /**
     * Holds the caller's student objects, so edits made by onClick are visible to whoever passed
     * them in.
     */
    private final List<AttendanceStudent> students = new ArrayList<>();
    /**
     * Seeded by setData, then moved by one per switch tap; clear does not reset it.
     */
    private int absenteeCount;

    public AttendanceAdapterCopy(Context context, AttendanceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only this method notifies; setData leaves notifying to the caller.
     */
    public void clear() {
        students.clear();
        notifyDataSetChanged();
    }

    /**
     * The count passed in should equal the number of absent students in data, since taps only add
     * to it or subtract from it. For example, seeding 3 and switching one more student to absent
     * reports 4.
     */
    public void setData(List<AttendanceStudent> data, int absenteeCount) {
        students.clear();
        students.addAll(data);
        this.absenteeCount = absenteeCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_attendance_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttendanceStudent student = students.get(position);
        holder.txtName.setText(student.getName());
        holder.txtContactNo.setText(student.getContactNo());
        // An empty or null contact number hides the field, so its tap cannot fire.
        holder.txtContactNo.setVisibility(TextUtils.isEmpty(student.getContactNo()) ? View.GONE : View.VISIBLE);
        // The leave link shows only for a positive leave id.
        holder.txtViewLeave.setVisibility(student.getLeaveId() > 0 ? View.VISIBLE : View.GONE);
        holder.switchAbsent.setChecked(student.isAbsent());
        // Exactly one radio button is checked: half day is simply the opposite of full day.
        holder.btnFullDay.setChecked(student.isFullDay());
        holder.btnHalfDay.setChecked(!student.isFullDay());
        // Set on every bind, since a reused holder would otherwise keep another student's enabled
        // state.
        holder.switchAbsent.setEnabled(student.isEditable());
        holder.btnFullDay.setEnabled(student.isEditable());
        holder.btnHalfDay.setEnabled(student.isEditable());
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public interface AttendanceListener {
        void onCheckedChanged(View view, AttendanceStudent attendanceStudent, boolean checked);

        void onItemAction(View view, AttendanceStudent attendanceStudent);

        void onAbsenteeCountChanged(int count);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView txtName;
        final TextView txtContactNo;
        final TextView txtViewLeave;
        final SwitchCompat switchAbsent;
        final RadioButton btnFullDay;
        final RadioButton btnHalfDay;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtStudentName);
            txtContactNo = itemView.findViewById(R.id.txt_contact_no);
            txtViewLeave = itemView.findViewById(R.id.txtViewLeave);
            switchAbsent = itemView.findViewById(R.id.switch_compat);
            btnFullDay = itemView.findViewById(R.id.btnRadioFullDay);
            btnHalfDay = itemView.findViewById(R.id.btnRadioHalfDay);
            txtContactNo.setOnClickListener(this);
            txtViewLeave.setOnClickListener(this);
            switchAbsent.setOnClickListener(this);
            btnFullDay.setOnClickListener(this);
            btnHalfDay.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || listener == null)
                return;
            AttendanceStudent student = students.get(position);
            int id = view.getId();
            if (id == R.id.switch_compat) {
                // SwitchCompat has already toggled when the click listener runs, so this is the
                // new state.
                boolean checked = switchAbsent.isChecked();
                student.setAbsent(checked);
                // Example: a count of 2 becomes 3 when the switch is turned on, and 2 again when
                // it is turned off.
                absenteeCount += checked ? 1 : -1;
                listener.onCheckedChanged(view, student, checked);
                listener.onAbsenteeCountChanged(absenteeCount);
            } else if (id == R.id.btnRadioFullDay) {
                student.setFullDay(true);
                // Remark 1 marks full day and 2 marks half day; the remark is kept alongside the
                // flag.
                student.setRemark(1);
            } else if (id == R.id.btnRadioHalfDay) {
                student.setFullDay(false);
                student.setRemark(2);
            }
            // Runs for every tapped view. A switch tap reaches both onCheckedChanged and
            // onItemAction, while a tap on the contact or leave text reaches only this call.
            listener.onItemAction(view, student);
        }
    }
}
