/*
 * Fetches the list once when the view is created and fills a RecyclerView adapter, showing the
 * empty label when the server returns no rows. loadPendingApprovals posts the stored connection
 * and teacher id and parses each element of the PendingApprovals array into ApprovedWork. Item
 * clicks pack the work's fields, with both dates reformatted, into extras for the details screen.
 * The attached context gates every callback, and each returns early after onDetach.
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

import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the works the teacher has approved and opens each one in ViewDetailsActivity.
 */
public class ApprovedWorkFragment
        extends BaseFragment {
    /**
     * Created in setupRecyclerView and filled by the response callback in loadPendingApprovals.
     */
    private ApprovedWorkAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach; the callbacks check it for null before touching the
     * UI.
     */
    private Context context;
    private LoadingDialog progressDialog;

    @BindView(R.id.recyclerUnapprovedWork)
    RecyclerView mRecyclerView;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    /**
     * The dialog is shown only after the network check, so the no-network path has nothing to
     * dismiss.
     */
    private void loadPendingApprovals() {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Toast.makeText(this.context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this.context));
        jsonObject.addProperty("TeacherId", Preferences.getId(this.context));
        this.progressDialog.show();
        ApiClient.getInstance(this.context).getApiService().getListApprovedByMe(AppUtils.getAuthHeaders(this.getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) {
                    return;
                }

                Context toastContext;
                String str;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null PendingApprovals skips both the list and the empty label. An
                        // empty array shows the label and leaves the adapter as it was.
                        if (!response.body().get("PendingApprovals").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("PendingApprovals");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Parsing is lenient, and boolean fields of ApprovedWork are read
                            // through BooleanTypeAdapter, registered for the primitive type
                            // Boolean.TYPE.
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            ArrayList<ApprovedWork> list = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    list.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), ApprovedWork.class));
                                }
                                // The parsed list replaces the adapter's items, and a full
                                // notifyDataSetChanged redraws the list.
                                adapter.setItems(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        toastContext = context;
                        // For a status other than "Success", the toast shows the server's Message
                        // field.
                        str = response.body().get("Message").getAsString();
                        Toast.makeText(toastContext, str, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    toastContext = context;
                    str = response.message();
                    Toast.makeText(toastContext, str, Toast.LENGTH_SHORT).show();
                }
                // Reached on every attached response path, so the dialog closes whatever the
                // status was.
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }

            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (context == null) {
                    return;
                }
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }
        });
    }

    private void setupRecyclerView() {
        // Tells RecyclerView that adapter changes do not alter its own size.
        this.mRecyclerView.setHasFixedSize(true);
        this.adapter = new ApprovedWorkAdapter(new ApprovedWorkAdapter.OnItemClickListener() {
            public void onItemClick(View view, ApprovedWork work, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("radicalseedsteachers.intent.extra.TYPE", work.getType());

                // Both dates arrive as strings, possibly wrapped in double quotes. The quotes are
                // stripped, the text is parsed with "MMM dd yyyy hh:mm" and reformatted as "MMM
                // dd, yyyy".
                try {
                    String date = DateUtils.formatDate("MMM dd, yyyy",
                            DateUtils.parseToCalendar("MMM dd yyyy hh:mm", work.getDate().replace("\"", "")).getTime());
                    String selectedDate = DateUtils.formatDate("MMM dd, yyyy",
                            DateUtils.parseToCalendar("MMM dd yyyy hh:mm", work.getSelectedDate().replace("\"", "")).getTime());
                    // Each date extra is added only when its formatted text is not blank.
                    if (!TextUtils.isEmpty(date.trim())) {
                        bundle.putString("radicalseedsteachers.intent.extra.DATE", date);
                    }
                    if (!TextUtils.isEmpty(selectedDate.trim())) {
                        bundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", selectedDate);
                    }


                } catch (Exception exception) {
                    // Any parse failure, including a null date, is only printed. Both date extras
                    // are then left out, because the date is formatted first but both puts come
                    // after the selected date.
                    exception.printStackTrace();
                }
                bundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION", work.getDescription());
                bundle.putString("radicalseedsteachers.intent.extra.SUBJECT", work.getSubject());
                bundle.putString("radicalseedsteachers.intent.extra.TEACHER", work.getTeacher());
                bundle.putString("radicalseedsteachers.intent.extra.CLASS_NAME", work.getClassName());
                bundle.putInt("radicalseedsteachers.intent.extra.WORK_ID", work.getWorkId());
                bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES", work.getImages());
                // CALL_FROM is set to "ApprovedWorkFragment", the simple class name.
                bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", ApprovedWorkFragment.class.getSimpleName());
                bundle.putBoolean("radicalseedsteachers.intent.extra.is_enable_comment", work.isEnableComment());
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bundle));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mRecyclerView.setAdapter(this.adapter);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unapproved_work, container, false);
        bindViews(view);
        // Must run before loadPendingApprovals, because the response callback fills the adapter
        // created here.
        setupRecyclerView();
        // The dialog has to exist before loadPendingApprovals calls show() on it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        loadPendingApprovals();
        return view;
    }

    public void onDestroyView() {
        // Closes the dialog if a request is still running when the view is torn down.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss(this.context);
        }
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, before onCreateView, which passes it to the adapter's layout manager and to
        // the dialog.
        this.context = context;
    }
}
