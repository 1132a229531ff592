/*
 * Connects a ProfileActivityNew instance to its inflated layout. The constructor looks up each
 * view by resource id under the given root and stores it in one of the activity's fields. It also
 * gives eleven views click listeners that forward to the activity's single onClick(View) method.
 * Seven of those clickable views are also kept in activity fields. The other four (imageStudent,
 * layoutDocument, layoutActivity, layoutHealthCard) are held only in this object so their
 * listeners can be removed later. unbind() reverses all of this exactly once.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

public class ProfileActivityNew_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ProfileActivityNew target;

  /**
   * Each View field below holds a view that received a click listener, so unbind can detach it;
   * for views such as layoutCards the activity also has its own typed field pointing at the same
   * view.
   */
  private View layoutCardsView;

  private View layoutWarningCardView;

  private View layoutAppreciationCardsView;

  private View fabEditView;

  private View layoutLibraryView;

  private View layoutStudentReportView;

  private View layoutTeacherRenarkView;

  private View imageStudentView;

  private View layoutDocumentView;

  private View layoutActivityView;

  private View layoutHealthCardView;

  /**
   * Every lookup is required: if an id is missing under source, Utils throws IllegalStateException
   * quoting the description string, so a layout that drops an id fails here at bind time rather
   * than later as a null. Steps run in the order shown, so a failure partway leaves the earlier
   * activity fields already assigned.
   */
  public ProfileActivityNew_ViewBinding(ProfileActivityNew target, View source) {
    this.target = target;

    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'mImgHeader'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.mRecyclerViewSub = Utils.findRequiredViewAsType(source, R.id.recyclerSubDashboard, "field 'mRecyclerViewSub'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.txtAbsentCount = Utils.findRequiredViewAsType(source, R.id.txtAbsentCount, "field 'txtAbsentCount'", TextView.class);
    target.txtPresentCount = Utils.findRequiredViewAsType(source, R.id.txtPresentCount, "field 'txtPresentCount'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtPercentageCount = Utils.findRequiredViewAsType(source, R.id.txtPercentageCount, "field 'txtPercentageCount'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionNo, "field 'txtAdmissionNo'", TextView.class);
    // Reused for each clickable view: it is found once as a plain View, cast for the activity
    // field where there is one, remembered for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.layoutCards, "field 'layoutCards' and method 'onClick'");
    // castView throws IllegalStateException with this description if the view under layoutCards is
    // not a LinearLayout.
    target.layoutCards = Utils.castView(view, R.id.layoutCards, "field 'layoutCards'", LinearLayout.class);
    layoutCardsView = view;
    // DebouncingOnClickListener ignores a click that comes before it has re-enabled after the
    // previous one, so a quick double tap does not run onClick twice. doClick passes the view that
    // was actually tapped, which lets one onClick method tell the eleven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutWarningCard, "field 'layoutWarningCard' and method 'onClick'");
    target.layoutWarningCard = Utils.castView(view, R.id.layoutWarningCard, "field 'layoutWarningCard'", RelativeLayout.class);
    layoutWarningCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // layoutAttendance is stored but gets no listener, so unbind only clears its field.
    target.layoutAttendance = Utils.findRequiredViewAsType(source, R.id.layoutAttendance, "field 'layoutAttendance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutAppreciationCards, "field 'layoutAppreciationCards' and method 'onClick'");
    target.layoutAppreciationCards = Utils.castView(view, R.id.layoutAppreciationCards, "field 'layoutAppreciationCards'", RelativeLayout.class);
    layoutAppreciationCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.warningCardCount = Utils.findRequiredViewAsType(source, R.id.warningCardCount, "field 'warningCardCount'", TextView.class);
    target.appreciationCardsCount = Utils.findRequiredViewAsType(source, R.id.appreciationCardsCount, "field 'appreciationCardsCount'", TextView.class);
    // The resource id cardBoxes differs from the field name cardBox; the description uses the
    // field name, so error messages point at the field.
    target.cardBox = Utils.findRequiredViewAsType(source, R.id.cardBoxes, "field 'cardBox'", CardView.class);
    // Bound from the id profileSubLayout, not from an id matching the field name.
    target.mLayoutStudentDate = Utils.findRequiredViewAsType(source, R.id.profileSubLayout, "field 'mLayoutStudentDate'", LinearLayout.class);
    target.mLayoutSiblings = Utils.findRequiredViewAsType(source, R.id.layoutSiblings, "field 'mLayoutSiblings'", LinearLayout.class);
    target.txtSiblings = Utils.findRequiredViewAsType(source, R.id.txtSiblings, "field 'txtSiblings'", TextView.class);
    target.mTxtClassIncharge = Utils.findRequiredViewAsType(source, R.id.txtClassIncharge, "field 'mTxtClassIncharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabEdit, "field 'fabEdit' and method 'onClick'");
    target.fabEdit = Utils.castView(view, R.id.fabEdit, "field 'fabEdit'", FloatingActionButton.class);
    fabEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imgSmall = Utils.findRequiredViewAsType(source, R.id.imgSmall, "field 'imgSmall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutLibrary, "field 'layoutLibrary' and method 'onClick'");
    target.layoutLibrary = Utils.castView(view, R.id.layoutLibrary, "field 'layoutLibrary'", RelativeLayout.class);
    layoutLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutStudentReport, "field 'layoutStudentReport' and method 'onClick'");
    target.layoutStudentReport = Utils.castView(view, R.id.layoutStudentReport, "field 'layoutStudentReport'", RelativeLayout.class);
    layoutStudentReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTeacherRenark, "field 'layoutTeacherRenark' and method 'onClick'");
    target.layoutTeacherRenark = Utils.castView(view, R.id.layoutTeacherRenark, "field 'layoutTeacherRenark'", RelativeLayout.class);
    layoutTeacherRenarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // No activity field here, which is why the description names only the method; imageStudentView
    // is the only reference kept, and it is needed to remove the listener.
    view = Utils.findRequiredView(source, R.id.imageStudent, "method 'onClick'");
    imageStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDocument, "method 'onClick'");
    layoutDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutActivity, "method 'onClick'");
    layoutActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHealthCard, "method 'onClick'");
    layoutHealthCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears everything the constructor set. this.target is read into a local and nulled first, so a
   * repeat call throws IllegalStateException instead of running over cleared fields, while the
   * local is still used below to null the activity's fields.
   */
  @Override
  public void unbind() {
    ProfileActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block any use of these activity fields sees null, and the activity no longer
    // holds the inflated views.
    target.mImgHeader = null;
    target.imgUser = null;
    target.mRecyclerViewSub = null;
    target.scrollView = null;
    target.txtAbsentCount = null;
    target.txtPresentCount = null;
    target.txtPresent = null;
    target.txtPercentageCount = null;
    target.txtClass = null;
    target.txtName = null;
    target.txtAdmissionNo = null;
    target.layoutCards = null;
    target.layoutWarningCard = null;
    target.layoutAttendance = null;
    target.layoutAppreciationCards = null;
    target.warningCardCount = null;
    target.appreciationCardsCount = null;
    target.cardBox = null;
    target.mLayoutStudentDate = null;
    target.mLayoutSiblings = null;
    target.txtSiblings = null;
    target.mTxtClassIncharge = null;
    target.fabEdit = null;
    target.imgSmall = null;
    target.layoutLibrary = null;
    target.layoutStudentReport = null;
    target.layoutTeacherRenark = null;

    // Each anonymous listener captures the activity, so removing it cuts the path from the view
    // back to the activity. These calls expect the constructor to have completed; a field it never
    // set would throw NullPointerException here.
    layoutCardsView.setOnClickListener(null);
    layoutCardsView = null;
    layoutWarningCardView.setOnClickListener(null);
    layoutWarningCardView = null;
    layoutAppreciationCardsView.setOnClickListener(null);
    layoutAppreciationCardsView = null;
    fabEditView.setOnClickListener(null);
    fabEditView = null;
    layoutLibraryView.setOnClickListener(null);
    layoutLibraryView = null;
    layoutStudentReportView.setOnClickListener(null);
    layoutStudentReportView = null;
    layoutTeacherRenarkView.setOnClickListener(null);
    layoutTeacherRenarkView = null;
    imageStudentView.setOnClickListener(null);
    imageStudentView = null;
    layoutDocumentView.setOnClickListener(null);
    layoutDocumentView = null;
    layoutActivityView.setOnClickListener(null);
    layoutActivityView = null;
    layoutHealthCardView.setOnClickListener(null);
    layoutHealthCardView = null;
  }
}
