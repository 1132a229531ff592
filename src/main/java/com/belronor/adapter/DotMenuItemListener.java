/*
 * Turns a chosen popup entry into an action code and hands it, with the row's Student, to the
 * adapter's ItemActionListener. The Student is looked up in the adapter's items using the position
 * tag of the clicked dot view, not the Student that DotClickListener captured. The dot button of
 * the holder is always passed as the target view.
 */
package com.belronor.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.belronor.R;

// Forwards the chosen menu entry to the adapter's listener with its action code
class DotMenuItemListener implements PopupMenu.OnMenuItemClickListener {
  final DotClickListener dotClickListener;
  final View view;

  DotMenuItemListener(DotClickListener dotClickListener, View view) {
    this.dotClickListener = dotClickListener;
    this.view = view;
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    // Codes by entry: performance 1, event 2, warning card 3, leaves 4, fee details 5, call 6,
    // outpasses 7.
    switch (item.getItemId()) {
      case R.id.performance:
        dotClickListener.adapter.listener.onItemAction(dotClickListener.holder.imgDot, dotClickListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 1);
        break;
      case R.id.event:
        dotClickListener.adapter.listener.onItemAction(dotClickListener.holder.imgDot, dotClickListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 2);
        break;
      case R.id.warningcard:
        dotClickListener.adapter.listener.onItemAction(dotClickListener.holder.imgDot, dotClickListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 3);
        break;
      case R.id.leaves:
        dotClickListener.adapter.listener.onItemAction(dotClickListener.holder.imgDot, dotClickListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 4);
        break;
      case R.id.outpasses:
        dotClickListener.adapter.listener.onItemAction(dotClickListener.holder.imgDot, dotClickListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 7);
        break;
      case R.id.feedetails:
        dotClickListener.adapter.listener.onItemAction(dotClickListener.holder.imgDot, dotClickListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 5);
        break;
      case R.id.call:
        dotClickListener.adapter.listener.onItemAction(dotClickListener.holder.imgDot, dotClickListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 6);
        break;
    }
    // Returning true marks every click as handled, including ids not matched above, which trigger
    // no action.
    return true;
  }
}
