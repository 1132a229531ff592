/*
 * Connects the fragment's four view fields to views in the inflated layout, and sends clicks on
 * the submit button to the fragment's onClick. unbind then clears those fields and the listener,
 * and it can be called only once.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class NewWarningCardFragment_ViewBinding implements Unbinder {
  private NewWarningCardFragment target;

  private View submitButton;

  public NewWarningCardFragment_ViewBinding(final NewWarningCardFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the expected class. The
    // quoted text names the field in that error.
    target.mRecyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCard, "field 'mRecyclerCards'", RecyclerView.class);
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
    target.layoutSpinner = Utils.findRequiredViewAsType(source, R.id.layoutSpinner, "field 'layoutSpinner'", LinearLayout.class);
    target.mSpnReasons = Utils.findRequiredViewAsType(source, R.id.spnReasons, "field 'mSpnReasons'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    submitButton = view;
    // The debouncing listener ignores repeated taps that arrive before the next frame, so one
    // quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewWarningCardFragment target = this.target;
    // A second unbind call fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCards = null;
    target.mEdtReason = null;
    target.layoutSpinner = null;
    target.mSpnReasons = null;

    // Removes the click listener so the button no longer keeps a reference to the fragment.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
