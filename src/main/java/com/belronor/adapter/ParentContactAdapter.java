/*
 * Shows contact rows in a RecyclerView, each built from a ContactEntry whose isParent flag selects
 * which data it shows. When isParent is false, the row shows the parent's name and phone, and the
 * phone icon places a call. When it is true, the row shows the kid's name, phone and photo, and
 * tapping the photo opens ImageSlideActivtiy on it. The stored user type decides the phone icon's
 * visibility, and the host URL and school id from Preferences build the photo address. Row taps go
 * to one listener, which finds the item through a position tag set during binding.
 */
package com.belronor.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belronor.R;
import com.belronor.model.ContactEntry;
import com.belronor.ui.ImageSlideActivtiy;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class ParentContactAdapter extends RecyclerView.Adapter<ParentContactAdapter.ViewHolder> {

    /**
     * Appended to by addItems and emptied by clearItems. Binding also writes each entry's current
     * index into it.
     */
    private final List<ContactEntry> items = new ArrayList<>();

    private final ParentContactClickListener listener;

    public ParentContactAdapter(ParentContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the end and redraws every row. Call clearItems first to replace the contents.
     */
    public void addItems(List<ContactEntry> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(R.id.tag_view_position, i);
        viewHolder.mImgPhone.setTag(R.id.tag_view_position, i);
        ContactEntry item = items.get(i);
        // Keeps the entry's stored position equal to its index in the list, writing only when the
        // two differ.
        if (item.getPosition() != i) {
            item.setPosition(i);
        }
        // User type 1 sees the phone icon on every row. For others it starts hidden, though the
        // isParent branch below turns it back on.
        if (Preferences.getUserTypeId(viewHolder.imgKid.getContext()) == 1) {
            viewHolder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImgPhone.setVisibility(View.GONE);
        }
        if (!item.isParent()) {
            // An empty name or phone hides that line instead of leaving old text from a recycled
            // row.
            if (!TextUtils.isEmpty(item.getParentName())) {
                viewHolder.mParentName.setText(item.getParentName());
                viewHolder.mParentName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mParentName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getParentPhone())) {
                viewHolder.mPrentPhoneNumber.setText(item.getParentPhone());
                viewHolder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mPrentPhoneNumber.setVisibility(View.GONE);
            }
            // This lambda replaces the holder itself as the icon's click handler. On these rows a
            // phone tap dials and does not reach the listener.
            viewHolder.mImgPhone.setOnClickListener(view -> {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The number is taken from the shown text. Colons are removed and whitespace is
                // trimmed, then only the part before the first comma is kept, so ": 111, 222"
                // dials 111.
                String dialNumber = viewHolder.mPrentPhoneNumber.getText().toString()
                        .replace(":", "").trim();
                // only the first of several comma-separated numbers is dialled
                if (dialNumber.contains(",")) {
                    dialNumber = dialNumber.split(",")[0];
                }
                callIntent.setData(Uri.parse("tel:" + dialNumber));
                // 0 is PackageManager.PERMISSION_GRANTED. Without CALL_PHONE the tap does nothing,
                // since ACTION_CALL needs that permission.
                if (ContextCompat.checkSelfPermission(viewHolder.mPrentPhoneNumber.getContext(),
                        "android.permission.CALL_PHONE") != 0) {
                    return;
                }

                viewHolder.mImgPhone.getContext().startActivity(callIntent);
            });
        } else {
            viewHolder.mParentName.setText(item.getKidName());
            viewHolder.mPrentPhoneNumber.setText(item.getKidPhone());
            viewHolder.imgKid.setVisibility(View.VISIBLE);
            if (item.getKidImage() != null && !TextUtils.isEmpty(item.getKidImage())) {
                // The photo address is the host URL, then Pics, the school id and the image name,
                // joined by slashes.
                String kidImage = Preferences.getHostUrl(viewHolder.imgKid.getContext())
                        + "Pics" + "/"
                        + Preferences.getSchoolId(viewHolder.imgKid.getContext())
                        + "/" + item.getKidImage();
                // Glide shows the placeholder until the photo loads.
                Glide.with(viewHolder.imgKid.getContext())
                        .load(kidImage)
                        .placeholder(R.drawable.person_image_empty).into(viewHolder.imgKid);
                // When tapped, the image name is read again from the item at the holder's current
                // adapter position, not from the kidImage built above.
                viewHolder.imgKid.setOnClickListener(view -> {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(Preferences.getHostUrl(viewHolder.imgKid.getContext())
                            + "Pics" + "/"
                            + Preferences.getSchoolId(viewHolder.imgKid.getContext())
                            + "/" + items.get(viewHolder.getAdapterPosition()).getKidImage());
                    // Opens the slide screen with a one-image list, starting at index 0, and flags
                    // it as an event view.
                    viewHolder.mImgPhone.getContext().startActivity(new Intent(viewHolder.mImgPhone.getContext(),
                            ImageSlideActivtiy.class)
                            .putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", images)
                            .putExtra("radicalseedsteachers.intent.extra.is_event", true)
                            .putExtra(AppUtils.extraPosition, 0));
                });
            } else {
                // Clearing cancels any Glide load still running for this recycled view, so it
                // cannot replace the placeholder set next.
                Glide.with(viewHolder.imgKid.getContext()).clear(viewHolder.imgKid);
                viewHolder.imgKid.setImageResource(R.drawable.person_image_empty);
            }
            // Entries with isParent true show the phone icon whatever the user type.
            viewHolder.mImgPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_parent_contact_number, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_Parent)
        TextView mParentName;

        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;

        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        /**
         * bind fills the fields before the click listeners are set on them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgPhone.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.imgPhone:
                    break;
            }
            // The item is chosen by the position tag that onBindViewHolder set on the row and the
            // phone icon.
            listener.onItemClick(view, items.get((Integer)
                    view.getTag(R.id.tag_view_position)));
        }
    }

    /**
     * Receives the tapped view and its entry, without a position.
     */
    public interface ParentContactClickListener {
        void onItemClick(View v, ContactEntry item);
    }

}
