/*
 * Lets a user view and mark teachers' daily attendance for a chosen date through a remote API.
 * onCreate sets the date label to today, builds a seven-day strip and calls loadAttendance, which
 * posts the date and stored DB connection value and fills the teacher list; the date picker and
 * strip clicks change the label and reload. Toggling a teacher's in or out switch stores the
 * teacher, the direction (markingIn) and the times in shared fields, then either clears a time at
 * once or asks through TeacherAttendanceDialog for the current or a picked time, and
 * saveAttendance posts those fields. The label text, in "MMM dd, yyyy" form, holds the selected
 * date and is reparsed by every request, and each successful save or finalize reloads the list.
 */
package com.belronor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.adapter.AdapterHorizontalList;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.TeacherAttendanceAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.TeacherAttendanceDialog;
import com.belronor.model.CalendarDay;
import com.belronor.model.TeacherAttendance;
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

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeacherAttendanceActivity extends BaseActivity {

  @BindView(R.id.relative_no_record) RelativeLayout mLayoutNoRecord;
  @BindView(R.id.date) TextView mTxtDate;
  @BindView(R.id.recyclerTime) RecyclerView mRecyclerViewTime;
  @BindView(R.id.recyclerTeachers) RecyclerView mRecyclerTeachers;
  @BindView(R.id.btnFinalize) Button btnFinalize;

  private LoadingDialog loadingDialog;
  private TeacherAttendanceAdapter attendanceAdapter;
  /**
   * True only while the label shows the current date; the in and out switch handlers undo any
   * toggle when it is false.
   */
  boolean isToday=false;
  /**
   * The switches last toggled, kept so the options dialog and the time picker's cancel can uncheck
   * the one being edited.
   */
  private SwitchCompat switchIn,switchOut;


  @OnClick ({ R.id.btnFinalize })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnFinalize:
        finalizeAttendance();
        break;
    }
  }

  /**
   * Asks the server to finalize the whole day; the label's "MMM dd, yyyy" text is converted to
   * "MM/dd/yyyy" before posting.
   */
  private void finalizeAttendance() {
    // Checked before the loading dialog is shown, so an offline tap returns without leaving a
    // spinner up.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }

    String atten_date = DateUtils.formatDate("MM/dd/yyyy",
        DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
    loadingDialog.show();
    JsonObject request = new JsonObject();
    request.addProperty("AttendanceDateTime", atten_date);
    request.addProperty("DbCon", Preferences.getDbConnection(this));
    ApiClient.getClient(this)
        .getApiService()
        .markTeacherAttendanceFinalV2(AppUtils.getAuthHeaders(this), request)
        .enqueue(new Callback<JsonObject>() {
          @SuppressLint("SetTextI18n") @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // A non-"Success" Status (compared ignoring case) shows the server's Message; an
            // unsuccessful HTTP response shows its status message.
            if (response.isSuccessful() && response.body() != null) {
              String status = response.body().get("Status").getAsString();
              if (status.equalsIgnoreCase("Success")) {
                // Reloading picks up IsFinal, which hides the Finalize button and flags each item.
                loadAttendance();
              } else {
                Toast.makeText(TeacherAttendanceActivity.this,
                    response.body().get("Message").getAsString(), Toast.LENGTH_SHORT)
                    .show();
              }
            } else {
              Toast.makeText(TeacherAttendanceActivity.this, response.message(),
                  Toast.LENGTH_SHORT).show();
            }

            // Dismissed on every response path, and again in onFailure, so the spinner never
            // outlives the call.
            if (loadingDialog != null) loadingDialog.dismiss(TeacherAttendanceActivity.this);
          }

          @Override public void onFailure(Call<JsonObject> call, Throwable t) {
            Toast.makeText(TeacherAttendanceActivity.this,
                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) loadingDialog.dismiss(TeacherAttendanceActivity.this);
          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_teacher_attendance;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are bound before any of them is used below.
    ButterKnife.bind(this);
    if (hasToolbar()) {
      setSupportActionBar(getToolbarId());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
      getSupportActionBar().setTitle("Teacher Attendance");
    }

    loadingDialog = new LoadingDialog(this, "Please wait...");
    // The no-record layout is visible until loadAttendance finds at least one teacher.
    mLayoutNoRecord.setVisibility(View.VISIBLE);

    mTxtDate.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showDatePicker();
      }
    });

    // One listener serves every row; the clicked view's id decides the action.
    attendanceAdapter = new TeacherAttendanceAdapter(new TeacherAttendanceAdapter.OnItemActionListener() {
      @Override
      public void onItemAction(View view, TeacherAttendance teacher) {

        switch (view.getId()) {
          case R.id.txtViewLeave:
            Intent intent = new Intent(TeacherAttendanceActivity.this, SubmitLeaveApplicationActivity.class);
            // Opens the leave form carrying the teacher's leave-apply id.
            intent.putExtra("radicalseedsteachers.intent.extra.ID", teacher.getLeaveApplyTeacherId());
            startActivity(intent);
            break;
          case R.id.layoutOut:
          case R.id.layoutIn:
            // These layouts only warn about a portal-marked absence; a teacher not marked absent
            // gets no reaction.
            if (teacher.isMarkedAbsent()) {
              final AlertDialog.Builder builder = new AlertDialog.Builder(TeacherAttendanceActivity.this);
              builder.setTitle("");
              builder.setCancelable(true);
              builder.setMessage("Attendance for this teacher has already being marked as absent from Web Portal. Kindly do edits from Web portal if required.");
              builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              });
              builder.create().show();
            }
            break;
          case R.id.switch_compat_in:
            // user type 10 cannot change attendance here
            if(Preferences.getUserTypeId(TeacherAttendanceActivity.this) == 10){
              return;
            }
            // The clicked view is the switch itself, and findViewById on a view first matches the
            // view's own id.
            switchIn=(SwitchCompat)view.findViewById(R.id.switch_compat_in);
            if(!isToday)
            {
              switchIn.setChecked(false);
              return;
            }
            else {
              // Switching on opens the options dialog; switching off clears both times and saves
              // immediately.
              if(switchIn.isChecked()){



                // markingIn and teacherId must be set before the dialog, because its callbacks and
                // the time picker read them.
                markingIn=true;
                teacherId=teacher.getTeacherId();
                showAttendanceOptions(teacher);


              }
              else {

                switchIn.setChecked(false);
                // Both times go out as null, so turning off in also clears any out time.
                inTime=null;
                outTime=null;
                teacherId=teacher.getTeacherId();
                saveAttendance();
              }
            }
            break;
          case R.id.switch_compat_out:
            if(Preferences.getUserTypeId(TeacherAttendanceActivity.this) == 10){
              return;
            }
            switchOut=(SwitchCompat)view.findViewById(R.id.switch_compat_out);
            if(!isToday)
            {
              switchOut.setChecked(false);
              return;
            }
            else {
              // An out time is refused until the teacher has an in time, and the switch is reset.
              if(teacher.getInDateTime()==null||TextUtils.isEmpty(teacher.getInDateTime())){
                Toast.makeText(TeacherAttendanceActivity.this, "Please enter in timing for the teacher first.",
                    Toast.LENGTH_SHORT).show();
                switchOut.setChecked(false);
                return;
              }
              if(switchOut.isChecked()){

                // Marks this edit as an out edit for the dialog and picker callbacks.
                markingIn=false;
                teacherId=teacher.getTeacherId();
                showAttendanceOptions(teacher);


              }
              else {

                switchOut.setChecked(false);
                // Clearing the out time keeps the in time, which the server still holds, so this
                // teacher's in time is resent with the save.
                outTime=null;
                inTime=teacher.getInDateTime();
                teacherId=teacher.getTeacherId();
                saveAttendance();
              }
            }
            break;


        }
      }
    });
    // Both lists are given fixed sizes and their layout managers before the adapter is attached.
    mRecyclerTeachers.setHasFixedSize(true);
    mRecyclerViewTime.setHasFixedSize(true);


    mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    mRecyclerTeachers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    mRecyclerTeachers.setAdapter(attendanceAdapter);

    // Label and today use the same format, so the case-insensitive string compare decides isToday.
    mTxtDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
     // Must be set before loadAttendance, which compares the label against it.
     today=DateUtils.getCurrentDate("MMM dd, yyyy");
     isToday=today.equalsIgnoreCase(mTxtDate.getText().toString());
    // The strip is built around the real current date at start.
    loadWeekStrip(this,new Date());
    loadAttendance();
  }
  String today;
  /**
   * Shared by both pickers: the date picker sets its date part and the time picker its time part,
   * and a picked time lands on the date shown in the label.
   */
  private Calendar calendar = Calendar.getInstance();
  /**
   * Teacher whose attendance the next saveAttendance sends; 0 until a switch is toggled.
   */
  private int teacherId=0;

  private void showDatePicker() {
    // Any earlier date dialog is removed by tag, so only one is shown.
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);
    DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Only the date fields of the shared calendar change; its time fields are kept.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        String tdate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        Date date = DateUtils.parseDateOnly("MMM dd, yyyy", tdate);
        // A date outside the current session is rejected with a toast and leaves the label, strip
        // and list unchanged.
        if (AppUtils.isDateInCurrentSession(date,TeacherAttendanceActivity.this)) {
          mTxtDate.setText(tdate);
          // Recomputed so switch edits are allowed again only when the picked date is today.
          isToday=today.equalsIgnoreCase(mTxtDate.getText().toString());
          loadWeekStrip(TeacherAttendanceActivity.this,date);
          loadAttendance();
        } else {
          Toast.makeText(TeacherAttendanceActivity.this,
              "Time table is not available for this session.", Toast.LENGTH_SHORT)
              .show();
        }
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    dpd.show(ft, "date_dialog");
    AppUtils.setSessionDateRange(this, dpd);
  }
  /**
   * Direction of the edit in progress: true for in, false for out; read by the options dialog, the
   * time picker and their cancel paths.
   */
  private boolean markingIn=true;

  /**
   * Lets the user pick a time for the teacher, shows it on the row at once and saves it.
   */
  private void showTimePicker(final TeacherAttendance teacherAttendance) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);
    TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);

        // The shared calendar is reset to the label's date before the picked time is applied, so
        // the saved time lands on the shown day.
        calendar.setTime(DateUtils.parseDateOnly("MMM dd, yyyy", mTxtDate.getText().toString()));
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        // Hour 14, minute 5 gives a time part of 2:05PM in this "h:mma" form.
        String ttime = DateUtils.formatDate("MMM dd yyyy h:mma",
            calendar.getTimeInMillis());

        // For an in edit the row shows the new in time, and outTime is nulled so only the in time
        // is sent.
        if(markingIn){
           teacherAttendance.setInDateTime(ttime);
          attendanceAdapter.notifyDataSetChanged();
          inTime = DateUtils.formatDateTime("MMM dd yyyy  hh:mma",
              DateUtils.parseDate("MMM dd yyyy  hh:mma", ttime));
          // The value sent is ttime in its "MMM dd yyyy h:mma" form.
          inTime=ttime;
          outTime=null;
        }
        else {
          teacherAttendance.setOutDateTime(ttime);
          attendanceAdapter.notifyDataSetChanged();
          outTime = DateUtils.formatDateTime("MMM dd yyyy  hh:mma",
              DateUtils.parseDate("MMM dd yyyy  hh:mma", ttime));
          outTime=ttime;
          // For an out edit the row's existing in time is resent with the new out time.
          inTime=teacherAttendance.getInDateTime();
        }


        saveAttendance();
      }
    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);

    // Cancelling the picker unchecks the switch being edited, so it does not stay on with no saved
    // time.
    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        if(markingIn)
          switchIn.setChecked(false);
        else
          switchOut.setChecked(false);
      }
    });


    tpd.show(ft, "time_dialog");

  }

  /**
   * Shows the options dialog for the teacher whose switch was just turned on; markingIn decides
   * which time is set.
   */
  private void showAttendanceOptions(final TeacherAttendance teacherAttendance) {

    FragmentManager fm = getSupportFragmentManager();
    TeacherAttendanceDialog dialog = new TeacherAttendanceDialog(
        new TeacherAttendanceDialog.AttendanceListener() {
          @Override public void onAttendanceSelected(int attendanceType) {

            // 1: mark with the current time, 2: pick a time, 3: cancel
            switch (attendanceType) {
              case 1:
                if(markingIn) {
                  DateUtils.formatDate("MMM dd yyyy  hh:mma", Calendar.getInstance().getTimeInMillis());
                  // Option 1 stamps the current time in "MMM dd yyyy  hh:mma" form with two
                  // spaces, and clears outTime for an in edit.
                  inTime = DateUtils.formatDate("MMM dd yyyy  hh:mma",
                      Calendar.getInstance().getTimeInMillis());
                  outTime=null;
                }
                else {
                  outTime = DateUtils.formatDate("MMM dd yyyy  hh:mma",
                      Calendar.getInstance().getTimeInMillis());
                  // For an out edit the row's in time is resent alongside the new out time.
                  inTime=teacherAttendance.getInDateTime();

                }

                saveAttendance();
                break;
              case 2:
                // Checked before opening the picker, so no time is picked while offline.
                if (!NetworkUtils.isNetworkAvailable(TeacherAttendanceActivity.this)) {
                  Toast.makeText(TeacherAttendanceActivity.this, getString(R.string.no_network),
                      Toast.LENGTH_SHORT).show();
                  return;
                }
                showTimePicker(teacherAttendance);

                break;
              case 3:
                // Option 3 only unchecks the switch for the current direction; nothing is sent.
                if(markingIn)
                  switchIn.setChecked(false);
                else
                  switchOut.setChecked(false);
                break;
            }
          }
        });
    dialog.show(fm, "");
  }

  private void loadAttendance() {
    // Recomputed first because every date change ends here.
    isToday=today.equalsIgnoreCase(mTxtDate.getText().toString());

    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }
    // Shown after the network check, so an offline call never leaves the spinner showing.
    loadingDialog.show();
    String attdn_date = DateUtils.formatDate("MM/dd/yyyy",
        DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
    JsonObject request = new JsonObject();
    request.addProperty("AttendanceDateTime", attdn_date);
    request.addProperty("DbCon", Preferences.getDbConnection(this));
    ApiClient.getClient(this)
        .getApiService()
        .getTeachersForAttendance(AppUtils.getAuthHeaders(this), request)
        .enqueue(new Callback<JsonObject>() {
          @SuppressLint("SetTextI18n") @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful() && response.body() != null) {
              String status = response.body().get("Status").getAsString();
              if (status.equalsIgnoreCase("Success")) {
                // IsFinal hides the Finalize button and is copied into every parsed row through
                // setFlagged.
                boolean isFinal = response.body().get("IsFinal").getAsBoolean();
                if (isFinal) {
                  btnFinalize.setVisibility(View.GONE);
                } else {
                  btnFinalize.setVisibility(View.VISIBLE);
                }
                JsonArray array = response.body().get("TeacherAttendanceInfo").getAsJsonArray();

                // Lenient parsing, with BooleanTypeAdapter registered for primitive boolean fields
                // of TeacherAttendance.
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setLenient();
                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                Gson gson = gsonBuilder.create();
                List<TeacherAttendance> data = new ArrayList<>();
                // With a missing or empty array the list is hidden and the no-record layout shown;
                // the adapter's earlier items are not cleared here.
                if (array != null && array.size() > 0) {
                  for (int i = 0; i < array.size(); i++) {
                    TeacherAttendance teacherAttendance =
                        gson.fromJson(array.get(i).getAsJsonObject(), TeacherAttendance.class);
                    teacherAttendance.setFlagged(isFinal);
                    data.add(teacherAttendance);
                  }
                  // Cleared before the new rows are set, so rows from the previous date do not
                  // remain.
                  attendanceAdapter.clear();
                  attendanceAdapter.setItems(data);
                  mLayoutNoRecord.setVisibility(View.GONE);
                  mRecyclerTeachers.setVisibility(View.VISIBLE);
                } else {
                  mLayoutNoRecord.setVisibility(View.VISIBLE);
                  mRecyclerTeachers.setVisibility(View.GONE);
                }
              } else {
                Toast.makeText(TeacherAttendanceActivity.this,
                    response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
              }
            } else {
              Toast.makeText(TeacherAttendanceActivity.this, response.message(),
                  Toast.LENGTH_SHORT).show();
            }
            if (loadingDialog != null) loadingDialog.dismiss(TeacherAttendanceActivity.this);

          }

          @Override public void onFailure(Call<JsonObject> call, Throwable t) {
            Toast.makeText(TeacherAttendanceActivity.this,
                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) loadingDialog.dismiss(TeacherAttendanceActivity.this);
          }
        });
  }

  /**
   * Staged times for the next saveAttendance; a null value is posted as JSON null.
   */
  String inTime=null;
  String outTime=null;


  /**
   * Posts one teacher's in and out times for the shown date and reloads the list on success, so
   * the rows reflect what the server holds.
   */
  private void saveAttendance() {

    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }
    String atten_date = DateUtils.formatDate("MM/dd/yyyy",
        DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
    loadingDialog.show();
    JsonObject request = new JsonObject();
    request.addProperty("AttendanceDateTime", atten_date);
    request.addProperty("DbCon", Preferences.getDbConnection(this));
    // Both time keys are always sent, even when null.
    request.addProperty("OutDateTime", outTime);
    request.addProperty("InDateTime", inTime);
    request.addProperty("TeacherId", teacherId);

    ApiClient.getClient(TeacherAttendanceActivity.this)
        .getApiService()
        .markTeacherAttendanceV2(AppUtils.getAuthHeaders(this), request)
        .enqueue(new Callback<JsonObject>() {
          @SuppressLint("SetTextI18n") @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            if (response.isSuccessful() && response.body() != null) {
              String status = response.body().get("Status").getAsString();
              if (status.equalsIgnoreCase("Success")) {
                // On a failed save the switch keeps its toggled state until the next reload.
                loadAttendance();
              } else {
                Toast.makeText(TeacherAttendanceActivity.this,
                    response.body().get("Message").getAsString(), Toast.LENGTH_SHORT)
                    .show();
              }
            } else {
              Toast.makeText(TeacherAttendanceActivity.this, response.message(),
                  Toast.LENGTH_SHORT).show();
            }

            if (loadingDialog != null) loadingDialog.dismiss(TeacherAttendanceActivity.this);


          }
          @Override public void onFailure(Call<JsonObject> call, Throwable t) {
            Toast.makeText(TeacherAttendanceActivity.this,
                getString(R.string.not_responding), Toast.LENGTH_SHORT)
                .show();
            if (loadingDialog != null) loadingDialog.dismiss(TeacherAttendanceActivity.this);
          }
        });

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissed here so no dialog stays attached to a destroyed activity.
    if (loadingDialog != null) loadingDialog.dismiss(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_free_teacher, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Home closes the screen; action_all opens FreeTeachersActivity; both still fall through to
   * super.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.action_all:
        startActivity(new Intent(this, FreeTeachersActivity.class));
        break;
    }
    return super.onOptionsItemSelected(item);
  }
  /**
   * Builds the seven-day strip for the week containing date and attaches a new adapter each time.
   */
  public void loadWeekStrip(final Context context,Date date) {

    List<CalendarDay> dayList = new ArrayList<>();
    for (int i = 0; i <= 6; i++) {
      // A fresh calendar each pass is snapped to the locale's first day of the week, then moved i
      // days; with weeks starting Sunday, a Wednesday gives Sunday through Saturday.
      Calendar calendar1 = Calendar.getInstance();
      calendar1.setTime(date);
      calendar1.set(Calendar.DAY_OF_WEEK, calendar1.getFirstDayOfWeek());
      calendar1.add(Calendar.DAY_OF_YEAR, i);

      Date date1 = calendar1.getTime();
      String label = (String) DateFormat.format("EEE", date1);
      String day = (String) DateFormat.format("dd", date1);
      // Day of month of the given date, passed into each of the seven entries.
      String currentDate = (String) DateFormat.format("dd", date);

      CalendarDay calendarDay =
          new CalendarDay(label, day, currentDate, calendar1.getTimeInMillis());
      dayList.add(calendarDay);
    }

    AdapterHorizontalList calendarAdapter =
        new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.DayClickListener() {
          @Override
          public void onDayClick(View v, CalendarDay day, int position) {
            // A day click sets the label, highlights the clicked cell, rebuilds the strip around
            // that day and reloads the list.
            mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", day.timeInMillis));
            isToday=today.equalsIgnoreCase(mTxtDate.getText().toString());
            TextView tv=(TextView)v.findViewById(R.id.txtDate);
            tv.setTextColor(AppUtils.getColorCompat(context,android.R.color.white));
            tv.setBackgroundColor(AppUtils.getColorCompat(context,R.color.theme_primary));
            loadWeekStrip(getApplicationContext(),new Date(day.timeInMillis));
            loadAttendance();
          }
        });

    calendarAdapter.addDays(dayList);
    mRecyclerViewTime.setAdapter(calendarAdapter);
  }
}
