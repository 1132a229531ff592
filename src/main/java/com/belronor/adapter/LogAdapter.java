/*
 * Shows LocationLog entries as rows with a date, a time span and location text. The list passed to
 * the constructor is kept by reference. So addItems also appends to the caller's list, and
 * getItemCount reads that list's live size.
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
import com.belronor.model.LocationLog;

import java.util.List;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {
    private final List<LocationLog> items;

    public LogAdapter(List<LocationLog> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_item_alt, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<LocationLog> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        LocationLog log = items.get(position);
        // Writes the adapter position back into the model, so each LocationLog records the row it
        // was last shown at.
        if (log.getPosition() != position)
            log.setPosition(position);
        holder.date.setText("Date: " + log.getDate());

        // Fills the two placeholders in order: a start of 09:00 and an end of 10:00 give "Starts
        // from 09:00 to 10:00".
        holder.time.setText(String.format("Starts from %1$s to %2$s", log.getStartTime(),
                log.getEndTime()));
        // The distance view shows the location text.
        holder.distance.setText("Location: " + log.getLocation());
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date)
        TextView date;
        @BindView(R.id.txt_time)
        TextView time;
        @BindView(R.id.txt_distance)
        TextView distance;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
