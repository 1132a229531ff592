/*
 * Lists the school's buses from getAllBuses3 as one flat list in which each bus header row is
 * followed by its route rows. onCreate sets up the list and starts the load only when connected.
 * loadBuses turns the response into BusListItem rows, view type 0 for a bus and 1 for a route, and
 * each route row also holds its bus. Tapping a route row passes the bus and route details to
 * BusTripActivity as intent extras, while a tap on a bus header does nothing.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.BusAdapterNew;
import com.belronor.api.ApiClient;
import com.belronor.model.BusListItem;
import com.belronor.model.BusRoute;
import com.belronor.model.BusTrip2;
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
 * The school's buses, each followed by its routes. A route row opens that bus's trips and students
 * (BusTripActivity).
 */
public class BusesActivity extends BaseActivity {

    /**
     * Gets the flat list of bus and route rows once the response is parsed.
     */
    private BusAdapterNew adapter;
    /**
     * Label shown when the response contains no buses.
     */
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
        getSupportActionBar().setTitle(R.string.buses);
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusAdapterNew(new BusAdapterNew.BusClickListener() {
            @Override
            public void onItemClick(View view, BusListItem result, int index) {
                // Only route rows (type 1) respond, since only they carry both the bus and the
                // route the trip screen needs.
                if (result.viewType == 1)
                    openBusTrip(result.header, result.route);
            }
        });
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        // When offline, the list stays empty, no request is made and nothing retries later.
        if (NetworkUtils.isConnected(this))
            loadBuses();
        else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * The extra keys must match the ones BusTripActivity reads. The bus, trip, bus number and
     * route URL come from the bus, and the route id and on-trip flag come from the route.
     */
    private void openBusTrip(BusTrip2 bus, BusRoute route) {
        Intent intent = new Intent(this, BusTripActivity.class);
        intent.putExtra("radicalseedsteachers.intent.extra.BUS_ID", bus.getBusId());
        intent.putExtra("radicalseedsteachers.intent.extra.TRIP_ID", bus.getTripId());
        intent.putExtra("radicalseedsteachers.intent.extra.ROUTE_ID", route.getRouteId());
        intent.putExtra("radicalseedsteachers.intent.extra.BUS_NUMBER", bus.getBusNo());
        intent.putExtra(AppUtils.extraUrl, bus.getRouteUrl());
        intent.putExtra("radicalseedsteachers.intent.extra.IS_ON_TRIP", route.isOnTrip());
        startActivity(intent);
    }

    private void loadBuses() {
        // Shown before the request is queued and dismissed on every response and failure path.
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().getAllBuses3(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The custom adapter is registered for primitive boolean, so
                                // boolean fields of BusTrip2 and BusRoute are read through
                                // BooleanTypeAdapter instead of Gson's default.
                                Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                JsonArray buses = response.body().getAsJsonArray("Buses");
                                // Each bus header is followed by its route rows (shown expanded).
                                List<BusListItem> items = new ArrayList<>();
                                // For example, bus A with two routes and bus B with none give four
                                // rows: A header, route, route, B header.
                                for (int i = 0; i < buses.size(); i++) {
                                    JsonObject busObject = buses.get(i).getAsJsonObject();
                                    BusListItem header = new BusListItem();
                                    header.viewType = 0;
                                    // The whole bus object is parsed, and this same BusTrip2
                                    // instance is shared by all of its route rows.
                                    header.header = gson.fromJson(busObject, BusTrip2.class);
                                    items.add(header);
                                    JsonArray routes = busObject.getAsJsonArray("Routes");
                                    // A bus with no Routes array gets only its header row.
                                    for (int j = 0; routes != null && j < routes.size(); j++) {
                                        BusListItem row = new BusListItem();
                                        row.viewType = 1;
                                        row.header = header.header;
                                        row.route = gson.fromJson(routes.get(j), BusRoute.class);
                                        items.add(row);
                                    }
                                }
                                // The rows are handed over in one batch after the whole list is
                                // built.
                                adapter.addItems(items);
                                // The empty label shows only when the Buses array itself is empty.
                                mTxtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // The status was not Success, so the server's Message is shown and
                                // the list stays as it was.
                                Toast.makeText(BusesActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The HTTP call failed or returned no body, so only the HTTP status
                            // text is available to show.
                            Toast.makeText(BusesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed after the outcome is shown, on every response path.
                        progressDialog.dismiss(BusesActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(BusesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(BusesActivity.this);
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
}
