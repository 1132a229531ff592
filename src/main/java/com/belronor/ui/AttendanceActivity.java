/*
 * Lets a teacher view, mark, delete and re-sort attendance for one class on one date, talking to a
 * remote attendance API through Retrofit. onCreate reads the class and date from the launching
 * intent. It wires a list adapter whose listener keeps two shared collections current,
 * absentStudentIds and extendedDetails, and then starts loadAttendance. A successful load rebuilds
 * students, those two collections and the absentee count, and sets isNewAttendance, which decides
 * the toolbar actions. The done action sends both collections through submitAttendance, asking
 * first about notifying parents when anyone is absent; delete removes the day's record and reloads
 * once its snackbar is gone; name order is applied locally while roll-number order is fetched
 * again.
 */
package com.belronor.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.adapter.AttendanceAdapterCopy;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.db.SchoolTable;
import com.belronor.dialog.SortStudentDialog;
import com.belronor.model.AttendanceStudent;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Expects the launching intent to carry the teacher class id, the selected date as text in "MMM
 * dd, yyyy" form, the class name and the edit flag. Load and delete parse that date text on every
 * request, so a different format makes them fail to parse.
 */
public class AttendanceActivity extends BaseActivity
{
    /**
     * Static, so its value is shared by every instance and survives between launches. onCreate
     * sets it from the extra stored under the DATE key, and a successful load forces it to true
     * for user type 1 or a coordinateClass caller. Each loaded student copies it through
     * setEditable, and onCreateOptionsMenu reads it.
     */
    public static boolean canEdit;
    /**
     * Null until onCreate fills it with the MM/dd/yyyy form of the displayed date;
     * submitAttendance sends it as AttendanceDateTime.
     */
    String attendanceDate = null;
    @BindView(R.id.fab)        FloatingActionButton     fab;
    @BindView(R.id.toolbar_actionbar)  Toolbar mActionBarToolbar;
    @BindView(R.id.recyclerAttendance) RecyclerView             mRecyclerView;
    @BindView(android.R.id.empty) TextView                 mTxtEmpty;
    @BindView(R.id.txtDate)  TextView                 mTxtDate;
    @BindView(R.id.txtClassName) TextView                 mTxtClass;
    @BindView(R.id.txtAbsenteesCount) TextView             mTxtAbsenteesCount;
    private AttendanceAdapterCopy attendanceAdapter;
    private ArrayList<AttendanceStudent> students = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private int teacherClassId;
    /**
     * Starts true, so the menu shows both done and delete before any load finishes. A successful
     * load sets it from the response's IsAttendanceAlreadyMarked flag, or to true when the roster
     * is empty, and then calls invalidateOptionsMenu so the menu is rebuilt from the new value.
     */
    private boolean isNewAttendance = true;
    /**
     * Set by the switch_compat action and cleared at the start of each load. When it is set,
     * choosing roll-number order asks first, because that reload throws away the edits.
     */
    private boolean remarkChanged;
    /**
     * Student ids as strings: each check adds one, and each uncheck removes the first equal entry.
     * A successful non-empty load replaces it with the ids of students already marked absent, and
     * submitAttendance joins it with commas.
     */
    private ArrayList<String> absentStudentIds;
    /**
     * Holds one object per loaded student with StudentId and Remark, at first in load order.
     * Remark changes replace a student's entry and move it to the end, so the order shifts but
     * each student keeps one entry. It is sent whole as ExtendedDetails.
     */
    private JsonArray extendedDetails = new JsonArray();
    /**
     * Read from the school row in onCreate; stays false if no row matches or the query throws.
     */
    private boolean isExternalAttendance;
    /**
     * The empty default keeps the equalsIgnoreCase check in loadAttendance from running on null
     * when the intent has no CALL_FROM extra.
     */
    private String callFrom ="";

