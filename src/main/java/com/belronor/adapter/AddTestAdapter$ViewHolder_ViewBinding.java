/*
 * Binds the eight views of a test-marks row into the holder's fields by id: the name, admission
 * code, roll number and serial number texts, the marks and grade fields, and the ML and NA check
 * boxes. unbind clears them again.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AddTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddTestAdapter.ViewHolder target;

  public AddTestAdapter$ViewHolder_ViewBinding(AddTestAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mName'", TextView.class);
    target.mAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mAdmissionCode'", TextView.class);
    target.mTxtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    // The marks and grade fields are looked up as EditText, so the layout must use EditText, or a
    // subclass of it, for these ids, or construction throws.
    target.mMarksObtained = Utils.findRequiredViewAsType(source, R.id.edtMarksObtained, "field 'mMarksObtained'", EditText.class);
    target.mEdtGradeObtained = Utils.findRequiredViewAsType(source, R.id.edtGradeObtained, "field 'mEdtGradeObtained'", EditText.class);
    target.chkML = Utils.findRequiredViewAsType(source, R.id.chkML, "field 'chkML'", CheckBox.class);
    target.chkNA = Utils.findRequiredViewAsType(source, R.id.chkNA, "field 'chkNA'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddTestAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target; calling it again throws instead of clearing a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAdmissionCode = null;
    target.mTxtRollNo = null;
    target.mTxtSerialNumber = null;
    target.mMarksObtained = null;
    target.mEdtGradeObtained = null;
    target.chkML = null;
    target.chkNA = null;
  }
}
