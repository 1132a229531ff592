/*
 * Shows one image from the IMAGE_URL extra, loaded with Glide into the full-view ImageView, with
 * an up button that closes the screen.
 */
package com.belronor.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.belronor.R;
import com.belronor.utils.AppUtils;
import com.bumptech.glide.Glide;

import core.base.ui.BaseActivity;

/**
 * One image at full size, from the uri or url of the extra IMAGE_URL.
 */
public class ImageFullViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_full_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView imageView = findViewById(R.id.imageFull);
        String url = getIntent().getStringExtra(AppUtils.extraImageUrl);
        // Without the extra, the ImageView stays empty. Uri.parse lets the same extra hold either
        // a remote url or a local content or file uri.
        if (url != null) {
            Glide.with(this).load(Uri.parse(url)).into(imageView);
        }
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
