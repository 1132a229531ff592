/*
 * Builds on FeeReportActivity's screen. onCreate relabels btnAction so that a click posts a
 * reminder request. It then posts a due-fee query at once and writes one line per returned row
 * into txtSummary.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belronor.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The students whose fees are past due (GetAllDueFeeForStudent for all students) and a button that
 * sends them a reminder (NotifyDefaulters).
 */
public class DefaulterActivity extends FeeReportActivity {

    @Override
    protected String getScreenTitle() {
        return "Defaulters";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showEmpty(false);
        btnAction.setText("Notify Defaulters");
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notify call is posted only on click. A successful answer must carry a
                // Message string, since JsonObject.get returns null for a missing key and
                // getAsString would then fail.
                post(api().notifyDefaulters(AppUtils.getAuthHeaders(DefaulterActivity.this), request()), new AnswerHandler() {
                    @Override
                    public void onSuccess(JsonObject answer) {
                        Toast.makeText(DefaulterActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        JsonObject body = request();
        // -1 is the StudentId sent for the all-students query, and the rows are read from the
        // answer's Defaulters array.
        body.addProperty("StudentId", -1);
        post(api().getAllDueFeeForStudent(AppUtils.getAuthHeaders(this), body), new AnswerHandler() {
            @Override
            public void onSuccess(JsonObject answer) {
                StringBuilder text = new StringBuilder();
                JsonArray rows = answer.getAsJsonArray("Defaulters");
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    // Each row becomes a line of the form Name (AdmNo): ₹ DueAmount, and all three
                    // keys must be present. A row with Name A, AdmNo 12 and DueAmount 500 reads A
                    // (12): ₹ 500.
                    text.append(row.get("Name").getAsString()).append(" (").append(row.get("AdmNo").getAsString())
                            .append("): ₹ ").append(row.get("DueAmount").getAsString()).append('\n');
                }
                // trim() drops the final newline. With zero rows the text reads No defaulters and
                // the button is hidden, so no reminder can be sent when nobody is due.
                txtSummary.setText(rows.size() == 0 ? "No defaulters" : text.toString().trim());
                btnAction.setVisibility(rows.size() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
