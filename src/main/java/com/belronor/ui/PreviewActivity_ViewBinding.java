/*
 * Looks up each view the preview screen needs by id inside the given root, and writes it into the
 * matching field of the activity. unbind later sets the same fields to null. The one-argument
 * constructor searches the window's decor view, so it must run after the layout has been set.
 * Unbinding works only once: the target reference is cleared first, and a second call throws.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

/**
 * Assigns the preview screen's text rows and image strip on construction and clears them on unbind.
 */
public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private PreviewActivity target;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // The decor view contains the whole window, so every id in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the id is missing or the view has
    // another type. A layout change therefore surfaces here rather than later.
    target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.mTxtTitleDetail, "field 'mTxtTitleDetail'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.mTxtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.mTxtContent, "field 'mTxtContent'", TextView.class);
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.mTxtCreatedDate, "field 'mTxtCreatedDate'", TextView.class);
    target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.txtDetailsPhoto, "field 'txtDetailsPhoto'", TextView.class);
    target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.mTxtSubject, "field 'mTxtSubject'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.mTxtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.mTxtSendTo, "field 'mTxtSendTo'", TextView.class);
    // mTxtSendLayout and mLinearImage are containers, so they are looked up as LinearLayout rather
    // than TextView.
    target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.mTxtSendLayout, "field 'mTxtSendLayout'", LinearLayout.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.mTxtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.mTxtNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.mTxtlblTime, "field 'mTxtlblTime'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.mTxtType, "field 'mTxtType'", TextView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.mLinearImage, "field 'mLinearImage'", LinearLayout.class);
    target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.mTxtTeacher, "field 'mTxtTeacher'", TextView.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.mTxtFromDate, "field 'mTxtFromDate'", TextView.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.mtxtDummyNoticeFor, "field 'mtxtDummyNoticeFor'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views.
    target.mTxtTitleDetail = null;
    target.mTxtTime = null;
    target.mTxtContent = null;
    target.mTxtCreatedDate = null;
    target.txtDetailsPhoto = null;
    target.mTxtSubject = null;
    target.mTxtDateFrom = null;
    target.mTxtSendTo = null;
    target.mTxtSendLayout = null;
    target.mTxtClass = null;
    target.mTxtTitle = null;
    target.mTxtNoticeFor = null;
    target.mTxtlblTime = null;
    target.mTxtType = null;
    target.mLinearImage = null;
    target.mTxtTeacher = null;
    target.mTxtFromDate = null;
    target.mtxtDummyNoticeFor = null;
  }
}
