/*
 * Lists today's substitutions, fetched once when the screen opens. onCreate shows today's date,
 * attaches a SubstitutionAdapter to the RecyclerView and calls loadSubstitutions. That method
 * posts today's date as MM/dd/yyyy together with the stored database connection. On a Success
 * status it replaces the adapter's items with the parsed list; any other outcome shows a toast and
 * leaves the list as it was.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.SubstitutionAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.SubstitutionItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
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
 * Today's substitutions: the periods whose teacher is away and the teacher assigned instead
 * (TodaySubstitution).
 */
public class SubstitutionActivity extends BaseActivity {

    /**
     * Empty-state view, made visible after a successful load that returns no substitutions.
     */
    private TextView mTxtEmpty;
    private SubstitutionAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_substitution;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Substitution");
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        loadingDialog = new LoadingDialog(this, "Please wait...");
        ((TextView) findViewById(R.id.txtDate)).setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerSubstitution);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubstitutionAdapter(new SubstitutionAdapter.SubstitutionClickListener() {
            @Override
            public void onItemClick(View v, SubstitutionItem item) {
            }
        });
        recyclerView.setAdapter(adapter);
        // The load runs only once, here, after the adapter is attached, so the callback always has
        // an adapter to fill.
        loadSubstitutions();
    }

    private void loadSubstitutions() {
        // Without a network only a toast appears: no dialog is shown, no request is made and the
        // list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown before the request is enqueued, and each callback dismisses it
        // before anything else.
        loadingDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("Date", DateUtils.getCurrentDate("MM/dd/yyyy"));
        ApiClient.getInstance(this)
                .getApiService()
                .todaySubstitution(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(SubstitutionActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(SubstitutionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Only a Status of Success, in any letter case, reaches this branch,
                            // where the Substitutions array is read from the body.
                            JsonArray array = response.body().getAsJsonArray("Substitutions");
                            List<SubstitutionItem> items = new ArrayList<>();
                            Gson gson = new Gson();
                            for (int i = 0; i < array.size(); i++) {
                                // Gson maps each array element onto a SubstitutionItem by field
                                // name.
                                items.add(gson.fromJson(array.get(i), SubstitutionItem.class));
                            }
                            // The adapter is cleared before adding, so a second load replaces the
                            // list instead of appending to it.
                            adapter.clearItems();
                            adapter.addItems(items);
                            // The empty view shows only for zero items, for example an empty
                            // Substitutions array, and hides otherwise.
                            mTxtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            Toast.makeText(SubstitutionActivity.this,
                                    response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(SubstitutionActivity.this);
                        Toast.makeText(SubstitutionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen before the event reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
