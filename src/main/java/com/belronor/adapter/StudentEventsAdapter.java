/*
 * Lists student events in a RecyclerView and forwards row taps to an EventClickListener. addEvents
 * appends to the internal list and refreshes everything. onBindViewHolder tags each row with its
 * position and fills the title, details, position and both dates. ViewHolder.onClick reads that
 * tag back to pass the tapped event and its index to the listener.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.EventInfo;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * To inflate/bind UI for Student's events
 */
public class StudentEventsAdapter extends RecyclerView.Adapter<StudentEventsAdapter.ViewHolder> {

    /**
     * May be null, and then taps do nothing.
     */
    private final EventClickListener listener;

    /**
     * Append-only here. No method in this adapter clears it.
     */
    private final List<EventInfo> events = new ArrayList<>();

    public StudentEventsAdapter(EventClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the events already shown rather than replacing them, and rebinds every row.
     */
    public void addEvents(List<EventInfo> eventList) {
        this.events.addAll(eventList);
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        /*
         * set position as tag to take view click callback
         */
        holder.itemView.setTag(R.id.tag_view_position, position);

        EventInfo event = events.get(position);
        holder.mTxtTitle.setText(event.getTitle());
        holder.mTxtDetail.setText(event.getDetails());
        holder.mTxtPosition.setText("Position: " + event.getPosition());
        // The raw date is passed to DateUtils.formatDate along with a pattern that has a time and
        // a date-only pattern. The result gets a "From Date: " prefix, and the To Date line uses
        // the same patterns.
        holder.mTxtFromDate.setText("From Date: " + DateUtils.formatDate("MMM dd yyyy hh:mma", event.getFromDate(), "MMM dd, yyyy"));
        holder.mTxtToDate.setText("To Date: " + DateUtils.formatDate("MMM dd yyyy hh:mma", event.getToDate(), "MMM dd, yyyy"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_detail)
        TextView mTxtDetail;
        @BindView(R.id.txt_position)
        TextView mTxtPosition;
        @BindView(R.id.txt_fromdate)
        TextView mTxtFromDate;
        @BindView(R.id.txt_todate)
        TextView mTxtToDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            /*
             * Set click listener to views for the callbacks
             */

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null == listener) {
                return;
            }
            // The position defaults to -1 and becomes the tagged position when onBindViewHolder
            // has set one.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            switch (view.getId()) {
                default:
                    break;
            }
            // The event is looked up by the same tag, so the event and the position refer to the
            // same list entry.
            listener.onEventClick(view, events.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * Interface to perform action on event click
     */
    public interface EventClickListener {
        /**
         * Callback to get callback for perform click action
         *for perform action
         */
        void onEventClick(View view, EventInfo eventInfo, int position);
    }
}
