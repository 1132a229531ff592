/*
 * Shows a class's weekly timetable, fetched from the server, as a seven-day date strip above a
 * list of the selected day's periods, with shortcuts from each period into related screens.
 * onCreateView reads the class id and mode from the arguments, then setupViews wires the list
 * adapter and starts two requests: loadTimetable fills timetableEntries and on success calls
 * loadWeekStrip, which builds the strip and calls showDayTimetable to filter entries by
 * three-letter day name, while loadClasses fills classList for the class picker opened from the
 * fab. Tapping a day in the strip, choosing a date in the picker or picking a class reruns the
 * matching step against the shared fields dateText, isToday, calendar and classId. Network
 * callbacks use the context saved in onAttach; onDestroyView cancels both calls before onDetach
 * clears that context.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.AdapterHorizontalList;
import com.belronor.adapter.AdminTecherTimeTableAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.ClassListDialog;
import com.belronor.dialog.ClassTimetableDialog;
import com.belronor.model.CalendarDay;
import com.belronor.model.ClassSection;
import com.belronor.model.OptionItem;
import com.belronor.model.TimetableEntry2;
import com.belronor.ui.AddOnlineScheduleActivity;
import com.belronor.ui.AllTeacherTimeTableActivity;
import com.belronor.ui.AttendanceActivity;
import com.belronor.ui.DiaryActivity;
import com.belronor.ui.FragmentHolderActivity;
import com.belronor.ui.GalleryActivity;
import com.belronor.ui.HomeworkTabActivity;
import com.belronor.ui.LeaveApplicationsActivity;
import com.belronor.ui.NoticeTabActivity;
import com.belronor.ui.PerformanceTabActivity;
import com.belronor.ui.StudentWarningCardListActivity;
import com.belronor.ui.SyllabusCoveredNextScreen;
import com.belronor.ui.TeacherProfileActivity;
import com.belronor.ui.widget.ActionSheetDialog;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

/**
 * Implements OnDateSetListener so that showDatePicker can pass this fragment as the picker's
 * callback; the chosen date arrives in onDateSet.
 */
public class AllTeacherTimeTableFragment  extends BaseFragment implements DatePickerDialog.OnDateSetListener
{

    /**
     * Public and static, so other code can name this fragment by it, the same way
     * StudentListFragment.TAG is sent below as the frag_tag extra.
     */
    public static String TAG="AllTeacherTimeTableFragment";
    /**
     * Set once, in onCreateView, to the moment the view was created, and not reassigned in this
     * class. loadTimetable passes it to loadWeekStrip, so each successful load, including one
     * after a class change, shows the week that holds that moment.
     */
    Date startDate;
    /**
     * dateText holds the selected day as "MMM dd, yyyy"; its text is sent as SELECTED_DATE and
     * compared with today to derive isToday. emptyView is shown whenever the selected day has no
     * periods.
     */
    TextView dateText,emptyView;
    /**
     * dateStripRecycler is the horizontal seven-day strip; previousWorkRecycler is the vertical
     * list of the selected day's periods.
     */
    RecyclerView dateStripRecycler, previousWorkRecycler;
    /**
     * Starts at the current time and is changed only by onDateSet. Attendance extras compare its
     * date with dateText, so a day tapped in the strip alone does not move it.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * All entries of the week for the current class, parsed from the last successful response.
     * Null until a response with TimeTableData arrives; an empty array replaces it with an empty
     * list.
     */
    private ArrayList<TimetableEntry2> timetableEntries;
    /**
     * One dialog shared by both requests, the day strip and the lifecycle methods; each path that
     * shows it has its own dismiss.
     */
    private LoadingDialog loadingDialog;
    /**
     * Comes from the arguments and is then replaced by the class picked in open_dialog; it is sent
     * as ClassId in every timetable request.
     */
    private int classId;
    // false when the screen is opened for a single student (USER_TYPE extra present)
    private boolean isClassWide=true;

    /**
     * Current date as "MMM dd, yyyy", set once in onCreateView; isToday is always recomputed
     * against this string.
     */
    String today;
    /**
     * True when dateText equals today; passed as the DATE extra to the notice and homework
     * screens.
     */
    boolean isToday=false;
    /**
     * Hidden for user type 2 and shown for every other type; tapping it opens the class picker.
     */
    FloatingActionButton fab;
    /**
     * Set in onAttach and nulled in onDetach; the network callbacks, dialogs and intents all read
     * it.
     */
    android.content.Context context;
    /**
     * Opens the date picker; the picked date comes back through onDateSet.
     */
    @OnClick
    void onClick() {
        showDatePicker();
    }


