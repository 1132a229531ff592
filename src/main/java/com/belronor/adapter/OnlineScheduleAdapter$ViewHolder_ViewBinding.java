/*
 * Connects the fields of an OnlineScheduleAdapter.ViewHolder to the views of one inflated row and
 * later releases them. The constructor looks up thirteen views by id and stores each in the
 * holder. unbind reverses this once and refuses any further call.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class OnlineScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private OnlineScheduleAdapter.ViewHolder target;

  public OnlineScheduleAdapter$ViewHolder_ViewBinding(OnlineScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. The quoted
    // text names the field in the error raised if the row layout lacks that id, and the ids must
    // match the @BindView annotations on the holder.
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtScheduleType = Utils.findRequiredViewAsType(source, R.id.txt_schedule_type, "field 'mTxtScheduleType'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txt_date_from, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtDateTill = Utils.findRequiredViewAsType(source, R.id.txt_date_till, "field 'mTxtDateTill'", TextView.class);
    target.mBtnStartJoin = Utils.findRequiredViewAsType(source, R.id.btnStartJoin, "field 'mBtnStartJoin'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'imgEye'", ImageView.class);
    target.mTxtMultiSession = Utils.findRequiredViewAsType(source, R.id.txtMultiSession, "field 'mTxtMultiSession'", TextView.class);
    target.layoutJoin = Utils.findRequiredViewAsType(source, R.id.layoutJoin, "field 'layoutJoin'", RelativeLayout.class);
    target.imgRestore = Utils.findRequiredViewAsType(source, R.id.imgRestore, "field 'imgRestore'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the holder's views are released.
    OnlineScheduleAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the holder from keeping the row's views reachable after
    // unbinding. Any use of them afterwards would hit null.
    target.subjectName = null;
    target.className = null;
    target.mTxtTitle = null;
    target.mTxtTeacherName = null;
    target.mTxtScheduleType = null;
    target.mTxtDateFrom = null;
    target.mTxtDateTill = null;
    target.mBtnStartJoin = null;
    target.imgDelete = null;
    target.imgEye = null;
    target.mTxtMultiSession = null;
    target.layoutJoin = null;
    target.imgRestore = null;
  }
}
