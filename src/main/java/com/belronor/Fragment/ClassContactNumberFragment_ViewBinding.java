/*
 * Wires ClassContactNumberFragment's list, empty-text and search views to views looked up by id in
 * the given root view, and nulls them again on unbind. The fragment's onCreateView needs all three
 * set before it builds the grid and attaches the search listeners.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class ClassContactNumberFragment_ViewBinding implements Unbinder {
  private ClassContactNumberFragment target;

  public ClassContactNumberFragment_ViewBinding(ClassContactNumberFragment target,
      View source) {
    this.target = target;

    // Each id must be present in the inflated layout with the expected type. Otherwise Butter
    // Knife fails at once, naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ClassContactNumberFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it keeps no references to views after unbinding.
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.edtSearch = null;
  }
}
