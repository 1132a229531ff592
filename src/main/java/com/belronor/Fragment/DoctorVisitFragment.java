/*
 * Shows a student's doctor-visit log as a vertical list. onCreateView reads the student id from
 * the arguments, sets up the empty-state image and text, the adapter and a loading dialog, then
 * calls loadVisitLogs. That request sends the student id with the stored database connection and
 * fills the adapter from the VisitLog array in the reply. The empty-state layout is hidden when
 * the array has rows and shown when it is empty. The context field lives between onAttach and
 * onDetach.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.belronor.adapter.DoctorVisitAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.MedicalVisit;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorVisitFragment extends BaseFragment {
    /**
     * Starts at -1 and is replaced only when arguments are present.
     */
    private int studentId = -1;
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * Replaced by a new list on each successful load before being handed to the adapter.
     */
    private ArrayList<MedicalVisit> visitLogs;
    private DoctorVisitAdapter visitAdapter;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);

        mRecyclerView.setHasFixedSize(true);

        // Bundle.getInt returns 0 if the key is missing, so the -1 default remains only when there
        // are no arguments at all.
        if (getArgs() != null)
            studentId = getArgs().getInt("radicalseedsteachers.intent.extra.STUDENT_ID");

        Drawable drawable = AppUtils.getDrawableCompat(context, R.drawable.ic_health);
        mImgHW.setBackground(drawable);

        mTxtEmpty.setText("Record not found.");
        visitLogs = new ArrayList<>();
        // Item clicks are accepted but do nothing.
        visitAdapter = new DoctorVisitAdapter(new DoctorVisitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MedicalVisit obj, int pos) {
            }
        });

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(visitAdapter);

        //Progress Dialog
        progressDialog = new LoadingDialog(context, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        loadVisitLogs();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) progressDialog.dismissDialog(context);
    }

    /**
     * Shows the loading dialog only after the connectivity check passes; each callback dismisses
     * it again.
     */
    private void loadVisitLogs() {
        try {
            if (!NetworkUtils.isConnected(context)) {
                Toast.makeText(context, getStringRes(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }

            progressDialog.show();
            JsonObject jsonRequest = new JsonObject();
            jsonRequest.addProperty("DbCon", Preferences.getDbConnection(context));
            jsonRequest.addProperty("StudentId", studentId);
            ApiClient.getClient(context).getApiService().getDrVisitLog(
                    AppUtils.getAuthHeaders(getHostActivity()),
                    jsonRequest).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Returns once the fragment is detached or its view is destroyed, because the
                    // code below uses the bound views.
                    if (context == null || getView() == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        String status = response.body().get("Status").getAsString();
                        if (status.equalsIgnoreCase("Success")) {
                            // A JSON null VisitLog leaves the list and the empty-state view as
                            // they were.
                            if (!response.body().get("VisitLog").isJsonNull()) {
                                JsonArray jsVisitLog = response.body().getAsJsonArray("VisitLog");
                                GsonBuilder builder = new GsonBuilder();
                                builder.setLenient();
                                builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = builder.create();

                                visitLogs = new ArrayList<>();

                                if (jsVisitLog.size() > 0) {
                                    for (int i = 0; i < jsVisitLog.size(); i++) {
                                        MedicalVisit visitLog = gson.fromJson(jsVisitLog.get(i).getAsJsonObject(), MedicalVisit.class);
                                        visitLogs.add(visitLog);
                                    }
                                    visitAdapter.setItems(visitLogs);
                                    visitAdapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    // An empty array shows the empty-state layout.
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            String message = response.body().get("Message").getAsString();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String message = response.message();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    // Every path of the response handler that gets this far dismisses the dialog.
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;
                    Toast.makeText(context, getStringRes(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismissDialog(context);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Context goes back to null on detach; the request callbacks check for that and return.
        context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }
}
