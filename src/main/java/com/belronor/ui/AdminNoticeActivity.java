package com.belronor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.AdminDiarySummaryAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.DiaryDetail;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's summaries: with no X.CALL_FROM the notices sent (NoticeSummaryWithSort, newest
 * first); "Syllabus Summary" the topics covered per class and subject (SyllabusSummary);
 * "Planner Summary" or "Diary Summary" the planner entries (DairySummary, AdminDiarySummaryAdapter).
 */
public class AdminNoticeActivity extends BaseActivity {

    private static final String X = "radicalseedsteachers.intent.extra.";

    private TextView mTxtEmpty;
    private RecyclerView recyclerView;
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
        String callFrom = getIntent().getStringExtra(X + "CALL_FROM");
        mTxtEmpty = findViewById(android.R.id.empty);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        progressDialog.show();
        if ("Syllabus Summary".equals(callFrom)) {
            setTitle("Syllabus Summary");
            ApiClient.getInstance(this).getApiService().syllabusSummary(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Answer() {
                @Override
                void onSuccess(JsonObject body) {
                    List<String[]> rows = new ArrayList<>();
                    for (JsonElement e : body.getAsJsonArray("SyllabusSummary")) {
                        JsonObject row = e.getAsJsonObject();
                        rows.add(new String[]{row.get("Class").getAsString() + " (" + row.get("Subject").getAsString() + ")",
                                row.get("Teacher").getAsString() + ": " + row.get("Covered").getAsInt() + " of " + row.get("Total").getAsInt() + " topics covered"});
                    }
                    showRows(rows);
                }
            });
        } else if ("Planner Summary".equals(callFrom) || "Diary Summary".equals(callFrom)) {
            setTitle(callFrom);
            final AdminDiarySummaryAdapter adapter = new AdminDiarySummaryAdapter((view, model, position) ->
                    new AlertDialog.Builder(this).setTitle(model.getClassName() + " (" + model.getSubject() + ")")
                            .setMessage(model.getDairyText()).setPositiveButton(android.R.string.ok, null).show());
            recyclerView.setAdapter(adapter);
            ApiClient.getInstance(this).getApiService().dairySummary(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Answer() {
                @Override
                void onSuccess(JsonObject body) {
                    JsonArray array = body.getAsJsonArray("DairySummary");
                    List<DiaryDetail> items = new ArrayList<>();
                    Gson gson = new Gson();
                    for (JsonElement e : array)
                        items.add(gson.fromJson(e, DiaryDetail.class));
                    adapter.clearItems();
                    adapter.addItems(items);
                    mTxtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            setTitle("Notice Summary");
            jsonObject.addProperty("SortBy", "Date");
            ApiClient.getInstance(this).getApiService().noticeSummaryWithSort(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Answer() {
                @Override
                void onSuccess(JsonObject body) {
                    List<String[]> rows = new ArrayList<>();
                    for (JsonElement e : body.getAsJsonArray("NoticeSummary")) {
                        JsonObject row = e.getAsJsonObject();
                        rows.add(new String[]{row.get("Title").getAsString(),
                                row.get("Teacher").getAsString() + " to " + row.get("Class").getAsString() + ", " + row.get("NoticeDate").getAsString()
                                        + " (seen " + row.get("Seen").getAsInt() + " of " + row.get("Total").getAsInt() + ")"});
                    }
                    showRows(rows);
                }
            });
        }
    }

    /** Two lines a row: a heading and its details. */
    private void showRows(final List<String[]> rows) {
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(rows.get(position)[0]);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(rows.get(position)[1]);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        mTxtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private abstract class Answer implements Callback<JsonObject> {

        abstract void onSuccess(JsonObject body);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            progressDialog.dismiss(AdminNoticeActivity.this);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                    onSuccess(response.body());
                else
                    Toast.makeText(AdminNoticeActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AdminNoticeActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            progressDialog.dismiss(AdminNoticeActivity.this);
            Toast.makeText(AdminNoticeActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
