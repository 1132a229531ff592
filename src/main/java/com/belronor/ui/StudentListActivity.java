/*
 * Lets the user tick entries in one of five lists (students, classes, teachers, drivers or
 * boarders), chosen from the extra_activity_from extra and the stored user type, and keeps the
 * ticks as id strings in selectedIds. onCreate reads any previously selected ids from the
 * STUDENT_LIST extra and then starts one load method. That method posts a JSON body carrying the
 * DbCon preference through ApiClient and, on a "Success" status, rebuilds the adapter rows,
 * ticking each row whose id is already in selectedIds. Each non-empty list starts with a Select
 * All row with id -1, the teacher list adds -2 and -3 group headers, and the click listener keeps
 * these header rows and selectedIds in step with each tap. Leaving by back, up or Done writes
 * selectedIds to Preferences as a comma-terminated string, and Done also returns the list as a
 * result; for students only, a search field filters allStudents by name.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.widget.recycler.listener.OnItemClickListener;
import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.StudentAdapter;
import com.belronor.api.ApiClient;
import com.belronor.common.CheckableItem;
import com.belronor.model.ClassSection;
import com.belronor.model.DriverItem;
import com.belronor.model.Student;
import com.belronor.model.Teacher;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Relies on BaseActivity for hasToolbar and getToolbar. The selection lives only in this instance:
 * it arrives through the extras and leaves through the preference or the result written on exit.
 */
public class StudentListActivity extends BaseActivity {

