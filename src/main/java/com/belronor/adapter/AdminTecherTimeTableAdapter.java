/*
 * Lists timetable entries and routes taps on each row's controls to a single EntryActionListener.
 * The adapter only fills text in onBindViewHolder. The ViewHolder registers itself on four views
 * and decides in onClick whether to report the row position directly or to open a popup menu
 * first. Callers fill the list through clearEntries and addEntries and notify the RecyclerView
 * themselves.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.TimetableEntry2;

import java.util.ArrayList;
import java.util.List;

/**
 * Period rows of a timetable: subject, class and timings. Clicks on the category icon, syllabus
 * and homework buttons report the row position; the dot button opens a menu and reports the
 * chosen code instead: notice 1, gallery 2, diary 3, attendance 4, warning cards 5, leaves 6,
 * performance 7, teacher warning cards 8.
 */
public class AdminTecherTimeTableAdapter extends RecyclerView.Adapter<AdminTecherTimeTableAdapter.ViewHolder> {

    /**
     * May be null; onClick then ignores every tap, including the dot button, so no menu opens.
     */
    private final EntryActionListener listener;
    private final List<TimetableEntry2> entries = new ArrayList<>();

    public AdminTecherTimeTableAdapter(EntryActionListener listener) {
        this.listener = listener;
    }

    /**
     * Neither this nor addEntries notifies the RecyclerView; the caller does that after the
     * change.
     */
    public void clearEntries() {
        entries.clear();
    }

    /**
     * Appends to what is already there; call clearEntries first to replace the list.
     */
    public void addEntries(List<TimetableEntry2> items) {
        entries.addAll(items);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_teacher_timetable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimetableEntry2 entry = entries.get(position);
        holder.txtSubject.setText(entry.getSubjectName());
        holder.txtClass.setText(entry.getClassName());
        holder.txtTimings.setText(entry.getTimings());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public interface EntryActionListener {
        void onEntryAction(View view, TimetableEntry2 entry, int position);
    }

    /**
     * Inner, not static, so onClick can read the adapter's listener and entries.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView txtSubject;
        final TextView txtClass;
        final TextView txtTimings;
        final ImageView imgCategory;
        final ImageView btnDot;

        ViewHolder(View itemView) {
            super(itemView);
            txtSubject = itemView.findViewById(R.id.txt_subject);
            txtClass = itemView.findViewById(R.id.txt_class_name);
            txtTimings = itemView.findViewById(R.id.txt_timings);
            imgCategory = itemView.findViewById(R.id.img_category);
            btnDot = itemView.findViewById(R.id.btn_dot);
            // All four views share this holder as listener; onClick tells them apart by view id.
            imgCategory.setOnClickListener(this);
            btnDot.setOnClickListener(this);
            itemView.findViewById(R.id.btn_syllabus).setOnClickListener(this);
            itemView.findViewById(R.id.btn_homework).setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // Read at click time rather than bind time, so the index matches the current list.
            final int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION)
                return;
            // Taps on the category icon, syllabus and homework land here: the view is the tapped
            // control and the third argument is the row position.
            if (view.getId() != R.id.btn_dot) {
                listener.onEntryAction(view, entries.get(position), position);
                return;
            }
            // The menu is anchored on btnDot, and position is captured final so the later menu
            // selection reads the same row.
            PopupMenu popupMenu = new PopupMenu(view.getContext(), btnDot);
            popupMenu.getMenuInflater().inflate(R.menu.menu_timetable_entry_options, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The menu item's order attribute is the action code; an item ordered 0 or 9
                    // is refused, and returning false leaves the click unhandled.
                    int code = item.getOrder();
                    if (code < 1 || code > 8)
                        return false;
                    // The code goes in the position slot and btnDot is the view. A listener tells
                    // a menu code from a row index by checking whether the view is btnDot: code 3
                    // here means diary, not row 3.
                    listener.onEntryAction(btnDot, entries.get(position), code);
                    return true;
                }
            });
            popupMenu.show();
        }
    }
}
