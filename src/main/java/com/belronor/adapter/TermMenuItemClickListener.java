/*
 * Turns a choice in the term popup into an onTermClick call on the adapter's listener. The call
 * carries the dot icon, the term at the clicked view's position tag, and a code: 1 for detail, 2
 * for prepare_report_card and 3 for declare_result.
 */
package com.belronor.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.belronor.R;

class TermMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final TermMenuClickListener outer;
    final View clickedView;

    TermMenuItemClickListener(final TermMenuClickListener termMenuClickListener, View view) {
        this.outer = termMenuClickListener;
        clickedView = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail:
                // The term is read again from the adapter list, using the tag that
                // onBindViewHolder set on the dot icon.
                outer.adapter.listener.onTermClick(outer.holder.imgDot, outer.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 1);
                break;
            case R.id.prepare_report_card:
                outer.adapter.listener.onTermClick(outer.holder.imgDot, outer.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 2);
                break;
            case R.id.declare_result:
                outer.adapter.listener.onTermClick(outer.holder.imgDot, outer.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 3);
                break;
        }
        // Returning true marks the click as handled, even for an id that no case matches.
        return true;
    }
}
