/*
 * Shows a list of students in a RecyclerView, one row per Student, and passes taps on a row to an
 * OnStudentClickListener. Callers fill the list with addStudents and empty it with clearStudents,
 * and each call redraws every row. onBindViewHolder writes the row's position into a tag on the
 * row and its clickable views; ViewHolder.onClick and the dot menu listeners use that tag to find
 * the student they report. Tapping the photo opens an image viewer on the student's picture.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.ViewHolder> {
    /**
     * Backing list with package access, read by position from DotMenuItemClickListener as well as
     * from this adapter.
     */
    final List<Student> students = new ArrayList<>();
    /**
     * ViewHolder.onClick returns early when this is null.
     */
    final OnStudentClickListener listener;
    public SearchStudentAdapter(OnStudentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends instead of replacing, so showing a new result set needs clearStudents first or the
     * old rows stay.
     */
    public void addStudents(List<Student> students) {
        this.students.addAll(students);
        // notifyDataSetChanged rebinds every visible row, which also refreshes each row's position
        // tags.
        notifyDataSetChanged();
    }

    public void clearStudents() {
        students.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position tag links a clicked view back to students; it is rewritten on every bind
        // because a holder can be recycled to another position.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Student student = students.get(position);
        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mTxtContactNumber.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        holder.mTxtAdmissionCode.setText("Admission No. : "+student.getAdmissionCode());

        // Parent names arrive as "father/mother" or as the father's name alone
        if (!TextUtils.isEmpty(student.getParentNames()) && student.getParentNames().contains("/")) {
            // Only the first two pieces are shown: "A/B/C" gives father A and mother B, and "A/"
            // keeps its trailing empty piece, so the mother's name is blank.
            String[] names = student.getParentNames().split("/", -1);
            // names[1] always exists here because the string contains "/" and the limit of -1
            // keeps empty pieces, so "/B" gives father "" and mother "B".
            holder.mTxtFatherName.setText("Father : " + names[0]);
            holder.mTxtMotherName.setText("Mother : " + names[1]);
            holder.mTxtFatherName.setVisibility(View.VISIBLE);
            holder.mTxtMotherName.setVisibility(View.VISIBLE);
        } else {
            if(!TextUtils.isEmpty(student.getParentNames())) {
                holder.mTxtFatherName.setText("Father : " + student.getParentNames());
                holder.mTxtFatherName.setVisibility(View.VISIBLE);
            }else{
                // With no parent names at all, the father line is hidden so a recycled row does
                // not keep an earlier student's name.
                holder.mTxtFatherName.setVisibility(View.GONE);
            }
            // The mother line is hidden in both cases without "/", since only the split form
            // supplies a mother's name.
            holder.mTxtMotherName.setVisibility(View.GONE);
        }

            // Class name and class in-charge are set on every bind, whatever their values.
            holder.mTxtClassName.setText("Class Name : " + student.getClassName());
            holder.mTxtClassIncharge.setText("Class Incharge : " + student.getClassIncharge());

        // When both numbers are empty the text is cleared, so a recycled row shows no number.
        if(!TextUtils.isEmpty(student.getContactNumber()))
        holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>"+student.getContactNumber()+"</b>"));
        else if(!TextUtils.isEmpty(student.getAlternateContactNumber()))
            holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>"+student.getAlternateContactNumber()+"</b>"));
        else
            holder.mTxtContactNumber.setText("");

        // A new listener is made on each bind so the popup reflects this row's student; the
        // captured student supplies the call item's title.
        holder.imgDot.setOnClickListener(new DotMenuClickListener(SearchStudentAdapter.this, holder, student));

        // The name line is hidden when empty so a recycled row shows no stale name.
        if (!TextUtils.isEmpty(student.getTeacherName())) {
            holder.mTxtTeacherName.setText(student.getTeacherName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        if (student.getPhotoName() != null && !TextUtils.isEmpty(student.getPhotoName())) {
            // The URL is the host URL, then "Pics/", the school id, "/" and the photo name, with
            // spaces turned into %20, so a photo "a b.jpg" ends in "/a%20b.jpg".
            String thumbnail_image_uri = (Preferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/"
                    + Preferences.getSchoolId(holder.imgAttandance.getContext()) + "/" + student.getPhotoName()).replace(" ", "%20");
            // The placeholder shows until the image loads, and loading into the recycled imgKid
            // replaces any earlier request for that view.
            Glide.with(holder.imgKid.getContext())
                    .load(thumbnail_image_uri)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> images = new ArrayList<>();
                    // The student is looked up by getAdapterPosition at tap time, not from the
                    // student captured at bind.
                    images.add(Preferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/" + Preferences.getSchoolId(holder.imgAttandance.getContext()) +  "/" + students.get(holder.getAdapterPosition()).getPhotoName());
                    // Opens ImageSlideActivtiy with a one-image list, starting at index 0 and with
                    // the is_event flag set to true.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class).putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", images).putExtra("radicalseedsteachers.intent.extra.is_event", true).putExtra(AppUtils.extraPosition, 0));
                }
            });
        } else {
            // Clearing stops any earlier request for this recycled view before the placeholder is
            // set, so an older student's photo cannot replace it.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_student, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public interface OnStudentClickListener {
        /**
         * The third argument means different things by caller: the dot menu passes action codes 1
         * to 7, while ViewHolder.onClick passes the row position.
         */
        void onItemClick(View view, Student student, int action);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_admission_code)
        TextView mTxtAdmissionCode;
        @BindView(R.id.txt_father_name)
        TextView mTxtFatherName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.txt_mother_name)
        TextView mTxtMotherName;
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

        @BindView(R.id.txt_class_incharge)
        TextView mTxtClassIncharge;

        /**
         * Taps on the row, the attendance, notice and phone icons and the contact number all go to
         * onClick; the dot icon gets its own listener during binding.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            mTxtContactNumber.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // position stays -1 for a view that has no position tag.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            // Only a default branch exists, so every registered view reports the same way: the
            // view, the student at its tagged position and that position; the listener tells them
            // apart by the view's id.
            switch (view.getId()) {
                default:
                    listener.onItemClick(view, students.get((int) view.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }
}
