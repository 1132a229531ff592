/*
 * Shows the stored user's trip location logs in a list. onCreate sets up the toolbar, an empty
 * LogAdapter and the loading dialog, then calls loadLogs only when connected. loadLogs posts
 * UserId and DbCon to the trip log endpoint and turns each LocationLogs entry into a LocationLog,
 * using a Gson that reads booleans through BooleanTypeAdapter. The list goes to the adapter, and
 * the dialog is dismissed at the end of both callbacks.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.LogAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.LocationLog;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's trip logs: date, start and end time and the last logged location of each trip.
 */
public class LogActivity extends BaseActivity {

    private LogAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.trip_logs);
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list can be attached before the reply arrives; addItems fills it
        // later.
        adapter = new LogAdapter(new ArrayList<LocationLog>());
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        // Offline, only a toast appears and loadLogs never runs, so the dialog is never opened.
        if (NetworkUtils.isConnected(this))
            loadLogs();
        else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    private void loadLogs() {
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().getLocationLogOfTrip(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Registered for the primitive boolean type only, so only
                                // LocationLog fields declared as boolean go through
                                // BooleanTypeAdapter instead of Gson's default handling.
                                Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                // A Success reply is expected to carry LocationLogs as an array,
                                // because getAsJsonArray is used here with no presence check.
                                JsonArray logs = response.body().getAsJsonArray("LocationLogs");
                                List<LocationLog> list = new ArrayList<>();
                                for (int i = 0; i < logs.size(); i++)
                                    list.add(gson.fromJson(logs.get(i), LocationLog.class));
                                // Rows are appended to the adapter's list, which started empty.
                                adapter.addItems(list);
                                mTxtEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                Toast.makeText(LogActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LogActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed after the toasts and the list update in every response branch,
                        // so the dialog also covers the parsing.
                        progressDialog.dismiss(LogActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(LogActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(LogActivity.this);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns true to mark the up arrow as handled instead of passing it on.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
