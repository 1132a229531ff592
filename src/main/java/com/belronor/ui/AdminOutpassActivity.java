package com.belronor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's outpasses: every outpass issued (GetAllOutPasses), and issuing one for a student
 * by admission number (IssueOutPassV2).
 */
public class AdminOutpassActivity extends OutpassActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View fab = findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View content = getLayoutInflater().inflate(R.layout.dialog_issue_outpass, null);
                new AlertDialog.Builder(AdminOutpassActivity.this)
                        .setTitle("Issue Outpass")
                        .setView(content)
                        .setPositiveButton("Issue", (dialog, which) -> issueOutpass(
                                ((EditText) content.findViewById(R.id.edtAdmissionNo)).getText().toString().trim(),
                                ((EditText) content.findViewById(R.id.edtDescription)).getText().toString().trim()))
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    @Override
    protected Call<JsonObject> outpassCall(JsonObject request) {
        return ApiClient.getInstance(this).getApiService().getAllOutPasses(AppUtils.getAuthHeaders(this), request);
    }

    private void issueOutpass(String admissionNo, String description) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("AdmissionNo", admissionNo);
        request.addProperty("Description", description);
        request.addProperty("IssuedBy", Preferences.getId(this));
        ApiClient.getInstance(this).getApiService().issueOutPassV2(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(AdminOutpassActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(AdminOutpassActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(AdminOutpassActivity.this,
                                response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            loadOutpasses();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(AdminOutpassActivity.this);
                        Toast.makeText(AdminOutpassActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
