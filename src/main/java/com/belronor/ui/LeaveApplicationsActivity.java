/*
 * Lists leave applications for the current user and lets staff act on them. onCreate fixes the
 * mode once. A parent (user type 2) sees the student's leaves and gets a button to apply.
 * Otherwise, the TEACHER_ID or STUDENT_ID extra narrows a student-leave query; with neither extra,
 * user type 1 switches to teacher leaves. loadLeaves runs on every onResume and picks the endpoint
 * from these flags. Row taps go through onLeaveAction, which opens a remarks dialog that leads to
 * updateStatus, dials the contact, or opens the leave's detail. A successful status update reloads
 * the list.
 */
package com.belronor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
 * Leave applications. A parent sees the child's leaves (StudentLeaves) and applies for one; a
 * teacher the leaves of its class's students, and with the extra TEACHER_ID (from the class
 * timetable) those of that teacher's class, with the extra STUDENT_ID (a student row's menu) that
 * student's; the admin the teachers' leaves (TeacherLeaves). Staff approve, reject or put a leave on
 * hold (UpdateStudentLeaveStatus / UpdateTeacherLeaveStatus).
 */
public class LeaveApplicationsActivity extends BaseActivity {

    /**
     * Keys of the optional int extras. onCreate checks for them in this order, and their presence
     * decides the query.
     */
    private static final String EXTRA_TEACHER_ID = "radicalseedsteachers.intent.extra.TEACHER_ID";
    private static final String EXTRA_STUDENT_ID = "radicalseedsteachers.intent.extra.STUDENT_ID";

