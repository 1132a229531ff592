/*
 * Lists book issue records fetched from the server, in one of two modes picked by the
 * "extra_activity_from" intent extra. In "Student Library Card" mode it shows a class spinner and
 * an admission-number search box, loads the class list, fetches records for the chosen class or
 * typed number, and offers a return action per row that refetches after a successful return. In
 * any other mode it hides those controls and loads the history for the record id passed in the
 * intent. onCreate reads the extras before calling setupRecycler, which branches on the mode. The
 * three request methods share the loading dialog, the list adapter and the no-record layout, and
 * each posts a JSON body carrying the stored database connection string.
 */
package com.belronor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.BookHistoryAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.ReturnBookDialog;
import com.belronor.model.BookIssue;
import com.belronor.model.ClassSection;
import com.belronor.model.StudentBookIssue;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookHistoryActivity extends BaseActivity {

    @BindView(R.id.recyclerBookHistory)
    RecyclerView mRecyclerBookHistory;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.layoutClassNameAdmsnCode)
    LinearLayout layoutClassNameAdmsnCode;
    @BindView(R.id.edtSearch)
    EditText mEdtSearch;
    @BindView(R.id.spnClassName)
    Spinner mSpnClassName;

    /**
     * Shared by all three requests: shown before each call and dismissed on each response or
     * failure path.
     */
    private LoadingDialog progressDialog;
    BookHistoryAdapter adapter;

    /**
     * recordId stays -1 unless the intent supplies an id; classId -1 means no class is chosen,
     * matching the id of the spinner's "Please select" entry.
     */
    private int recordId = -1, classId = -1;

    /**
     * Empty by default, so without the extra both mode checks in setupRecycler take the history
     * branch.
     */
    private String activityFrom = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_book_history;
    }

    /**
     * Builds the adapter for the current mode, attaches it, then starts that mode's first request;
     * it needs activityFrom set already.
     */
    private void setupRecycler() {

        mRecyclerBookHistory.setHasFixedSize(true);

        // Compared case-insensitively, so any capitalisation of "Student Library Card" selects
        // library-card mode.
        if (activityFrom.equalsIgnoreCase("Student Library Card"))
            adapter = new BookHistoryAdapter(true, new BookHistoryAdapter.BookClickListener() {
                @Override
                public void onItemClick(View view, StudentBookIssue model) {
                    switch (view.getId()) {
                        case R.id.txtReturn:

                            // The return dialog takes a BookIssue, so the fields it needs are
                            // copied over from the clicked row.
                            BookIssue bookIssue = new BookIssue();
                            bookIssue.setBookCode(model.getBookCode());
                            bookIssue.setBookMasterId(model.getBookMasterId());
                            bookIssue.setStudentName(model.getStudentName());
                            bookIssue.setName(model.getBookName());
                            FragmentManager fragmentManager = BookHistoryActivity.this.getSupportFragmentManager();
                            ReturnBookDialog reviewReturnBookDialog = new ReturnBookDialog(BookHistoryActivity.this, bookIssue,
                                    new ReturnBookDialog.ReturnBookListener() {
                                        @Override
                                        public void onReturnResult(int result) {
                                            // Only a RESULT_OK outcome refetches, with the current
                                            // class and search text, so the returned book's new
                                            // state is shown.
                                            if (result == RESULT_OK)
                                                searchBookHistory();
                                        }
                                    });
                            reviewReturnBookDialog.show(fragmentManager, "");
                            break;
                    }
                }
            });
        else
            adapter = new BookHistoryAdapter(new BookHistoryAdapter.BookClickListener() {
                @Override
                public void onItemClick(View view, StudentBookIssue model) {

                }
            });

        // use a linear layout manager
        LinearLayoutManager lManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // set layout manager
        mRecyclerBookHistory.setLayoutManager(lManager);
        // set item adapter
        mRecyclerBookHistory.setAdapter(adapter);

        // Library-card mode loads classes and then waits for a spinner pick or a search; history
        // mode fetches the record's history at once.
        if (activityFrom.equalsIgnoreCase("Student Library Card")) {
            loadClasses();
            layoutClassNameAdmsnCode.setVisibility(View.VISIBLE);
        } else {
            loadBookHistory();
            layoutClassNameAdmsnCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; every use of those views below depends on it running first.
        ButterKnife.bind(this);

        // Set up the toolbar
        if (useToolbar()) {
            setSupportActionBar(getActionBarToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Book History");
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        // Extras are read before setupRecycler runs, because that method picks the adapter and
        // first request from activityFrom.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.ID")) {
                recordId = (getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.ID"));
            }
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }

            // The title becomes activityFrom whenever any extras exist, so it is blank if the
            // extras lack that key.
            getSupportActionBar().setTitle(activityFrom);
        }

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The placeholder entry has classId -1, so picking it clears the list rather than
                // fetching.
                ClassSection section = (ClassSection) adapterView.getSelectedItem();
                classId = section.getClassId();
                // Clearing the text makes the class the only filter: the request then sends an
                // empty Admno with the chosen ClassId.
                mEdtSearch.setText("");
                if (classId != -1)
                    searchBookHistory();
                else {
                    // Both the adapter data and the recycler's child views are cleared so no old
                    // rows remain on screen.
                    adapter.clear();
                    mRecyclerBookHistory.removeAllViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only the keyboard's search action is handled; returning false for other actions leaves
        // them to the default handling.
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resetting the class to -1 and the spinner to the placeholder makes the typed
                    // admission number the only filter, e.g. typing a number and pressing search
                    // sends that Admno with ClassId -1.
                    classId = -1;
                    mSpnClassName.setSelection(0);
                    searchBookHistory();
                    handled = true;
                }
                return handled;
            }
        });
        // Called last, after the extras and listeners are in place, because it issues the first
        // request.
        setupRecycler();
    }


    /**
     * Posts a request for category classes and fills the spinner with a "Please select" entry
     * followed by each returned class. With no network it shows a toast and returns before the
     * dialog is shown.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject request = new JsonObject();

            request.addProperty("DbCon", Preferences.getDbConnection(this));
            request.addProperty("Id", -1);
            request.addProperty("CategoryId", -1);


            progressDialog.show();
            ApiClient.getInstance(this)
                    .getApiService()
                    .getAllCategoryClasses(AppUtils.getAuthHeaders(this), request)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    JsonObject responseObj = response.body();

                                    // Only a "Success" status, in any capitalisation, fills the
                                    // spinner; any other status dismisses the dialog and shows the
                                    // server's Message.
                                    if (responseObj.get("Status").getAsString().equalsIgnoreCase("Success")) {

                                        JsonArray mSpinnerEntries = responseObj.getAsJsonArray("Classes");
                                        ArrayList<ClassSection> mSpinnerClasses = new ArrayList<>();
                                        // The placeholder goes first with id -1, which is the
                                        // value the selection listener treats as no class.
                                        mSpinnerClasses.add(new ClassSection("Please select", -1));
                                        // With an empty Classes array no adapter is set, so the
                                        // spinner keeps whatever it showed before.
                                        if (mSpinnerEntries.size() > 0) {
                                            GsonBuilder gsonBuilder = new GsonBuilder();
                                            gsonBuilder.setLenient();
                                            // The lenient parser with a boolean type adapter is
                                            // used to map each array element to a ClassSection.
                                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                            Gson gson = gsonBuilder.create();
                                            for (int i = 0; i < mSpinnerEntries.size(); i++) {
                                                ClassSection spinnerEntry = gson.fromJson(mSpinnerEntries.get(i).getAsJsonObject(), ClassSection.class);
                                                mSpinnerClasses.add(spinnerEntry);
                                            }

                                            mSpnClassName.setAdapter(new ClassSpinnerAdapter(BookHistoryActivity.this, android.R.layout.simple_spinner_dropdown_item, mSpinnerClasses));
                                        }

                                        // Each branch dismisses the dialog itself, so none of them
                                        // leaves it showing.
                                        if (progressDialog != null)
                                            progressDialog.dismissSafely(BookHistoryActivity.this);
                                    } else {
                                        if (progressDialog != null)
                                            progressDialog.dismissSafely(BookHistoryActivity.this);
                                        Toast.makeText(BookHistoryActivity.this, responseObj.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismissSafely(BookHistoryActivity.this);
                                    Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismissSafely(BookHistoryActivity.this);
                                Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null)
                                progressDialog.dismissSafely(BookHistoryActivity.this);
                            // On a network failure the dialog closes and a generic not-responding
                            // message is shown.
                            Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the record id and appends the returned records to the adapter without clearing it
     * first. With no network it shows a toast and returns before the dialog is shown.
     */
    protected void loadBookHistory() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        try {
            JsonObject request = new JsonObject();

            request.addProperty("DbCon", Preferences.getDbConnection(this));
            request.addProperty("Id", recordId);

            ApiClient.getInstance(this)
                    .getApiService()
                    .issueBookHistory(AppUtils.getAuthHeaders(this), request)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    JsonObject responseObj = response.body();

                                    // An "OK" status only closes the dialog: nothing is added and
                                    // the no-record layout keeps its current visibility.
                                    if (responseObj.get("Status").getAsString().equalsIgnoreCase("OK")) {
                                        if (progressDialog != null)
                                            progressDialog.dismissSafely(BookHistoryActivity.this);

                                        return;
                                    } else if (responseObj.get("Status").getAsString().equalsIgnoreCase("Success")) {

                                        // A null BookData shows the no-record layout; an array
                                        // hides it even when empty, e.g. an empty array leaves an
                                        // empty list and no message.
                                        if (!responseObj.get("BookData").isJsonNull()) {
                                            JsonArray responseDataObj = responseObj.getAsJsonArray("BookData");
                                            GsonBuilder gsonBuilder = new GsonBuilder();
                                            gsonBuilder.setLenient();
                                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                            Gson gson = gsonBuilder.create();
                                            ArrayList<StudentBookIssue> bookIssueList = new ArrayList<>();
                                            if (responseDataObj.size() > 0) {
                                                for (int i = 0; i < responseDataObj.size(); i++) {
                                                    StudentBookIssue bookIssue = gson.fromJson(responseDataObj.get(i).getAsJsonObject(), StudentBookIssue.class);
                                                    bookIssueList.add(bookIssue);
                                                }
                                                // addItems runs only for a non-empty array, so an
                                                // empty array adds nothing.
                                                adapter.addItems(bookIssueList);
                                            }
                                            mLayoutNorecord.setVisibility(View.GONE);

                                        } else {
                                            mLayoutNorecord.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Any status other than "OK" or "Success" shows the
                                        // server's Message.
                                        Toast.makeText(getApplicationContext(), responseObj.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // Shared dismissal point for every onResponse path except the early
                            // return on "OK".
                            if (progressDialog != null)
                                progressDialog.dismissSafely(BookHistoryActivity.this);

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null)
                                progressDialog.dismissSafely(BookHistoryActivity.this);
                            Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list before the network check, so it is emptied even when offline, then posts the
     * admission number and class id and fills the list with the result.
     */
    protected void searchBookHistory() {
        adapter.clear();
        mRecyclerBookHistory.removeAllViews();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {
            JsonObject request = new JsonObject();

            request.addProperty("DbCon", Preferences.getDbConnection(this));
            // Either filter may be blank: the text may be empty and classId may be -1, depending
            // on whether the spinner or the search box started the call.
            request.addProperty("Admno", mEdtSearch.getText().toString());
            request.addProperty("ClassId", classId);

            ApiClient.getInstance(this)
                    .getApiService()
                    .studentBookListV2(AppUtils.getAuthHeaders(this), request)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    JsonObject responseObj = response.body();

                                    // Status handling matches loadBookHistory: "OK" only closes
                                    // the dialog, "Success" fills the list or shows the no-record
                                    // layout, anything else shows Message.
                                    if (responseObj.get("Status").getAsString().equalsIgnoreCase("OK")) {
                                        if (progressDialog != null)
                                            progressDialog.dismissSafely(BookHistoryActivity.this);

                                        return;
                                    } else if (responseObj.get("Status").getAsString().equalsIgnoreCase("Success")) {

                                        if (!responseObj.get("BookData").isJsonNull()) {
                                            JsonArray responseDataObj = responseObj.getAsJsonArray("BookData");
                                            GsonBuilder gsonBuilder = new GsonBuilder();
                                            gsonBuilder.setLenient();
                                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                            Gson gson = gsonBuilder.create();
                                            ArrayList<StudentBookIssue> bookIssueList = new ArrayList<>();
                                            if (responseDataObj.size() > 0) {
                                                for (int i = 0; i < responseDataObj.size(); i++) {
                                                    StudentBookIssue bookIssue = gson.fromJson(responseDataObj.get(i).getAsJsonObject(), StudentBookIssue.class);
                                                    bookIssueList.add(bookIssue);
                                                }
                                                // The list was cleared at the top, so these rows
                                                // replace the earlier results.
                                                adapter.addItems(bookIssueList);
                                            }
                                            mLayoutNorecord.setVisibility(View.GONE);

                                        } else {
                                            mLayoutNorecord.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), responseObj.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // Dismisses the dialog for every onResponse path except the early
                            // return on "OK".
                            if (progressDialog != null)
                                progressDialog.dismissSafely(BookHistoryActivity.this);

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null)
                                progressDialog.dismissSafely(BookHistoryActivity.this);
                            Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter that renders the placeholder by class name and every real class as class name
     * and section.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassSection> {

        /**
         * The same list handed to the superclass, read by position to build the labels.
         */
        ArrayList<ClassSection> classes;

        public ClassSpinnerAdapter(Context context, int resource, ArrayList<ClassSection> objects) {
            super(context, resource, objects);
            this.classes = objects;
        }

        /**
         * The dropdown rows and the closed spinner share one rendering, so both show the same
         * label.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        /**
         * Inflates a new row on each call and ignores convertView, so no row is reused.
         */
        public View getSpinnerView(int position, View convertView, ViewGroup parent) {
            // Layout to use not only for presenting the currently
            // selected value but also for all options listed in popup (dropdown).
            View row = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView txtLabel = row.findViewById(android.R.id.text1);
            // Position 0 is always the placeholder, whose name is its only set label; other rows
            // join class name and section with a dash, e.g. "5-A".
            txtLabel.setText(position == 0 ? classes.get(position).getClassName() : classes.get(position).getClassName() + "-" + classes.get(position).getSection());

            return row;
        }
    }
}
