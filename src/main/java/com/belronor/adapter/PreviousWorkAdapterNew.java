/*
 * Shows homework, test and assignment entries in a RecyclerView and reports taps on a row or on
 * its icons to one listener. Callers append data through addItems or empty the list through
 * clearItems; both redraw every row. onCreateViewHolder inflates previous_work_item and
 * onBindViewHolder fills it from the HomeworkItem at that index. Each bind stores the row index as
 * a view tag on the row and on three of its icons, and ViewHolder.onClick reads that tag back to
 * look the item up in workItems, so the list and the tags must refer to the same indices.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.HomeworkItem;
import com.belronor.utils.DateUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class PreviousWorkAdapterNew extends RecyclerView.Adapter<PreviousWorkAdapterNew.ViewHolder> {

    /**
     * Backing list read by every bind and every click. It changes only through addItems and
     * clearItems.
     */
    private final List<HomeworkItem> workItems = new ArrayList<>();
    /**
     * May be null, in which case clicks are ignored.
     */
    private final OnPreviousWorkClickListener listener;

    public interface OnPreviousWorkClickListener {
        void onItemClick(View view, HomeworkItem homeworkItem, int position);
    }

    public PreviousWorkAdapterNew(OnPreviousWorkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so showing a new result set needs clearItems first. The whole
     * list is then redrawn, not only the inserted range.
     */
    public void addItems(List<HomeworkItem> workItems) {
        this.workItems.addAll(workItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.workItems.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PreviousWorkAdapterNew.ViewHolder holder, int position) {
        // The index is stored on every clickable view, not once per holder, because recycled
        // holders move to new indices and a tap on an icon arrives with the icon as the view.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgAddEvent.setTag(R.id.tag_view_position, position);
        holder.imgApprovedStatus.setTag(R.id.tag_view_position, position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);
        HomeworkItem item = workItems.get(position);

        // Keeps the item's own position field in step with the index it is shown at.
        if (item.getPosition() != position) {
            item.setPosition(position);
        }
        // Each optional field sets its visibility in both branches, since a recycled row would
        // otherwise keep the visibility left by the item it showed before.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.mTxtWorkTitle.setText(item.getTitle());
            holder.mTxtWorkTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtWorkTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTeacherName())) {
            holder.mTxtTeacherName.setText("Faculty: "+item.getTeacherName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        }else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }
        String workFrom, workTo;
        // Revised items show their revised created and work dates in place of the originals. Both
        // the created-date row and the work-date row below use this choice.
        if (item.isRevised()) {
            workFrom = item.getRevisedCreatedDate();
            workTo = item.getRevisedWorkDate();
        } else {
            workFrom = item.getCreatedDate();
            workTo = item.getWorkDate();
        }

        // Work created date
        if (!TextUtils.isEmpty(workFrom)) {
            // Tests and assignments, matched case-insensitively, get an output pattern that
            // includes the time ("MMM dd yyyy hh:mma"); other types get a date-only pattern. Both
            // read the stored value with "MM/dd/yyyy HH:mm:ss". The same split repeats for each
            // date below.
            if (item.getWorkType().equalsIgnoreCase("Test") || item.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workCreationDate.setText(DateUtils.formatDateTime("MM/dd/yyyy HH:mm:ss", workFrom, "MMM dd yyyy hh:mma"));
            }else {
                holder.workCreationDate.setText(DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", workFrom, "MMM dd, yyyy"));
            }
            holder.workCeationText.setText("Created Date: ");
            holder.workCeationText.setVisibility(View.VISIBLE);
            holder.workCreationDate.setVisibility(View.VISIBLE);
        } else {
            holder.workCeationText.setVisibility(View.GONE);
            holder.workCreationDate.setVisibility(View.GONE);
        }

        // Work from date (always hidden)
        if (!TextUtils.isEmpty(item.getFromDate())) {
            if (item.getWorkType().equalsIgnoreCase("Test") || item.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workFromDate.setText(DateUtils.formatDateTime("MM/dd/yyyy HH:mm:ss", item.getFromDate(), "MMM dd yyyy hh:mma"));
            }else {
                holder.workFromDate.setText(DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getFromDate(), "MMM dd, yyyy"));
            }
            holder.workFrom.setText("From Date: ");
        }
        holder.workFrom.setVisibility(View.GONE);
        holder.workFromDate.setVisibility(View.GONE);

        // Unlike the created and work dates, the submission date is read with "MMM dd yyyy hh:mma"
        // as its source pattern, and the label is prefixed to the formatted value.
        if (!TextUtils.isEmpty(item.getSubmissionDate())) {
            if (item.getWorkType().equalsIgnoreCase("Test") || item.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.mTxtSubmittedDate.setText("Submission Date : "+ DateUtils.formatDateTime("MMM dd yyyy hh:mma", item.getSubmissionDate(), "MMM dd yyyy hh:mma"));
            }else {
                holder.mTxtSubmittedDate.setText("Submission Date : "+ DateUtils.formatDate("MMM dd yyyy hh:mma", item.getSubmissionDate(), "MMM dd, yyyy"));
            }
            holder.mTxtSubmittedDate.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtSubmittedDate.setVisibility(View.GONE);
        }

        // Work date
        if (!TextUtils.isEmpty(workTo)) {
            if (item.getWorkType().equalsIgnoreCase("Test") || item.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workDate.setText(DateUtils.formatDateTime("MM/dd/yyyy HH:mm:ss", workTo, "MMM dd yyyy hh:mma"));
            }else {
                holder.workDate.setText(DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", workTo, "MMM dd, yyyy"));
            }
        } else {
            // An empty work date blanks the text instead of hiding the view. Clearing it is still
            // needed so that a recycled row does not keep the previous item's date.
            holder.workDate.setText("");
        }

        if (!TextUtils.isEmpty(item.getGrade())) {

            holder.mTxtGrade.setText("Grade : "+item.getGrade());
            holder.mTxtGrade.setVisibility(View.VISIBLE);
        }else {
            holder.mTxtGrade.setVisibility(View.GONE);
        }

        holder.className.setText(item.getClassName());
        holder.subjectName.setText(item.getSubjectName());

        Drawable drawable;
        // Work type picks the type icon. "Homework" and "test" (any case) have their own
        // drawables, and every other type, including "Assignment", falls through to ic_assignment.
        if (item.getWorkType().equalsIgnoreCase("Homework")) {
            drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_homework);
        } else if (item.getWorkType().equalsIgnoreCase("test")) {
            drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_test);
        } else {
            drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_assignment);
        }
        holder.imgWorkStatus.setImageDrawable(drawable);
        // The approval icon is replaced only when the stored user type id is not 2. Status 0 gives
        // ic_waiting, 1 gives ic_approved, and any other value gives ic_not_approved. For user
        // type 2 the view keeps whatever drawable it already had.
        if (Preferences.getUserTypeId(holder.mImgAddEvent.getContext()) != 2) {
            if (item.getApprovalStatus() == 0) {
                drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_waiting);
            } else if (item.getApprovalStatus() == 1) {
                drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_approved);
            } else {
                drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_not_approved);
            }
            holder.imgApprovedStatus.setImageDrawable(drawable);
        }

        // The add-event icon is hidden for every row, whatever the item holds.
        holder.mImgAddEvent.setVisibility(View.GONE);
        // For user type 3, a restorable item reuses the approval icon view to show ic_restore and
        // makes it visible, overriding the approval drawable set just above.
        if (Preferences.getUserTypeId(holder.imgWorkStatus.getContext()) == 3) {
            if (item.isRestorable()) {
                drawable = holder.imgApprovedStatus.getContext().getResources().getDrawable(R.drawable.ic_restore);
                holder.imgApprovedStatus.setImageDrawable(drawable);
                holder.imgApprovedStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public PreviousWorkAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_work_item, parent, false);
        return new PreviousWorkAdapterNew.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return workItems.size();
    }


    /**
     * An inner, non-static class, so that onClick can reach the adapter's listener and workItems.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_description)
        TextView workDescription;
        @BindView(R.id.txt_date)
        TextView workDate;
        @BindView(R.id.txt_date_submitted)
        TextView mTxtSubmittedDate;
        @BindView(R.id.txt_grade)
        TextView mTxtGrade;
        @BindView(R.id.txt_fromdate)
        TextView workFrom;
        @BindView(R.id.txt_datefrom)
        TextView workFromDate;
        @BindView(R.id.txt_title)
        TextView mTxtWorkTitle;
        @BindView(R.id.txt_creatationdate)
        TextView workCeationText;
        @BindView(R.id.txt_dateCreation)
        TextView workCreationDate;
        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;
        @BindView(R.id.img_approved_status)
        ImageView imgApprovedStatus;
        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;
        @BindView(R.id.imgDownload)
        ImageView mImgDownload;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields before the listeners below touch mImgAddEvent and the
            // other icons. In the reverse order those fields would still be null.
            ButterKnife.bind(this, view);

            // The holder is the single click handler for the row and three icons; the listener
            // tells them apart by the view passed in.
            view.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
            imgApprovedStatus.setOnClickListener(this);
            mImgDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // position stays -1 when the clicked view has no tag. Otherwise the tag is the index
            // written by the latest bind, so the item passed is the one this row currently shows.
            if (listener == null) return;
            int position = -1;

            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }

            listener.onItemClick(v, workItems.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
