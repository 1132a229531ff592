/*
 * Lists outpass entries in a RecyclerView and forwards taps to one listener. The caller appends or
 * clears entries, and each row is filled from one OutpassItem. The eye icon, the contact number
 * and the whole row are clickable. Positions are stored as view tags during binding and read back
 * in the holder's click handler to find the tapped item.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.OutpassItem;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OutpassAdapter extends RecyclerView.Adapter<OutpassAdapter.ViewHolder> {

    /**
     * Changed only through addItems and clearItems, and each of them redraws every row.
     */
    private final List<OutpassItem> items = new ArrayList<>();

    private final OutpassClickListener listener;

    public OutpassAdapter(OutpassClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to what is already shown. Call clearItems first to replace the list.
     */
    public void addItems(List<OutpassItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Only the three clickable views are tagged. Re-tagging on each bind keeps recycled
        // holders pointing at their current row.
        viewHolder.itemView.setTag(R.id.tag_view_position, i);
        viewHolder.mImgEye.setTag(R.id.tag_view_position, i);
        viewHolder.txtContactNo.setTag(R.id.tag_view_position, i);
        OutpassItem item = items.get(i);
        viewHolder.mTxtDescription.setText(item.getDescription());
        viewHolder.txtStudentName.setText(item.getStudentName());
        viewHolder.txtClass.setText(item.getClassName());
        viewHolder.txtIssuedBy.setText(item.getIssuedBy());
        viewHolder.txtContactNo.setText(item.getContactNo());
        viewHolder.txFatherName.setText(item.getFatherName());
        // Runs of spaces in the stored date are collapsed to one so the text matches the
        // single-spaced input pattern. The output adds a comma after the day and two spaces before
        // the time.
        viewHolder.mTxtDate.setText(DateUtils.convertDateFormatSimple("MMM dd yyyy hh:mma",
                item.getDate().replaceAll(" +", " "),
                "MMM dd, yyyy  hh:mmaa"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_outpass, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDescription)
        TextView mTxtDescription;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtIssuedBy)
        TextView txtIssuedBy;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txFatherName)
        TextView txFatherName;
        @BindView(R.id.imgEye)
        ImageView mImgEye;

        /**
         * bind must come before the setOnClickListener calls because it fills the fields they use.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgEye.setOnClickListener(this);
            txtContactNo.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }

            // The item and the position come from the same tag, so the listener receives the row
            // last bound to this holder.
            listener.onItemClick(view, items.get((int)
                    view.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * The listener can tell the eye icon, the contact number and the row apart by the id of v.
     */
    public interface OutpassClickListener {
        void onItemClick(View v, OutpassItem item, int position);
    }

}
