/*
 * Lists DiaryEntry items and reports row taps. Unlike the other adapters here, it stores the bound
 * position as a tag on the row view in onBindViewHolder and reads it back in onClick. A row must
 * therefore be bound before a tap can be resolved. setDiaries replaces the list but leaves
 * notifying to the caller.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.DiaryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Planner entries of a class: the entry's date and its text; a row tap goes to the listener.
 */
public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.ViewHolder> {

    /**
     * The adapter's own list; setDiaries copies entries into it.
     */
    private final List<DiaryEntry> diaries = new ArrayList<>();
    private final OnDiaryClickListener listener;

    public DiaryAdapter(OnDiaryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows; the caller notifies the change.
     */
    public void setDiaries(List<DiaryEntry> diaries) {
        this.diaries.clear();
        this.diaries.addAll(diaries);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiaryEntry diary = diaries.get(position);
        // onClick reads this tag as the position. It is rewritten on every bind, so a recycled row
        // carries its new index.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtDate.setText(diary.getDairyDate());
        holder.mTxtText.setText(diary.getDairyText());
    }

    @Override
    public int getItemCount() {
        return diaries.size();
    }

    public interface OnDiaryClickListener {
        void onItemClick(View view, DiaryEntry currentDiary, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView mTxtDate;
        final TextView mTxtText;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtDate = itemView.findViewById(R.id.txtDate);
            mTxtText = itemView.findViewById(R.id.txtText);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, the tap is ignored before the tag is read.
            if (listener == null)
                return;
            // onBindViewHolder always sets the tag before the row is shown, so the cast finds an
            // Integer.
            int position = (Integer) view.getTag(R.id.tag_view_position);
            listener.onItemClick(view, diaries.get(position), position);
        }
    }
}
