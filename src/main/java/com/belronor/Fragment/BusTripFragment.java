/*
 * Shows the trips of one bus route either as a list fetched from the server or, when the arguments
 * carry a URL under AppUtils.ACTION_MULTIPLE_STOP_START_HOUR_URL, as a web page, with the map view
 * hidden in both cases. onCreateView reads the arguments and picks the path; the list path posts
 * RouteId and DbCon and fills BusTripAdapter from the "AllBusTrips.Trips" array. Tapping a trip
 * stores it in selectedTrip and opens ChooseTripAttendanceDialog, where option 1 starts
 * DriverAttendanceActivity and option 2 opens BusTrackingActivity once TRIP_PERMISSIONS are held.
 * A permission request sent with code 2 returns through onRequestPermissionsResult, which opens
 * tracking for selectedTrip, while the context field set in onAttach and cleared in onDetach lets
 * network callbacks skip work after detach.
 */
package com.belronor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.BusTripAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.ChooseTripAttendanceDialog;
import com.belronor.model.BusTrip;
import com.belronor.ui.BusTrackingActivity;
import com.belronor.ui.DriverAttendanceActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;

import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusTripFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set in onAttach and nulled in onDetach; the Retrofit callbacks test it so a late response
     * does not touch a detached fragment.
     */
    private Context context;
    @BindView(R.id.txt_bus_number)
    TextView mTxtBusNumber;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerTrips)
    RecyclerView mRecyclerView;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.webview)
    WebView mWebView;

    private BusTripAdapter adapter;
    private String busNumber;
    private LoadingDialog progressDialog;
    /**
     * Sent as "RouteId"; stays 0 when the arguments have no ROUTE_ID, since Bundle.getInt defaults
     * to 0.
     */
    private int routeId;
    /**
     * Last trip tapped in the list; onRequestPermissionsResult has no other way to reach the trip
     * the dialog was opened for, so it reads this field.
     */
    private BusTrip selectedTrip;

    /**
     * The IS_ON_TRIP extra is true only when the trimmed end time is empty: an end time of "  "
     * sends true, "17:30" sends false, and getEndTime must not return null or trim throws.
     */
    public void openBusTracking(BusTrip trip) {
        boolean isOnTrip = !TextUtils.isEmpty(trip.getEndTime().trim());
        Bundle bundle = new Bundle(3);
        bundle.putString("radicalseedsteachers.intent.extra.TRIP_ID", String.valueOf(trip.getTripId()));
        // Read from the label rather than the busNumber field, so it carries whatever text
        // onCreateView last set.
        bundle.putString("radicalseedsteachers.intent.extra.BUS_NUMBER", mTxtBusNumber.getText().toString());
        bundle.putBoolean("radicalseedsteachers.intent.extra.IS_ON_TRIP", !isOnTrip);

        Intent intent = new Intent(getActivity(), BusTrackingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new BusTripAdapter(new BusTripAdapter.TripClickListener() {
            @Override
            public void onItemClick(View view, BusTrip busTrip) {
                // Stored before the dialog opens so the permission result path can still find this
                // trip.
                selectedTrip = busTrip;
                showAttendanceDialog(selectedTrip);
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns with a toast and no loading dialog when offline; otherwise shows the dialog, which
     * each callback dismisses unless the fragment has detached.
     */
    private void loadBusTrips() {

        if(!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject request = new JsonObject();
        request.addProperty("RouteId", routeId);
        request.addProperty("DbCon", Preferences.getDbConnection(getActivity()));

        final Call<JsonObject> tripList = ApiClient.getInstance(context).getApiService().getAllRouteTrips(AppUtils.getAuthToken(getActivity()), request);

        tripList.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Detached since the request was made: views, toasts and the loading dialog are
                // all left alone.
                if (context == null) return;
                if(response.isSuccessful() && response.body() != null) {
                    // Compared case-insensitively, so "success" also passes; any other status
                    // shows the server's Message field instead.
                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null for AllBusTrips leaves both the list and the empty text
                        // unchanged, and only the loading dialog is dismissed.
                        if(!response.body().get("AllBusTrips").isJsonNull()) {
                            JsonArray tripsArray = response.body().getAsJsonObject("AllBusTrips").get("Trips").getAsJsonArray();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Lenient parsing plus BooleanTypeAdapter for primitive boolean
                            // fields, applied to each element of the Trips array.
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            ArrayList<BusTrip> trips = new ArrayList<BusTrip>();
                            if(tripsArray.size() > 0) {
                                for(int i = 0; i < tripsArray.size(); i++) {
                                    BusTrip busTrip = gson.fromJson(tripsArray.get(i).getAsJsonObject(), BusTrip.class);
                                    trips.add(busTrip);
                                }
                                adapter.addItems(trips);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty Trips array only reveals the empty-state text; the
                                // adapter is not touched.
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unsuccessful HTTP status or missing body: the toast shows the HTTP reason
                    // phrase.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if(progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                // Reached when the call cannot complete or its body cannot be converted.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if(progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    private void showAttendanceDialog(final BusTrip trip) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        ChooseTripAttendanceDialog chooseTripDialog = new ChooseTripAttendanceDialog(new ChooseTripAttendanceDialog.AttendanceOptionListener() {

            @Override
            public void onAttendanceOptionSelected(int selectedItem) {
                // Option 1 opens driver attendance, option 2 trip tracking; any other value does
                // nothing.
                switch (selectedItem) {
                    case (1):// mark driver

                        Intent markDriverIntent = new Intent(getActivity(), DriverAttendanceActivity.class);
                        // The trip id is put unconverted here, whereas openBusTracking sends it as
                        // a String.
                        markDriverIntent.putExtra("radicalseedsteachers.intent.extra.TRIP_ID", trip.getTripId());
                        startActivity(markDriverIntent);
                        break;
                    case (2):// trip tracking
                        // With every TRIP_PERMISSIONS entry held tracking opens at once; otherwise
                        // the permissions are requested, first behind a rationale snackbar when
                        // the system asks for one.
                        if(PermissionUtils.hasPermissions(getActivity(), PermissionUtils.TRIP_PERMISSIONS)) {
                            openBusTracking(trip);
                        } else {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.TRIP_PERMISSIONS)) {
                                // Duration -2 is Snackbar's indefinite length, so the rationale
                                // stays until OK is tapped, which then sends the request.
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, -2)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestTripPermission();
                                            }
                                        })
                                        .show();
                            } else {
                                requestTripPermission();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        chooseTripDialog.show(manager, "");
    }

    private void requestTripPermission() {
        // Code 2 must match the check in onRequestPermissionsResult, which is the only place
        // tracking opens after a grant.
        requestPermissions(PermissionUtils.TRIP_PERMISSIONS, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_bus_trip, container, false);
        // Must run before any bound view field is used below.
        bindViews(rootView);
        setupRecyclerView();
        // Hidden here and never shown again in this class; its text is still read by
        // openBusTracking.
        mTxtBusNumber.setVisibility(View.GONE);
        mTxtBusNumber.setText(busNumber);
        // Created before loadBusTrips, which shows it.
        progressDialog = new LoadingDialog(getActivity(), "Please wait...");

        Bundle bundle = getArguments();
        // With no arguments nothing is loaded and the list, map and web views keep their layout
        // visibility.
        if (bundle != null) {
            busNumber = bundle.getString("radicalseedsteachers.intent.extra.BUS_NUMBER");
            mTxtBusNumber.setText(busNumber);
            routeId = bundle.getInt("radicalseedsteachers.intent.extra.ROUTE_ID");

            mRecyclerView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);

            final String multipleStopStartHourUrl = bundle.getString(AppUtils.ACTION_MULTIPLE_STOP_START_HOUR_URL);

            // TextUtils.isEmpty treats a missing URL as empty, so both choose the list path.
            if (TextUtils.isEmpty(bundle.getString(AppUtils.ACTION_MULTIPLE_STOP_START_HOUR_URL))) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                loadBusTrips();
            }else {
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setUseWideViewPort(false);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                mWebView.setWebChromeClient(new WebChromeClient());

                mWebView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);

                mWebView.loadUrl(multipleStopStartHourUrl);

                // Keeps navigation inside the WebView and hides the loading dialog once a page is loaded
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        {
                            // The guard makes this a no-op on this path, since only loadBusTrips
                            // ever shows the loading dialog.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before onDetach, so context is still set when the dialog is dismissed.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is consumed here without any action.
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, sent by requestTripPermission, is handled; other codes go to the
        // superclass.
        if (requestCode == 2) {
            Snackbar snackbar;
            // The result sets the snackbar's text and its length: short on a grant, long on a
            // refusal.
            final boolean permissionGranted = PermissionUtils.verifyPermissions(grantResults);
            if (permissionGranted) {
                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
            } else {
                snackbar = Snackbar.make(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG);
            }
            snackbar.addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onShown(Snackbar transientBottomBar) {
                                        super.onShown(transientBottomBar);
                                        // Tracking opens as the snackbar appears, not when it is
                                        // dismissed, and uses the last tapped trip.
                                        if (permissionGranted) {
                                            openBusTracking(selectedTrip);
                                        }
                                    }

                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        super.onDismissed(transientBottomBar, event);
                                    }
                                })
                    .show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Lets this fragment receive menu selections, including the home item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
