/*
 * Shows a list of student leave requests in a RecyclerView and reports taps to a
 * LeaveClickListener. The taps come from the approve and reject buttons, the name and contact
 * areas, or the whole row. addLeaves appends to the internal list, clearLeaves empties it, and
 * both refresh every row. onBindViewHolder tags each clickable view with its position and fills
 * the dates, student details, remarks, reason, day count, status and the full or half day label.
 * It shows the approve/reject buttons only for leaves whose status is 0 or 3, and only when the
 * adapter was built as approvable. ViewHolder.onClick reads the tag from the clicked view to pick
 * the leave and its index for the listener.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.LeaveInfo;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * To inflate/bind UI for Student's leaves
 */
public class StudentLeavesAdapter extends RecyclerView.Adapter<StudentLeavesAdapter.ViewHolder> {

    /**
     * May be null, and then every tap is ignored.
     */
    private final LeaveClickListener listener;

    private final List<LeaveInfo> leaves = new ArrayList<>();
    /**
     * Defaults to true, so the one-argument constructor allows approve/reject on pending and
     * on-hold leaves.
     */
    private boolean approvable = true;

    public StudentLeavesAdapter(LeaveClickListener listener) {
        this.listener = listener;
    }
    /**
     * Passing false hides the approve/reject buttons on every row, whatever the status.
     */
    public StudentLeavesAdapter(boolean isApprovable,LeaveClickListener listener) {
        this.listener = listener;
        this.approvable = isApprovable;
    }

    /**
     * Appends, so the same leaves added twice are listed twice. Call clearLeaves first to replace
     * the list.
     */
    public void addLeaves(List<LeaveInfo> leaveList) {
        this.leaves.addAll(leaveList);
        notifyDataSetChanged();
    }

