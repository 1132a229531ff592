/*
 * Lists online schedules in a RecyclerView, and lets each row's delete icon or start/join button
 * act on its item. loadSchedules picks one of three list endpoints by user type, together with the
 * identity fields that endpoint needs. It maps each entry of Schedules into an OnlineScheduleItem
 * using a Gson that reads booleans through BooleanTypeAdapter. A confirmed delete sends the
 * schedule id and, on success, reloads the list, so the adapter reflects the server after every
 * change. Both requests share the loading dialog and the same network check.
 */
package com.belronor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.OnlineScheduleAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.OnlineScheduleItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Online classes and tests: a parent sees the student's, a teacher his own, the admin all.
 * Start/join opens the class's link; staff delete one. A schedule is added from a timetable
 * period (AllTeacherTimeTableFragment), which gives its class and subject.
 */
public class OnlineScheduleActivity extends BaseActivity {

    /**
     * These are created in onCreate before the first load, and the request callbacks use them when
     * an answer arrives.
     */
    private OnlineScheduleAdapter adapter;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Online Schedule");
        txtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One listener serves every row; the id of the clicked view decides the action, and the
        // row's item is passed along.
        adapter = new OnlineScheduleAdapter((v, item, position) -> {
            if (v.getId() == R.id.imgDelete) {
                // Deleting needs a confirmation; No just closes the dialog without sending
                // anything.
                new AlertDialog.Builder(this)
                        .setMessage("Do you want to delete this schedule ?")
                        .setNegativeButton(getString(R.string.no), null)
                        .setPositiveButton(getString(R.string.yes), (dialog, which) -> deleteSchedule(item))
                        .show();
            } else if (v.getId() == R.id.btnStartJoin && !TextUtils.isEmpty(item.getLink())) {
                // Start/join with an empty or null link does nothing. Otherwise the link is handed
                // to whatever app handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadSchedules();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteSchedule(OnlineScheduleItem item) {
        // When offline nothing is sent and the row stays in the list.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        // Besides DbCon, only the schedule id is sent.
        body.addProperty("ScheduleId", item.getScheduleId());
        ApiClient.getInstance(this).getApiService().deleteSchedule(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(OnlineScheduleActivity.this);
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(OnlineScheduleActivity.this, "Schedule deleted successfully.", Toast.LENGTH_SHORT).show();
                            // The list is fetched again rather than the row being removed locally,
                            // so it shows what the server now holds.
                            loadSchedules();
                        } else if (response.body() != null) {
                            // A non-Success answer with a body shows the server's Message; an HTTP
                            // error without a body only closes the dialog.
                            Toast.makeText(OnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(OnlineScheduleActivity.this);
                        Toast.makeText(OnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadSchedules() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        Call<JsonObject> call;
        int userType = Preferences.getUserTypeId(this);
        // Type 2 sends the stored student and class ids to the student list, and type 3 sends the
        // user's id as TeacherId. Every other type gets the admin list with only DbCon.
        if (userType == 2) {
            body.addProperty("StudentId", Preferences.getStudentId(this));
            body.addProperty("ClassId", Preferences.getClassId(this));
            call = ApiClient.getInstance(this).getApiService().listStudentSchedule(AppUtils.getAuthHeaders(this), body);
        } else if (userType == 3) {
            body.addProperty("TeacherId", Preferences.getId(this));
            call = ApiClient.getInstance(this).getApiService().listTeacherScheduleV2(AppUtils.getAuthHeaders(this), body);
        } else {
            call = ApiClient.getInstance(this).getApiService().listScheduleForAdmin(AppUtils.getAuthHeaders(this), body);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(OnlineScheduleActivity.this);
                // The adapter is cleared before the status is checked. Any answer, even an error,
                // therefore leaves the list empty unless new items arrive.
                adapter.clearItems();
                ArrayList<OnlineScheduleItem> items = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // The adapter is registered for primitive boolean, so boolean fields of
                    // OnlineScheduleItem are read through BooleanTypeAdapter instead of Gson's
                    // default.
                    Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                    JsonArray array = response.body().getAsJsonArray("Schedules");
                    for (int i = 0; i < array.size(); i++)
                        items.add(gson.fromJson(array.get(i), OnlineScheduleItem.class));
                    adapter.addItems(items);
                } else if (response.body() != null) {
                    Toast.makeText(OnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
                // items stays empty on any non-Success answer, so the empty text also appears
                // after an error reply.
                txtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(OnlineScheduleActivity.this);
                // On a transport failure the old rows and the empty text keep their current state.
                Toast.makeText(OnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