    private TextView mTxtEmpty;
    private StudentLeavesAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * True for user type 2; leaves are then fetched by the stored student id and the apply button
     * is shown.
     */
    private boolean parent;
    /**
     * True only when no filter extra is given and the user type is 1. It selects the teacher-leave
     * endpoints for both loading and status updates, and leaves out CALL_FROM when a leave is
     * opened.
     */
    private boolean teacherLeaves;
    /**
     * Sent as TeacherId in every non-parent query: the extra's value if one is given, otherwise
     * the stored user id.
     */
    private String teacherId;
    /**
     * Null unless the STUDENT_ID extra is present; in that case it is added to the student-leave
     * query.
     */
    private String studentId;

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
        getSupportActionBar().setTitle("Leave Applications");
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        loadingDialog = new LoadingDialog(this, "Please wait...");
        parent = Preferences.getUserType(this) == 2;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_TEACHER_ID)) {
            // TEACHER_ID takes precedence when both extras are present, and the query then uses
            // that id instead of the logged-in user's.
            teacherId = String.valueOf(extras.getInt(EXTRA_TEACHER_ID));
        } else if (extras != null && extras.containsKey(EXTRA_STUDENT_ID)) {
            teacherId = Preferences.getId(this);
            studentId = String.valueOf(extras.getInt(EXTRA_STUDENT_ID));
        } else {
            teacherId = Preferences.getId(this);
            // Reached only when neither extra is present, so a view narrowed by an extra always
            // uses the student-leave endpoints.
            teacherLeaves = Preferences.getUserType(this) == 1;
        }

        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerLeaves);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentLeavesAdapter(!parent, new StudentLeavesAdapter.LeaveClickListener() {
            @Override
            public void onLeaveClick(View view, LeaveInfo leaveInfo, int position) {
                onLeaveAction(view, leaveInfo);
            }
        });
        recyclerView.setAdapter(adapter);

        View fab = findViewById(R.id.fab);
        // The apply button keeps the layout's default visibility for staff; only for parents is it
        // shown and given a click handler.
        if (parent) {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LeaveApplicationsActivity.this, SubmitLeaveApplicationActivity.class));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate also picks up a leave submitted or edited on
        // another screen once the user comes back.
        loadLeaves();
    }

    private void onLeaveAction(View view, final LeaveInfo leaveInfo) {
        switch (view.getId()) {
            case R.id.txtApprove:
            case R.id.txtReject:
                // Both buttons open the same dialog. approve chooses the positive button's label
                // and the status it sends (1 or 2), while On Hold always sends 3.
                final boolean approve = view.getId() == R.id.txtApprove;
                // Inflated anew for each dialog and passed to updateStatus, which reads the
                // remarks field from it when a button is pressed.
                final View content = getLayoutInflater().inflate(R.layout.dialog_leave_remarks, null);
                new AlertDialog.Builder(this)
                        .setTitle(leaveInfo.getStudentName())
                        .setView(content)
                        .setPositiveButton(approve ? "Approve" : "Reject", (dialog, which) ->
                                updateStatus(leaveInfo, approve ? 1 : 2, content))
                        .setNeutralButton("On Hold", (dialog, which) -> updateStatus(leaveInfo, 3, content))
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            case R.id.layoutContact:
                // Opens the dialer with the number filled in; ACTION_DIAL does not place the call
                // itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + leaveInfo.getContactNo())));
                break;
            default:
                // Any other clicked view opens the leave by its id in
                // SubmitLeaveApplicationActivity.
                Intent intent = new Intent(this, SubmitLeaveApplicationActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.ID", leaveInfo.getLeaveId());
                if (!teacherLeaves) {
                    // CALL_FROM is set for student leaves only, so the teacher-leave view opens
                    // without it.
                    intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "StudentLeave");
                }
                startActivity(intent);
                break;
        }
    }

    private void loadLeaves() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        Call<JsonObject> call;
        // Parents query by the stored student id alone. Staff always send TeacherId and add
        // StudentId only when one student is being filtered.
        if (parent) {
            request.addProperty("StudentId", Preferences.getStudentId(this));
            call = ApiClient.getInstance(this).getApiService().studentLeaves(AppUtils.getAuthHeaders(this), request);
        } else {
            request.addProperty("TeacherId", teacherId);
            if (studentId != null) request.addProperty("StudentId", studentId);
            call = teacherLeaves
                    ? ApiClient.getInstance(this).getApiService().teacherLeaves(AppUtils.getAuthHeaders(this), request)
                    : ApiClient.getInstance(this).getApiService().studentLeaves(AppUtils.getAuthHeaders(this), request);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(LeaveApplicationsActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(LeaveApplicationsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray array = response.body().getAsJsonArray("Leaves");
                    List<LeaveInfo> leaves = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < array.size(); i++) {
                        // Gson maps each element to LeaveInfo by field name.
                        leaves.add(gson.fromJson(array.get(i), LeaveInfo.class));
                    }
                    // Cleared before adding, so repeated loads from onResume don't duplicate rows.
                    adapter.clearLeaves();
                    adapter.addLeaves(leaves);
                    mTxtEmpty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(LeaveApplicationsActivity.this,
                            response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(LeaveApplicationsActivity.this);
                Toast.makeText(LeaveApplicationsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Status 1 approved, 2 rejected, 3 on hold, with the remarks typed in the dialog. */
    private void updateStatus(LeaveInfo leaveInfo, int status, View content) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("LeaveId", leaveInfo.getLeaveId());
        request.addProperty("Status", status);
        // The remarks are trimmed, so a blank field is sent as an empty string.
        request.addProperty("Remarks", ((EditText) content.findViewById(R.id.edtRemarks)).getText().toString().trim());
        // UpdatedBy is always the logged-in user's stored id, even when the list was opened for
        // another teacher through the extra.
        request.addProperty("UpdatedBy", Preferences.getId(this));
        // Uses the same teacherLeaves flag as loadLeaves, so the update goes to the endpoint that
        // matches the listed leaves.
        Call<JsonObject> call = teacherLeaves
                ? ApiClient.getInstance(this).getApiService().updateTeacherLeaveStatus(AppUtils.getAuthHeaders(this), request)
                : ApiClient.getInstance(this).getApiService().updateStudentLeaveStatus(AppUtils.getAuthHeaders(this), request);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(LeaveApplicationsActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(LeaveApplicationsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server message is shown whatever the status; only a Success status reloads
                // the list.
                Toast.makeText(LeaveApplicationsActivity.this,
                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    loadLeaves();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(LeaveApplicationsActivity.this);
                Toast.makeText(LeaveApplicationsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
