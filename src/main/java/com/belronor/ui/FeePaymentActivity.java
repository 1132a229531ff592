/*
 * Lets the user tick unpaid fees of a student, optionally narrowed to one fee schedule, and turns
 * the ticked receipt numbers into one payment. The schedule list is loaded once into schedules for
 * ScheduleDialog, and picking a schedule stores its id and reloads the fees. selectedReceipts
 * follows the checkboxes and is emptied on every reload, so a payment holds only receipts from the
 * current list. The static reloadOnResume flag lets another screen ask for a reload when this one
 * comes back to the front.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.adapter.FeePaymentAdapter;
import com.belronor.dialog.ScheduleDialog;
import com.belronor.model.FeePaymentItem;
import com.belronor.model.FeeSchedule;
import com.belronor.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A student's unpaid fees (GetUnpaidFee), filtered by a fee schedule picked in ScheduleDialog
 * (GetFeeScheduleList). The checked fees are put into one payment (InitiateMultipleFeePayment),
 * which FeePaymentNextActivity confirms and PayUMoneyActivity pays.
 */
public class FeePaymentActivity extends FeeReportActivity {

    /** Set by PayUMoneyActivity after a payment so the list is read again. */
    public static boolean reloadOnResume = false;

    private FeePaymentAdapter adapter;
    /**
     * Filled by loadSchedules and handed to ScheduleDialog as it stands when the summary is
     * tapped.
     */
    private final ArrayList<FeeSchedule> schedules = new ArrayList<>();
    /**
     * A LinkedHashSet keeps the order in which fees were ticked and holds each receipt number
     * once, even if its box is ticked again.
     */
    private final Set<String> selectedReceipts = new LinkedHashSet<>();
    /**
     * Sent as FeeScheduleId until a schedule is picked, which matches the starting "Schedule: All"
     * text.
     */
    private int scheduleId = -1;

    @Override
    protected String getScreenTitle() {
        return "Pay Fee";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FeePaymentAdapter(new FeePaymentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, FeePaymentItem item, int position) {
                if (v.getId() == R.id.chkFeePayemnt) {
                    // The box has already changed state when the click arrives, so checked adds
                    // the receipt and unchecked removes it.
                    if (((CheckBox) v).isChecked()) selectedReceipts.add(item.getReceiptNo());
                    else selectedReceipts.remove(item.getReceiptNo());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        txtSummary.setText("Schedule: All");
        txtSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a schedule updates the id and the summary text, then reloads the list,
                // which also clears the ticks.
                new ScheduleDialog(FeePaymentActivity.this, schedules, scheduleId, new ScheduleDialog.ScheduleSelectListener() {
                    @Override
                    public void onScheduleSelected(int feeScheduleId, String feeScheduleName) {
                        scheduleId = feeScheduleId;
                        txtSummary.setText("Schedule: " + feeScheduleName);
                        loadFees();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });
        btnAction.setText("Pay");
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePayment();
            }
        });
        // The two calls are queued independently and touch different state, so their answers may
        // arrive in either order.
        loadSchedules();
        loadFees();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnResume) {
            // Reset before reloading so one payment triggers a single reload.
            reloadOnResume = false;
            loadFees();
        }
    }

    private void loadSchedules() {
        post(api().getFeeScheduleList(AppUtils.getAuthHeaders(this), request()), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                // Cleared so a repeated load replaces the schedules rather than adding to them.
                schedules.clear();
                JsonArray rows = answer.getAsJsonArray("Schedules");
                for (int i = 0; i < rows.size(); i++) {
                    schedules.add(gson.fromJson(rows.get(i), FeeSchedule.class));
                }
            }
        });
    }

    private void loadFees() {
        JsonObject body = request();
        body.addProperty("StudentId", studentId());
        body.addProperty("FeeScheduleId", scheduleId);
        post(api().getUnpaidFee(AppUtils.getAuthHeaders(this), body), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                ArrayList<FeePaymentItem> fees = new ArrayList<>();
                JsonArray rows = answer.getAsJsonArray("Fees");
                for (int i = 0; i < rows.size(); i++) {
                    fees.add(gson.fromJson(rows.get(i), FeePaymentItem.class));
                }
                // Cleared together with the rows, so the set never keeps receipts from an earlier
                // list or schedule.
                selectedReceipts.clear();
                adapter.clearItems();
                adapter.addItems(fees);
                showEmpty(fees.isEmpty());
            }
        });
    }

    private void initiatePayment() {
        // Without this guard the request would go out with an empty ReceiptNos.
        if (selectedReceipts.isEmpty()) {
            Toast.makeText(this, "Please select a fee to pay.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = request();
        body.addProperty("StudentId", studentId());
        // Ticked receipts "R1" and then "R3" are sent as "R1,R3".
        body.addProperty("ReceiptNos", TextUtils.join(",", selectedReceipts));
        post(api().initiateMultipleFeePayment(AppUtils.getAuthHeaders(this), body), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                // The server answers with the total Amount and a FeeReceiptId, which the confirm
                // screen reads back from these extras.
                startActivity(new Intent(FeePaymentActivity.this, FeePaymentNextActivity.class)
                        .putExtra("radicalseedsteachers.intent.extra.amount", answer.get("Amount").getAsDouble())
                        .putExtra("radicalseedsteachers.intent.extra.recipet", answer.get("FeeReceiptId").getAsString()));
            }
        });
    }
}
