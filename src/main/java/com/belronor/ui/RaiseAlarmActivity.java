package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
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
 * The driver raises an alarm on the running trip: pick one of the school's alarm reasons and
 * send it. The trip is the ID extra when given, else the stored running trip.
 */
public class RaiseAlarmActivity extends BaseActivity {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private final List<Integer> reasonIds = new ArrayList<>();
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raise_alarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.raise_alarm);
        listView = findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                raiseAlarm();
            }
        });
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isConnected(this))
            loadReasons();
        else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    private void loadReasons() {
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().getAlarmReason(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray reasons = response.body().getAsJsonArray("Reasons");
                                for (int i = 0; i < reasons.size(); i++) {
                                    JsonObject reason = reasons.get(i).getAsJsonObject();
                                    reasonIds.add(reason.get("ReasonId").getAsInt());
                                    adapter.add(reason.get("Reason").getAsString());
                                }
                            } else {
                                Toast.makeText(RaiseAlarmActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RaiseAlarmActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss(RaiseAlarmActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(RaiseAlarmActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(RaiseAlarmActivity.this);
                    }
                });
    }

    private void raiseAlarm() {
        int position = listView.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            Toast.makeText(this, getString(R.string.select_alarm_reason), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("TripId", getIntent().getIntExtra("radicalseedsteachers.intent.extra.ID", Preferences.getTripId(this)));
        request.addProperty("ReasonId", reasonIds.get(position));
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().raiseAlarms3(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss(RaiseAlarmActivity.this);
                        if (response.isSuccessful() && response.body() != null) {
                            Toast.makeText(RaiseAlarmActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                                finish();
                        } else {
                            Toast.makeText(RaiseAlarmActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(RaiseAlarmActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(RaiseAlarmActivity.this);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
