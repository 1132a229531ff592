/*
 * Lists the school's classes and, on a tap, opens the screen chosen by the extra_activity_from
 * string the caller put in the intent. loadClasses asks getAllClasses for every class with Id -1,
 * or, for a coordinator of user type 3, for the classes under that user's own id. openClass maps
 * the caller string to a target activity and its extras, and every target also gets the class
 * display name as CLASS_NAME. A caller string that matches no case leaves the list tappable but
 * opens nothing.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.ClassListDialogAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.ClassSection;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import common.widget.recycler.listener.SimpleItemClickListener;
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's classes (getAllClasses; a coordinator of user type 3 gets the classes of their own
 * id); a tap opens, for the class picked, the screen the dashboard tile asked for by
 * extra_activity_from: the class timetable (Classes), tests and performance (teacherPerformance,
 * TestAdmin), study videos or links (Study Videos, AdminVideos, Videos, Study Links, AdminLinks),
 * downloads (teacherDownload, fromAdminForDownload), the students to notify (teacher), the
 * planner (teacherDiary) or the syllabus covered (Admin, the admin's Syllabus tile).
 */
public class ClassListActivity extends BaseActivity {

    /**
     * Prefix joined with a key name to form each intent extra key, such as X + "CLASS_ID". Target
     * screens must read the same full keys.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";
    /**
     * Empty by default so that, when no caller string is given, openClass falls to its default
     * branch instead of switching on null, which would throw.
     */
    private String activityFrom = "";
    private ClassListDialogAdapter adapter;
    private TextView emptyView;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.class_name));
        if (getIntent().getStringExtra("extra_activity_from") != null)
            activityFrom = getIntent().getStringExtra("extra_activity_from");
        emptyView = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassListDialogAdapter(this, -1);
        adapter.setOnItemClickListener(new SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                openClass((ClassSection) item);
            }
        });
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadClasses();
    }

    private void openClass(ClassSection cls) {
        // The name shown on the next screen: display name 5 with section A gives 5-A, and with no
        // section it is just 5.
        String name = cls.getSection() == null ? cls.getDisplayName() : cls.getDisplayName() + "-" + cls.getSection();
        Intent intent;
        // The cases are exact, case-sensitive strings, so the caller's value must match one of
        // them exactly.
        switch (activityFrom) {
            case "Classes":
                intent = new Intent(this, AllTeacherTimeTableActivity.class)
                        .putExtra(X + "CLASS_ID", cls.getClassId());
                break;
            case "teacherPerformance":
            case "TestAdmin":
                intent = new Intent(this, ParentPerformanceActivity.class)
                        .putExtra(X + "CLASS_ID", cls.getClassId())
                        .putExtra("extra_activity_from", activityFrom);
                break;
            case "Study Videos":
            case "AdminVideos":
            case "Videos":
            case "Study Links":
            case "AdminLinks":
                // VideoSubjectActivity lists the subjects of the class kept in Preferences.
                Preferences.setClassId(this, String.valueOf(cls.getClassId()));
                intent = new Intent(this, VideoSubjectActivity.class)
                        .putExtra("extra_activity_from", activityFrom.contains("Links") ? "Links" : "Videos");
                break;
            case "teacherDownload":
            case "fromAdminForDownload":
                intent = new Intent(this, DownloadsActivity.class)
                        .putExtra(X + "CLASS_ID", cls.getClassId());
                break;
            case "teacher":
                // The student list is selected by the teacher-class id, not by the class id.
                intent = new Intent(this, StudentListActivity.class)
                        .putExtra("extra_activity_from", "teacher")
                        .putExtra(X + "TEACHER_CLASS_ID", cls.getTeacherClassId());
                break;
            case "teacherDiary":
                intent = new Intent(this, DiaryActivity.class)
                        .putExtra(X + "CLASS_ID", cls.getClassId())
                        .putExtra(X + "TEACHER_CLASS_ID", cls.getTeacherClassId());
                break;
            case "Admin":
                intent = new Intent(this, SyllabusCoveredActivity.class)
                        .putExtra(X + "CLASS_ID", cls.getClassId());
                break;
            default:
                // Unknown caller string: nothing is started.
                return;
        }
        // CLASS_NAME is added here once for every target.
        startActivity(intent.putExtra(X + "CLASS_NAME", name));
    }

    private void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbCon(this));
        // Only a coordinator of user type 3 narrows the list. Every other user, including type 3
        // users who are not coordinators, sends -1 to get all classes.
        if (Preferences.getUserType(this) == 3 && Preferences.isCoordinator(this)) {
            body.addProperty("Id", Preferences.getUserId(this));
        } else {
            body.addProperty("Id", -1);
        }
        ApiClient.getInstance(this).getService().getAllClasses(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(ClassListActivity.this);
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray rows = response.body().getAsJsonArray("Classes");
                            ArrayList<ClassSection> classes = new ArrayList<>();
                            Gson gson = new Gson();
                            // A missing Classes array leaves the list empty and shows the empty
                            // label.
                            for (int i = 0; rows != null && i < rows.size(); i++) {
                                classes.add(gson.fromJson(rows.get(i), ClassSection.class));
                            }
                            adapter.setItems(classes);
                            adapter.refresh();
                            emptyView.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // Falls back to the HTTP status text when the response has no body.
                            Toast.makeText(ClassListActivity.this, response.body() != null
                                    ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(ClassListActivity.this);
                        Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
