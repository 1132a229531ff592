/*
 * Collects a title, a link, start and end times and a class-or-test choice, checks them on the
 * device, then posts one JSON body to addSchedule and closes with RESULT_OK when the answer's
 * Status is Success. onCreate only binds the views and the submit button. submit runs the checks
 * in order, shows the loading dialog and enqueues the call. Both callbacks dismiss the dialog
 * first, and any failure leaves the form open with a toast.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Schedules an online class or test (title, link, from and till "MM/dd/yyyy HH:mm:ss") for a
 * class's subject (extras CLASS_ID, SUBID, TEACHER_ID) and returns RESULT_OK.
 */
public class AddOnlineScheduleActivity extends BaseActivity {

    /**
     * Both date boxes must match this pattern, and the same text is sent to the server unchanged.
     */
    private static final String PATTERN = "MM/dd/yyyy HH:mm:ss";

    private EditText edtTitle;
    private EditText edtLink;
    private EditText edtDateFrom;
    private EditText edtDateTill;
    private RadioButton radioTest;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_online_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Online Schedule");
        edtTitle = findViewById(R.id.edtTitle);
        edtLink = findViewById(R.id.edtLink);
        edtDateFrom = findViewById(R.id.edtDateFrom);
        edtDateTill = findViewById(R.id.edtDateTill);
        radioTest = findViewById(R.id.radioTest);
        // Created once and reused for every submit; it is shown just before the request is
        // enqueued.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    /**
     * Checks stop at the first problem, in the order title, dates, network, each with its own
     * toast, so bad input never sends a request or shows the dialog.
     */
    private void submit() {
        String title = edtTitle.getText().toString().trim();
        String from = edtDateFrom.getText().toString().trim();
        String till = edtDateTill.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "Please enter title.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null from DateUtils.parseDate for either field counts as bad input; the typed text,
        // not the parsed date, is what gets sent.
        if (DateUtils.parseDate(PATTERN, from) == null || DateUtils.parseDate(PATTERN, till) == null) {
            Toast.makeText(this, "Please enter dates as " + PATTERN + ".", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        // The ids come from int extras, and a missing extra sends 0.
        body.addProperty("ClassId", getIntent().getIntExtra("radicalseedsteachers.intent.extra.CLASS_ID", 0));
        body.addProperty("SubjectId", getIntent().getIntExtra("radicalseedsteachers.intent.extra.SUBID", 0));
        body.addProperty("TeacherId", getIntent().getIntExtra("radicalseedsteachers.intent.extra.TEACHER_ID", 0));
        body.addProperty("Title", title);
        // The link has no check of its own, so an empty box sends an empty string.
        body.addProperty("Link", edtLink.getText().toString().trim());
        body.addProperty("DateFrom", from);
        body.addProperty("DateTill", till);
        // 1 when the test radio button is checked, otherwise 0.
        body.addProperty("TypeId", radioTest.isChecked() ? 1 : 0);
        ApiClient.getInstance(this).getApiService().addSchedule(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(AddOnlineScheduleActivity.this);
                        // Success needs an HTTP success, a body, and a Status of Success in any
                        // letter case, for example "SUCCESS".
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AddOnlineScheduleActivity.this, "Schedule added successfully.", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else if (response.body() != null) {
                            Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The dialog is dismissed before the toast, so a network failure never
                        // leaves it on screen.
                        loadingDialog.dismiss(AddOnlineScheduleActivity.this);
                        Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
