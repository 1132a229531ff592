/*
 * Shows either a per-class teacher summary or a per-subject student report for a date range. The
 * data is fetched from the server and drawn as inflated cards. onCreate reads the current session
 * to seed the from date, sets the to date to today, reads the teacher id, class id and caller mode
 * from the intent, and loads a report at once; the Get Report button reloads it later. The from
 * and to TextViews double as the request's date range, so whatever the date pickers write there is
 * what gets sent. Both loaders share one LoadingDialog, shown before the call and dismissed in the
 * callbacks, and both renderers replace the contents of layoutMain or reveal the no-record view
 * when the array is empty.
 */
package com.belronor.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.db.SchoolTable;
import com.belronor.utils.DateUtils;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherAcademicReportActivity extends BaseActivity {

    @BindView(R.id.txtFromDate) TextView mTxtFromDate;
    @BindView(R.id.txtToDate) TextView mTxtToDate;
    @BindView(R.id.layoutMain) LinearLayout layoutMain;
    @BindView(R.id.relative_no_record) RelativeLayout relative_no_record;
    /**
     * Both stay -1 when the intent lacks them; teacherId is sent as TeacherId in the teacher
     * report and under the StudentId key in the student report.
     */
    private int teacherId = -1, classId = -1;

    /**
     * Shared by every date picker: it seeds the picker's initial date and is overwritten with each
     * pick, so the next picker opens on the last chosen date rather than on today.
     */
    private Calendar calendar =Calendar.getInstance();

    private LoadingDialog progressHelper;
    /**
     * Set from an intent extra; only the value Student, in any letter case, switches both the
     * first load and the Get Report button to the student report, while empty or any other value
     * gives the teacher report.
     */
    private String callFrom = "";

    /**
     * Posts the saved DB connection, teacherId, classId and the two displayed date strings, then
     * renders OverallStudentData when the status is Success. With no network it toasts and returns
     * before the dialog is shown, so there is nothing to dismiss.
     */
    private void loadStudentReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressHelper.show();

        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject1.addProperty("StudentId", teacherId);
        jsonObject1.addProperty("ClassId", classId);
        jsonObject1.addProperty("Datefrom", mTxtFromDate.getText().toString());
        jsonObject1.addProperty("DateTill", mTxtToDate.getText().toString());
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getStudentAcademicReport(AppUtils.getAuthHeaders(this), jsonObject1);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A non-2xx code or an empty body toasts the HTTP message; a body whose Status is
                // anything but Success, compared case-insensitively, toasts the server's Message
                // instead.
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        JsonArray object = response.body().get("OverallStudentData").getAsJsonArray();
                        showStudentReport(object);
                    } else {
                        Toast.makeText(TeacherAcademicReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(TeacherAcademicReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                // Runs after either branch above, so the dialog shown before enqueue is closed
                // whether the report rendered or a toast was shown.
                if (progressHelper != null)
                    progressHelper.dismissDialog(TeacherAcademicReportActivity.this);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(TeacherAcademicReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressHelper != null)
                    progressHelper.dismissDialog(TeacherAcademicReportActivity.this);


            }
        });
    }

    /**
     * Clears earlier cards first, so a reload replaces the list rather than appending to it; each
     * array element becomes one teacher_report card titled by its Subject.
     */
    private void showStudentReport(JsonArray object) {
        layoutMain.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        if (object.size() > 0) {
            relative_no_record.setVisibility(View.GONE);
            for (int i = 0; i < object.size(); i++) {
                JsonObject jsonObject = object.get(i).getAsJsonObject();
                View view = inflater.inflate(R.layout.teacher_report, layoutMain, false);
                TextView txtClassName = (TextView) view.findViewById(R.id.txtClassName);
                TextView txtDetail = (TextView) view.findViewById(R.id.txtDetail);
                txtClassName.setText(jsonObject.get("Subject").getAsString());
                // Each count is a JsonElement joined through its JSON text, so numbers print bare
                // and strings keep their quotes; for example, WorkSubmitted 3 and TotalWork 5 give
                // Work = 3/5, and a missing key prints null.
                txtDetail.setText("Work = " + jsonObject.get("WorkSubmitted") + "/" + jsonObject.get("TotalWork") + "\n"
                        + "Assignment = " + jsonObject.get("AssignmentSubmitted") + "/" + jsonObject.get("TotalAssignment") + "\n"
                        + "Test = " + jsonObject.get("TestSubmitted") + "/" + jsonObject.get("TotalTest") + "\n"
                        + "Online test = " + jsonObject.get("OnlineTestSubmitted") + "/" + jsonObject.get("TotalOnlineTest") + "\n"
                        + "Schedule = " + jsonObject.get("ScheduleAttended") + "/" + jsonObject.get("TotalSchedule") + "\n"
                );

                layoutMain.addView(view);

            }
        } else
            relative_no_record.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same card layout and clearing as showStudentReport, but titles each card by Class
     * and lists only totals, one per line.
     */
    private void showTeacherSummary(JsonArray jsonArray) {
        layoutMain.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        if (jsonArray.size() > 0) {
            relative_no_record.setVisibility(View.GONE);
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                View view = inflater.inflate(R.layout.teacher_report, layoutMain, false);
                TextView txtClassName = (TextView) view.findViewById(R.id.txtClassName);
                TextView txtDetail = (TextView) view.findViewById(R.id.txtDetail);
                txtClassName.setText(jsonObject.get("Class").getAsString());
                txtDetail.setText("Total Work = " + jsonObject.get("TotalWork") + "\n"
                        + "Total Assignment = " + jsonObject.get("TotalAssignment") + "\n"
                        + "Total Test = " + jsonObject.get("TotalTest") + "\n"
                        + "Total Schedule = " + jsonObject.get("TotalSchedule") + "\n"
                        + "TotalOnlineTest = " + jsonObject.get("TotalOnlineTest") + "\n"
                );

                layoutMain.addView(view);

            }
        } else
            relative_no_record.setVisibility(View.VISIBLE);
    }

    /**
     * Removes any dialog still tagged date_dialog before showing a new one, so repeated taps do
     * not stack pickers; fromDate picks which TextView receives the chosen date.
     */
    private void showDatePicker(final boolean fromDate) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DatePickerDialog dialogFragment = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.YEAR, year);
                calendar1.set(Calendar.MONTH, monthOfYear);
                calendar1.set(Calendar.DATE, dayOfMonth);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DATE, dayOfMonth);
                // Formats the shared calendar after it takes the picked year, month and day; this
                // text is later sent unchanged as Datefrom or DateTill.
                String date = DateUtils.formatDate("MMM dd,yyyy", calendar.getTimeInMillis());

                if (fromDate)
                    mTxtFromDate.setText(date);
                else
                    mTxtToDate.setText(date);

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        AppUtils.applyDatePickerStyle(this, dialogFragment);
        dialogFragment.show(ft, "date_dialog");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teacher_academic_report;
    }

    /**
     * Static, so every call of getCurrentSession overwrites the cursor left by the previous one;
     * that method closes it in its finally block.
     */
    private static ContentResolver contentResolver;
    private static Cursor cursor;

    /**
     * Looks up the current session in SchoolTable for the saved DB connection. When no row
     * matches, it falls back to the school info JSON saved in preferences. Any exception is
     * printed and yields null, which onCreate treats as no session.
     */
    public String getCurrentSession(Context context) {
        String session = null;

        try {
            contentResolver = context.getContentResolver();
            cursor = contentResolver.query(SchoolTable.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? ", new String[]{Preferences.getDbConnection(context)}, null, null);

            // User type 2 also needs the saved student id to match, so its narrower query replaces
            // the broad one.
            if (Preferences.getUserTypeId(context) == 2)
                cursor = contentResolver.query(SchoolTable.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? AND student_id =? ", new String[]{Preferences.getDbConnection(context), Preferences.getStudentId(context)}, null, null);

            if (cursor.getCount() > 0) {

                // With several matching rows, each pass overwrites session, so the last row's
                // value wins.
                while (cursor.moveToNext()) // returns false when cursor is at the end position
                {
                    session = cursor.getString(cursor.getColumnIndex("CurrentSession"));
                }

            }
            else{
                // No stored row, so fall back to the school info saved in preferences
                JsonArray jsonArray = AppUtils.parseJsonArray(Preferences.getSchoolInfo(context));
                if(jsonArray.size() > 0){
                    // With several stored schools, a type 2 user takes the entry matching both the
                    // saved student id and the school code, compared case-insensitively; otherwise
                    // the first entry is used. A matching entry without CurrentSession leaves
                    // session null but still ends the search.
                    if (Preferences.getUserTypeId(context)  == 2 && jsonArray.size()>1){
                        for(int i=0; i<jsonArray.size();i++){
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            if(Integer.parseInt(Preferences.getStudentId(context)) == jsonObject.get("StudentId").getAsInt()
                                    && Preferences.getSchoolId(context).equalsIgnoreCase(jsonObject.get("Code").getAsString())){

                                if(jsonObject.has("CurrentSession"))
                                session = jsonObject.get("CurrentSession").getAsString();
                                break;
                            }
                        }
                    }else{
                        if(jsonArray.get(0).getAsJsonObject().has("CurrentSession"))
                        session = jsonArray.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return session;
    }

    /**
     * From and To open the date picker for their own field; Get Report reloads whichever report
     * callFrom selects, using the dates currently shown.
     */
    @OnClick({R.id.txtFromDate, R.id.txtToDate, R.id.txtGetReport})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtFromDate:
                showDatePicker(true);
                break;
            case R.id.txtToDate:
                showDatePicker(false);
                break;
            case R.id.txtGetReport:

                if(!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Student"))
                    loadStudentReport();
                else
                    loadTeacherReport();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Teacher Report");
        }

        // Read before the intent is parsed; its first dash-separated part seeds the from date
        // below.
        String session = getCurrentSession(this);
        progressHelper = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            teacherId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.TEACHER_ID");

            if(getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.name"))
            getSupportActionBar().setTitle(getIntent().getExtras().getString("radicalseedsteachers.intent.extra.name") + " Report");

            if(getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.CALL_FROM"))
            callFrom = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.CALL_FROM");

            if(getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.CLASS_ID"))
            classId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.CLASS_ID");

        }

        // A null session yields two empty parts, so the from date keeps its layout text; a first
        // part in dd/MM/yyyy form is shown as MMM dd, yyyy.
        String[] session_split = session != null ? session.split("-") : new String[]{"", ""};
        if (!TextUtils.isEmpty(session_split[0]))
            mTxtFromDate.setText(DateUtils.convertDate("dd/MM/yyyy", session_split[0], "MMM dd, yyyy"));

        String date = session_split[1];
        // The to date starts at today whatever the session holds.
        mTxtToDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));

        // Loads the report immediately with the dates just set, so the first screen needs no
        // button press.
        if(!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Student"))
            loadStudentReport();
        else
            loadTeacherReport();
    }

    /**
     * Posts the DB connection, the two displayed dates and teacherId, then renders TeacherSummary
     * when the status is Success. Network, HTTP and status errors are toasted the same way as in
     * loadStudentReport, and an exception thrown while building or enqueuing the call is only
     * printed.
     */
    protected void loadTeacherReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressHelper.show();

        try {
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("DbCon", Preferences.getDbConnection(this));
            jsonObject1.addProperty("Datefrom", mTxtFromDate.getText().toString());
            jsonObject1.addProperty("DateTill", mTxtToDate.getText().toString());
            jsonObject1.addProperty("TeacherId", teacherId);

            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getTeacherAcademicReport(AppUtils.getAuthHeaders(this), jsonObject1);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            JsonArray jsonArray = response.body().get("TeacherSummary").getAsJsonArray();
                            showTeacherSummary(jsonArray);

                        } else {
                            Toast.makeText(TeacherAcademicReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                        }

                    } else
                        Toast.makeText(TeacherAcademicReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    if (progressHelper != null)
                        progressHelper.dismissDialog(TeacherAcademicReportActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(TeacherAcademicReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressHelper != null)
                        progressHelper.dismissDialog(TeacherAcademicReportActivity.this);

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
