/*
 * Lists the stored teacher's work items that are awaiting approval and opens a detail screen when
 * one is tapped. onCreateView calls bindViews, builds the recycler and its adapter, creates the
 * loading dialog and then calls loadPendingWork. That request posts DbCon and TeacherId and fills
 * the adapter from the PendingApprovals array. A tap copies the item's fields into extras for
 * ViewDetailsActivity, with its two dates reformatted. The context field, set in onAttach and
 * cleared in onDetach, is what the request callbacks check before touching views.
 */
package com.belronor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belronor.R;
import com.belronor.adapter.ApprovedWorkAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.ApprovedWork;
import com.belronor.ui.ViewDetailsActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

public class UnapprovedWorkFragment extends BaseFragment {

    @BindView(R.id.recyclerUnapprovedWork)
    RecyclerView mRecyclerView;

    /**
     * Shown only when the response holds an empty PendingApprovals array; nothing here hides it
     * again.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    /**
     * Created in setupRecyclerView; the load callback fills it, so setupRecyclerView must run
     * before loadPendingWork.
     */
    private ApprovedWorkAdapter adapter;
    private LoadingDialog progressDialog;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unapproved_work, container, false);
        bindViews(view);

        setupRecyclerView();

        // Must exist before loadPendingWork, which shows it straight away.
        progressDialog = new LoadingDialog(context, "Please wait...");
        loadPendingWork();
        return view;
    }

    private void setupRecyclerView() {
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);

        adapter = new ApprovedWorkAdapter(new ApprovedWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ApprovedWork work, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("radicalseedsteachers.intent.extra.TYPE", work.getType());
                try {
                    // Each date has its double quotes stripped, is parsed with the pattern MMM dd
                    // yyyy hh:mm and is reformatted as MMM dd, yyyy, which drops the time. Both
                    // puts come after both parses, so if either parse throws, neither date extra
                    // is added.
                    String postedOn = DateUtils.formatDate("MMM dd, yyyy",
                            DateUtils.parseDate("MMM dd yyyy hh:mm",
                                    work.getDate().replace("\"", "")).toDate());
                    String approvedOn = DateUtils.formatDate("MMM dd, yyyy",
                            DateUtils.parseDate("MMM dd yyyy hh:mm",
                                    work.getSelectedDate().replace("\"", "")).toDate());

                    // A blank formatted date is left out of the bundle instead of being stored
                    // empty.
                    if (!TextUtils.isEmpty(postedOn.trim()))
                        bundle.putString("radicalseedsteachers.intent.extra.DATE", postedOn);
                    if (!TextUtils.isEmpty(approvedOn.trim()))
                        bundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", approvedOn);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                bundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION", work.getDescription());
                bundle.putString("radicalseedsteachers.intent.extra.SUBJECT", work.getSubject());
                bundle.putString("radicalseedsteachers.intent.extra.TEACHER", work.getTeacher());
                bundle.putString("radicalseedsteachers.intent.extra.CLASS_NAME", work.getClassName());
                bundle.putInt("radicalseedsteachers.intent.extra.WORK_ID", work.getWorkId());
                bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES", work.getImages());
                bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM",
                        ApprovedWorkFragment.class.getSimpleName());
                bundle.putBoolean("radicalseedsteachers.intent.extra.is_enable_comment", work.isEnableComment());

                startActivity(new Intent(context,
                    ViewDetailsActivity.class).putExtras(bundle));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadPendingWork() {
        // Without a network only a toast appears and the dialog is never opened.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {

            JsonObject parameters = new JsonObject();
            parameters.addProperty("DbCon", Preferences.getDbCon(context));
            parameters.addProperty("TeacherId", Preferences.getTeacherId(context));

            // Shown just before enqueueing; each branch of both callbacks dismisses it except the
            // early return after detach, which onDestroyView covers.
            progressDialog.show();
            ApiClient.getInstance(context)
                    .getApiService().getListPendingForApproval(AppUtils.getAuthHeaders(getActivity()), parameters)
                    .enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().get("Status").getAsString()
                                .equalsIgnoreCase("Success")) {

                            // A JSON null array is skipped entirely, so no items are loaded and
                            // the empty text is not shown.
                            if (!response.body().get("PendingApprovals").isJsonNull()) {

                                JsonArray array = response.body()
                                        .getAsJsonArray("PendingApprovals");
                                // A fresh lenient Gson is built for each response, with
                                // BooleanTypeAdapter registered for primitive boolean fields of
                                // ApprovedWork.
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = gsonBuilder.create();
                                ArrayList<ApprovedWork> list = new ArrayList<>();

                                if (array.size() > 0) {
                                    for (int i = 0; i < array.size(); i++) {
                                        ApprovedWork approvedHomework =
                                                gson.fromJson(array.get(i).getAsJsonObject(),
                                                ApprovedWork.class);
                                        list.add(approvedHomework);
                                    }
                                    // Hands the parsed list to the adapter, then
                                    // notifyDataSetChanged redraws every row.
                                    adapter.setItems(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty array shows the empty text and leaves the adapter
                                    // untouched.
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A Status other than Success, compared ignoring case, shows the
                            // body's Message.
                            Toast.makeText(context,
                                    response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-2xx status or an empty body shows the HTTP reason phrase.
                        Toast.makeText(context, response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;
                    Toast.makeText(context,
                            getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Needed because a callback that runs after detach returns before it can dismiss the
        // dialog.
        if (progressDialog != null)
            progressDialog.dismiss(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
