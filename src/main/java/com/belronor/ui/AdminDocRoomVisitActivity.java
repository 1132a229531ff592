/*
 * Shows the visit log entries for one chosen day, with a horizontal strip of that day's week above
 * the list. onCreate sets the date text to today, builds the strip with loadWeekDays and fetches
 * logs with loadVisitLogs. Tapping a day in the strip, or picking a date in the dialog, changes
 * the date text, and that text is the only date sent to the server. The shared adapter, progress
 * dialog and date text are used by all these paths. The pendingLoad flag lets a picked date
 * trigger one fetch after the strip is rebuilt.
 */
package com.belronor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belronor.R;
import com.belronor.adapter.AdapterHorizontalList;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.DrLogVisitAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.CalendarDay;
import com.belronor.model.DrLogVisitEntry;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminDocRoomVisitActivity extends BaseActivity {

    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.recyclerClasses)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fabFiltre;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;


    /**
     * Selected date, starting at the moment the activity is created; the picker opens on it, and
     * onDateSet overwrites only its year, month and day, so its time of day is kept.
     */
    private final Calendar calendar = Calendar.getInstance();
    private LoadingDialog progressDialog;
    private DrLogVisitAdapter adapter;
    /**
     * Set when a date is picked so the next loadWeekDays call fetches logs once and clears it; it
     * stays set if the picked date is rejected by the session check.
     */
    private boolean pendingLoad;

    @OnClick({R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:

                break;
        }
    }

    /**
     * Posts the database connection and the date exactly as shown in mTxtDate (format "MMM dd,
     * yyyy"), then replaces the list with the returned entries. adapter and progressDialog must
     * already exist, since show() is called here without a null check.
     */
    private void loadVisitLogs() {
        // With no network only a toast is shown, and any open loading dialog is closed so it does
        // not stay up with no request running.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismissDialog(this);
            }
            return;
        }

        progressDialog.show();

        JsonObject parameters = new JsonObject();
        parameters.addProperty("DbCon", Preferences.getDbConnection(this));
        parameters.addProperty("Date", mTxtDate.getText().toString());

        ApiClient.getInstance(this).getApiService().drLogVisitLogDatewise(
                AppUtils.getAuthHeaders(this), parameters).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A body whose Status is not "Success", compared ignoring case, is treated as
                    // an error and its Message field is shown.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray data = response.body().getAsJsonArray("LogVisitLogData");
                        ArrayList<DrLogVisitEntry> items = new ArrayList<>();
                        if (data.size() > 0) {
                            // Lenient Gson with BooleanTypeAdapter registered for primitive
                            // boolean fields; it is built once per response and reused for every
                            // array element.
                            GsonBuilder builder = new GsonBuilder();
                            builder.setLenient();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = builder.create();

                            for (int i = 0; i < data.size(); i++) {
                                items.add(gson.fromJson(data.get(i).getAsJsonObject(), DrLogVisitEntry.class));
                            }
                            adapter.clear();
                            adapter.addAll(items);
                            adapter.refresh();

                            mTxtEmpty.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(AdminDocRoomVisitActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        mTxtEmpty.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(AdminDocRoomVisitActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed after every onResponse branch, as well as in onFailure.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(AdminDocRoomVisitActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AdminDocRoomVisitActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismissDialog(AdminDocRoomVisitActivity.this);
                }
            }
        });
    }

    /**
     * Builds seven CalendarDay entries covering the week of date, starting from the locale's first
     * day of week. For example, with Sunday first and date a Wednesday on the 10th, i=0 gives
     * Sunday the 7th and i=6 gives Saturday the 13th. Adding DAY_OF_YEAR rolls over month and year
     * ends. currDay is the same "10" in every entry.
     */
    private void loadWeekDays(final Context context, Date date) {
        final List<CalendarDay> items = new ArrayList<>();

        for (int i = 0; i <= 6; i++) {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            cal.add(Calendar.DAY_OF_YEAR, i);
            Date date1 = cal.getTime();
            String strDate = (String) DateFormat.format("EEE", date1);
            String strDay = (String) DateFormat.format("dd", date1);
            String currDay = (String) DateFormat.format("dd", date);
            items.add(new CalendarDay(strDate, strDay, currDay, cal.getTimeInMillis()));
        }

        // Empties the visit list each time the strip is rebuilt, so the list refills only through
        // a later loadVisitLogs response.
        adapter.clear();

        AdapterHorizontalList adapterHorizontal = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.DayClickListener() {
            // Day tap: sets the date text to that day, colours the tapped row's date, fetches its
            // logs, then rebuilds the strip around the tapped day with a new adapter that replaces
            // the coloured row.
            @Override
            public void onDayClick(final View view, CalendarDay item, int position) {
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", item.timeInMillis));

                // change the row color temporarily
                final TextView date = view.findViewById(R.id.txtDate);

                date.setTextColor(AppUtils.getColorCompat(context, android.R.color.white));
                date.setBackgroundColor(AppUtils.getColorCompat(context, R.color.theme_primary));

                adapter.clear();
                progressDialog.show();
                loadVisitLogs();

                loadWeekDays(getApplicationContext(), new Date(item.timeInMillis));
            }
        });
        adapterHorizontal.addDays(items);
        mRecyclerViewTime.setAdapter(adapterHorizontal);

        // Consumes the flag set by the date picker, so a picked date causes exactly one fetch once
        // its week is shown.
        if (pendingLoad) {
            progressDialog.show();
            loadVisitLogs();
            pendingLoad = false;
        }
    }

    /**
     * Must run before loadWeekDays and loadVisitLogs, because it creates the adapter they clear
     * and fill.
     */
    @SuppressLint("SetTextI18n")
    private void setupRecyclerViews() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);

        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // The title is set only when the launching intent carries extras.
        if (getIntent().getExtras() != null) {
            getSupportActionBar().setTitle("Doctor Visit Logs");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new DrLogVisitAdapter(new DrLogVisitAdapter.DrLogVisitItemClickListener() {
            @Override
            public void onItemClick(View v, DrLogVisitEntry item, int position) {
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Removes any earlier "date_dialog" fragment in the same transaction before showing a new
     * picker, so at most one picker is shown under that tag; the transaction is also put on the
     * back stack.
     */
    private void showDatePicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        final Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        final DatePickerDialog newFragment = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                // Set before the session check, so the accepted path fetches logs through
                // loadWeekDays.
                pendingLoad = true;

                Calendar cal2 = Calendar.getInstance();
                cal2.set(Calendar.YEAR, year);
                cal2.set(Calendar.MONTH, month);
                cal2.set(Calendar.DAY_OF_MONTH, day);

                // month is zero-based here, as in Calendar, so 0 is January.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                String date = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

                mTxtDate.setText(date);

                // The date text is parsed back into a Date for the session check and for centring
                // the week strip.
                if (AppUtils.isDateInCurrentSession(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()), AdminDocRoomVisitActivity.this)) {
                    mTxtDate.setText(date);
                    loadWeekDays(AdminDocRoomVisitActivity.this, DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
                } else {
                    // On a rejected date the text already shows the picked date, but the strip and
                    // list stay as they were and pendingLoad stays true.
                    Toast.makeText(AdminDocRoomVisitActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        newFragment.show(ft, "date_dialog");
        AppUtils.setSessionDateRange(this, newFragment);
    }

    /**
     * The layout supplied here must contain every view id bound to this activity's fields.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timetable;
    }

    /**
     * Order matters: views are bound first, then the adapter is built, then progressDialog is
     * created before loadWeekDays or loadVisitLogs can show it.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }

        setupRecyclerViews();
        progressDialog = new LoadingDialog(this, "Please wait...");
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        loadWeekDays(this, DateUtils.parseDate("MMM dd, yyyy",
                mTxtDate.getText().toString()));

        // Without network the week strip is still built, but no fetch is attempted.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadVisitLogs();
    }

    /**
     * Home finishes the activity; the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns true so the menu is displayed; no items are added here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Dismisses the loading dialog before teardown, since a response callback may have left it
     * showing.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
