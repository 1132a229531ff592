/*
 * Shows the students on one route in a vertical list and lets the user phone a student.
 * onCreateView reads the route id from the arguments and sets up the list. When the network is up
 * it calls loadStudents, which posts the route id and stored database connection and fills the
 * adapter from the reply. A phone tap stores the student in selectedStudent, so the call can still
 * be placed after the runtime permission flow finishes in onRequestPermissionsResult.
 */
package com.belronor.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.AllStudentAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.Student;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;

import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleStudent extends BaseFragment {
    /**
     * Set in onAttach and cleared in onDetach; the network callbacks test it for null so they do
     * nothing once the fragment is detached.
     */
    private Context context;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerTrips)
    RecyclerView mRecyclerView;

    private AllStudentAdapter studentAdapter;

    /**
     * Stays zero unless the fragment arguments carry a route id.
     */
    private int routeId;
    private LoadingDialog progressDialog;
    /**
     * Kept between the phone tap and the permission result, because the call may be placed later
     * from onRequestPermissionsResult.
     */
    private Student selectedStudent;

    public VehicleStudent() {
        // Required empty public constructor
    }

    /**
     * Sends the route id and database connection string as a JSON body with the auth headers, and
     * handles the reply asynchronously in the Retrofit callback.
     */
    private void loadStudents() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RouteId", routeId);
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(context));

        ApiClient.getInstance(context).getApiService().getStudentsForRoute(AppUtils.getAuthHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The reply can arrive after onDetach has nulled context; returning here
                        // skips the toasts and the dialog dismissal.
                        if (context == null) return;
                        if (response.isSuccessful() && response.body() != null)
                        {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                            {
                                // A JSON null student list is left alone: the current rows stay
                                // and the empty text is not shown.
                                if (!response.body().get("Students").isJsonNull())
                                {
                                    JsonArray jsonArray = response.body().getAsJsonArray("Students");

                                    // Lenient parsing, with BooleanTypeAdapter registered for the
                                    // primitive boolean type, so boolean fields of Student are
                                    // read through that adapter.
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = gsonBuilder.create();

                                    ArrayList<Student> list  = new ArrayList<>();
                                    // Only a non-empty array replaces the adapter's list; an empty
                                    // one just reveals the empty text, leaving any earlier rows in
                                    // place.
                                    if (jsonArray.size()>0){

                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            list.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), Student.class));
                                        }
                                        studentAdapter.updateList(list);
                                        studentAdapter.refresh();
                                    }
                                    else
                                        mTxtEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                        else
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        // Reached on every path of onResponse once context is set, so the loading
                        // dialog is closed whether the call succeeded or not.
                        if (progressDialog!=null)progressDialog.dismiss(context);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Same detach guard as onResponse, then a generic not-responding message
                        // for network or parsing failures.
                        if (context == null) return;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog!=null)progressDialog.dismiss(context);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle_student, container, false);
        bindViews(rootView);

        mRecyclerView.setHasFixedSize(true);
        // Only taps on the phone icon are handled. If the permission is held, the call starts at
        // once. If the platform asks for a rationale, an indefinite snackbar explains first and
        // its OK action requests permission. Otherwise permission is requested directly.
        studentAdapter = new AllStudentAdapter(new AllStudentAdapter.ItemActionListener() {
            @Override
            public void onItemAction(View view, Student item, int position) {
                if (view.getId()==R.id.imgPhone){
                    selectedStudent = item;
                    if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)){
                        callStudent(selectedStudent);
                    }else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)){
                        Snackbar snackbar = Snackbar.make(mTxtEmpty,R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(android.R.string.ok,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestCallPermission();
                            }
                        });
                        snackbar.show();
                    }else {
                        requestCallPermission();
                    }
                }
            }
        });

        // Without arguments routeId keeps its default of zero, and that value is still sent to the
        // server.
        if (getArguments()!=null)
            routeId = getArguments().getInt("radicalseedsteachers.intent.extra.ROUTE_ID");

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(studentAdapter);

        String[] items = new String[]{"Drop Student", "Pick up Student"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spin1 = (Spinner) rootView.findViewById(R.id.spin1);
        spin1.setAdapter(adapter);
        // Created before loadStudents so its callbacks can dismiss it; with no network nothing is
        // loaded and only a toast appears.
        progressDialog = new LoadingDialog(context, "Please wait...");
        if (NetworkUtils.isConnected(context))
            loadStudents();
        else
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
 // The spinner is filled with its two choices but hidden, so it takes no space in the layout.
 spin1.setVisibility(View.GONE);
        spin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,int position, long id)
            {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog if the view goes away while a request is still pending.
        if (progressDialog!=null)progressDialog.dismiss(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home item is consumed here with no other action, so it is not passed to the
            // superclass.
            case android.R.id.home: return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Cleans the stored number and dials only its first entry. For example "12:34, 56" loses the
     * colon to give "1234, 56", and the comma split keeps "1234". An empty or null number gives a
     * bare "tel:" URI.
     */
    public void callStudent(Student student) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String phoneNo = TextUtils.isEmpty(student.getPhoneNumber())?"":student.getPhoneNumber().replace(":","").trim();
        String toCall = phoneNo.contains(",")?phoneNo.split(",")[0]:phoneNo;
        callIntent.setData(Uri.parse("tel:" + toCall));
        // Rechecks CALL_PHONE right before dialing and returns silently if it is not granted,
        // since ACTION_CALL dials without user confirmation and requires that permission.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            return;
        startActivity(callIntent);
    }

    /**
     * Runtime permission requests exist only from Android M on; on older versions the permission
     * is granted at install, so nothing is requested.
     */
    private void requestCallPermission() {
        // request code 4 identifies the phone call permission request
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the code sent by requestCallPermission is handled here; any other request code goes
        // to the superclass.
        if (requestCode == 4) {
            // Check if the only required permission has been granted
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // The call is placed from onShown, once the confirmation snackbar appears, using
                // the student remembered at tap time.
                Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT
                ).setCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        callStudent(selectedStudent);
                    }
                }).show();
            } else {
                Snackbar.make(mTxtEmpty, "Permissions not granted. ", Snackbar.LENGTH_LONG)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                            }
                        })
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
