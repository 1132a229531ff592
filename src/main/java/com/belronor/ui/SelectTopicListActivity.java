/*
 * Fetches the syllabus rows for the class and subject in the intent and marks which rows start a
 * new topic. It also checks the rows chosen earlier. The teacher then toggles rows: the listener
 * flips the selected flag on the tapped object, and Done scans the topics list for selected
 * objects. The result goes back as a serializable list under the same extra key used for the
 * incoming choice.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.SelectTopicAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.SyllabusTopicProgress;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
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
 * Picks syllabus topics of a class's subject (GetClassSubjectSyllabusV2) for a planner entry; the
 * topics already chosen (X.diary_item) come checked, and "Done" returns the checked ones under
 * X.diary_item.
 */
public class SelectTopicListActivity extends BaseActivity {

    private static final String X = "radicalseedsteachers.intent.extra.";

    /**
     * Parsed rows in server order, cleared and refilled by showTopics. Done reads the selection
     * from here.
     */
    private final ArrayList<SyllabusTopicProgress> topics = new ArrayList<>();
    private SelectTopicAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra(X + "CLASS_NAME");
        setTitle(className != null ? "Topics: " + className : "Topics");
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SelectTopicAdapter(new SelectTopicAdapter.TopicSelectListener() {
            @Override
            public void onItemClick(View view, SyllabusTopicProgress syllabusTopic, int position, boolean isCheckBox) {
                // A checkbox tap reports its new state; a row tap toggles the topic.
                syllabusTopic.setSelected(view.getId() == R.id.checkBox ? isCheckBox : !syllabusTopic.isSelected());
                // Only the tapped row is redrawn, to show its new check state.
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // The returned list keeps server order. With nothing selected, or when Done is pressed
        // before loading finishes, an empty list is still returned with RESULT_OK.
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            ArrayList<SyllabusTopicProgress> selected = new ArrayList<>();
            for (SyllabusTopicProgress topic : topics)
                if (topic.isSelected())
                    selected.add(topic);
            setResult(RESULT_OK, new Intent().putExtra(X + "diary_item", selected));
            finish();
        });
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadTopics();
    }

    private void loadTopics() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        // A missing class or subject extra is sent as 0.
        jsonObject.addProperty("ClassId", getIntent().getIntExtra(X + "CLASS_ID", 0));
        jsonObject.addProperty("SubjectId", getIntent().getIntExtra(X + "SUBJECT", 0));
        ApiClient.getInstance(this).getApiService().getClassSubjectSyllabusV2(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss(SelectTopicListActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    // A non-"Success" status shows the server's "Message" and leaves the list
                    // unchanged.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                        showTopics(response.body().getAsJsonArray("Syllabus"));
                    else
                        Toast.makeText(SelectTopicListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SelectTopicListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss(SelectTopicListActivity.this);
                Toast.makeText(SelectTopicListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void showTopics(JsonArray array) {
        // Read from the same key the result is written to, so one pick's result can be passed back
        // in as the next pick's starting selection.
        ArrayList<SyllabusTopicProgress> chosen = (ArrayList<SyllabusTopicProgress>) getIntent().getSerializableExtra(X + "diary_item");
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        // Only neighbouring rows are compared. Topics A, A, B give headings true, false, true,
        // while A, B, A give true, true, true. A first row whose topic is null gets no heading,
        // because two nulls count as equal.
        String lastTopic = null;
        topics.clear();
        for (int i = 0; i < array.size(); i++) {
            SyllabusTopicProgress topic = gson.fromJson(array.get(i), SyllabusTopicProgress.class);
            // The first row of each topic carries the topic's heading.
            topic.setHeld(!TextUtils.equals(topic.getTopic(), lastTopic));
            lastTopic = topic.getTopic();
            // Each row is checked against every earlier choice by syllabus id; rows with no match
            // keep the selected flag they were parsed with.
            if (chosen != null)
                for (SyllabusTopicProgress c : chosen)
                    if (TextUtils.equals(c.getSyllabusId(), topic.getSyllabusId()))
                        topic.setSelected(true);
            topics.add(topic);
        }
        // Cleared first, so a reload does not add the rows twice.
        adapter.clearTopics();
        adapter.addTopics(topics);
        mTxtEmpty.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
