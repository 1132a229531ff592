/*
 * Connects a CardIssueDialog to its inflated layout. The constructor finds both card TextViews,
 * stores them in the dialog's fields and routes their clicks to the dialog's onClick. It also
 * keeps its own reference to each clicked view, so unbind can detach the listeners and clear the
 * fields. unbind may be called once; a second call throws IllegalStateException.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belronor.R;

public class CardIssueDialog_ViewBinding implements Unbinder {
  private CardIssueDialog target;

  private View appreciationCardsView;

  private View warningCardsView;

  public CardIssueDialog_ViewBinding(CardIssueDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The quoted text only names what
    // needed the view, for that error message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'txtAppreciationCard' and method 'onClick'");
    target.txtAppreciationCard = butterknife.internal.Utils.castView(view, R.id.txt_appreciation_cards, "field 'txtAppreciationCard'", TextView.class);
    appreciationCardsView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, so taps in quick succession reach onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'txtWarningCards' and method 'onClick'");
    target.txtWarningCards = butterknife.internal.Utils.castView(view, R.id.txt_warning_cards, "field 'txtWarningCards'", TextView.class);
    warningCardsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CardIssueDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAppreciationCard = null;
    target.txtWarningCards = null;

    appreciationCardsView.setOnClickListener(null);
    appreciationCardsView = null;
    warningCardsView.setOnClickListener(null);
    warningCardsView = null;
  }
}
