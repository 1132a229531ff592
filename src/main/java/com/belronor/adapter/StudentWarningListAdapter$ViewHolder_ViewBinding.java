/*
 * Binds six views of a warning-list row holder: name and class text, a circular photo, a
 * horizontal scroll container, the colour-card strip and a checkbox. Each id must be present in
 * the row layout and the view must have the expected type. unbind nulls the fields once, and a
 * second call throws.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class StudentWarningListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentWarningListAdapter.ViewHolder holder;

  public StudentWarningListAdapter$ViewHolder_ViewBinding(
      StudentWarningListAdapter.ViewHolder holder, View source) {
    // The holder is kept so that unbind can reach the same fields.
    this.holder = holder;

    holder.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    holder.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    holder.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    holder.mHozScroll = Utils.findRequiredViewAsType(source, R.id.horizontalScroll, "field 'mHozScroll'", HorizontalScrollView.class);
    holder.layoutWCardColor = Utils.findRequiredViewAsType(source, R.id.layoutWCardColor, "field 'layoutWCardColor'", LinearLayout.class);
    // The checkbox is bound like the other views even when the adapter later hides it.
    holder.chkStudent = Utils.findRequiredViewAsType(source, R.id.checkStudent, "field 'chkStudent'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StudentWarningListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored holder is cleared first, so repeating unbind hits the null check and throws.
    this.holder = null;

    holder.mTxtStudentName = null;
    holder.mTxtClassName = null;
    holder.imgKid = null;
    holder.mHozScroll = null;
    holder.layoutWCardColor = null;
    holder.chkStudent = null;
  }
}
