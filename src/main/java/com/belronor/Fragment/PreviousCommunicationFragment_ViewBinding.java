/*
 * Each lookup throws IllegalStateException when the id is missing from source or the view has a
 * different class, so a layout lacking any of the four ids fails at construction. No listeners are
 * set, so unbind has only the target fields to clear.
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

/**
 * Assigns the four list views on construction and clears them on unbind.
 */
public class PreviousCommunicationFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, whose null check relies on it.
   */
  private PreviousCommunicationFragment target;

  public PreviousCommunicationFragment_ViewBinding(PreviousCommunicationFragment target, View source) {
    this.target = target;

    // Ids and field names differ; for example, mRecyclerView comes from recyclerPreviousWork, so
    // the lookup follows the id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviousCommunicationFragment target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views lets the old hierarchy be collected while the fragment survives.
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
  }
}
