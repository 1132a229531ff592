/*
 * Builds one test's marks sheet for a class and subject and saves it through addTestV3, or through
 * updateTest3 when the screen was opened to edit a test. onCreate binds views and listeners, then
 * starts two independent requests: listTermAndGrade fills the term spinner and the grade list, and
 * getTestResultsForClassStudents fills the student rows. These calls share terms, grades and
 * editTermId, which is why selectTerm runs after each of them. saveTest checks the form, turns the
 * rows into Marks entries through readMarks and finishes with RESULT_OK once the server answers
 * Success.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.AddTestAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.GradeDialog;
import com.belronor.dialog.TestListDialog;
import com.belronor.model.GradeRecord;
import com.belronor.model.ScheduleTypeOption;
import com.belronor.model.StudentMarks;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a test of a class and subject with each student's marks (or grades picked in GradeDialog),
 * or edits one (X.TEST_ID, X.CALL_FROM "AdminEdit"). Marks may be taken from an online test picked
 * in TestListDialog. Returns RESULT_OK once the server has saved the test.
 */
public class AddTestActivity extends BaseActivity {

    private EditText mEdtTestName, mEdtTestDate, mEdtMaxMarks;
    private Spinner mSpinTerms;
    private CheckBox mChkGrade;
    private RecyclerView mRecyclerView;
    private AddTestAdapter adapter;
    private LoadingDialog progressDialog;
    private Gson gson;

    /**
     * Ids are kept as strings from the extras and parsed with Integer.parseInt whenever a body is
     * built; testId stays null unless CALL_FROM is AdminEdit, and that alone switches the screen
     * to edit mode.
     */
    private String classId, subjectId, testId;
    /**
     * Index 0 is always the --Select Term-- placeholder with id -1, so spinner positions match
     * this list and position 0 means no term.
     */
    private final ArrayList<ScheduleTypeOption> terms = new ArrayList<>();
    private final ArrayList<GradeRecord> grades = new ArrayList<>();
    /**
     * TermId of the test being edited; it stays -1 until that test's data arrives, and -1 never
     * selects anything.
     */
    private int editTermId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        classId = extras.getString("radicalseedsteachers.intent.extra.CLASS_ID");
        subjectId = extras.getString("radicalseedsteachers.intent.extra.SUBID");
        // Compared ignoring case; a null CALL_FROM simply fails the comparison because the literal
        // is the receiver.
        if ("AdminEdit".equalsIgnoreCase(extras.getString("radicalseedsteachers.intent.extra.CALL_FROM")))
            testId = extras.getString("radicalseedsteachers.intent.extra.TEST_ID");
        getSupportActionBar().setTitle((testId == null ? "Add Test - " : "Edit Test - ")
                + extras.getString("radicalseedsteachers.intent.extra.SUBJECT"));

