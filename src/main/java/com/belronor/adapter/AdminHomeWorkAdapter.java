/*
 * Shows homework, test and assignment items in a RecyclerView with the previous-work row layout.
 * Items build up through addItems until clearItems empties the list. Each bind chooses between the
 * item's new-format and old-format dates and formats them with or without time depending on the
 * item type. It hides views whose values are empty, picks a type icon, and, depending on the user
 * type id in Preferences, sets an approval or restore icon. The row and three icons carry the
 * position tag, so one click handler can hand the clicked view, its item and the position to the
 * listener.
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

public class AdminHomeWorkAdapter extends RecyclerView.Adapter<AdminHomeWorkAdapter.ViewHolder> {

    private final List<HomeworkItem> items = new ArrayList<HomeworkItem>();
    private final HomeWorkClickListener listener;

    public AdminHomeWorkAdapter(HomeWorkClickListener listener) {

        this.listener = listener;
    }

    public void addItems(List<HomeworkItem> items) {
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
        // The row and these three icons all register this holder as their click listener, and
        // onClick needs the tag on whichever view was clicked.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgAddEvent.setTag(R.id.tag_view_position, position);
        holder.imgApprovedStatus.setTag(R.id.tag_view_position, position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);
        HomeworkItem work = items.get(position);
        // Writes the current row index back into the item. After clearItems and addItems an item
        // can sit at a different index than before.
        if (work.getPosition() != position) {
            work.setPosition(position);
        }
        // Each optional view is set to VISIBLE or GONE in both branches, because a recycled holder
        // keeps the visibility left by the previous row.
        if (!TextUtils.isEmpty(work.getWorkTitle())) {
            holder.mTxtWorkTitle.setText(work.getWorkTitle());
            holder.mTxtWorkTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtWorkTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(work.getTeacherName())) {
            holder.mTxtTeacherName.setText("Faculty: " + work.getTeacherName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }
        String createdDate = null;
        String toDate = null;
        // isNewFormat decides which pair of getters supplies the created and due dates. Both pairs
        // are then parsed with the same "MM/dd/yyyy HH:mm:ss" pattern.
        if (work.isNewFormat()) {
            createdDate = work.getNewCreatedDate();
            toDate = work.getNewDate();
        } else {
            createdDate = work.getCreatedDate();
            toDate = work.getDate();
        }
        if (!TextUtils.isEmpty(createdDate)) {
            // getType must not be null here. The comparison ignores case, so "TEST" or
            // "assignment" also take the date-time conversion.
            if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment")) {
                holder.workCreationDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", createdDate, "MMM dd yyyy hh:mma"));
            } else {
                // Other types go through convertDate but keep the output pattern with time, unlike
                // the from and due dates, which use "MMM dd, yyyy".
                holder.workCreationDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", createdDate, "MMM dd yyyy hh:mma"));
            }

            holder.workCeationText.setText("Created Date: ");
            holder.workCeationText.setVisibility(View.VISIBLE);
            holder.workCreationDate.setVisibility(View.VISIBLE);
        } else {
            holder.workCeationText.setVisibility(View.GONE);
            holder.workCreationDate.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(work.getFromDate())) {
            if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment")) {
                holder.workFromDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", work.getFromDate(), "MMM dd yyyy hh:mma"));
            } else {
                holder.workFromDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", work.getFromDate(), "MMM dd, yyyy"));
            }
            holder.workFrom.setText("From Date: ");
        }

        // Both from-date views are hidden on every bind, whatever the from date holds.
        holder.workFrom.setVisibility(View.GONE);
        holder.workFromDate.setVisibility(View.GONE);
        // The submitted date is parsed with "MMM dd yyyy hh:mma" rather than the slash pattern.
        // For Test and Assignment the output pattern is the same, and other types get "MMM dd,
        // yyyy".
        if (!TextUtils.isEmpty(work.getSubmittedDate())) {
            if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment")) {
                holder.mTxtSubmittedDate.setText("Submission Date : " + DateUtils.convertDateTime("MMM dd yyyy hh:mma", work.getSubmittedDate(), "MMM dd yyyy hh:mma"));
            } else {
                holder.mTxtSubmittedDate.setText("Submission Date : " + DateUtils.convertDate("MMM dd yyyy hh:mma", work.getSubmittedDate(), "MMM dd, yyyy"));
            }
            holder.mTxtSubmittedDate.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtSubmittedDate.setVisibility(View.GONE);
        }
        // When toDate is empty, workDate is cleared so a recycled row shows no due date.
        if (!TextUtils.isEmpty(toDate)) {
            if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment")) {
                holder.workDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", toDate, "MMM dd yyyy hh:mma"));
            } else {
                holder.workDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", toDate, "MMM dd, yyyy"));
            }

        } else {
            holder.workDate.setText("");
        }
        // For example, grade "A" is shown as "Grade : A".
        if (!TextUtils.isEmpty(work.getGrade())) {
            holder.mTxtGrade.setText("Grade : " + work.getGrade());
            holder.mTxtGrade.setVisibility(View.VISIBLE);
        } else
            holder.mTxtGrade.setVisibility(View.GONE);

        holder.className.setText(work.getClassName());
        holder.subjectName.setText(work.getSubjectName());
        Drawable drawable = null;
        // "Homework" gets ic_homework and "test" in any case gets ic_test. Anything else,
        // including "Assignment", gets ic_assignment.
        if (work.getType().equalsIgnoreCase("Homework")) {
            drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_homework);

        } else if (work.getType().equalsIgnoreCase("test")) {
            drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_test);
        } else {
            drawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_assignment);
        }
        holder.imgWorkStatus.setImageDrawable(drawable);

        // Users whose type id is not 2 get an approval mark: status 0 shows waiting, 1 shows
        // approved, and any other value shows not approved.
        if (Preferences.getUserTypeId(holder.mImgAddEvent.getContext()) != 2) {
            Drawable mark = null;
            if (work.getApprovalStatus() == 0) {
                mark = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_waiting);
            } else if (work.getApprovalStatus() == 1) {
                mark = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_approved);
            } else {
                mark = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_not_approved);
            }
            holder.imgApprovedStatus.setImageDrawable(mark);
        }
        // The add-event icon is hidden on every bind.
        holder.mImgAddEvent.setVisibility(View.GONE);
        // This runs after the approval mark, so for user type 3 a restorable item shows the
        // restore icon in the same image view instead.
        if (Preferences.getUserTypeId(holder.imgWorkStatus.getContext()) == 3 && work.isRestorable()) {
            Drawable mark = holder.imgApprovedStatus.getContext().getResources().getDrawable(R.drawable.ic_restore);
            holder.imgApprovedStatus.setImageDrawable(mark);
            holder.imgApprovedStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.previous_work_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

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


        /**
         * The row and three icons all share this one handler. The listener tells them apart by the
         * clicked view's id.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
            imgApprovedStatus.setOnClickListener(this);
            mImgDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // Stays -1 when the clicked view carries no position tag.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (Integer) view.getTag(R.id.tag_view_position);
            }

            // The item is also fetched by the tag, so the clicked view must have been tagged in
            // onBindViewHolder.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);

        }
    }

    /**
     * Receives the clicked view (the row or one of the three icons), its item and its row
     * position.
     */
    public interface HomeWorkClickListener {

        void onItemClick(View view, HomeworkItem model, int position);
    }
}
