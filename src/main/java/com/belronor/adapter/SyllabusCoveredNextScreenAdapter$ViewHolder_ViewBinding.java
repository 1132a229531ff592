/*
 * Connects a syllabus topic row's views to its holder: text views for the topic, main topic, date
 * and class counts, the coverage switch, and image views for the covered mark and the add, edit
 * and menu actions. The constructor finds each by id in the row view and assigns it; unbind nulls
 * all ten fields and throws if called twice.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class SyllabusCoveredNextScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SyllabusCoveredNextScreenAdapter.ViewHolder target;

  public SyllabusCoveredNextScreenAdapter$ViewHolder_ViewBinding(
      SyllabusCoveredNextScreenAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txt_syllabus_details, "field 'name'", TextView.class);
    target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txt_Time, "field 'mTxtDate'", TextView.class);
    // The view must be a SwitchCompat in the layout; a view of any other type makes this lookup
    // throw.
    target.mSwitchCheck = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'mSwitchCheck'", SwitchCompat.class);
    // mImg is the image the adapter shows for covered topics.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImg'", ImageView.class);
    target.mImgAddSubTopic = Utils.findRequiredViewAsType(source, R.id.imgAddSubTopic, "field 'mImgAddSubTopic'", ImageView.class);
    target.mImgEditTopic = Utils.findRequiredViewAsType(source, R.id.imgEditTopic, "field 'mImgEditTopic'", ImageView.class);
    target.txtClassesTaken = Utils.findRequiredViewAsType(source, R.id.txt_classes_taken, "field 'txtClassesTaken'", TextView.class);
    target.txtNumberOfClasses = Utils.findRequiredViewAsType(source, R.id.txt_number_of_classes, "field 'txtNumberOfClasses'", TextView.class);
    target.mImgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'mImgMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    SyllabusCoveredNextScreenAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.name = null;
    target.mTxtMain = null;
    target.mTxtDate = null;
    target.mSwitchCheck = null;
    target.mImg = null;
    target.mImgAddSubTopic = null;
    target.mImgEditTopic = null;
    target.txtClassesTaken = null;
    target.txtNumberOfClasses = null;
    target.mImgMenu = null;
  }
}