    /**
     * Switches on the clicked view's id; only the fab has a case, and it opens the class picker.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.fab:
                open_dialog();
                break;

        }
    }

    /**
     * Filled by loadClasses; while it is null or empty, open_dialog shows nothing.
     */
    private  ArrayList<ClassSection> classList;
    /**
     * Created in setupViews; showDayTimetable clears and refills it for each selected day.
     */
    private AdminTecherTimeTableAdapter timetableAdapter;
    /**
     * Kept so onDestroyView can cancel them. timetableCall is overwritten on every load, so only
     * the latest timetable request can be cancelled.
     */
    private Call<JsonObject> timetableCall, classesCall;
    /**
     * Opens ClassListDialog with the loaded classes and the current classId, but only after
     * loadClasses has produced a non-empty list; before that, a fab tap does nothing.
     */
    private void  open_dialog()
    {
        if (classList != null && classList.size() > 0) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            ClassListDialog classDialog = new ClassListDialog(getActivity(), classList, classId,
                    "TimeTable", new ClassListDialog.ClassSelectListener() {
                @Override
                public void onClassSelected(int classId) {
                }

                // Only this callback acts: it sets the action bar title to the chosen section name
                // and reloads the timetable for the new class. onClassSelected is left empty.
                @Override
                public void onClassWithSectionSelected(int classId, String sectionName) {
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(sectionName);
                    // The fragment field is what loadTimetable sends as ClassId; the static field
                    // on AllTeacherTimeTableActivity gets the same value.
                    AllTeacherTimeTableFragment.this.classId = classId;
                    AllTeacherTimeTableActivity.classId=classId;
                    // This branch checks the network and shows loadingDialog, and loadTimetable
                    // then repeats both steps before it sends.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadingDialog.show();
                        loadTimetable();
                    } else {
                        Toast.makeText(context,
                                getString(R.string.no_network),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            classDialog.show(fragmentManager, "");
        }
    }

    /**
     * Builds a JSON body with DbCon and ClassId, adds StudentId in single-student mode, and
     * chooses the class-wide or student endpoint from isClassWide. When offline it only shows a
     * toast and returns, before the dialog is shown.
     */
    private void loadTimetable() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        try {
            JsonObject parameterObject = new JsonObject();
            parameterObject.addProperty("DbCon",
                    Preferences.getDbCon(context));
            parameterObject.addProperty("ClassId", classId);
            // isClassWide is false only when the arguments carried USER_TYPE, so StudentId is sent
            // just in that mode.
            if (!isClassWide) {
                parameterObject.addProperty("StudentId", Preferences.getStudentId(context));
            }
            Call<JsonObject> call;
            if (isClassWide) {
                call = ApiClient.getInstance(context).getService().getAllTeacherTimeTableForClass(
                        AppUtils.getAuthToken(getActivity()),
                        parameterObject
                );
            } else {
                call = ApiClient.getInstance(context).getService().getAllTeacherTimeTableForClassStudent(
                        AppUtils.getAuthToken(getActivity()),
                        parameterObject
                );
            }
            // Stored before enqueueing so onDestroyView can cancel this request if the view goes
            // away first.
            timetableCall = call;
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Dialog handling in this callback: a non-empty array returns after
                    // loadWeekStrip, which dismisses the dialog itself; an empty array dismisses
                    // it and returns; every other branch falls through to the shared dismiss at
                    // the end of the method.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (!response.body().get("TimeTableData").isJsonNull()) {
                                    JsonArray entryArray = response.body().getAsJsonArray("TimeTableData");
                                    Gson gson;
                                    GsonBuilder gsonBuilder;
                                    gsonBuilder = new GsonBuilder();
                                    // Lenient parsing plus BooleanTypeAdapter for primitive
                                    // boolean fields lets each array element be read into
                                    // TimetableEntry2 as sent by the server.
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(
                                            boolean.class,
                                            new BooleanTypeAdapter()
                                    );
                                    gson = gsonBuilder.create();
                                    // Replaces the previous class's entries before parsing, so an
                                    // empty array leaves an empty list rather than stale data.
                                    timetableEntries = new ArrayList<>();
                                    if (entryArray.size() > 0) {
                                        for (int i = 0; i < entryArray.size(); i++) {
                                            TimetableEntry2 entry = gson.fromJson(
                                                    entryArray.get(i).getAsJsonObject(),
                                                    TimetableEntry2.class
                                            );
                                            timetableEntries.add(entry);
                                        }
                                        // Passes the startDate field, not the selected date, so
                                        // after a class change the strip returns to the week of
                                        // view creation and shows that day's periods.
                                        loadWeekStrip(context, startDate);
                                        previousWorkRecycler.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        // Returns here because loadWeekStrip has already dismissed
                                        // loadingDialog.
                                        return;
                                    } else {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss(context);
                                        }
                                        // An empty result hides the list and shows emptyView; the
                                        // strip is not rebuilt, so any days it showed for a
                                        // previous class stay.
                                        previousWorkRecycler.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                } else {
                                    // A null TimeTableData changes nothing on screen; the empty
                                    // if-branch drops through to the dismiss below.
                                    if (loadingDialog == null) return;
                                }
                            } else {
                                // Status other than Success shows the server's Message text.
                                Toast.makeText(
                                        context,
                                        response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT
                                ).show();
                                // These null checks exist so that every branch without its own
                                // return reaches the single dismiss call after the if-chain.
                                if (loadingDialog == null) return;
                            }
                        } else {
                            Toast.makeText(
                                    context,
                                    response.message(),
                                    Toast.LENGTH_SHORT
                            ).show();
                            if (loadingDialog == null) return;
                        }
                    } else {
                        Toast.makeText(
                                context,
                                response.message(),
                                Toast.LENGTH_SHORT
                        ).show();
                        if (loadingDialog == null) return;
                    }
                    // Shared dismiss for the null-data, failed-status, empty-body and
                    // unsuccessful-response branches.
                    loadingDialog.dismiss(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A request cancelled by onDestroyView also lands here; returning keeps it
                    // from showing a toast for a view that is gone.
                    if (call.isCanceled()) return;
                    Toast.makeText(
                            context,
                            getString(R.string.not_responding),
                            Toast.LENGTH_SHORT
                    ).show();
                    // A network failure shows the not-responding toast and closes the dialog.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(context);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueueing the request are only printed.
            e.printStackTrace();
        }
    }
    /**
     * Order matters here: views are found and loadingDialog is created before setupViews, because
     * setupViews starts both requests and each calls loadingDialog.show().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View v;
       v= inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);

        bindViews(v);
        fab=v.findViewById(R.id.fab);
        dateText = v.findViewById(R.id.date);

        // Uses the platform id android.R.id.empty for the view shown when a day has no periods.
        emptyView = v.findViewById(android.R.id.empty);
          dateStripRecycler = v.findViewById(R.id.recyclerTime);
        previousWorkRecycler = v.findViewById(R.id.recyclerPreviousWork);

        // Built from the context saved in onAttach. That field is cleared in onDetach, so the dialog is
        // tied to the context of this attachment.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        // Without arguments, classId stays 0 and the screen runs in class-wide mode.
        Bundle b = getArguments();
        if (b != null) {
            // Dashboards pass CLASS_ID as a String, AllTeacherTimeTableActivity as an int.
            Object classExtra = b.get("radicalseedsteachers.intent.extra.CLASS_ID");
            // A String "12" and an int 12 both give classId 12; a missing key gives 0 through
            // getInt's default. A string extra must be a decimal integer, since parseInt throws
            // otherwise.
            classId = classExtra instanceof String ? Integer.parseInt((String) classExtra)
                    : b.getInt("radicalseedsteachers.intent.extra.CLASS_ID");
            // Only the presence of USER_TYPE matters here; its value is never read.
            if (b.containsKey("radicalseedsteachers.intent.extra.USER_TYPE")) {
                isClassWide = false;
            }
        }
        // User type 2 cannot change class, so the fab is hidden; any other type gets it.
        if (Preferences.getUserType(getActivity()) ==
                2) {

            fab.setVisibility(View.GONE);
        } else {

            fab.setVisibility(View.VISIBLE);
        }
        // dateText and today come from the same format, so isToday starts as true unless the clock
        // crosses midnight between the two calls.
        dateText.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        today = DateUtils.getCurrentDate("MMM dd, yyyy");
        isToday = today.equalsIgnoreCase(dateText.getText().toString());
        // Fixes the week that every successful timetable load will show.
        startDate = new Date();
        // Must run after classId and isClassWide are set, because it starts the requests that read
        // them.
        setupViews();
       return  v;
    }

    /**
     * Sets up both lists and the period adapter, then starts the timetable and class requests.
     */
    private void setupViews() {
        dateStripRecycler.setHasFixedSize(true);
        dateStripRecycler.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        previousWorkRecycler.setHasFixedSize(true);
        // Dispatches on the id of the tapped view. For btn_dot, the position argument is read as
        // an option number from 1 to 8, not as a list index.
        timetableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.EntryActionListener() {
            @Override
            public void onEntryAction(View view, TimetableEntry2 entry, int position) {

                // Cases that fill both intent and b are started together after the switch; cases
                // that start an activity themselves, or return early, leave intent null.
                Intent intent = null;
                Bundle b = null;
                switch (view.getId()) {
                    // Opens the full options dialog for this period through showEntryOptions.
                    case R.id.img_category:
                        showEntryOptions(entry);
                        break;

                    case R.id.btn_dot:
                        switch (position) {
                            // Option 1 opens notices for this teacher and class, with the selected
                            // date and whether it is today.
                            case 1:
                                b = new Bundle();
                                intent = new Intent(context, NoticeTabActivity.class);
                                b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID",
                                        entry.getTeacherClassId());
                                b.putString("radicalseedsteachers.intent.extra.TEACHER_ID",
                                        String.valueOf(entry.getTeacherId()));
                                b.putString("radicalseedsteachers.intent.extra.USer_TEACHER_ID",
                                        String.valueOf(entry.getUserId()));
                                b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                                b.putString("radicalseedsteachers.intent.extra.SELECTED_DATE",
                                        dateText.getText().toString());
                                b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                                b.putString("extra_activity_from","AdminTeacherNotice");
                                b.putBoolean("radicalseedsteachers.intent.extra.DATE", isToday);
                                break;

                            // Option 2 opens the gallery filtered to this teacher's id and name.
                            case 2:
                            {
                                b = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                b.putString("extra_activity_from", "GalleryAdmin");
                                b.putInt("radicalseedsteachers.intent.extra.ID", entry.getTeacherId());
                                b.putString("extra_entity_for", "Teacher");
                                b.putString("radicalseedsteachers.intent.extra.name", entry.getTeacherName());
                            }
                                break;

                            // Option 3 opens the diary for the period's class, teacher-class and
                            // subject.
                            case 3:
                                b = new Bundle();
                                intent = new Intent(context, DiaryActivity.class);
                                b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                                b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                                b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                b.putInt("radicalseedsteachers.intent.extra.SUBJECT", entry.getSubjectId());

                                break;

                            // Option 4 opens attendance. Here extra_activity_from carries a
                            // boolean (class in-charge or not), while other cases put a String
                            // under the same key.
                            case 4:
                                b = new Bundle();
                                intent = new Intent(context, AttendanceActivity.class);
                                b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                b.putString("radicalseedsteachers.intent.extra.SELECTED_DATE",
                                        dateText.getText().toString());
                                b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                                b.putString("radicalseedsteachers.intent.extra.SUBID",
                                        String.valueOf(entry.getSubjectId()));
                                // DATE is true only when dateText equals calendar's date; for
                                // example, after a strip tap to another day with calendar still on
                                // today, it is false.
                                b.putBoolean("radicalseedsteachers.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy",
                                        calendar.getTimeInMillis()).equalsIgnoreCase(dateText.getText().toString()));
                                if (entry.isClassIncharge()) {
                                    b.putBoolean("extra_activity_from", true);
                                } else {
                                    b.putBoolean("extra_activity_from", false);
                                }
                                // Coordinators also get CALL_FROM set to coordinateClass.
                                if (Preferences.isCoordinator(context)) {
                                    b.putString("radicalseedsteachers.intent.extra.CALL_FROM", "coordinateClass");
                                }
                                break;

                            // Option 5 opens warning cards of type W for the teacher, passing the
                            // id as an int, and starts the screen directly.
                            case 5:


                                startActivity(new Intent(context, StudentWarningCardListActivity.class) .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",
                                        entry.getTeacherId())

                                        .putExtra("radicalseedsteachers.intent.extra.card_type","W"));

                                break;

                            // Option 6 opens leave applications only when leave is enabled;
                            // otherwise it shows a toast and returns before the shared start.
                            case 6:
                                if (Preferences.isLeaveEnabled(getActivity())) {
                                    b = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    b.putInt("radicalseedsteachers.intent.extra.TEACHER_ID", entry.getTeacherId());
                                } else {
                                    Toast.makeText(
                                            getActivity(),
                                            getString(R.string.this_feature_not_available),
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    return;
                                }

                                break;

                            // Option 7 opens performance; class and subject ids are sent as
                            // strings here, unlike in most other cases.
                            case 7:
                            {
                                  b = new Bundle();
                                  intent = new Intent(context, PerformanceTabActivity.class);

                                b.putString("radicalseedsteachers.intent.extra.SUBJECT", entry.getSubjectName());
                                b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                                b.putString("radicalseedsteachers.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                                b.putString("radicalseedsteachers.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                b.putString("extra_activity_from", "teacherPerformance");

                            }
                                break;


                            // Option 8 matches option 5 but with card type A.
                            case 8:

                                startActivity(new Intent(context, StudentWarningCardListActivity.class) .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",
                                        entry.getTeacherId()).putExtra("radicalseedsteachers.intent.extra.card_type","A"));

                                break;

                        }
                        break;


                    // Any id without its own case opens the teacher profile, and only for user
                    // type 1; other users get nothing. Because Java matches case labels regardless
                    // of their order, btn_syllabus and btn_homework below still reach their own
                    // cases.
                    default:
                        if (Preferences.getUserType(getActivity()) == 1) {
                            startActivity(new Intent(getActivity(), TeacherProfileActivity.class)
                                    .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",
                                            String.valueOf(entry.getTeacherId())));

                        }
                        break;

                    // DATE is always false here; CLASS_NAME joins class and subject, for example
                    // class 7A and subject Maths give 7A-Maths.
                    case R.id.btn_syllabus:
                        b = new Bundle();
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                        b.putInt("radicalseedsteachers.intent.extra.SUBJECT", entry.getSubjectId());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_NAME",
                                entry.getClassName() + "-" + entry.getSubjectName());
                        b.putBoolean("radicalseedsteachers.intent.extra.DATE", false);

                        break;

                    // Homework receives the teacher-class, class name, teacher id as a string, and
                    // isToday.
                    case R.id.btn_homework:
                        b = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                        b.putString("radicalseedsteachers.intent.extra.TEACHER_ID",
                                String.valueOf(entry.getTeacherId()));
                        b.putBoolean("radicalseedsteachers.intent.extra.DATE", isToday);
                        break;


                }
                // A null intent means the case already handled itself or matched nothing to open.
                if (intent != null) {
                    startActivity(intent.putExtras(b));
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        previousWorkRecycler.setLayoutManager(layoutManager);
        previousWorkRecycler.setAdapter(timetableAdapter);


        // Both requests run at the same time and share loadingDialog; the timetable request fills
        // the strip and list, the class request feeds the class picker.
        loadTimetable();




        loadClasses();
    }

    /**
     * Fetches the classes offered in the class picker. Id is the user's id only for a user of type
     * 3 who is a coordinator; every other case sends -1.
     */
    private void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
       loadingDialog.show();

        try {

            JsonObject parameterObject = new JsonObject();
            parameterObject.addProperty("DbCon", Preferences.getDbCon(getActivity()));

            if (Preferences.getUserType(getActivity()) == 3) {
                if (Preferences.isCoordinator(getActivity())) {
                    parameterObject.addProperty("Id", Preferences.getUserId(getActivity()));
                } else {
                    parameterObject.addProperty("Id", -1);
                }
            } else {
                parameterObject.addProperty("Id", -1);
            }

            // Kept in classesCall so onDestroyView can cancel it.
            classesCall = ApiClient.getInstance(getActivity()).getService().getAllClasses(AppUtils.getAuthToken(getActivity()), parameterObject);
            classesCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // The body is checked before isSuccessful, so an error response without a body
                    // takes the last else branch and shows response.message().
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray classArray = response.body().getAsJsonArray("Classes");

                                // Replaced on every successful response, even an empty one; an
                                // empty list keeps open_dialog from showing the picker.
                                classList=new ArrayList<>();
                                Gson gson;
                                GsonBuilder gsonBuilder;

                                gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                // Same lenient Gson setup as the timetable parse, so boolean
                                // fields in ClassSection go through BooleanTypeAdapter.
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                gson = gsonBuilder.create();

                                if (classArray.size() > 0) {
                                    for (int i = 0; i < classArray.size(); i++) {
                                        ClassSection cls = gson.fromJson(classArray.get(i).getAsJsonObject(),
                                                ClassSection.class);
                                        classList.add(cls);

                                    }

                                }
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(getActivity());
                                }

                            } else {
                                // Status other than Success dismisses the dialog and shows the
                                // server's Message.
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(getActivity());
                                }

                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(getActivity());
                            }
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(getActivity());
                        }
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Cancellation from onDestroyView arrives here and is ignored, so no toast
                    // appears after teardown.
                    if (call.isCanceled()) return;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(getActivity());
                    }
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Exceptions while building or enqueueing the request are only printed.
            e.printStackTrace();
        }

    }


    /**
     * Only calls super; every view is set up in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    // Builds the seven-day strip for the week containing startDate and shows that day's entries.
    private void loadWeekStrip(final android.content.Context context, Date startDate) {
        try {
            List<CalendarDay> calendarDays = new ArrayList<>();
            // Each pass copies startDate, moves to the locale's first day of the week and adds i
            // days. With Sunday first and startDate on Wednesday the 10th, the seven entries are
            // Sunday the 7th through Saturday the 13th.
            for (int i = 0; i <= 6; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.set(
                        Calendar.DAY_OF_WEEK,
                        calendar.getFirstDayOfWeek()
                );
                // Adding by DAY_OF_YEAR rolls across a month end, so a week from Sunday the 30th
                // shows 30, 31, 1, 2 and so on.
                calendar.add(Calendar.DAY_OF_YEAR, i);
                Date date = calendar.getTime();
                // Formatted in the device locale; showDayTimetable compares it with the first
                // three letters of each entry's DayOfWeek, so in an English locale "Wed" matches
                // "Wednesday".
                String dayName = (String) DateFormat.format("EEE", date);
                String dayNumber = (String) DateFormat.format("dd", date);
                // The same value, startDate's day of month, goes into every one of the seven
                // entries.
                String dateNumber = (String) DateFormat.format("dd", startDate);
                calendarDays.add(new CalendarDay(
                        dayName,
                        dayNumber,
                        dateNumber,
                        calendar.getTimeInMillis()
                ));
            }
            // Shows the periods of startDate's own day before the strip adapter is attached.
            String dayName = (String) DateFormat.format("EEE", startDate);
            showDayTimetable(dayName);
            // A tap sets dateText and isToday, colours the tapped date view, shows that day's
            // periods, then rebuilds the strip around the tapped date, which replaces this adapter
            // and calls showDayTimetable again for the same day.
            AdapterHorizontalList dateAdapter = new AdapterHorizontalList(context,
                    dateStripRecycler, new AdapterHorizontalList.DayClickListener() {
                @Override
                public void onDayClick(View view, CalendarDay calendarDay, int position) {

                    dateText.setText(DateUtils.formatDate("MMM dd, yyyy",
                            calendarDay.timeInMillis));

                    // Recomputed from dateText, so tapping back to today sets it true again.
                    isToday = today.equalsIgnoreCase(dateText.getText().toString());
                    TextView dateView = view.findViewById(R.id.txtDate);
                    dateView.setTextColor(AppUtils.getColor(
                            context,
                            android.R.color.white
                    ));
                    dateView.setBackgroundColor(AppUtils.getColor(
                            context,
                            R.color.theme_primary
                    ));
                    showDayTimetable(calendarDay.dayName);
                    // Rebuilding from the tapped date keeps the strip on that date's week, which
                    // for a tap inside the strip is the same week.
                    loadWeekStrip(
                            context,
                            new Date(calendarDay.timeInMillis)
                    );
                }
            });
            dateAdapter.addDays(calendarDays);
            dateStripRecycler.setAdapter(dateAdapter);
            // This dismiss closes loadingDialog after a successful timetable load; on day taps and
            // picker dates it runs again while the dialog may already be closed.
            if(loadingDialog!=null)
            loadingDialog.dismiss(context);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears the list, keeps entries whose DayOfWeek starts with the given three letters, sorts
     * them by start time and shows them. If no entries are loaded or none match, the list stays
     * empty and emptyView is shown.
     */
    private void showDayTimetable(String dayName) {
        try {
            ArrayList<TimetableEntry2> subList = new ArrayList<>();
            // Clearing before the checks below means a day with nothing loaded shows an empty list
            // instead of the previous day's periods.
            if (timetableAdapter != null) {
                timetableAdapter.clearEntries();
                timetableAdapter.notifyDataSetChanged();
            }

            if (timetableEntries != null && timetableEntries.size() > 0) {
                timetableAdapter.clearEntries();
                for (int i = 0; i < timetableEntries.size(); i++) {
                    String eachDayName = timetableEntries.get(i).getDayOfWeek();
                    // Math.min keeps names shorter than three letters from throwing, for example
                    // "Mo" stays "Mo" and then matches no day.
                    eachDayName = eachDayName.substring(0, Math.min(eachDayName.length(),
                            3));
                    if (eachDayName.equalsIgnoreCase(dayName)) {
                        subList.add(timetableEntries.get(i));
                    }
                }
                // Collections.sort is stable, so entries whose times cannot be parsed compare as
                // equal and keep their server order among equal items.
                Collections.sort(subList, new Comparator<TimetableEntry2>() {
                    public int compare(TimetableEntry2 object1, TimetableEntry2 obj2) {
                        try {
                            // The start time is the text before the first "-", for example "09:30
                            // AM" from "09:30 AM-10:15 AM". English locale makes AM and PM parse
                            // on any device, and DateFormat.parse ignores trailing text such as a
                            // space before the dash.
                            return new SimpleDateFormat(
                                    "hh:mm a",
                                    Locale.ENGLISH
                            ).parse(object1.getTimings().split("-")[0]).compareTo(
                                    new SimpleDateFormat(
                                            "hh:mm a", Locale.ENGLISH
                                    ).parse(obj2.getTimings().split("-")[0])
                            );
                        } catch (ParseException e) {
                            return 0;
                        }
                    }
                });
                // Hidden as soon as any entries are loaded; the size check below shows it again
                // when the chosen day had no match.
                emptyView.setVisibility(View.GONE);
                timetableAdapter.addEntries(subList);
                timetableAdapter.notifyDataSetChanged();
            }
            if (subList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows ClassTimetableDialog for one period, passing whether its teacher is class in-charge,
     * and maps the chosen item number to a screen with that period's ids.
     */
    private void showEntryOptions(final TimetableEntry2 entry) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ClassTimetableDialog dialog = new ClassTimetableDialog(getActivity(),
                entry.isClassIncharge(), new ClassTimetableDialog.TimetableOptionListener() {
            @Override
            public void onTimetableOptionSelected(int item) {
                // As in the row handler, cases that set intent and b are started together after
                // the switch; the rest start their screen or return.
                Intent intent = null;
                Bundle b = null;
                switch (item) {
                    // Item 1 builds the same syllabus bundle as the btn_syllabus row button.
                    case 1:
                        b = new Bundle();
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                        b.putInt("radicalseedsteachers.intent.extra.SUBJECT", entry.getSubjectId());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        b.putBoolean("radicalseedsteachers.intent.extra.DATE", false);
                        break;

                    // Item 2 opens homework and, unlike the row button, also sends CLASS_ID and an
                    // int SUBID.
                    case 2:
                        b = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                        b.putInt("radicalseedsteachers.intent.extra.SUBID", entry.getSubjectId());
                        b.putString("radicalseedsteachers.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        b.putBoolean("radicalseedsteachers.intent.extra.DATE", isToday);
                        break;
                    // Item 3 builds the same notice bundle as option 1 of the row menu.
                    case 3:
                        b = new Bundle();
                        intent = new Intent(context, NoticeTabActivity.class);
                        b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID",
                                entry.getTeacherClassId());
                        b.putString("radicalseedsteachers.intent.extra.TEACHER_ID",
                                String.valueOf(entry.getTeacherId()));
                        b.putString("radicalseedsteachers.intent.extra.USer_TEACHER_ID",
                                String.valueOf(entry.getUserId()));
                        b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                        b.putString("radicalseedsteachers.intent.extra.SELECTED_DATE",
                                dateText.getText().toString());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                        b.putString("extra_activity_from","AdminTeacherNotice");
                        b.putBoolean("radicalseedsteachers.intent.extra.DATE", isToday);
                        break;


                    // Item 4 opens the gallery for this teacher, as option 2 of the row menu does.
                    case 4:


                    {
                        b = new Bundle();
                        intent = new Intent(context, GalleryActivity.class);
                        b.putString("extra_activity_from", "GalleryAdmin");
                        b.putInt("radicalseedsteachers.intent.extra.ID", entry.getTeacherId());
                        b.putString("extra_entity_for", "Teacher");
                        b.putString("radicalseedsteachers.intent.extra.name", entry.getTeacherName());
                    }
                    break;
                    // Item 5 opens the diary with the same extras as option 3 of the row menu.
                    case 5:
                        b = new Bundle();
                        intent = new Intent(context, DiaryActivity.class);
                        b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                        b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        b.putInt("radicalseedsteachers.intent.extra.SUBJECT", entry.getSubjectId());
                        break;
                    // Item 6 opens attendance with the same date rule as the row menu: DATE is
                    // true only when dateText matches calendar's date.
                    case 6:
                        b = new Bundle();
                        intent = new Intent(context, AttendanceActivity.class);
                        b.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID",
                                entry.getTeacherClassId());
                        b.putString("radicalseedsteachers.intent.extra.SELECTED_DATE",
                                dateText.getText().toString());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                        b.putString("radicalseedsteachers.intent.extra.SUBID",
                                String.valueOf(entry.getSubjectId()));
                        b.putBoolean("radicalseedsteachers.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy",
                                calendar.getTimeInMillis()).equalsIgnoreCase(dateText.getText().toString()));
                        if (entry.isClassIncharge()) {
                            b.putBoolean("extra_activity_from", true);
                        } else {
                            b.putBoolean("extra_activity_from", false);
                        }
                        if (Preferences.isCoordinator(context)) {
                            b.putString("radicalseedsteachers.intent.extra.CALL_FROM", "coordinateClass");
                        }
                        break;

                    // Item 7 opens warning cards of type W and, unlike the row menu, also sends
                    // subject, class and is_admin, which is true only for user type 1.
                    case 7:


                        startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",entry.getTeacherId())
                                .putExtra("radicalseedsteachers.intent.extra.SUBID", entry.getSubjectId())
                                .putExtra("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId())
                                .putExtra("radicalseedsteachers.intent.extra.card_type","W")
                                .putExtra("radicalseedsteachers.intent.extra.is_admin",Preferences.getUserType(getActivity())==1));

                        break;

                    // Item 8 matches item 7 with card type A.
                    case 8:

                        startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",entry.getTeacherId())
                                .putExtra("radicalseedsteachers.intent.extra.SUBID", entry.getSubjectId())
                                .putExtra("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId())
                                .putExtra("radicalseedsteachers.intent.extra.card_type","A")
                                .putExtra("radicalseedsteachers.intent.extra.is_admin",Preferences.getUserType(getActivity())==1));

                        break;

                    // Item 9 opens leave applications only when leave is enabled; otherwise it
                    // shows a toast and returns.
                    case 9:
                        if (Preferences.isLeaveEnabled(getActivity())) {
                            b = new Bundle();
                            intent = new Intent(context, LeaveApplicationsActivity.class);
                            b.putInt("radicalseedsteachers.intent.extra.TEACHER_ID", entry.getTeacherId());
                        } else {
                            Toast.makeText(
                                    getActivity(),
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT
                            ).show();
                            return;
                        }
                        break;

                    // Item 10 opens performance with the same string extras as option 7 of the row
                    // menu.
                    case 10:
                        b = new Bundle();
                        intent = new Intent(context, PerformanceTabActivity.class);
                        b.putString("radicalseedsteachers.intent.extra.SUBJECT", entry.getSubjectName());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_NAME", entry.getClassName());
                        b.putString("radicalseedsteachers.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                        b.putString("radicalseedsteachers.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        b.putString("extra_activity_from", "teacherPerformance");
                        break;


                    // Item 12 opens FragmentHolderActivity with StudentListFragment's tag and
                    // CALL_FROM Report. SUBJECT goes straight onto the intent, and putExtras later
                    // adds b's keys to those same extras.
                    case 12:


                        b = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        b.putString("radicalseedsteachers.intent.extra.frag_tag", StudentListFragment.TAG);
                        b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                        b.putInt("radicalseedsteachers.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", entry.getSubjectName());
                        b.putString("radicalseedsteachers.intent.extra.CALL_FROM", "Report");

                        break;



                    // Item 13 opens AddOnlineScheduleActivity with class, subject and teacher ids.
                    case 13:
                        b = new Bundle();
                        intent = new Intent(context, AddOnlineScheduleActivity.class);

                        b.putInt("radicalseedsteachers.intent.extra.CLASS_ID", entry.getClassId());
                        b.putInt("radicalseedsteachers.intent.extra.SUBID", entry.getSubjectId());
                        b.putInt("radicalseedsteachers.intent.extra.TEACHER_ID", entry.getTeacherId());

                        break;
                }
                // An item number with no case, such as 11, leaves intent null, so nothing starts.
                if (intent != null) {
                    startActivity(intent.putExtras(b));
                }
            }
        });
        dialog.show(fragmentManager, "");
    }

    /**
     * The picker always opens on the current day, not on the date shown in dateText. The cast
     * needs the host activity to be an AppCompatActivity.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog d = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        d.show(fragmentManager, "Datepickerdialog");
        // Styling is applied after show.
        AppUtils.styleDatePicker(
                context,
                d
        );
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without this, the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

   /**
    * month is zero-based, as Calendar uses it, so it is set without adjustment. The shared
    * calendar moves to the picked day, and attendance extras then compare dateText with that day.
    */
   @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, month);
        now.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
       // Formatting and parsing back yields both the display string and the Date handed to the
       // session check and the strip.
       String date = DateUtils.formatDate(
                "MMM dd, yyyy",
                calendar.getTimeInMillis()
        );
        Date date1 = DateUtils.parseDate(
                "MMM dd, yyyy",
                date
        );
        // A date outside the session shows a toast and leaves dateText, isToday and the strip
        // unchanged.
        if (AppUtils.isDateInSession(date1, context)) {

            isToday = today.equalsIgnoreCase(date);
            // Rebuilds the strip on the picked date's week and shows that day from the entries
            // already loaded; no new request is made.
            loadWeekStrip(context, date1);
           dateText.setText(date);
        } else {
            Toast.makeText(
                    context,
                    "Time table is not available for this session.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }


   /**
    * Only user type 1 gets the menu item, id 1 with an info icon and no title;
    * onOptionsItemSelected matches it by that id.
    */
   @Override
   @SuppressLint(value = {"AlwaysShowAction"})
   public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {


       if (Preferences.getUserType(context) == 1) {
           menu.add(0, 1, 1, "")
                   .setIcon(R.drawable.info)
                   .setShowAsActionFlags(
                           MenuItem.SHOW_AS_ACTION_ALWAYS |
                                   MenuItem.SHOW_AS_ACTION_WITH_TEXT

                   );
       }


   }

    /**
     * Item 1 opens an ActionSheetDialog with two options; the super result is returned in either
     * case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 1) {

            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();

            ArrayList<OptionItem> optionList = new ArrayList<>();
            OptionItem item = new OptionItem(R.drawable.syllabus, "Syllbus", "#bcbc51");
            optionList.add(item);
            item = new OptionItem(R.drawable.homework, "Work", "#aa6eab");
            optionList.add(item);

            ActionSheetDialog dialog = new ActionSheetDialog(context, optionList);
            dialog.show(fm, "");
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Cancelling both calls here makes their onFailure see isCanceled and return. The dialog is
     * dismissed while context is still set, since onDetach clears it later.
     */
    @Override
    public void onDestroyView() {
        if (timetableCall != null) {
            timetableCall.cancel();
        }
        if (classesCall != null) {
            classesCall.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss(context);
        }
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending requests were cancelled in onDestroyView, so no callback uses the cleared
        // context.
        context = null;
    }

    @Override
public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Saved for the callbacks, dialogs and intents used throughout this fragment.
        this.context = context;
    }



}
