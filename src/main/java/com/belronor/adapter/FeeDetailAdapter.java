/*
 * Shows fee detail entries as rows of a RecyclerView, one per FeeDetailItem, in the order they
 * were added. addItems appends and clearItems empties the list, and each redraws every row.
 * onBindViewHolder tags the row and its info icon with the position, then fills either a paid
 * layout (date, amount, mode, remarks, receipt number) or an unpaid one (schedule, payable and
 * paid amounts, due date). ViewHolder.onClick reads that tag back to hand the item to the
 * listener. The checkbox, the payment button and the separate mode and remarks views stay hidden
 * in every row.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.db.SchoolDataStore;
import com.belronor.model.FeeDetailItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FeeDetailAdapter extends RecyclerView.Adapter<FeeDetailAdapter.ViewHolder> {

    private final OnItemClickListener listener;
    /**
     * Later changes to the caller's list are not shown, since addAll copies its elements in.
     */
    private final List<FeeDetailItem> items = new ArrayList<>();

    public FeeDetailAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after existing items; passing the same list twice shows each entry twice.
     */
    public void addItems(final List<FeeDetailItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fee_payment_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position tag lets onClick map a clicked view back to its item. It is rewritten on
        // every bind because a holder moves between positions as it is recycled.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);

        viewHolder.imgInfo.setTag(R.id.tag_view_position, position);
        viewHolder.chkFeePayemnt.setVisibility(View.GONE);
        FeeDetailItem item = items.get(position);

        // Left empty when there is no payment date, so a paid row then reads "Date: ". Runs of
        // spaces are collapsed before parsing with "MMM dd yyyy h:mma", so text padded with extra
        // spaces still matches the single-spaced pattern.
        String scheduleDate = "";
        if (!TextUtils.isEmpty(item.getPaymentDate())) {
            scheduleDate = DateUtils.formatDate("MMM dd, yyyy",
                    DateUtils.parseDate("MMM dd yyyy h:mma", item.getPaymentDate().replaceAll(" +", " ")).toDate());
        }

        // Hiding these first keeps a recycled holder from showing views from its last item; the
        // branches below re-show only what they fill.
        viewHolder.mTxtPaymentButton.setVisibility(View.GONE);
        viewHolder.mTxtRecieptNo.setVisibility(View.GONE);
        viewHolder.mTxtPaymentMode.setVisibility(View.GONE);
        viewHolder.mTxtRemarks.setVisibility(View.GONE);
        // Paid entries show the payment details; the rest show the schedule
        if (item.isPaid()) {
            // Paid rows reuse views under other labels: mTxtDueDate carries the paid amount,
            // mTxtAmountToPay the mode and mTxtAmount the remarks. The paid amount is a string
            // parsed by Double.valueOf, so an empty or non-numeric value throws; "1500" is shown
            // as "1500.00".
            viewHolder.mTxtSechulde.setText("Date: " + scheduleDate);
            viewHolder.mTxtDueDate.setText("Payment:  ₹ " + String.format("%.2f", Double.valueOf(item.getPaidAmount())));
            if (!TextUtils.isEmpty(item.getPaymentMode())) {
                viewHolder.mTxtAmountToPay.setText("Mode: " + item.getPaymentMode());
                viewHolder.mTxtAmountToPay.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtAmountToPay.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getRemarks())) {
                viewHolder.mTxtAmount.setText("Remarks:" + item.getRemarks());
                viewHolder.mTxtAmount.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtAmount.setVisibility(View.GONE);

            // Read from SchoolDataStore on each bind of a paid row; when true the info icon is
            // hidden, leaving only the whole row clickable.
            final boolean isEasyFee = new SchoolDataStore().getBoolean(viewHolder.mTxtAmount.getContext(), "IsEasyFee");
            if (isEasyFee) {
                viewHolder.imgInfo.setVisibility(View.GONE);
            } else {
                viewHolder.imgInfo.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getReceiptNo())) {
                viewHolder.mTxtRecieptNo.setVisibility(View.VISIBLE);
                viewHolder.mTxtRecieptNo.setText("Receipt No: " + item.getReceiptNo());
            } else
                viewHolder.mTxtRecieptNo.setVisibility(View.GONE);

        } else {
            // Unpaid rows draw the schedule line in the theme colour at size 16. The payable
            // amount is parsed like the paid amount, so "750.5" shows "Payment : ₹ 750.50".
            viewHolder.mTxtSechulde.setTextColor(AppUtils.getColor(viewHolder.mTxtPaymentButton.getContext(), R.color.theme_primary));
            viewHolder.mTxtSechulde.setTextSize(16);
            viewHolder.mTxtSechulde.setText("Schedule :" + item.getSchedule());
            viewHolder.mTxtAmountToPay.setText("Payment : ₹ " + String.format("%.2f", Double.valueOf(item.getPayableAmount())));
            viewHolder.mTxtAmountToPay.setVisibility(View.VISIBLE);
            // With an empty paid amount the field is hidden, so a recycled row does not show text
            // from an earlier entry.
            if (!TextUtils.isEmpty(item.getPaidAmount())) {
                viewHolder.mTxtAmount.setText("Amount Paid:  ₹ " + String.format("%.2f", Double.valueOf(item.getPaidAmount())));
                viewHolder.mTxtAmount.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtAmount.setVisibility(View.GONE);
            // Due dates arrive as yyyy-MM-dd and are reshown as "MMM dd, yyyy". An empty one
            // clears the text rather than leaving a reused row's value.
            if (!TextUtils.isEmpty(item.getDueDate())) {
                viewHolder.mTxtDueDate.setText("Due Date: " + DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("yyyy-MM-dd", item.getDueDate()).toDate()));
            } else
                viewHolder.mTxtDueDate.setText("");
            viewHolder.mTxtPaymentButton.setVisibility(View.GONE);
            viewHolder.imgInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static so onClick can use the adapter's listener and items. ButterKnife.bind fills the
     * fields through FeeDetailAdapter$ViewHolder_ViewBinding, so each id must exist in
     * adapter_fee_payment_new.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtSechudle)
        TextView mTxtSechulde;
        @BindView(R.id.txtRecieptNo)
        TextView mTxtRecieptNo;
        @BindView(R.id.txtPaymentMode)
        TextView mTxtPaymentMode;
        @BindView(R.id.txtPaymentRemarks)
        TextView mTxtRemarks;
        @BindView(R.id.txtDueDate)
        TextView mTxtDueDate;
        @BindView(R.id.txtAmount)
        TextView mTxtAmount;
        @BindView(R.id.txtAmountToPay)
        TextView mTxtAmountToPay;
        @BindView(R.id.btnPayment)
        TextView mTxtPaymentButton;
        @BindView(R.id.info)
        ImageView imgInfo;
        @BindView(R.id.chkFeePayemnt)
        CheckBox chkFeePayemnt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // Both views carrying this listener are tagged on every bind, so by the time they can
            // be clicked the tag holds the row position.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;

            // The view passed is either the row or the info icon, so the listener can tell them
            // apart by id.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, FeeDetailItem item, int position);
    }
}
