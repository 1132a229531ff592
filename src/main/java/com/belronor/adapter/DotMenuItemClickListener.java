/*
 * Turns a choice in the student popup menu into a call to the adapter's OnStudentClickListener,
 * passing the dot icon, a student and an action code. The student is read from the adapter's list
 * at the position tagged on the clicked view, so it comes from the position set at the row's last
 * bind rather than from the student the menu captured. Items that match no case do nothing, yet
 * the click is still reported as handled.
 */
package com.belronor.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.belronor.R;

/**
 * Maps each menu item to a fixed action code passed to the student listener: performance 1, event
 * 2, warning card 3, leaves 4, fee details 5, call 6, out-passes 7.
 */
class DotMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final DotMenuClickListener clickListener;
    final View view;

    DotMenuItemClickListener(DotMenuClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.call:
                // view is the dot icon that opened the menu; onBindViewHolder tags it with its
                // position, and the int cast unboxes that Integer, so a dot in row 3 reports
                // students.get(3).
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter.students.get((int) view.getTag(R.id.tag_view_position)), 6);
                break;
            case R.id.event:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter.students.get((int) view.getTag(R.id.tag_view_position)), 2);
                break;
            case R.id.feedetails:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter.students.get((int) view.getTag(R.id.tag_view_position)), 5);
                break;
            case R.id.leaves:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter.students.get((int) view.getTag(R.id.tag_view_position)), 4);
                break;
            case R.id.performance:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter.students.get((int) view.getTag(R.id.tag_view_position)), 1);
                break;
            case R.id.warningcard:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter.students.get((int) view.getTag(R.id.tag_view_position)), 3);
                break;
            case R.id.outpasses:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter.students.get((int) view.getTag(R.id.tag_view_position)), 7);
                break;
        }
        // Returning true marks every item click as consumed, including items no case above
        // matches.
        return true;
    }
}
