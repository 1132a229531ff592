/*
 * Shows the server's list of sessions and lets the user switch to one of them. onCreate binds the
 * views, creates the loading dialog and calls setupRecyclerView, which builds the adapter and then
 * calls loadSessions. chunkStart is never changed here, so only the first chunk of up to 20
 * sessions is requested. Tapping a session calls switchSession, which sets RESULT_OK and finishes
 * on a "Success" status. Both network methods share one loading dialog and report problems by
 * toast.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.SessionListAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.SessionInfo;
import com.belronor.utils.AppUtils;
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
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

public class AdmissionQueriesListActivity extends BaseActivity {

    @BindView(R.id.recyclerAdmissionForm)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private LoadingDialog progressDialog;
    private int chunkStart = -1;
    private SessionListAdapter adapter;

    /**
     * Fetches sessions and appends them to the adapter, showing the list when at least one arrived
     * and the empty text otherwise. Once a body is present the method returns early, so a
     * non-success status only dismisses the dialog and shows no message. A missing body or an
     * unsuccessful HTTP response falls through to a toast of the HTTP status message.
     */
    private void loadSessions() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbCon(AdmissionQueriesListActivity.this));
        // The Id sent is the login id from Preferences, the same one switchSession sends.
        params.addProperty("Id", Preferences.getLoginId(this));
        params.addProperty("ChunkStart", chunkStart);
        params.addProperty("ChunkSize", 20);
        ApiClient.getInstance(AdmissionQueriesListActivity.this).getApiService().getAllSessions(AppUtils.getAuthToken(AdmissionQueriesListActivity.this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON-null AllSessions is treated as an empty list.
                            JsonArray arrSubject = response.body().get("AllSessions").isJsonNull()
                                    ? new JsonArray() : response.body().get("AllSessions").getAsJsonArray();
                            if (arrSubject.size() > 0) {
                                // Lenient Gson, with BooleanTypeAdapter registered for the
                                // primitive boolean fields of SessionInfo.
                                GsonBuilder builder = new GsonBuilder();
                                builder.setLenient();
                                builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = builder.create();
                                ArrayList<SessionInfo> arrSessions = new ArrayList<>();
                                for (int i = 0; i < arrSubject.size(); i++) {
                                    arrSessions.add(gson.fromJson(arrSubject.get(i).getAsJsonObject(), SessionInfo.class));
                                }
                                adapter.addItems(arrSessions);
                                adapter.notifyDataSetChanged();
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mTxtEmpty.setVisibility(View.GONE);
                            } else {
                                // An empty or JSON-null AllSessions hides the list and shows the
                                // empty text.
                                mRecyclerView.setVisibility(View.GONE);
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                            }
                        } else if (progressDialog != null) {
                            progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                        }
                        return;
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                        }
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                    }
                }
                // Reached only for a missing body or an unsuccessful HTTP status; it shows the
                // HTTP status message.
                Toast.makeText(AdmissionQueriesListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                }
                Toast.makeText(AdmissionQueriesListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to make the given session current for the login id. Success needs an HTTP
     * success, a body and a "Success" status; then RESULT_OK is set and the activity finishes.
     * Otherwise the server's Message is toasted when a body exists, and the HTTP message when it
     * does not.
     */
    private void switchSession(SessionInfo session) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbCon(this));
        params.addProperty("Id", Preferences.getLoginId(this));
        params.addProperty("SessionId", session.getSessionId());
        ApiClient.getInstance(this).getApiService().switchSession(AppUtils.getAuthToken(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed without a null check, which relies on onCreate creating the dialog
                // before any session can be tapped.
                progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AdmissionQueriesListActivity.this, response.body() != null
                            ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                Toast.makeText(AdmissionQueriesListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up a vertical list, attaches the click handler and starts the first load. The adapter
     * is assigned before loadSessions because the load callback writes into it.
     */
    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // A click switches to that session and returns RESULT_OK to the dashboard (request 300).
        adapter = new SessionListAdapter(new SessionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View currentView, SessionInfo objSubject, int position, boolean isDeleted) {
                switchSession(objSubject);
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadSessions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admission_queries_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        toolbar.setTitle("Sessions List");
        // Created before setupRecyclerView, because loadSessions shows it straight away.
        progressDialog = new LoadingDialog(this, "Please wait...");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setupRecyclerView();


    }

    /**
     * Every menu item, including the up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
