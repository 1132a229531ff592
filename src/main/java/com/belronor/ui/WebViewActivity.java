package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belronor.R;
import com.belronor.utils.AppUtils;

import core.base.ui.BaseActivity;

/**
 * A web page inside the app: AppUtils.EXTRA_URL, titled by the "name" or "SUBJECT" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("radicalseedsteachers.intent.extra.name");
        if (title == null) {
            title = getIntent().getStringExtra("radicalseedsteachers.intent.extra.SUBJECT");
        }
        getSupportActionBar().setTitle(title);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(AppUtils.EXTRA_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
