/*
 * Lists fee schedules in a RecyclerView and highlights the one whose id equals the id given at
 * construction. The data and the item click listener come from BaseRecyclerAdapter through getItem
 * and itemClickListener. Each bind hands the FeeSchedule to its holder, which keeps it for
 * onClick.
 */
package com.belronor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.FeeSchedule;
import com.belronor.utils.AppUtils;
import base.recycler.adapter.BaseRecyclerAdapter;

public class ScheduleDialogAdapter extends BaseRecyclerAdapter<FeeSchedule, ScheduleDialogAdapter.ViewHolder> {

    /**
     * Compared against each schedule's id after that id is parsed as an int.
     */
    private int selectedId;

    public ScheduleDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ScheduleDialogAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ScheduleDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        /**
         * Set by bind, so onClick reports the schedule the row currently shows without needing a
         * position tag.
         */
        FeeSchedule item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        void bind(FeeSchedule item) {
            this.item = item;
            mTxtTitle.setText(item.getScheduleName());
            // The id is a string and is parsed on every bind; a non-numeric id throws
            // NumberFormatException. With selectedId 5, the row whose id is "5" turns light grey
            // and every other row white. Both branches set a colour so that a recycled row loses
            // any earlier highlight.
            if (selectedId == Integer.parseInt(item.getFeeScheduleId())) {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), R.color.light_grey));
            } else {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), android.R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are skipped while no listener is registered on the base adapter.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, item);
            }
        }
    }
}
