/*
 * Fetches one student's health cards from the server and shows them as a tappable vertical list,
 * or an empty-state panel when the server returns no cards. onAttach stores the Context.
 * onCreateView then binds the views, reads the student id from the arguments, wires up the adapter
 * and loading dialog, and calls loadHealthCheckups once. The request runs asynchronously. Its
 * callbacks read the shared context field and return early once onDetach has cleared it; otherwise
 * they fill the adapter and dismiss the dialog. Tapping a row opens the detail screen with that
 * card's id.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.HealthCheckupAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.HealthCheckup;
import com.belronor.ui.HealthCheckupDetailActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class HelathCheckupFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Set in onAttach and cleared in onDetach, so the asynchronous callbacks can check it to tell
     * whether the fragment is still attached.
     */
    private Context context;
    private LoadingDialog progressDialog;

    /**
     * Rebuilt as a fresh list in each successful response before the parsed cards are handed to
     * the adapter.
     */
    private ArrayList<HealthCheckup> healthCheckups;
    private HealthCheckupAdapter adapter;

    /**
     * Stays -1 only when the fragment has no arguments at all; with arguments but no STUDENT_ID
     * key, Bundle.getInt yields 0 instead.
     */
    private int studentId = -1;


    public HelathCheckupFragment() {
        // Required empty public constructor
    }

    /**
     * Posts DbCon and StudentId with the auth headers and enqueues the call, so the method returns
     * before any result arrives. The dialog is shown only when a network is available; offline, a
     * toast appears and nothing is requested. The try only catches exceptions thrown while
     * building or enqueuing the request, not those raised later inside the callbacks.
     */
    private void loadHealthCheckups() {
        try {
            if (NetworkUtils.isConnected(context)) {
                progressDialog.show();
                JsonObject param = new JsonObject();
                param.addProperty("DbCon", Preferences.getDbConnection(context));
                param.addProperty("StudentId", studentId);

                ApiClient.getClient(context)
                        .getApiService()
                        .getStudentHealthCard(AppUtils.getAuthHeaders(getActivity()), param)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // The response may arrive after the fragment has left its
                                // activity; with context null the toasts and dialog calls below
                                // cannot run, so the response is dropped.
                                if (context == null) return;

                                if (response.isSuccessful() && response.body() != null) {
                                    // Status is compared case-insensitively; any other value shows
                                    // the server's Message text instead.
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // When HealthCardList is JSON null, both the list and the
                                        // empty panel are left as they were.
                                        if (!response.body().get("HealthCardList").isJsonNull()) {
                                            JsonArray healthCardJsonArray = response.body().getAsJsonArray("HealthCardList");
                                            // Each card object is mapped onto HealthCheckup with
                                            // lenient parsing and the project's BooleanTypeAdapter
                                            // registered for primitive boolean fields.
                                            GsonBuilder builder = new GsonBuilder();
                                            builder.setLenient();
                                            builder.registerTypeAdapter(boolean.class,new BooleanTypeAdapter());

                                            Gson gson = builder.create();
                                            healthCheckups = new ArrayList<>();
                                            // For example, an array of 3 cards produces 3
                                            // HealthCheckup objects, passes them to the adapter
                                            // and hides the empty panel; an empty array shows the
                                            // panel instead.
                                            if (healthCardJsonArray.size() > 0) {
                                                for (int i = 0; i < healthCardJsonArray.size(); i++) {
                                                    HealthCheckup healthCheckup = gson.fromJson(healthCardJsonArray.get(i).getAsJsonObject(),
                                                            HealthCheckup.class);
                                                    healthCheckups.add(healthCheckup);
                                                }

                                                adapter.addItems(healthCheckups);
                                                adapter.notifyDataSetChanged();
                                                mLayoutNoRecord.setVisibility(View.GONE);
                                            } else {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    } else {
                                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                }
                                // The dialog shown before enqueuing is dismissed here after a
                                // success, a server error status or an HTTP error alike.
                                if(progressDialog != null)
                                progressDialog.dismissDialog(context);
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (context == null) return;
                                // Network or conversion failures show a generic not-responding
                                // message rather than any server text.
                                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if(progressDialog != null)
                                progressDialog.dismissDialog(context);
                            }
                        });

            } else {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        // The @BindView fields are first used right after this call, so it has to come before
        // them.
        bindViews(v);

        mRecyclerView.setHasFixedSize(true);

        if (getArguments() != null) {
            // The student id comes from the fragment arguments and is sent as StudentId in the
            // request.
            studentId = getArguments().getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
        }

        // Sets the empty-state panel's image and text; whether the panel is visible is decided
        // later by the response.
        Drawable img = AppUtils.getDrawableCompat(context, R.drawable.ic_health);
        mImgHW.setBackground(img);
        mTxtEmpty.setText("Record not found.");

        healthCheckups = new ArrayList<>();

        // Tapping a row starts HealthCheckupDetailActivity with that card's HealthCardId under the
        // ID extra.
        adapter = new HealthCheckupAdapter(new HealthCheckupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, HealthCheckup healthCheckup, int position) {
                startActivity(new Intent(getActivity(), HealthCheckupDetailActivity.class)
                        .putExtra("radicalseedsteachers.intent.extra.ID", healthCheckup.getHealthCardId()));
            }
        });

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);


        // Created before loadHealthCheckups, which calls show on it; a null field there would
        // throw. Touching outside the dialog does not close it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        // Runs once per created view, so coming back to this fragment with a new view fetches the
        // list again.
        loadHealthCheckups();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog still showing for a pending request so it does not outlast the view.
        if(progressDialog != null)
        progressDialog.dismissDialog(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        this.context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so context is already set when the views are built
        // and the request is sent.
        this.context = context;
    }
}
