/*
 * Shows the other class sections a teacher teaches for the same subject, lets the user pick some,
 * and asks the server to copy the source class's syllabus to them. onCreate reads the teacher,
 * class and subject ids from the intent, sets up the toolbar and loading dialog, then builds the
 * list, which fetches sections right away. Both adapter callbacks keep selectedSections in step
 * with each row's state, and copySyllabus reads that list when Save is pressed. On success a
 * snackbar confirms the copy and the screen closes once it is dismissed.
 */
package com.belronor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.SectionsAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.ClassSection;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CopyHomeworkActivity extends BaseActivity {
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private LoadingDialog progressDialog;
    private SectionsAdapter adapter;
    /**
     * All three ids start at -1 and keep that value only when the intent carries no extras at all;
     * they are sent to the server unchanged.
     */
    private int teacherId = -1;
    private int classId = -1;
    private int subjectId = -1;
    /**
     * Shared by both adapter callbacks and copySyllabus; contains and remove match entries by
     * ClassSection equality.
     */
    private ArrayList<ClassSection> selectedSections = new ArrayList<>();

    /**
     * Must run after progressDialog is created, because it ends by calling loadSections, which
     * shows the dialog.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new SectionsAdapter(new SectionsAdapter.SectionListener() {
            @Override
            public void onItemClick(View v, ClassSection section, int pos) {
                // Tapping a row toggles its selection
                if (section.isSelected()) {
                    // Only removes the section when the list actually holds it, so toggling an
                    // unselected-but-flagged row cannot fail.
                    if (selectedSections.contains(section))
                        selectedSections.remove(section);
                    section.setChecked(false);
                } else {
                    selectedSections.add(section);
                    section.setChecked(true);
                }
                // A full refresh is used so the tapped row's checkbox is redrawn with its new
                // checked state.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckChanged(View view, ClassSection section) {
                // Mirrors the section's current isSelected value into the shared list after a
                // checkbox change.
                if (section.isSelected())
                    selectedSections.add(section);
                else
                    selectedSections.remove(section);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // The adapter is attached before the request starts, so the response always has a list to
        // fill.
        loadSections();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_copy_subject_syllabus;
    }

    public void loadSections() {
        // With no network the method returns before the dialog is shown, so nothing needs
        // dismissing and the list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        // Request body: the stored DbCon value plus the source teacher, class and subject ids from
        // the intent.
        JsonObject data = new JsonObject();
        data.addProperty("DbCon", Preferences.getDbConnection(this));
        data.addProperty("TeacherId", teacherId);
        data.addProperty("ClassId", classId);
        data.addProperty("SubjectId", subjectId);

        // The call runs asynchronously; Retrofit on Android delivers onResponse and onFailure on
        // the main thread, so views are touched directly.
        ApiClient.getInstance(this).getApiService().otherClassSectionSubjectOfTeacher(AppUtils.getAuthHeaders(this), data).enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively, so "success" or "SUCCESS" also count
                    // as success.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<ClassSection> sections = new ArrayList<>();
                        JsonArray data = response.body().get("ClassSectionSubjects").getAsJsonArray();
                        // An empty ClassSectionSubjects array shows the empty text and hides the
                        // Save and Cancel buttons, since there is nothing to copy to.
                        if (data.size() > 0) {

                            // Lenient parsing with BooleanTypeAdapter registered for primitive
                            // boolean fields, so section flags are read through that adapter
                            // rather than Gson's default.
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            for (int i = 0; i < data.size(); i++) {
                                ClassSection section = gson.fromJson(data.get(i).getAsJsonObject(), ClassSection.class);
                                sections.add(section);
                            }

                            mTxtEmpty.setVisibility(View.GONE);
                            layoutButtons.setVisibility(View.VISIBLE);
                            adapter.addSections(sections);
                            adapter.notifyDataSetChanged();
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                            layoutButtons.setVisibility(View.GONE);
                        }

                        if (progressDialog != null)
                            progressDialog.dismiss(CopyHomeworkActivity.this);
                    } else {
                        Toast.makeText(CopyHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(CopyHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                // Runs on every response path, so the dialog is also closed after the
                // server-message and HTTP-error toasts.
                if (progressDialog != null)
                    progressDialog.dismiss(CopyHomeworkActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(CopyHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(CopyHomeworkActivity.this);
            }
        });
    }

    /**
     * Sends the source class and subject plus one object per selected section, each carrying only
     * that section's class id; for example, selections with class ids 5 and 7 give CopyToClassIds
     * [{"ClassId":5},{"ClassId":7}].
     */
    public void copySyllabus() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject data = new JsonObject();
        data.addProperty("DbCon", Preferences.getDbConnection(this));
        data.addProperty("ClassId", classId);
        data.addProperty("SubjectId", subjectId);

        JsonArray copyToClasses = new JsonArray();
        // An empty selection still produces an empty CopyToClassIds array, though onClick stops
        // Save before reaching here in that case.
        if (selectedSections.size() > 0) {
            for (int i = 0; i < selectedSections.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("ClassId", selectedSections.get(i).getClassId());
                copyToClasses.add(item);
            }
        }
        data.add("CopyToClassIds", copyToClasses);

        ApiClient.getInstance(this).getApiService().copySyllabusToSelectedClassSections(AppUtils.getAuthHeaders(this), data).enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP reply with no body shows nothing and only closes the
                    // dialog below.
                    if (response.body() != null) {
                        // When Status is anything other than Success, the server's Message is
                        // shown and the screen stays open.
                        if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(CopyHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Anchored to the list, so the snackbar appears inside this screen's
                            // layout.
                            Snackbar snackbar = Snackbar.make(mRecyclerView, "Syllabus copied successfully.", Snackbar.LENGTH_SHORT);
                            // Close the screen once the confirmation is dismissed
                            snackbar.addCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    super.onDismissed(transientBottomBar, event);
                                    // finish runs for any dismissal event (timeout, swipe or
                                    // replacement), so the screen always closes after the
                                    // confirmation goes away.
                                    finish();
                                }
                            });
                            snackbar.show();
                        }

                        if (progressDialog != null)
                            progressDialog.dismiss(CopyHomeworkActivity.this);
                    }
                } else
                    Toast.makeText(CopyHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(CopyHomeworkActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(CopyHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(CopyHomeworkActivity.this);
            }
        });
    }

    /**
     * Save and Cancel share this handler; the view id selects the action.
     */
    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // Save is refused with a toast until at least one section is selected, so
                // copySyllabus never runs on an empty list.
                if (selectedSections.size() == 0) {
                    Toast.makeText(this, "Please select atleast one section.", Toast.LENGTH_SHORT).show();
                    return;
                }
                copySyllabus();
                break;

            case R.id.btnCancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the toolbar, header and list fields below are used.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }
        getSupportActionBar().setTitle(AppUtils.capitalize("Related sections"));
        mLayout.setVisibility(View.VISIBLE);

        // Created before setupRecyclerView because loadSections shows it immediately.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Source teacher, class and subject whose syllabus is copied
        if (getIntent().getExtras() != null) {
            // When extras exist but a key is missing, getInt returns 0 rather than keeping the -1
            // default.
            teacherId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.TEACHER_ID");
            classId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.CLASS_ID");
            subjectId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.SUBID");
        }

        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true only lets the toolbar show its options area.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow closes the screen the same way Cancel does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
}
