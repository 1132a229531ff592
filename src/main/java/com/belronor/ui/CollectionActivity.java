/*
 * Shows the session's fee totals as three lines of text. On creation it hides the empty state,
 * posts the FeeFiguresV2 call that figuresCall builds, and writes the answer's Figures object into
 * the summary view.
 */
package com.belronor.ui;

import android.os.Bundle;

import com.belronor.utils.AppUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * The school's fee figures for the session (FeeFiguresV2): total, collected and due.
 */
public class CollectionActivity extends FeeReportActivity {

    @Override
    protected String getScreenTitle() {
        return "Fee Collection";
    }

    /**
     * The call carries the stored auth headers and the body from the base class's request();
     * onCreate posts it once per screen creation.
     */
    protected Call<JsonObject> figuresCall() {
        return api().feeFiguresV2(AppUtils.getAuthHeaders(this), request());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen always shows a summary line rather than a list, so the empty state is turned
        // off before the request is sent.
        showEmpty(false);
        post(figuresCall(), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                JsonObject figures = answer.getAsJsonObject("Figures");
                // Each value is printed as sent, through getAsString. For example TotalFee 50000,
                // Collected 32000 and Due 18000 give "Total Fee: ₹ 50000", then "Collected: ₹
                // 32000", then "Due: ₹ 18000". A missing key makes get return null, and the call
                // on it fails.
                txtSummary.setText("Total Fee: ₹ " + figures.get("TotalFee").getAsString()
                        + "\nCollected: ₹ " + figures.get("Collected").getAsString()
                        + "\nDue: ₹ " + figures.get("Due").getAsString());
            }
        });
    }
}
