/*
 * Takes the current password and a new one entered twice, checks them on the device, then sends
 * them with the user's id and type to changePassword. The checks run in order: empty fields, then
 * whether the two new entries match, then the network, and each one stops with a toast. The
 * server's Message is shown whenever a body arrives, and the screen closes only when Status is
 * Success.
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
 * Change password (ChangePassword): the current password and the new one twice.
 */
public class ChangePasswordActivity extends BaseActivity {

    private EditText edtOldPassword;
    private EditText edtNewPassword;
    private EditText edtConfirmPassword;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        // Created before the button can be pressed, since changePassword shows it.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        edtOldPassword = findViewById(R.id.edtOldPassword);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        String oldPassword = edtOldPassword.getText().toString();
        String newPassword = edtNewPassword.getText().toString();
        // The confirm field is not checked for emptiness here. An empty confirm still fails the
        // match below, because the new password is already known to be non-empty.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "Please enter all required information.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive, with no trimming of spaces.
        if (!newPassword.equals(edtConfirmPassword.getText().toString())) {
            Toast.makeText(this, "New passwords do not match.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        // The user id and type from Preferences say whose password is changed.
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("UserTypeId", Preferences.getUserTypeId(this));
        request.addProperty("OldPassword", oldPassword);
        request.addProperty("NewPassword", newPassword);
        ApiClient.getInstance(this).getApiService().changePassword(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(ChangePasswordActivity.this);
                        // Without a body only the HTTP status text can be shown, and the screen
                        // stays open for another try.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The server's Message is shown for both success and rejection.
                        Toast.makeText(ChangePasswordActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Only a Status of Success closes the screen; any other status leaves
                            // the fields as typed.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(ChangePasswordActivity.this);
                        Toast.makeText(ChangePasswordActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
