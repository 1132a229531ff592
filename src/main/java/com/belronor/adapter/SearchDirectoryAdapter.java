/*
 * Renders directory members as RecyclerView rows whose content depends on the member type. A
 * student row shows the admission number, parents, class and class teacher. Any other type shows
 * an employee code and the class the member is in charge of. Holders are reused, so the visibility
 * of each text line is set on every path. Taps on the row, the phone icon or the number go to the
 * listener along with the position tagged at bind time. A tap on the photo starts
 * ImageSlideActivtiy with that one image URL.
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
import com.belronor.model.DirectoryMember;
import com.belronor.ui.ImageSlideActivtiy;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class SearchDirectoryAdapter
        extends RecyclerView.Adapter<SearchDirectoryAdapter.ViewHolder> {

    /**
     * Members in display order, filled only through addItems and emptied by clear.
     */
    private final List<DirectoryMember> items = new ArrayList<>();
    /**
     * May be null, in which case taps on the row, phone icon and number do nothing.
     */
    private final OnItemClickListener listener;

    public SearchDirectoryAdapter(OnItemClickListener listener) {

        this.listener = listener;
    }

    public void addItems(List<DirectoryMember> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the row, the number and the phone icon get the position tag, because those are the
        // views whose clicks reach onClick.
        holder.itemView.setTag(R.id.tag_view_position, position);

        DirectoryMember directoryMember = items.get(position);
        if (!TextUtils.isEmpty(directoryMember.getName())) {
            holder.mTxtTeacherName.setText(directoryMember.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        holder.mTxtContactNumber.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        if (!TextUtils.isEmpty(directoryMember.getDob())) {
            holder.mTxtDob.setText("Date of Birth : " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", directoryMember.getDob(), "MMM dd,yyyy"));
            holder.mTxtDob.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtDob.setVisibility(View.GONE);
        }

        // getType must not be null here, since equalsIgnoreCase is called on it. The match ignores
        // case, so "student" also takes this branch.
        if (directoryMember.getType().equalsIgnoreCase("Student")) {
            // The member code shows as the admission number for students and as the employee code
            // in the other branch.
            holder.mTxtAdmissionCode.setText("Admission No. : " + directoryMember.getCode());
            holder.mTxtAdmissionCode.setVisibility(View.VISIBLE);
            // A value such as "A/B" puts A on the father line and B on the mother line. A value
            // with nothing after the slash, such as "A/", leaves the mother line empty.
            if (directoryMember.getParentNames().contains("/")) {
                String[] headers = directoryMember.getParentNames().split("/", -1);
                // With more than one slash only the first two parts are shown, so "A/B/C" gives
                // father A and mother B.
                holder.mTxtFatherName.setText("Father : " + headers[0]);
                holder.mTxtMotherName.setText("Mother : " + headers[1]);
                holder.mTxtFatherName.setVisibility(View.VISIBLE);
                holder.mTxtMotherName.setVisibility(View.VISIBLE);

            } else {
                // When the parent names are empty, both parent views are hidden.
                if (!TextUtils.isEmpty(directoryMember.getParentNames())) {
                    // Without a slash, the whole value is taken as the father's name and the
                    // mother line is hidden.
                    holder.mTxtFatherName.setText("Father : " + directoryMember.getParentNames());
                    holder.mTxtFatherName.setVisibility(View.VISIBLE);
                    holder.mTxtMotherName.setVisibility(View.GONE);
                } else {
                    holder.mTxtFatherName.setVisibility(View.GONE);
                    holder.mTxtMotherName.setVisibility(View.GONE);
                }
            }

            // Class name and class teacher are shown without checking their values, so an empty
            // value leaves only the label.
            holder.mTxtClassName.setText("Class Name : " + directoryMember.getClassName());
            holder.mTxtClassIncharge.setText("Class Incharge : " + directoryMember.getClassIncharge());
            holder.mTxtClassIncharge.setVisibility(View.VISIBLE);
            holder.mTxtClassName.setVisibility(View.VISIBLE);
        } else {

            // For non-students, the class name view is reused to show the employee code, and the
            // class teacher view names the class this member is in charge of.
            if (!TextUtils.isEmpty(directoryMember.getCode())) {
                holder.mTxtClassName.setText("Employee Code : " + directoryMember.getCode());
                holder.mTxtClassName.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtClassName.setVisibility(View.GONE);
            }
            // The parent and admission lines apply only to students, so they are hidden here in
            // case this reused row last showed a student.
            holder.mTxtFatherName.setVisibility(View.GONE);
            holder.mTxtMotherName.setVisibility(View.GONE);
            holder.mTxtAdmissionCode.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(directoryMember.getClassName())) {
                holder.mTxtClassIncharge.setText("Class Incharge of : " + directoryMember.getClassName());
                holder.mTxtClassIncharge.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtClassIncharge.setVisibility(View.GONE);
            }
        }
        // With an empty number the view is cleared.
        if (!TextUtils.isEmpty(directoryMember.getContactNumber())) {
            // The number is wrapped in bold tags and parsed as HTML, so the label stays plain and
            // only the number is bold.
            holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>" + directoryMember.getContactNumber() + "</b>"));
        } else {
            holder.mTxtContactNumber.setText("");
        }
        if (directoryMember.getPhoto() != null && !TextUtils.isEmpty(directoryMember.getPhoto())) {
            // The URL is the host URL, then "Pics/", the school id, "/" and the file name. For
            // example, host H, school 7 and file "a b.jpg" give H followed by "Pics/7/a b.jpg".
            String pic = Preferences.getHostUrl(holder.mImgPhone.getContext()) +
                    "Pics/" + Preferences.getSchoolId(holder.mImgPhone.getContext()) + "/" +
                    directoryMember.getPhoto();
            // Only spaces are percent-encoded, so "a b.jpg" is requested as "a%20b.jpg". The
            // placeholder shows while the image loads.
            Glide.with(holder.imgKid.getContext()).load(pic.replace(" ", "%20")).placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            // A new listener is set on every bind. It reads the item at getAdapterPosition when
            // tapped, so it uses the holder's position at tap time rather than the one captured
            // here.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> photos = new ArrayList<>();
                    // This URL is built like the one above but without space encoding. It is
                    // passed as the only image, with start index 0 and the event flag set.
                    photos.add(Preferences.getHostUrl(holder.mImgPhone.getContext()) +
                            "Pics/" + Preferences.getSchoolId(holder.mImgPhone.getContext()) + "/" +
                            items.get(holder.getAdapterPosition()).getPhoto());

                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy
                            .class)
                            .putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", (ArrayList) photos)
                            .putExtra("radicalseedsteachers.intent.extra.is_event", true)
                            .putExtra(AppUtils.extraPosition, 0));
                }
            });
        } else {
            // Clearing the Glide request stops a load started for an earlier member from landing
            // in this reused view after the placeholder is set.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_directory, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, DirectoryMember directoryMember, int type);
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

        @BindView(R.id.txt_mother_name)
        TextView mTxtMotherName;

        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;

        @BindView(R.id.txt_class_incharge)
        TextView mTxtClassIncharge;

        @BindView(R.id.txt_dob)
        TextView mTxtDob;

        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row, the phone icon and the number share this handler, while the photo gets its
            // own listener during binding.
            view.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            mTxtContactNumber.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);

        }

        @Override

        public void onClick(View view) {
            if (listener == null) {

                return;
            }
            // The value passed as type is the same position tag used to look up the member, or -1
            // when the tapped view has none.
            int type = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                type = (int) view.getTag(R.id.tag_view_position);
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), type);

        }
    }
}
