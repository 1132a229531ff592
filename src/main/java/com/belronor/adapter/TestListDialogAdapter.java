/*
 * Lists TestInfo entries by test name in a RecyclerView, one row each from
 * adapter_layout_filter_dialog. Item storage, getItem and itemClickListener come from
 * BaseRecyclerAdapter. Each holder keeps the item it last showed, so a row tap reports that item.
 */
package com.belronor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.recycler.adapter.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.TestInfo;

public class TestListDialogAdapter extends BaseRecyclerAdapter<TestInfo, TestListDialogAdapter.ViewHolder> {

    public TestListDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(TestListDialogAdapter.ViewHolder holder, int position) {
        // getItem is read at bind time, so a recycled holder gets the item now at this position.
        holder.bind(getItem(position));
    }

    @Override
    public TestListDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new TestListDialogAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        TestInfo item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Makes the whole row tappable, with the holder itself as the listener.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(TestInfo item) {
            // Kept so that onClick reports the item currently shown, not the one the holder was
            // first bound to.
            this.item = item;

            mTxtTitle.setText(item.getTestName());
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set on the adapter.
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, item);
        }
    }
}
