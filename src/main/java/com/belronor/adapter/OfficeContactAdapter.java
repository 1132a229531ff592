/*
 * Shows ContactEntity numbers in rows and reports taps on each row's phone icon. At bind time the
 * position is stored as a tag on the icon. The click handler reads it back to pick the contact
 * from the adapter's own list. setContacts only swaps the data, so the caller has to notify the
 * RecyclerView before the new rows appear.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of office contacts: the number and a phone icon; a tap on the icon reports the contact.
 */
public class OfficeContactAdapter extends RecyclerView.Adapter<OfficeContactAdapter.ViewHolder> {

    private final OnContactClickListener listener;
    private final List<ContactEntity> contacts = new ArrayList<>();

    public OfficeContactAdapter(OnContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows; the caller redraws the list.
     */
    public void setContacts(List<ContactEntity> contacts) {
        // Clears and refills without notifying. The caller's notify must follow, so that the item
        // count RecyclerView sees matches this list.
        this.contacts.clear();
        this.contacts.addAll(contacts);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_office_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag goes on the icon and not the row, because only the icon has the click listener,
        // and the view passed to onClick is the icon.
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.mTxtNumber.setText(contacts.get(position).getContactNumber());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public interface OnContactClickListener {
        void onContactClick(View itemView, ContactEntity contact);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView mTxtNumber;
        final ImageView mImgPhone;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtNumber = itemView.findViewById(R.id.txt_phone_number);
            mImgPhone = itemView.findViewById(R.id.imgPhone);
            mImgPhone.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The view handed to the listener is the phone icon, although the parameter is named
            // itemView.
            if (listener != null)
                listener.onContactClick(view, contacts.get((int) view.getTag(R.id.tag_view_position)));
        }
    }
}
