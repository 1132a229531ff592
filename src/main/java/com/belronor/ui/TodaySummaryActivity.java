/*
 * Fetches the day's summaries for the logged-in user from the server and shows each one as an
 * inflated row in mainLayout. onCreate sets up the toolbar and loading dialog and then calls
 * loadSummary once. loadSummary builds the request body from stored preferences, shows the dialog
 * and enqueues a Retrofit call. Every callback path dismisses the dialog; a Success status hands
 * the Summaries array to displaySummaries, and any other outcome shows a toast.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;

public class TodaySummaryActivity extends BaseActivity {
    private LoadingDialog progressDialog;

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    private void loadSummary() {
        // Without a connection no request is made and only a toast is shown, so the dialog is
        // never opened.
        if (NetworkUtils.isConnected(this)) {
            try {
                progressDialog.show();
                JsonObject params = new JsonObject();
                params.addProperty("DbCon", Preferences.getDbConnection(this));
                // The Day value is the current time formatted as month abbreviation, two-digit
                // day, year and 12-hour time with an AM/PM marker.
                params.addProperty("Day", DateUtils.formatDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
                params.addProperty("Entity", Preferences.getLoggedEntity(this));
                params.addProperty("Id", Preferences.getId(this));

                // The call runs asynchronously and its callbacks run later, so the surrounding try
                // block only covers building and sending the request.
                ApiClient.getInstance(this).getApiService().getDaySummary(AppUtils.getAuthHeaders(this),
                        params).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Status is matched case-insensitively, so Success and SUCCESS
                                // both take this branch.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    JsonArray summaryList = response.body().getAsJsonArray("Summaries");
                                    displaySummaries(summaryList);
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TodaySummaryActivity.this);
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TodaySummaryActivity.this);
                                    }
                                    // Server-reported failure: the body's Message text is shown.
                                    Toast.makeText(TodaySummaryActivity.this,
                                            response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Successful HTTP response with no body: falls back to the HTTP
                                // status message.
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TodaySummaryActivity.this);
                                }
                                Toast.makeText(TodaySummaryActivity.this,
                                        response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Non-2xx response: the response's HTTP message is shown.
                            if (progressDialog != null) {
                                progressDialog.dismiss(TodaySummaryActivity.this);
                            }
                            Toast.makeText(TodaySummaryActivity.this,
                                    response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or conversion failure: a generic not-responding string is shown
                        // instead of the throwable's details.
                        if (progressDialog != null) {
                            progressDialog.dismiss(TodaySummaryActivity.this);
                        }
                        Toast.makeText(TodaySummaryActivity.this,
                                TodaySummaryActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends one row per summary object and never removes existing rows, so each call adds to
     * what is already shown; an empty array adds nothing.
     */
    private void displaySummaries(JsonArray summaries) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view;
        if (summaries.size() > 0) {
            for (int i = 0; i < summaries.size(); i++) {
                JsonObject summary = summaries.get(i).getAsJsonObject();
                // Inflating with mainLayout as parent but attachToRoot false gives the row
                // mainLayout's layout params; addView below then attaches it.
                view = layoutInflater.inflate(R.layout.daily_summary_layout, mainLayout, false);

                ((TextView) view.findViewById(R.id.txtSummary))
                        .setText(summary.get("SummaryText").getAsString());

                mainLayout.addView(view);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_today_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(TodaySummaryActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Today's Summary");
        }

        // The dialog must exist before loadSummary runs, because that method calls show() on it.
        progressDialog = new LoadingDialog(this, "Please wait...");

        loadSummary();
    }
}
