package com.belronor.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.StudyLinksAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.StudyLink;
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
 * Study links of a class's subject (extras CLASS_ID, SUBID): open, copy; staff add a link (menu)
 * and delete one (row menu).
 */
public class StudyLinksActivity extends BaseActivity {

    private StudyLinksAdapter adapter;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;
    private String classId;
    private String subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getStringExtra("radicalseedsteachers.intent.extra.CLASS_ID");
        subjectId = getIntent().getStringExtra("radicalseedsteachers.intent.extra.SUBID");
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Study Links");

        txtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyLinksAdapter(this, (view, item, position) -> {
            if (view.getId() == R.id.imgCopy) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("link", item.getLink()));
                Toast.makeText(this, "Link copied.", Toast.LENGTH_SHORT).show();
            } else if (view.getId() == R.id.imgMenu) {
                new AlertDialog.Builder(this)
                        .setMessage("Do you want to delete this link ?")
                        .setNegativeButton(getString(R.string.no), null)
                        .setPositiveButton(getString(R.string.yes), (dialog, which) -> deleteLink(item))
                        .show();
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Unable to open this link.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadLinks();
    }

    private boolean isStaff() {
        int type = Preferences.getUserTypeId(this);
        return type == 1 || type == 3 || type == 9 || type == 10;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isStaff())
            menu.add(0, 1, 1, "Add").setIcon(R.drawable.ic_add_circle_outline_white)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == 1) {
            showAddDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAddDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText edtTitle = new EditText(this);
        edtTitle.setHint("Title");
        final EditText edtLink = new EditText(this);
        edtLink.setHint("Link");
        layout.addView(edtTitle);
        layout.addView(edtLink);
        new AlertDialog.Builder(this).setTitle("Add Link").setView(layout)
                .setNegativeButton(getString(R.string.no), null)
                .setPositiveButton("Add", (dialog, which) -> addLink(edtTitle.getText().toString().trim(), edtLink.getText().toString().trim()))
                .show();
    }

    void addLink(String title, String link) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(link)) {
            Toast.makeText(this, "Please enter title and link.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = newBody();
        body.addProperty("Title", title);
        body.addProperty("Link", link);
        send(ApiClient.getInstance(this).getApiService().addStudyLinks(AppUtils.getAuthHeaders(this), body), "Link added successfully.");
    }

    private void deleteLink(StudyLink item) {
        JsonObject body = newBody();
        body.addProperty("Id", item.getId());
        send(ApiClient.getInstance(this).getApiService().deleteStudyLinks(AppUtils.getAuthHeaders(this), body), "Link deleted successfully.");
    }

    private JsonObject newBody() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("ClassId", classId);
        body.addProperty("SubjectId", subjectId);
        return body;
    }

    /** Sends a change and reloads the list when the server answers Success. */
    private void send(Call<JsonObject> call, final String done) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(StudyLinksActivity.this);
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(StudyLinksActivity.this, done, Toast.LENGTH_SHORT).show();
                    loadLinks();
                } else if (response.body() != null) {
                    Toast.makeText(StudyLinksActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudyLinksActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(StudyLinksActivity.this);
                Toast.makeText(StudyLinksActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadLinks() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().getStudyLinks(AppUtils.getAuthHeaders(this), newBody())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(StudyLinksActivity.this);
                        adapter.clear();
                        ArrayList<StudyLink> links = new ArrayList<>();
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray array = response.body().getAsJsonArray("StudyLinks");
                            for (int i = 0; i < array.size(); i++)
                                links.add(new Gson().fromJson(array.get(i), StudyLink.class));
                            adapter.addItems(links);
                        } else if (response.body() != null) {
                            Toast.makeText(StudyLinksActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                        txtEmpty.setVisibility(links.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(StudyLinksActivity.this);
                        Toast.makeText(StudyLinksActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
