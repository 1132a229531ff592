/*
 * Lists the subjects of the stored class, and each row opens either that subject's video list or
 * its study links; the extra_activity_from extra decides which mode is used. In video mode, row 0
 * is a fixed "School Videos" entry, so list positions run one ahead of indexes in subjects, and
 * openRow undoes that offset. loadSubjects rebuilds the shown name list and the parallel subjects
 * list in the same order, so a row's position maps back to its SubjectItem.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belronor.Fragment.StandardVideoFragment;
import com.belronor.R;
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
 * The subjects of the user's class for Videos or Links. For Videos the first row is the school's
 * own videos; a subject opens its videos (StandardVideoFragment) or its study links.
 */
public class VideoSubjectActivity extends BaseActivity {

    /**
     * Runs parallel to the rows of listAdapter that follow any School Videos row; openRow reads
     * ids and names from here by index.
     */
    private final ArrayList<SubjectItem> subjects = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;
    private boolean videos;
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links mode applies only when the extra equals "Links" ignoring case; a missing extra or
        // any other value means Videos.
        videos = !"Links".equalsIgnoreCase(getIntent().getStringExtra("extra_activity_from"));
        classId = Preferences.getClassId(this);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(videos ? "Videos" : "Links");

        txtEmpty = findViewById(android.R.id.empty);
        ListView listView = findViewById(android.R.id.list);
        listAdapter = new ArrayAdapter<>(this, R.layout.simple_list_row, R.id.txtRow, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openRow(position));
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadSubjects();
    }

    private void openRow(int position) {
        // In video mode row 0 maps to index -1 and, for example, row 2 becomes subjects index 1;
        // in Links mode the row number is the index.
        int index = videos ? position - 1 : position;
        // Index -1 is the School Videos row, which sends subject id "0" with the name "School
        // Videos".
        String subjectId = index >= 0 ? subjects.get(index).getSubjectId() : "0";
        String name = index >= 0 ? subjects.get(index).getSubjectName() : "School Videos";
        Intent intent;
        if (videos) {
            intent = new Intent(this, FragmentHolderActivity.class);
            intent.putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, StandardVideoFragment.TAG);
            // This flag is true only for the School Videos row.
            intent.putExtra("radicalseedsteachers.intent.extra.IS_SCHOOL_VIDEO", index < 0);
        } else {
            intent = new Intent(this, StudyLinksActivity.class);
            intent.putExtra("extra_activity_from", "Links");
        }
        // Both targets receive the same subject, class and name extras, with subject id and class
        // id sent as Strings.
        intent.putExtra("radicalseedsteachers.intent.extra.SUBID", subjectId);
        intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId);
        intent.putExtra("radicalseedsteachers.intent.extra.name", name);
        startActivity(intent);
    }

    private void loadSubjects() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("ClassId", classId);
        ApiClient.getInstance(this).getApiService().getClassSubjects(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(VideoSubjectActivity.this);
                        // Rows are rebuilt on every response, so the header row is added again
                        // first to keep the one-row offset that openRow relies on.
                        subjects.clear();
                        listAdapter.clear();
                        if (videos)
                            listAdapter.add("School Videos");
                        // A non-success answer leaves only the header row in video mode, and
                        // nothing at all in Links mode.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray array = response.body().getAsJsonArray("Subjects");
                            for (int i = 0; i < array.size(); i++) {
                                SubjectItem subject = new Gson().fromJson(array.get(i), SubjectItem.class);
                                subjects.add(subject);
                                listAdapter.add(subject.getSubjectName());
                            }
                        } else if (response.body() != null) {
                            Toast.makeText(VideoSubjectActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VideoSubjectActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // In video mode the header row keeps the list non-empty, so the empty text
                        // shows only in Links mode when no subjects came back.
                        txtEmpty.setVisibility(listAdapter.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // After a failed call the list is left as it was.
                        loadingDialog.dismiss(VideoSubjectActivity.this);
                        Toast.makeText(VideoSubjectActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
