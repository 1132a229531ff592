/*
 * Shows a list of student contacts in a RecyclerView and reports taps on a row or its phone icon
 * to a ContactClickListener. Callers fill the internal list through addContacts and empty it with
 * clearContacts, and each call triggers a full refresh. onBindViewHolder stores the adapter
 * position as a tag on the clickable views. It also writes that position back into the
 * StudentProfile and fills name, phone, photo, email, parents and admission number.
 * ViewHolder.onClick reads the tag back from the clicked view and passes that profile to the
 * listener. Tapping a row's photo opens ImageSlideActivtiy with that one picture's URL.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.belronor.model.StudentProfile;
import com.belronor.ui.ImageSlideActivtiy;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * To inflate/bind UI for Contacts
 */
public class StudentContactAdapter extends RecyclerView.Adapter<StudentContactAdapter.ViewHolder> {

    /**
     * May be null; in that case clicks are ignored.
     */
    private final ContactClickListener listener;

    /**
     * The adapter's own list. Positions used in binding and clicks index into it.
     */
    private final List<StudentProfile> contacts = new ArrayList<>();

    public StudentContactAdapter(ContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so the same profiles passed twice appear twice. Use
     * clearContacts first for a fresh list.
     */
    public void addContacts(List<StudentProfile> contactList) {
        this.contacts.addAll(contactList);
        notifyDataSetChanged();
    }

    public void clearContacts() {
        this.contacts.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        /*
         * set position as tag to take view click callback
         */
        holder.itemView.setTag(R.id.tag_view_position, position);
        // onClick reads the position from the clicked view's own tag, so the phone icon needs it
        // as well as the row.
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        StudentProfile contact = contacts.get(position);
        // Keeps the profile's index in step with its row, so a profile passed on to the listener
        // knows where it sits.
        if (contact.getIndex() != position) {
            contact.setIndex(position);
        }
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Serial numbers are one-based: position 0 shows "1.", position 4 shows "5.".
        holder.mTxtSerialNumber.setText((position+1)+".");

        holder.mParentName.setText(contact.getStudentName());
        // Falls back to the alternate number when the main one is null or empty.
        if (!TextUtils.isEmpty(contact.getContactNo())) {
            holder.mPrentPhoneNumber.setText(contact.getContactNo());
        } else {
            holder.mPrentPhoneNumber.setText(contact.getAltContactNo());
        }
        if (contact.getPicture() != null && !TextUtils.isEmpty(contact.getPicture())) {
            // The photo URL is the stored base URL, then "Pics/", the school code, a slash and the
            // picture name.
            String studentPics = Preferences.getBaseUrl(holder.imgKid.getContext()) + "Pics/" + Preferences.getSchoolCode(holder.imgKid.getContext()) + "/" + contact.getPicture();
            Glide.with(holder.imgKid.getContext()).load(studentPics)
                    .placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            // The click re-reads the item at getAdapterPosition rather than using the bound
            // contact, so it opens the photo of whatever item the row shows at tap time.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(Preferences.getBaseUrl(holder.imgKid.getContext()) + "Pics/" + Preferences.getSchoolCode(holder.imgKid.getContext()) + "/" + contacts.get(holder.getAdapterPosition()).getPicture());
                    // Passes a one-item URL list, with the start position 0 and the event flag
                    // set, as intent extras.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class).putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", imageList).putExtra("radicalseedsteachers.intent.extra.is_event", true).putExtra(AppUtils.extraPosition, 0));
                }
            });
        } else {
            // Cancels any Glide load still pending for this recycled view, so an earlier row's
            // photo cannot land here after the placeholder is set.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
        // Visibility is set in both branches because rows are recycled. The text is set either way
        // and only shows when the view is visible.
        if (TextUtils.isEmpty(contact.getEmailAddress())) {
            holder.mTxtEmailAddress.setVisibility(View.GONE);
        } else {
            holder.mTxtEmailAddress.setVisibility(View.VISIBLE);
        }
        holder.mTxtEmailAddress.setText("Email :"+ contact.getEmailAddress());
        holder.mTxtFather.setText("Father's Name : "+contact.getFatherName());
        if (TextUtils.isEmpty(contact.getMotherName())) {
            holder.mTxtMother.setVisibility(View.GONE);
        }else{
            holder.mTxtMother.setVisibility(View.VISIBLE);
        }
        holder.mTxtMother.setText("Mother's Name : "+contact.getMotherName());

        // Text is only set when an admission number exists. Otherwise the view is hidden and keeps
        // whatever text it had.
        if (!TextUtils.isEmpty(contact.getAdmissionNo())){
            holder.mTxtAdmsnNo.setText("Admission No. : "+ contact.getAdmissionNo());
            holder.mTxtAdmsnNo.setVisibility(View.VISIBLE);
        }else {
            holder.mTxtAdmsnNo.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;
        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txt_father)
        TextView mTxtFather;
        @BindView(R.id.txt_mother)
        TextView mTxtMother;
        @BindView(R.id.txtEmail)
        TextView mTxtEmailAddress;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        /**
         * The visibility set here is the starting state. onBindViewHolder later hides mother and
         * email when they are empty.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgKid.setVisibility(View.VISIBLE);
            mTxtFather.setVisibility(View.VISIBLE);
            mTxtMother.setVisibility(View.VISIBLE);
            mTxtEmailAddress.setVisibility(View.VISIBLE);
            /*
             * Set click listener to views for the callbacks
             */
            mImgPhone.setOnClickListener(this);
            // Both the phone icon and the whole row route to the same onClick. The view passed to
            // the listener tells them apart.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null == listener) {
                return;
            }
            switch (view.getId()) {
                case R.id.imgPhone:
                    break;
                default:
                    break;
            }
            // The position comes from the tag set in onBindViewHolder. The listener receives the
            // view itself plus the profile at that index.
            listener.onContactClick(view, contacts.get((int) view.getTag(R.id.tag_view_position)));
        }
    }

    /**
     * Interface to perform action on contact click
     */
    public interface ContactClickListener {
        /**
         * Callback to get callback for perform click action
         *for perform action
         */
        void onContactClick(View view, StudentProfile contactInfo);
    }
}
