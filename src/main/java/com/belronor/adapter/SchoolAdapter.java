/*
 * Lists schools in a RecyclerView, using Homework objects as the row data. Each row shows text
 * fields from the item and a background colour on the avatar image chosen by row index. addItems
 * appends and redraws everything. onBindViewHolder tags the row and the avatar with their index,
 * and the holder's onClick uses that tag to fetch the school from the same list and pass it to the
 * listener. The colour table is built once in a static block and shared by all instances.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.Homework;
import com.belronor.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {

    /**
     * Holds 21 colour strings under keys 0 to 20. Because the keys are contiguous, size() is 21,
     * and any index taken modulo 21 is a valid key.
     */
    private static final SparseArray<String> avatarColors = new SparseArray<>(21);

    private final List<Homework> schools = new ArrayList<>();
    /**
     * May be null; clicks are then ignored.
     */
    private final OnSchoolClickListener listener;

    public interface OnSchoolClickListener {
        void onItemClick(View view, Homework school);
    }

    static {
        avatarColors.put(0, "#e74c3c");
        avatarColors.put(1, "#f39c12");
        avatarColors.put(2, "#2980b9");
        avatarColors.put(3, "#9b59b6");
        avatarColors.put(4, "#1abc9c");
        avatarColors.put(5, "#c0392b");
        avatarColors.put(6, "#d35400");
        avatarColors.put(7, "#27ae60");
        avatarColors.put(8, "#db97a2");
        avatarColors.put(9, "#e17161");
        avatarColors.put(10, "#FD8E82");
        avatarColors.put(11, "#F9553C");
        avatarColors.put(12, "#f7844d");
        avatarColors.put(13, "#9b59b6");
        avatarColors.put(14, "#00b894");
        avatarColors.put(15, "#1abc9c");
        avatarColors.put(16, "#c0392b");
        avatarColors.put(17, "#27ae60");
        avatarColors.put(18, "#f39c12");
        avatarColors.put(19, "#2980b9");
        avatarColors.put(20, "#1abc9c");
    }

    public SchoolAdapter(OnSchoolClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends only, since nothing here removes schools. Every row is rebound after each call.
     */
    public void addItems(List<Homework> items) {
        schools.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Sets the position tags and fills the row from the school (name in title, code in subject,
     * address in notes, e-mail in author, website in url, bus count in period).
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SchoolAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The avatar is tagged too, because it has its own click handler and a tap on it arrives
        // with the avatar as the view.
        holder.imgSchool.setTag(R.id.tag_view_position, position);
        Homework school = schools.get(position);
        holder.txtSchooolName.setText(school.getTitle());
        holder.txtAddress.setText(school.getNotes());
        holder.txtEmail.setText(school.getAuthor());
        holder.txtBusCount.setText("Buses: " + school.getPeriod());
        holder.txtWebsite.setText(school.getUrl());
        // Colours cycle every 21 rows: position 23 gives 23 % 21 = 2, the same colour as row 2.
        // Color.parseColor turns the hex string into an int and throws on a malformed string.
        holder.imgSchool.setBackgroundColor(android.graphics.Color.parseColor(avatarColors.get(position % avatarColors.size())));
    }

    @Override
    public SchoolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.txtName)
        TextView txtSchooolName;
        @BindView(R.id.txtAddress)
        TextView txtAddress;
        @BindView(R.id.txtEmail)
        TextView txtEmail;
        @BindView(R.id.txtBusCount)
        TextView txtBusCount;
        @BindView(R.id.txtWebsite)
        TextView txtWebsite;
        @BindView(R.id.imgSchool)
        CircleImageView imgSchool;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
            // The row and the avatar share the same onClick; the listener can tell them apart by
            // the view passed in.
            imgSchool.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;

            v.getId();
            // The tag holds the index from the latest bind, so the school passed is the one the
            // row currently shows. Unlike the other adapters, no position is passed to the
            // listener.
            listener.onItemClick(v, schools.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }
}
