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
import com.belronor.adapter.RouteAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.BusRoute;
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
 * The driver's routes (the routes of the driver's vehicle). A route opens the trip screen
 * (RecordActivityJobServiceNew), where the trip on that route is started and stopped.
 */
public class RouteActivity extends BaseActivity {

    private RouteAdapter adapter;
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
        getSupportActionBar().setTitle(R.string.routes);
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RouteAdapter(new RouteAdapter.OnRouteClickListener() {
            @Override
            public void onItemClick(View view, BusRoute busRoute, int position) {
                Intent intent = new Intent(RouteActivity.this, RecordActivityJobServiceNew.class);
                intent.putExtra("radicalseedsteachers.intent.extra.ROUTE_ID", busRoute.getRouteId());
                intent.putExtra("radicalseedsteachers.intent.extra.ROUTE_TYPE", busRoute.getRouteType());
                intent.putExtra(AppUtils.EXTRA_TITLE, busRoute.getRouteNo());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isConnected(this))
            loadRoutes();
        else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    private void loadRoutes() {
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().allRoutesOfVehicle(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                JsonArray routes = response.body().getAsJsonArray("Routes");
                                List<BusRoute> list = new ArrayList<>();
                                for (int i = 0; i < routes.size(); i++)
                                    list.add(gson.fromJson(routes.get(i), BusRoute.class));
                                adapter.addRoutes(list);
                                mTxtEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                Toast.makeText(RouteActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RouteActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss(RouteActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(RouteActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(RouteActivity.this);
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
