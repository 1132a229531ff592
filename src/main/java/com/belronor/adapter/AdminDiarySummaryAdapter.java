/*
 * Lists diary entries in a RecyclerView using the notice row layout. Entries build up through
 * addItems until clearItems empties the list, and both redraw the whole list. Each bind fills the
 * row's views with the entry, tags the row with its position and hides the for/by view. Row clicks
 * use that tag to find the entry and pass it to the listener.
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
import com.belronor.model.DiaryDetail;

import java.util.ArrayList;
import java.util.List;

public class AdminDiarySummaryAdapter extends RecyclerView.Adapter<AdminDiarySummaryAdapter.ViewHolder> {

    private final List<DiaryDetail> items = new ArrayList<DiaryDetail>();
    private final   DiarySummaryClickListener listener;

    public AdminDiarySummaryAdapter(DiarySummaryClickListener listener) {

        this.listener = listener;
    }

    public void addItems(List<DiaryDetail> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final DiaryDetail note = items.get(position);
        // For example, class "5" and subject "Math" give the title "5 (Math)".
        holder.mTxtTitle.setText(note.getClassName() + " " + "(" + note.getSubject() + ")");
        // The layout's views are used for other content: the class-name view shows the teacher,
        // and the teacher-name view shows the diary text.
        holder.mTxtClassName.setText(note.getTeacher());
        holder.mTxtTeacherName.setText(note.getDairyText());
        // Caps the diary text at two lines on every bind.
        holder.mTxtTeacherName.setMaxLines(2);
        holder.mTxtForBy.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_admin_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.txtForBy)
        TextView mTxtForBy;

        @BindView(R.id.txtClassName)
        TextView mTxtClassName;

        @BindView(R.id.txtTeacherName)
        TextView mTxtTeacherName;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the row itself listens for clicks, so the listener always receives the item
            // view.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (Integer) view.getTag(R.id.tag_view_position);
            }
            int id = view.getId();

            // The entry is found through the row's position tag, which onBindViewHolder sets on
            // every bind.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);

        }
    }

    public interface DiarySummaryClickListener {

        void onItemClick(View view, DiaryDetail model, int position);
    }
}
