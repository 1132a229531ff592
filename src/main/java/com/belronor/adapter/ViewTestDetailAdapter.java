/*
 * Shows a list of student test records as rows with a name, start and end times, a detail link and
 * marks, and reports taps to a listener. Callers fill the list with addItems or empty it with
 * clearItems, and each call redraws the whole list. onBindViewHolder stores the row position as a
 * tag on the row and on the detail view. The ViewHolder's click handler reads that tag back to
 * find the record it hands to the listener.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.StudentTestRecord;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewTestDetailAdapter extends RecyclerView.Adapter<ViewTestDetailAdapter.ViewHolder> {

    /**
     * May be null, in which case onClick returns early and taps are ignored.
     */
    private final OnItemClickListener listener;
    private final List<StudentTestRecord> items = new ArrayList<>();

    public ViewTestDetailAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<StudentTestRecord> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both clickable views get the position tag because onClick looks up the record from the
        // tag of whichever view was tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtDetail.setTag(R.id.tag_view_position, position);

        StudentTestRecord testInfo = items.get(position);

        holder.mTxtName.setText(testInfo.getTestName());
        // Start times are read as MM/dd/yyyy HH:mm:ss and shown as MMM dd yyyy hh:mma, so a
        // 24-hour time such as 14:30:00 displays as 02:30PM. A null or empty start hides the line.
        if (!TextUtils.isEmpty(testInfo.getStartTime())) {
            holder.mTxtStartDateTime.setText("Start Test Time - " + DateUtils.convertDateFormat("MM/dd/yyyy HH:mm:ss",
                    testInfo.getStartTime(), "MMM dd yyyy hh:mma"));
            holder.mTxtStartDateTime.setVisibility(View.VISIBLE);
        } else {
            // Every optional view gets its visibility set on each bind, because a recycled holder
            // keeps whatever the previous row left visible.
            holder.mTxtStartDateTime.setVisibility(View.GONE);
        }

        // Test started but not finished yet: no end time, details or marks to show
        if (!TextUtils.isEmpty(testInfo.getStartTime()) &&
                TextUtils.isEmpty(testInfo.getEndTime()) & !testInfo.isCompleted()) {
            holder.mTxtDetail.setVisibility(View.GONE);
            holder.mTxtEndDateTime.setVisibility(View.GONE);
            holder.mTxtMarksObtained.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(testInfo.getEndTime())) {
                holder.mTxtEndDateTime.setText("End Test Time - " + DateUtils.convertDateFormat("MM/dd/yyyy HH:mm:ss",
                        testInfo.getEndTime(), "MMM dd yyyy hh:mma"));
                holder.mTxtEndDateTime.setVisibility(View.VISIBLE);
                holder.mTxtDetail.setVisibility(View.VISIBLE);
                holder.mTxtDetail.setText("Detail");
                holder.mTxtMarksObtained.setVisibility(View.VISIBLE);
                // The marks value is concatenated as returned, with no formatting.
                holder.mTxtMarksObtained.setText("Obtained Marks - " + testInfo.getMarksObtained());
            } else {
                holder.mTxtEndDateTime.setVisibility(View.GONE);
                holder.mTxtDetail.setVisibility(View.GONE);
                holder.mTxtMarksObtained.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_view_test_detail, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View v, StudentTestRecord item, int position);
    }

    /**
     * Non-static inner class so its click handler can reach the adapter's listener and items list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtStartDateTime)
        TextView mTxtStartDateTime;
        @BindView(R.id.txtEndDateTime)
        TextView mTxtEndDateTime;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;
        @BindView(R.id.txtMarkObtained)
        TextView mTxtMarksObtained;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener setup below, since the view fields are null
            // until bind fills them.
            ButterKnife.bind(this, itemView);

            mTxtDetail.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // Stays -1 only when the tapped view carries no position tag.
            int position = -1;
            if(v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            switch (v.getId()) {

            }

            // The record is fetched with the tag value itself, so the tapped view must carry a
            // position tag; the position argument repeats that same value.
            listener.onItemClick(v, items.get((Integer)v.getTag(R.id.tag_view_position)), position);
        }
    }

}
