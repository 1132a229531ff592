/*
 * Lists term sections in a RecyclerView, each row showing the section name and its subjects with
 * whether each subject's term is completed. On every bind, subject rows are inflated by hand into
 * the holder's LinearLayout, and an empty-state text shows when a section has no subjects. Row
 * taps go to OnSectionClickListener with the section and its position.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.SubjectTerm;
import com.belronor.model.TermSection;

import java.util.ArrayList;
import java.util.List;

public class TestTermDetailAdapter extends RecyclerView.Adapter<TestTermDetailAdapter.ViewHolder> {

    /**
     * Used by View.inflate to build each subject row in onBindViewHolder.
     */
    private Context context;
    private final List<TermSection> sections;
    private final OnSectionClickListener listener;

    public TestTermDetailAdapter(Context context, OnSectionClickListener listener) {
        this.context = context;
        this.sections = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends after any sections already held; clearSections empties the list.
     */
    public void addSections(List<TermSection> sections) {
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    public void clearSections() {
        sections.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read back in ViewHolder.onClick to look up the section, and reset on each bind because
        // recycled holders change position.
        holder.itemView.setTag(R.id.tag_view_position, position);
        TermSection section = sections.get(position);
        holder.mTxtMain.setText("Section: " + section.getSectionName());
        // Rows of an earlier bind are removed first, so a recycled holder shows only this
        // section's subjects.
        holder.layoutMain.removeAllViews();
        // Example: a section with three subjects adds three rows to layoutMain and hides the empty
        // text; a section with none leaves layoutMain empty and shows the text.
        if (section.getSubjects().size() > 0) {
            for (int i = 0; i < section.getSubjects().size(); i++) {
                // Inflated with a null parent, so the row is not attached during inflation and is
                // added by addView below.
                View subjectDetailContainer = View.inflate(context, R.layout.adapter_term_detail_view, null);
                TextView txSubject = subjectDetailContainer.findViewById(R.id.txSubject);
                // Each subject is cast to SubjectTerm before its name and completion flag are
                // read.
                txSubject.setText("Subject: " + ((SubjectTerm) section.getSubjects().get(i)).getSubjectName());
                TextView txtTermCompleted = subjectDetailContainer.findViewById(R.id.txtTermCompleted);
                txtTermCompleted.setText("Term Completed: " + (((SubjectTerm) section.getSubjects().get(i)).isTermCompleted() ? "Yes" : "No"));
                holder.layoutMain.addView(subjectDetailContainer);
            }
            holder.mTxtEmpty.setVisibility(View.GONE);
        } else {
            holder.mTxtEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_term_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_main)
        TextView mTxtMain;

        @BindView(R.id.layoutMain)
        LinearLayout layoutMain;

        @BindView(R.id.empty_text)
        TextView mTxtEmpty;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            // Stays -1 if the row carries no position tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            // Example: a row bound at position 1 calls onSectionClick(v, sections.get(1), 1).
            listener.onSectionClick(v, sections.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    public interface OnSectionClickListener {
        void onSectionClick(View view, TermSection model, int position);
    }
}
