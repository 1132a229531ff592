/*
 * Shows the school's downloadable files in a list and opens a tapped file in any app that handles
 * a view intent. onCreate sets up the toolbar, list and adapter, then calls loadDownloads once.
 * That method posts the stored database connection to the downloads endpoint and fills the adapter
 * from the Downloads array when Status reads Success. The empty text follows every server
 * response, but keeps its previous visibility when the network is absent or the call fails
 * outright.
 */
package com.belronor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.DownloadsAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.DownloadItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's downloadable files; the download icon opens the file from the school's host.
 */
public class DownloadsActivity extends BaseActivity {

    private DownloadsAdapter adapter;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Downloads");

        txtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A tapped row's address is the host, then /downloads/, then the school id and the item's
        // file name. For host h, school 12 and file a.pdf, that gives h/downloads/12/a.pdf. The
        // file name is appended as it stands.
        adapter = new DownloadsAdapter((view, item, position) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(Preferences.getHostUrl(this) + "/downloads/" + Preferences.getSchoolId(this) + "/" + item.getFileName()))));
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadDownloads();
    }

    private void loadDownloads() {
        // Without a network the method returns before the loading dialog appears, so there is
        // nothing to dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().getAllDownloads(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed before any parsing, so the dialog closes on every response,
                        // successful or not.
                        loadingDialog.dismiss(DownloadsActivity.this);
                        ArrayList<DownloadItem> items = new ArrayList<>();
                        // Status is compared ignoring case, so SUCCESS and success both count.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray array = response.body().getAsJsonArray("Downloads");
                            for (int i = 0; i < array.size(); i++)
                                items.add(new Gson().fromJson(array.get(i), DownloadItem.class));
                            adapter.addAll(items);
                        } else if (response.body() != null) {
                            Toast.makeText(DownloadsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for every response: an empty or rejected result shows the empty
                        // text, and a non-empty one hides it.
                        txtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(DownloadsActivity.this);
                        Toast.makeText(DownloadsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen and returns to whichever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
