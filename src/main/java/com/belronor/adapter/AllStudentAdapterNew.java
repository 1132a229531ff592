/*
 * Shows a list of students in a RecyclerView, one inflated row per student, and reports taps back
 * through a single OnItemClickListener. onBindViewHolder fills each row and stores the row
 * position as a tag on every clickable view. The holder's click handler and the popup menu handler
 * read that tag back to pick the student from items. Taps on the row, attendance, notice and phone
 * views pass the tag value as the index, while choices from the three-dot popup pass a fixed
 * action code instead. addItems and clearItems change the shared items list, and each is followed
 * by a full redraw.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belronor.R;
import com.belronor.model.Student;
import com.belronor.ui.ImageSlideActivtiy;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class AllStudentAdapterNew extends RecyclerView.Adapter<AllStudentAdapterNew.ViewHolder> {


    /**
     * Receiver for row taps and popup choices, set once at construction.
     */
    final OnItemClickListener listener;
    /**
     * Backing list, read by position in binding and in every click handler; within this class it
     * changes only through addItems and clearItems.
     */
    final List<Student> items = new ArrayList<>();

    public AllStudentAdapterNew(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the end, keeping the current rows, and redraws the whole list rather than just
     * the new range.
     */
    public void addItems(List<Student> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, so no rows show until addItems runs again.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_student_new, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AllStudentAdapterNew.ViewHolder holder, int position) {
        // Each tagged view carries its adapter position so a click can find its student. The tags
        // are rewritten on every bind because recycled views keep the previous row's values.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Serial numbers are one-based: position 0 shows "1." and position 9 shows "10.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");
        Student student = items.get(position);
        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);

        // Hides the attendance, notice and menu buttons for this row, and shows them again for
        // students with attendance enabled so recycled rows are restored.
        if (!student.isAttendanceEnabled()) {
            holder.imgAttandance.setVisibility(View.GONE);
            holder.imgNotice.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
            holder.mTxtContactNumber.setVisibility(View.VISIBLE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.imgAttandance.setVisibility(View.VISIBLE);
            holder.imgNotice.setVisibility(View.VISIBLE);
            holder.imgDot.setVisibility(View.VISIBLE);
        }
        // The contact number and phone icon end up visible for every student, whichever branch ran
        // above.
        holder.mTxtContactNumber.setVisibility(View.VISIBLE);
        holder.mImgPhone.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(student.getAdmissionNumber())) {
            holder.mTxtAdmissionNumber.setText("Admission No: " + student.getAdmissionNumber());
            holder.mTxtAdmissionNumber.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtAdmissionNumber.setVisibility(View.GONE);
        }

        // A roll number of "0" is treated like a missing one and hides the line, as do null and
        // the empty string.
        if (!TextUtils.isEmpty(student.getRollNumber()) && !student.getRollNumber().equalsIgnoreCase("0")) {
            holder.mTxtRollNo.setText("Roll No: " + student.getRollNumber());
            holder.mTxtRollNo.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRollNo.setVisibility(View.GONE);
        }
        holder.mTxtContactNumber.setText(student.getContactNo());
        // A fresh options listener is made on each bind and holds this row's Student, so the
        // popup's call title matches the student shown.
        holder.imgDot.setOnClickListener(new OptionsClickListener(this, holder, student));
        if (!TextUtils.isEmpty(student.getTeacherName())) {
            holder.mTxtTeacherName.setText(student.getTeacherName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }
        // Only a non-empty picture name starts a network load; otherwise the else branch resets
        // the avatar.
        if ((student.getPicName() != null) && !TextUtils.isEmpty(student.getPicName())) {
            // The photo URL is the host URL + "Pics/" + school id + "/" + picture name. Spaces
            // become %20 before loading, so a name "a b.jpg" is fetched as ".../a%20b.jpg".
            String imageUrl = Preferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/" + Preferences.getSchoolId(holder.imgAttandance.getContext()) + "/" + student.getPicName();
            Glide
                    .with(holder.imgKid.getContext())
                    .load(imageUrl.replace(" ", "%20"))
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);

            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> images = new ArrayList<>();
                    // The student is looked up by the holder's current adapter position at click
                    // time, not by the position captured at bind, so the tap follows the row if
                    // items shift.
                    images.add(Preferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/" + Preferences.getSchoolId(holder.imgAttandance.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPicName());
                    // Opens the slide viewer with a one-image list starting at index 0.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", images)
                            .putExtra("radicalseedsteachers.intent.extra.is_event", true)
                            .putExtra(AppUtils.extraPosition, 0)
                    );
                }
            });
        } else {
            // Clearing cancels any load still pending from a previous student shown in this
            // recycled row, so that load cannot overwrite the placeholder.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The index is the row position for direct taps, and an action code from 1 to 7 for popup
     * choices.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Student item, int index);
    }

    /**
     * Binds its views once, when RecyclerView creates the row, and acts as click listener for the
     * row and three of its buttons. The dot button gets its own listener at bind time.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmissionNumber;
        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;
        @BindView(R.id.btn_attandance)
        ImageView imgAttandance;
        @BindView(R.id.btn_notice)
        ImageView imgNotice;
        @BindView(R.id.btn_dot)
        ImageView imgDot;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            // Forces the avatar to be visible whatever the layout declares.
            imgKid.setVisibility(View.VISIBLE);

        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (listener == null) return;
            // The index stays -1 only when the clicked view has no position tag.
            int index = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                index = (int) view.getTag(R.id.tag_view_position);
            }

            // Every view id takes the default branch, so the listener tells views apart by the
            // view passed in.
            switch (view.getId()) {
                default:
                    listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), index);
                    break;
            }
        }
    }


    /**
     * Opens the per-student options popup from the dot button and forwards the chosen entry to the
     * adapter's listener.
     */
    class OptionsClickListener implements View.OnClickListener {

        final ViewHolder holder;
        final Student student;
        final AllStudentAdapterNew adapter;

        OptionsClickListener(AllStudentAdapterNew adapter, ViewHolder holder, Student student) {
            this.adapter = adapter;
            this.holder = holder;
            this.student = student;
        }


        @Override
        public void onClick(View view) {
            // The popup is anchored to this row's dot button.
            PopupMenu popupMenu = new PopupMenu(view.getContext(), holder.imgDot);
            popupMenu.getMenuInflater().inflate(R.menu.menu_extra_students_options, popupMenu.getMenu());
            // The call entry's title shows the number of the Student held since bind, for example
            // "Call 12345".
            popupMenu.getMenu().findItem(R.id.call).setTitle("Call " + student.getContactNo());
            // The clicked view is passed on so its position tag can pick the student when an entry
            // is chosen.
            popupMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, view));
            popupMenu.show();
        }

        /**
         * Turns a popup choice into a listener call, with the dot button as the view and a fixed
         * action code as the index.
         */
        class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
            final AllStudentAdapterNew.OptionsClickListener optionsClickListener;
            final View view;

            PopupMenuItemClickListener(AllStudentAdapterNew.OptionsClickListener optionsClickListener, View view) {
                this.optionsClickListener = optionsClickListener;
                this.view = view;
            }

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // The last argument tells the listener which menu action was chosen.
                switch (menuItem.getItemId()) {
                    // Action codes are performance 1, event 2, warningcard 3, leaves 4, feedetails
                    // 5, call 6 and outpasses 7. The student comes from the dot button's position
                    // tag, not from the Student held by the outer listener.
                    case R.id.performance:
                        optionsClickListener.adapter.listener.onItemClick(optionsClickListener.holder.imgDot, optionsClickListener.adapter.items.get((int) view.getTag(R.id.tag_view_position)), 1);
                        break;
                    case R.id.leaves:
                        optionsClickListener.adapter.listener.onItemClick(optionsClickListener.holder.imgDot, optionsClickListener.adapter.items.get((int) view.getTag(R.id.tag_view_position)), 4);
                        break;
                    case R.id.warningcard:
                        optionsClickListener.adapter.listener.onItemClick(optionsClickListener.holder.imgDot, optionsClickListener.adapter.items.get((int) view.getTag(R.id.tag_view_position)), 3);
                        break;
                    case R.id.event:
                        optionsClickListener.adapter.listener.onItemClick(optionsClickListener.holder.imgDot, optionsClickListener.adapter.items.get((int) view.getTag(R.id.tag_view_position)), 2);
                        break;
                    case R.id.feedetails:
                        optionsClickListener.adapter.listener.onItemClick(optionsClickListener.holder.imgDot, optionsClickListener.adapter.items.get((int) view.getTag(R.id.tag_view_position)), 5);
                        break;
                    case R.id.call:
                        optionsClickListener.adapter.listener.onItemClick(optionsClickListener.holder.imgDot, optionsClickListener.adapter.items.get((int) view.getTag(R.id.tag_view_position)), 6);
                        break;
                    case R.id.outpasses:
                        optionsClickListener.adapter.listener.onItemClick(optionsClickListener.holder.imgDot, optionsClickListener.adapter.items.get((int) view.getTag(R.id.tag_view_position)), 7);
                        break;
                }
                // Every choice is reported as handled, including ids that match no case.
                return true;
            }
        }


    }
}
