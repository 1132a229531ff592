/*
 * Lists payment rows with a date, amount, mode and remarks, and passes clicks on a row or its info
 * icon to a listener with the matching entry. addItems and clearItems change the list and redraw
 * it. Binding stores the position as a tag, which the click handler uses to look the entry up.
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
import com.belronor.model.ReportEntry;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows received payments from ReportEntry rows.
 */
public class FeeReceivelAdapter extends RecyclerView.Adapter<FeeReceivelAdapter.ViewHolder> {

    private final OnItemClickListener listener;
    /**
     * Filled only through addItems, which appends, so clearItems must come first to replace the
     * contents.
     */
    private final List<ReportEntry> items = new ArrayList<>();

    public FeeReceivelAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(final List<ReportEntry> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fee_receive, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The row and icon are re-tagged on every bind because holders are reused for other
        // positions.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        viewHolder.imgInfo.setTag(R.id.tag_view_position, position);
        ReportEntry item = items.get(position);
        // getLabel holds the date-time: whitespace runs become single spaces, the text is parsed
        // with "MMM dd yyyy HH:mma" and it is shown as "MMM dd, yyyy". Unlike FeeDetailAdapter
        // there is no empty check, so every entry needs a label.
        String scheduleDate = DateUtils.formatDate("MMM dd, yyyy",
                DateUtils.parseDate("MMM dd yyyy HH:mma", item.getLabel().replaceAll("\\s+", " ")).toDate());
        viewHolder.mTxtDate.setText("Date:" + scheduleDate);
        // ReportEntry fields are reused: amount as the payment, note as the mode and reference as
        // the remarks. The amount is shown as returned, without two-decimal formatting.
        viewHolder.mTxtPayment.setText("Payment:  ₹ " + item.getAmount());
        viewHolder.mTxtPaymentMode.setText("Mode:" + item.getNote());
        viewHolder.mTxtRemarks.setText("Remarks:" + item.getReference());
    }

    /**
     * Non-static so onClick can read the adapter's listener and items.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtPayment)
        TextView mTxtPayment;
        @BindView(R.id.txtPaymentMode)
        TextView mTxtPaymentMode;
        @BindView(R.id.txtPaymentRemarks)
        TextView mTxtRemarks;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.info)
        ImageView imgInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;

            // An untagged view throws here even though position falls back to -1; the row and the
            // info icon are both tagged on bind.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, ReportEntry item, int position);
    }
}
