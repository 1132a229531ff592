/*
 * Lists bus trips, each as one line giving its reformatted start and end times, and passes the
 * trip of a tapped row to a listener. Each bind also writes the row position into the trip object.
 * addItems and clear change the list with a full refresh.
 */
package com.belronor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.BusTrip;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BusTripAdapter extends RecyclerView.Adapter<BusTripAdapter.ViewHolder> {
    private final List<BusTrip> items = new ArrayList<>();

    private final TripClickListener listener;

    public BusTripAdapter(TripClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<BusTrip> trips) {
        items.addAll(trips);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        BusTrip trip = items.get(position);

        // Keeps the trip's own position field equal to its row index as of the latest bind.
        if (trip.getPosition() != position) {
            trip.setPosition(position);
        }

        // Runs of whitespace in the stored start time are squeezed to single spaces before
        // DateUtils.convertDate gets it. A null start time throws here.
        String startTime = DateUtils.convertDate(
                "MMM dd yyyy hh:mma",
                trip.getStartTime().replaceAll("\\s+", " "),
                "MMM dd yyyy  h:mm a");

        // An empty or null end time leaves this empty, so the line ends with "to " and nothing
        // after it.
        String endTime = "";
        if (!TextUtils.isEmpty(trip.getEndTime())) {
            endTime = DateUtils.convertDate(
                    "MMM dd yyyy hh:mma",
                    trip.getEndTime().replaceAll("\\s+", " "),
                    "MMM dd yyyy  h:mm a");
        }

        // Positional specifiers put the start in %1$s and the end in %2$s.
        String label = String.format("Starts from %1$s to %2$s", startTime, endTime);

        holder.tripTime.setText(label);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_trip_time)
        TextView tripTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // The position comes from the tag set in the last onBindViewHolder.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }

    public interface TripClickListener {
        void onItemClick(View view, BusTrip result);
    }
}