    public void clearLeaves() {
        this.leaves.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        /*
         * set position as tag to take view click callback
         */
        holder.itemView.setTag(R.id.tag_view_position, position);
        // Each clickable view carries its own position tag, because onClick reads the tag of the
        // view that was tapped and not of the row.
        holder.mTxtReject.setTag(R.id.tag_view_position, position);
        holder.mTxtApprove.setTag(R.id.tag_view_position, position);
        holder.layoutName.setTag(R.id.tag_view_position, position);
        holder.layoutContact.setTag(R.id.tag_view_position, position);

        LeaveInfo leaveInfo = leaves.get(position);
       // When the preference is set, only the from date is shown. Otherwise the line reads "from -
       // to", both dates in the same display pattern.
       if(Preferences.showOnlyFromDate(holder.mTxtDateFrom.getContext())){
           holder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leaveInfo.getDateFrom(), "MMM dd,yyyy"));;
       }else {
           holder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leaveInfo.getDateFrom(), "MMM dd,yyyy") + " - " +
                   DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leaveInfo.getDateTo(), "MMM dd,yyyy"));
       }
        holder.mTxtAdmsnNo.setText(leaveInfo.getAdmissionNo());
        holder.mTxtClassName.setText(leaveInfo.getClassName());
        holder.mTxtStudentName.setText(leaveInfo.getStudentName());

        // The remarks container is hidden when the remarks are null or empty. The text is only
        // updated when there is something to show.
        if (!TextUtils.isEmpty(leaveInfo.getRemarks())) {
            holder.mTxtReason.setText(leaveInfo.getRemarks());
            holder.layoutRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRemarks.setVisibility(View.GONE);
        }
        holder.txtReasonNew.setText(leaveInfo.getReason());
        holder.mTxtSubmittedOn.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leaveInfo.getSubmittedOn(), "MMM dd,yyyy"));
        String dateTo = leaveInfo.getDateTo();
        // The to date goes in raw, without the formatting used on the date line above.
        holder.mTxtDateTo.setText(dateTo);
        holder.mTxtTotalDays.setText(String.valueOf(leaveInfo.getTotalDays()));
        holder.mTxtContactNo.setText(leaveInfo.getContactNo());
        // Exactly 1 gives the singular, so 1 shows "1" then " Day" on a new line, and 2 shows "2"
        // then " Days".
        if (leaveInfo.getTotalDays()==1){
            holder.txtDays.setText(String.valueOf(leaveInfo.getTotalDays()) + "\n Day");
        } else {
            holder.txtDays.setText(String.valueOf(leaveInfo.getTotalDays()) + "\n Days");
        }

        // Status 0 shows Pending and status 3 shows On Hold. Both may show approve/reject, subject
        // to the approvable flag. Status 1 shows Approved and status 2 shows Rejected, with the
        // buttons hidden. Other values hide the buttons and set no status text.
        if (leaveInfo.getStatus()==0 || leaveInfo.getStatus()==3){
            if (leaveInfo.getStatus()==3){
                holder.txtStatus.setText(AppUtils.statusOnHold);
            }else if (leaveInfo.getStatus()==0) {
                holder.txtStatus.setText(AppUtils.statusPending);
            }
            if (approvable){
                holder.mLayoutApproveReject.setVisibility(View.VISIBLE);
            } else{
                holder.mLayoutApproveReject.setVisibility(View.GONE);
            }
        }else {
            holder.mLayoutApproveReject.setVisibility(View.GONE);
            // Visibility is reset here for recycled rows.
            holder.txtStatus.setVisibility(View.VISIBLE);
            if (leaveInfo.getStatus()==1){
                holder.txtStatus.setText(AppUtils.statusApproved);
            }else if (leaveInfo.getStatus()==2){
                holder.txtStatus.setText(AppUtils.statusRejected);
            }
        }
        boolean isFullDay=leaveInfo.isFullDay();
        // isFullDay picks between the two fixed labels, "Full Day Leave" and "Half Day Leave".
        holder.mTxtPartialLeave.setText(isFullDay ? "Full Day Leave": "Half Day Leave");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_leaves, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAdmsnNo)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtSubmittedBy)
        TextView mTxtSubmittedBy;
        @BindView(R.id.txtSubmittedOn)
        TextView mTxtSubmittedOn;
        @BindView(R.id.txtDateFrom)
        TextView mTxtDateFrom;
        @BindView(R.id.txtDateTo)
        TextView mTxtDateTo;
        @BindView(R.id.txtTotalDays)
        TextView mTxtTotalDays;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.txtApprove)
        TextView mTxtApprove;
        @BindView(R.id.txtReject)
        TextView mTxtReject;
        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;
        @BindView(R.id.layoutRemarks)
        LinearLayout layoutRemarks;
        @BindView(R.id.layoutName)
        LinearLayout layoutName;
        @BindView(R.id.layoutContact)
        LinearLayout layoutContact;
        @BindView(R.id.txtDays)
        TextView txtDays;
        @BindView(R.id.txtReasonNew)
        TextView txtReasonNew;
        @BindView(R.id.txtStatusLabel)
        TextView txtStatusLabel;
        @BindView(R.id.txtPartialLeave)
        TextView mTxtPartialLeave;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            /*
             * Set click listener to views for the callbacks
             */
            mTxtApprove.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            layoutName.setOnClickListener(this);
            layoutContact.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null == listener) {
                return;
            }
            // The position stays -1 only if the clicked view was never tagged. Every listened view
            // is tagged in onBindViewHolder.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            switch (view.getId()) {
                case R.id.txtApprove:

                    break;
                default:
                    break;
            }
            // The leave comes from the same tagged index, so the listener gets the tapped view,
            // that leave and its position together.
            listener.onLeaveClick(view, leaves.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * Interface to perform action on leave click
     */
    public interface LeaveClickListener {
        /**
         * Callback to get callback for perform click action
         *for perform action
         */
        void onLeaveClick(View view, LeaveInfo leaveInfo, int position);
    }
}
