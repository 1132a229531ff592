/*
 * Fetches one teacher's whole weekly timetable from the server once and keeps it in entries. It
 * then filters that list locally to the date chosen in a horizontal strip of seven days that
 * starts today. onCreate builds the days, wires both lists and starts loadTimetable; the network
 * callback fills entries and calls showDay. Each later tap on a date only changes selectedDay and
 * calls showDay again, without a new request. Tapping a period's category icon opens
 * TeacherTimetableDialog, and the option number chosen there picks which screen to start, with
 * extras built from that period, the selected date and the teacher.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.AdminTecherTimeTableAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.TeacherTimetableDialog;
import com.belronor.model.TimetableEntry2;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One teacher's timetable (extras TEACHER_ID int, name): a strip of the next seven days and the
 * periods of the chosen day; a period's icon opens the teacher options for it.
 */
public class TimeTableActivity extends BaseActivity {

    /**
     * Prefix of every intent extra key sent from this screen; onCreate reads the same keys written
     * out in full, so both must change together.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.recyclerClasses)
    RecyclerView mRecyclerView;

    /**
     * Stays -1 when the starting intent has no TEACHER_ID extra, and that value is then sent to
     * the server as TeacherId.
     */
    private int teacherId = -1;
    private String teacherName;
    /**
     * Every period returned for the teacher across all days of the week; showDay picks the
     * selected day's periods from here, so a day tap shows nothing until loading has filled it.
     */
    private final ArrayList<TimetableEntry2> entries = new ArrayList<>();
    /**
     * Seven dates in strip order: index 0 is the moment onCreate ran, and each next one is a day
     * later.
     */
    private final ArrayList<Calendar> days = new ArrayList<>();
    /**
     * Always points at an element of days, never a copy, because DayAdapter and the isToday check
     * compare it with ==.
     */
    private Calendar selectedDay;
    private AdminTecherTimeTableAdapter timetableAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The key is X's prefix plus TEACHER_ID written in full; the default of -1 keeps the
        // field's initial value.
        teacherId = getIntent().getIntExtra("radicalseedsteachers.intent.extra.TEACHER_ID", -1);
        teacherName = getIntent().getStringExtra("radicalseedsteachers.intent.extra.name");
        setTitle(teacherName != null ? teacherName + " Timetable" : "Timetable");
        loadingDialog = new LoadingDialog(this, "Please wait...");