    /**
     * Every load sends this as SortBy. The name sort also stores "Name" here, so a later reload,
     * such as the one after a delete, asks the server for that order.
     */
    private String sortBy = "RollNo";
    /**
     * Kept between the permission request and its result, so onRequestPermissionsResult can offer
     * the same number that was tapped.
     */
    private String contactNumber ="";
    /**
     * 1 for roll number and 2 for name; it is handed to SortStudentDialog each time the dialog
     * opens.
     */
    private int    sortMode = 1;
    /**
     * Counted afresh by each load and set by the adapter callback.
     */
    private int    absenteeCount = 0;

    @Override
    protected int getLayoutId ()
    {
        return R.layout.activity_attendance;
    }

    /**
     * Only the floating button is bound here, and it opens the sort dialog.
     */
    @OnClick ({R.id.fab})
    public void onClick (View view)
    {
        int id = view.getId();
        if (id == R.id.fab) {
            showSortDialog();
        }
    }

    /**
     * Order matters here. Views are bound before any is touched, and the date text is set before
     * it is converted. Both the adapter and loadingDialog exist before loadAttendance, which calls
     * clear and show on them without null checks. The school query runs after the load request is
     * only enqueued, and Retrofit delivers callbacks on the main thread, so isExternalAttendance
     * is set before the response is handled.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (null != mActionBarToolbar) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }

        // The button is made visible whatever the layout declares, so sorting is always offered.
        fab.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);
        Bundle extras = getIntent().getExtras();
        // With no extras, teacherClassId stays 0, the text views keep their layout text and
        // canEdit keeps its earlier static value.
        if (extras != null) {
            teacherClassId = extras.getInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID");
            mTxtDate.setText(extras.getString("radicalseedsteachers.intent.extra.SELECTED_DATE"));
            mTxtClass.setText(extras.getString("radicalseedsteachers.intent.extra.CLASS_NAME"));
            canEdit = extras.getBoolean("radicalseedsteachers.intent.extra.DATE");
            if (extras.containsKey("radicalseedsteachers.intent.extra.CALL_FROM")) {
                callFrom = extras.getString("radicalseedsteachers.intent.extra.CALL_FROM");
            }
        }

        // Attendance is submitted with a fixed time of day on the selected date
        attendanceDate = mTxtDate.getText().toString();
        // A time is appended and the date sent as MM/dd/yyyy like load and delete. For example,
        // "Jan 05, 2024" becomes "Jan 05, 2024  11:59am" and is converted to "01/05/2024". The two
        // spaces must match the pattern passed to convertDate.
        attendanceDate += "  11:59am";
        attendanceDate = DateUtils.convertDate("MMM dd, yyyy  hh:mmaa", attendanceDate, "MM/dd/yyyy");

        absentStudentIds = new ArrayList<>();


        // The adapter reports back three kinds of event: check changes, taps on row controls, and
        // a new absentee count.
        attendanceAdapter = new AttendanceAdapterCopy(this, new AttendanceAdapterCopy.AttendanceListener() {
            @Override
            public void onCheckedChanged (View view, AttendanceStudent attendanceStudent, boolean checked) {

                // Checking adds the id as a string; unchecking scans for the first equal string
                // and removes only that one. For example, with ["12", "40"], unchecking student 40
                // stops at index 1 and leaves ["12"].
                int id = attendanceStudent.getStudentId();

                if (checked) {
                    absentStudentIds.add(String.valueOf(id));
                } else {

                    if(absentStudentIds.size() > 0) {

                        for (int i = 0; i < absentStudentIds.size(); i++) {
                            if (String.valueOf(id).equalsIgnoreCase(String.valueOf(absentStudentIds.get(i)))) {
                                absentStudentIds.remove(i);
                                break;
                            }
                        }
                    }
                }

            }


            // Dispatches on the id of the tapped view. The three remark controls share one
            // pattern: find the student's entry in extendedDetails, replace it with a new object
            // holding the remark now on attendanceStudent, and refresh the list. The return leaves
            // onItemAction at once, so the refresh after each loop runs only when no entry
            // matched.
            @Override
            public void onItemAction(View view, AttendanceStudent attendanceStudent) {
                JsonObject extendedObject;
                int id = view.getId();

                switch (id) {
                    // Opens the leave screen for this student's leave id, tagged as a student
                    // leave.
                    case R.id.txtViewLeave: {
                        Intent intent = new Intent(AttendanceActivity.this, SubmitLeaveApplicationActivity.class);
                        intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM","StudentLeave");
                        intent.putExtra("radicalseedsteachers.intent.extra.ID", attendanceStudent.getLeaveId());
                        startActivity(intent);

                        break;
                    }

                    // The number is stored first, so a permission granted later can still reach it
                    // after this callback has returned.
                    case R.id.txt_contact_no : {

                        contactNumber = attendanceStudent.getContactNo();

                        boolean callPermissionGranted = PermissionUtils.hasPermission(
                                AttendanceActivity.this, PermissionUtils.CALL_PHONE_PERMISSIONS);
                        if (callPermissionGranted) {

                            AppUtils.showCallConfirmDialog(AttendanceActivity.this, attendanceStudent.getContactNo());
                        } else {

                            // Permission has not been granted yet.
                            boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRationale(
                                    AttendanceActivity.this, PermissionUtils.CALL_PHONE_PERMISSIONS);

                            // When a rationale is due, the request waits for OK on an indefinite
                            // snackbar; otherwise it is made at once.
                            if (shouldShowRequestPermissionRationale) {

                                Snackbar snackbar = Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                    @TargetApi(Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(View v) {

                                        requestCallPermission();
                                    }
                                });
                                snackbar.show();
                            } else {
                                requestCallPermission();
                            }
                        }

                        break;
                    }

                    case R.id.switch_compat:

                        // Only this case sets remarkChanged, and only when extendedDetails has at
                        // least one entry, since the assignment sits inside the loop. Example:
                        // with entries for students 1, 2 and 3, a change for student 2 to remark 2
                        // leaves 1, 3, then 2 with remark 2.
                        for (int i = 0; i < extendedDetails.size(); i++) {

                            remarkChanged = true;
                            JsonObject attendanceObject = extendedDetails.get(i).getAsJsonObject();
                            if (attendanceObject.get("StudentId").getAsInt() == attendanceStudent.getStudentId()) {
                                extendedObject = new JsonObject();
                                extendedObject.addProperty("StudentId", attendanceStudent.getStudentId());
                                extendedObject.addProperty("Remark", attendanceStudent.getRemark());
                                extendedDetails.remove(i);
                                extendedDetails.add(extendedObject);

                                attendanceAdapter.notifyDataSetChanged();

                                return;
                            }
                        }


                        attendanceAdapter.notifyDataSetChanged();
                        break;

                    // Same replace-and-move step as the switch, but remarkChanged is left as it
                    // was.
                    case R.id.btnRadioFullDay: {

                        for (int i = 0; i < extendedDetails.size(); i++) {

                            JsonObject attendanceObject = extendedDetails.get(i).getAsJsonObject();
                            if (attendanceObject.get("StudentId").getAsInt() == attendanceStudent.getStudentId()) {
                                extendedObject = new JsonObject();
                                extendedObject.addProperty("StudentId", attendanceStudent.getStudentId());
                                extendedObject.addProperty("Remark", attendanceStudent.getRemark());
                                extendedDetails.remove(i);
                                extendedDetails.add(extendedObject);

                                attendanceAdapter.notifyDataSetChanged();

                                return;
                            }
                        }

                        attendanceAdapter.notifyDataSetChanged();
                        break;
                    }

                    // Same replace-and-move step as the full-day button, also leaving
                    // remarkChanged unchanged.
                    case R.id.btnRadioHalfDay: {


                        for (int i = 0; i < extendedDetails.size(); i++) {
                            JsonObject attendanceObject = extendedDetails.get(i).getAsJsonObject();
                            if (attendanceObject.get("StudentId").getAsInt() == attendanceStudent.getStudentId()) {
                                extendedObject = new JsonObject();
                                extendedObject.addProperty("StudentId", attendanceStudent.getStudentId());
                                extendedObject.addProperty("Remark", attendanceStudent.getRemark());
                                extendedDetails.remove(i);
                                extendedDetails.add(extendedObject);

                                attendanceAdapter.notifyDataSetChanged();

                                return;
                            }
                        }

                        attendanceAdapter.notifyDataSetChanged();
                        break;
                    }
                }

            }

            @Override
            public void onAbsenteeCountChanged(int count) {

                absenteeCount = count;
                mTxtAbsenteesCount.setText("Absentees: "+count);
            }
        }
        );


        // Vertical and not reversed, so the first student returned is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                AttendanceActivity.this,
                LinearLayoutManager.VERTICAL,
                false
        );


        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(attendanceAdapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadAttendance();


        // Looks up the school row whose dbCon equals the stored connection string and reads
        // is_Ext_attandance from the first match only; 1 means true and any other value false. Any
        // exception is printed, and finally still closes the cursor.
        Cursor school_cursor = null;
        try {
            school_cursor = getContentResolver().query(SchoolTable.CONTENT_URI,new String[]{"dbCon",
                            "isFee","is_principal_note", "is_Ext_attandance"},
                    "dbCon =? ",new String[]{Preferences.getDbConnection(this)},null,null);
            if (school_cursor != null && school_cursor.moveToNext()) {

                isExternalAttendance = school_cursor.getInt(school_cursor.getColumnIndex("is_Ext_attandance")) == 1;

            }
        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            if (school_cursor != null) {
                school_cursor.close();
            }
        }


    }

    /**
     * There are three outcomes. isNewAttendance false with canEdit gives done only; false without
     * canEdit gives no items; true gives done and delete. Loads call invalidateOptionsMenu, so
     * this runs again after either flag changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (!isNewAttendance) {
            if (canEdit) {
                getMenuInflater().inflate(R.menu.menu_attendance, menu);
                MenuItem doneItem = menu.findItem(R.id.action_done);
                Drawable tintedDrawable = AppUtils.getTintedDrawable(this, R.drawable.ic_tick, android.R.color.white, true);
                doneItem.setIcon(tintedDrawable);
                menu.findItem(R.id.action_delete).setVisible(false);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_attendance, menu);
            menu.findItem(R.id.action_delete).setIcon(AppUtils.getTintedDrawable(this, R.drawable.ic_delete_button, -2, true));
            menu.findItem(R.id.action_done).setIcon(AppUtils.getTintedDrawable(this, R.drawable.ic_tick, android.R.color.white, true));
        }
        return true;
    }

    /**
     * Home closes the screen; delete asks for confirmation before deleteAttendance; done asks
     * about notifying parents only when absentStudentIds holds at least one id.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_delete:
                new AlertDialog.Builder(this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to delete attendance ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick (DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick (DialogInterface dialog, int which)
                            {
                                deleteAttendance();
                            }
                        })
                        .create()
                        .show();

                return true;

            case R.id.action_done:

                if (absentStudentIds.size() > 0) {
                    confirmNotifyParents();
                } else {
                    submitAttendance(false);
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends DbCon, TeacherClassId and the displayed date as MM/dd/yyyy to the delete endpoint. A
     * "Success" status shows a snackbar and reloads when it is dismissed. Any other status shows
     * the server's Message, and HTTP errors, empty bodies and network failures show a toast. The
     * loading dialog is closed on every path.
     */
    private void deleteAttendance ()
    {
        // Checked before the dialog is shown, so a tap while offline returns with no dialog left
        // open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        try {
            // Locale.ENGLISH keeps month abbreviations English whatever the device locale; for
            // example, "Mar 17, 2023" is parsed and reformatted as "03/17/2023".
            SimpleDateFormat inFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            Date date1 = inFormat.parse(mTxtDate.getText().toString());
            String localDate = DateUtils.formatDate("MM/dd/yyyy", date1.getTime());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
            jsonObject.addProperty("TeacherClassId", teacherClassId);
            jsonObject.addProperty("AttendanceDateTime", localDate);


            ApiClient.getInstance(this)
                     .getApiService()
                     .deleteAttendance(AppUtils.getAuthHeaders(this), jsonObject)
                     .enqueue(new Callback<JsonObject>() {
                         @Override
                         public void onResponse (@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
                         {
                             if (response.isSuccessful()) {
                                 if (response.body() != null) {
                                     if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                         Snackbar snackbar = Snackbar.make(mRecyclerView, "Attendance deleted successfully.", Snackbar.LENGTH_SHORT);
                                         // The reload waits for the snackbar to be dismissed, so
                                         // the message stays readable before the list is cleared
                                         // and fetched again.
                                         snackbar.addCallback(new Snackbar.Callback() {
                                             @Override
                                             public void onDismissed(Snackbar transientSnackBar, int event) {
                                                 super.onDismissed(transientSnackBar, event);

                                                 loadAttendance();
                                             }
                                         });
                                         snackbar.show();

                                         if (loadingDialog != null) {
                                             loadingDialog.dismiss(AttendanceActivity.this);
                                         }

                                     } else {
                                         if (loadingDialog != null) {
                                             loadingDialog.dismiss(AttendanceActivity.this);
                                         }
                                         Toast.makeText(
                                                 AttendanceActivity.this,
                                                 response.body().get("Message").getAsString(),
                                                 Toast.LENGTH_SHORT
                                         ).show();
                                     }
                                 } else {
                                     if (loadingDialog != null) {
                                         loadingDialog.dismiss(AttendanceActivity.this);
                                     }
                                     Toast.makeText(
                                             AttendanceActivity.this,
                                             response.message(),
                                             Toast.LENGTH_SHORT
                                     ).show();
                                 }
                             } else {
                                 if (loadingDialog != null) {
                                     loadingDialog.dismiss(AttendanceActivity.this);
                                 }
                                 Toast.makeText(
                                         AttendanceActivity.this,
                                         response.message(),
                                         Toast.LENGTH_SHORT
                                 ).show();
                             }
                         }

                         @Override
                         public void onFailure (@NonNull Call<JsonObject> call, @NonNull Throwable t)
                         {
                             if (loadingDialog != null) {
                                 loadingDialog.dismiss(AttendanceActivity.this);
                             }

                             Toast.makeText(AttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                                            .show();
                         }
                     });
        } catch (Exception e) {
            // Reached when the date does not parse or building the request throws; the dialog
            // shown above is closed and nothing is sent.
            if (loadingDialog != null) {
                loadingDialog.dismiss(AttendanceActivity.this);
            }
            e.printStackTrace();
        }
    }

