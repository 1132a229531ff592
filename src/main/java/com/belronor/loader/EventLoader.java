/*
 * Loads, off the main thread, the calendar entries for one student: every holiday of the school
 * stored in preferences, expanded to one record per day, followed by that student's attendance
 * records. Holiday dates are converted from a text pattern and attendance dates from MM/dd/yyyy,
 * both to yyyy-MM-dd, so all records share one date format. The loader caches the last delivered
 * list in events. onStartLoading hands that cache back and reloads only when content changed or
 * nothing is cached, while cancel, stop and reset clear lists no longer in use.
 */
package com.belronor.loader;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import androidx.loader.content.AsyncTaskLoader;

import com.belronor.db.AttendanceTable;
import com.belronor.db.HolidayTable;
import com.belronor.model.AttendanceRecord4;
import com.belronor.utils.DateUtils;
import com.belronor.utils.Preferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventLoader extends AsyncTaskLoader<List<AttendanceRecord4>> {
    private CancellationSignal cancellationSignal;
    private List<AttendanceRecord4> events;
    private Bundle args;

    public EventLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }


    /**
     * Converts a MM/dd/yyyy date to yyyy-MM-dd; text that does not parse is printed and yields an
     * empty string.
     */
    private String toIsoDate(String date) {
        SimpleDateFormat sourceFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        String formattedDate = "";
        try {
            Date d2= sourceFormat.parse(date);
            formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }


    /**
     * Appends one holiday record per day from startStr through endStr inclusive, both yyyy-MM-dd,
     * into Dates and returns that same list. A three-day span adds three records, and a start
     * after the end adds none.
     */
    private List<AttendanceRecord4> addDatesInRange(String startStr, String endStr, String event, List<AttendanceRecord4> Dates) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date start=null;
        Date end=null;
        try {
            start = format.parse(startStr);
            end = format.parse(endStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }

// Convert String Start/End date to Calendar
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        List<Date> datesInRange = new ArrayList<>();
        while (startCal.after(endCal) == false) {
            datesInRange.add(startCal.getTime());
            String formattedDate = DateUtils.formatDate("yyyy-MM-dd", startCal.getTimeInMillis());

            Dates.add( new AttendanceRecord4(formattedDate, event, true,false,false));

            // Calendar.add rolls over month and year ends, so a range crossing a month boundary
            // still advances one day at a time.
            startCal.add(Calendar.DATE, 1);
        }
        return Dates;
    }

    @TargetApi(16)
    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();

        // loadInBackground creates and clears the signal under the same lock, so this sees either
        // a live signal or null.
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    @Override
    public void deliverResult(List<AttendanceRecord4> data) {
        // After a reset, the previously cached list is cleared before it is replaced.
        if (isReset()) {
            clearEvents(events);
        }

        events = data;

        // Data arriving while stopped is still cached, so onStartLoading can hand it over later
        // without reloading.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @TargetApi(16)
    @Override
    public List<AttendanceRecord4> loadInBackground() {
        synchronized (this) {
            // A load canceled before it starts ends here with OperationCanceledException instead
            // of querying.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            cancellationSignal = new CancellationSignal();
        }

        // Student whose attendance is loaded
        String studentID = null;
        if (args != null) {
            studentID = args.getString("radicalseedsteachers.intent.extra.STUDENT_ID");
        }

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = null;
        try {
            List<AttendanceRecord4> records = new ArrayList<>();

            // Holidays of the current school
            cursor = cr.query(HolidayTable.CONTENT_URI, HolidayTable.HolidayColumns.COLUMNS, "school_code = ? ", new String[]{Preferences.getSchoolId(getContext())}, null);


            while (cursor.moveToNext()) {
                String date = cursor.getString(cursor.getColumnIndex("date"));
                // Runs of whitespace are collapsed to one space so the text matches the
                // single-spaced MMM dd yyyy hh:mma pattern.
                date = date.replaceAll("\\s+", " ");
                date = DateUtils.convertFormat("MMM dd yyyy hh:mma", date, "yyyy-MM-dd");

                String till_date = cursor.getString(cursor.getColumnIndex("till_date"));

                till_date = till_date.replaceAll("\\s+", " ");
                till_date = DateUtils.convertFormat("MMM dd yyyy hh:mma", till_date, "yyyy-MM-dd");

                // After conversion both ends are plain yyyy-MM-dd days. A holiday that starts and
                // ends on the same day yields one record, and any other span is expanded by
                // addDatesInRange.
                if ((date.equalsIgnoreCase(till_date)))
                    records.add(new AttendanceRecord4(date, cursor.getString(cursor.getColumnIndex("event")), true, false, false));
                else
                    addDatesInRange(date.replaceAll("\\s+", " "), till_date, cursor.getString(cursor.getColumnIndex("event")), records);

            }
            cursor.close();

            // Attendance of the student
            cursor = cr.query(AttendanceTable.CONTENT_URI, AttendanceTable.AttendanceColumns.COLUMNS, "student_id = ? ", new String[]{studentID}, null);

            while (cursor.moveToNext()) {
                String date = cursor.getString(cursor.getColumnIndex("date"));
                // Stored attendance dates may carry double quotes, which are removed before the
                // MM/dd/yyyy parse.
                date = date.replace("\"", "");
                date = toIsoDate(date);

                boolean is_absent = true;
                // An is_absent value of 1 marks absence and any other value counts as present. The
                // last two flags passed are always opposite, and the third is false for attendance
                // rows.
                if (cursor.getInt(cursor.getColumnIndex("is_absent")) ==1) {
                    is_absent = true;
                } else
                    is_absent = false;
                records.add(new AttendanceRecord4(date, cursor.getString(cursor.getColumnIndex("event")), false, !is_absent, is_absent));

            }
            return records;
        } catch (Exception e) {
            // Any failure, including a null cursor from the provider, makes the load return null
            // instead of a partial list.
            e.printStackTrace();

            return null;
        } finally {
            // Clearing the signal under the lock keeps cancelLoadInBackground from canceling a
            // finished load. The cursor is closed here when an exception left it open.
            synchronized (this) {
                cancellationSignal = null;
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCanceled(List<AttendanceRecord4> data) {
        super.onCanceled(data);

        // The canceled result is emptied unless it is the list still cached for delivery.
        if (data != null && data != events) data.clear();
    }

    protected void clearEvents(List<AttendanceRecord4> data) {
        // Empties the cached events list, whatever list is passed in.
        if (events != null) events.clear();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Stopping first cancels any running load; the cache is then emptied and dropped so the
        // next start loads fresh data.
        onStopLoading();
        clearEvents(events);
        events = null;
    }

    @Override
    protected void onStartLoading() {
        if (events != null) {
            deliverResult(events);
        }
        // takeContentChanged also resets the changed flag, so a content change seen while stopped
        // forces exactly one reload on the next start.
        if (takeContentChanged() || events == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
