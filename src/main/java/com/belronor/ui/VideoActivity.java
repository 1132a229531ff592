/*
 * Loads the YouTube embed page for the video id in the intent, with autoplay, into a WebView. At
 * the same time it reports the video as seen to the server. The report is fire-and-forget: both
 * callbacks are empty, so neither a failure nor a missing network changes what the user sees.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one YouTube video (extra "con_is_video_id") in an embedded player and tells the server
 * that the user has seen it (extra ID is the school's video id).
 */
public class VideoActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Video");

        String youtubeId = getIntent().getStringExtra("con_is_video_id");
        webView = findViewById(R.id.webVideo);
        // JavaScript is enabled for the embedded player page, and a WebChromeClient is attached to
        // the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + youtubeId + "?autoplay=1");

        // A missing ID extra gives 0, which is still sent as VideoId.
        markVideoSeen(getIntent().getIntExtra("radicalseedsteachers.intent.extra.ID", 0));
    }

    private void markVideoSeen(int videoId) {
        // Without a network the seen mark is skipped, and nothing here retries it later.
        if (!NetworkUtils.isNetworkAvailable(this))
            return;
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("VideoId", videoId);
        body.addProperty("UserId", Preferences.getId(this));
        body.addProperty("UserTypeId", Preferences.getUserTypeId(this));
        body.addProperty("StudentId", Preferences.getStudentId(this));
        ApiClient.getInstance(this).getApiService().markVideoSeen(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView on close releases it together with the loaded player page.
        webView.destroy();
        super.onDestroy();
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