        // Each Calendar starts at the current time and moves i days ahead, so i = 0 is today and i
        // = 6 is the same weekday next week; Calendar.add carries over month and year ends.
        for (int i = 0; i < 7; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, i);
            days.add(day);
        }
        // Today is selected first, so the first showDay after loading lists today's periods.
        selectedDay = days.get(0);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewTime.setAdapter(new DayAdapter());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timetableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.EntryActionListener() {
            @Override
            public void onEntryAction(View view, TimetableEntry2 entry, int position) {
                // Only taps on the category icon open the options; any other view the adapter
                // reports is ignored.
                if (view.getId() == R.id.img_category)
                    showEntryOptions(entry);
            }
        });
        mRecyclerView.setAdapter(timetableAdapter);
        loadTimetable();
    }

    private void loadTimetable() {
        // Without a network nothing is requested and the loading dialog is never shown, so the
        // list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("TeacherId", teacherId);
        ApiClient.getInstance(this).getApiService().getTeacherTimeTable(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(TimeTableActivity.this);
                        // An HTTP error or an empty body shows the HTTP status message and keeps
                        // the previous entries.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(TimeTableActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A Status other than Success (compared ignoring case) shows the server's
                        // Message and also keeps the previous entries.
                        if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(TimeTableActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Entries are cleared only after a Success answer; a missing or null
                        // TimeTableData then leaves the list empty, and showDay shows the empty
                        // text.
                        entries.clear();
                        if (response.body().has("TimeTableData") && !response.body().get("TimeTableData").isJsonNull()) {
                            // Parsing is lenient and uses BooleanTypeAdapter for boolean fields;
                            // each array element is mapped to a TimetableEntry2 one at a time.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            JsonArray array = response.body().getAsJsonArray("TimeTableData");
                            for (int i = 0; i < array.size(); i++)
                                entries.add(gson.fromJson(array.get(i), TimetableEntry2.class));
                        }
                        showDay();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(TimeTableActivity.this);
                        Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the periods whose day of week (its first three letters) is the selected day's.
     */
    private void showDay() {
        // The header shows the full weekday, short month, two-digit day and year of the selected
        // date, and Locale.ENGLISH keeps the names English whatever the device language.
        mTxtDate.setText(new SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.ENGLISH).format(selectedDay.getTime()));
        // A three-letter English weekday such as "Tue", matched against the start of each period's
        // day name.
        String dayName = new SimpleDateFormat("EEE", Locale.ENGLISH).format(selectedDay.getTime());
        ArrayList<TimetableEntry2> dayEntries = new ArrayList<>();
        for (TimetableEntry2 entry : entries) {
            String day = entry.getDayOfWeek();
            // The day name is cut to at most three letters, so "Tuesday" and "TUE" both match
            // "Tue", while a shorter value like "Tu" is kept whole and matches nothing; periods
            // with a null day are skipped.
            if (day != null && day.substring(0, Math.min(3, day.length())).equalsIgnoreCase(dayName))
                dayEntries.add(entry);
        }
        // The adapter's content is replaced rather than appended to, so switching days never mixes
        // the periods of two dates.
        timetableAdapter.clearEntries();
        timetableAdapter.addEntries(dayEntries);
        timetableAdapter.notifyDataSetChanged();
        mTxtEmpty.setVisibility(dayEntries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The teacher options of a period, each opening its screen for the period's class and subject
     * with the extras the class timetable sends; cancel (9) opens nothing.
     */
    private void showEntryOptions(final TimetableEntry2 entry) {
        TeacherTimetableDialog dialog = new TeacherTimetableDialog(this, false, new TeacherTimetableDialog.TimetableListener() {
            @Override
            public void onItemSelected(int item) {
                // This is the date of the selected strip day, not of the period, and it is what
                // the attendance and notice screens receive.
                String date = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(selectedDay.getTime());
                // True only when the first strip entry is selected, because selectedDay is then
                // the same object as days.get(0).
                boolean isToday = selectedDay == days.get(0);
                Intent intent = new Intent();
                // Option numbers come from TeacherTimetableDialog, and each case sets the target
                // class and the extras that screen reads. Value types differ per target: SUBID is
                // a String for attendance and performance but the raw subject id elsewhere, so
                // they must match what each screen expects.
                switch (item) {
                    case 1:
                        intent.setClass(TimeTableActivity.this, AttendanceActivity.class)
                                .putExtra(X + "TEACHER_CLASS_ID", entry.getTeacherClassId())
                                .putExtra(X + "SELECTED_DATE", date)
                                .putExtra(X + "CLASS_NAME", entry.getClassName())
                                .putExtra(X + "SUBID", String.valueOf(entry.getSubjectId()))
                                .putExtra(X + "DATE", isToday)
                                .putExtra("extra_activity_from", entry.isClassIncharge());
                        break;
                    case 2:
                        intent.setClass(TimeTableActivity.this, HomeworkTabActivity.class)
                                .putExtra(X + "TEACHER_CLASS_ID", entry.getTeacherClassId())
                                .putExtra(X + "CLASS_ID", entry.getClassId())
                                .putExtra(X + "CLASS_NAME", entry.getClassName())
                                .putExtra(X + "SUBID", entry.getSubjectId())
                                .putExtra(X + "TEACHER_ID", String.valueOf(teacherId))
                                .putExtra(X + "DATE", isToday);
                        break;
                    case 3:
                        intent.setClass(TimeTableActivity.this, NoticeTabActivity.class)
                                .putExtra(X + "TEACHER_CLASS_ID", entry.getTeacherClassId())
                                .putExtra(X + "TEACHER_ID", String.valueOf(teacherId))
                                .putExtra(X + "USer_TEACHER_ID", entry.getUserId())
                                .putExtra(X + "CLASS_ID", entry.getClassId())
                                .putExtra(X + "SELECTED_DATE", date)
                                .putExtra(X + "CLASS_NAME", entry.getClassName())
                                .putExtra("extra_activity_from", "AdminTeacherNotice")
                                .putExtra(X + "DATE", isToday);
                        break;
                    case 4:
                        // Syllabus receives the class name joined to the subject name with a
                        // hyphen, and its DATE flag is always false whatever day is selected.
                        intent.setClass(TimeTableActivity.this, SyllabusCoveredNextScreen.class)
                                .putExtra(X + "TEACHER_CLASS_ID", entry.getTeacherClassId())
                                .putExtra(X + "CLASS_ID", entry.getClassId())
                                .putExtra(X + "SUBJECT", entry.getSubjectId())
                                .putExtra(X + "CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName())
                                .putExtra(X + "DATE", false);
                        break;
                    case 5:
                        intent.setClass(TimeTableActivity.this, DiaryActivity.class)
                                .putExtra(X + "CLASS_ID", entry.getClassId())
                                .putExtra(X + "CLASS_NAME", entry.getClassName())
                                .putExtra(X + "TEACHER_CLASS_ID", entry.getTeacherClassId())
                                .putExtra(X + "SUBJECT", entry.getSubjectId());
                        break;
                    case 6:
                    case 7:
                        intent.setClass(TimeTableActivity.this, StudentWarningCardListActivity.class)
                                .putExtra(X + "TEACHER_ID", teacherId)
                                .putExtra(X + "SUBID", entry.getSubjectId())
                                .putExtra(X + "CLASS_ID", entry.getClassId())
                                .putExtra(X + "card_type", item == 6 ? "W" : "A")
                                .putExtra(X + "is_admin", Preferences.getUserType(TimeTableActivity.this) == 1);
                        break;
                    case 8:
                        intent.setClass(TimeTableActivity.this, PerformanceTabActivity.class)
                                .putExtra(X + "SUBJECT", entry.getSubjectName())
                                .putExtra(X + "CLASS_NAME", entry.getClassName())
                                .putExtra(X + "CLASS_ID", String.valueOf(entry.getClassId()))
                                .putExtra(X + "SUBID", String.valueOf(entry.getSubjectId()))
                                .putExtra("extra_activity_from", "teacherPerformance");
                        break;
                    // The academic report depends only on the teacher, so the tapped period is not
                    // used here.
                    case 10:
                        intent.setClass(TimeTableActivity.this, TeacherAcademicReportActivity.class)
                                .putExtra(X + "TEACHER_ID", teacherId)
                                .putExtra(X + "name", teacherName);
                        break;
                    case 11:
                        intent.setClass(TimeTableActivity.this, AddOnlineScheduleActivity.class)
                                .putExtra(X + "CLASS_ID", entry.getClassId())
                                .putExtra(X + "SUBID", entry.getSubjectId())
                                .putExtra(X + "TEACHER_ID", teacherId);
                        break;
                    // Any other number, including cancel, returns before startActivity, so no
                    // screen opens.
                    default:
                        return;
                }
                startActivity(intent);
            }
        });
        dialog.show(getSupportFragmentManager(), "teacher_timetable");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The strip of days: a day's short name and date; a tap selects it.
     */
    class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {

        @Override
        public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DayHolder(getLayoutInflater().inflate(R.layout.adapter_day_strip, parent, false));
        }

        @Override
        public void onBindViewHolder(DayHolder holder, int position) {
            Calendar day = days.get(position);
            // Each cell has two lines: the short English weekday, then the two-digit day of the
            // month.
            holder.txtDay.setText(new SimpleDateFormat("EEE\ndd", Locale.ENGLISH).format(day.getTime()));
            // Marks the cell that holds the selectedDay object, so its selected state applies.
            holder.txtDay.setSelected(day == selectedDay);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        class DayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView txtDay;

            DayHolder(View itemView) {
                super(itemView);
                txtDay = itemView.findViewById(R.id.txtDate);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Updates the activity's selectedDay, which both showDay and the option intents
                // read.
                selectedDay = days.get(getAdapterPosition());
                // Rebinds every cell so the old day loses its selected state and the new one gains
                // it.
                notifyDataSetChanged();
                showDay();
            }
        }
    }
}
