/*
 * Shows study links, one row each, with an HTML-rendered title, a copy icon and a menu icon shown
 * only for certain stored user types. addItems and clear refresh the whole list, while removeItem
 * drops a single item with a row-level removal notice. Taps on the row, the copy icon and the menu
 * icon all go to one listener with the item and the holder's current adapter position.
 */
package com.belronor.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.StudyLink;
import com.belronor.ui.StudyLinksActivity;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class StudyLinksAdapter extends RecyclerView.Adapter<StudyLinksAdapter.ViewHolder> {

    private final OnItemClickListener listener;
    private final List<StudyLink> items = new ArrayList<>();


    public StudyLinksAdapter(final StudyLinksActivity context, final OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(final List<StudyLink> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final StudyLink item = items.get(position);
        holder.mImgMenu.setTag(R.id.tag_view_position, position);
        holder.mImgCopy.setTag(R.id.tag_view_position, position);

        // Html.fromHtml renders markup in the title instead of showing the tags as text.
        holder.title.setText(Html.fromHtml(item.getTitle()));

        // The menu icon is shown only for user type ids 1, 3, 9 and 10. GONE is set explicitly for
        // other types because holders are recycled between rows.
        if (Preferences.getUserTypeId(holder.mImgMenu.getContext()) == 1 || Preferences.getUserTypeId(holder.mImgMenu.getContext()) == 10 || Preferences.getUserTypeId(holder.mImgMenu.getContext()) == 9 || Preferences.getUserTypeId(holder.mImgMenu.getContext()) == 3) {
         holder.mImgMenu.setVisibility(View.VISIBLE);
        } else {
            holder.mImgMenu.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_links_layout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * indexOf matches with equals, so only the first equal item is removed, and an item not in the
     * list is ignored. Removing B from [A, B, C] finds index 1, notifies that single row, and C
     * moves to index 1.
     */
    public void removeItem(StudyLink item)
    {
        int position = this.items.indexOf(item);
        if (position < 0)
            return;
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the backing list.
        return items==null?0:items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView title;
        @BindView(R.id.imgCopy)
        ImageView mImgCopy;
        @BindView(R.id.imgMenu)
        ImageView mImgMenu;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The menu icon, the copy icon and the row share this one click handler.
            mImgMenu.setOnClickListener(this);
            mImgCopy.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // getAdapterPosition gives the holder's current place in the data. NO_POSITION means
            // the holder no longer maps to a row, so the tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            switch (v.getId()) {
                case R.id.imgCopy:

                    break;
                default:
                    break;
            }
            // The clicked view is passed on so the receiver can tell the copy icon, the menu icon
            // and the row apart by id.
            listener.onItemClick(v, items.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, StudyLink item, int position);


    }
}
