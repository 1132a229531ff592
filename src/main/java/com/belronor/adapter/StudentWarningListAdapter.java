/*
 * Lists students with their warning cards. Each row shows a name, a class, an optional photo
 * loaded from the server, a strip of coloured circles each labelled with a count, and a checkbox
 * that appears only if enabled at construction. The row, the colour strip and the checkbox each
 * carry the bound position as a tag, and a tap on any of them reports the tagged item through
 * onWardClick. Tapping a photo instead opens ImageSlideActivtiy with that single image URL.
 */
package com.belronor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belronor.R;
import com.belronor.model.StudentWarningItem;
import com.belronor.ui.ImageSlideActivtiy;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class StudentWarningListAdapter extends RecyclerView.Adapter<StudentWarningListAdapter.ViewHolder> {

    private final OnWardClickListener listener;
    private final List<StudentWarningItem> items = new ArrayList<>();
    private WarningColorsAdapter cardColorAdapter;
    /**
     * This flag is read only when each holder is created. Since only the constructor sets it,
     * every row shares the same checkbox visibility.
     */
    private boolean showCheckBoxes = false;

    public StudentWarningListAdapter(boolean showCheckBoxes,
                                     OnWardClickListener listener) {

        this.showCheckBoxes = showCheckBoxes;
        this.listener = listener;
    }

    /**
     * New items are appended, not used in place of the current ones, and the whole list is
     * redrawn.
     */
    public void addItems(ArrayList<StudentWarningItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        // The colour strip and the checkbox get their own position tags because onClick reads the
        // tag from whichever view was tapped, not from itemView.
        holder.layoutWCardColor.setTag(R.id.tag_view_position, position);
        holder.chkStudent.setTag(R.id.tag_view_position, position);

        StudentWarningItem item = items.get(position);
        holder.mTxtStudentName.setText(item.getStudentName());
        holder.mTxtClassName.setText(item.getClassName());
        holder.mTxtClassName.setVisibility(View.VISIBLE);
        // The checkbox is reset on each bind so a recycled holder does not show a previous row's
        // check state.
        holder.chkStudent.setChecked(false);
        if (!TextUtils.isEmpty(item.getImageName())) {
            // The URL is host URL + "Pics/" + school id + "/" + image name; host "h/", school "7"
            // and image "a.jpg" give "h/Pics/7/a.jpg". The host value must end with a separator
            // for the path to be well formed.
            String imageTimeTableUrl = Preferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + Preferences.getSchoolId(holder.imgKid.getContext()) + "/" + item.getImageName();
            Glide.with(holder.imgKid.getContext())
                    .load(imageTimeTableUrl)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);
            // At tap time the listener looks up the item through getAdapterPosition instead of the
            // bound position, so it uses the row's current place in the list.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> imgslist = new ArrayList<>();
                    imgslist.add(Preferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + Preferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getImageName());

                    Intent i = new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class);
                    // The slide screen gets a one-element list, and the start index set below is
                    // 0, its only entry.
                    i.putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", (ArrayList<String>) imgslist);
                    i.putExtra("radicalseedsteachers.intent.extra.is_event", true);
                    i.putExtra(AppUtils.extraPosition, 0);
                    holder.imgKid.getContext().startActivity(i);
                }
            });
        } else {
            // Clearing the Glide request stops an earlier load for a recycled holder from
            // replacing the placeholder later.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
        // Old chips are removed first; without this, a recycled row would keep adding circles on
        // every bind.
        holder.layoutWCardColor.removeAllViews();
        // One chip is inflated per colour entry. An empty colour list leaves the strip empty.
        for (int index = 0; index < item.getColors().size(); index++) {
            View v = LayoutInflater.from(holder.layoutWCardColor.getContext()).inflate(R.layout.adapter_student_ward_color, null, false);
            TextView txtColor = ((TextView) v.findViewById(R.id.txtColor));
            TextView txtColorCount = ((TextView) v.findViewById(R.id.txtColorCount));
            // Tint a private copy of the circle background with the card's color
            Drawable drawable = ContextCompat.getDrawable(txtColor.getContext(), R.drawable.circle_bg).getConstantState().newDrawable().mutate();
            // Color.parseColor throws IllegalArgumentException for a code it cannot parse.
            // MULTIPLY blends the parsed colour with the drawable's own pixels.
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(item.getColors().get(index).getColorCode()), PorterDuff.Mode.MULTIPLY));
            txtColor.setBackground(drawable);
            // The label reads like "Red(3)" for colour label "Red" and count 3.
            txtColorCount.setText(item.getColors().get(index).getColorLabel() + "(" + item.getColors().get(index).getCount() + ")");
            holder.layoutWCardColor.addView(v);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_warning_list, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;


        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.horizontalScroll)
        HorizontalScrollView mHozScroll;
        @BindView(R.id.layoutWCardColor)
        LinearLayout layoutWCardColor;
        @BindView(R.id.checkStudent)
        CheckBox chkStudent;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            cardColorAdapter = new WarningColorsAdapter(null);
            // Visibility is fixed once per holder from the adapter flag; binding does not change
            // it.
            chkStudent.setVisibility(showCheckBoxes ? View.VISIBLE : View.GONE);

            // The colour strip, the checkbox and the row all share this holder as their click
            // listener.
            layoutWCardColor.setOnClickListener(this);
            chkStudent.setOnClickListener(this);
            contentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            boolean check = true;

            if (v.getId() == R.id.checkStudent)
                check = true;
            // The item comes from the tag on the tapped view. All three clickable views are tagged
            // in onBindViewHolder.
            listener.onWardClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }

    /**
     * The callback receives the tapped view, so the receiver can tell the row, the strip and the
     * checkbox apart by id.
     */
    public interface OnWardClickListener {
        void onWardClick(View view, StudentWarningItem item);
    }



}