    /**
     * Ids of ticked rows, held as strings so they compare directly with the STUDENT_LIST extra and
     * the adapter's getItemId values. Header rows put their negative ids here too: -1 for Select
     * All, -2 and -3 for the teacher group headers. Insertion order is kept, and it is the order
     * written on exit.
     */
    private ArrayList<String> selectedIds;
    private TextView emptyView;
    /**
     * Shown before a load starts and dismissed by that load's callbacks on their response and
     * failure paths, and again in onDestroy if still up.
     */
    private LoadingDialog loadingDialog;
    /**
     * Receives every list built by the load methods through setItems; the click listener reads and
     * changes its rows by position.
     */
    private StudentAdapter adapter;
    /**
     * Read from the TEACHER_CLASS_ID extra with Bundle.getInt, so it is 0 when the extra is
     * missing; only loadStudents sends it.
     */
    private int teacherClassId;
    /**
     * Raw date string from the SELECTED_DATE extra; it stays null when absent, and
     * TextUtils.isEmpty treats null like an empty string in loadStudents.
     */
    private String selectedDate;
    /**
     * Unfiltered student list including the Select All row, replaced wholesale by loadStudents;
     * the search listeners filter it by name. Only loadStudents fills it, and the search field is
     * made visible only on the paths that call loadStudents.
     */
    private ArrayList<Student> allStudents = new ArrayList<>();
    /**
     * Value of the extra_activity_from extra, compared case-insensitively in onCreate to pick
     * which list to load; it stays null when the extra is absent.
     */
    private String origin;
    /**
     * Sent as SubjectId by loadStudents; when the SUBID extra is absent it is null, and
     * JsonObject.addProperty then stores JSON null.
     */
    private String subjectId;

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.edt_studentlist_Search)
    EditText edtSearch;

    /**
     * The header bar, empty view, recycler and search field that onCreate looks up must all exist
     * in this layout, since none of those lookups is checked for null.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list;
    }


    /**
     * Joins selectedIds with a comma after every id, so ["12", "-1"] becomes "12,-1," and an empty
     * list becomes "", then stores that as the selected-student preference. No result intent is
     * set on this path, unlike the Done action.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StringBuilder commaSeparatedString = new StringBuilder();
        if (selectedIds.size() > 0) {
            for (String d : selectedIds) {
                commaSeparatedString.append(d).append(",");
            }
        }

        Preferences.setSelectedStudent(this,commaSeparatedString.toString());
        finish();

    }

    /**
     * Order matters here. Views are bound, selectedIds is created, the adapter and its click
     * listener are attached, the extras are read into the fields, and only then is a load started,
     * because each load callback reads selectedIds to restore ticks and the choice of load reads
     * origin. With no network nothing is loaded and only a toast appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of edtSearch, which is first touched a few statements later by
        // setEditTextIcon.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }

        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        // Framework empty-view id; loads show it for an empty result, and searches show or hide it
        // by hit count.
        emptyView = (TextView) findViewById(android.R.id.empty);
        View header = findViewById(R.id.headerbar);
        header.setVisibility(View.VISIBLE);
        // Created before the extras are read so the STUDENT_LIST ids can be appended to it, and
        // before any load whose callback reads it.
        selectedIds = new ArrayList<>();
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerPreviousWork);
        list.setHasFixedSize(true);
        adapter = new StudentAdapter(this);
        // d.isChecked() is the row's state before this tap: a checked row is being unticked and an
        // unchecked one is being ticked. Ids are parsed as ints, so every row id must be numeric
        // or parseInt throws; negative ids mark the header rows built by the load methods.
        adapter.setOnItemClickListener(new OnItemClickListener<CheckableItem>() {
            @Override
            public void onItemClick(View v, CheckableItem d) {
                final int id = Integer.parseInt(d.getItemId());
                if (d.isChecked()) {
                    // Unticking Select All swaps in a new empty list, dropping every id, and
                    // clears the tick on every row.
                    if (id == -1) {
                        selectedIds = new ArrayList<>();

                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            adapter.getItem(i).setChecked(false);
                            adapter.notifyDataSetChanged();

                        }
                    } else if (id == -2) {
                        // Unticking the -2 header clears and removes every row whose display name
                        // lacks "(NT)" and whose id is not -3, so rows marked "(NT)" and the -3
                        // header keep their state.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!adapter.getItem(i).getDisplayName().contains("(NT)") && !adapter.getItem(i).getItemId().equalsIgnoreCase("-3")) {
                                adapter.getItem(i).setChecked(false);
                                adapter.notifyDataSetChanged();
                                if (selectedIds.contains(adapter.getItem(i).getItemId())) {
                                    selectedIds.remove(adapter.getItem(i).getItemId());
                                }
                            }
                        }

                    } else if (id == -3) {
                        // Unticking the -3 header clears the "(NT)" rows, the -3 header itself,
                        // and any row whose id contains "-1", which is how the Select All row
                        // loses its tick here.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getDisplayName().contains("(NT)") || adapter.getItem(i).getItemId().contains("-3") || adapter.getItem(i).getItemId().contains("-1")) {
                                adapter.getItem(i).setChecked(false);
                                adapter.notifyDataSetChanged();
                                if (selectedIds.contains(adapter.getItem(i).getItemId())) {
                                    selectedIds.remove(adapter.getItem(i).getItemId());
                                }
                            }
                        }

                    } else {
                        // Unticking an ordinary row. Each pass of the loop first clears the
                        // matching group header: position 2 if the row is "(NT)" and that position
                        // holds -3, otherwise position 1 if it holds -2. Only then does it compare
                        // ids. The size guards keep getItem in range for short lists. Example:
                        // with selectedIds ["5","9"], tapping row 9 matches at i = 1 and leaves
                        // ["5"].
                        if (selectedIds.size() > 0) {
                            for (int i = 0; i < selectedIds.size(); i++) {

                                if (d.getDisplayName().contains("(NT)")) {
                                    if (adapter.getItemCount() > 2 && adapter.getItem(2).getItemId().equalsIgnoreCase("-3")) {
                                        adapter.getItem(2).setChecked(false);
                                    }
                                } else {
                                    if (adapter.getItemCount() > 1 && adapter.getItem(1).getItemId().equalsIgnoreCase("-2")) {
                                        adapter.getItem(1).setChecked(false);
                                    }
                                }

                                // The parsed int is turned back into a String for the comparison,
                                // so an entry matches only in plain decimal form: "42" matches,
                                // "042" would not.
                                if (String.valueOf(id).equalsIgnoreCase(String.valueOf(selectedIds.get(i)))) {
                                    d.setChecked(false);
                                    // remove(i) shifts the later entries left; the break right
                                    // after stops the loop from reading the shifted indexes.
                                    selectedIds.remove(i);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }

                } else {


                    // Ticking Select All adds every row's id, including the -1 header and any
                    // -2/-3 headers, skipping ids already in selectedIds.
                    if (id == -1) {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!selectedIds.contains(String.valueOf(adapter.getItem(i).getItemId()))) {
                                selectedIds.add(String.valueOf(adapter.getItem(i).getItemId()));
                            }
                            adapter.getItem(i).setChecked(true);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (id == -2) {
                        // Ticking the -2 header adds and ticks every row that is not "(NT)", not
                        // -3 and not -1, which includes the -2 header itself.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!adapter.getItem(i).getDisplayName().contains("(NT)") &&
                                    !adapter.getItem(i).getItemId().equalsIgnoreCase("-3") &&
                                    !adapter.getItem(i).getItemId().equalsIgnoreCase("-1")) {
                                selectedIds.add(String.valueOf(adapter.getItem(i).getItemId()));
                                adapter.getItem(i).setChecked(true);
                                adapter.notifyDataSetChanged();

                            }
                        }

                        // Positions 1 and 2 are where loadTeachers puts the -2 and -3 headers;
                        // when both are ticked, the Select All row at position 0 is ticked as
                        // well. This needs at least three rows, which the teacher list has
                        // whenever it shows any teacher.
                        if (adapter.getItem(1).isChecked() && adapter.getItem(2).isChecked()) {
                            adapter.getItem(0).setChecked(true);
                        }


                    } else if (id == -3) {
                        // Ticking the -3 header adds and ticks the "(NT)" rows and the -3 header.
                        // The check on positions 1 and 2 runs on every pass, so Select All is
                        // ticked as soon as both headers are.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getDisplayName().contains("(NT)") || adapter.getItem(i).getItemId().contains("-3")) {
                                selectedIds.add(String.valueOf(adapter.getItem(i).getItemId()));
                                adapter.getItem(i).setChecked(true);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getItem(1).isChecked() && adapter.getItem(2).isChecked()) {
                                adapter.getItem(0).setChecked(true);
                            }

                        }

                    } else {
                        // An ordinary row is added under its decimal id string and ticked.
                        selectedIds.add(String.valueOf(id));
                        d.setChecked(true);
                        adapter.notifyDataSetChanged();
                    }
                }


            }
        });
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        // Extras are optional; with no bundle every field keeps its default and origin stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teacherClassId = bundle.getInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID");
            selectedDate = bundle.getString("radicalseedsteachers.intent.extra.SELECTED_DATE");
            if (bundle.containsKey("radicalseedsteachers.intent.extra.STUDENT_LIST")) {
                // The extra uses the comma-joined form written on exit. String.split drops
                // trailing empty strings, so "3,7," gives ["3", "7"]; an empty string gives one
                // empty entry, which matches no row.
                selectedIds.addAll(new ArrayList<>(Arrays.asList(bundle.getString("radicalseedsteachers.intent.extra.STUDENT_LIST").split(","))));
            }
            if (bundle.containsKey("extra_activity_from")) {
                origin = getIntent().getExtras().getString("extra_activity_from");
            }
            if (bundle.containsKey("radicalseedsteachers.intent.extra.SUBID")) {
                subjectId = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.SUBID");
            }
        }
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Default title; the branches below replace it for the non-student lists.
        getSupportActionBar().setTitle(AppUtils.capitalize("Students"));
        // Without a network no request is sent, the dialog is never shown and the list stays
        // empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            // User type 1 may open any of the five lists, chosen by origin. Every other user type
            // gets the class list only when origin is "Class Coordinator", and the student list
            // otherwise. Both branches dereference origin, so callers pass extra_activity_from.
            if (Preferences.getUserTypeId(StudentListActivity.this) == 1) {
                if (Preferences.getUserTypeId(StudentListActivity.this) == 1) {
                    if (origin.equalsIgnoreCase("class")) {
                        loadClassList();
                        getSupportActionBar().setTitle("Class");
                    } else if (origin.equalsIgnoreCase("teacher")) {
                        loadTeachers();
                        getSupportActionBar().setTitle("Teachers");
                    } else if (origin.equalsIgnoreCase("driver")) {
                        loadDrivers();
                        getSupportActionBar().setTitle("Drivers");
                    } else if (origin.equalsIgnoreCase("boarder")) {
                        loadBoarders();
                        getSupportActionBar().setTitle("Boarder");
                    } else {
                        // The search field is shown only on the student path, the only one that
                        // fills allStudents.
                        edtSearch.setVisibility(View.VISIBLE);
                        loadStudents();
                    }
                }

            } else {
                if (origin.equalsIgnoreCase("Class Coordinator")) {
                    getSupportActionBar().setTitle("Class");
                    loadClassList();
                } else {
                    edtSearch.setVisibility(View.VISIBLE);
                    loadStudents();
                }
            }
        } else Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
                .show();

        // The IME search action runs the same name filter as the text watcher below and returns
        // true to consume the action; other actions return false and get default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Student> sampleStudents = new ArrayList<>();
                    if (allStudents != null && allStudents.size() > 0) {
                        for (int i = 0; i < allStudents.size(); i++) {
                            // Case-insensitive substring match on getName. The Select All row is
                            // part of allStudents, so any query contained in "select all", such as
                            // "all", keeps that row in the results.
                            if (allStudents.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                sampleStudents.add(allStudents.get(i));
                            }
                        }

                        adapter.setFiltering(true);
                        // With no hits, the adapter keeps whatever rows it showed before and only
                        // the empty view becomes visible.
                        if (sampleStudents.size() > 0) {
                            adapter.setItems(sampleStudents);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters from the full allStudents, not from the previous
                // result, so deleting characters widens the match again; an empty field puts the
                // whole list back.
                if (s.length() > 0) {
                    // The filtered list holds the same Student objects as allStudents, so a tick
                    // made while filtered is still set when the full list returns.
                    ArrayList<Student> sampleStudents = new ArrayList<>();
                    if (allStudents != null && allStudents.size() > 0) {
                        for (int i = 0; i < allStudents.size(); i++) {
                            if (allStudents.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                sampleStudents.add(allStudents.get(i));
                            }
                        }

                        adapter.setFiltering(true);
                        if (sampleStudents.size() > 0) {
                            adapter.setItems(sampleStudents);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    adapter.setFiltering(true);
                    adapter.setItems(allStudents);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the Done action, handled in case 1 of onOptionsItemSelected.
        menu.add(0, 1, 1, R.string.action_done)
                .setIcon(R.drawable.ic_done)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS |
                        MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    /**
     * Dismisses the dialog if a load is still pending when the activity goes away, since a dialog
     * left showing after its activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same trailing-comma join as onBackPressed, for example "12,-1,".
        StringBuilder commaSeparatedString = new StringBuilder();
        if (selectedIds.size() > 0) {
            for (String d : selectedIds) {
                commaSeparatedString.append(d).append(",");
            }
        }
        switch (item.getItemId()) {
            // Up navigation stores the preference and closes without a result, like back.
            case android.R.id.home:
                Preferences.setSelectedStudent(this,commaSeparatedString.toString());
                finish();
                return true;
            // Done stores the preference and also returns selectedIds. An ArrayList<String> goes
            // through the Serializable overload of putExtra, so the receiver gets a list under the
            // same key that onCreate reads as a comma-joined String.
            case 1:
                Preferences.setSelectedStudent(this,commaSeparatedString.toString());
                Intent resultIntent = new Intent();
                resultIntent.putExtra("radicalseedsteachers.intent.extra.STUDENT_LIST", selectedIds);

                setResult(RESULT_OK, resultIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returning true keeps the menu displayed each time it is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Posts DbCon and Id to getAllClasses. On a "Success" status it rebuilds the adapter from the
     * Classes array, with a Select All row first. Every response and failure path dismisses the
     * dialog; a non-success status shows the server's Message, and HTTP errors or an empty body
     * show response.message().
     */
    protected void loadClassList() {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", Preferences.getDbConnection(this));
            // Only a user of type 3 with isCod set sends their own id; everyone else sends -1.
            if (Preferences.getUserTypeId(StudentListActivity.this) == 3 && Preferences.isCod(this)) {
                object.addProperty("Id", Preferences.getId(this));
            } else {
                object.addProperty("Id", -1);
            }
            Callback<JsonObject> callback = new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                JsonArray classes = response.body().getAsJsonArray("Classes");
                                ArrayList<ClassSection> items = new ArrayList<>();
                                final int total = classes.size();
                                if (total > 0) {
                                    Gson gson;
                                    // custom adapter for boolean fields
                                    GsonBuilder builder = new GsonBuilder();
                                    // Lenient parsing plus a type adapter registered for primitive
                                    // boolean, so the boolean fields of the parsed models are read
                                    // through BooleanTypeAdapter; the same builder setup recurs in
                                    // every load below.
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    gson = builder.create();
                                    boolean mSelectAllChecked = false;
                                    // Restores the Select All tick from a "-1" entry, which is
                                    // present when that header was ticked before the selection was
                                    // saved.
                                    for (int sec = 0; sec < selectedIds.size(); sec++) {
                                        if (String.valueOf(-1).equalsIgnoreCase(selectedIds.get(sec))) {
                                            mSelectAllChecked = true;
                                            break;
                                        }
                                    }
                                    ClassSection select_all = new ClassSection();
                                    select_all.setName("Select All");
                                    select_all.setClassId(-1);
                                    select_all.setChecked(mSelectAllChecked);
                                    items.add(select_all);
                                    // Each parsed class is ticked when its class id, as a string,
                                    // appears in selectedIds; for example class id 7 is ticked by
                                    // an entry "7".
                                    for (int i = 0; i < total; i++) {
                                        ClassSection data = gson.fromJson(classes.get(i).getAsJsonObject(), ClassSection.class);
                                        boolean checked = false;
                                        for (int g = 0; g < selectedIds.size(); g++) {
                                            if (String.valueOf(data.getClassId()).equalsIgnoreCase(selectedIds.get(g))) {
                                                checked = true;
                                                break;
                                            }
                                        }
                                        data.setChecked(checked);
                                        items.add(data);
                                    }
                                    emptyView.setVisibility(View.GONE);
                                    adapter.setItems(items);
                                    adapter.notifyDataSetChanged();
                                } else emptyView.setVisibility(View.VISIBLE);
                                if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                            } else {
                                if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                                Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                            Toast.makeText(StudentListActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                        Toast.makeText(StudentListActivity.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                    Toast.makeText(StudentListActivity.this, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                }
            };

            // enqueue runs the call asynchronously, and Retrofit on Android delivers the callback
            // on the main thread, which lets the callbacks touch views directly.
            ApiClient.getInstance(this).getService().getAllClasses(AppUtils.getAuthHeaders(this), object)
                    .enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request and list-building pattern as the student load, but against getBoarderStudents
     * with only DbCon. The rows go straight to the adapter instead of into allStudents, so the
     * search filter does not see them.
     */
    protected void loadBoarders() {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", Preferences.getDbConnection(this));

            ApiClient.getInstance(this).getService().getBoarderStudents(AppUtils.getAuthHeaders(this), object)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                String status = response.body().get("Status").getAsString();
                                if (status.equalsIgnoreCase("Success")) {
                                    // A JSON null Students value skips list building entirely;
                                    // only the dialog dismissal at the end runs.
                                    if (!response.body().get("Students").isJsonNull()) {
                                        JsonArray students = response.body().getAsJsonArray("Students");
                                        Gson gson;
                                        // custom adapter for boolean fields
                                        GsonBuilder builder = new GsonBuilder();
                                        builder.setLenient();
                                        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        gson = builder.create();

                                        final int total = students.size();
                                        final ArrayList<Student> items = new ArrayList<>();
                                        if (total > 0) {

                                            boolean mSelectAllChecked = false;
                                            for (int all=0; all<selectedIds.size(); all++) {
                                                if (String.valueOf(-1).equalsIgnoreCase(selectedIds.get(all))) {
                                                    mSelectAllChecked = true;
                                                    break;
                                                }
                                            }

                                            Student select_all = new Student();
                                            select_all.setName("Select All");
                                            select_all.setDisplayName("Select All");
                                            select_all.setStudentId(-1);
                                            select_all.setChecked(mSelectAllChecked);
                                            items.add(select_all);

                                            for (int i = 0; i < total; i++) {
                                                Student student = gson.fromJson(students.get(i).getAsJsonObject(),
                                                        Student.class);
                                                boolean checked = false;
                                                for (int all=0; all<selectedIds.size(); all++) {
                                                    if (String.valueOf(student.getStudentId()).equalsIgnoreCase(selectedIds.get(all))) {
                                                        checked = true;
                                                        break;
                                                    }
                                                }
                                                student.setChecked(checked);

                                                items.add(student);
                                            }
                                            adapter.setItems(items);
                                            adapter.notifyDataSetChanged();
                                        } else emptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StudentListActivity.this, response.message(),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Sits after all branches, so every outcome of onResponse closes the
                            // dialog.
                            if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(StudentListActivity.this, getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts DbCon to getAllDrivers and builds DriverItem rows under a Select All row, ticking
     * drivers whose id string is in selectedIds. Unlike the other loads this method has no
     * try/catch, so an exception while building the request propagates to onCreate.
     */
    protected void loadDrivers() {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", Preferences.getDbConnection(this));

        ApiClient.getInstance(this).getService().getAllDrivers(AppUtils.getAuthHeaders(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                String status = response.body().get("Status").getAsString();
                                if (status.equalsIgnoreCase("Success")) {
                                    JsonArray drivers = response.body().getAsJsonArray("Drivers");
                                    final int total = drivers.size();
                                    ArrayList<DriverItem> items = new ArrayList<>();
                                    if (total > 0) {
                                        boolean mSelectAllChecked = false;
                                        for (int sec = 0; sec < selectedIds.size(); sec++) {
                                            if (String.valueOf(-1).equalsIgnoreCase(selectedIds.get(sec))) {
                                                mSelectAllChecked = true;
                                                break;
                                            }
                                        }
                                        DriverItem select_all = new DriverItem();
                                        select_all.setDriverName("Select All");
                                        select_all.setDriverId(-1);
                                        select_all.setChecked(mSelectAllChecked);
                                        items.add(select_all);
                                        Gson gson;
                                        // custom adapter for boolean fields
                                        GsonBuilder builder = new GsonBuilder();
                                        builder.setLenient();
                                        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        gson = builder.create();
                                        for (int i = 0; i < total; i++) {
                                            DriverItem data = gson.fromJson(drivers.get(i).getAsJsonObject(), DriverItem.class);
                                            boolean checked = false;
                                            for (int g = 0; g < selectedIds.size(); g++) {
                                                if (String.valueOf(data.getDriverId()).equalsIgnoreCase(selectedIds.get(g))) {
                                                    checked = true;
                                                    break;
                                                }
                                            }
                                            data.setChecked(checked);
                                            items.add(data);
                                        }
                                        emptyView.setVisibility(View.GONE);
                                        adapter.setItems(items);
                                        adapter.notifyDataSetChanged();
                                    } else emptyView.setVisibility(View.VISIBLE);
                                    if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                                } else {
                                    if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                                    Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                                Toast.makeText(StudentListActivity.this, response.message(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                            Toast.makeText(StudentListActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                        Toast.makeText(StudentListActivity.this, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts DbCon, the reformatted date, TeacherClassId and SubjectId to
     * getClassSubjectwiseStudents. On success it replaces allStudents with a Select All row
     * followed by the parsed students, then hands that list to the adapter.
     */
    protected void loadStudents() {
        try {
            // selectedDate arrives as the notice screens write it, for example "Mar 05 2024 10:30AM",
            // and is sent as "03/05/2024"; an empty date is sent empty.
            String date = TextUtils.isEmpty(selectedDate) ? "" : DateUtils.formatDate("MM/dd/yyyy",
                    DateUtils.parseDate("MMM dd yyyy hh:mma", selectedDate));
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", Preferences.getDbConnection(this));
            object.addProperty("AttendanceDateTime", date);
            object.addProperty("TeacherClassId", teacherClassId);
            object.addProperty("SubjectId", subjectId);
            ApiClient.getInstance(this).getService().getClassSubjectwiseStudents(AppUtils.getAuthHeaders(this), object)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                String status = response.body().get("Status").getAsString();
                                if (status.equalsIgnoreCase("Success")) {
                                    // A JSON null Students value leaves allStudents as it was and
                                    // puts nothing new on screen.
                                    if (!response.body().get("Students").isJsonNull()) {
                                        JsonArray students = response.body().getAsJsonArray("Students");
                                        Gson gson;
                                        // custom adapter for boolean fields
                                        GsonBuilder builder = new GsonBuilder();
                                        builder.setLenient();
                                        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        gson = builder.create();

                                        final int total = students.size();
                                        // A fresh list replaces the old one so the search filters
                                        // only the latest result. It is assigned even when the
                                        // array is empty, so an empty reply also clears the search
                                        // source.
                                        allStudents = new ArrayList<>();
                                        if (total > 0) {

                                            boolean mSelectAllChecked = false;
                                            for (int all = 0; all < selectedIds.size(); all++) {
                                                if (String.valueOf(-1).equalsIgnoreCase(selectedIds.get(all))) {
                                                    mSelectAllChecked = true;
                                                    break;
                                                }
                                            }


                                            Student select_all = new Student();
                                            select_all.setName("Select All");
                                            select_all.setDisplayName("Select All");
                                            select_all.setStudentId(-1);
                                            select_all.setChecked(mSelectAllChecked);
                                            allStudents.add(select_all);

                                            // every student starts unticked
                                            boolean checked = false;
                                            for (int i = 0; i < total; i++) {
                                                Student student = gson.fromJson(students.get(i).getAsJsonObject(),
                                                        Student.class);
                                                for (int all = 0; all < selectedIds.size(); all++) {
                                                    if (String.valueOf(student.getStudentId()).equalsIgnoreCase(selectedIds.get(all))) {
                                                        checked = true;
                                                        break;
                                                    }
                                                }
                                                student.setChecked(checked);
                                                allStudents.add(student);
                                                // The reset keeps one student's match from
                                                // leaking to the next. Students are ticked only
                                                // by an id match.
                                                checked = false;
                                            }
                                            adapter.setItems(allStudents);
                                            adapter.notifyDataSetChanged();
                                        } else emptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StudentListActivity.this, response.message(),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Runs after every branch, so each response closes the dialog.
                            if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(StudentListActivity.this, getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts DbCon to getAllTeachers and, on success, builds three header rows (-1 Select All, -2
     * all teachers and -3 non-teaching) ahead of the parsed teachers. The click listener's
     * getItem(1) and getItem(2) checks rely on these fixed positions 0, 1 and 2.
     */
    protected void loadTeachers() {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", Preferences.getDbConnection(this));

            ApiClient.getInstance(this).getService().getAllTeachers(AppUtils.getAuthHeaders(this), object)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                String status = response.body().get("Status").getAsString();
                                if (status.equalsIgnoreCase("Success")) {
                                    if (!response.body().get("Teachers").isJsonNull()) {
                                        JsonArray students = response.body().getAsJsonArray("Teachers");
                                        Gson gson;
                                        // custom adapter for boolean fields
                                        GsonBuilder builder = new GsonBuilder();
                                        builder.setLenient();
                                        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        gson = builder.create();

                                        final int total = students.size();
                                        ArrayList<Teacher> items = new ArrayList<>();
                                        if (total > 0) {

                                            boolean mSelected = false;
                                            boolean mSelectAllChecked = false;
                                            boolean mAllTeachers = false;
                                            // No break here: the loop scans every entry because
                                            // each of the three header flags can be set. mSelected
                                            // follows -1, mAllTeachers follows -2 and
                                            // mSelectAllChecked follows -3.
                                            for (int all=0; all<selectedIds.size(); all++) {
                                                if (String.valueOf(-1).equalsIgnoreCase(selectedIds.get(all))) {
                                                    mSelected = true;
                                                } else if (String.valueOf(-2).equalsIgnoreCase(selectedIds.get(all))) {
                                                    mAllTeachers = true;
                                                } else if (String.valueOf(-3).equalsIgnoreCase(selectedIds.get(all))) {
                                                    mSelectAllChecked = true;
                                                }
                                            }

                                            Teacher select_all = new Teacher();
                                            select_all.setName("Select All");
                                            select_all.setTeacherId("-1");
                                            select_all.setChecked(mSelected);
                                            items.add(select_all);

                                            Teacher select_all_teachers = new Teacher();
                                            select_all_teachers.setName("Select All Teachers");
                                            select_all_teachers.setTeacherId("-2");
                                            select_all_teachers.setChecked(mAllTeachers);
                                            items.add(select_all_teachers);

                                            Teacher select_all_non_teaching = new Teacher();
                                            select_all_non_teaching.setName("Select All Non Teaching");
                                            select_all_non_teaching.setTeacherId("-3");
                                            select_all_non_teaching.setChecked(mSelectAllChecked);
                                            items.add(select_all_non_teaching);

                                            // Each parsed teacher is ticked when
                                            // String.valueOf(getId()) matches an entry in
                                            // selectedIds.
                                            for (int i = 0; i < total; i++) {
                                                Teacher student = gson.fromJson(students.get(i).getAsJsonObject(),
                                                        Teacher.class);
                                                boolean checked = false;
                                                for (int all=0; all<selectedIds.size(); all++) {
                                                    if (String.valueOf(student.getId()).equalsIgnoreCase(selectedIds.get(all))) {
                                                        checked = true;
                                                        break;
                                                    }
                                                }
                                                student.setChecked(checked);
                                                items.add(student);
                                            }
                                            adapter.setItems(items);
                                            adapter.notifyDataSetChanged();
                                        } else emptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StudentListActivity.this, response.message(),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Dismissed after every response branch, success or not.
                            if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(StudentListActivity.this, getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) loadingDialog.safeDismiss(StudentListActivity.this);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
