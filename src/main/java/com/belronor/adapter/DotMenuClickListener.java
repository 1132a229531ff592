/*
 * Shows a popup menu of extra actions for one student when the dot icon on that student's row is
 * clicked. It keeps the adapter, holder and student so the item listener it installs can reach the
 * adapter's list and listener.
 */
package com.belronor.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.belronor.R;
import com.belronor.model.Student;

class DotMenuClickListener implements View.OnClickListener {
    final SearchStudentAdapter adapter;
    final SearchStudentAdapter.ViewHolder holder;
    final Student student;

    DotMenuClickListener(SearchStudentAdapter adapter, SearchStudentAdapter.ViewHolder holder, Student student) {
        this.adapter = adapter;
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        // The menu is anchored to the row's dot icon, and the clicked view is handed on so its
        // position tag can be read when an item is picked.
        PopupMenu popup = new PopupMenu(view.getContext(), holder.imgDot);
        popup.getMenuInflater().inflate(R.menu.menu_extra_students_options, popup.getMenu());
        // The title uses only the primary contact number captured at bind time; the alternate
        // number that the row may show is not used here.
        popup.getMenu().findItem(R.id.call).setTitle("Call " + student.getContactNumber());
        popup.setOnMenuItemClickListener(new DotMenuItemClickListener(this, view));
        popup.show();
    }
}
