/*
 * Searches students on the server by free text and turns taps on result rows into phone calls or
 * into navigation to that student's screens. search posts the DbCon and search text, parses the
 * "Students" array, and replaces the adapter's contents. Calling needs the call permission.
 * callStudent stores the student in selectedStudent before asking, and onRequestPermissionsResult
 * reads that field to finish the call once request 4 is granted. openStudentOption is static and
 * needs only a Context and a Student, so it uses none of this activity's fields.
 */
package com.belronor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.Fragment.StudentAttendanceCalendarFargment;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.SearchStudentAdapter;
import com.belronor.api.ApiClient;
import com.belronor.db.SchoolDataStore;
import com.belronor.model.Student;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Students matching a search text (extra name: the dashboard's search box, searched at once);
 * each row opens the student's profile, attendance and notices, and the menu's items open that
 * student's screens (openStudentOption); the call goes through the phone icon, the number or the
 * menu's call item (code 6).
 */
public class SearchStudentActivity extends BaseActivity {

    /**
     * Prefix for every intent extra key this screen writes; the receiving screens read the same
     * full keys.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    private EditText edtSearch;
    private TextView mTxtEmpty;
    private SearchStudentAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set on every call attempt and read back after the permission prompt, because the permission
     * result does not say which student was tapped.
     */
    private Student selectedStudent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Search Students");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        edtSearch = findViewById(R.id.edtSearch);
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchStudentAdapter(new SearchStudentAdapter.OnStudentClickListener() {
            @Override
            public void onItemClick(View view, Student student, int action) {
                // A call comes from the phone icon, the number text, or the menu button reporting
                // action 6. This test runs first, so action 6 never reaches openStudentOption.
                boolean call = view.getId() == R.id.imgPhone || view.getId() == R.id.txt_contactNumber
                        || (view.getId() == R.id.btn_dot && action == 6);
                // A view with View.NO_ID opens the profile with CALL_FROM "StudentProfile". The
                // attendance and notice buttons open their screens with the student id.
                if (call)
                    callStudent(student);
                else if (view.getId() == View.NO_ID)
                    startActivity(new Intent(SearchStudentActivity.this, ProfileActivityNew.class)
                            .putExtra(X + "STUDENT_ID", student.getStudentId()).putExtra(X + "CALL_FROM", "StudentProfile"));
                else if (view.getId() == R.id.btn_attandance)
                    startActivity(new Intent(SearchStudentActivity.this, FragmentHolderActivity.class)
                            .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, StudentAttendanceCalendarFargment.FRAGMENT_TAG)
                            .putExtra(X + "STUDENT_ID", student.getStudentId()));
                else if (view.getId() == R.id.btn_notice)
                    startActivity(new Intent(SearchStudentActivity.this, ParentHomeworkNoticeActivity.class)
                            .putExtra(X + "STUDENT_ID", student.getStudentId()).putExtra("extra_activity_from", "Notice"));
                else if (view.getId() == R.id.btn_dot)
                    openStudentOption(SearchStudentActivity.this, student, action);
            }
        });
        recyclerView.setAdapter(adapter);
        // Only the keyboard's search action starts a search, with the text trimmed. Returning true
        // consumes it; other editor actions return false and keep their default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(edtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // A query passed in this extra is put in the box and searched at once. A missing or empty
        // extra leaves the box empty and waits for the user.
        String query = getIntent().getStringExtra("radicalseedsteachers.intent.extra.name");
        if (!TextUtils.isEmpty(query)) {
            edtSearch.setText(query);
            search(query.trim());
        }
    }

    /**
     * Opens, for one student, the screen a row's menu item names (menu_extra_students_options):
     * results 1, events 2, warning cards 3, leaves 4, fee details 5, outpasses 7; the call (6) is
     * the host's.
     */
    public static void openStudentOption(Context context, Student student, int action) {
        // Every case that reaches the extras below has set intent; default returns first, so
        // intent is never used unassigned.
        Intent intent;
        switch (action) {
            case 1:
                // With "ParentPerformance" the results read the student from the extras, not the
                // child the app speaks for ("ParentPerformance_1").
                intent = new Intent(context, ParentPerformanceActivity.class)
                        .putExtra("extra_activity_from", "ParentPerformance");
                break;
            case 2:
                intent = new Intent(context, StudentEventsActivity.class);
                break;
            case 3:
                intent = new Intent(context, FragmentHolderActivity.class)
                        .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, PreviousWarningCardFragment.FRAGMENT_TAG)
                        .putExtra(X + "card_type", "W").putExtra(X + "CALL_FROM", "Student")
                        .putExtra(X + "name", student.getName());
                break;
            case 4:
                intent = new Intent(context, LeaveApplicationsActivity.class);
                break;
            case 5:
                // The fee screen is chosen when the tap happens, from the school's "IsEasyFee"
                // flag in SchoolDataStore. Enabled opens ParentEasyFeeDetailsActivity, otherwise
                // FeeDetailsActivity.
                intent = new Intent(context, new SchoolDataStore().isEnabled(context, "IsEasyFee")
                        ? ParentEasyFeeDetailsActivity.class : FeeDetailsActivity.class);
                break;
            case 7:
                intent = new Intent(context, OutpassActivity.class);
                break;
            // Unknown codes start nothing, and so does 6 if it is passed here directly.
            default:
                return;
        }
        // The warning cards read the id as text, the other screens as a number.
        if (action == 3)
            intent.putExtra(X + "STUDENT_ID", String.valueOf(student.getStudentId()));
        else
            intent.putExtra(X + "STUDENT_ID", student.getStudentId());
        // Started from the Context the caller passed, after the student id extra has been added in
        // the type that screen reads.
        context.startActivity(intent);
    }

    /**
     * Calls the student's contact number, or the alternate one when there is no contact number.
     */
    private void callStudent(Student student) {
        // Stored before the permission check, so a grant that arrives later can still find the
        // student.
        selectedStudent = student;
        // With the permission, the confirmation dialog opens at once. Without it, the request uses
        // code 4, the only code onRequestPermissionsResult acts on.
        if (PermissionUtils.hasPermissions(this, PermissionUtils.CALL_PERMISSION))
            AppUtils.showCallConfirmDialog(this, numberOf(student));
        else
            requestPermissions(PermissionUtils.CALL_PERMISSION, 4);
    }

    /**
     * Uses the alternate number only when the contact number is null or empty. An empty alternate
     * is passed on as it is.
     */
    private static String numberOf(Student student) {
        return !TextUtils.isEmpty(student.getContactNumber()) ? student.getContactNumber()
                : student.getAlternateContactNumber();
    }

    /**
     * Asks the server for the students matching the text; an empty text is refused here.
     */
    void search(String text) {
        // The empty-text check runs before the network check, so an empty search never shows the
        // loading dialog or sends a request.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "Please enter a name to search", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after both checks pass, and dismissed in both onResponse and onFailure.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("SearchText", text);
        ApiClient.getInstance(this).getApiService().searchStudents(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(SearchStudentActivity.this);
                        // An HTTP error or an empty body shows the response message and leaves the
                        // previous results on screen.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A "Status" other than "Success" (case ignored) shows the server's
                        // "Message", and the list again stays as it was.
                        if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(SearchStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Lenient parsing accepts loosely formed JSON, and BooleanTypeAdapter
                        // handles every boolean field of Student.
                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                        ArrayList<Student> students = new ArrayList<>();
                        // A missing or JSON-null "Students" yields an empty list. That clears the
                        // old results and shows the empty text instead of failing.
                        if (response.body().has("Students") && !response.body().get("Students").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("Students");
                            for (int i = 0; i < array.size(); i++)
                                students.add(gson.fromJson(array.get(i), Student.class));
                        }
                        adapter.clearStudents();
                        adapter.addStudents(students);
                        mTxtEmpty.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(SearchStudentActivity.this);
                        Toast.makeText(SearchStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call goes ahead only for request 4, when PermissionUtils.verifyPermissions accepts
        // the grants and a student was stored.
        if (requestCode == 4 && PermissionUtils.verifyPermissions(grantResults) && selectedStudent != null)
            AppUtils.showCallConfirmDialog(this, numberOf(selectedStudent));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
