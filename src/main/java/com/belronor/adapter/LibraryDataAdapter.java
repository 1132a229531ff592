/*
 * Lists TeacherBookIssue records, one row each, with labelled book name, book code, issue date
 * and, when present, return date. addItems appends to the list and redraws everything. Each row is
 * tagged with its position, and a tap on the row passes the matching item to
 * LibraryItemClickListener.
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
import com.belronor.model.TeacherBookIssue;

import java.util.ArrayList;
import java.util.List;

public class LibraryDataAdapter extends RecyclerView.Adapter<LibraryDataAdapter.ViewHolder> {
    private final List<TeacherBookIssue> items = new ArrayList<>();
    private final LibraryItemClickListener listener;

    public LibraryDataAdapter(LibraryItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Items are only appended, never replaced, so calling this twice with the same list shows each
     * entry twice.
     */
    public void addItems(List<TeacherBookIssue> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        // ViewHolder.onClick reads this position tag back to find the item.
        holder.itemView.setTag(R.id.tag_view_position, position);
        TeacherBookIssue item = items.get(position);

        holder.mTxtBookName.setText("Book Name - " + item.getHolderName());
        holder.mTxtBookCode.setText("Book Code - " + item.getBookCode());
        holder.mTxtDateOfIssue.setText("Date of issue - " + item.getDateOfIssue());
        // TextUtils.isEmpty is true for null or "", so a missing return date hides the line
        // instead of showing "Date of return - null".
        if (!TextUtils.isEmpty(item.getDateOfReturn())) {
            holder.mTxtDateOfReturn.setText("Date of return - " + item.getDateOfReturn());
            holder.mTxtDateOfReturn.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtDateOfReturn.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_library_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface LibraryItemClickListener {
        void onItemClick(View itemView, TeacherBookIssue item);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;
        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;
        @BindView(R.id.txt_date_of_issue)
        TextView mTxtDateOfIssue;
        @BindView(R.id.txt_date_of_return)
        TextView mTxtDateOfReturn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the whole row is clickable, and the row view itself carries the position tag.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener the tap is ignored. Otherwise the tag set in onBindViewHolder
            // selects the item.
            if (listener == null)
                return;
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)));
        }
    }
}
