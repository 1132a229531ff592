/*
 * Wires the NewNoticeFragment layout to its fragment. Each id is looked up in source and stored in
 * the matching target field, and clickable or checkable views get listeners that forward to
 * target.onClick or target.onCheckedChanged. Views given a listener are also remembered here, so
 * unbind can remove those listeners once the target fields are nulled. Besides the common notice
 * controls, this form binds driver and boarders checkboxes and a second attach image.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belronor.ui.widget.GoEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

/**
 * Binds the notice form's views, its click handler and its check handler; unbind clears them.
 */
public class NewNoticeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which uses the null to refuse a second
   * call.
   */
  private NewNoticeFragment target;

  /**
   * One field per view that received a listener; imgCamera, btnPreview, imgAttach and
   * imgAttachment have no target field and are reachable only through these.
   */
  private View view_chkClass;
  private View view_chkStudent;
  private View view_chkAdminClass;
  private View view_chkBoarders;
  private View view_chkFromDate;
  private View view_chkDriver;
  private View view_chkDate;
  private View view_btnCancel;
  private View view_btnSave;
  private View view_imgCamera;
  private View view_btnPreview;
  private View view_imgAttach;
  private View view_imgAttachment;
  private View view_chkNotifyMe;
  private View view_chkenableComment;
  private View view_chkSms;

  /**
   * source must be the root of the already inflated layout. A missing id, or a view of the wrong
   * class, makes the lookup throw IllegalStateException with the quoted member text in its
   * message.
   */
  public NewNoticeFragment_ViewBinding(final NewNoticeFragment target, View source) {
    this.target = target;

    View view;
    // The lookups do not depend on each other, so their order only decides which missing id is
    // reported first.
    view = Utils.findRequiredView(source, R.id.chkenableComment, "field 'mChkEnableNotification' and method");
    target.mChkEnableNotification = Utils.castView(view, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);
    // The comment, notify and SMS boxes all forward check changes to one target.onCheckedChanged,
    // which gets the button and its new state. These also fire when code calls setChecked.
    view_chkenableComment = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The SMS text field has no listener, so only the field is assigned.
    target.edtSms = Utils.findRequiredViewAsType(source, R.id.edtSms, "field 'edtSms'", GoEditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    view_btnCancel = view;
    // Debounced: a second click that comes before the posted re-enable has run is ignored, across
    // all views using this listener type, so Cancel cannot fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    view_btnSave = view;
    // Save goes through the same debounced onClick, so a rapid second tap is dropped rather than
    // delivered as another save click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkNotifyMe, "field 'mChkNotify' and method");
    target.mChkNotify = Utils.castView(view, R.id.chkNotifyMe, "field 'mChkNotify'", CheckBox.class);
    view_chkNotifyMe = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The recipient checkboxes use click listeners, so only user taps reach target.onClick, not
    // state changes made in code.
    view = Utils.findRequiredView(source, R.id.chkClass, "field 'mChkClass' and method");
    target.mChkClass = Utils.castView(view, R.id.chkClass, "field 'mChkClass'", CheckBox.class);
    view_chkClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkStudent, "field 'mChkStudent' and method");
    target.mChkStudent = Utils.castView(view, R.id.chkStudent, "field 'mChkStudent'", CheckBox.class);
    view_chkStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkAdminClass, "field 'mCheckAdminClass' and method");
    target.mCheckAdminClass = Utils.castView(view, R.id.chkAdminClass, "field 'mCheckAdminClass'", CheckBox.class);
    view_chkAdminClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The driver and boarders checkboxes and their layoutDriverBoarders container appear only in
    // this binding, not in the coordinator's one.
    view = Utils.findRequiredView(source, R.id.chkDriver, "field 'mCheckDriver' and method");
    target.mCheckDriver = Utils.castView(view, R.id.chkDriver, "field 'mCheckDriver'", CheckBox.class);
    view_chkDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkBoarders, "field 'mcheckBoarders' and method");
    target.mcheckBoarders = Utils.castView(view, R.id.chkBoarders, "field 'mcheckBoarders'", CheckBox.class);
    view_chkBoarders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutDriverBoarders = Utils.findRequiredViewAsType(source, R.id.layoutDriverBoarders, "field 'layoutDriverBoarders'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.chkDate, "field 'mChkDate' and method");
    target.mChkDate = Utils.castView(view, R.id.chkDate, "field 'mChkDate'", CheckBox.class);
    view_chkDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtAssignmentFromDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentFromDate, "field 'txtAssignmentFromDate'", TextView.class);
    // In this form the from-date checkbox carries the click handler. layoutFromDate and the dummy
    // date text below are fields only, which is the reverse of the coordinator binding.
    view = Utils.findRequiredView(source, R.id.chkFromDate, "field 'chkFromDate' and method");
    target.chkFromDate = Utils.castView(view, R.id.chkFromDate, "field 'chkFromDate'", CheckBox.class);
    view_chkFromDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutFromDate = Utils.findRequiredViewAsType(source, R.id.layoutFromDate, "field 'layoutFromDate'", RelativeLayout.class);
    target.mTxtAssignmentDummyDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentDummyDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", GoEditText.class);
    // Field names and ids differ here: mTxtChanger is found by txtWordLimit, mImageScroll by
    // layoutImages and mLinearImage by imgLayout. Renaming an id therefore means changing these
    // lookups, not the field.
    target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.txtWordLimit, "field 'mTxtChanger'", TextView.class);
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.layoutImages, "field 'mImageScroll'", HorizontalScrollView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'mLinearImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chkSms, "field 'checkBoxSms' and method");
    target.checkBoxSms = Utils.castView(view, R.id.chkSms, "field 'checkBoxSms'", CheckBox.class);
    view_chkSms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // txtSmsLength is bound as a plain field; nothing in this binding updates it.
    target.txtSmsLength = Utils.findRequiredViewAsType(source, R.id.txtSmsLength, "field 'txtSmsLength'", TextView.class);
    // Views bound for their click only; they have no field in the target, so the description is
    // just method.
    view = Utils.findRequiredView(source, R.id.imgCamera, "method");
    view_imgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPreview, "method");
    view_btnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgAttach and imgAttachment both go to target.onClick, which receives the view and can tell
    // the two apart by id.
    view = Utils.findRequiredView(source, R.id.imgAttach, "method");
    view_imgAttach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAttachment, "method");
    view_imgAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before this.target is cleared, since the nulling below still needs it.
    NewNoticeFragment target = this.target;
    // Refuses a second unbind instead of touching a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-three fields are nulled so the target keeps no reference to views that are about
    // to be discarded.
    target.mChkEnableNotification = null;
    target.edtSms = null;
    target.mBtnCancel = null;
    target.mBtnSave = null;
    target.mChkNotify = null;
    target.mChkClass = null;
    target.mChkStudent = null;
    target.mCheckAdminClass = null;
    target.mCheckDriver = null;
    target.mcheckBoarders = null;
    target.layoutDriverBoarders = null;
    target.mChkDate = null;
    target.txtAssignmentFromDate = null;
    target.chkFromDate = null;
    target.layoutFromDate = null;
    target.mTxtAssignmentDummyDate = null;
    target.mEdtTitle = null;
    target.mEdtContent = null;
    target.mTxtChanger = null;
    target.mImageScroll = null;
    target.mLinearImage = null;
    target.checkBoxSms = null;
    target.txtSmsLength = null;

    // Listeners are removed before the view fields are dropped. Each one captured target, so a
    // view still held elsewhere would otherwise keep the fragment reachable.
    view_chkClass.setOnClickListener(null);
    view_chkClass = null;
    view_chkStudent.setOnClickListener(null);
    view_chkStudent = null;
    view_chkAdminClass.setOnClickListener(null);
    view_chkAdminClass = null;
    view_chkBoarders.setOnClickListener(null);
    view_chkBoarders = null;
    view_chkFromDate.setOnClickListener(null);
    view_chkFromDate = null;
    view_chkDriver.setOnClickListener(null);
    view_chkDriver = null;
    view_chkDate.setOnClickListener(null);
    view_chkDate = null;
    view_btnCancel.setOnClickListener(null);
    view_btnCancel = null;
    view_btnSave.setOnClickListener(null);
    view_btnSave = null;
    view_imgCamera.setOnClickListener(null);
    view_imgCamera = null;
    view_btnPreview.setOnClickListener(null);
    view_btnPreview = null;
    view_imgAttach.setOnClickListener(null);
    view_imgAttach = null;
    view_imgAttachment.setOnClickListener(null);
    view_imgAttachment = null;
    ((CompoundButton) view_chkNotifyMe).setOnCheckedChangeListener(null);
    view_chkNotifyMe = null;
    ((CompoundButton) view_chkenableComment).setOnCheckedChangeListener(null);
    view_chkenableComment = null;
    ((CompoundButton) view_chkSms).setOnCheckedChangeListener(null);
    view_chkSms = null;
  }
}
