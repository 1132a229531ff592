/*
 * Shows students in a RecyclerView, one row each with serial number, name, contact number, photo
 * and action buttons. onBindViewHolder fills a row and tags each clickable view with its position.
 * The holder's shared click handler and the popup built by DotClickListener read that tag back to
 * find the Student in items, then call the ItemActionListener. items is the only data state,
 * shared by binding, clicks and menu listeners.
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
import com.belronor.model.Student;
import com.belronor.ui.ImageSlideActivtiy;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class AllStudentAdapter extends RecyclerView.Adapter<AllStudentAdapter.ViewHolder> {

  /**
   * Rows in display order; DotMenuItemListener also reads this list through the adapter, so every
   * position stored in a view tag must index into it.
   */
  final List<Student> items = new ArrayList<>();
  /**
   * When this is null, clicks handled by the ViewHolder are ignored.
   */
  final ItemActionListener listener;

  public AllStudentAdapter(ItemActionListener listener) {
    this.listener = listener;
  }

  /**
   * Appends to the current rows instead of replacing them, then redraws the whole list.
   */
  public void addItems(List<Student> students) {
    items.addAll(students);
    notifyDataSetChanged();
  }

  /** Replaces the rows with the given students. */
  public void updateList(List<Student> students) {
    // No notify call is made here, so refresh must follow for the RecyclerView to show the new
    // rows.
    items.clear();
    items.addAll(students);
  }

  public void refresh() {
    notifyDataSetChanged();
  }

  @SuppressLint("SetTextI18n") @Override public void onBindViewHolder(ViewHolder holder, int position) {
    // The same tag key is set on the row and on every button so a single click handler can map any
    // of them back to an index in items.
    holder.itemView.setTag(R.id.tag_view_position, position);
    holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
    // Serial numbers are one-based: position 0 shows "1." and position 4 shows "5.".
    holder.mTxtSerialNumber.setText((position + 1) + ".");
    Student student = items.get(position);
    holder.imgAttandance.setTag(R.id.tag_view_position, position);
    holder.mImgPhone.setTag(R.id.tag_view_position,position);
    holder.imgNotice.setTag(R.id.tag_view_position, position);
    holder.imgDot.setTag(R.id.tag_view_position, position);
    // Without actions only the contact number and phone button are shown
    if (!student.isActionsVisible()) {
      holder.imgAttandance.setVisibility(View.GONE);
      holder.imgNotice.setVisibility(View.GONE);
      holder.imgDot.setVisibility(View.GONE);
      holder.mTxtContactNumber.setVisibility(View.VISIBLE);
      holder.mImgPhone.setVisibility(View.VISIBLE);
    } else {
      // Contact number and phone visibility are not set in this branch, so they keep what the
      // layout or an earlier bind of this recycled holder left.
      holder.imgAttandance.setVisibility(View.VISIBLE);
      holder.imgNotice.setVisibility(View.VISIBLE);
      holder.imgDot.setVisibility(View.VISIBLE);
    }
    holder.mTxtContactNumber.setText(student.getContactNumber());
    // A fresh listener is made on each bind so the popup is built for the Student shown in this
    // row now.
    holder.imgDot.setOnClickListener(new DotClickListener(this, holder, student));
    if (!TextUtils.isEmpty(student.getName())) {
      holder.mTxtTeacherName.setText(student.getName());
      holder.mTxtTeacherName.setVisibility(View.VISIBLE);
    } else {
      holder.mTxtTeacherName.setVisibility(View.GONE);
    }
    if (student.getPhoto() != null && !TextUtils.isEmpty(student.getPhoto())) {
      // The URL is host, then "Pics/", the school id, a slash and the photo name; a photo named
      // "my kid.jpg" is requested as ".../my%20kid.jpg" after the space replacement below.
      String imgPath = Preferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/" + Preferences.getSchoolId(holder.imgAttandance.getContext())
          + "/" + student.getPhoto();
      Glide.with(holder.imgKid.getContext())
          .load(imgPath.replace(" ", "%20"))
          .placeholder(R.drawable.person_image_empty)
          .into(holder.imgKid);

      holder.imgKid.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          ArrayList<String> list=new ArrayList<>();
          list.add(Preferences.getHostUrl(holder.imgAttandance.getContext())+"Pics/" +
                  Preferences.getSchoolId(holder.imgAttandance.getContext())+"/"+items.get(holder.getAdapterPosition()).getPhoto());
          holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
          .putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES",list)
          .putExtra("radicalseedsteachers.intent.extra.is_event",true).putExtra(AppUtils.extraPosition,0));
        }
      });
    } else {

      // Clearing the Glide target cancels a load still pending from an earlier bind of this
      // recycled holder, so it cannot overwrite the placeholder set next.
      Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
      holder.imgKid.setImageResource(R.drawable.person_image_empty);
    }
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row view itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_student, parent, false);
    return new ViewHolder(view);
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.txt_name) TextView mTxtTeacherName;
    @BindView(R.id.txtSerialNumber) TextView mTxtSerialNumber;
    @BindView(R.id.txt_contactNumber) TextView mTxtContactNumber;
    @BindView(R.id.btn_attandance) ImageView imgAttandance;
    @BindView(R.id.btn_notice) ImageView imgNotice;
    @BindView(R.id.btn_dot) ImageView imgDot;
    @BindView(R.id.imgPhone) ImageView mImgPhone;
    @BindView(R.id.imgKid) CircleImageView imgKid;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // Row, attendance, notice and phone clicks all land in onClick below; the dot button instead
      // gets its own listener on every bind.
      view.setOnClickListener(this);
      imgAttandance.setOnClickListener(this);
      imgNotice.setOnClickListener(this);
      mImgPhone.setOnClickListener(this);
      if(true) {
        imgKid.setVisibility(View.VISIBLE);
      }
    }

    @Override public void onClick(View v) {
      if (listener == null) return;
      // Stays -1 when the clicked view carries no position tag.
      int tag=-1;
      if(v.getTag(R.id.tag_view_position) != null){
        tag= (int) v.getTag(R.id.tag_view_position);
      }
      switch (v.getId()) {
        // Every view id takes this branch: the listener gets the row's Student and, as the third
        // argument, the row position rather than a menu action code.
        default: listener.onItemAction(v, items.get((Integer) v.getTag(R.id.tag_view_position)), tag);
          break;
      }
    }
  }

  public interface ItemActionListener {

    /**
     * action holds the row position for row and button clicks, and a code from 1 to 7 for popup
     * menu choices.
     */
    void onItemAction(View target, Student student, int action);
  }


}
