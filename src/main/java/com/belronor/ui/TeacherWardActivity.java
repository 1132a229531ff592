/*
 * Builds a dashboard chooser from stored login data: a first row for the user's own teacher
 * dashboard, then one row per entry of the stored StudentsInfo array. Each row is a
 * StudentWarningItem made by Gson from hand-built JSON, so the keys used here must match that
 * model's fields. A tap goes to openDashboard, which starts DashboardActivityUna either as the
 * teacher or as the parent of the tapped ward.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.StudentWarningListAdapter;
import com.belronor.model.StudentWarningItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;

/**
 * A teacher who is also a parent: the first row opens the teacher's own dashboard, the others
 * (the wards of the login's StudentsInfo) the parent dashboard of that ward.
 */
public class TeacherWardActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chooser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Select Dashboard");

        JsonArray studentsInfo = AppUtils.parseJsonArray(Preferences.getStudentsInfo(this));
        ArrayList<StudentWarningItem> rows = new ArrayList<>();
        Gson gson = new Gson();
        JsonObject self = new JsonObject();
        // StudentId 0 marks the teacher's own row, and openDashboard treats an item id of 0 as the
        // teacher dashboard.
        self.addProperty("StudentId", 0);
        self.addProperty("StudentName", Preferences.getDisplayName(this));
        self.addProperty("ClassName", "My dashboard");
        self.add("Colors", new JsonArray());
        rows.add(gson.fromJson(self, StudentWarningItem.class));
        for (int i = 0; i < studentsInfo.size(); i++) {
            JsonObject student = studentsInfo.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("StudentId", student.get("StudentId"));
            // The stored entry's "Name" becomes the row's StudentName; a missing ClassName becomes
            // empty text, and Colors is always an empty array.
            row.add("StudentName", student.get("Name"));
            row.addProperty("ClassName", student.has("ClassName") ? student.get("ClassName").getAsString() : "");
            row.add("Colors", new JsonArray());
            rows.add(gson.fromJson(row, StudentWarningItem.class));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StudentWarningListAdapter adapter = new StudentWarningListAdapter(false, new StudentWarningListAdapter.OnWardClickListener() {
            @Override
            public void onWardClick(View view, StudentWarningItem item) {
                openDashboard(item);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addItems(rows);
    }

    private void openDashboard(StudentWarningItem item) {
        Intent intent = new Intent(this, DashboardActivityUna.class);
        // Id 0 opens the teacher view together with the stored approval permission; any other id
        // opens the parent view for that ward.
        if (item.getItemId() == 0) {
            intent.putExtra("radicalseedsteachers.intent.extra.USER_TYPE", "teacher");
            intent.putExtra("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK", Preferences.canApprove(this));
        } else {
            // The chosen ward's id is stored as text in Preferences and is also passed as an
            // extra.
            Preferences.setStudentId(this, String.valueOf(item.getItemId()));
            intent.putExtra("radicalseedsteachers.intent.extra.USER_TYPE", "parent");
            intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", item.getItemId());
            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "TeacherWard");
            intent.putExtra("radicalseedsteachers.intent.extra.name", item.getStudentName());
        }
        startActivity(intent);
    }
}
