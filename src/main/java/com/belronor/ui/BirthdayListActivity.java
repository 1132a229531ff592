/*
 * Shows the students whose birthday falls on one chosen day, fetched from the bdayList endpoint
 * for that date. Every change of day goes through selectDay, which stores the day in the shared
 * selected calendar, redraws the heading and the seven-day strip, and starts a new request. The
 * strip (WeekAdapter) works out each of its days from selected, so it keeps no list of its own and
 * moves to a new week whenever selected does. The date picker opened by onClick starts on the
 * current selection and passes its pick back through selectDay.
 */
package com.belronor.ui;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BirthdayAdapter;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import butterknife.ButterKnife;
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The students whose birthday falls on a chosen day: a strip of the week's days and a date picker
 * (fab) choose the day.
 */
public class BirthdayListActivity extends BaseActivity {

    /**
     * Horizontal strip holding the seven day cells of the selected week.
     */
    RecyclerView mRecyclerViewTime;
    /**
     * Heading with the selected day written out as weekday, month, day and year.
     */
    TextView mTxtDate;
    RecyclerView mRecyclerView;
    FloatingActionButton fabFiltre;
    Toolbar mActionBarToolbar;
    TextView mTxtEmpty;

    /**
     * The one selected day, shared by selectDay, loadBirthdays, the date picker and WeekAdapter.
     * It is changed in place and never replaced, so every reader always sees the same instance.
     */
    private final Calendar selected = Calendar.getInstance();
    private final BirthdayAdapter adapter = new BirthdayAdapter();
    private final WeekAdapter weekAdapter = new WeekAdapter();
    /**
     * Created in onCreate before the first load, because loadBirthdays shows it on every request.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_birthday_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Birthdays");
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewTime.setAdapter(weekAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // The first load is for today, because selected starts at the current time.
        selectDay(selected.getTimeInMillis());
    }

    /**
     * Click handler for the floating button. The picker opens on the selected day, and its month
     * is zero-based both going in and coming back, as Calendar's is.
     */
    public void onClick(View view) {
        new DatePickerDialog(this, (picker, year, month, day) -> {
            Calendar calendar = Calendar.getInstance();
            // set changes only the date, so the time of day stays the one getInstance gave. That
            // is harmless because the request and the strip compare only formatted dates.
            calendar.set(year, month, day);
            selectDay(calendar.getTimeInMillis());
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The single way to change the day. selected must be updated first, because the strip rebind
     * and loadBirthdays both read it.
     */
    private void selectDay(long millis) {
        selected.setTimeInMillis(millis);
        mTxtDate.setText(DateUtils.formatDate("EEEE, MMM dd yyyy", millis));
        // The whole strip rebinds because both the week shown and the highlighted cell come from
        // selected.
        weekAdapter.notifyDataSetChanged();
        loadBirthdays();
    }

    private void loadBirthdays() {
        // With no network nothing is sent, and the list keeps whatever it last showed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        // The server gets the day as month/day/year text, so the time part of selected is never
        // sent.
        body.addProperty("Date", DateUtils.formatDate("MM/dd/yyyy", selected.getTimeInMillis()));
        ApiClient.getInstance(this).getApiService().bdayList(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(BirthdayListActivity.this);
                        // Starts empty, so a non-success status or a missing body clears the list
                        // and shows the empty label.
                        ArrayList<JsonObject> birthdays = new ArrayList<>();
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray array = response.body().getAsJsonArray("Birthdays");
                            for (int i = 0; i < array.size(); i++)
                                birthdays.add(array.get(i).getAsJsonObject());
                        } else if (response.body() != null) {
                            // For a non-success status the server's Message is shown, and the list
                            // is still cleared below.
                            Toast.makeText(BirthdayListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                        adapter.setItems(birthdays);
                        // The empty label is visible exactly when no birthdays were parsed.
                        mTxtEmpty.setVisibility(birthdays.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // After a network failure the list is left as it was.
                        loadingDialog.dismiss(BirthdayListActivity.this);
                        Toast.makeText(BirthdayListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The seven days of the selected day's week; a tap selects that day. */
    private class WeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Position 0 is the locale's first day of the week that contains selected, and each later
         * position adds one day. For example, with Sunday first and a Wednesday selected, position
         * 3 is that Wednesday. The clone keeps selected itself unchanged.
         */
        private long dayMillis(int position) {
            Calendar day = (Calendar) selected.clone();
            day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
            day.add(Calendar.DAY_OF_MONTH, position);
            return day.getTimeInMillis();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_list_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final long millis = dayMillis(position);
            TextView text = holder.itemView.findViewById(R.id.txtRow);
            text.setText(DateUtils.formatDate("EEE\ndd", millis));
            // Days are compared as year-month-day text, so different times of day never break the
            // match.
            boolean isSelected = DateUtils.formatDate("yyyyMMdd", millis)
                    .equals(DateUtils.formatDate("yyyyMMdd", selected.getTimeInMillis()));
            text.setTextColor(isSelected ? Color.RED : Color.BLACK);
            // A tap goes back through selectDay, which moves the highlight to that cell. The week
            // stays the same because the tapped day lies inside it.
            holder.itemView.setOnClickListener(v -> selectDay(millis));
        }

        @Override
        public int getItemCount() {
            // Always seven cells, one full week.
            return 7;
        }
    }
}
