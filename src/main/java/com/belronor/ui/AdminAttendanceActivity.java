/*
 * Shows, for one chosen day, the attendance counts per class and the month's regular absentees.
 * The shared calendar holds the chosen day: the date label, the summary request and the absentee
 * range all read it, and picking a new date changes it in place and reloads. Loading is a chain.
 * The summary call clears both lists and shows the dialog, and only its answer starts the absentee
 * call, which is the one that dismisses the dialog. Both answers go through rows, which gives the
 * list on "Success" or else shows a toast and gives null.
 */
package com.belronor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.AbsenteeReportAdapter;
import com.belronor.adapter.AdminAttendanceAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.AttendanceRecord;
import com.belronor.model.StudentInfo;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's attendance of a day: counts per class and section (AttendanceSummary; a row opens
 * its students in AttendanceDetailActivity) and the month's regular absentees up to that day
 * (GetRegularAbsentees), whose parents can be called.
 */
public class AdminAttendanceActivity extends BaseActivity {

    /** Absent on this many marked days of the month makes a regular absentee. */
    private static final int MIN_ABSENT_DAYS = 2;

    private TextView mTxtDate;
    private TextView mTxtEmpty;
    private TextView mTxtNoAbsentees;
    private AdminAttendanceAdapter summaryAdapter;
    private AbsenteeReportAdapter absenteeAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Starts at the current moment and is the only record of the selected day. The picker mutates
     * it rather than replacing it.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_admin_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance");
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        loadingDialog = new LoadingDialog(this, "Please wait...");
        mTxtDate = findViewById(R.id.txtDate);
        mTxtEmpty = findViewById(android.R.id.empty);
        mTxtNoAbsentees = findViewById(R.id.txtNoAbsentees);
        // The label uses the "MMM dd, yyyy" display form, while every request sends "MM/dd/yyyy".
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        summaryAdapter = new AdminAttendanceAdapter(new AdminAttendanceAdapter.AttendanceClickListener() {
            @Override
            public void onItemClick(View view, AttendanceRecord model, int position) {
                Intent intent = new Intent(AdminAttendanceActivity.this, AttendanceDetailActivity.class);
                // The detail screen receives only the row's id and a title made of the class name
                // and section joined by a space.
                intent.putExtra("radicalseedsteachers.intent.extra.ID", model.getId());
                intent.putExtra(AppUtils.extraTitle, model.getClassName() + " " + model.getSection());
                startActivity(intent);
            }
        });
        RecyclerView recyclerSummary = findViewById(R.id.recyclerAttendance);
        recyclerSummary.setLayoutManager(new LinearLayoutManager(this));
        recyclerSummary.setAdapter(summaryAdapter);

        absenteeAdapter = new AbsenteeReportAdapter(new AbsenteeReportAdapter.ReportActionListener() {
            @Override
            public void onReportAction(View v, StudentInfo info, int position, boolean bool) {
                // Only the student's contact number is used. ACTION_DIAL opens the dialer with the
                // number filled in but does not place the call. The other callback arguments are
                // ignored.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getContactNo())));
            }
        });
        RecyclerView recyclerAbsentees = findViewById(R.id.recyclerAbsentees);
        recyclerAbsentees.setLayoutManager(new LinearLayoutManager(this));
        recyclerAbsentees.setAdapter(absenteeAdapter);

        loadAttendance();
    }

    private void showDatePicker() {
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day change; the time of day from creation stays, and the
                // date-only formats drop it. monthOfYear is zero-based, as Calendar expects.
                calendar.set(year, monthOfYear, dayOfMonth);
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                loadAttendance();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Limits the selectable dates to the range AppUtils sets for the session.
        AppUtils.setSessionDateRange(this, dpd);
        dpd.show(getSupportFragmentManager(), "date_dialog");
    }

    /** Loads the day's summary, then the regular absentees of its month up to that day. */
    private void loadAttendance() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both lists are emptied before the request, so a failed load leaves them blank instead of
        // showing the previous day's data.
        summaryAdapter.clearItems();
        absenteeAdapter.clear();
        // The dialog stays up across both calls. It is dismissed in this call's onFailure or in
        // either callback of the absentee call.
        loadingDialog.show();
        String date = DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis());
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("AttendanceDateTime", date);
        ApiClient.getInstance(this)
                .getApiService()
                .attendanceSummary(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null here, from an error status or a bad reply, still leads on to the
                        // absentee call. An error in the summary does not block the absentees;
                        // only a transport failure ends the chain.
                        JsonArray array = rows(response, "AttendanceSummary");
                        if (array != null) {
                            List<AttendanceRecord> items = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                items.add(new Gson().fromJson(array.get(i), AttendanceRecord.class));
                            }
                            summaryAdapter.addItems(items);
                            // The empty label changes only when a list arrived. On null it keeps
                            // its previous visibility.
                            mTxtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        loadAbsentees();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(AdminAttendanceActivity.this);
                        Toast.makeText(AdminAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadAbsentees() {
        // Cloned so that moving to day 1 leaves the selected day untouched. For example, selecting
        // the 14th of a month sends FromDate as the 1st and ToDate as the 14th of that month.
        Calendar first = (Calendar) calendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("FromDate", DateUtils.formatDate("MM/dd/yyyy", first.getTimeInMillis()));
        request.addProperty("ToDate", DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis()));
        // Sent as a JSON number, not a string.
        request.addProperty("MinAbsentDays", MIN_ABSENT_DAYS);
        ApiClient.getInstance(this)
                .getApiService()
                .getRegularAbsentees(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed before anything else, so every outcome of this last call in
                        // the chain closes the dialog.
                        loadingDialog.dismiss(AdminAttendanceActivity.this);
                        JsonArray array = rows(response, "Absentees");
                        if (array != null) {
                            List<StudentInfo> items = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                items.add(new Gson().fromJson(array.get(i), StudentInfo.class));
                            }
                            absenteeAdapter.addItems(items);
                            mTxtNoAbsentees.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(AdminAttendanceActivity.this);
                        Toast.makeText(AdminAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The answer's list under key on "Success"; otherwise shows the message and gives null. */
    private JsonArray rows(Response<JsonObject> response, String key) {
        // A non-2xx reply and a reply without a body are handled alike and show the HTTP status
        // message.
        if (!response.isSuccessful() || response.body() == null) {
            Toast.makeText(this, response.message(), Toast.LENGTH_SHORT).show();
        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            return response.body().getAsJsonArray(key);
        } else {
            Toast.makeText(this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
