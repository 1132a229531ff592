/*
 * Binds ViewMarksDialog's two spinners, its title and its two buttons from the layout through
 * ButterKnife. Taps on Save and Cancel go through debounced listeners to target.onClick. unbind
 * nulls those fields, removes both listeners and can run only once.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class ViewMarksDialog_ViewBinding implements Unbinder {
  private ViewMarksDialog target;

  private View saveView;

  private View cancelView;

  public ViewMarksDialog_ViewBinding(final ViewMarksDialog target, View source) {
    this.target = target;

    View view;
    // These three views get fields only. A missing id or a wrong type throws here.
    target.mSpnReportType = Utils.findRequiredViewAsType(source, R.id.spnReportType, "field 'mSpnReportType'", Spinner.class);
    target.mSpnPersonalityTrait = Utils.findRequiredViewAsType(source, R.id.spnPersonalityTrait, "field 'mSpnPersonalityTrait'", Spinner.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The buttons are also kept in saveView and cancelView so that unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewMarksDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSpnReportType = null;
    target.mSpnPersonalityTrait = null;
    target.mTxtTitle = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;

    // Each listener is removed before its reference is dropped, so neither button keeps a callback
    // into the dialog.
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
