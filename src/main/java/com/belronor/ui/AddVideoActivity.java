/*
 * Collects a title and a video link, checks them locally and posts them along with the school
 * connection and the class and subject from the launching intent's extras. The submit button
 * drives one network call. The loading dialog is shown before that call and dismissed in both of
 * its callbacks. Only a "Success" status sets RESULT_OK and closes the screen; any other outcome
 * keeps the form filled so the user can try again.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a YouTube video (title and link) to a class's subject (extras CLASS_ID, SUBID) and returns
 * RESULT_OK so the video list reloads.
 */
public class AddVideoActivity extends BaseActivity {

    private EditText edtTitle;
    private EditText edtLink;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Video");
        edtTitle = findViewById(R.id.edtTitle);
        edtLink = findViewById(R.id.edtLink);
        // Created once here and reused by every submit, so repeated taps share one dialog.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both inputs are trimmed, so a title of only spaces counts as empty and a link with stray
        // spaces is still parsed.
        String title = edtTitle.getText().toString().trim();
        String link = edtLink.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "Please enter title.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The extracted id, not the raw link, decides whether the link is valid. An empty or null
        // id stops the submit before the network check. Both the id and the full link are sent.
        String videoId = AppUtils.extractYoutubeId(link);
        if (TextUtils.isEmpty(videoId)) {
            Toast.makeText(this, "Please enter a valid YouTube link.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after all three checks pass, so an early return never leaves the dialog open.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        // The extras are read at submit time. A missing extra gives null, which Gson's addProperty
        // stores as a JSON null.
        body.addProperty("ClassId", getIntent().getStringExtra("radicalseedsteachers.intent.extra.CLASS_ID"));
        body.addProperty("SubjectId", getIntent().getStringExtra("radicalseedsteachers.intent.extra.SUBID"));
        body.addProperty("Title", title);
        body.addProperty("VideoId", videoId);
        body.addProperty("VideoLink", link);
        ApiClient.getInstance(this).getApiService().addVideos(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(AddVideoActivity.this);
                        // Status is compared ignoring case. A successful reply with any other
                        // status shows the server's Message. A reply without a body shows the HTTP
                        // status message instead.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AddVideoActivity.this, "Video added successfully.", Toast.LENGTH_SHORT).show();
                            // This is the only place the caller gets RESULT_OK. Leaving through
                            // the up button finishes without setting a result, so the caller sees
                            // RESULT_CANCELED.
                            setResult(RESULT_OK);
                            finish();
                        } else if (response.body() != null) {
                            Toast.makeText(AddVideoActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddVideoActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(AddVideoActivity.this);
                        Toast.makeText(AddVideoActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
