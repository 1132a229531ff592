/*
 * Lists class sections as check boxes and reports both row taps and check changes to a
 * SectionListener. The checked state lives in each ClassSection: onBindViewHolder restores it from
 * the model when a holder is reused, and the check box handler writes it back before notifying the
 * listener. addSections appends to the current list and redraws every row.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.ClassSection;

import java.util.ArrayList;
import java.util.List;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.ViewHolder> {

     /**
      * The sections hold the checked flag that the rows display.
      */
     private final List<ClassSection> sections = new ArrayList<>();

    private final SectionListener listener;

    public SectionsAdapter(SectionListener listener) {
        this.listener = listener;
    }

    public void addSections(List<ClassSection> sections) {
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // Only the row and its layout are tagged, because check box taps are handled by the
        // listener set below and never need the tag.
        holder.layout.setTag(R.id.tag_view_position, position);
        final ClassSection section = sections.get(position);
        // Set from the model on each bind so a recycled row does not keep another section's check
        // mark.
        holder.checkBox.setChecked(section.isChecked() ? true : false);
        holder.checkBox.setText(section.getDisplayName());

        // This replaces the listener set on the check box in the ViewHolder constructor, so after
        // binding, check box taps go to onCheckChanged instead of onItemClick.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already toggled the box; its new state is copied into the section
                // and then set on the box again.
                section.setChecked(((CheckBox) v).isChecked() ? true : false);
                holder.checkBox.setChecked(section.isChecked());
                // Called after the model is updated, so section.isChecked() already holds the new
                // state.
                listener.onCheckChanged(holder.checkBox, section);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sections, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public interface SectionListener {
        void onItemClick(View view, ClassSection section, int position);

        void onCheckChanged(View view, ClassSection section);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.checkBox)
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layout.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // This check box registration holds only until the first bind replaces it.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                position = (int) view.getTag(R.id.tag_view_position);
            // Only a default branch exists, so row and layout taps both report the section at the
            // tagged position along with that position.
            switch (view.getId()) {
                default:
                    listener.onItemClick(view, sections.get((int) view.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }
}
