/*
 * Connects HelathCheckupFragment's four @BindView fields to views in an inflated layout, then
 * clears them later. The constructor looks up each id in the source view using Butter Knife's
 * required lookup, which fails when a view is absent or has the wrong type. unbind nulls the
 * fields and may be called only once.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class HelathCheckupFragment_ViewBinding implements Unbinder {
  private HelathCheckupFragment target;

  public HelathCheckupFragment_ViewBinding(HelathCheckupFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelathCheckupFragment target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
  }
}
