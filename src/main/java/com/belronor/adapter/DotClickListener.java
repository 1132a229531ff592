/*
 * Opens the options popup for one row, anchored on its dot button, when that button is clicked. It
 * keeps the adapter and holder so DotMenuItemListener can reach the listener and items, and titles
 * the call entry "Call " followed by the student's contact number.
 */
package com.belronor.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.belronor.R;
import com.belronor.model.Student;

class DotClickListener implements View.OnClickListener {
  final AllStudentAdapter adapter;
  final AllStudentAdapter.ViewHolder holder;
  final Student student;

  DotClickListener(AllStudentAdapter adapter, AllStudentAdapter.ViewHolder holder, Student student) {
    this.adapter = adapter;
    this.holder = holder;
    this.student = student;
  }

  @Override public void onClick(View v) {
    PopupMenu popupMenu = new PopupMenu(v.getContext(), holder.imgDot);
    popupMenu.getMenuInflater().inflate(R.menu.menu_extra_students_options, popupMenu.getMenu());
    popupMenu.getMenu().findItem(R.id.call).setTitle("Call " + student.getContactNumber());
    // The clicked view is passed on so the menu listener can read its position tag.
    popupMenu.setOnMenuItemClickListener(new DotMenuItemListener(this, v));
    popupMenu.show();
  }
}
