/*
 * Shows attendance records, one row each with the student's name and status text, and reports taps
 * on a row's star image to a listener. Records only accumulate through addItems, which rebinds
 * every row. Each bind stores the row position as a tag on the row and on the star, and the star's
 * click handler reads that tag back to pick the record it passes on.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.AttendanceRecord3;
import com.belronor.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AttendanceReportAdapter extends RecyclerView.Adapter<AttendanceReportAdapter.ViewHolder> {
    private final List<AttendanceRecord3> items = new ArrayList<>();

    private final AttendanceClickListener listener;

    public AttendanceReportAdapter(AttendanceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after the records already held; nothing in this adapter removes them.
     */
    public void addItems(List<AttendanceRecord3> records) {
        items.addAll(records);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // Holders are recycled for other positions, so this tag must be rewritten on every bind or
        // a star tap would report another row's record.
        holder.mImgStar.setTag(R.id.tag_view_position, position);
        AttendanceRecord3 record = items.get(position);
        holder.txtSerialNumber.setVisibility(View.GONE);
        (holder.studentName).setText(record.getStudentName());
        (holder.attendanceStatus).setText(record.getAttendanceStatus());

        // Checked for any status other than Present (case ignored) or one containing NotMarked.
        // Absent gives checked, while present or NotMarked gives unchecked. A null status throws
        // here.
        if (!record.getAttendanceStatus().equalsIgnoreCase("Present") &&
                !record.getAttendanceStatus().contains("NotMarked")) {
            (holder.chkAttandanceReportItem).setChecked(true);
        } else {
            (holder.chkAttandanceReportItem).setChecked(false);
        }


        (holder.chkAttandanceReportItem).setVisibility(View.GONE);
        (holder.chkAttandanceReportItem).setClickable(false);
        (holder.admissionCode).setVisibility(View.GONE);
        holder.imgKid.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_student_name)
        TextView studentName;
        @BindView(R.id.txt_admission_code)
        TextView admissionCode;
        @BindView(R.id.txt_attendance_status)
        TextView attendanceStatus;

        @BindView(R.id.txtSerialNumber)
        TextView txtSerialNumber;
        @BindView(R.id.switch_compat)
        SwitchCompat chkAttandanceReportItem;

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        @BindView(R.id.imagestar)
        ImageView mImgStar;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every bind hides the photo again, so this only matters before the holder's first
            // bind.
            imgKid.setVisibility(View.VISIBLE);
            mImgStar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            v.getId();
            // The tag holds the position from the last bind, boxed as an Integer.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }

    public interface AttendanceClickListener {
        void onItemClick(View view, AttendanceRecord3 record);
    }
}
