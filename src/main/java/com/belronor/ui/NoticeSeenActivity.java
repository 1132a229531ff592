/*
 * Lists who has seen one item, as text rows of name and time. onCreate sets up the list and dialog
 * and calls loadSeenList once. That method builds the body from the ID, CLASS_ID and CALL_FROM
 * intent extras, picks the video or the notice endpoint, and rebuilds the list from SeenList when
 * the reply comes in. The empty view is updated after every response, success or not.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Who has seen a video (CALL_FROM "Video": videoSeenList for the class) or a notice
 * (noticeSeenList): one row per viewer with the time seen.
 */
public class NoticeSeenActivity extends BaseActivity {

    private ArrayAdapter<String> listAdapter;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Seen By");

        txtEmpty = findViewById(android.R.id.empty);
        ListView listView = findViewById(android.R.id.list);
        listAdapter = new ArrayAdapter<>(this, R.layout.simple_list_row, R.id.txtRow, new ArrayList<>());
        listView.setAdapter(listAdapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadSeenList();
    }

    private void loadSeenList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // Missing ID or CLASS_ID extras default to 0 and are sent as 0; the same ID goes out as
        // VideoId or NoticeId, depending on the mode.
        int id = getIntent().getIntExtra("radicalseedsteachers.intent.extra.ID", 0);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("ClassId", getIntent().getIntExtra("radicalseedsteachers.intent.extra.CLASS_ID", 0));
        Call<JsonObject> call;
        // Matched without regard to case; any other value, or no extra at all, selects the notice
        // endpoint.
        if ("Video".equalsIgnoreCase(getIntent().getStringExtra("radicalseedsteachers.intent.extra.CALL_FROM"))) {
            body.addProperty("VideoId", id);
            call = ApiClient.getInstance(this).getApiService().videoSeenList(AppUtils.getAuthHeaders(this), body);
        } else {
            body.addProperty("NoticeId", id);
            call = ApiClient.getInstance(this).getApiService().noticeSeenList(AppUtils.getAuthHeaders(this), body);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(NoticeSeenActivity.this);
                // Cleared before the reply is checked, so any error leaves an empty list with the
                // empty view showing.
                listAdapter.clear();
                // All three conditions must hold; a body whose Status is not Success falls to the
                // next branch, which shows its Message.
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray seen = response.body().getAsJsonArray("SeenList");
                    for (int i = 0; i < seen.size(); i++) {
                        JsonObject row = seen.get(i).getAsJsonObject();
                        // Each row is the Name, then a new line, then the SeenOn value as the
                        // server sent it.
                        listAdapter.add(row.get("Name").getAsString() + "\n" + row.get("SeenOn").getAsString());
                    }
                } else if (response.body() != null) {
                    Toast.makeText(NoticeSeenActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when there is no body at all, so the HTTP status message is shown
                    // instead.
                    Toast.makeText(NoticeSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every response branch, so a failed load also shows the empty view.
                txtEmpty.setVisibility(listAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure the list and the empty view are left unchanged.
                loadingDialog.dismiss(NoticeSeenActivity.this);
                Toast.makeText(NoticeSeenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returns true to mark the up arrow as handled instead of passing it on.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
