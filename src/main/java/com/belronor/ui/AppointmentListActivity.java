package com.belronor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.dialog.AppointmentApproveRejectDialog;
import com.belronor.dialog.AppointmentFilterDialog;
import com.belronor.model.Appointment;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Appointment requests: a parent sees the student's, staff see all, filtered by status (menu).
 * Staff approve a pending one with a time or reject it with a remark.
 */
public class AppointmentListActivity extends BaseActivity {

    private static final String[] STATUS = {"Pending", "Approved", "Rejected"};

    private final ArrayList<Appointment> appointments = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;
    private int filterType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Appointments");
        txtEmpty = findViewById(android.R.id.empty);
        ListView listView = findViewById(android.R.id.list);
        listAdapter = new ArrayAdapter<>(this, R.layout.simple_list_row, R.id.txtRow, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onAppointmentClick(appointments.get(position)));
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadAppointments();
    }

    private void onAppointmentClick(final Appointment appointment) {
        if (Preferences.getUserTypeId(this) == 2 || appointment.getStatus() != 0)
            return;
        new AlertDialog.Builder(this).setTitle(appointment.getName())
                .setItems(new String[]{"Approve", "Reject"}, (dialog, which) ->
                        new AppointmentApproveRejectDialog(this, appointment, which == 0 ? 1 : 2,
                                isResult -> loadAppointments()).show(getSupportFragmentManager(), "approve_reject"))
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, "Filter").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == 1) {
            new AppointmentFilterDialog(this, filterType, "", type -> {
                filterType = type;
                loadAppointments();
            }).show(getSupportFragmentManager(), "filter");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadAppointments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("Status", filterType);
        Call<JsonObject> call;
        if (Preferences.getUserTypeId(this) == 2) {
            body.addProperty("StudentId", Preferences.getStudentId(this));
            call = ApiClient.getInstance(this).getApiService().listApptsForStudent(AppUtils.getAuthHeaders(this), body);
        } else {
            call = ApiClient.getInstance(this).getApiService().listAllAppts(AppUtils.getAuthHeaders(this), body);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(AppointmentListActivity.this);
                appointments.clear();
                listAdapter.clear();
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray array = response.body().getAsJsonArray("Appointments");
                    for (int i = 0; i < array.size(); i++) {
                        Appointment appointment = new Gson().fromJson(array.get(i), Appointment.class);
                        appointments.add(appointment);
                        listAdapter.add(appointment.getName() + " - " + appointment.getApptDate()
                                + (appointment.getApptTime() != null ? " " + appointment.getApptTime() : "")
                                + "\n" + appointment.getReason() + "\n" + STATUS[appointment.getStatus()]
                                + (appointment.getRemarks() != null ? ": " + appointment.getRemarks() : ""));
                    }
                } else if (response.body() != null) {
                    Toast.makeText(AppointmentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
                txtEmpty.setVisibility(appointments.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(AppointmentListActivity.this);
                Toast.makeText(AppointmentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
