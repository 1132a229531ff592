/*
 * Shows one tab per route of the logged-in user's vehicle, each holding a VehicleStudent page for
 * that route. onCreate loads the routes once if the device is connected. loadRoutes posts the
 * stored user id and database connection, parses the Routes array into BusRoute objects and passes
 * them to showRoutes, which builds the pager only then. Until a successful response arrives the
 * pager has no adapter, so a failed or rejected load leaves an empty screen with a toast.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belronor.Fragment.VehicleStudent;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.BusRoute;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.android.material.tabs.TabLayout;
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
 * The students of the driver's routes (those of the driver's vehicle, which RouteActivity lists for
 * a trip), a tab each (VehicleStudent with the route's ROUTE_ID), where a student's parent can be
 * called. The dashboard's ROUTE_ID extra holds the driver's own id and is not read.
 */
public class DriverStudentListTabActivity extends BaseActivity {

    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.students);
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isConnected(this))
            loadRoutes();
        else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    private void loadRoutes() {
        progressDialog.show();
        JsonObject request = new JsonObject();
        // Routes are looked up by the stored user id, not by any intent extra.
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().allRoutesOfVehicle(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // BooleanTypeAdapter handles the primitive boolean fields of
                                // BusRoute.
                                Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                JsonArray routes = response.body().getAsJsonArray("Routes");
                                List<BusRoute> list = new ArrayList<>();
                                for (int i = 0; i < routes.size(); i++)
                                    list.add(gson.fromJson(routes.get(i), BusRoute.class));
                                // The pager is set up only on this success path, so it is built at
                                // most once per load.
                                showRoutes(list);
                            } else {
                                Toast.makeText(DriverStudentListTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DriverStudentListTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss(DriverStudentListTabActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverStudentListTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(DriverStudentListTabActivity.this);
                    }
                });
    }

    private void showRoutes(final List<BusRoute> routes) {
        ViewPager pager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment is resumed;
        // its neighbours are created but held at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the fragment manager has no fragment for that position
                // yet, so building a new VehicleStudent on each call is expected. The route id
                // travels in the fragment's arguments, so it survives the fragment being
                // recreated.
                VehicleStudent fragment = new VehicleStudent();
                Bundle bundle = new Bundle();
                // The route at this tab's index supplies the id under the ROUTE_ID key.
                bundle.putInt("radicalseedsteachers.intent.extra.ROUTE_ID", routes.get(position).getRouteId());
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return routes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Each title is the route number followed by its type in brackets. For example,
                // route number 12 with type T gives 12 (T).
                return routes.get(position).getRouteNo() + " (" + routes.get(position).getRouteType() + ")";
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        // Links the tabs to the pager, so titles come from getPageTitle and tab taps and swipes
        // stay in step.
        tabs.setupWithViewPager(pager);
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
