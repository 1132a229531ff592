/*
 * Shows attendance records in a RecyclerView, one row per record, with class and section plus
 * absent, present, leave and half-leave values. Records build up through addItems until clearItems
 * empties the list, and both redraw the whole list. onBindViewHolder stores each row's position as
 * a tag on the row and on its info icon. The holder's click handler reads that tag back to find
 * the record and passes it to the listener.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.AttendanceRecord;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class AdminAttendanceAdapter extends RecyclerView.Adapter<AdminAttendanceAdapter.ViewHolder> {

    /**
     * The adapter owns this list. addItems copies the entries in, so later changes to the caller's
     * list do not show here.
     */
    private final List<AttendanceRecord> items = new ArrayList<AttendanceRecord>();
    private final   AttendanceClickListener listener;

    public AdminAttendanceAdapter(AttendanceClickListener listener) {

        this.listener = listener;
    }

    public void addItems(List<AttendanceRecord> items) {
        // Appends rather than replaces, so adding the same records twice shows them twice unless
        // clearItems runs first.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both the row and the info icon receive clicks, and onClick reads the tag of whichever
        // view was clicked, so both need it.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgInfo.setTag(R.id.tag_view_position, position);
        final AttendanceRecord attendance = items.get(position);
        holder.mTxtClass.setText(attendance.getClassName() + "  " + attendance.getSection());
        holder.mTxtAbsent.setText(attendance.getAbsent());
        holder.mTxtPresent.setText(attendance.getPresent());
        holder.mTxtLeave.setText(attendance.getLeave());
        holder.mTxtHalfLeave.setText(attendance.getHalfLeave());

        // The preference is read on every bind, so a row shows the info icon only while auto
        // attendance is on when it is bound.
        boolean autoAttendance = Preferences.isAutoAttendance(holder.imgInfo.getContext());
        holder.imgInfo.setVisibility(autoAttendance ? View.VISIBLE : View.GONE);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_admin_attendance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.txtClass)
        TextView mTxtClass;

        @BindView(R.id.txtAbsent)
        TextView mTxtAbsent;

        @BindView(R.id.txtPresent)
        TextView mTxtPresent;

        @BindView(R.id.txtLeave)
        TextView mTxtLeave;

        @BindView(R.id.txtHalfLeave)
        TextView mTxtHalfLeave;

        @BindView(R.id.img_info)
        ImageView imgInfo;


       public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

           imgInfo.setOnClickListener(this);
           view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // Stays -1 when the clicked view has no position tag.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (Integer) view.getTag(R.id.tag_view_position);
            }
            int id = view.getId();
            // The record is looked up through the same tag set in onBindViewHolder, so the clicked
            // view must have been tagged there.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);

        }
    }

    /**
     * The view argument is the row or the info icon, which the listener can tell apart by view id.
     */
    public interface AttendanceClickListener {

        void onItemClick(View view, AttendanceRecord model, int position);
    }
}
