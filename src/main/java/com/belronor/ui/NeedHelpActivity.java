/*
 * Sends a typed problem description to the server and closes the screen on success. onCreate only
 * wires the submit button. reportIssue checks the text and the network, shows the loading dialog,
 * and posts DbCon, UserId, UserTypeId and the trimmed text. Any reply body shows its Message, and
 * only a Success status finishes the screen, so the user can try again after a rejection.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Need help: the user describes a problem and sends it to the school (ReportIssue).
 */
public class NeedHelpActivity extends BaseActivity {

    private EditText edtIssue;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_need_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Need Help");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        edtIssue = findViewById(R.id.edtIssue);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportIssue();
            }
        });
    }

    private void reportIssue() {
        String issue = edtIssue.getText().toString().trim();
        // Checked before the network, so empty or whitespace-only input never starts a request.
        if (TextUtils.isEmpty(issue)) {
            Toast.makeText(this, "Please describe the problem.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after both checks pass, and dismissed first in both callbacks.
        loadingDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("UserTypeId", Preferences.getUserTypeId(this));
        request.addProperty("Issue", issue);
        ApiClient.getInstance(this).getApiService().reportIssue(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(NeedHelpActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(NeedHelpActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The server's Message is shown for success and failure alike; Status then
                        // decides whether the screen closes.
                        Toast.makeText(NeedHelpActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(NeedHelpActivity.this);
                        Toast.makeText(NeedHelpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen, and the event still goes on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
