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
import androidx.fragment.app.i_2;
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

import g.e.b.f_2;
import g.e.b.g_2;
import g.e.b.o;

import java.util.ArrayList;

import n.b;
import n.d_2;
import n.r;

public class BusTripFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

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
    private int routeId;
    private BusTrip selectedTrip;

    public void openBusTracking(BusTrip trip) {
        // A trip with an empty end time counts as ongoing, so IS_ON_TRIP is true exactly when the
        // trimmed end time is empty.
        boolean isOnTrip = !TextUtils.isEmpty(trip.getEndTime().trim());
        Bundle bundle = new Bundle(3);
        bundle.putString("radicalseedsteachers.intent.extra.TRIP_ID", String.valueOf(trip.getTripId()));
        // The bus number is read from the label, so this relies on the label text having been set
        // from the arguments in E0.
        bundle.putString("radicalseedsteachers.intent.extra.BUS_NUMBER", mTxtBusNumber.getText().toString());
        bundle.putBoolean("radicalseedsteachers.intent.extra.IS_ON_TRIP", !isOnTrip);

        Intent intent = new Intent(A(), BusTrackingActivity.class);
        intent.putExtras(bundle);
        R1(intent);
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new BusTripAdapter(new BusTripAdapter.TripClickListener() {
            @Override
            public void onItemClick(View view, BusTrip busTrip) {
                selectedTrip = busTrip;
                showAttendanceDialog(selectedTrip);
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(A(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Without a network connection this shows a toast and returns before the progress dialog is
     * shown, so there is nothing left to dismiss.
     */
    private void loadBusTrips() {

        if(!NetworkUtils.isNetworkAvailable(A())) {
            Toast.makeText(A(), d0(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        o request = new o();
        request.v("RouteId", routeId);
        request.x("DbCon", Preferences.getDbConnection(A()));

        final b<o> tripList = ApiClient.getInstance(context).getApiService().getBusTrips(AppUtils.getAuthToken(A()), request);

        tripList.e0(new d_2<o>() {
            @Override
            public void a(b<o> call, r<o> response) {
                if(response.d() && response.a() != null) {
                    if(response.a().B("Status").n().equalsIgnoreCase("Success")) {
                        // A null AllBusTrips is treated as no data, and the empty label stays
                        // hidden in that case.
                        if(!response.a().B("AllBusTrips").p()) {
                            g.e.b.i_2 tripsArray = response.a().E("AllBusTrips").B("Trips").i();
                            g_2 gsonBuilder = new g_2();
                            gsonBuilder.c();
                            // Boolean fields in each trip are parsed by BooleanTypeAdapter, so the
                            // server may send values that plain Gson would not read as booleans.
                            gsonBuilder.d(boolean.class, new BooleanTypeAdapter());
                            f_2 gson = gsonBuilder.b();

                            ArrayList<BusTrip> trips = new ArrayList<BusTrip>();
                            // The empty label is shown only when the array exists but holds no
                            // trips.
                            if(tripsArray.size() > 0) {
                                for(int i = 0; i < tripsArray.size(); i++) {
                                    BusTrip busTrip = gson.f(tripsArray.u(i).j(), BusTrip.class);
                                    trips.add(busTrip);
                                }
                                adapter.addItems(trips);
                                adapter.i();
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(context, response.a().B("Message").n(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.e(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on every response path, including the failure messages.
                if(progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void b(b<o> call, Throwable t) {
                Toast.makeText(context, d0(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if(progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    private void showAttendanceDialog(final BusTrip trip) {
        i_2 manager = A().I();
        ChooseTripAttendanceDialog chooseTripDialog = new ChooseTripAttendanceDialog(new ChooseTripAttendanceDialog.AttendanceOptionListener() {

            @Override
            public void onAttendanceOptionSelected(int selectedItem) {
                // Option 1 opens driver attendance and option 2 opens trip tracking; any other
                // value does nothing.
                switch (selectedItem) {
                    case (1):// mark driver

                        Intent markDriverIntent = new Intent(A(), DriverAttendanceActivity.class);
                        markDriverIntent.putExtra("radicalseedsteachers.intent.extra.TRIP_ID", trip.getTripId());
                        R1(markDriverIntent);
                        break;
                    case (2):// trip tracking
                        // Tracking opens at once only when all trip permissions are already held.
                        // Otherwise a request is made, and the result arrives in
                        // onRequestPermissionsResult.
                        if(PermissionUtils.hasPermissions(A(), PermissionUtils.TRIP_PERMISSIONS)) {
                            openBusTracking(trip);
                        } else {
                            if (PermissionUtils.shouldShowRationale(A(), PermissionUtils.TRIP_PERMISSIONS)) {
                                // An indefinite snackbar (duration -2) waits for the user to press
                                // OK before permissions are requested again.
                                Snackbar.a0(mTxtEmpty, R.string.permission_email_rationale, -2)
                                        .c0(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestTripPermission();
                                            }
                                        })
                                        .Q();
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
        chooseTripDialog.f2(manager, "");
    }

    private void requestTripPermission() {
        // Request code 2 must match the check in onRequestPermissionsResult.
        x1(PermissionUtils.TRIP_PERMISSIONS, 2);
    }

    @Override
    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_bus_trip, container, false);
        bindViews(rootView);
        setupRecyclerView();
        // The label stays hidden; its text is still used as the bus number passed to tracking.
        mTxtBusNumber.setVisibility(View.GONE);
        mTxtBusNumber.setText(busNumber);
        progressDialog = new LoadingDialog(A(), "Please wait...");

        // Without arguments there is no route, so nothing is loaded and the recycler and map
        // visibility stay as the layout sets them.
        Bundle bundle = G();
        if (bundle != null) {
            busNumber = bundle.getString("radicalseedsteachers.intent.extra.BUS_NUMBER");
            mTxtBusNumber.setText(busNumber);
            routeId = bundle.getInt("radicalseedsteachers.intent.extra.ROUTE_ID");

            mRecyclerView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);

            final String multipleStopStartHourUrl = bundle.getString(AppUtils.ACTION_MULTIPLE_STOP_START_HOUR_URL);

            // An empty or missing URL selects the trip list. Otherwise the page is shown in the
            // WebView and the list and map are hidden.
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

                // loadUrl runs before the WebViewClient is set below, so the first page's finish
                // callback may not reach this client.
                mWebView.loadUrl(multipleStopStartHourUrl);

                // Keeps navigation inside the WebView and hides the loading dialog once a page is loaded
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true after loading the URL here keeps every link inside this
                        // WebView.
                        view.loadUrl(url);
                        return true;
                    }
                });
            }
        }
        return rootView;
    }

    @Override
    public void F0() {
        super.F0();
    }

    @Override
    public void H0() {
        super.H0();
        // The dialog is closed when the view is destroyed so it does not outlive the fragment's
        // views.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void I0() {
        super.I0();
        // context is cleared on detach, so network callbacks that arrive later pass null to Toast
        // and to dismissDialog.
        context = null;
    }

    @Override
    public boolean O0(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            default:
                return super.O0(item);
        }
    }

    @Override
    public void Q0() {
        super.Q0();
    }

    @Override
    public void U0() {
        super.U0();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            Snackbar snackbar;
            final boolean permissionGranted = PermissionUtils.verifyPermissions(grantResults);
            if (permissionGranted) {
                snackbar = Snackbar.b0(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
            } else {
                snackbar = Snackbar.b0(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG);
            }
            snackbar.e0(new Snackbar.b() {
                                    @Override
                                    public void b(Snackbar transientBottomBar) {
                                        super.b(transientBottomBar);
                                        if (permissionGranted) {
                                            // Tracking opens only after the snackbar is dismissed,
                                            // and only if every permission was granted. It uses
                                            // the trip that was tapped last.
                                            openBusTracking(selectedTrip);
                                        }
                                    }

                                    @Override
                                    public void a(Snackbar transientBottomBar, int event) {
                                        super.a(transientBottomBar, event);
                                    }
                                })
                    .Q();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        // Calls super.A0 with the saved state right after super.u0, so the base handling of that
        // state runs twice in a row.
        super.A0(savedInstanceState);
        // Sets the flag so this fragment takes part in the options menu, where home is consumed
        // without any action.
        H1(true);
    }

    @Override
    public void x0(Context context) {
        super.x0(context);
        this.context = context;
    }
}
