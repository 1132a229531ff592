/*
 * Looks up the seven row views of an attendance ViewHolder inside the given source view by
 * resource id and stores them in the holder's fields, and unbind() clears those fields again. The
 * binding keeps its target until unbind(). Because that call nulls the target first, a second call
 * throws instead of clearing twice.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class AttendanceReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendanceReportAdapter.ViewHolder target;

  public AttendanceReportAdapter$ViewHolder_ViewBinding(AttendanceReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.studentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'studentName'", TextView.class);
    target.admissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'admissionCode'", TextView.class);
    target.attendanceStatus = Utils.findRequiredViewAsType(source, R.id.txt_attendance_status, "field 'attendanceStatus'", TextView.class);
    target.txtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'txtSerialNumber'", TextView.class);
    // The switch field is filled from the switch_compat id. findRequiredViewAsType throws if an id
    // is missing or its view is not the requested class, and the quoted field name goes into that
    // error.
    target.chkAttandanceReportItem = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'chkAttandanceReportItem'", SwitchCompat.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgStar = Utils.findRequiredViewAsType(source, R.id.imagestar, "field 'mImgStar'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttendanceReportAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentName = null;
    target.admissionCode = null;
    target.attendanceStatus = null;
    target.txtSerialNumber = null;
    target.chkAttandanceReportItem = null;
    target.imgKid = null;
    target.mImgStar = null;
  }
}
