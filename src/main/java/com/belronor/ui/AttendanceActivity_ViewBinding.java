/*
 * Connects AttendanceActivity's fields to its layout's views and sends taps on the floating action
 * button to the activity's onClick. Each view is looked up by id in the source view and
 * type-checked, and a missing view makes the constructor throw. The button's click listener is a
 * DebouncingOnClickListener, which ignores extra clicks that arrive in quick succession. unbind
 * clears the fields and removes that listener.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belronor.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View fabClickView;

  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    target.mTxtAbsenteesCount = Utils.findRequiredViewAsType(source, R.id.txtAbsenteesCount, "field 'mTxtAbsenteesCount'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerAttendance, "field 'mRecyclerView'", RecyclerView.class);
    // This id is the framework's android.R.id.empty, not one defined in the app's own resources.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClass'", TextView.class);
    View view;
    // One lookup serves both the fab field and the click listener; the message names both, so an
    // error says which binding failed.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAbsenteesCount = null;
    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mTxtDate = null;
    target.mTxtClass = null;
    target.fab = null;

    // Removing the listener drops the anonymous listener's hold on the former target; unbind may
    // run only once, since the first call sets fabClickView to null.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