        mEdtTestName = findViewById(R.id.edtTestName);
        mEdtTestDate = findViewById(R.id.edtTestDate);
        mEdtMaxMarks = findViewById(R.id.edtMaxMarks);
        mSpinTerms = findViewById(R.id.spinTerms);
        mChkGrade = findViewById(R.id.chkGrade);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Today's date in MM/dd/yyyy is the default; when editing, loadStudents replaces it with
        // the test's own TestDate.
        mEdtTestDate.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));

        progressDialog = new LoadingDialog(this, "Please wait...");
        // setLenient relaxes JSON syntax rules while reading; BooleanTypeAdapter handles every
        // primitive boolean field this parser fills for terms, grades and student rows.
        gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

        adapter = new AddTestAdapter(adapterListener());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        mChkGrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Grade mode affects every row, so the whole list is redrawn rather than a single
                // item.
                adapter.setGradeMode(isChecked);
                adapter.notifyDataSetChanged();
            }
        });
        mEdtMaxMarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs both when the box gains focus and when it loses it, so the adapter gets the
                // current maximum after editing; empty or bad text gives 0.
                adapter.setMaxMarks(readMaxMarks());
            }
        });
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes int ids, so the string extras are parsed here; a non-numeric id
                // throws NumberFormatException.
                new TestListDialog(AddTestActivity.this, Integer.parseInt(classId), Integer.parseInt(subjectId),
                        new TestListDialog.TestSelectListener() {
                            @Override
                            public void onTestSelected(double testId) {
                                // The picked id arrives as a double, and casting to long first
                                // turns 42.0 into "42", which Integer.parseInt in loadStudents
                                // accepts, whereas "42.0" would throw. fillTest is false, so only
                                // the student marks are replaced and the form keeps what was
                                // typed.
                                loadStudents(String.valueOf((long) testId), false);
                            }
                        }).show(getSupportFragmentManager(), "TestListDialog");
            }
        });
        ((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTest();
            }
        });

        // Without a network nothing loads: the rows stay empty and the spinner has no items, so
        // saveTest stops at the term check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadTermsAndGrades();
        // Adding passes "-1" for an empty sheet; editing passes testId with fillTest true, so the
        // form is filled from the saved test.
        loadStudents(testId == null ? "-1" : testId, testId != null);
    }

    /**
     * Empty or non-numeric text reads as 0, for example "abc" gives 0 and "50" gives 50.0;
     * saveTest rejects anything at or below 0.
     */
    private float readMaxMarks() {
        String text = mEdtMaxMarks.getText().toString().trim();
        try {
            return TextUtils.isEmpty(text) ? 0f : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Common fields of every request, built as a fresh object on each call so callers can add
     * their own keys without touching another request's body; classId and subjectId must be
     * numeric or parseInt throws.
     */
    private JsonObject body() {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", Preferences.getDbCon(this));
        object.addProperty("ClassId", Integer.parseInt(classId));
        object.addProperty("SubjectId", Integer.parseInt(subjectId));
        return object;
    }

    private void loadTermsAndGrades() {
        ApiClient.getInstance(this).getApiService().listTermAndGrade(AppUtils.getAuthHeaders(this), body())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An HTTP error or empty body shows the HTTP message, and a body whose
                        // Status isn't Success shows its Message; only Success reaches parsing.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(AddTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AddTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            JsonArray termArray = response.body().getAsJsonArray("Terms");
                            JsonArray gradeArray = response.body().getAsJsonArray("Grades");
                            // Both lists are cleared before refilling, so a repeat call can't
                            // duplicate entries, and the placeholder goes back in first to keep
                            // index 0 reserved.
                            terms.clear();
                            terms.add(new ScheduleTypeOption(-1, "--Select Term--"));
                            for (int i = 0; i < termArray.size(); i++)
                                terms.add(gson.fromJson(termArray.get(i), ScheduleTypeOption.class));
                            grades.clear();
                            for (int i = 0; i < gradeArray.size(); i++)
                                grades.add(gson.fromJson(gradeArray.get(i), GradeRecord.class));
                            // names is built from terms in the same order, so spinner position i
                            // always stands for terms.get(i).
                            ArrayList<String> names = new ArrayList<>();
                            for (ScheduleTypeOption term : terms)
                                names.add(term.getName());
                            ArrayAdapter<String> termAdapter = new ArrayAdapter<>(AddTestActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, names);
                            mSpinTerms.setAdapter(termAdapter);
                            // Terms may arrive after the edited test, so selectTerm runs here for
                            // that order, just as loadStudents calls it for the other.
                            selectTerm();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Selects the spinner row whose term id equals editTermId and does nothing while editTermId is
     * -1 or the list is empty; for example, term ids [-1, 4, 7] with editTermId 7 select position
     * 2.
     */
    private void selectTerm() {
        for (int i = 0; i < terms.size(); i++) {
            if (terms.get(i).getId() == editTermId && editTermId != -1)
                mSpinTerms.setSelection(i);
        }
    }

    /**
     * The class's students with their marks in the given test (none for -1). When editing, the
     * test's own fields fill the form too.
     */
    private void loadStudents(String fromTestId, final boolean fillTest) {
        // The loading dialog covers only this request; loadTermsAndGrades runs without one.
        progressDialog.show();
        JsonObject object = body();
        object.addProperty("TestId", Integer.parseInt(fromTestId));
        ApiClient.getInstance(this).getApiService().getTestResultsForClassStudents(AppUtils.getAuthHeaders(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss(AddTestActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(AddTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AddTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            JsonArray students = response.body().getAsJsonArray("Students");
                            ArrayList<StudentMarks> list = new ArrayList<>();
                            for (int i = 0; i < students.size(); i++)
                                list.add(gson.fromJson(students.get(i), StudentMarks.class));
                            // A new adapter replaces the old one on every load, so rows from an
                            // earlier test never mix with these.
                            adapter = new AddTestAdapter(adapterListener());
                            adapter.addTests(list);
                            // Form fields are filled only when editing and the answer has a Test
                            // object; picking an online test leaves them alone.
                            if (fillTest && response.body().has("Test")) {
                                JsonObject test = response.body().getAsJsonObject("Test");
                                mEdtTestName.setText(test.get("TestName").getAsString());
                                mEdtTestDate.setText(test.get("TestDate").getAsString());
                                mEdtMaxMarks.setText(test.get("MaxMarks").getAsString());
                                // setChecked fires the grade listener, which acts on the new
                                // adapter already stored in the field.
                                mChkGrade.setChecked(test.get("IsGrade").getAsBoolean());
                                editTermId = test.get("TermId").getAsInt();
                                selectTerm();
                            }
                            // Grade mode and maximum are copied onto the new adapter after the
                            // form is filled, so they match an edited test's values before the
                            // list is shown.
                            adapter.setGradeMode(mChkGrade.isChecked());
                            adapter.setMaxMarks(readMaxMarks());
                            mRecyclerView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss(AddTestActivity.this);
                        Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The grade box of a row: the grade is picked in GradeDialog.
     */
    private AddTestAdapter.TestActionListener adapterListener() {
        // Each tap opens GradeDialog with the grades loaded so far, which is an empty list until
        // loadTermsAndGrades succeeds; the tapped view is cast to EditText and receives only the
        // chosen grade's name, which readMarks later sends as Grade.
        return new AddTestAdapter.TestActionListener() {
            @Override
            public void onTestAction(final View v, StudentMarks test, int position, boolean bool) {
                new GradeDialog(AddTestActivity.this, test.getName(), grades, new GradeDialog.GradeSelectListener() {
                    @Override
                    public void onGradeSelected(int gradeId, String gradeName, GradeRecord grade) {
                        ((EditText) v).setText(gradeName);
                    }
                }).show(getSupportFragmentManager(), "GradeDialog");
            }
        };
    }

    /**
     * Marks of each row as the server stores them: "-101" ML, "-100" NA, "-102" blank.
     */
    private JsonArray readMarks() {
        JsonArray marks = new JsonArray();
        // Walks the child views currently attached to the list, producing one Marks entry per
        // child.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View row = mRecyclerView.getChildAt(i);
            // A child's index is only its place in the layout, so the adapter position is taken
            // from the tag_view_position tag to find the right student.
            int position = (int) row.getTag(R.id.tag_view_position);
            String value = ((EditText) row.findViewById(R.id.edtMarksObtained)).getText().toString().trim();
            String grade = ((EditText) row.findViewById(R.id.edtGradeObtained)).getText().toString().trim();
            // ML wins over NA, and both win over grade mode and empty marks; for example, with ML
            // and NA both ticked, the ML code is sent.
            if (((CheckBox) row.findViewById(R.id.chkML)).isChecked()) {
                value = "-101";
            } else if (((CheckBox) row.findViewById(R.id.chkNA)).isChecked()) {
                value = "-100";
            } else if (mChkGrade.isChecked() || TextUtils.isEmpty(value)) {
                value = "-102";
            }
            JsonObject mark = new JsonObject();
            mark.addProperty("StudentId", adapter.getTest(position).getStudentId());
            mark.addProperty("MarksObtained", value);
            mark.addProperty("Grade", mChkGrade.isChecked() ? grade : "");
            marks.add(mark);
        }
        return marks;
    }

    /**
     * Checks run in the order name, maximum marks, term, network, and stop at the first failure
     * with its toast.
     */
    private void saveTest() {
        if (TextUtils.isEmpty(mEdtTestName.getText().toString().trim())) {
            Toast.makeText(this, "Please enter test name.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (readMaxMarks() <= 0) {
            Toast.makeText(this, "Please enter maximum marks.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Position 0 is the placeholder and -1 means the spinner has no items, so both count as no
        // term.
        if (mSpinTerms.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please select term.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Takes focus from whichever row box holds it before the rows are read, so that box's
        // focus-change handling runs first.
        mRecyclerView.clearFocus();
        JsonObject object = body();
        object.addProperty("TestName", mEdtTestName.getText().toString().trim());
        object.addProperty("TestDate", mEdtTestDate.getText().toString().trim());
        // Sent as the parsed float, so "50" goes out as 50.0 rather than as the typed text.
        object.addProperty("MaxMarks", readMaxMarks());
        object.addProperty("TermId", terms.get(mSpinTerms.getSelectedItemPosition()).getId());
        object.addProperty("IsGrade", mChkGrade.isChecked());
        object.addProperty("TeacherId", Preferences.getTeacherId(this));
        object.add("Marks", readMarks());
        Call<JsonObject> call;
        // testId picks the endpoint: null adds through addTestV3; otherwise TestId is added to the
        // body and updateTest3 saves the edit.
        if (testId == null) {
            call = ApiClient.getInstance(this).getApiService().addTestV3(AppUtils.getAuthHeaders(this), object);
        } else {
            object.addProperty("TestId", Integer.parseInt(testId));
            call = ApiClient.getInstance(this).getApiService().updateTest3(AppUtils.getAuthHeaders(this), object);
        }
        // The dialog shows only after every check has passed and the body is built.
        progressDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss(AddTestActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AddTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Message is shown whatever the Status; only Success sets RESULT_OK and closes the
                // screen, and other answers leave the form open for another try.
                Toast.makeText(AddTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss(AddTestActivity.this);
                Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes without setting a result, so the caller never sees RESULT_OK.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A dialog still open for a pending request is dismissed before the activity goes away.
        if (progressDialog != null)
            progressDialog.dismiss(this);
        super.onDestroy();
    }
}
