/*
 * Connects TeacherAttendanceActivity's fields to views found by id in the layout, and sends
 * Finalize clicks to its onClick through ButterKnife's debouncing listener; unbind then clears
 * every reference.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class TeacherAttendanceActivity_ViewBinding implements Unbinder {
  private TeacherAttendanceActivity target;

  private View btnFinalizeView;

  public TeacherAttendanceActivity_ViewBinding(TeacherAttendanceActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutNoRecord =
        Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'",
            RelativeLayout.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'",
        TextView.class);
    target.mRecyclerViewTime =
        Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'",
            RecyclerView.class);
    target.mRecyclerTeachers =
        Utils.findRequiredViewAsType(source, R.id.recyclerTeachers, "field 'mRecyclerTeachers'",
            RecyclerView.class);
    // Fetched as a plain view first, so its click listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.btnFinalize, "field 'btnFinalize' and method 'onClick'");
    target.btnFinalize = Utils.castView(view, R.id.btnFinalize, "field 'btnFinalize'", Button.class);
    btnFinalizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherAttendanceActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mTxtDate = null;
    target.mRecyclerViewTime = null;
    target.mRecyclerTeachers = null;
    target.btnFinalize = null;

    // The listener is removed so the button no longer holds the activity.
    btnFinalizeView.setOnClickListener(null);
    btnFinalizeView = null;
  }
}
