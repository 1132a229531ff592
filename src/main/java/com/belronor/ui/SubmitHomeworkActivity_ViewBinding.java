/*
 * Binds the views of a homework submission screen to fields of the given activity and sends clicks
 * on six of them to the activity's single OnClick method. The constructor finds each view by
 * resource id inside the root view, casts it to the field's type, and keeps the six clickable
 * views so their listeners can be removed later. unbind may run only once; it clears the
 * activity's view fields, detaches every listener and drops the kept views.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class SubmitHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared, which makes a second
   * unbind throw.
   */
  private SubmitHomeworkActivity target;

  /**
   * This field and the five like it below are kept only so unbind can remove the click listener
   * from the same view it was set on.
   */
  private View btnAddView;

  private View imgAddVideoView;

  private View btnAddRemarksView;

  private View imgRecordVoiceView;

  private View btnAddPdfView;

  private View btnSubmitHomeworkView;

  /**
   * Every required lookup throws if the id is absent from source or the view has the wrong class,
   * and the quoted description appears in that error. So a layout missing any of these ids fails
   * here, not later with a null field.
   */
  public SubmitHomeworkActivity_ViewBinding(final SubmitHomeworkActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because that view needs both a cast field assignment and a
    // listener.
    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'mRecycleView'", RecyclerView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
    target.mLayoutAddImages = Utils.findRequiredViewAsType(source, R.id.layoutAddImages, "field 'mLayoutAddImages'", LinearLayout.class);
    target.layoutAddRemarks = Utils.findRequiredViewAsType(source, R.id.layoutAddRemarks, "field 'layoutAddRemarks'", LinearLayout.class);
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
    // Looked up once and cast separately so the same instance feeds the field, the kept reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'OnClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // A debouncing listener ignores further clicks until the main thread has run again after one
    // is handled. A fast double tap then calls OnClick once, and a tap on another bound view in
    // that moment is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so OnClick can tell the six sources apart by id.
        target.OnClick(v);
      }
    });
    target.imgPdf = Utils.findRequiredViewAsType(source, R.id.imgPdf, "field 'imgPdf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgAddVideo, "field 'imgAddVideo' and method 'OnClick'");
    target.imgAddVideo = Utils.castView(view, R.id.imgAddVideo, "field 'imgAddVideo'", ImageView.class);
    imgAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.edtRemarks, "field 'mEdtRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnAddRemarks, "field 'mBtnAddremarks' and method 'OnClick'");
    target.mBtnAddremarks = Utils.castView(view, R.id.btnAddRemarks, "field 'mBtnAddremarks'", Button.class);
    btnAddRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTxtTeacherRemarks = Utils.findRequiredViewAsType(source, R.id.txtTeacherRemarks, "field 'mTxtTeacherRemarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgRecordVoice, "field 'imgRecordVoice' and method 'OnClick'");
    target.imgRecordVoice = Utils.castView(view, R.id.imgRecordVoice, "field 'imgRecordVoice'", ImageView.class);
    imgRecordVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'mLayoutProgress'", RelativeLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.mTxtSeenAt = Utils.findRequiredViewAsType(source, R.id.txtSeenAt, "field 'mTxtSeenAt'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    target.mTxtSubmitnAt = Utils.findRequiredViewAsType(source, R.id.txtSubmitAt, "field 'mTxtSubmitnAt'", TextView.class);
    target.layoutDateTime = Utils.findRequiredViewAsType(source, R.id.layputSubmitDateTime, "field 'layoutDateTime'", LinearLayout.class);
    // This view and the submit button have no activity field, only a handler, so just the raw view
    // is stored for unbind.
    view = Utils.findRequiredView(source, R.id.btnAddPdf, "method 'OnClick'");
    btnAddPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitHomework, "method 'OnClick'");
    btnSubmitHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before any other work, so a repeated call fails at the check above
    // instead of clearing again.
    SubmitHomeworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null, so code running after unbind must not
    // touch them.
    target.mRecycleView = null;
    target.mLinearImage = null;
    target.mLayoutAddImages = null;
    target.layoutAddRemarks = null;
    target.mImageScroll = null;
    target.btnAdd = null;
    target.imgPdf = null;
    target.imgAddVideo = null;
    target.mEdtRemarks = null;
    target.mBtnAddremarks = null;
    target.mTxtTeacherRemarks = null;
    target.imgRecordVoice = null;
    target.progress = null;
    target.progressBar = null;
    target.mLayoutProgress = null;
    target.nestedScroll = null;
    target.mTxtSeenAt = null;
    target.mTxtDetail = null;
    target.mTxtSubmitnAt = null;
    target.layoutDateTime = null;

    // Each anonymous listener captures target, so leaving it on the view would keep the activity
    // reachable from the view hierarchy after unbind.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    imgAddVideoView.setOnClickListener(null);
    imgAddVideoView = null;
    btnAddRemarksView.setOnClickListener(null);
    btnAddRemarksView = null;
    imgRecordVoiceView.setOnClickListener(null);
    imgRecordVoiceView = null;
    btnAddPdfView.setOnClickListener(null);
    btnAddPdfView = null;
    btnSubmitHomeworkView.setOnClickListener(null);
    btnSubmitHomeworkView = null;
  }
}
