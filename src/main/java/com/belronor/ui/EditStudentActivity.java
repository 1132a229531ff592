/*
 * Edits one existing student's record on an Android screen. onCreate binds the views and fills the
 * gender spinner. It then copies the student JSON from the launching intent into the text fields
 * and into the id fields (classId, stationId, houseId, pickVehicleId, dropVehicleId), and starts
 * two asynchronous requests whose callbacks fill the class, station, house and route spinners and
 * preselect the entries whose ids match those fields. Spinner listeners write later user choices
 * back into the same id fields. Submitting checks four required text fields, posts a JSON body
 * built from the fields, the spinners and values carried over from the original student JSON, and
 * finishes with RESULT_OK when the server reports Success.
 */
package com.belronor.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.BusRoute;
import com.belronor.model.ClassSection;
import com.belronor.model.HouseItem;
import com.belronor.model.StationItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class EditStudentActivity extends BaseActivity {

    /**
     * Ids of the student's class and record, -1 until loadStudent reads them. classId is sent as
     * Id in the stations request and used to preselect the class; submitUpdate takes the class
     * from the spinner instead.
     */
    private int classId = -1, studentId = -1;
    /**
     * Route ids for pick-up and drop. They start at -1, are set from the student JSON, then are
     * overwritten whenever a route spinner reports a selection. -1 is also the id given to every
     * "Please select" header row.
     */
    private int pickVehicleId = -1, dropVehicleId = -1;
    /**
     * Same pattern as the route ids, for the transport station and the house.
     */
    private int stationId = -1, houseId = -1;

    /**
     * DOB kept in the server's "MM/dd/yyyy hh:mm:ss aa" pattern, because submitUpdate sends it
     * unchanged; the TextView only holds the display form. Empty when the record has no DOB and
     * none was picked.
     */
    private String dob = "";

    @BindView(R.id.spnGender)
    Spinner mSpnGender;

    @BindView(R.id.spnStationName)
    Spinner mSpnStationName;

    @BindView(R.id.spnClassName)
    Spinner mSpnClassName;

    @BindView(R.id.spnPickRoute)
    Spinner mSpnPickRoute;

    @BindView(R.id.spnHouseName)
    Spinner mSpnHouseName;

    @BindView(R.id.spnDropRoute)
    Spinner mSpnDropRoute;

    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;

    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    @BindView(R.id.txtAdmsnDate)
    TextView txtAdmsnDate;

    @BindView(R.id.txtAdmissionNumber)
    TextView txtAdmissionNumber;

    @BindView(R.id.txtDob)
    TextView mTxtDob;

    @BindView(R.id.edtStudentName)
    EditText mEdtStudentName;

    @BindView(R.id.edtAdmsnNo)
    EditText mEdtAdmsnNo;

    @BindView(R.id.edtFatherName)
    EditText mEdtFatherName;

    @BindView(R.id.edtMothername)
    EditText mEdtMotherName;

    @BindView(R.id.edtGuardianName)
    EditText mEdtGuardianName;

    @BindView(R.id.edtAddress)
    EditText mEdtAddress;

    @BindView(R.id.edtAadharNumber)
    EditText mEdtAadharNumber;

    @BindView(R.id.edtEmail)
    EditText mEdtEmail;

    @BindView(R.id.edtBloodGrp)
    EditText mEdtBloodGrp;

    @BindView(R.id.edtCategory)
    EditText mEdtCategory;

    @BindView(R.id.edtReligion)
    EditText mEdtReligion;

    @BindView(R.id.edtRollNo)
    EditText mEdtRollNo;

    /**
     * Created once in onCreate and shared by the three requests, each of which shows it before
     * sending and hides it on every response path.
     */
    private LoadingDialog progressDialog;
    /**
     * The record as received from the intent. Besides filling the form, submitUpdate copies
     * ContactNo, AltContactNo and Pic from it, since the form has no inputs for them. Stays null
     * when the intent carried no JSON extra.
     */
    private JsonObject studentJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any @BindView field is touched. It also attaches onClick to the three
        // views listed in @OnClick.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbarView());

            // requireNonNull throws a NullPointerException at this point if no action bar is
            // available, instead of failing on the later title calls.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Edit Details");
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        // Runs before loadStudent so the Male/Female adapter is already attached when loadStudent
        // selects position 0 or 1.
        setupGenderSpinner();

        // loadStudent runs only when the intent carries the JSON extra. Otherwise the form starts
        // empty and every id stays -1.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.JSON")) {
                loadStudent();
            }
        }

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                ClassSection classSection = (ClassSection) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each selection overwrites stationId, including the one reported after
        // loadStationsRoutesHouses sets the adapter and preselects a row. Choosing the "Please
        // select" header writes its id of -1.
        mSpnStationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                StationItem station = (StationItem) adapterView.getSelectedItem();
                stationId = station.getStationId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same as the station listener, for houseId. This spinner reports a selection only once
        // loadStationsRoutesHouses has given it an adapter.
        mSpnHouseName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                HouseItem houseItem = (HouseItem) adapterView.getSelectedItem();
                houseId = houseItem.getHouseId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Stores the id of the chosen pick-up route in pickVehicleId, which submitUpdate sends as
        // PickVehicleId.
        mSpnPickRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                BusRoute route = (BusRoute) adapterView.getSelectedItem();
                pickVehicleId = route.getRouteId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirror of the pick-up listener, for dropVehicleId and DropVehicleId.
        mSpnDropRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                BusRoute route = (BusRoute) adapterView.getSelectedItem();
                dropVehicleId = route.getRouteId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both requests are asynchronous, so their responses can arrive in either order; each
        // callback fills only its own spinners. loadStationsRoutesHouses sends classId, so it
        // relies on loadStudent having run above, and it sends -1 when there was no student extra.
        loadStationsRoutesHouses();
        loadClasses();
    }

    /**
     * Copies the intent's student JSON into the form and the id fields. All keys are read inside
     * one try block. If a key is absent, get returns null and the next call throws, which the
     * catch only logs. Everything after that key keeps its default, while values read earlier stay
     * set.
     */
    private void loadStudent() {
        String json = Objects.requireNonNull(getIntent().getExtras()).getString("radicalseedsteachers.intent.extra.JSON");
        studentJson = AppUtils.parseJsonObject(json);
        // Bundle.getInt returns 0 when STUDENT_ID is missing, so studentId then becomes 0, not -1.
        studentId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
        if (studentJson != null) {
            try {
                // A JSON null in any of these four ids makes getAsInt throw and skips the rest of
                // the block.
                pickVehicleId = studentJson.get("PickVehicleId").getAsInt();
                dropVehicleId = studentJson.get("DropVehicleId").getAsInt();

                stationId = studentJson.get("TransportStationId").getAsInt();
                houseId = studentJson.get("HouseId").getAsInt();

                // Each text field falls back to "" when its key holds JSON null. The admission
                // number fills both the heading label, with its "Admission no. : " prefix, and the
                // editable field.
                txtAdmissionNumber.setText(!studentJson.get("AdmNo").isJsonNull() ? ("Admission no. : " + studentJson.get("AdmNo").getAsString()) : "");
                mEdtAdmsnNo.setText(!studentJson.get("AdmNo").isJsonNull() ?  studentJson.get("AdmNo").getAsString() : "");
                mEdtStudentName.setText(!studentJson.get("Name").isJsonNull() ? studentJson.get("Name").getAsString() : "");
                mEdtFatherName.setText(!studentJson.get("FatherName").isJsonNull() ?  studentJson.get("FatherName").getAsString() : "");
                mEdtMotherName.setText(!studentJson.get("MotherName").isJsonNull() ?  studentJson.get("MotherName").getAsString() : "");
                mEdtGuardianName.setText(!studentJson.get("GuardianName").isJsonNull() ?  studentJson.get("GuardianName").getAsString() : "");
                mEdtAddress.setText(!studentJson.get("Address").isJsonNull() ?  studentJson.get("Address").getAsString() : "");
                mEdtAadharNumber.setText(!studentJson.get("AdhaarNo").isJsonNull() ? studentJson.get("AdhaarNo").getAsString() : "");
                mEdtEmail.setText(!studentJson.get("Email").isJsonNull() ?  studentJson.get("Email").getAsString() : "");
                mEdtBloodGrp.setText(!studentJson.get("BloodGrp").isJsonNull() ? studentJson.get("BloodGrp").getAsString() : "");
                mEdtCategory.setText(!studentJson.get("Category").isJsonNull() ? studentJson.get("Category").getAsString() : "");
                mEdtReligion.setText(!studentJson.get("Religion").isJsonNull() ? studentJson.get("Religion").getAsString() : "");
                mEdtRollNo.setText(!studentJson.get("Rollno").isJsonNull() ? studentJson.get("Rollno").getAsString() : "");

                // Dates arrive in the "MM/dd/yyyy hh:mm:ss aa" pattern and are shown as "MMM dd,
                // yyyy"; for example "03/15/2010 12:00:00 AM" is shown as "Mar 15, 2010". The date
                // pickers later parse this display form back.
                mTxtDob.setText(studentJson.get("DOB").isJsonNull() ? "" : DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", studentJson.get("DOB").getAsString(), "MMM dd, yyyy"));
                txtAdmsnDate.setText(studentJson.get("AdmDate").isJsonNull() ? "" : DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", studentJson.get("AdmDate").getAsString(), "MMM dd, yyyy"));

                // dob keeps the raw server string rather than the converted one, since
                // submitUpdate sends dob without converting it.
                dob = !studentJson.get("DOB").isJsonNull() ? studentJson.get("DOB").getAsString() : "";
                // classId and the ids above must be read before the lists load, because the load
                // callbacks match these ids to pick the spinner positions.
                classId = studentJson.get("ClassId").getAsInt();

                // Position 0 is Male and 1 is Female, matching setupGenderSpinner. Any value other
                // than "Male" in any letter case selects Female. A JSON null Gender throws and is
                // caught below.
                if (studentJson.get("Gender").getAsString().equalsIgnoreCase("Male")) {
                    mSpnGender.setSelection(0);
                } else {
                    mSpnGender.setSelection(1);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @OnClick({R.id.txtAdmsnDate, R.id.btnSubmit, R.id.txtDob})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // submitUpdate runs only once validateForm passes; otherwise validateForm has
                // already shown its own toast.
                if (validateForm()) {
                    submitUpdate();
                }
                break;
            case R.id.txtAdmsnDate:
                showAdmissionDatePicker();
                break;
            case R.id.txtDob:
                showDobPicker();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets result code 0, the value of RESULT_CANCELED.
        setResult(0);
    }

    /**
     * Checks the four required fields in order and stops at the first empty one, so only one
     * message shows. For example, a filled name with an empty father name gives "Please enter
     * father name" and returns false. TextUtils.isEmpty does not trim, so a field holding only
     * spaces passes. Other fields, dates and spinners are not checked.
     */
    private boolean validateForm() {
        boolean valid = true;
        String message = "";

        if (TextUtils.isEmpty(mEdtStudentName.getText().toString())) {
            message = "Please enter student name";
            valid = false;
        } else if (TextUtils.isEmpty(mEdtFatherName.getText().toString())) {
            message = "Please enter father name";
            valid = false;
        } else if (TextUtils.isEmpty(mEdtMotherName.getText().toString())) {
            message = "Please enter mother name";
            valid = false;
        } else if (TextUtils.isEmpty(mEdtAddress.getText().toString())) {
            message = "Please enter address";
            valid = false;
        }

        // message is set whenever valid turns false, so the second test only guards against an
        // empty text.
        if (!valid && !TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

        return valid;
    }

    /**
     * The list order fixes the positions that loadStudent selects: 0 for Male, 1 for Female.
     * submitUpdate sends the selected string itself as Gender.
     */
    private void setupGenderSpinner() {
        ArrayList<String> genderList = new ArrayList<>();

        genderList.add("Male");
        genderList.add("Female");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, genderList);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpnGender.setAdapter(spinnerArrayAdapter);

        mSpnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                String gender = mSpnGender.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Opens a date picker seeded with the admission date on screen, parsed with the same "MMM dd,
     * yyyy" pattern it is displayed in, or with today when the label is empty. A parse failure
     * lands in the catch, which logs it and shows no picker.
     */
    private void showAdmissionDatePicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(txtAdmsnDate.getText().toString())) {
                String selectedDate = txtAdmsnDate.getText().toString();

                Date date = DateUtils.parseDate("MMM dd, yyyy", selectedDate);

                calendar.setTime(date);
            } else {
                Calendar c = Calendar.getInstance();

                calendar.setTime(c.getTime());
            }

            // Any fragment already tagged "date_dialog" is removed in the same transaction that
            // shows the new one, so a picker from either date field is replaced, since both share
            // the tag. addToBackStack lets Back pop the dialog.
            androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            androidx.fragment.app.Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                    new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar newCalendar = Calendar.getInstance();
                            newCalendar.set(Calendar.YEAR, year);
                            newCalendar.set(Calendar.MONTH, monthOfYear);
                            newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            // Only year, month and day change. Calendar.MONTH is zero-based
                            // (January is 0), and the value passes from Calendar into the picker
                            // and back unchanged, so no offset is added. The time of day stays
                            // whatever the seeded calendar held.
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            // Only the label changes here. submitUpdate converts this label text
                            // into the server pattern when it sends AdmDate.
                            txtAdmsnDate.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dpd.show(ft, "date_dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as showAdmissionDatePicker, but for the DOB label, and the chosen date is also
     * stored in dob.
     */
    private void showDobPicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(mTxtDob.getText().toString())) {
                String selectedDate = mTxtDob.getText().toString();

                Date date = DateUtils.parseDate("MMM dd, yyyy", selectedDate);

                calendar.setTime(date);
            } else {
                Calendar c = Calendar.getInstance();

                calendar.setTime(c.getTime());
            }

            androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            androidx.fragment.app.Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                    new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar newCalendar = Calendar.getInstance();

                            newCalendar.set(Calendar.YEAR, year);
                            newCalendar.set(Calendar.MONTH, monthOfYear);
                            newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            // dob gets the server pattern, which submitUpdate sends as is, while
                            // the label gets the display pattern the picker parses next time.
                            // Picking 15 March 2010 sets the label to "Mar 15, 2010" and dob to
                            // "03/15/2010 12:00:00 AM" when the calendar was seeded from the label
                            // at midnight.
                            dob = DateUtils.formatMillis("MM/dd/yyyy hh:mm:ss aa", calendar.getTimeInMillis());
                            mTxtDob.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dpd.show(ft, "date_dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches every class by sending Id -1, fills mSpnClassName and selects the class whose id
     * equals classId. Without a network it only shows a toast and returns, leaving the class
     * spinner empty.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            // DbCon comes from stored preferences and is sent with each of the three requests in
            // this screen.
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
            jsonObject.addProperty("Id", -1);

            // enqueue returns at once; onResponse or onFailure runs later, on the main thread by
            // Retrofit's Android default, so the spinners can be updated directly.
            ApiClient.getClient(this).getService().getAllClasses(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;

                    // A failed HTTP status and a missing body both show response.message(); a body whose
                    // Status is not "Success" shows the server's Message instead.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                int i;

                                JsonArray jsonArray = response.body().getAsJsonArray("Classes");

                                ArrayList<ClassSection> classSections = new ArrayList<>();
                                ClassSection classSection;
                                // The class list has no "Please select" header, so positions match
                                // the server array directly, and 0 (the first class) is selected
                                // when nothing matches classId. The loop has no break, so with
                                // duplicate ids the last match wins.
                                int classIndex = 0;

                                // An empty Classes array leaves the spinner without an adapter.
                                if (jsonArray.size() > 0) {
                                    GsonBuilder builder = new GsonBuilder();
                                    // Lenient parsing with BooleanTypeAdapter registered for
                                    // boolean fields maps each element to ClassSection. The same
                                    // Gson setup is built for each list in
                                    // loadStationsRoutesHouses.
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();

                                    for (i = 0; i < jsonArray.size(); i++) {
                                        classSection = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassSection.class);

                                        classSections.add(classSection);

                                        if (classSection.getClassId() == classId) {
                                            classIndex = i;
                                        }
                                    }

                                    ClassAdapter classAdapter = new ClassAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, classSections);
                                    mSpnClassName.setAdapter(classAdapter);
                                    // Selecting after setAdapter shows the student's class. For
                                    // example, classes with ids [4, 9, 12] and classId 9 give
                                    // classIndex 1.
                                    mSpnClassName.setSelection(classIndex);
                                }

                                // Hidden before returning, so the success path skips the toast at
                                // the end.
                                if (progressDialog != null)
                                    progressDialog.hide(EditStudentActivity.this);
                                return;
                            } else {
                                if (progressDialog != null)
                                    progressDialog.hide(EditStudentActivity.this);
                                // The server's Message is read only when Status is not Success.
                                message = response.body().get("Message").getAsString();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.hide(EditStudentActivity.this);
                            message = response.message();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.hide(EditStudentActivity.this);
                        message = response.message();
                    }

                    // Reached on every non-success path, with the message chosen above.
                    Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network errors and failures while handling the response end up here with a
                    // generic text.
                    if (progressDialog != null)
                        progressDialog.hide(EditStudentActivity.this);
                    Toast.makeText(EditStudentActivity.this,
                            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches stations, routes and houses in one call, sending classId as Id, and fills four
     * spinners. Each list gets a leading header with id -1, so an unmatched id leaves the header
     * selected.
     */
    protected void loadStationsRoutesHouses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
            jsonObject.addProperty("Id", classId);

            ApiClient.getClient(this).getService().listAllStationsRoutesV2(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                int i;

                                JsonArray stationsArray = response.body().getAsJsonArray("Stations");
                                JsonArray routesArray = response.body().getAsJsonArray("Routes");
                                JsonArray housesArray = response.body().getAsJsonArray("Houses");

                                ArrayList<StationItem> stations = new ArrayList<>();
                                ArrayList<BusRoute> pickRoutes = new ArrayList<>();
                                ArrayList<BusRoute> dropRoutes = new ArrayList<>();
                                ArrayList<HouseItem> houses = new ArrayList<>();

                                StationItem stationItem;
                                BusRoute busRoute;
                                HouseItem houseItem;

                                // Each list starts with a "Please select" entry, so matched positions are shifted by one
                                stations.add(new StationItem(-1, "Please select"));
                                pickRoutes.add(new BusRoute(-1, "Please select"));
                                dropRoutes.add(new BusRoute(-1, "Please select"));
                                houses.add(new HouseItem(-1, "Please select"));

                                // Each index defaults to 0, the header row.
                                int stationIndex = 0;
                                int pickRouteIndex = 0;
                                int dropRouteIndex = 0;
                                int houseIndex = 0;

                                if (stationsArray.size() > 0) {
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();

                                    for (i = 0; i < stationsArray.size(); i++) {
                                        stationItem = gson.fromJson(stationsArray.get(i).getAsJsonObject(), StationItem.class);

                                        // The header already sits at position 0, so server index i
                                        // becomes i + 1. For example, stations with ids [3, 8] and
                                        // stationId 8 give stationIndex 2. There is no break, so a
                                        // repeated id picks the later row.
                                        if (stationId == stationItem.getStationId()) {
                                            stationIndex = i + 1;
                                        }

                                        stations.add(stationItem);
                                    }

                                    StationAdapter stationAdapter = new StationAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, stations);
                                    mSpnStationName.setAdapter(stationAdapter);
                                    mSpnStationName.setSelection(stationIndex);
                                }

                                // Same matching as stations, shifted by one for the header, for
                                // houses.
                                if (housesArray.size() > 0) {
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();

                                    for (i = 0; i < housesArray.size(); i++) {
                                        houseItem = gson.fromJson(housesArray.get(i).getAsJsonObject(), HouseItem.class);

                                        if(houseId == houseItem.getHouseId()) {
                                            houseIndex = i + 1;
                                        }

                                        houses.add(houseItem);
                                    }

                                    HouseAdapter houseAdapter = new HouseAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, houses);
                                    mSpnHouseName.setAdapter(houseAdapter);
                                    mSpnHouseName.setSelection(houseIndex);
                                }

                                // The station, house and route blocks each run only for a
                                // non-empty array. An empty array leaves that spinner without an
                                // adapter, so its listener never fires and its id field keeps the
                                // value from the student JSON.
                                if (routesArray.size() > 0) {
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();

                                    for (i = 0; i < routesArray.size(); i++) {
                                        busRoute = gson.fromJson(routesArray.get(i).getAsJsonObject(), BusRoute.class);

                                        // Routes typed "PICK" in any letter case go to the pick-up
                                        // list, and every other type goes to the drop list.
                                        if(busRoute.getRouteType().equalsIgnoreCase("PICK")) {
                                            pickRoutes.add(busRoute);
                                        } else {
                                            dropRoutes.add(busRoute);
                                        }
                                    }

                                    // These searches run over the full lists, header included, so
                                    // the found position needs no shift, and break keeps the first
                                    // match; an id of -1 matches the header at 0. For example,
                                    // routes PICK 5, DROP 6 and PICK 7 with pickVehicleId 7 give
                                    // pickRoutes [-1, 5, 7] and pickRouteIndex 2.
                                    for(i = 0; i < pickRoutes.size(); i++) {
                                        if(pickVehicleId == pickRoutes.get(i).getRouteId()) {
                                            pickRouteIndex = i;
                                            break;
                                        }
                                    }

                                    for(i = 0; i < dropRoutes.size(); i++) {
                                        if(dropVehicleId == dropRoutes.get(i).getRouteId()) {
                                            dropRouteIndex = i;
                                            break;
                                        }
                                    }

                                    // Both route spinners use RouteAdapter2, each over its own
                                    // list.
                                    RouteAdapter2 pickRouteAdapter = new RouteAdapter2(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, pickRoutes);
                                    mSpnPickRoute.setAdapter(pickRouteAdapter);

                                    RouteAdapter2 dropRouteAdapter = new RouteAdapter2(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, dropRoutes);
                                    mSpnDropRoute.setAdapter(dropRouteAdapter);

                                    // Selections are applied after both adapters are set.
                                    mSpnPickRoute.setSelection(pickRouteIndex);
                                    mSpnDropRoute.setSelection(dropRouteIndex);
                                }

                                if (progressDialog != null)
                                    progressDialog.hide(EditStudentActivity.this);
                                return;
                            } else {
                                if (progressDialog != null)
                                    progressDialog.hide(EditStudentActivity.this);
                                message = response.body().get("Message").getAsString();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.hide(EditStudentActivity.this);
                            message = response.message();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.hide(EditStudentActivity.this);
                        message = response.message();
                    }

                    Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.hide(EditStudentActivity.this);
                    Toast.makeText(EditStudentActivity.this,
                            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the edited record after validateForm has passed. Without a network it shows a toast
     * and sends nothing.
     */
    protected void submitUpdate() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
            // SchoolCode and SchoolId come from two different Preferences getters.
            // Integer.parseInt throws NumberFormatException on a non-numeric value, which the
            // catch below handles.
            jsonObject.addProperty("SchoolCode", Preferences.getSchoolId(this));
            jsonObject.addProperty("SchoolId", Integer.parseInt(Preferences.getSchoolid(this)));

            jsonObject.addProperty("StudentId", studentId);
            jsonObject.addProperty("Name", mEdtStudentName.getText().toString());
            jsonObject.addProperty("AdmNo", mEdtAdmsnNo.getText().toString());
            jsonObject.addProperty("FatherName", mEdtFatherName.getText().toString());
            jsonObject.addProperty("MotherName", mEdtMotherName.getText().toString());
            jsonObject.addProperty("GuardianName", mEdtGuardianName.getText().toString());
            jsonObject.addProperty("Email", mEdtEmail.getText().toString());

            jsonObject.addProperty("Address", mEdtAddress.getText().toString());
            // ContactNo and AltContactNo cannot be edited here, so they are copied from
            // studentJson. A null value passed to addProperty becomes JSON null in the request.
            jsonObject.addProperty("ContactNo", studentJson.get("ContactNo").isJsonNull() ? null : studentJson.get("ContactNo").getAsString());
            jsonObject.addProperty("AltContactNo", studentJson.get("AltContactNo").isJsonNull() ? null : studentJson.get("AltContactNo").getAsString());

            // dob is already in the server pattern, set by loadStudent or showDobPicker.
            jsonObject.addProperty("DOB", dob);
            jsonObject.addProperty("Gender", (String) mSpnGender.getSelectedItem());
            // Pic falls back to "" rather than null, unlike the contact numbers.
            jsonObject.addProperty("Pic", studentJson.get("Pic").isJsonNull() ? "" : studentJson.get("Pic").getAsString());
            // The class comes straight from the spinner's current item, not from classId. With no
            // class list loaded, getSelectedItem returns null and this call throws into the catch
            // below.
            jsonObject.addProperty("ClassId", ((ClassSection) mSpnClassName.getSelectedItem()).getClassId());

            // These ids and houseId hold whatever the spinner listeners last wrote, or the
            // student's values when a list never loaded; -1 means the header is selected.
            jsonObject.addProperty("PickVehicleId", pickVehicleId);
            jsonObject.addProperty("DropVehicleId", dropVehicleId);
            jsonObject.addProperty("TransportStationId", stationId);

            jsonObject.addProperty("BloodGp", mEdtBloodGrp.getText().toString());
            jsonObject.addProperty("Category", mEdtCategory.getText().toString());
            jsonObject.addProperty("Religion", mEdtReligion.getText().toString());
            jsonObject.addProperty("AdhNo", mEdtAadharNumber.getText().toString());

            jsonObject.addProperty("RollNo", mEdtRollNo.getText().toString());
            jsonObject.addProperty("IsNewStudent", false);
            // Converts the label back from "MMM dd, yyyy" to the server pattern, the reverse of
            // loadStudent; for example "Mar 15, 2010" becomes "03/15/2010 12:00:00 AM".
            jsonObject.addProperty("AdmDate", DateUtils.convertDate("MMM dd, yyyy", txtAdmsnDate.getText().toString(), "MM/dd/yyyy hh:mm:ss aa"));


            jsonObject.addProperty("HouseId", houseId);

            ApiClient.getClient(this).getService().addUpdateStudent2(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // On Success the result is RESULT_OK and the activity finishes. The
                            // dialog is hidden after finish() because finish only schedules the
                            // close.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(EditStudentActivity.this, "Profile updates successfully", Toast.LENGTH_SHORT).show();

                                setResult(RESULT_OK);
                                finish();

                                if (progressDialog != null)
                                    progressDialog.hide(EditStudentActivity.this);
                                return;
                            } else {
                                if (progressDialog != null)
                                    progressDialog.hide(EditStudentActivity.this);
                                message = response.body().get("Message").getAsString();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.hide(EditStudentActivity.this);
                            message = response.message();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.hide(EditStudentActivity.this);
                        message = response.message();
                    }

                    Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.hide(EditStudentActivity.this);
                    Toast.makeText(EditStudentActivity.this,
                            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            // Any exception while building the body, such as a missing key in studentJson, a null
            // studentJson or a non-numeric school id, hides the dialog and is only logged; no
            // request goes out.
            if (progressDialog != null)
                progressDialog.hide(EditStudentActivity.this);
            ex.printStackTrace();
        }
    }

    /**
     * ClassAdapter shows each entry as getDisplayName() and getSection() joined by "-", both in the
     * closed spinner and in its drop-down.
     */
    public class ClassAdapter extends ArrayAdapter<ClassSection> {

        /**
         * The same list object handed to the ArrayAdapter superclass, kept so createView can read
         * each ClassSection directly.
         */
        ArrayList<ClassSection> items;

        public ClassAdapter(Context context, int resource, ArrayList<ClassSection> objects) {
            super(context, resource, objects);

            this.items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        /**
         * Inflates a new simple_spinner_item row on every call without reusing the passed view,
         * and ignores the resource given to the constructor. A class with display name "5" and
         * section "A" shows as "5-A".
         */
        public View createView(int position, View view, ViewGroup parent) {
            View v = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);

            TextView text1 = v.findViewById(android.R.id.text1);
            text1.setText(items.get(position).getDisplayName() + "-" + items.get(position).getSection());

            return v;
        }
    }

    /**
     * Renders each HouseItem by its house name, the same way in the closed spinner and in its
     * drop-down.
     */
    public class HouseAdapter extends ArrayAdapter<HouseItem> {

        ArrayList<HouseItem> items;

        public HouseAdapter(Context context, int resource, ArrayList<HouseItem> objects) {
            super(context, resource, objects);

            this.items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        /**
         * Same inflation as ClassAdapter, with one house name per row.
         */
        public View createView(int position, View view, ViewGroup parent) {
            View v = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);

            TextView text1 = v.findViewById(android.R.id.text1);
            text1.setText(items.get(position).getHouseName());

            return v;
        }
    }

    /**
     * Renders each StationItem by its station name, the same way in the closed spinner and in its
     * drop-down.
     */
    public class StationAdapter extends ArrayAdapter<StationItem> {

        ArrayList<StationItem> items;

        public StationAdapter(Context context, int resource, ArrayList<StationItem> objects) {
            super(context, resource, objects);

            this.items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        /**
         * Same inflation as ClassAdapter, with one station name per row.
         */
        public View createView(int position, View view, ViewGroup parent) {
            View v = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);

            TextView text1 = v.findViewById(android.R.id.text1);
            text1.setText(items.get(position).getStationName());

            return v;
        }
    }

    /**
     * Renders each BusRoute by its route number, and serves both the pick-up and the drop spinner.
     */
    public class RouteAdapter2 extends ArrayAdapter<BusRoute> {

        ArrayList<BusRoute> items;

        public RouteAdapter2(Context context, int resource, ArrayList<BusRoute> objects) {
            super(context, resource, objects);

            this.items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        /**
         * Same inflation as ClassAdapter; the text is getRouteNo of the route at this position.
         */
        public View createView(int position, View view, ViewGroup parent) {
            View v = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);

            TextView text1 = v.findViewById(android.R.id.text1);
            text1.setText(items.get(position).getRouteNo());

            return v;
        }

    }

}
