/*
 * Shows the per-student entries of one attendance record whose id comes from the intent extras.
 * onCreate binds the views, sets the toolbar and a title taken from the extras, attaches the
 * adapter and starts a single request. There is no paging. loadAttendanceDetails posts the stored
 * connection and the record id. On "Success" it parses the AutoAttendanceDetails array into
 * StudentAttendance items and gives them to the adapter, or shows the empty text when the array is
 * empty.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.AttendanceDetailAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.StudentAttendance;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.recyclerAttendance)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    /**
     * Package-private, not private; it is set once in onCreate and filled by the response handler.
     */
    AttendanceDetailAdapter adapter;
    private LoadingDialog loadingDialog;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_attendance_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(AttendanceDetailActivity.this, R.drawable.ic_up));
        }

        loadingDialog = new LoadingDialog(this, "Please wait...");

        // Stays -1 when the extras lack the ID key, and -1 is then sent to the server as the Id.
        int studentAttendenceId = -1;

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.ID")) {
                studentAttendenceId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.ID");
            }
            // The title is set only when the extra is present; otherwise the action bar keeps its
            // default title.
            if (getIntent().getExtras().containsKey(AppUtils.extraTitle)) {
                getSupportActionBar().setTitle(
                        getIntent().getExtras().getString(AppUtils.extraTitle));
            }
        }


        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The click callback does nothing, so tapping a row has no effect.
        adapter = new AttendanceDetailAdapter(new AttendanceDetailAdapter.AttendanceItemListener() {
            @Override
            public void onItemClick(View itemView, StudentAttendance item, int position) {

            }
        });

        mRecyclerView.setAdapter(adapter);

        loadAttendanceDetails(studentAttendenceId);

    }

    /**
     * Fetches all entries for attendanceHeaderId in one call. When offline it shows a toast and
     * returns before the dialog appears.
     */
    private void loadAttendanceDetails(int attendanceHeaderId) {
        if (!NetworkUtils.isNetworkAvailable(AttendanceDetailActivity.this)) {
            Toast.makeText(AttendanceDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        JsonObject params = new JsonObject();

        params.addProperty("DbCon", Preferences.getDbConnection(AttendanceDetailActivity.this));
        params.addProperty("Id", attendanceHeaderId);

        ApiClient.getClient(AttendanceDetailActivity.this).apiService().autoAttendanceDetail(AppUtils.getAuthHeaders(AttendanceDetailActivity.this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // "OK" dismisses the dialog and returns at once, skipping the shared hide
                        // call at the end of the 2xx branch.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // A JSON null for the array leaves both the list and the empty text
                            // unchanged.
                            if (!response.body().get("AutoAttendanceDetails").isJsonNull()) {
                                JsonArray itemsArray = response.body().getAsJsonArray("AutoAttendanceDetails");
                                // Same Gson setup as elsewhere: lenient parsing, and
                                // BooleanTypeAdapter for primitive boolean fields of
                                // StudentAttendance.
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = gsonBuilder.create();
                                ArrayList<StudentAttendance> list = new ArrayList<>();
                                if (itemsArray.size() > 0) {
                                    for (int i = 0; i < itemsArray.size(); i++) {
                                        StudentAttendance item = gson.fromJson(itemsArray.get(i).getAsJsonObject(), StudentAttendance.class);
                                        list.add(item);
                                    }
                                    // The new list replaces the adapter's items as a whole;
                                    // nothing is appended.
                                    adapter.setItems(list);
                                    adapter.notifyDataSetChanged();
                                    mTxtEmpty.setVisibility(View.GONE);
                                } else {
                                    // An empty array shows the empty text and leaves the adapter
                                    // as it was.
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }

                            }

                        } else {
                            // Any other Status shows the server's Message field.
                            Toast.makeText(AttendanceDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(AttendanceDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Reached by every 2xx case except "OK", which has already returned.
                    if (loadingDialog != null) {
                        loadingDialog.hide(AttendanceDetailActivity.this);
                    }
                } else {
                    // A non-2xx HTTP reply; the toast shows its reason phrase.
                    if (loadingDialog != null) {
                        loadingDialog.hide(AttendanceDetailActivity.this);
                    }
                    Toast.makeText(AttendanceDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure: the dialog is hidden and a generic "not
                // responding" message is shown.
                if (loadingDialog != null) {
                    loadingDialog.hide(AttendanceDetailActivity.this);
                }
                Toast.makeText(AttendanceDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