    /**
     * Fetches the roster and any marks already saved for the class and date in sortBy order, and
     * rebuilds the shared state from the response. When offline it returns before touching
     * anything, so the current list and edits stay on screen.
     */
    @SuppressWarnings("HardCodedStringLiteral")
    private void loadAttendance ()
    {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Cleared before the request, so the list stays empty while waiting and after any
            // error. Unsaved remark edits are dropped here, which is why the roll-number sort asks
            // first.
            attendanceAdapter.clear();
            extendedDetails = new JsonArray();
            remarkChanged = false;
            loadingDialog.show();

            SimpleDateFormat inFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            Date date1 = inFormat.parse(mTxtDate.getText().toString());
            String localDate = DateUtils.formatDate("MM/dd/yyyy", date1.getTime());

            JsonObject jsonObject = new JsonObject();
              jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
            jsonObject.addProperty("TeacherClassId", teacherClassId);
            jsonObject.addProperty("AttendanceDateTime", localDate);
            jsonObject.addProperty("SortBy", sortBy);

            ApiClient.getInstance(this)
                     .getApiService()
                     .getExtendedAttendance(AppUtils.getAuthHeaders(this), jsonObject)
                     .enqueue(new Callback<JsonObject>() {

                         @Override
                         public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                             if (response.isSuccessful()) {
                                 if (response.body() != null) {
                                     // An "OK" status only closes the dialog and leaves the list
                                     // empty; only "Success" carries a Students array that is
                                     // read.
                                     if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                         if (loadingDialog != null) {
                                             loadingDialog.dismiss(AttendanceActivity.this);
                                         }
                                     } else if (response.body().get("Status")
                                             .getAsString()
                                             .equalsIgnoreCase("Success")) {
                                         JsonArray studentsArray = response.body().getAsJsonArray("Students");
                                         int length = studentsArray.size();
                                         JsonObject studentObject;
                                         AttendanceStudent attendanceStudent;
                                         students = new ArrayList<>();
                                         // Set before invalidateOptionsMenu, so the rebuilt menu
                                         // reflects this response.
                                         isNewAttendance = response.body().get("IsAttendanceAlreadyMarked").getAsBoolean();

                                         int userTypeId = Preferences.getUserTypeId(AttendanceActivity.this);
                                         // Either condition grants editing; otherwise canEdit
                                         // keeps the value taken from the intent.
                                         if (userTypeId == 1 || callFrom.equalsIgnoreCase("coordinateClass")) {
                                             canEdit = true;
                                         }

                                         invalidateOptionsMenu();
                                         if (length > 0) {
                                             // Parsing is lenient, and primitive boolean fields of
                                             // AttendanceStudent are read through
                                             // BooleanTypeAdapter.
                                             GsonBuilder gsonBuilder = new GsonBuilder();
                                             gsonBuilder.setLenient();
                                             gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                             Gson gson = gsonBuilder.create();

                                             // Replaced only when the roster is non-empty; an
                                             // empty roster leaves the previous ids and
                                             // absenteeCount as they were.
                                             absentStudentIds = new ArrayList<>();
                                             int absentCount = 0;
                                             absenteeCount = 0;
                                             for (int i = 0; i < length; i++) {
                                                 studentObject = studentsArray.get(i).getAsJsonObject();
                                                 attendanceStudent = gson.fromJson(studentObject, AttendanceStudent.class);

                                                 // A missing remark counts as a full day
                                                 int remarkType = 1;
                                                 // A remark of 1 or null gives a full day; any other
                                                 // number, such as 2, sets full day to false.
                                                 if(!studentObject.get("Remark").isJsonNull())
                                                 remarkType = studentObject.get("Remark").getAsInt();

                                                 // Every row starts unselected and takes the current
                                                 // canEdit, so an edit grant made just above applies
                                                 // to all rows.
                                                 attendanceStudent.setEditable(canEdit);
                                                 attendanceStudent.setSelected(false);
                                                 attendanceStudent.setFullDay(remarkType == 1 );
                                                 students.add(attendanceStudent);
                                                 // Absentees are counted twice in step, into
                                                 // absentCount for the label and into absenteeCount
                                                 // for the adapter; with 30 students of whom 3 are
                                                 // absent, both end at 3.
                                                 if (attendanceStudent.isAbsent()) {
                                                     absentStudentIds.add(String.valueOf(studentObject.get("StudentId").getAsInt()));
                                                     absentCount++;
                                                 }

                                                 mTxtEmpty.setVisibility(View.GONE);

                                                 // Seeds extendedDetails with one entry per student
                                                 // in response order, so every student's remark is
                                                 // sent on submit even if it was never touched.
                                                 JsonObject extendedObject = new JsonObject();
                                                 extendedObject.addProperty("StudentId", attendanceStudent.getStudentId());
                                                 extendedObject.addProperty("Remark", attendanceStudent.getRemark());
                                                 extendedDetails.add(extendedObject);
                                                 if(attendanceStudent.isAbsent()) {

                                                     absenteeCount = absenteeCount + 1;
                                                 }
                                             }

                                             attendanceAdapter.setData(students,absenteeCount);
                                             attendanceAdapter.notifyDataSetChanged();
                                             mTxtAbsenteesCount.setText("Absentees: "+absentCount);
                                         } else {
                                             // An empty roster shows the empty view and switches
                                             // the menu to done plus delete.
                                             isNewAttendance = true;
                                             mTxtEmpty.setVisibility(View.VISIBLE);
                                             invalidateOptionsMenu();
                                         }

                                         if (loadingDialog != null) {
                                             loadingDialog.dismiss(AttendanceActivity.this);
                                         }
                                     } else {
                                         if (loadingDialog != null) {
                                             loadingDialog.dismiss(AttendanceActivity.this);
                                         }
                                         Toast.makeText(
                                                 AttendanceActivity.this,
                                                 response.body().get("Message").getAsString(),
                                                 Toast.LENGTH_SHORT
                                         ).show();
                                     }
                                 } else {
                                     if (loadingDialog != null) {
                                         loadingDialog.dismiss(AttendanceActivity.this);
                                     }
                                     Toast.makeText(
                                             AttendanceActivity.this,
                                             response.message(),
                                             Toast.LENGTH_SHORT
                                     ).show();
                                 }
                             } else {
                                 if (loadingDialog != null) {
                                     loadingDialog.dismiss(AttendanceActivity.this);
                                 }
                                 Toast.makeText(
                                         AttendanceActivity.this,
                                         response.message(),
                                         Toast.LENGTH_SHORT
                                 ).show();
                             }

                         }

                         @Override
                         public void onFailure (@NonNull Call<JsonObject> call, @NonNull Throwable t)
                         {
                             if (loadingDialog != null) {
                                 loadingDialog.dismiss(AttendanceActivity.this);
                             }

                             Toast.makeText(AttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                                    .show();
                         }
                     });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the class, date, comma-joined absent ids, notify flag, school code and extendedDetails
     * to the mark endpoint. "Success" shows a toast and closes the screen, while "OK" only closes
     * the dialog and leaves the screen open. Other statuses show the server's Message, and
     * transport errors show a toast.
     */
    @SuppressWarnings("HardCodedStringLiteral")
    private void submitAttendance(boolean isNotify) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();

