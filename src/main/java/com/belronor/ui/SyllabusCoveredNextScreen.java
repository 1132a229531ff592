/*
 * Shows one class's syllabus rows for a subject and lets the user tick coverage, add, edit or
 * delete rows, or copy the syllabus to other sections. Every request body starts from body(),
 * which fills in DbCon, ClassId and SubjectId. Every reply goes through the shared Answer
 * callback, which hides the loading dialog and runs the call's own handler only when the status is
 * Success. Each change goes through send(), whose success handler reloads the whole list with
 * loadTopics() instead of patching the adapter, so after a change the screen shows what the server
 * returns. classId and subjectId come from the launching intent and are read before any request is
 * built.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.SyllabusCoveredNextScreenAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.SyllabuDialog;
import com.belronor.model.SyllabusTopicProgress;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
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
 * A subject's syllabus topics for one class: mark a topic covered or not (UpdateClassSyllabus),
 * add a topic or sub-topic and edit one (AddEditSyllabus), delete one (DeleteSyllabus); the fab's
 * SyllabuDialog adds a topic or copies the syllabus to other sections (CopyHomeworkActivity).
 */
public class SyllabusCoveredNextScreen extends BaseActivity {

    /**
     * Prefix of every intent extra this screen reads and writes, including the ones handed to
     * CopyHomeworkActivity.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    private int classId;
    private int subjectId;
    private SyllabusCoveredNextScreenAdapter adapter;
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
        // A missing extra yields 0, and that 0 is then sent unchanged as ClassId or SubjectId in
        // every request.
        classId = getIntent().getIntExtra(X + "CLASS_ID", 0);
        subjectId = getIntent().getIntExtra(X + "SUBJECT", 0);
        String className = getIntent().getStringExtra(X + "CLASS_NAME");
        setTitle(className != null ? "Syllabus: " + className : "Syllabus");
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Row buttons are told apart by view id; a click on any other view does nothing.
        adapter = new SyllabusCoveredNextScreenAdapter(new SyllabusCoveredNextScreenAdapter.SyllabusCoveredNextScreenListener() {
            @Override
            public void onItemAction(View v, SyllabusTopicProgress item, int position) {
                if (v.getId() == R.id.imgAddSubTopic) {
                    // A new sub-topic keeps the row's main topic prefilled and is saved with
                    // SyllabusId "0", the same id the fab uses for a new topic, whereas an edit
                    // passes the row's own id.
                    askTopic("Add sub-topic", item.getMainTopic(), "", (topic, subTopic) -> saveTopic("0", topic, subTopic));
                } else if (v.getId() == R.id.imgEditTopic) {
                    askTopic("Edit topic", item.getMainTopic(), item.getTopicName(), (topic, subTopic) -> saveTopic(item.getSyllabusId(), topic, subTopic));
                } else if (v.getId() == R.id.imgMenu) {
                    // Deletion needs a confirmation; Cancel has a null listener, so it only closes
                    // the dialog.
                    new AlertDialog.Builder(SyllabusCoveredNextScreen.this).setMessage("Delete this topic?")
                            .setPositiveButton("Delete", (d, w) -> deleteTopic(item))
                            .setNegativeButton("Cancel", null).show();
                }
            }

            @Override
            public void onCheckChanged(View v, SyllabusTopicProgress item, boolean isChecked) {
                JsonObject jsonObject = body();
                jsonObject.addProperty("SyllabusId", item.getSyllabusId());
                jsonObject.addProperty("IsCovered", isChecked);
                jsonObject.addProperty("CompletionDate", DateUtils.format("MMM dd yyyy hh:mma", System.currentTimeMillis()));
                send(ApiClient.getInstance(SyllabusCoveredNextScreen.this).getApiService().updateClassSyllabus(AppUtils.getAuthHeaders(SyllabusCoveredNextScreen.this), jsonObject));
            }
        });
        recyclerView.setAdapter(adapter);
        View fab = findViewById(R.id.fab);
        // Users of type 2 get no fab, so from here they cannot add a topic or open the copy
        // screen.
        fab.setVisibility(Preferences.getUserTypeId(this) != 2 ? View.VISIBLE : View.GONE);
        // SyllabuDialog reports an action: 1 opens the empty add-topic form, and any other value
        // opens the copy screen for this class and subject.
        fab.setOnClickListener(v -> new SyllabuDialog(this, action -> {
            if (action == 1) {
                askTopic("Add topic", "", "", (topic, subTopic) -> saveTopic("0", topic, subTopic));
            } else {
                // The stored teacher id must parse as an int, otherwise Integer.parseInt throws
                // NumberFormatException at this point.
                startActivity(new Intent(this, CopyHomeworkActivity.class)
                        .putExtra(X + "TEACHER_ID", Integer.parseInt(Preferences.getTeacherId(this)))
                        .putExtra(X + "CLASS_ID", classId)
                        .putExtra(X + "SUBID", subjectId));
            }
        }).show(getSupportFragmentManager(), ""));
        // The loading dialog must exist before loadTopics shows it, so it is created ahead of the
        // first load.
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadTopics();
    }

    /**
     * Builds a fresh object on every call, so fields added by one request never leak into another.
     */
    private JsonObject body() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SubjectId", subjectId);
        return jsonObject;
    }

    /**
     * With no network only a toast appears and the current list stays as it is.
     */
    private void loadTopics() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        ApiClient.getInstance(this).getApiService().getClassSubjectSyllabusV2(AppUtils.getAuthHeaders(this), body()).enqueue(new Answer() {
            @Override
            void onSuccess(JsonObject body) {
                JsonArray array = body.getAsJsonArray("Syllabus");
                // Boolean fields of each row are read through BooleanTypeAdapter.
                Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                ArrayList<SyllabusTopicProgress> topics = new ArrayList<>();
                String lastTopic = null;
                // Rows must arrive grouped by main topic: main topics A, A, B, A give held flags
                // true, false, true, true, so a split group shows its heading twice. lastTopic
                // starts as null, so the first row is flagged unless its own main topic is also
                // null.
                for (int i = 0; i < array.size(); i++) {
                    SyllabusTopicProgress topic = gson.fromJson(array.get(i), SyllabusTopicProgress.class);
                    // The first row of each topic carries the topic's heading.
                    topic.setHeld(!TextUtils.equals(topic.getMainTopic(), lastTopic));
                    lastTopic = topic.getMainTopic();
                    topics.add(topic);
                }
                // Clearing before adding replaces the list as a whole on every reload.
                adapter.clearItems();
                adapter.addItems(topics);
                mTxtEmpty.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Receives the trimmed topic and sub-topic, both already checked to be non-blank by askTopic.
     */
    interface TopicListener {
        void onTopic(String topic, String subTopic);
    }

    /**
     * Builds a two-field form prefilled with the given values; the listener runs only when Save is
     * pressed with both fields filled in.
     */
    private void askTopic(String title, String topic, String subTopic, final TopicListener listener) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText edtTopic = new EditText(this);
        edtTopic.setHint("Topic");
        edtTopic.setText(topic);
        final EditText edtSubTopic = new EditText(this);
        edtSubTopic.setHint("Sub-topic");
        edtSubTopic.setText(subTopic);
        layout.addView(edtTopic);
        layout.addView(edtSubTopic);
        new AlertDialog.Builder(this).setTitle(title).setView(layout)
                .setPositiveButton("Save", (d, w) -> {
                    // If either field is blank, a toast appears and the listener does not run; the
                    // positive button still closes the dialog, so the user has to open it again.
                    if (TextUtils.isEmpty(edtTopic.getText().toString().trim()) || TextUtils.isEmpty(edtSubTopic.getText().toString().trim())) {
                        Toast.makeText(this, "Please enter the topic and sub-topic.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onTopic(edtTopic.getText().toString().trim(), edtSubTopic.getText().toString().trim());
                })
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * One AddEditSyllabus request serves both cases: SyllabusId "0" for a new row, an existing id
     * for an edit.
     */
    private void saveTopic(String syllabusId, String topic, String subTopic) {
        JsonObject jsonObject = body();
        jsonObject.addProperty("SyllabusId", syllabusId);
        jsonObject.addProperty("Topic", topic);
        jsonObject.addProperty("SubTopics", subTopic);
        send(ApiClient.getInstance(this).getApiService().addEditSyllabus(AppUtils.getAuthHeaders(this), jsonObject));
    }

    private void deleteTopic(SyllabusTopicProgress item) {
        JsonObject jsonObject = body();
        jsonObject.addProperty("SyllabusId", item.getSyllabusId());
        send(ApiClient.getInstance(this).getApiService().deleteSyllabus(AppUtils.getAuthHeaders(this), jsonObject));
    }

    /**
     * Sends a change and reloads the topics when the server answers Success.
     */
    private void send(Call<JsonObject> call) {
        // Without a network the change is not sent and the progress dialog never opens.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        call.enqueue(new Answer() {
            @Override
            void onSuccess(JsonObject body) {
                loadTopics();
            }
        });
    }

    /**
     * An inner class, so it can reach progressDialog and the activity; both the list load and
     * every change use it.
     */
    private abstract class Answer implements Callback<JsonObject> {

        abstract void onSuccess(JsonObject body);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // The dialog is dismissed first, so it closes whatever the outcome.
            progressDialog.dismiss(SyllabusCoveredNextScreen.this);
            if (response.isSuccessful() && response.body() != null) {
                // The status is compared ignoring case; any status other than Success shows the
                // server's Message instead.
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                    onSuccess(response.body());
                else
                    Toast.makeText(SyllabusCoveredNextScreen.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            } else {
                // An HTTP error or an empty body shows the transport's status message.
                Toast.makeText(SyllabusCoveredNextScreen.this, response.message(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Covers cases with no response at all, such as a timeout or no connection, with a
            // generic message.
            progressDialog.dismiss(SyllabusCoveredNextScreen.this);
            Toast.makeText(SyllabusCoveredNextScreen.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
