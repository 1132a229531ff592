/*
 * Shows the subject test details for one class in one term, and lets the user change the term or
 * class through two spinners and mark that pair as done. onCreate reads the starting term id and
 * class name from the launching intent, then fetches the term list and the class list. Each list
 * response fills its spinner with a placeholder at index 0 and preselects the entry that matches
 * the current value. Spinner selections update the shared termId and className fields, and
 * loadTermDetails and markTermDone send both to the server. Every request follows one pattern:
 * check the network, show the shared loading dialog, post a JSON body carrying the DbCon
 * preference, and dismiss the dialog in every callback branch.
 */
package com.belronor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.TestTermDetailAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.ClassModel;
import com.belronor.model.DiaryDetail;
import com.belronor.model.ScheduleTypeOption;
import com.belronor.model.TermSection;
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

public class TermTestDetailActivity extends BaseActivity {

    @BindView(R.id.txtMarkClassTermAsDone)
    TextView txtMarkClassTermAsDone;
    @BindView(R.id.spinTerms)
    Spinner mSpinTerm;
    @BindView(R.id.spinClass)
    Spinner mSpinClass;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerTermTest)
    RecyclerView mRecyclerView;

    /**
     * One loading dialog shared by every request; loadTerms and loadClasses both show it at
     * startup, and each callback branch of each request dismisses it.
     */
    private LoadingDialog progressDialog;
    /**
     * Created in setupRecyclerView; loadTermDetails calls clearSections on it, so it must exist
     * before any details are loaded.
     */
    private TestTermDetailAdapter adapter;

    /**
     * Currently selected term id; -1 means no term, which is also the id given to the placeholder
     * row of the term spinner.
     */
    private int termId = -1;
    /**
     * Currently selected class name; empty means none, and a value containing "Select Class" is
     * the placeholder row of the class spinner.
     */
    private String className = "";
    /**
     * Backing list of the term spinner; once loaded, index 0 holds the "--Select Terms--"
     * placeholder, so a term at server index i sits at spinner index i + 1.
     */
    private ArrayList<ScheduleTypeOption> termItems = new ArrayList<>();
    /**
     * Backing list of the class spinner, laid out like termItems with the "--Select Class--"
     * placeholder at index 0.
     */
    private ArrayList<ClassModel> classItems = new ArrayList<>();

    @Override protected int getLayoutResId() {
        return R.layout.activity_term_test_detail;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields; it must come before setupRecyclerView and the listener
        // setup below, which use those fields.
        ButterKnife.bind(this);

        // The action bar is set up only when the base activity reports a toolbar, with the ic_up
        // drawable as the up indicator.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle("Term Detail"));
        }
        // Runs before any load so that adapter is non-null when loadTermDetails clears it.
        setupRecyclerView();

        // When launched with a diary item, the starting class comes from that item and the
        // starting term from the separate ID extra; without the diary extra, termId stays -1 and
        // className stays empty.
        if (getIntent().getExtras() != null && getIntent().getExtras()
            .containsKey("radicalseedsteachers.intent.extra.diary_item")) {
            DiaryDetail item = getIntent().getExtras()
                .getParcelable("radicalseedsteachers.intent.extra.diary_item");
            termId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.ID");
            className = item.getClassName();
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        // Reloads details only when the selected id differs from termId, so a preselection equal
        // to the intent's term does not fetch twice. Example: termId is 5 from the intent and
        // loadTerms selects the row with id 5, so nothing happens; the user then picks id 7,
        // termId becomes 7 and details reload. Picking the placeholder stores -1 and shows a
        // prompt instead.
        mSpinTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
                long id) {
                ScheduleTypeOption item = (ScheduleTypeOption) parent.getSelectedItem();
                if (termId != item.getId()) {
                    termId = item.getId();
                    if (termId != -1) {
                        loadTermDetails();
                    } else {
                        Toast.makeText(TermTestDetailActivity.this, "Please select term.",
                            Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Works like the term listener but compares names case-insensitively; the "--Select
        // Class--" placeholder is caught by the contains check, which leaves className set to it
        // and shows a prompt rather than loading.
        mSpinClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
                long id) {
                ClassModel item = (ClassModel) parent.getSelectedItem();
                if (!className.equalsIgnoreCase(item.getClassName())) {
                    className = item.getClassName();
                    if (!className.contains("Select Class")) {
                        loadTermDetails();
                    } else {
                        Toast.makeText(TermTestDetailActivity.this, "Please select class.",
                            Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both requests are asynchronous and run side by side; their spinners fill only when the
        // callbacks arrive, after onCreate has returned.
        loadTerms();
        loadClasses();

        // Details for the intent's term and class load at once, without waiting for the spinners;
        // if either value is missing, the user has to pick it from the spinners first.
        if (termId != -1 && !TextUtils.isEmpty(className)) {
            loadTermDetails();
        }
    }

    /**
     * Wired by the generated binding through a debounced click listener; the switch handles only
     * the mark-as-done view.
     */
    @OnClick(R.id.txtMarkClassTermAsDone) public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txtMarkClassTermAsDone:
                // Marking done needs confirmation: "No" only dismisses the dialog, while "Yes"
                // sends the current termId and className through markTermDone.
                new AlertDialog.Builder(this).setTitle("Confirm")
                    .setMessage("Are you sure you want to mark class term done ?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            markTermDone();
                        }
                    })
                    .create()
                    .show();
                break;
        }
    }

    /**
     * Fetches the terms and fills the term spinner; with no network it shows a toast and returns
     * before the dialog is shown.
     */
    private void loadTerms() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The try covers only building and enqueuing the call; the callbacks run later, outside
        // it.
        try {
            progressDialog.show();
            JsonObject object = new JsonObject();
            // Every request carries the DbCon value from Preferences in its body, with the API
            // token passed as a separate argument.
            object.addProperty("DbCon", Preferences.getDbCon(this));
            ApiClient.getInstance(this)
                .getApiService()
                .listTerms(AppUtils.getApiToken(this), object)
                .enqueue(new Callback<JsonObject>() {
                    // Shared branch layout for every callback here: a non-2xx response or a null
                    // body shows response.message(), a Status other than Success (compared
                    // ignoring case) shows the body's Message, and onFailure shows not_responding;
                    // each branch dismisses the dialog.
                    @Override public void onResponse(Call<JsonObject> call,
                        Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body()
                                    .get("Status")
                                    .getAsString()
                                    .equalsIgnoreCase("Success")) {
                                    JsonArray array = response.body().getAsJsonArray("ListTerms");
                                    // Lenient Gson in which primitive boolean fields go through
                                    // BooleanTypeAdapter; it is built anew on each response.
                                    Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                    if (array != null && array.size() > 0) {
                                        // Stays -1 when no returned term has an id equal to
                                        // termId.
                                        int position = -1;
                                        for (int i = 0; i < array.size(); i++) {
                                            ScheduleTypeOption item = gson.fromJson(
                                                    array.get(i).getAsJsonObject(),
                                                    ScheduleTypeOption.class);
                                            // The placeholder is added while the first server item
                                            // is handled, so an empty or missing array adds none
                                            // and leaves the spinner without an adapter.
                                            if (i == 0) {
                                                termItems.add(new ScheduleTypeOption(-1,
                                                    "--Select Terms--"));
                                            }
                                            // Offset by one for the placeholder: if termId is 5
                                            // and the term with id 5 is the third item (i = 2), it
                                            // ends up at spinner index 3.
                                            if (termId == item.getId()) {
                                                position = i + 1;
                                            }
                                            termItems.add(item);
                                        }
                                        mSpinTerm.setAdapter(
                                            new TermSpinnerAdapter(TermTestDetailActivity.this,
                                                android.R.layout.simple_spinner_dropdown_item,
                                                termItems));
                                        // Setting the selection fires the term listener, which
                                        // fetches details only when the selected id differs from
                                        // termId.
                                        mSpinTerm.setSelection(position);
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                    Toast.makeText(TermTestDetailActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(TermTestDetailActivity.this);
                            }
                            Toast.makeText(TermTestDetailActivity.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Reached when the call itself fails, such as on a network error, rather than
                    // on a server reply.
                    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(TermTestDetailActivity.this);
                        }
                        Toast.makeText(TermTestDetailActivity.this, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current termId and className to mark that class term done; it is reached only from
     * the "Yes" button of the confirmation dialog.
     */
    private void markTermDone() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", Preferences.getDbCon(this));
            object.addProperty("TermId", termId);
            object.addProperty("ClassName", className);
            ApiClient.getInstance(this)
                .getApiService()
                .markClassTermAsDone(AppUtils.getApiToken(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override public void onResponse(Call<JsonObject> call,
                        Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body()
                                    .get("Status")
                                    .getAsString()
                                    .equalsIgnoreCase("Success")) {
                                    Toast.makeText(TermTestDetailActivity.this,
                                        "Selected class term has been marked as done successfully.",
                                        Toast.LENGTH_SHORT).show();
                                    // On success the button is hidden, matching how
                                    // loadTermDetails hides it when IsDone is true.
                                    txtMarkClassTermAsDone.setVisibility(View.GONE);
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                    Toast.makeText(TermTestDetailActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(TermTestDetailActivity.this);
                            }
                            Toast.makeText(TermTestDetailActivity.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(TermTestDetailActivity.this);
                        }
                        Toast.makeText(TermTestDetailActivity.this, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors loadTerms for classes: placeholder at index 0, className matched ignoring case, and
     * spinner index equal to array index + 1.
     */
    private void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", Preferences.getDbCon(this));
            ApiClient.getInstance(this)
                .getApiService()
                .populateClassNames(AppUtils.getApiToken(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override public void onResponse(Call<JsonObject> call,
                        Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body()
                                    .get("Status")
                                    .getAsString()
                                    .equalsIgnoreCase("Success")) {
                                    JsonArray array =
                                        response.body().getAsJsonArray("PopulateClassNames");
                                    int position = -1;
                                    Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                    if (array != null && array.size() > 0) {
                                        for (int i = 0; i < array.size(); i++) {
                                            ClassModel item = gson.fromJson(
                                                    array.get(i).getAsJsonObject(),
                                                    ClassModel.class);
                                            if (i == 0) {
                                                classItems.add(new ClassModel("--Select Class--"));
                                            }
                                            // Example: className is "5A" from the intent and the
                                            // server lists "5a" as its first item (i = 0), so
                                            // position becomes 1, just after the placeholder.
                                            if (className.equalsIgnoreCase(item.getClassName())) {
                                                position = i + 1;
                                            }
                                            classItems.add(item);
                                        }
                                        mSpinClass.setAdapter(
                                            new ClassSpinnerAdapter(TermTestDetailActivity.this,
                                                android.R.layout.simple_spinner_dropdown_item,
                                                classItems));
                                        // Fires the class listener, which does not reload when the
                                        // selected name equals className ignoring case.
                                        mSpinClass.setSelection(position);
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                    Toast.makeText(TermTestDetailActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(TermTestDetailActivity.this);
                            }
                            Toast.makeText(TermTestDetailActivity.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(TermTestDetailActivity.this);
                        }
                        Toast.makeText(TermTestDetailActivity.this, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the subject rows for the current className and termId, fills the list, and decides
     * whether the mark-as-done button is shown.
     */
    private void loadTermDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing before the request makes the old rows vanish even when the request later fails
        // or returns nothing.
        adapter.clearSections();
        try {
            progressDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", Preferences.getDbCon(this));
            object.addProperty("ClassName", className);
            object.addProperty("TermId", termId);
            ApiClient.getInstance(this)
                .getApiService()
                .getSubjectTermsDetails(AppUtils.getApiToken(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override public void onResponse(Call<JsonObject> call,
                        Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body()
                                    .get("Status")
                                    .getAsString()
                                    .equalsIgnoreCase("Success")) {
                                    JsonArray array =
                                        response.body().getAsJsonArray("GetSubjectTermsDetails");
                                    Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                    if (array != null && array.size() > 0) {
                                        ArrayList<TermSection> list = new ArrayList<>();
                                        for (int i = 0; i < array.size(); i++) {
                                            TermSection detail = gson.fromJson(
                                                    array.get(i).getAsJsonObject(),
                                                    TermSection.class);
                                            // IsDone is read from the top level of the body, not
                                            // from each row, and the same value is copied onto
                                            // every section.
                                            detail.setDone(response.body().get("IsDone").getAsBoolean());
                                            list.add(detail);
                                        }
                                        // Cleared again just before adding, so rows from an
                                        // earlier response that arrived in the meantime are not
                                        // mixed with these.
                                        adapter.clearSections();
                                        adapter.addSections(list);
                                    }
                                    // On Success the no-record layout is hidden whether or not any
                                    // rows arrived.
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    // The button shows only while the term is not done; IsDone is
                                    // read with getAsBoolean here, so it must be present in a
                                    // Success body.
                                    if (response.body().get("IsDone").getAsBoolean()) {
                                        txtMarkClassTermAsDone.setVisibility(View.GONE);
                                    } else {
                                        txtMarkClassTermAsDone.setVisibility(View.VISIBLE);
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                    Toast.makeText(TermTestDetailActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(TermTestDetailActivity.this);
                            }
                            Toast.makeText(TermTestDetailActivity.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(TermTestDetailActivity.this);
                        }
                        Toast.makeText(TermTestDetailActivity.this, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical list of term sections; section clicks are received but do nothing.
     */
    private void setupRecyclerView() {
        // Tells RecyclerView that changes in adapter content do not change the view's own size.
        mRecyclerView.setHasFixedSize(true);
        adapter = new TestTermDetailAdapter(this, new TestTermDetailAdapter.OnSectionClickListener() {
            @Override public void onSectionClick(View view, TermSection section,
                int position) {
                // no-op
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows ScheduleTypeOption names, using the same inflated layout for both the closed spinner
     * and its dropdown rows.
     */
    public class TermSpinnerAdapter extends ArrayAdapter<ScheduleTypeOption> {

        /**
         * The same list instance is handed to the ArrayAdapter superclass, so positions here match
         * the adapter's items; the activity passes its termItems.
         */
        ArrayList<ScheduleTypeOption> termItems;

        public TermSpinnerAdapter(Context context, int textViewResourceId,
            ArrayList<ScheduleTypeOption> termItems) {
            super(context, textViewResourceId, termItems);
            this.termItems = termItems;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getSpinnerView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getSpinnerView(pos, cnvtView, prnt);
        }

        /**
         * A new view is inflated on every call and convertView is not reused; the text comes from
         * getName at the given position.
         */
        public View getSpinnerView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView main_text = (TextView) mySpinner
                .findViewById(android.R.id.text1);
            main_text.setText(termItems.get(position).getName());
            return mySpinner;
        }
    }

    /**
     * Same as TermSpinnerAdapter, but each row shows the ClassModel's class name.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassModel> {

        /**
         * Same list instance given to the superclass; the activity passes its classItems.
         */
        ArrayList<ClassModel> classItems;

        public ClassSpinnerAdapter(Context context, int textViewResourceId,
            ArrayList<ClassModel> classItems) {
            super(context, textViewResourceId, classItems);
            this.classItems = classItems;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getSpinnerView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getSpinnerView(pos, cnvtView, prnt);
        }

        /**
         * Inflates a new row on each call and shows getClassName for the given position.
         */
        public View getSpinnerView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView main_text = (TextView) mySpinner
                .findViewById(android.R.id.text1);
            main_text.setText(classItems.get(position).getClassName());
            return mySpinner;
        }
    }

}
