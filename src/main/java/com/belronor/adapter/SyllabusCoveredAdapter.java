/*
 * Lists subjects for syllabus coverage, each row showing the subject name with its count in
 * brackets when that count is non-zero. addItems appends and redraws. Each bind tags the row with
 * its position, and a click reads the tag to pass the item and that position to the listener given
 * at construction.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.SubjectItem;

import java.util.ArrayList;
import java.util.List;

public class SyllabusCoveredAdapter extends RecyclerView.Adapter<SyllabusCoveredAdapter.ViewHolder> {

    private final List<SubjectItem> items;
    private final SyllabusCoveredClickListener clickListener;

    public SyllabusCoveredAdapter(SyllabusCoveredClickListener clickListener) {
        this.clickListener = clickListener;
        this.items = new ArrayList<>();
    }

    /**
     * Appends to the items already shown and redraws the whole list.
     */
    public void addItems(List<SubjectItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final SubjectItem item = items.get(position);
        String title;
        // getCount must be a whole-number string or parseInt throws. Example: name "Physics" with
        // count "3" shows "Physics (3)", while count "0" shows just "Physics".
        int overdue = Integer.parseInt(item.getCount());
        if (overdue != 0) {
            title = item.getName() + " (" + item.getCount() + ")";
        } else {
            title = item.getName();
        }
        holder.name.setText(title);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.syllabus_covered_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_syllabus_title)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null) {
                return;
            }
            // -1 stands for a row without a position tag; a row bound by onBindViewHolder always
            // has one.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            // The item is looked up by the same tagged position that is passed as the third
            // argument.
            clickListener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    public interface SyllabusCoveredClickListener {
        void onItemClick(View v, SubjectItem item, int position);

    }
}
