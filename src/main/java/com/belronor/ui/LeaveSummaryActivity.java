/*
 * Shows a read-only list of leave records fetched once when the screen opens. onCreate sets the
 * studentLeaves mode from the CALL_FROM extra or the stored user type, builds the toolbar and
 * list, then calls loadSummary. loadSummary posts a JSON body to one of two summary endpoints and
 * fills the shared StudentLeavesAdapter from the Leaves array in the reply. Tapping a row opens
 * SubmitLeaveApplicationActivity with that leave's id, and the same studentLeaves flag decides
 * whether the "StudentLeave" marker goes with it.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.StudentLeavesAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.LeaveInfo;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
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
 * Leaves and their status, read only: CALL_FROM "Student" the students' leaves
 * (StudentLeavesSummary), "Teacher" or none the teachers' leaves (TeacherLeavesSummary: the
 * admin's all, a teacher's own); a parent's, the child's leaves.
 */
public class LeaveSummaryActivity extends BaseActivity {

    /**
     * Intent extra key that is read here for the caller's mode and reused when passing the mode on
     * to SubmitLeaveApplicationActivity.
     */
    private static final String EXTRA_CALL_FROM = "radicalseedsteachers.intent.extra.CALL_FROM";

    private TextView mTxtEmpty;
    private StudentLeavesAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set once in onCreate before the adapter and loadSummary use it; it picks both the endpoint
     * and the extra sent on row taps.
     */
    private boolean studentLeaves;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_leave_applications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        String callFrom = getIntent().getStringExtra(EXTRA_CALL_FROM);
        // Either test sets the flag: the extra matched without regard to case, so "student" also
        // works, or user type 2 whatever the extra says. A missing extra is null, which
        // equalsIgnoreCase treats as no match.
        studentLeaves = "Student".equalsIgnoreCase(callFrom) || Preferences.getUserType(this) == 2;
        getSupportActionBar().setTitle(studentLeaves ? "Student Leaves" : "Leave Summary");

        loadingDialog = new LoadingDialog(this, "Please wait...");
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerLeaves);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The false first argument is passed to StudentLeavesAdapter as it stands; the listener is
        // what makes a tapped row open that leave in SubmitLeaveApplicationActivity.
        adapter = new StudentLeavesAdapter(false, new StudentLeavesAdapter.LeaveClickListener() {
            @Override
            public void onLeaveClick(View view, LeaveInfo leaveInfo, int position) {
                Intent intent = new Intent(LeaveSummaryActivity.this, SubmitLeaveApplicationActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.ID", leaveInfo.getLeaveId());
                // Only the student mode adds the marker; otherwise the target screen receives the
                // id alone.
                if (studentLeaves) {
                    intent.putExtra(EXTRA_CALL_FROM, "StudentLeave");
                }
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        loadSummary();
    }

    private void loadSummary() {
        // Offline, the dialog is never shown and no request is made, so the list stays empty and
        // the empty text keeps its layout default.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        Call<JsonObject> call;
        if (studentLeaves) {
            // In student mode, user type 2 sends the stored student id, and any other user sends
            // their own id as TeacherId to the same student endpoint.
            if (Preferences.getUserType(this) == 2) {
                request.addProperty("StudentId", Preferences.getStudentId(this));
            } else {
                request.addProperty("TeacherId", Preferences.getId(this));
            }
            call = ApiClient.getInstance(this).getApiService().studentLeavesSummary(AppUtils.getAuthHeaders(this), request);
        } else {
            request.addProperty("TeacherId", Preferences.getId(this));
            call = ApiClient.getInstance(this).getApiService().teacherLeavesSummary(AppUtils.getAuthHeaders(this), request);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed first so that no branch below leaves the dialog open.
                loadingDialog.dismiss(LeaveSummaryActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(LeaveSummaryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // A missing or non-array Leaves field is read as an empty array, so a Success
                    // reply with no data shows the empty text instead of throwing.
                    JsonArray array = response.body().has("Leaves") && response.body().get("Leaves").isJsonArray()
                            ? response.body().getAsJsonArray("Leaves") : new JsonArray();
                    List<LeaveInfo> leaves = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < array.size(); i++) {
                        leaves.add(gson.fromJson(array.get(i), LeaveInfo.class));
                    }
                    // Cleared before adding, so a repeated load replaces the rows rather than
                    // appending duplicates.
                    adapter.clearLeaves();
                    adapter.addLeaves(leaves);
                    mTxtEmpty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Replies whose Status is not Success show the server's Message field and
                    // leave the list as it was.
                    Toast.makeText(LeaveSummaryActivity.this,
                            response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(LeaveSummaryActivity.this);
                Toast.makeText(LeaveSummaryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the event still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
