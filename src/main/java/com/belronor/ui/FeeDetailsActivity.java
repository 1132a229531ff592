/*
 * Lists every fee line of one student and totals what is still unpaid. A tap on a line's info icon
 * fetches that line's breakup by its receipt number and shows it in a dialog. Both requests go
 * through the inherited post(), so each onSuccess runs only for a "Success" answer, after the
 * loading dialog has closed.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belronor.R;
import com.belronor.adapter.FeeDetailAdapter;
import com.belronor.model.FeeDetailItem;
import com.belronor.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * A student's fee lines (GetAllFeeForStudent): paid lines with their receipt, due lines with their
 * schedule and due date. The info icon of a paid line shows its breakup (ViewFeeBreakup).
 */
public class FeeDetailsActivity extends FeeReportActivity {

    /**
     * Created in onCreate before loadFees runs, so the answer handler always has an adapter to
     * fill.
     */
    protected FeeDetailAdapter adapter;

    @Override
    protected String getScreenTitle() {
        return "Fee Details";
    }

    /** The call that lists the student's fee lines. */
    protected Call<JsonObject> feeCall(JsonObject body) {
        // Kept apart from loadFees so a subclass can swap the endpoint while reusing the body
        // holding DbCon and StudentId and the same parsing of the Fees array.
        return api().getAllFeeForStudent(AppUtils.getAuthHeaders(this), body);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FeeDetailAdapter(new FeeDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, FeeDetailItem item, int position) {
                // Only the info view reacts; taps anywhere else on a row are ignored.
                if (v.getId() == R.id.info) showBreakup(item);
            }
        });
        // The adapter is attached before the first load, so the answer fills a list that is
        // already on screen.
        recyclerView.setAdapter(adapter);
        loadFees();
    }

    private void loadFees() {
        JsonObject body = request();
        body.addProperty("StudentId", studentId());
        post(feeCall(body), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                ArrayList<FeeDetailItem> fees = new ArrayList<>();
                JsonArray rows = answer.getAsJsonArray("Fees");
                double due = 0;
                for (int i = 0; i < rows.size(); i++) {
                    FeeDetailItem fee = gson.fromJson(rows.get(i), FeeDetailItem.class);
                    // Only unpaid lines add to the total: unpaid lines of 1500 and 250.50 plus a
                    // paid line of 3000 give 1750.50.
                    if (!fee.isPaid()) due += Double.parseDouble(fee.getPayableAmount());
                    fees.add(fee);
                }
                // Cleared first so a reload replaces the rows instead of appending them.
                adapter.clearItems();
                adapter.addItems(fees);
                txtSummary.setText("Total due: ₹ " + String.format("%.2f", due));
                // An empty Fees array shows the empty text, while the summary still reads a due
                // total of 0.00.
                showEmpty(fees.isEmpty());
            }
        });
    }

    private void showBreakup(FeeDetailItem item) {
        JsonObject body = request();
        body.addProperty("ReceiptNo", item.getReceiptNo());
        post(api().viewFeeBreakup(AppUtils.getAuthHeaders(this), body), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                StringBuilder text = new StringBuilder();
                JsonArray rows = answer.getAsJsonArray("Breakup");
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    // Each breakup row becomes one "Head: ₹ Amount" line, and the trim below drops
                    // the newline after the last row.
                    text.append(row.get("Head").getAsString()).append(": ₹ ").append(row.get("Amount").getAsString()).append('\n');
                }
                new AlertDialog.Builder(FeeDetailsActivity.this).setTitle("Fee Breakup")
                        .setMessage(text.toString().trim()).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
