/*
 * Binds DashboardActivity to its inflated layout. The constructor assigns the view fields from the
 * source tree, including the fee, transportation and daily-summary lists. It then attaches a
 * debouncing click listener to nine views, and all of them call the target's onClick(View). Field
 * lookups come first, so a layout lacking a click-only id fails only after every field is set and
 * before any listener exists. unbind() reverses both steps and can run once; the nine stored views
 * exist only so their listeners can be detached.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belronor.R;
import com.belronor.ui.widget.CircleImageView;

/**
 * Copies the laid-out views into the screen's fields and wires its click handlers; each lookup
 * throws if the id is missing or has another type.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect a repeated call.
   */
  private DashboardActivity target;

  /**
   * Views carrying a listener, in the order they were wired; all nine are set by the constructor
   * and read only by unbind().
   */
  private View view_btnMessages;
  private View view_layoutNotifications;
  private View view_layoutStudentProfile;
  private View view_layoutChatAdmin;
  private View view_layoutAnnouncements;
  private View view_layoutWarningCard;
  private View view_cardDasboard;
  private View view_btnWarningCards;
  private View view_bottomLinkBar;

  /**
   * target is final so the anonymous listeners can call target.onClick; every id below is searched
   * under source.
   */
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    // Here mRecyclerView maps to an id of the same name. Ids and field names agree only where they
    // are spelled alike, so check each line before renaming either side.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSub = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSub, "field 'mRecyclerViewSub'", RecyclerView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.mLayoutAnnouncements = Utils.findRequiredViewAsType(source, R.id.layoutAnnouncements, "field 'mLayoutAnnouncements'", RelativeLayout.class);
    target.mTxtCards = Utils.findRequiredViewAsType(source, R.id.txtCards, "field 'mTxtCards'", TextView.class);
    // mLayoutCards is found under layoutCards and mImmgCategory under imgCategory; the 'field'
    // text in each call uses the field name, which is what an exception reports.
    target.mLayoutCards = Utils.findRequiredViewAsType(source, R.id.layoutCards, "field 'mLayoutCards'", LinearLayout.class);
    target.bottomLinkbar = Utils.findRequiredViewAsType(source, R.id.bottomLinkBar, "field 'bottomLinkbar'", RelativeLayout.class);
    target.mImmgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'mImmgCategory'", ImageView.class);
    target.txtTransportation = Utils.findRequiredViewAsType(source, R.id.txtTransportation, "field 'txtTransportation'", TextView.class);
    target.txtFee = Utils.findRequiredViewAsType(source, R.id.txtFee, "field 'txtFee'", TextView.class);
    // mTxtCount and mTxtName drop the m prefix in their ids, txtCount and txtName, as does
    // mImgStudent with imgStudent further down.
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'mTxtCount'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.cardDasboard = Utils.findRequiredViewAsType(source, R.id.cardDasboard, "field 'cardDasboard'", CardView.class);
    target.layoutStudentProfile = Utils.findRequiredViewAsType(source, R.id.layoutStudentProfile, "field 'layoutStudentProfile'", RelativeLayout.class);
    // viewTransportation, viewFee, viewCards and viewGenerals use the untyped lookup, so any View
    // type in the layout is accepted.
    target.viewTransportation = Utils.findRequiredView(source, R.id.viewTransportation, "field 'viewTransportation'");
    target.recyclerTransportation = Utils.findRequiredViewAsType(source, R.id.recyclerTransportation, "field 'recyclerTransportation'", RecyclerView.class);
    target.viewFee = Utils.findRequiredView(source, R.id.viewFee, "field 'viewFee'");
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.layoutPager = Utils.findRequiredViewAsType(source, R.id.layoutPager, "field 'layoutPager'", RelativeLayout.class);
    // mRecyclerViewDailySummary and txtDailySummary, like recyclerFee and recyclerTransportation,
    // are bound as fields only; none of them gets a listener.
    target.mRecyclerViewDailySummary = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewDailySummary, "field 'mRecyclerViewDailySummary'", RecyclerView.class);
    target.txtDailySummary = Utils.findRequiredViewAsType(source, R.id.txtDailySummary, "field 'txtDailySummary'", TextView.class);
    target.recyclerFee = Utils.findRequiredViewAsType(source, R.id.recyclerFee, "field 'recyclerFee'", RecyclerView.class);
    target.recyclerGenerals = Utils.findRequiredViewAsType(source, R.id.recyclerGenerals, "field 'recyclerGenerals'", RecyclerView.class);
    target.txtGenerals = Utils.findRequiredViewAsType(source, R.id.txtGenerals, "field 'txtGenerals'", TextView.class);
    target.layoutPresentWarningCard = Utils.findRequiredViewAsType(source, R.id.layoutPresentWarningCard, "field 'layoutPresentWarningCard'", RelativeLayout.class);
    target.layoutWc = Utils.findRequiredViewAsType(source, R.id.layoutWc, "field 'layoutWc'", RelativeLayout.class);
    target.btnMessages = Utils.findRequiredViewAsType(source, R.id.btnMessages, "field 'btnMessages'", Button.class);
    target.mImgStudent = Utils.findRequiredViewAsType(source, R.id.imgStudent, "field 'mImgStudent'", CircleImageView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtCountMessage = Utils.findRequiredViewAsType(source, R.id.txtCountMessage, "field 'txtCountMessage'", TextView.class);
    target.txtCountWc = Utils.findRequiredViewAsType(source, R.id.txtCountWc, "field 'txtCountWc'", TextView.class);
    target.btnWarningCards = Utils.findRequiredViewAsType(source, R.id.btnWarningCards, "field 'btnWarningCards'", Button.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.layoutMessages = Utils.findRequiredViewAsType(source, R.id.layoutMessages, "field 'layoutMessages'", RelativeLayout.class);
    target.viewCards = Utils.findRequiredView(source, R.id.viewCards, "field 'viewCards'");
    target.viewGenerals = Utils.findRequiredView(source, R.id.viewGenerals, "field 'viewGenerals'");
    target.recyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCards, "field 'recyclerCards'", RecyclerView.class);
    target.txtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'txtAdmissionCode'", TextView.class);
    target.txtClassSection = Utils.findRequiredViewAsType(source, R.id.txtClassSection, "field 'txtClassSection'", TextView.class);
    target.layoutWarningCards = Utils.findRequiredViewAsType(source, R.id.layoutWarningCards, "field 'layoutWarningCards'", LinearLayout.class);
    target.txtChatCount = Utils.findRequiredViewAsType(source, R.id.txtChatCount, "field 'txtChatCount'", TextView.class);
    target.layoutChatAdmin = Utils.findRequiredViewAsType(source, R.id.layoutChatAdmin, "field 'layoutChatAdmin'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    // txtAnnoucementCount, spelled as here, is the id the layout must define for this field.
    target.txtAnnouncementsCount = Utils.findRequiredViewAsType(source, R.id.txtAnnoucementCount, "field 'txtAnnouncementsCount'", TextView.class);
    target.txtNotificationsCount = Utils.findRequiredViewAsType(source, R.id.txtNotificationCount, "field 'txtNotificationsCount'", TextView.class);
    // The toolbar field comes from the id toolbar, not from one named after the field.
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    // btnMessages is fetched again as a plain View even though the field above already holds it;
    // both lookups return the same view.
    view = Utils.findRequiredView(source, R.id.btnMessages, "method 'onClick'");
    view_btnMessages = view;
    // All nine listeners forward the clicked view to the same target.onClick, and
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutNotifications has no field on the target; it is reachable only through this listener
    // and view_layoutNotifications.
    view = Utils.findRequiredView(source, R.id.layoutNotifications, "method 'onClick'");
    view_layoutNotifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutStudentProfile, "method 'onClick'");
    view_layoutStudentProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutChatAdmin, "method 'onClick'");
    view_layoutChatAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAnnouncements, "method 'onClick'");
    view_layoutAnnouncements = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutWarningCard is also click-only; the field layoutWarningCards above comes from a
    // separate id.
    view = Utils.findRequiredView(source, R.id.layoutWarningCard, "method 'onClick'");
    view_layoutWarningCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardDasboard, "method 'onClick'");
    view_cardDasboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWarningCards, "method 'onClick'");
    view_btnWarningCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bottomLinkBar is wired last, so a layout missing it fails after the other eight listeners
    // are already attached.
    view = Utils.findRequiredView(source, R.id.bottomLinkBar, "method 'onClick'");
    view_bottomLinkBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The null check, together with clearing this.target first, makes any second unbind() throw
    // instead of clearing again.
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's fields in the order they were bound, so the activity no longer references
    // the views.
    target.mRecyclerView = null;
    target.mRecyclerViewSub = null;
    target.txtPresent = null;
    target.mLayoutAnnouncements = null;
    target.mTxtCards = null;
    target.mLayoutCards = null;
    target.bottomLinkbar = null;
    target.mImmgCategory = null;
    target.txtTransportation = null;
    target.txtFee = null;
    target.mTxtCount = null;
    target.mTxtName = null;
    target.cardDasboard = null;
    target.layoutStudentProfile = null;
    target.viewTransportation = null;
    target.recyclerTransportation = null;
    target.viewFee = null;
    target.vpPager = null;
    target.layoutPager = null;
    target.mRecyclerViewDailySummary = null;
    target.txtDailySummary = null;
    target.recyclerFee = null;
    target.recyclerGenerals = null;
    target.txtGenerals = null;
    target.layoutPresentWarningCard = null;
    target.layoutWc = null;
    target.btnMessages = null;
    target.mImgStudent = null;
    target.txtStudentName = null;
    target.txtCountMessage = null;
    target.txtCountWc = null;
    target.btnWarningCards = null;
    target.layoutButtons = null;
    target.layoutMessages = null;
    target.viewCards = null;
    target.viewGenerals = null;
    target.recyclerCards = null;
    target.txtAdmissionCode = null;
    target.txtClassSection = null;
    target.layoutWarningCards = null;
    target.txtChatCount = null;
    target.layoutChatAdmin = null;
    target.edtSearch = null;
    target.txtAnnouncementsCount = null;
    target.txtNotificationsCount = null;
    target.mActionBarToolbar = null;

    // Removing each listener breaks the path from the view tree back to the target captured in the
    // listener. The view_ fields need no null checks because a constructed binding always has all
    // nine set.
    view_btnMessages.setOnClickListener(null);
    view_btnMessages = null;
    view_layoutNotifications.setOnClickListener(null);
    view_layoutNotifications = null;
    view_layoutStudentProfile.setOnClickListener(null);
    view_layoutStudentProfile = null;
    view_layoutChatAdmin.setOnClickListener(null);
    view_layoutChatAdmin = null;
    view_layoutAnnouncements.setOnClickListener(null);
    view_layoutAnnouncements = null;
    view_layoutWarningCard.setOnClickListener(null);
    view_layoutWarningCard = null;
    view_cardDasboard.setOnClickListener(null);
    view_cardDasboard = null;
    view_btnWarningCards.setOnClickListener(null);
    view_btnWarningCards = null;
    view_bottomLinkBar.setOnClickListener(null);
    view_bottomLinkBar = null;
  }
}
