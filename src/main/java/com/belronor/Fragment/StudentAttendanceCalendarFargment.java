/*
 * Shows one student's attendance for a month as a grid of day cells. loadMonth posts the month and
 * year for the student. On success, saveMonth replaces that student's rows in the attendance
 * table, groups the parsed records by day in dayRecords, and restarts the loader, whose result
 * fills events. The shared month calendar is always held on day 1 and drives the title, the
 * request, the grid's blank-cell offset and the day keys. Both dayRecords and events are keyed by
 * "yyyy-MM-dd" strings, so a tap opens a dialog only for a day the server returned.
 */
package com.belronor.Fragment;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.db.AttendanceTable;
import com.belronor.dialog.AttendanceDialog;
import com.belronor.loader.EventLoader;
import com.belronor.model.AttendanceRecord3;
import com.belronor.model.AttendanceRecord4;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A parent's month attendance calendar: the month's records are fetched, kept in the attendance
 * table, and EventLoader reads them back (with the school's holidays) to colour the days. A tap on
 * a marked day shows that day's attendance.
 */
public class StudentAttendanceCalendarFargment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<AttendanceRecord4>> {

    public static String FRAGMENT_TAG = "StudentAttendanceCalendarFargment";

    /**
     * Both the incoming arguments and the loader arguments carry the student id under this key, as
     * an int in the first and as a String in the second.
     */
    private static final String EXTRA_STUDENT_ID = "radicalseedsteachers.intent.extra.STUDENT_ID";

    TextView tv_month;
    ImageButton previous;
    ImageButton next;
    GridView gridview;

    /**
     * Kept at day 1 of the shown month, so adding or subtracting a month never rolls over from a
     * long month into a short one, and offset() reads the weekday of the 1st.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Server records grouped by "yyyy-MM-dd" day; only saveMonth fills it and only showDay reads
     * it.
     */
    private final Map<String, ArrayList<AttendanceRecord3>> dayRecords = new HashMap<>();
    /**
     * Loader results; DayAdapter matches each cell's date against their label.
     */
    private final List<AttendanceRecord4> events = new ArrayList<>();
    private final DayAdapter dayAdapter = new DayAdapter();
    private String studentId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_calendar, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dashboard passes the student id as an int; EventLoader reads it as a String.
        Bundle args = getArguments();
        // Without arguments the stored student id is used; with arguments but no key, getInt's
        // default of 0 is sent as "0".
        studentId = args != null ? String.valueOf(args.getInt(EXTRA_STUDENT_ID)) : Preferences.getStudentId(getActivity());
        // Setting day 1 here establishes the month invariant, and later month steps keep it.
        month.set(Calendar.DAY_OF_MONTH, 1);
        gridview.setAdapter(dayAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                showDay(position);
            }
        });
        // The first fetch runs only once the grid and its adapter are in place.
        loadMonth();
    }

    public void onClick(View view) {
        // Any view other than the previous button, here the next button, moves one month forward.
        month.add(Calendar.MONTH, view.getId() == R.id.ib_prev ? -1 : 1);
        loadMonth();
    }

    private void loadMonth() {
        tv_month.setText(DateUtils.formatDate("MMMM yyyy", month.getTimeInMillis()));
        // Redraws at once so the grid's cell count and offset follow the new month before any
        // server answer arrives.
        dayAdapter.notifyDataSetChanged();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(getActivity()));
        request.addProperty("StudentId", studentId);
        // Calendar.MONTH counts from 0, so adding 1 sends a month number from 1 to 12.
        request.addProperty("Month", month.get(Calendar.MONTH) + 1);
        request.addProperty("Year", month.get(Calendar.YEAR));
        ApiClient.getInstance(getActivity()).getApiService()
                .getStudentAttendanceForMonth(AppUtils.getAuthHeaders(getActivity()), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The answer can arrive after the fragment is detached, and getActivity()
                        // and getString() need it attached.
                        if (!isAdded())
                            return;
                        JsonObject body = response.body();
                        if (body == null) {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        } else if (body.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            saveMonth(body.getAsJsonArray("AttendanceData"));
                        } else {
                            Toast.makeText(getActivity(), body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (isAdded())
                            Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Keeps the month's rows in the attendance table (one row per attendance id) and reloads the
     * calendar from it.
     */
    private void saveMonth(JsonArray rows) {
        Gson gson = new Gson();
        // Cleared before refilling, so days from the previously loaded month can no longer be
        // opened.
        dayRecords.clear();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            String date = row.get("AttendanceDate").getAsString();
            String attendanceId = row.get("AttendanceId").getAsString();
            ContentValues values = new ContentValues();
            values.put("student_id", studentId);
            values.put("attandance_id", attendanceId);
            values.put("event", row.get("AttendanceStatus").getAsString());
            values.put("is_absent", row.get("IsAbsent").getAsBoolean() ? 1 : 0);
            values.put("date", date);
            // Deleting the same student and attendance id before inserting keeps one row per pair
            // when a month is fetched again.
            getActivity().getContentResolver().delete(AttendanceTable.CONTENT_URI,
                    "student_id = ? AND attandance_id = ?", new String[]{studentId, attendanceId});
            getActivity().getContentResolver().insert(AttendanceTable.CONTENT_URI, values);
            // Server dates arrive as "MM/dd/yyyy"; converting them to "yyyy-MM-dd" makes the key
            // match DayAdapter.getDate.
            String day = DateUtils.convertDate("MM/dd/yyyy", date, "yyyy-MM-dd");
            if (!dayRecords.containsKey(day))
                dayRecords.put(day, new ArrayList<AttendanceRecord3>());
            dayRecords.get(day).add(gson.fromJson(row, AttendanceRecord3.class));
        }
        // The current time, formatted as "MM/dd/yyyy HH:mm:ss", is handed over with the student id
        // before the loader is restarted.
        new AttendanceRecord4().saveTimestamp(true, getActivity(),
                DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", System.currentTimeMillis()), studentId);
        Bundle args = new Bundle();
        args.putString(EXTRA_STUDENT_ID, studentId);
        // restartLoader, unlike initLoader, discards a previous load, so the loader reads the rows
        // just written using these arguments.
        LoaderManager.getInstance(this).restartLoader(0, args, this);
    }

    private void showDay(int position) {
        String day = dayAdapter.getDate(position);
        // Blank leading cells give null from getDate, and days without server records open no
        // dialog.
        if (day == null || !dayRecords.containsKey(day))
            return;
        AttendanceRecord4 event = dayAdapter.getEvent(day);
        new AttendanceDialog(getActivity(), dayRecords.get(day),
                DateUtils.convertDate("yyyy-MM-dd", day, "MMM dd, yyyy"), true, event != null && event.present);
    }

    @NonNull
    @Override
    public Loader<List<AttendanceRecord4>> onCreateLoader(int id, Bundle args) {
        return new EventLoader(getActivity(), args);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<AttendanceRecord4>> loader, List<AttendanceRecord4> data) {
        // Replaced wholesale; a null result leaves the grid with no coloured days.
        events.clear();
        if (data != null)
            events.addAll(data);
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<AttendanceRecord4>> loader) {
        events.clear();
    }

    /**
     * The month's days, after blank cells up to the first weekday; a holiday is blue, an absence
     * red and a present day green.
     */
    class DayAdapter extends BaseAdapter {

        private int offset() {
            // Number of blank cells before day 1, from 0 to 6. Example: if the 1st is a Wednesday
            // (DAY_OF_WEEK 4) and the week starts on Sunday (1), (4 - 1 + 7) % 7 = 3. The added 7
            // keeps the result non-negative when the 1st's weekday number is below the first
            // weekday's.
            return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        }

        String getDate(int position) {
            // With offset 3, position 3 gives day 1, and positions 0 to 2 give values below 1 and
            // so null.
            int day = position - offset() + 1;
            if (day < 1)
                return null;
            // Cloned so that building a cell date never moves the shared month.
            Calendar c = (Calendar) month.clone();
            c.set(Calendar.DAY_OF_MONTH, day);
            return DateUtils.formatDate("yyyy-MM-dd", c.getTimeInMillis());
        }

        AttendanceRecord4 getEvent(String date) {
            for (AttendanceRecord4 event : events) {
                // A linear scan per cell; the first event whose label equals the date wins.
                if (event.label.equals(date))
                    return event;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Example: offset 3 plus a 31-day month gives 34 cells; no trailing blanks are added.
            return offset() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Object getItem(int position) {
            return getDate(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_day_item, parent, false));
            String date = getDate(position);
            // The printed number uses the same day arithmetic as getDate.
            view.setText(date == null ? "" : String.valueOf(position - offset() + 1));
            AttendanceRecord4 event = date == null ? null : getEvent(date);
            int colour = Color.TRANSPARENT;
            if (event != null)
                colour = event.enabled ? Color.rgb(0x90, 0xCA, 0xF9) : event.flagged ? Color.rgb(0xEF, 0x9A, 0x9A) : Color.rgb(0xA5, 0xD6, 0xA7);
            // Set on every call, including TRANSPARENT, so a recycled cell never keeps a previous
            // day's colour.
            view.setBackgroundColor(colour);
            return view;
        }
    }
}
