/*
 * Shows teachers in a RecyclerView, one inflated row each, with name, optional email, contact
 * number and photo. onBindViewHolder fills the row and tags the row and four of its views with the
 * position. The holder's onClick reads that tag to fetch the teacher from items and passes the
 * teacher and the position to the listener. addItems appends to the shared list and clearItems
 * empties it, and each then redraws every row.
 */
package com.belronor.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belronor.R;
import com.belronor.model.Teacher;
import com.belronor.ui.ImageSlideActivtiy;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class AllTeacherAdapter extends RecyclerView.Adapter<AllTeacherAdapter.ViewHolder> {

    private final OnItemClickListener listener;
    /**
     * Changed only through addItems and clearItems, and read by position in binding and in clicks.
     */
    private final List<Teacher> items = new ArrayList<>();

    public AllTeacherAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * New teachers are appended after any already shown, and a full redraw follows.
     */
    public void addItems(List<Teacher> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions are rewritten on every bind because recycled views keep the tags of the row
        // they showed before. The avatar is left untagged.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgProfile.setTag(R.id.tag_view_position, position);
        holder.imgReport.setTag(R.id.tag_view_position, position);
        holder.txtPhoneNumber.setTag(R.id.tag_view_position, position);
        holder.mImgTimetable.setTag(R.id.tag_view_position, position);

        Teacher teacher = items.get(position);
        // The title is the teacher's name.
        holder.txtTitle.setText(teacher.getDisplayName());



        // A null or empty email hides the line.
        if (!TextUtils.isEmpty(teacher.getEmail())) {
            holder.txtEmail.setText(teacher.getEmail());
            holder.txtEmail.setVisibility(View.VISIBLE);
        } else {
            holder.txtEmail.setVisibility(View.GONE);
        }

        // The number is wrapped in bold markup: "Contact No. : <b>12345</b>" shows the label plain
        // and 12345 in bold. A null number is joined in as the text null.
        holder.txtPhoneNumber.setText(Html.fromHtml("Contact No. : <b>" + teacher.getContactNo() + "</b>"));
        if (!TextUtils.isEmpty(teacher.getPic())) {
            // The photo URL is the host URL + "Pics/" + school id + "/" + picture name, loaded as
            // built.
            String imageUrl = Preferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + Preferences.getSchoolId(holder.imgKid.getContext()) + "/" + teacher.getPic();
            Glide
                    .with(holder.imgKid.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> images = new ArrayList<>();
                    // Looks up the teacher by the holder's position at click time, so the URL
                    // matches the row currently shown.
                    images.add(Preferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + Preferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPic());
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", images)
                            .putExtra("radicalseedsteachers.intent.extra.is_event", true)
                            .putExtra(AppUtils.extraPosition, 0));
                }
            });
        } else {
            // With no photo the placeholder is set and an earlier click handler is taken off.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setClickable(false);
        }

        // The timetable and report buttons show only for teachers marked selected.
        if (teacher.isSelected()) {
            holder.mImgTimetable.setVisibility(View.VISIBLE);
            holder.imgReport.setVisibility(View.VISIBLE);
        } else {
            holder.mImgTimetable.setVisibility(View.GONE);
            holder.imgReport.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_teacher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Teacher item, int index);
    }

    /**
     * Created once per row view; it binds its fields and then registers itself for clicks on the
     * row and four of its views.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_email)
        TextView txtEmail;
        @BindView(R.id.txt_phone_number)
        TextView txtPhoneNumber;
        @BindView(R.id.imgProfile)
        ImageView mImgProfile;
        @BindView(R.id.imgTimetable)
        ImageView mImgTimetable;
        @BindView(R.id.imgReport)
        ImageView imgReport;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgTimetable.setOnClickListener(this);
            txtPhoneNumber.setOnClickListener(this);
            mImgProfile.setOnClickListener(this);
            imgReport.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps do nothing.
            if (listener == null) return;
            int index = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                index = (int) view.getTag(R.id.tag_view_position);
            }

            // Only the default branch exists, so every view reports the same way and the listener
            // tells them apart by the view it receives.
            switch (view.getId()) {

                default:
                    listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), index);
                    break;
            }
        }
    }
}
