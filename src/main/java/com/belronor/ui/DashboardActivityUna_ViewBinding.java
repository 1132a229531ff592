/*
 * Binds DashboardActivityUna to its inflated layout in two passes. The constructor first fills
 * every view field on the target from the source tree. It then puts a debouncing click listener on
 * ten views, and each listener forwards to the target's single onClick(View). All work happens at
 * construction, so a binding that exists has every field set. The binding keeps the target and the
 * ten clicked views only so that unbind() can null the fields and detach the listeners, and
 * unbind() may run just once per binding.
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
public class DashboardActivityUna_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is the marker that makes a later
   * unbind() throw IllegalStateException.
   */
  private DashboardActivityUna target;

  /**
   * The ten views that got a click listener, kept only so unbind() can remove those listeners;
   * each is non-null from construction until unbind(), since findRequiredView throws instead of
   * returning null.
   */
  private View view_bottomLinkBar;
  private View view_btnMessages;
  private View view_btnWarningCards;
  private View view_cardDasboard;
  private View view_layoutAnnouncements;
  private View view_layoutChatAdmin;
  private View view_layoutHelpNeeded;
  private View view_layoutNotifications;
  private View view_layoutStudentProfile;
  private View view_layoutWarningCard;

  /**
   * The parameter target is final because every anonymous listener below captures it, and source
   * is the root searched for all ids. If any lookup throws, the fields assigned before it stay set
   * on the target and no listener is attached.
   */
  public DashboardActivityUna_ViewBinding(final DashboardActivityUna target, View source) {
    this.target = target;

    // Scratch holder reused for each clicked view before it is saved in its view_ field.
    View view;
    // bottomLinkBar is fetched here as a RelativeLayout and again below as a plain View for its
    // click listener; both lookups resolve to the same view.
    target.bottomLinkbar = Utils.findRequiredViewAsType(source, R.id.bottomLinkBar, "field 'bottomLinkbar'", RelativeLayout.class);
    target.btnMessages = Utils.findRequiredViewAsType(source, R.id.btnMessages, "field 'btnMessages'", Button.class);
    target.btnWarningCards = Utils.findRequiredViewAsType(source, R.id.btnWarningCards, "field 'btnWarningCards'", Button.class);
    // cardDasboard is both a field and one of the clicked views, so the layout needs that id as a
    // CardView.
    target.cardDasboard = Utils.findRequiredViewAsType(source, R.id.cardDasboard, "field 'cardDasboard'", CardView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.layoutChatAdmin = Utils.findRequiredViewAsType(source, R.id.layoutChatAdmin, "field 'layoutChatAdmin'", RelativeLayout.class);
    target.layoutMessages = Utils.findRequiredViewAsType(source, R.id.layoutMessages, "field 'layoutMessages'", RelativeLayout.class);
    target.layoutPager = Utils.findRequiredViewAsType(source, R.id.layoutPager, "field 'layoutPager'", RelativeLayout.class);
    target.layoutPresentWarningCard = Utils.findRequiredViewAsType(source, R.id.layoutPresentWarningCard, "field 'layoutPresentWarningCard'", RelativeLayout.class);
    target.layoutStudentProfile = Utils.findRequiredViewAsType(source, R.id.layoutStudentProfile, "field 'layoutStudentProfile'", RelativeLayout.class);
    target.layoutWarningCards = Utils.findRequiredViewAsType(source, R.id.layoutWarningCards, "field 'layoutWarningCards'", LinearLayout.class);
    target.layoutWc = Utils.findRequiredViewAsType(source, R.id.layoutWc, "field 'layoutWc'", RelativeLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.mActionBarToolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mImgStudent = Utils.findRequiredViewAsType(source, R.id.mImgStudent, "field 'mImgStudent'", CircleImageView.class);
    // Field name and id differ here: the layout must contain mImgCategory, while an exception
    // message names the field mImmgCategory.
    target.mImmgCategory = Utils.findRequiredViewAsType(source, R.id.mImgCategory, "field 'mImmgCategory'", ImageView.class);
    target.mLayoutAnnouncements = Utils.findRequiredViewAsType(source, R.id.layoutAnnouncements, "field 'mLayoutAnnouncements'", RelativeLayout.class);
    // mLayoutCards comes from the id rl_cards_tab_layout, so renaming that id in the layout breaks
    // only this lookup.
    target.mLayoutCards = Utils.findRequiredViewAsType(source, R.id.rl_cards_tab_layout, "field 'mLayoutCards'", LinearLayout.class);
    target.mLayoutHelpNeeded = Utils.findRequiredViewAsType(source, R.id.layoutHelpNeeded, "field 'mLayoutHelpNeeded'", RelativeLayout.class);
    target.mLayoutNotifications = Utils.findRequiredViewAsType(source, R.id.layoutNotifications, "field 'mLayoutNotifications'", RelativeLayout.class);
    // mRecyclerMainModule maps to rvMainModule and, on the next line, mRecyclerView to
    // recyclerView; the id, not the field name, decides which RecyclerView each field gets.
    target.mRecyclerMainModule = Utils.findRequiredViewAsType(source, R.id.rvMainModule, "field 'mRecyclerMainModule'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSub = Utils.findRequiredViewAsType(source, R.id.recyclerViewSub, "field 'mRecyclerViewSub'", RecyclerView.class);
    target.mTxtCards = Utils.findRequiredViewAsType(source, R.id.txtCards, "field 'mTxtCards'", TextView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.mTxtCount, "field 'mTxtCount'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.mTxtName, "field 'mTxtName'", TextView.class);
    target.mTxtSessionWarning = Utils.findRequiredViewAsType(source, R.id.mTxtSessionWarning, "field 'mTxtSessionWarning'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxtTitle, "field 'mTxtTitle'", TextView.class);
    target.recyclerAnalysis = Utils.findRequiredViewAsType(source, R.id.recyclerAnalysis, "field 'recyclerAnalysis'", RecyclerView.class);
    target.recyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCards, "field 'recyclerCards'", RecyclerView.class);
    target.recyclerGenerals = Utils.findRequiredViewAsType(source, R.id.recyclerGenerals, "field 'recyclerGenerals'", RecyclerView.class);
    target.txtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'txtAdmissionCode'", TextView.class);
    // The id here is txtAnnouncementCount, singular, while the field is txtAnnouncementsCount;
    // txtNotificationsCount below follows the same pattern with txtNotificationCount.
    target.txtAnnouncementsCount = Utils.findRequiredViewAsType(source, R.id.txtAnnouncementCount, "field 'txtAnnouncementsCount'", TextView.class);
    target.txtChatCount = Utils.findRequiredViewAsType(source, R.id.txtChatCount, "field 'txtChatCount'", TextView.class);
    target.txtClassSection = Utils.findRequiredViewAsType(source, R.id.txtClassSection, "field 'txtClassSection'", TextView.class);
    target.txtCountMessage = Utils.findRequiredViewAsType(source, R.id.txtCountMessage, "field 'txtCountMessage'", TextView.class);
    target.txtCountWc = Utils.findRequiredViewAsType(source, R.id.txtCountWc, "field 'txtCountWc'", TextView.class);
    target.txtDailyAnalysis = Utils.findRequiredViewAsType(source, R.id.txtDailyAnalysis, "field 'txtDailyAnalysis'", TextView.class);
    target.txtGenerals = Utils.findRequiredViewAsType(source, R.id.txtGenerals, "field 'txtGenerals'", TextView.class);
    target.txtMainModule = Utils.findRequiredViewAsType(source, R.id.txtMainModule, "field 'txtMainModule'", TextView.class);
    target.txtNotificationsCount = Utils.findRequiredViewAsType(source, R.id.txtNotificationCount, "field 'txtNotificationsCount'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    // These three use findRequiredView with no class, so any View subclass in the layout passes
    // and no type check is made for them.
    target.viewAnalysis = Utils.findRequiredView(source, R.id.viewAnalysis, "field 'viewAnalysis'");
    target.viewCards = Utils.findRequiredView(source, R.id.viewCards, "field 'viewCards'");
    target.viewGenerals = Utils.findRequiredView(source, R.id.viewGenerals, "field 'viewGenerals'");
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    // The clicked views are looked up again rather than taken from the fields above; the 'method'
    // label only changes the wording of the exception when the id is absent.
    view = Utils.findRequiredView(source, R.id.bottomLinkBar, "method 'onClick'");
    view_bottomLinkBar = view;
    // DebouncingOnClickListener passes the clicked view to doClick and drops a click that arrives
    // before the previous one has been handled. All ten listeners call the same target.onClick, so
    // the target can tell them apart only by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMessages, "method 'onClick'");
    view_btnMessages = view;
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
    view = Utils.findRequiredView(source, R.id.cardDasboard, "method 'onClick'");
    view_cardDasboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutAnnouncements is the same view already stored in mLayoutAnnouncements; likewise
    // layoutHelpNeeded and layoutNotifications below match mLayoutHelpNeeded and
    // mLayoutNotifications.
    view = Utils.findRequiredView(source, R.id.layoutAnnouncements, "method 'onClick'");
    view_layoutAnnouncements = view;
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
    view = Utils.findRequiredView(source, R.id.layoutHelpNeeded, "method 'onClick'");
    view_layoutHelpNeeded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // layoutWarningCard gets a listener but no target field, and it is a different id from
    // layoutWarningCards, which is bound above as a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layoutWarningCard, "method 'onClick'");
    view_layoutWarningCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before any clearing, so a second call, even one
    // made while this call is still running, hits the null check and throws.
    DashboardActivityUna target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every listed field on the target is null, so target code that touches them
    // after unbind() gets a NullPointerException.
    target.bottomLinkbar = null;
    target.btnMessages = null;
    target.btnWarningCards = null;
    target.cardDasboard = null;
    target.edtSearch = null;
    target.layoutButtons = null;
    target.layoutChatAdmin = null;
    target.layoutMessages = null;
    target.layoutPager = null;
    target.layoutPresentWarningCard = null;
    target.layoutStudentProfile = null;
    target.layoutWarningCards = null;
    target.layoutWc = null;
    target.mActionBarToolbar = null;
    target.mImgStudent = null;
    target.mImmgCategory = null;
    target.mLayoutAnnouncements = null;
    target.mLayoutCards = null;
    target.mLayoutHelpNeeded = null;
    target.mLayoutNotifications = null;
    target.mRecyclerMainModule = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSub = null;
    target.mTxtCards = null;
    target.mTxtCount = null;
    target.mTxtName = null;
    target.mTxtSessionWarning = null;
    target.mTxtTitle = null;
    target.recyclerAnalysis = null;
    target.recyclerCards = null;
    target.recyclerGenerals = null;
    target.txtAdmissionCode = null;
    target.txtAnnouncementsCount = null;
    target.txtChatCount = null;
    target.txtClassSection = null;
    target.txtCountMessage = null;
    target.txtCountWc = null;
    target.txtDailyAnalysis = null;
    target.txtGenerals = null;
    target.txtMainModule = null;
    target.txtNotificationsCount = null;
    target.txtPresent = null;
    target.txtStudentName = null;
    target.viewAnalysis = null;
    target.viewCards = null;
    target.viewGenerals = null;
    target.vpPager = null;

    // Each listener holds the target through its captured parameter, so it is removed from its
    // view before the binding drops its own reference; otherwise the view tree would keep the
    // activity reachable. The view_ fields are non-null here because the constructor sets all ten.
    view_bottomLinkBar.setOnClickListener(null);
    view_bottomLinkBar = null;
    view_btnMessages.setOnClickListener(null);
    view_btnMessages = null;
    view_btnWarningCards.setOnClickListener(null);
    view_btnWarningCards = null;
    view_cardDasboard.setOnClickListener(null);
    view_cardDasboard = null;
    view_layoutAnnouncements.setOnClickListener(null);
    view_layoutAnnouncements = null;
    view_layoutChatAdmin.setOnClickListener(null);
    view_layoutChatAdmin = null;
    view_layoutHelpNeeded.setOnClickListener(null);
    view_layoutHelpNeeded = null;
    view_layoutNotifications.setOnClickListener(null);
    view_layoutNotifications = null;
    view_layoutStudentProfile.setOnClickListener(null);
    view_layoutStudentProfile = null;
    view_layoutWarningCard.setOnClickListener(null);
    view_layoutWarningCard = null;
  }
}
