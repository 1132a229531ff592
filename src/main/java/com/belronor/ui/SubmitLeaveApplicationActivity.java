/*
 * Shows a leave application form that either submits a new leave or shows an existing one
 * read-only. Which mode is used is decided once in onCreate from the intent's leave id. The
 * studentLeave flag set there picks both the request fields and the endpoint that submitLeave and
 * viewLeave use later, so it must be set before either runs. Both network paths build a JSON body
 * carrying the stored database connection, show the loading dialog and enqueue a Retrofit call.
 * Their callbacks dismiss the dialog, then report the server's Message or fill the form through
 * showLeave. Dates are shown as MMM dd, yyyy and sent to the server as MM/dd/yyyy.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A leave application. With the extra ID (a leave id) it shows that leave: a student's when
 * CALL_FROM is "StudentLeave" (ViewLeave), else a teacher's (ViewTeacherLeave). Without it the
 * user applies: a parent for the child the app speaks for (ApplyLeave), staff for themselves
 * (ApplyTeacherLeave).
 */
public class SubmitLeaveApplicationActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; a caller must use these exact strings to open the view
     * mode.
     */
    private static final String EXTRA_ID = "radicalseedsteachers.intent.extra.ID";
    private static final String EXTRA_CALL_FROM = "radicalseedsteachers.intent.extra.CALL_FROM";

    private TextView mTxtName;
    private TextView mTxtDateFrom;
    private TextView mTxtDateTo;
    private CheckBox mChkHalfDay;
    private EditText mEdtReason;
    private TextView mTxtStatus;
    private Button mBtnSubmit;
    private LoadingDialog loadingDialog;
    /**
     * True when the leave belongs to a student rather than a teacher; set once in onCreate, then
     * read by submitLeave and viewLeave to choose request fields and endpoint.
     */
    private boolean studentLeave;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_submit_leave_application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        loadingDialog = new LoadingDialog(this, "Please wait...");
        mTxtName = findViewById(R.id.txtName);
        mTxtDateFrom = findViewById(R.id.txtDateFrom);
        mTxtDateTo = findViewById(R.id.txtDateTo);
        mChkHalfDay = findViewById(R.id.chkHalfDay);
        mEdtReason = findViewById(R.id.edtReason);
        mTxtStatus = findViewById(R.id.txtStatus);
        mBtnSubmit = findViewById(R.id.btnSubmit);

        Bundle extras = getIntent().getExtras();
        // A missing bundle and a missing ID both give 0, because Bundle.getInt returns 0 for an
        // absent key; 0 and any negative id select apply mode.
        int leaveId = extras != null ? extras.getInt(EXTRA_ID) : 0;
        if (leaveId > 0) {
            // Any CALL_FROM other than StudentLeave, in any letter case, means a teacher leave; so
            // does a missing value, since the null string is never equal.
            studentLeave = "StudentLeave".equalsIgnoreCase(extras.getString(EXTRA_CALL_FROM));
            getSupportActionBar().setTitle("Leave Application");
            // The inputs are disabled and Submit is hidden, so the fetched leave can be read but
            // not edited or sent again.
            mTxtDateFrom.setEnabled(false);
            mTxtDateTo.setEnabled(false);
            mChkHalfDay.setEnabled(false);
            mEdtReason.setEnabled(false);
            mBtnSubmit.setVisibility(View.GONE);
            viewLeave(leaveId);
        } else {
            // User type 2 takes the student path, which sends the stored student and class ids;
            // every other user type applies as a teacher with its own id.
            studentLeave = Preferences.getUserTypeId(this) == 2;
            getSupportActionBar().setTitle("Apply for Leave");
            // Status and name only come from a fetched leave, so they stay hidden while applying.
            mTxtStatus.setVisibility(View.GONE);
            mTxtName.setVisibility(View.GONE);
            mTxtDateFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickDate(mTxtDateFrom);
                }
            });
            mTxtDateTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickDate(mTxtDateTo);
                }
            });
            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitLeave();
                }
            });
        }
    }

    /**
     * Opens a date picker that starts on today and writes the chosen day into target in MMM dd,
     * yyyy form, the pattern submitLeave later parses back; AppUtils.setSessionDateRange limits
     * the selectable range before the dialog is shown.
     */
    private void pickDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.set, so it is passed unchanged; the time
                // of day keeps the current clock value, but only the date is formatted.
                picked.set(year, monthOfYear, dayOfMonth);
                target.setText(DateUtils.formatDate("MMM dd, yyyy", picked.getTimeInMillis()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        AppUtils.setSessionDateRange(this, dpd);
        dpd.show(getSupportFragmentManager(), "date_dialog");
    }

    private void submitLeave() {
        String from = mTxtDateFrom.getText().toString();
        // A blank To date means a one-day leave: a set From with an empty To sends the From date
        // as both DateFrom and DateTo.
        String to = TextUtils.isEmpty(mTxtDateTo.getText()) ? from : mTxtDateTo.getText().toString();
        // The checks run in order (date, then reason, then network), and the first one that fails
        // shows a toast and sends nothing.
        if (TextUtils.isEmpty(from)) {
            Toast.makeText(this, "Please select the date.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The reason is trimmed before the check, so text made only of spaces counts as empty.
        if (TextUtils.isEmpty(mEdtReason.getText().toString().trim())) {
            Toast.makeText(this, "Please enter the reason.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        // The displayed text is converted back to the server's MM/dd/yyyy pattern; this only works
        // because pickDate wrote it in MMM dd, yyyy.
        request.addProperty("DateFrom", DateUtils.convertDate("MMM dd, yyyy", from, "MM/dd/yyyy"));
        request.addProperty("DateTo", DateUtils.convertDate("MMM dd, yyyy", to, "MM/dd/yyyy"));
        // The checkbox means half day, so the server flag is its inverse: a ticked box sends
        // IsFullDay false.
        request.addProperty("IsFullDay", !mChkHalfDay.isChecked());
        request.addProperty("Reason", mEdtReason.getText().toString().trim());
        Call<JsonObject> call;
        if (studentLeave) {
            request.addProperty("StudentId", Preferences.getStudentId(this));
            request.addProperty("ClassId", Preferences.getClassId(this));
            call = ApiClient.getInstance(this).getApiService().applyLeave(AppUtils.getAuthHeaders(this), request);
        } else {
            request.addProperty("TeacherId", Preferences.getId(this));
            call = ApiClient.getInstance(this).getApiService().applyTeacherLeave(AppUtils.getAuthHeaders(this), request);
        }
        // The dialog is shown only after every check has passed, and both callbacks dismiss it
        // first, so it never stays open after a reply or a failure.
        loadingDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(SubmitLeaveApplicationActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SubmitLeaveApplicationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's Message is shown whatever the Status is; only a Status of Success,
                // in any case, closes the screen, so a refused application keeps the form filled
                // for another try.
                Toast.makeText(SubmitLeaveApplicationActivity.this,
                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(SubmitLeaveApplicationActivity.this);
                Toast.makeText(SubmitLeaveApplicationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches one leave by id from the student or teacher endpoint, as studentLeave selects, and
     * passes its LeaveInfo object to showLeave; without a network it only shows a toast and the
     * disabled form stays empty.
     */
    private void viewLeave(int leaveId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("LeaveId", leaveId);
        Call<JsonObject> call = studentLeave
                ? ApiClient.getInstance(this).getApiService().viewLeave(AppUtils.getAuthHeaders(this), request)
                : ApiClient.getInstance(this).getApiService().viewTeacherLeave(AppUtils.getAuthHeaders(this), request);
        loadingDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(SubmitLeaveApplicationActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SubmitLeaveApplicationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    showLeave(response.body().getAsJsonObject("LeaveInfo"));
                } else {
                    Toast.makeText(SubmitLeaveApplicationActivity.this,
                            response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(SubmitLeaveApplicationActivity.this);
                Toast.makeText(SubmitLeaveApplicationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the read-only form from LeaveInfo, converting its MM/dd/yyyy hh:mm:ss aa timestamps to
     * the MMM dd, yyyy display pattern.
     */
    private void showLeave(JsonObject leave) {
        mTxtName.setText(leave.get("Name").getAsString());
        mTxtDateFrom.setText(DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", leave.get("DateFrom").getAsString(), "MMM dd, yyyy"));
        mTxtDateTo.setText(DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", leave.get("DateTo").getAsString(), "MMM dd, yyyy"));
        // The server sends IsFullDay, so the half-day box is ticked only when that flag is false.
        mChkHalfDay.setChecked(!leave.get("IsFullDay").getAsBoolean());
        mEdtReason.setText(leave.get("Reason").getAsString());
        // Status codes map 1 to approved, 2 to rejected and 3 to on hold; any other value, such as
        // 0, shows pending.
        int status = leave.get("Status").getAsInt();
        mTxtStatus.setText(status == 1 ? AppUtils.statusApproved : status == 2 ? AppUtils.statusRejected
                : status == 3 ? AppUtils.statusOnHold : AppUtils.statusPending);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen, and the call still passes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
