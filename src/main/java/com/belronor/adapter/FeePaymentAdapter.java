/*
 * Lists fee installments either for payment or as receipts, one row per FeePaymentItem. The
 * receiptMode flag chooses the layout for every row at bind time. Payment rows show schedule,
 * payable amount, due or payment date and a status button, plus a checkbox for unpaid items.
 * Receipt rows show receipt number, schedule, paid amount, payment date, mode and remarks. The
 * info icon is hidden in both. Row and checkbox clicks go to one listener together with the item
 * found through the position tag set on bind.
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
import com.belronor.model.FeePaymentItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FeePaymentAdapter extends RecyclerView.Adapter<FeePaymentAdapter.ViewHolder> {

    private final OnItemClickListener listener;
    private final List<FeePaymentItem> items = new ArrayList<>();
    private boolean receiptMode;

    public FeePaymentAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(final List<FeePaymentItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old layout until they are
     * rebound, for example by the next addItems or clearItems.
     */
    public void setReceiptMode(boolean receiptMode) {
        this.receiptMode = receiptMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fee_payment_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The checkbox is tagged too, because it has its own click listener and onClick looks
        // items up by this tag.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        viewHolder.imgInfo.setTag(R.id.tag_view_position, position);
        viewHolder.chkFeePayemnt.setTag(R.id.tag_view_position, position);

        FeePaymentItem item = items.get(position);

        viewHolder.txtAmountToPay.setVisibility(View.GONE);

        if (receiptMode) {
            viewHolder.chkFeePayemnt.setVisibility(View.GONE);
            viewHolder.imgInfo.setVisibility(View.GONE);

            // These are shown first, then hidden again below when the matching value is empty; the
            // mode line is the only one left visible regardless.
            viewHolder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            viewHolder.mTxtPaymentMode.setVisibility(View.VISIBLE);
            viewHolder.mTxtRemarks.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.getReceiptNo())) {
                viewHolder.mTxtRecieptNo.setText("Fee Receipt: " + item.getReceiptNo());
                viewHolder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtRecieptNo.setVisibility(View.GONE);

            // An empty schedule hides the whole line in receipt rows.
            if (!TextUtils.isEmpty(item.getSchedule())) {
                viewHolder.mTxtSechulde.setText("Schedule:" + item.getSchedule());
                viewHolder.mTxtSechulde.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtSechulde.setVisibility(View.GONE);


            // Black size-14 text replaces the theme colour and size-16 text that payment rows set
            // on the same holder.
            viewHolder.mTxtSechulde.setTextColor(AppUtils.getColor(viewHolder.mTxtSechulde.getContext(), R.color.text_black));
            viewHolder.mTxtSechulde.setTextSize(14);
            // The paid amount must be a numeric string for Double.valueOf, so "1200" shows "Amount
            // : 1200.00". The payment date and mode are shown exactly as stored.
            viewHolder.mTxtAmount.setText("Amount : " + String.format("%.2f", Double.valueOf(item.getPaidAmount())));
            viewHolder.mTxtDueDate.setText("Payment Date: " + item.getPaymentDate());
            viewHolder.mTxtPaymentMode.setText("Payment Mode:" + item.getPaymentMode());
            if (!TextUtils.isEmpty(item.getRemarks())) {
                viewHolder.mTxtRemarks.setText("Remarks:" + item.getRemarks());
                viewHolder.mTxtRemarks.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtRemarks.setVisibility(View.GONE);

            viewHolder.mTxtPaymentButton.setVisibility(View.GONE);
        } else {
            // Only unpaid items (status 0) offer the checkbox. It is unchecked on each bind so
            // that a tick does not follow a recycled holder to another item.
            if (item.getPaymentStatus() == 0)
                viewHolder.chkFeePayemnt.setVisibility(View.VISIBLE);
            else
                viewHolder.chkFeePayemnt.setVisibility(View.GONE);

            viewHolder.chkFeePayemnt.setChecked(false);

            viewHolder.mTxtPaymentButton.setVisibility(View.VISIBLE);
            viewHolder.imgInfo.setVisibility(View.GONE);

            // Receipt-only lines are hidden so that a holder last bound in receipt mode does not
            // keep them.
            viewHolder.mTxtRecieptNo.setVisibility(View.GONE);
            viewHolder.mTxtPaymentMode.setVisibility(View.GONE);
            viewHolder.mTxtRemarks.setVisibility(View.GONE);

            viewHolder.mTxtSechulde.setTextColor(AppUtils.getColor(viewHolder.mTxtSechulde.getContext(), R.color.theme_primary));
            viewHolder.mTxtSechulde.setTextSize(16);
            // The schedule view may have been hidden by receipt mode, so it is made visible again.
            viewHolder.mTxtSechulde.setVisibility(View.VISIBLE);
            viewHolder.mTxtSechulde.setText("Schedule:" + item.getSchedule());
            // Payment rows put the payable amount in the same view that receipt rows use for the
            // paid amount.
            viewHolder.mTxtAmount.setText("Amount : " + String.format("%.2f", Double.valueOf(item.getPayableAmount())));

            // Status: 0 = unpaid, 1 = paid, 2 = partially paid
            if (item.getPaymentStatus() == 0) {
                // Each status sets the button label and colour together with what the due-date
                // line shows: the due date for unpaid, and the payment date for paid and partially
                // paid.
                viewHolder.mTxtPaymentButton.setText("Pay");
                viewHolder.mTxtPaymentButton.setBackgroundColor(AppUtils.getColor(viewHolder.mTxtSechulde.getContext(), R.color.theme_primary));
                viewHolder.mTxtDueDate.setText("Due Date: " + item.getDueDate());

            } else if (item.getPaymentStatus() == 1) {
                viewHolder.mTxtPaymentButton.setText("Paid");
                viewHolder.mTxtPaymentButton.setBackgroundColor(AppUtils.getColor(viewHolder.mTxtSechulde.getContext(), R.color.button_action));
                // Whitespace runs are collapsed, and the value is passed to DateUtils.convertDate
                // with the same hh:mma pattern on both sides, so the shown text keeps that layout.
                viewHolder.mTxtDueDate.setText("Payment Date: " + DateUtils.convertDate("MMM dd yyyy hh:mma", item.getPaymentDate().replaceAll("\\s+", " "), "MMM dd yyyy hh:mma"));

            } else if (item.getPaymentStatus() == 2) {
                viewHolder.mTxtPaymentButton.setText("Partially Paid");
                viewHolder.mTxtPaymentButton.setBackgroundColor(AppUtils.getColor(viewHolder.mTxtSechulde.getContext(), R.color.button_action));
                // Partially paid rows show the stored payment date without going through
                // convertDate.
                viewHolder.mTxtDueDate.setText("Payment Date: " + item.getPaymentDate());
            } else
                return;
        }
    }

    /**
     * Non-static so onClick reaches the adapter's listener and items; its fields are filled
     * through FeePaymentAdapter$ViewHolder_ViewBinding.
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
        TextView txtAmountToPay;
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
            // The checkbox shares the row's listener, so a tick is reported like a row click. The
            // listener receives the CheckBox itself as the view and can read its checked state.
            chkFeePayemnt.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                position = (int) view.getTag(R.id.tag_view_position);

            switch (view.getId()) {
                case R.id.chkFeePayemnt:
                break;
            }
            // The item is fetched by the same tag, so the position given and the item refer to the
            // same row.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, FeePaymentItem item, int position);
    }
}
