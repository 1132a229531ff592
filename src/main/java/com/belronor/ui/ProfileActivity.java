/*
 * Fetches the profile for the stored user id, fills the form, and sends the edited values back
 * when the update button is pressed. Both requests start from request() for DbCon and Id, and both
 * use answered() to decide success and report failures. The user type read in onCreate decides
 * whether the licence rows are visible and whether the licence number is sent. Clicks are routed
 * through onClick by view id. The date of birth is chosen in a picker that cannot go past today.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in staff member's or driver's own profile (getProfile): name, email, address, date of
 * birth and phone, for drivers also the licence number and its renewal date; the update button
 * saves the edits (updateProfile), the link opens ChangePasswordActivity.
 */
public class ProfileActivity extends BaseActivity {

    CircleImageView mImageProfile;
    RelativeLayout mLayoutEmail;
    RelativeLayout mLayoutLicense;
    RelativeLayout mLayoutAddress;
    RelativeLayout mLayoutDob;
    RelativeLayout mLayoutLicanseRenewable;
    Toolbar mActionBarToolbar;
    EditText mEdtName;
    EditText mEdtEmail;
    EditText mEdtAddress;
    EditText mEdtLicense;
    TextView mTxtDob;
    TextView mTxtPhone;
    TextView mTxtLicennceRenew;

    private LoadingDialog loadingDialog;
    /**
     * Set once in onCreate; it later decides whether LicenseNo goes into the update.
     */
    private boolean isDriver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view fields below are used, starting with the toolbar handed to
        // setSupportActionBar.
        ButterKnife.bind(this);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        // User type 4 is treated as a driver and both licence rows are shown; every other type
        // hides them.
        isDriver = Preferences.getUserType(this) == 4;
        mLayoutLicense.setVisibility(isDriver ? View.VISIBLE : View.GONE);
        mLayoutLicanseRenewable.setVisibility(isDriver ? View.VISIBLE : View.GONE);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadProfile();
    }

    /**
     * Builds a new object on each call, so updateProfile can add fields without affecting a later
     * load.
     */
    private JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbCon(this));
        body.addProperty("Id", Preferences.getId(this));
        return body;
    }

    /**
     * A missing key and a JSON null both give an empty string, so setText never receives null. For
     * example, a profile without LicenseNo leaves that field blank.
     */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void loadProfile() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        ApiClient.getInstance(this).getService().getProfile(AppUtils.getAuthToken(this), request())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(ProfileActivity.this);
                        if (answered(response)) {
                            // All seven fields are filled, even when the licence rows are hidden.
                            JsonObject profile = response.body().getAsJsonObject("Profile");
                            mEdtName.setText(text(profile, "Name"));
                            mEdtEmail.setText(text(profile, "Email"));
                            mEdtAddress.setText(text(profile, "Address"));
                            mEdtLicense.setText(text(profile, "LicenseNo"));
                            mTxtDob.setText(text(profile, "DOB"));
                            mTxtLicennceRenew.setText(text(profile, "LicenseRenewalDate"));
                            mTxtPhone.setText(text(profile, "ContactNo"));
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(ProfileActivity.this);
                        Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * True for a Success answer; otherwise shows the server's message.
     */
    private boolean answered(Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null
                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            return true;
        }
        // When there is a body its Message is shown; without one, as on an HTTP error, the
        // transport message is used.
        Toast.makeText(this, response.body() != null ? response.body().get("Message").getAsString()
                : response.message(), Toast.LENGTH_SHORT).show();
        return false;
    }

    private void updateProfile() {
        // An empty or whitespace-only name stops here with a field error and no request; for
        // example, "  " trims to empty.
        if (TextUtils.isEmpty(mEdtName.getText().toString().trim())) {
            mEdtName.setError("Please enter your name");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = request();
        body.addProperty("Name", mEdtName.getText().toString().trim());
        body.addProperty("Email", mEdtEmail.getText().toString().trim());
        body.addProperty("Address", mEdtAddress.getText().toString().trim());
        // Sent exactly as displayed: either the server's value or the picker's "MMM dd, yyyy"
        // text.
        body.addProperty("DOB", mTxtDob.getText().toString());
        // Only drivers send LicenseNo; the renewal date is displayed but is never part of the
        // update.
        if (isDriver) {
            body.addProperty("LicenseNo", mEdtLicense.getText().toString().trim());
        }
        // The dialog is shown only after validation, so the early returns above never leave it
        // open.
        loadingDialog.show();
        ApiClient.getInstance(this).getService().updateProfile(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(ProfileActivity.this);
                        if (answered(response)) {
                            // On success the server's own Message is the confirmation, and the
                            // form keeps the edited values without a reload.
                            Toast.makeText(ProfileActivity.this, response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(ProfileActivity.this);
                        Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void pickDob() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // Both the picker and Calendar count months from 0 for January, so the month is
                // passed on without adjustment.
                c.set(year, monthOfYear, dayOfMonth);
                mTxtDob.setText(DateUtils.formatDate("MMM dd, yyyy", c.getTimeInMillis()));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Blocks future dates; the dialog opens on today.
        dpd.setMaxDate(now);
        dpd.show(getSupportFragmentManager(), "date_dialog");
    }

    /**
     * Dispatches by view id; any id not listed is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // The date row opens the picker instead of taking typed text.
            case R.id.textView6:
                pickDob();
                break;
            case R.id.btnUpdate:
                updateProfile();
                break;
            case R.id.textchangePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
