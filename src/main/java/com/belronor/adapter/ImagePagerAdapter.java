/*
 * Pages a ViewPager through a list of image URLs, inflating one image page per position and
 * loading it with Glide. Each page view is also the key object returned from instantiateItem. That
 * is why isViewFromObject compares by identity and destroyItem removes the object as a View. The
 * URL list is held by reference, so getCount follows the caller's list.
 */
package com.belronor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belronor.R;

import java.util.ArrayList;

/**
 * Dashboard banner: one page per image URL, drawn with the scroller image row
 * (adapter_scroller_gallery); a tap on a page reports its position.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> urls;
    private final OnPageClickListener listener;

    public ImagePagerAdapter(Context context, ArrayList<String> urls, OnPageClickListener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.adapter_scroller_gallery, container, false);
        ImageView image = page.findViewById(R.id.imgScroller);
        // Both the memory and disk caches are bypassed, so every time a page is created its image
        // is fetched again.
        Glide.with(context).load(urls.get(position)).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
        // position is captured per page, so a tap reports that page's own index.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPageClick(position);
                }
            }
        });
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
