/*
 * Shows a list of period availability entries, each row with an optional period label and a
 * free-teachers text. Entries are appended with addItems or dropped with clear, and both trigger a
 * full refresh. onBindViewHolder stores each row's position as a view tag, and the holder's click
 * handler reads that tag back to find the entry it passes to the listener.
 */
package com.belronor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.PeriodAvailability;

import java.util.ArrayList;
import java.util.List;

public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.ViewHolder>
{
    /**
     * The only data backing the adapter; getItemCount, binding and the click lookup all read this
     * list.
     */
    private final List<PeriodAvailability> items = new ArrayList<>();
    /**
     * May be null, in which case row clicks do nothing.
     */
    private final OnItemClickListener listener;

    public FreeTeacherAdapter(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    public void addItems(List<PeriodAvailability> items)
    {
        // Appends rather than replaces, so call clear first to show a fresh set;
        // notifyDataSetChanged rebinds every visible row.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Rewritten on every bind because a recycled row moves between positions;
        // ViewHolder.onClick reads this tag back.
        holder.itemView.setTag(R.id.tag_view_position, position);

        PeriodAvailability item = items.get(position);

        // A null or empty period hides the label with GONE so it takes no space. The VISIBLE
        // branch is needed because a recycled row may still be hidden from an earlier item.
        if (!TextUtils.isEmpty(item.getPeriod()))
        {
            holder.mTxtPeriod.setText(item.getPeriod());
            holder.mTxtPeriod.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mTxtPeriod.setVisibility(View.GONE);
        }

        // Set on every bind, whether or not the period label is shown.
        holder.mTxtFreeTeachers.setText(item.getFreeTeachers());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_free_teachers, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public interface OnItemClickListener
    {
        void onItemClick(View v, PeriodAvailability item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.txt_period)
        TextView mTxtPeriod;
        @BindView(R.id.txt_freeTeachers)
        TextView mTxtFreeTeachers;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if(listener == null) return;
            switch (v.getId()) {
            }
            // Unboxes the position stored in onBindViewHolder. Only itemView carries this
            // listener, and it always has that tag.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }
}
