/*
 * Lists the students on one trip and lets the driver mark each one present on it. onCreate reads
 * the trip id once and keeps it in tripId, so both requests share it through tripRequest.
 * loadStudents runs once at creation when the device is connected. markAttendance runs on each tap
 * of a row's attendance button and only shows the server's message, without reloading the list.
 * Both calls show the shared loading dialog and dismiss it on every callback path.
 */
package com.belronor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.AllStudentAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.Student;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The students of one trip; the attendance button marks a student on the trip, the row menu's
 * call item dials the parent and its other items open the student's screens. The trip id comes as TRIP_ID (trip list) or ID (trip screen).
 */
public class DriverAttendanceActivity extends BaseActivity {

    private AllStudentAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;
    /**
     * Trip whose students are loaded and marked. It is 0 when neither extra was supplied, and that
     * 0 is still sent in requests.
     */
    private int tripId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.trip_attendance);
        // The inner lookup only supplies the default, so TRIP_ID wins when both extras are
        // present. With neither extra, tripId is 0.
        tripId = getIntent().getIntExtra("radicalseedsteachers.intent.extra.TRIP_ID",
                getIntent().getIntExtra("radicalseedsteachers.intent.extra.ID", 0));
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllStudentAdapter(new AllStudentAdapter.ItemActionListener() {
            @Override
            public void onItemAction(View target, Student student, int action) {
                // Checks run in order, so the attendance button is handled first. A row-menu tap
                // with action 6, or a tap on the phone icon, dials the parent. Any other row-menu
                // action goes to the student's option screens.
                if (target.getId() == R.id.btn_attandance) {
                    markAttendance(student);
                } else if ((target.getId() == R.id.btn_dot && action == 6) || target.getId() == R.id.imgPhone) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + student.getContactNumber())));
                } else if (target.getId() == R.id.btn_dot) {
                    SearchStudentActivity.openStudentOption(DriverAttendanceActivity.this, student, action);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isConnected(this))
            loadStudents();
        else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh object on each call, so markAttendance can add StudentId to its own copy
     * without the id reaching later list requests.
     */
    private JsonObject tripRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("TripId", tripId);
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        return request;
    }

    private void loadStudents() {
        progressDialog.show();
        ApiClient.getInstance(this).getApiService().getTripAttendance(AppUtils.getAuthHeaders(this), tripRequest())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Registering the adapter for primitive boolean makes Student's
                                // boolean fields parse through BooleanTypeAdapter instead of
                                // Gson's default handling.
                                Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                JsonArray students = response.body().getAsJsonArray("Students");
                                List<Student> list = new ArrayList<>();
                                for (int i = 0; i < students.size(); i++)
                                    list.add(gson.fromJson(students.get(i), Student.class));
                                // The list is replaced and then refreshed. The empty text is
                                // updated only on this success path.
                                adapter.updateList(list);
                                adapter.refresh();
                                mTxtEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // A non-Success Status shows the server's Message. An HTTP error
                                // or a missing body shows the response's status message instead.
                                Toast.makeText(DriverAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DriverAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss(DriverAttendanceActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(DriverAttendanceActivity.this);
                    }
                });
    }

    private void markAttendance(Student student) {
        // Connectivity is checked on every tap here, while loading checks it only once in
        // onCreate.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject request = tripRequest();
        request.addProperty("StudentId", student.getStudentId());
        ApiClient.getInstance(this).getApiService().markTripAttendance(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The Message is shown whatever Status says. The list is not reloaded,
                            // so rows keep showing what they showed before the mark.
                            Toast.makeText(DriverAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DriverAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss(DriverAttendanceActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(DriverAttendanceActivity.this);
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
}
