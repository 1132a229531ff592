/*
 * Lists the school's works for today's date from one request and opens a tapped work in a detail
 * screen. The request is sent once, from onCreate. Its answer is unwrapped from DayReport.Works,
 * parsed with a Gson that reads boolean fields through BooleanTypeAdapter, and replaces the
 * adapter's contents. The tap handler copies the work's fields into a bundle, flags the viewer as
 * admin and names this class as the source.
 */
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
import com.belronor.adapter.AdminHomeWorkAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.HomeworkItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's list of the school's works up to today (GetWorksByDateV2); a work opens in
 * ViewDetailsActivity.
 */
public class AdminHomeworkActivity extends BaseActivity {

    private AdminHomeWorkAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Homework");
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Every value the detail screen gets is taken from the tapped work here. The work id and
        // approval status go as ints and the images as a parcelable list.
        adapter = new AdminHomeWorkAdapter((view, work, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("radicalseedsteachers.intent.extra.TYPE", work.getType());
            bundle.putString(AppUtils.extraTitle, work.getTitle());
            bundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION", work.getDescription());
            bundle.putString("radicalseedsteachers.intent.extra.SUBJECT", work.getSubject());
            bundle.putString("radicalseedsteachers.intent.extra.TEACHER", work.getTeacherName());
            bundle.putString("radicalseedsteachers.intent.extra.CLASS_NAME", work.getClassName());
            bundle.putInt("radicalseedsteachers.intent.extra.WORK_ID", work.getId());
            bundle.putInt("radicalseedsteachers.intent.extra.APPROVAL_STATUS", work.getApprovalStatus());
            // The simple class name tells the receiving screen which screen opened it.
            bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", AdminHomeworkActivity.class.getSimpleName());
            bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES", work.getImages());
            bundle.putBoolean("radicalseedsteachers.intent.extra.enable_comment", work.isCommentEnabled());
            // Always true from this screen, unlike the values read from the work.
            bundle.putBoolean("radicalseedsteachers.intent.extra.is_admin", true);
            startActivity(new Intent(this, ViewDetailsActivity.class).putExtras(bundle));
        });
        recyclerView.setAdapter(adapter);
        // Created before loadWorks runs, because that call shows it immediately.
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadWorks();
    }

    private void loadWorks() {
        // Without a network the request is skipped and only a toast is shown. Nothing on this
        // screen calls loadWorks again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        // Today's date is sent in the "MMM dd, yyyy" display form through DateUtils.format. The
        // attendance requests use "MM/dd/yyyy" instead.
        jsonObject.addProperty("EffectiveDate", DateUtils.format("MMM dd, yyyy", System.currentTimeMillis()));
        jsonObject.addProperty("EffectiveText", "ALL");
        ApiClient.getInstance(this).getApiService().getWorksByDateV2(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss(AdminHomeworkActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // The works sit inside a DayReport object, not at the top level of the
                        // reply.
                        JsonArray array = response.body().getAsJsonObject("DayReport").getAsJsonArray("Works");
                        // A fresh Gson with BooleanTypeAdapter registered for primitive boolean,
                        // so every boolean field of HomeworkItem is read through that adapter
                        // instead of Gson's default handling.
                        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                        ArrayList<HomeworkItem> works = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            works.add(gson.fromJson(array.get(i), HomeworkItem.class));
                        }
                        // Clearing right before adding means the list is replaced only after a
                        // "Success" reply. Error replies and failures keep whatever was shown.
                        adapter.clearItems();
                        adapter.addItems(works);
                        mTxtEmpty.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(AdminHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AdminHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss(AdminHomeworkActivity.this);
                Toast.makeText(AdminHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button acts like back here, instead of a plain finish.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
