/*
 * Displays visit log entries with a description, student name, class, observer name and
 * reformatted date, and reports taps on the row, the eye icon or the contact number to a listener.
 * addAll appends, clear empties, and refresh redraws without changing the data; each calls
 * notifyDataSetChanged. Binding tags the three clickable views with the row's position, and the
 * ViewHolder's click handler reads that tag to fetch the entry from the same list.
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
import com.belronor.model.DrLogVisitEntry;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DrLogVisitAdapter extends RecyclerView.Adapter<DrLogVisitAdapter.ViewHolder> {


    private final List<DrLogVisitEntry> items;
    private final DrLogVisitItemClickListener clickListener;


    public DrLogVisitAdapter(DrLogVisitItemClickListener clickListener) {
        this.items = new ArrayList<>();
        this.clickListener = clickListener;
    }

    public void addAll(List<DrLogVisitEntry> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, so changes made to entry objects already in the list are shown even
     * though the list itself is unchanged.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DrLogVisitAdapter.ViewHolder holder, int position) {

        // All three views registered in the ViewHolder get the tag, because onClick reads it from
        // whichever view was tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEye.setTag(R.id.tag_view_position, position);
        holder.txtContactNo.setTag(R.id.tag_view_position, position);

        final DrLogVisitEntry item = items.get(position);

        holder.mTxtDescription.setText(item.getDescription());
        holder.txtStudentName.setText(item.getStudentName());
        holder.txtClass.setText(item.getClassName());
        holder.txtObserverName.setText(item.getObserverName());
        // Runs of spaces are collapsed first, so a value with two spaces between date and time
        // matches the single space in the first pattern passed.
        holder.mTxtDate.setText(DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getDate().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
    }

    @Override
    public DrLogVisitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dr_log_visit, parent, false);

        return new ViewHolder(view);
    }


    public interface DrLogVisitItemClickListener {
        void onItemClick(View view, DrLogVisitEntry item, int position);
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
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txtObserverName)
        TextView txtObserverName;
        @BindView(R.id.imgEye)
        ImageView mImgEye;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The icon, the contact number and the whole row share one handler.
            mImgEye.setOnClickListener(this);
            txtContactNo.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (clickListener == null) {
                return;
            }

            // Stays -1 when the tapped view has no position tag.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }

            // The tapped view is passed on so the listener can tell which of the three views
            // fired.
            clickListener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
