/*
 * Lists syllabus topics with a check box each and reports taps to a TopicSelectListener, saying
 * whether the tap left the box checked. The adapter draws the check only from each topic's
 * isSelected flag and never changes that flag, so a tap's change survives a rebind only if the
 * listener updates the topic. Callers add topics with addTopics and remove them with clearTopics,
 * and each call redraws every row.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.SyllabusTopicProgress;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.ViewHolder> {
    private final List<SyllabusTopicProgress> topics = new ArrayList<>();
    private final TopicSelectListener listener;

    public SelectTopicAdapter(TopicSelectListener listener) {
        this.listener = listener;
    }

    public void addTopics(List<SyllabusTopicProgress> syllabusTopics) {
        topics.addAll(syllabusTopics);
        notifyDataSetChanged();
    }

    public void clearTopics() {
        topics.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // Both the row and the check box are tagged because both report clicks by position.
        holder.mcheck.setTag(R.id.tag_view_position, position);
        SyllabusTopicProgress topic = topics.get(position);
        holder.name.setText(topic.getSubTopics());
        // The main topic text appears only for topics whose isHeld flag is true; otherwise only
        // the sub-topics line shows.
        if(topic.isHeld())
        {
            holder.mTxtMain.setVisibility(View.VISIBLE);
            holder.mTxtMain.setText(topic.getTopic());
        }
        else
        {
            holder.mTxtMain.setVisibility(View.GONE);
        }

        // Set in both branches on every bind so a recycled row never keeps a previous topic's
        // check mark.
        if(topic.isSelected())
            holder.mcheck.setChecked(true);
        else
            holder.mcheck.setChecked(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_topic, parent, false));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public interface TopicSelectListener {
        void onItemClick(View view, SyllabusTopicProgress syllabusTopic, int position, boolean isCheckBox);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_main)
        TextView mTxtMain;
        @BindView(R.id.txt_syllabus_details)
        TextView name;
        @BindView(R.id.checkBox)
        CheckBox mcheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Check box and row taps share onClick, which tells them apart by the view's id.
            mcheck.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int)  view.getTag(R.id.tag_view_position);
            }
            // isCheckBox is true only for a check box tap that leaves the box checked; unchecking
            // and row taps both send false.
            boolean isCheckBox = false;
            switch (view.getId()) {
                // No break follows: after isCheckBox is set, control falls through into default,
                // so check box taps are reported as well.
                case R.id.checkBox:
                    if (((CheckBox) view).isChecked()) {
                        isCheckBox = true;
                    } else {
                        isCheckBox = false;
                    }
                default:

                    // The topic comes from the position tag, so checking the box in row 2 calls
                    // onItemClick(view, topics.get(2), 2, true).
                    listener.onItemClick(view, topics.get((int) view.getTag(R.id.tag_view_position)), position, isCheckBox);

                    break;
            }
        }
    }
}
