/*
 * Shows the names of the school's drivers in a plain single-line list. onCreate wires a string
 * ArrayAdapter to the list view and uses the layout's empty view while the adapter holds nothing.
 * It then loads once if the device is connected. loadDrivers posts the database connection and, on
 * a Success status, adds each driver's name to the adapter one at a time.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.model.DriverItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's drivers, by name.
 */
public class DriverListActivity extends BaseActivity {

    /**
     * Holds names only; the rest of each DriverItem is dropped after parsing.
     */
    private ArrayAdapter<String> adapter;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.drivers);
        ListView listView = findViewById(android.R.id.list);
        // ListView shows this view by itself whenever the adapter is empty, so no code toggles its
        // visibility.
        listView.setEmptyView(findViewById(android.R.id.empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isConnected(this))
            loadDrivers();
        else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    private void loadDrivers() {
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().getAllDrivers(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray drivers = response.body().getAsJsonArray("Drivers");
                                for (int i = 0; i < drivers.size(); i++)
                                    adapter.add(new Gson().fromJson(drivers.get(i), DriverItem.class).getDriverName());
                            } else {
                                Toast.makeText(DriverListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An HTTP error or a missing body shows the response's status message.
                            // Only a readable body with a non-Success status shows the server's
                            // Message.
                            Toast.makeText(DriverListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed after every response branch, and onFailure dismisses too, so
                        // the dialog closes whenever the call ends.
                        progressDialog.dismiss(DriverListActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(DriverListActivity.this);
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
