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

import g.e.b.f_2;
import g.e.b.g_2;
import g.e.b.i_2;
import g.e.b.o;

import java.util.ArrayList;

import n.b;
import n.d_2;
import n.r;
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

/**
 * Shows the session list, requesting the first chunk of 20 sessions once, when the screen opens.
 */
public class AdmissionQueriesListActivity extends BaseActivity {

    @BindView(R.id.recyclerAdmissionForm)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private LoadingDialog progressDialog;
    /**
     * Never changes from -1, so only the first chunk is requested; there is no scroll paging here.
     */
    private int chunkStart = -1;
    private SessionListAdapter adapter;

    private void loadSessions() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        o params = new o();
        params.x("DbCon", Preferences.getDbCon(AdmissionQueriesListActivity.this));
        // Uses the login id, whereas the cards screen sends the user id.
        params.x("Id", Preferences.getLoginId(this));
        params.v("ChunkStart", chunkStart);
        params.v("ChunkSize", 20);
        ApiClient.getInstance(AdmissionQueriesListActivity.this).getApiService().getSessions(AppUtils.getAuthToken(AdmissionQueriesListActivity.this), params).e0(new d_2<o>() {
            @Override
            public void a(b<o> call, r<o> response) {
                if (response.d()) {
                    if (response.a() != null) {
                        if (response.a().B("Status").n().equalsIgnoreCase("Success")) {
                            // Unlike the cards screen, there is no JSON-null check, so AllSessions
                            // must be an array.
                            i_2 arrSubject = response.a().B("AllSessions").i();
                            if (arrSubject.size() > 0) {
                                g_2 builder = new g_2();
                                builder.c();
                                builder.d(boolean.class, new BooleanTypeAdapter());
                                f_2 gson = builder.b();
                                ArrayList<SessionInfo> arrSessions = new ArrayList<>();
                                for (int i = 0; i < arrSubject.size(); i++) {
                                    arrSessions.add(gson.f(arrSubject.u(i).j(), SessionInfo.class));
                                }
                                adapter.addItems(arrSessions);
                                // Presumably a notify call made after addItems.
                                adapter.i();
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mTxtEmpty.setVisibility(View.GONE);
                            } else {
                                // An empty result hides the list and shows the empty text,
                                // replacing nothing the adapter already holds.
                                mRecyclerView.setVisibility(View.GONE);
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                            }
                        } else if (progressDialog != null) {
                            progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                        }
                        // A non-success Status returns here with no message; only a null body or
                        // an unsuccessful HTTP response reaches the toast below.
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
                Toast.makeText(AdmissionQueriesListActivity.this, response.e(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void b(b<o> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(AdmissionQueriesListActivity.this);
                }
                Toast.makeText(AdmissionQueriesListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Item clicks are ignored.
        adapter = new SessionListAdapter(new SessionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View currentView, SessionInfo objSubject, int position, boolean isDeleted) {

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
        Z(toolbar);
        S().t(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        toolbar.setTitle("Sessions List");
        progressDialog = new LoadingDialog(this, "Please wait...");
        // The same toolbar is set as the action bar a second time, after the title and navigation
        // icon have been set.
        Z((Toolbar) findViewById(R.id.toolbar));
        setupRecyclerView();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, not only home.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
