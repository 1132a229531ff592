/*
 * Shows health checkup records, each row giving a formatted visit date, a weight and a height,
 * with the fourth text line hidden. addItems appends entries and refreshes the list, and no method
 * here removes them. Binding tags each row with its position, and the click handler reads that tag
 * to report the item and position to the listener.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.HealthCheckup;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthCheckupAdapter extends RecyclerView.Adapter<HealthCheckupAdapter.ViewHolder> {
    /**
     * The only data backing the adapter; binding, the count and click lookups all read it.
     */
    private final List<HealthCheckup> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public HealthCheckupAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<HealthCheckup> items) {
        // Appends to what is already shown; notifyDataSetChanged then rebinds every visible row.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        HealthCheckup item = items.get(position);

        // Parses the visit date with a 24-hour pattern and re-formats it with a month abbreviation
        // and 12-hour time plus an AM/PM marker.
        String dateOfVisit = DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getDateOfVisit(), "MMM dd yyyy hh:mma");

        // Html.fromHtml renders the bold, colored label; the formatted date follows as plain text.
        holder.mTxtDateOfVisit.setText(Html.fromHtml("<b><font color=#FC4C02>Date of checkup :</font></b> " + dateOfVisit));
        // Weight and height are concatenated as their getters return them, followed by kg and cm
        // units.
        holder.mTxtDrName.setText(Html.fromHtml("<b>Weight: </b>"+item.getGenWeight()+" kg"));
        holder.mTxtReason.setText(Html.fromHtml("<b>Height:  </b>" + item.getGenHeight() + " cm"));
        // The treatment line is hidden for every row.
        holder.mTxtTreatment.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_doctor_visit, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, HealthCheckup item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDateOfVisit)
        TextView mTxtDateOfVisit;
        @BindView(R.id.txtDrName)
        TextView mTxtDrName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtTreatment)
        TextView mTxtTreatment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            // -1 stands for a row without a position tag; onBindViewHolder always sets the tag on
            // itemView, the only view with this listener.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                position = (int) view.getTag(R.id.tag_view_position);

            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