        JsonObject jsonObject = new JsonObject();
        // Each id gets a trailing comma that is cut off below; for example, ["12", "40"] builds
        // "12,40," and sends "12,40". An empty list builds "" and sends a JSON null.
        StringBuilder builder = new StringBuilder();

        for (String id : absentStudentIds) {
            builder.append(id).append(",");
        }
	
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("AbsentStudentIds", !TextUtils.isEmpty(builder.toString())
                ? builder.toString().substring(0, (builder.toString().length() - 1)) : null);
        // Uses the date as converted in onCreate, in the MM/dd/yyyy form of load and delete.
        jsonObject.addProperty("AttendanceDateTime", attendanceDate);
        jsonObject.addProperty("IsNotify", isNotify);
        jsonObject.addProperty("SchoolCode", Preferences.getSchoolId(this));
        jsonObject.add("ExtendedDetails", extendedDetails);

        ApiClient.getInstance(this)
                 .getApiService()
                 .markClassExtendedAttendance(AppUtils.getAuthHeaders(this), jsonObject)
                 .enqueue(new Callback<JsonObject>() {
                     @Override
                     public void onResponse (@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
                     {
                         if (response.isSuccessful()) {
                             if (response.body() != null) {
                                 if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                     if (loadingDialog != null) {
                                         loadingDialog.dismiss(AttendanceActivity.this);
                                     }
                                 } else if (response.body().get("Status")
                                                    .getAsString()
                                                    .equalsIgnoreCase("Success")) {
                                     Toast.makeText(AttendanceActivity.this, "Attendance marked successfully.", Toast.LENGTH_SHORT).show();
                                     // finish only queues the activity to close, so the dismiss
                                     // below still runs, and onDestroy dismisses again if needed.
                                     finish();

                                     if (loadingDialog != null) {
                                         loadingDialog.dismiss(AttendanceActivity.this);
                                     }
                                 } else {
                                     if (loadingDialog != null) {
                                         loadingDialog.dismiss(AttendanceActivity.this);
                                     }
                                     Toast.makeText(
                                             AttendanceActivity.this,
                                             response.body().get("Message").getAsString(),
                                             Toast.LENGTH_SHORT
                                     ).show();
                                 }
                             } else {
                                 if (loadingDialog != null) {
                                     loadingDialog.dismiss(AttendanceActivity.this);
                                 }
                                 Toast.makeText(
                                         AttendanceActivity.this,
                                         response.message(),
                                         Toast.LENGTH_SHORT
                                 ).show();
                             }
                         } else {
                             if (loadingDialog != null) {
                                 loadingDialog.dismiss(AttendanceActivity.this);
                             }
                             Toast.makeText(
                                     AttendanceActivity.this,
                                     response.message(),
                                     Toast.LENGTH_SHORT
                             ).show();
                         }
                     }

                     @Override
                     public void onFailure (@NonNull Call<JsonObject> call, @NonNull Throwable t)
                     {
                         if (loadingDialog != null) {
                             loadingDialog.dismiss(AttendanceActivity.this);
                         }
                         Toast.makeText(AttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                              .show();
                     }
                 });
    }


