/*
 * Shows MedicalVisit records as RecyclerView rows and forwards row taps to an OnItemClickListener.
 * setItems replaces the adapter's own list and redraws everything. onBindViewHolder fills the four
 * labelled TextViews and stores the row's position as a view tag. The ViewHolder's click handler
 * reads that tag back to find the visit in the same list. A null listener makes taps do nothing.
 */
package com.belronor.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.MedicalVisit;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a student's doctor visits (date, doctor, reason, treatment) in the doctor-visit row layout.
 */
public class DoctorVisitAdapter extends RecyclerView.Adapter<DoctorVisitAdapter.ViewHolder> {
    /**
     * The adapter's own list. setItems clears and refills it, so later changes to the caller's
     * list do not reach the rows.
     */
    private final List<MedicalVisit> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public DoctorVisitAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows with the given visits.
     */
    public void setItems(List<MedicalVisit> items) {
        this.items.clear();
        this.items.addAll(items);
        // Full redraw, because both the size and the contents of the list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick uses this tag to find the visit. It must be set on every bind, because holders
        // are reused for other positions.
        holder.itemView.setTag(R.id.tag_view_position, position);

        MedicalVisit item = items.get(position);

        // The input pattern is month/day/year with 24-hour time and seconds. The output is an
        // abbreviated month name, day, year and 12-hour time with an AM/PM marker.
        String dateOfVisit = DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getDateOfVisit(), "MMM dd yyyy hh:mma");
        // fromHtml turns the b and font tags into bold and coloured spans. Only the date label is
        // coloured; the other labels are just bold.
        holder.mTxtDateOfVisit.setText(Html.fromHtml("<b><font color=#FC4C02>Date of visit :</font></b> " + dateOfVisit));
        holder.mTxtDrName.setText(Html.fromHtml("<b>Doctor: </b>" + item.getDrName()));
        holder.mTxtReason.setText(Html.fromHtml("<b>Reason: </b>" + item.getReason()));
        holder.mTxtTreatment.setText(Html.fromHtml("<b>Treatment: </b>" + item.getTreatment()));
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
        void onItemClick(View view, MedicalVisit item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtDateOfVisit;
        TextView mTxtDrName;
        TextView mTxtReason;
        TextView mTxtTreatment;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtDateOfVisit = itemView.findViewById(R.id.txtDateOfVisit);
            mTxtDrName = itemView.findViewById(R.id.txtDrName);
            mTxtReason = itemView.findViewById(R.id.txtReason);
            mTxtTreatment = itemView.findViewById(R.id.txtTreatment);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener the tap is dropped before the tag is read.
            if (listener == null) return;
            int position = (int) view.getTag(R.id.tag_view_position);
            listener.onItemClick(view, items.get(position), position);
        }
    }
}
