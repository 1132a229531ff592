/*
 * Loads a class's subjects with their syllabus coverage and opens a screen for each subject on
 * tap. onCreate fixes classId, sets up the adapter and calls loadSubjects. The adapter's click
 * listener launches SyllabusCoveredNextScreen with classId, the tapped subject's id as an int and
 * its name. loadSubjects posts the database connection and classId; on a Success status it adds
 * the parsed SubjectItem list to the adapter, and every other outcome only shows a toast.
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
import com.belronor.adapter.SyllabusCoveredAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.SubjectItem;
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
 * A class's subjects with the number of syllabus topics covered (GetClassSubjectSyllabusV2); a
 * subject opens its topics in SyllabusCoveredNextScreen. The class is the extra CLASS_ID, else
 * the logged-in user's class.
 */
public class SyllabusCoveredActivity extends BaseActivity {

    /**
     * The class whose subjects are listed; set once in onCreate and reused both for the request
     * and for every detail screen launched from a tap.
     */
    private int classId;
    private SyllabusCoveredAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Syllabus");
        // The stored class id is a string, so it is parsed to serve as the default when the intent
        // carries no CLASS_ID extra.
        classId = getIntent().getIntExtra("radicalseedsteachers.intent.extra.CLASS_ID",
                Integer.parseInt(Preferences.getClassId(this)));
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The subject id arrives as a string and is parsed to int for the SUBJECT extra, while the
        // subject's name travels under the CLASS_NAME key.
        adapter = new SyllabusCoveredAdapter((view, subject, position) ->
                startActivity(new Intent(this, SyllabusCoveredNextScreen.class)
                        .putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId)
                        .putExtra("radicalseedsteachers.intent.extra.SUBJECT", Integer.parseInt(subject.getSubjectId()))
                        .putExtra("radicalseedsteachers.intent.extra.CLASS_NAME", subject.getSubjectName())));
        recyclerView.setAdapter(adapter);
        // The dialog is created before loadSubjects, which shows it straight away.
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadSubjects();
    }

    private void loadSubjects() {
        // Without a network only a toast appears and the list and empty view keep their layout
        // state.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("ClassId", classId);
        progressDialog.show();
        ApiClient.getInstance(this).getApiService().getClassSubjectSyllabusV2(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss(SyllabusCoveredActivity.this);
                // Only a successful HTTP reply with a body reaches the Status check; any other
                // reply shows its HTTP message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray array = response.body().getAsJsonArray("Subjects");
                        ArrayList<SubjectItem> subjects = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++)
                            subjects.add(new Gson().fromJson(array.get(i), SubjectItem.class));
                        // Items are appended without clearing; loadSubjects runs only from
                        // onCreate, so the list is filled once per screen.
                        adapter.addItems(subjects);
                        // The empty view is shown only when the Subjects array has no elements.
                        mTxtEmpty.setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(SyllabusCoveredActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SyllabusCoveredActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss(SyllabusCoveredActivity.this);
                Toast.makeText(SyllabusCoveredActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button and returns true to mark the event as
            // handled.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