    /**
     * Request code 4 is the one onRequestPermissionsResult matches. Below Android 6.0 dangerous
     * permissions are granted at install, so no runtime request is made.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PermissionUtils.CALL_PHONE_PERMISSIONS, 4);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {



        // On a grant, the call confirm dialog opens once the snackbar is shown, using the
        // contactNumber saved when the number was tapped. A denial only shows a long snackbar.
        if (requestCode == 4) {
            if (PermissionUtils.isGranted(grantResults)) {
                Snackbar snackbar = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        AppUtils.showCallConfirmDialog(AttendanceActivity.this,contactNumber);

                    }

                });
                snackbar.show();


            } else {
                Snackbar snackbar = Snackbar.make(mTxtEmpty, "Permissions not granted. ", Snackbar.LENGTH_LONG);
                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);

                    }
                });
                snackbar.show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Closes a dialog still open from a pending request before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss(this);
        }
        super.onDestroy();
    }

    /**
     * Name order is applied to the list in memory with no request. Roll-number order reloads from
     * the server and asks first when remarkChanged is set, because the reload discards unsaved
     * remark changes. Any other selection is ignored.
     */
    private void showSortDialog ()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SortStudentDialog dialog = new SortStudentDialog(sortMode, new SortStudentDialog.SortListener() {
            @Override
            @SuppressWarnings("HardCodedStringLiteral")
            public void onSortSelected (final String selected)
            {
                switch (selected) {
                    // Sorts the loaded list locally, by name and ignoring case. The list is empty
                    // until a load succeeds. A null name would throw here.
                    case "Name":
                        sortBy = selected;
                        sortMode = 2;
                        Collections.sort(students, new Comparator<AttendanceStudent>() {
                            @Override
                            public int compare (AttendanceStudent o1, AttendanceStudent o2)
                            {
                                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                            }
                        });
                        // The adapter is cleared and given the sorted list with the count last
                        // reported by the adapter or counted by a load.
                        attendanceAdapter.clear();
                        attendanceAdapter.setData(students,absenteeCount);


                        break;

                    case "RollNo":

                        // Without remark changes the reload runs at once.
                        if (!remarkChanged) {

                            sortBy = selected;
                            sortMode = 1;
                            loadAttendance();

                       }else {

                            new AlertDialog.Builder(AttendanceActivity.this)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            sortBy = selected;
                                            sortMode = 1;
                                            loadAttendance();

                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    })
                                    .setMessage("Please note that if you change the filter option then current selection will be lost. Are you sure you want to change the filter ? ")
                                    .create()
                                    .show();
                        }

                        break;
                }
            }
        });
        dialog.show(fragmentManager, "");
    }

    /**
     * Not cancelable, so the teacher must choose. Either answer submits, with IsNotify set to the
     * choice.
     */
    public void confirmNotifyParents ()
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setCancelable(false);
        builder.setMessage("Do you want to notify the parents of the absentees?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which)
            {
                submitAttendance(false);
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which)
            {
                submitAttendance(true);
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}
