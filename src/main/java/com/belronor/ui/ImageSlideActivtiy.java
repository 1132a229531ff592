/*
 * Pages through the image URLs passed in the IMAGES extra, one ImageView per page, starting at the
 * index given by the position extra. The inline PagerAdapter creates each ImageView when the pager
 * asks for a page, loads it with Glide, and removes it from the container when the pager discards
 * the page. The adapter reads the list captured in onCreate, so the page count and contents are
 * fixed for the life of the screen.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belronor.R;
import com.belronor.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import core.base.ui.BaseActivity;

/**
 * Full-screen slider over the image URLs of the extra IMAGES, opened at the extra position.
 */
public class ImageSlideActivtiy extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_slide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES");
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives zero pages, so instantiateItem is never called with a null
                // list.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key returned by instantiateItem is the view itself, so an identity
                // comparison matches a view to its page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(container.getContext()).load(images.get(position)).into(imageView);
                // The view has to be added to the container here, because ViewPager only keeps the
                // returned key.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Mirrors instantiateItem: the key is the view, so it is removed directly.
                container.removeView((View) object);
            }
        });
        // The default of 0 opens the first image; ViewPager clamps a position past the end to the
        // last page.
        pager.setCurrentItem(getIntent().getIntExtra(AppUtils.extraPosition, 0));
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
