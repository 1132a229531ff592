/*
 * Lists today's fee payments and their total. onCreate attaches the row adapter and posts the call
 * that reportCall builds. That call adds today's date and picks the endpoint from the school's
 * easy-fee flag. The answer's Payments array is mapped to ReportEntry rows with rowGson, summed,
 * and handed to the adapter. Then the total text and the empty state are set.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.View;

import com.belronor.adapter.FeeReceivelAdapter;
import com.belronor.db.SchoolDataStore;
import com.belronor.model.ReportEntry;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The fees received today (DailyFeeReport, or DailyEasyFeeReportV2 for an easy-fee school), one
 * row per payment, with the day's total.
 */
public class DailyFeeSummaryActivity extends FeeReportActivity {

    /** Payment rows: Label (payment date), Amount, Note (mode), Reference (remarks). */
    private final Gson rowGson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
    /**
     * Created once in onCreate. Every answer clears it before adding rows, so it only ever holds
     * the latest day's payments.
     */
    private FeeReceivelAdapter adapter;

    @Override
    protected String getScreenTitle() {
        return "Daily Fee Summary";
    }

    protected Call<JsonObject> reportCall(JsonObject body) {
        // The date is month first with two-digit month and day and a four-digit year, taken from
        // the device clock when the call is built.
        body.addProperty("Date", DateUtils.getCurrentDate("MM/dd/yyyy"));
        // The easy-fee flag is read each time the call is built, so the endpoint follows the
        // school data stored at that moment. Both endpoints receive the same body.
        if (new SchoolDataStore().isEasyFeeEnabled(this, "IsEasyFee")) {
            return api().dailyEasyFeeReportV2(AppUtils.getAuthHeaders(this), body);
        }
        return api().dailyFeeReport(AppUtils.getAuthHeaders(this), body);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FeeReceivelAdapter(new FeeReceivelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, ReportEntry item, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        post(reportCall(request()), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                ArrayList<ReportEntry> rows = new ArrayList<>();
                JsonArray payments = answer.getAsJsonArray("Payments");
                // Amounts are added as doubles in the order received. An empty Payments array
                // leaves the total at 0 and switches on the empty state.
                double total = 0;
                for (int i = 0; i < payments.size(); i++) {
                    ReportEntry row = rowGson.fromJson(payments.get(i), ReportEntry.class);
                    total += row.getAmount();
                    rows.add(row);
                }
                // Clearing first keeps a repeated answer from doubling the rows.
                adapter.clearItems();
                adapter.addItems(rows);
                // %.2f rounds to two decimals using the default locale's separator. For example,
                // payments of 1200.5 and 799.25 print "Total received: ₹ 1999.75".
                txtSummary.setText("Total received: ₹ " + String.format("%.2f", total));
                showEmpty(rows.isEmpty());
            }
        });
    }
}
