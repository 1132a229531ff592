/*
 * Loads the outpass records for one student and shows them in a RecyclerView, where tapping a
 * contact number opens the dialer. loadOutpasses starts the request with DbCon, then calls
 * outpassCall to add the student and choose the endpoint. It maps OutPasses into OutpassItem
 * objects. A subclass can override outpassCall to fetch a different set and still reuse the
 * loading, parsing and empty-view handling; the loading dialog is protected for the same reason.
 */
package com.belronor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.OutpassAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.OutpassItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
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
 * The outpasses issued for the child the app speaks for, or for the extra STUDENT_ID (a student
 * row's menu) (GetAllStudentOutPasses); the admin's screen (AdminOutpassActivity) lists all of them.
 */
public class OutpassActivity extends BaseActivity {

    /**
     * Shown only after a Success answer that contained no items.
     */
    private TextView mTxtEmpty;
    private OutpassAdapter adapter;
    protected LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_outpass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Outpasses");
        // Set after home-as-up is enabled so that this drawable, and not the theme's default, is
        // the one shown.
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        loadingDialog = new LoadingDialog(this, "Please wait...");
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerOutpass);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OutpassAdapter(new OutpassAdapter.OutpassClickListener() {
            @Override
            public void onItemClick(View v, OutpassItem item, int position) {
                // Only the contact-number view reacts; it opens the dialer with the number filled
                // in and does not place the call.
                if (v.getId() == R.id.txtContactNo) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getContactNo())));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadOutpasses();
    }

    /** The parent's call: the child's outpasses, or the extra STUDENT_ID's. */
    protected Call<JsonObject> outpassCall(JsonObject request) {
        // The extra wins whenever it is present; it is read as an int and sent as text, so an
        // extra of 42 is sent as "42".
        request.addProperty("StudentId", getIntent().hasExtra("radicalseedsteachers.intent.extra.STUDENT_ID")
                ? String.valueOf(getIntent().getIntExtra("radicalseedsteachers.intent.extra.STUDENT_ID", 0))
                : Preferences.getStudentId(this));
        return ApiClient.getInstance(this).getApiService().getAllStudentOutPasses(AppUtils.getAuthHeaders(this), request);
    }

    protected void loadOutpasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject request = new JsonObject();
        // DbCon is set here for every variant, and outpassCall adds the remaining fields.
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        outpassCall(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(OutpassActivity.this);
                // HTTP errors show the transport message and keep the current rows.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(OutpassActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray array = response.body().getAsJsonArray("OutPasses");
                    List<OutpassItem> items = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < array.size(); i++) {
                        items.add(gson.fromJson(array.get(i), OutpassItem.class));
                    }
                    // Cleared only on success, so a failed reload leaves the old rows in place.
                    adapter.clearItems();
                    adapter.addItems(items);
                    mTxtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // A non-Success status shows the server's Message without changing the list.
                    Toast.makeText(OutpassActivity.this,
                            response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(OutpassActivity.this);
                Toast.makeText(OutpassActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
