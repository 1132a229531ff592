/*
 * Shows one health check-up card as a list of tappable rows and lets each value be edited.
 * onCreate reads the card id from the intent and calls loadDetails, which posts DbCon and
 * HealthCardId and passes the returned HealthCardDetails object to showDetails. showDetails
 * rebuilds layoutDetails with one row per JSON property, and tapping a row opens
 * UpdateHealthDataDialog seeded with that row's value. A non-empty answer goes to
 * updateHealthData, which posts the property name and the new value; on a Success status it calls
 * loadDetails again, so the rows show the saved data. One LoadingDialog is shared by both requests
 * and is dismissed in every callback and in onDestroy.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.dialog.UpdateHealthDataDialog;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One health check-up card (extra ID = HealthCardId): every item of the card as "name: value";
 * tapping an item edits it in UpdateHealthDataDialog and saves it with UpdateHealthCard.
 */
public class HealthCheckupDetailActivity extends BaseActivity {

    private LinearLayout layoutDetails;
    private LoadingDialog progressDialog;
    private int healthCardId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Health Card");
        layoutDetails = findViewById(R.id.layoutDetails);
        progressDialog = new LoadingDialog(this, "Please wait...");
        // If the extra is absent, healthCardId stays -1 and -1 is sent as HealthCardId.
        healthCardId = getIntent().getIntExtra("radicalseedsteachers.intent.extra.ID", -1);
        loadDetails();
    }

    private void loadDetails() {
        // Connectivity is checked before the progress dialog is shown, so an offline start shows
        // only a toast and leaves the list empty.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbConnection(this));
        params.addProperty("HealthCardId", healthCardId);
        ApiClient.getInstance(this).getApiService().getStudentHealthCardDetails(AppUtils.getAuthHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed first, so every branch below, including an error toast, runs with the
                // dialog closed.
                progressDialog.dismissDialog(HealthCheckupDetailActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively, so "success" also counts. Any other
                    // status shows the server's Message instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        showDetails(response.body().getAsJsonObject("HealthCardDetails"));
                    } else {
                        Toast.makeText(HealthCheckupDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error or an empty body shows the response's reason phrase.
                    Toast.makeText(HealthCheckupDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissDialog(HealthCheckupDetailActivity.this);
                Toast.makeText(HealthCheckupDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDetails(JsonObject details) {
        // Cleared first, so a reload after a save replaces the rows instead of adding a second
        // copy.
        layoutDetails.removeAllViews();
        for (Map.Entry<String, JsonElement> entry : details.entrySet()) {
            final String field = entry.getKey();
            // The two id properties are skipped, so they never appear as rows and can't be edited.
            if (field.equals("HealthCardId") || field.equals("StudentId"))
                continue;
            // A JSON null becomes "", so the row reads "Key: " and the dialog opens empty. Other
            // values go through getAsString.
            final String value = entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString();
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.detail_row, layoutDetails, false);
            // Underscores become spaces for display only; the raw key is what is later sent as
            // Field. For example, key Eye_Sight with value 6/6 shows "Eye Sight: 6/6".
            row.setText(field.replace('_', ' ') + ": " + value);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // field and value are captured per row, so each tap edits the property of the
                    // tapped row and the dialog starts from the value shown when the rows were
                    // built.
                    new UpdateHealthDataDialog(HealthCheckupDetailActivity.this, value, new UpdateHealthDataDialog.HealthDataCallback() {
                        @Override
                        public void onHealthDataEntered(String healthData) {
                            // "" is the dialog's cancel
                            if (!healthData.isEmpty())
                                updateHealthData(field, healthData);
                        }
                    }).show(getSupportFragmentManager(), "health_data");
                }
            });
            layoutDetails.addView(row);
        }
    }

    /**
     * Saves one property of the card. field is the raw JSON key from showDetails, not the spaced
     * display text.
     */
    private void updateHealthData(String field, String value) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbConnection(this));
        params.addProperty("HealthCardId", healthCardId);
        params.addProperty("Field", field);
        params.addProperty("Value", value);
        ApiClient.getInstance(this).getApiService().updateHealthCard(AppUtils.getAuthHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissDialog(HealthCheckupDetailActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    // The server message is shown for both success and failure statuses; only a
                    // Success status reloads the card.
                    Toast.makeText(HealthCheckupDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                        loadDetails();
                } else {
                    Toast.makeText(HealthCheckupDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissDialog(HealthCheckupDetailActivity.this);
                Toast.makeText(HealthCheckupDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before onCreate built the dialog. Dismissing
        // here closes a dialog that is still open for a pending request.
        if (progressDialog != null)
            progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
