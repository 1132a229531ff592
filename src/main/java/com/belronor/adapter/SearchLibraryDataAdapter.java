/*
 * Lists library books as RecyclerView rows showing name, code and availability, and sends taps on
 * the row or its action controls to a listener. Binding tags every clickable view with the row
 * position. onClick reads that tag to pick the book and passes it on together with the tapped
 * view. Issued books offer Return and hide edit and delete, while available books offer Issue and
 * show both icons. The whole action row is shown or hidden per holder when the holder is created.
 */
package com.belronor.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.BookIssue;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class SearchLibraryDataAdapter
        extends RecyclerView.Adapter<SearchLibraryDataAdapter.ViewHolder> {

    /**
     * Books in display order. Each index matches the position written into view tags at the last
     * bind.
     */
    private final List<BookIssue> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public SearchLibraryDataAdapter(OnItemClickListener listener) {

        this.listener = listener;
    }

    public void addItems(List<BookIssue> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All five clickable views get the tag because onClick reads it from whichever one was
        // tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEdit.setTag(R.id.tag_view_position, position);
        holder.mImgDelete.setTag(R.id.tag_view_position, position);
        holder.mTxtIssue.setTag(R.id.tag_view_position, position);
        holder.mTxtHistory.setTag(R.id.tag_view_position, position);
        BookIssue bookIssue = items.get(position);
        holder.mTxtBookName.setText("Book Name - " + bookIssue.getName());
        holder.mTxtBookCode.setText("Book Code - " + bookIssue.getBookCode());
        // Every bind writes the row index into the book's sort order, so the value reflects where
        // the book was last shown.
        bookIssue.setSortOrder(position);
        if (bookIssue.isIssued()) {
            holder.mTxtIsAvailable.setText(Html.fromHtml("<b>Status</b> - Not available"));
            // getTeacherFlag must not be null for an issued book. "Teacher" in any case shows the
            // teacher's name, and any other value shows the student's name.
            if (bookIssue.getTeacherFlag().equalsIgnoreCase("Teacher"))
                holder.mTxtStudentName.setText("Issued To - " + bookIssue.getTeacherName());
            else
                holder.mTxtStudentName.setText("Issued To - " + bookIssue.getStudentName());
            holder.mTxtStudentName.setVisibility(View.VISIBLE);
            // The same label reads Return or Issue depending on the book's state, and a tap on it
            // reaches the listener the same way in either case.
            holder.mTxtIssue.setText("Return");
            holder.mImgEdit.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.GONE);
        } else {
            holder.mTxtIsAvailable.setText(Html.fromHtml("<b>Status</b> - Available"));
            holder.mTxtStudentName.setVisibility(View.GONE);
            holder.mTxtIssue.setText("Issue");
            holder.mImgEdit.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_library_data, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Removes by index and redraws every row, so later rows get new position tags at their next
     * bind. position must lie between 0 and size minus 1, or List.remove throws.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, BookIssue bookIssue);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;
        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;

        @BindView(R.id.txt_is_available)
        TextView mTxtIsAvailable;

        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;

        @BindView(R.id.imgDelete)
        ImageView mImgDelete;

        @BindView(R.id.imgEdit)
        ImageView mImgEdit;

        @BindView(R.id.txtIssue)
        TextView mTxtIssue;

        @BindView(R.id.txtHistory)
        TextView mTxtHistory;

        @BindView(R.id.layoutActions)
        RelativeLayout layoutActions;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // the actions row is shown only for user types 13 and 1
            if (Preferences.getUserTypeId(view.getContext()) == 13 || Preferences.getUserTypeId(view.getContext())
                    == 1) {
                // The user type is read once, when the holder is created, so a later change
                // affects only holders created after it.
                layoutActions.setVisibility(View.VISIBLE);
            } else {
                layoutActions.setVisibility(View.GONE);
            }
            mImgDelete.setOnClickListener(this);
            mImgEdit.setOnClickListener(this);
            mTxtHistory.setOnClickListener(this);
            mTxtIssue.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {

                return;
            }
            // The index is the tag written at the last bind, and it is used to fetch the book
            // handed to the listener.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)));
        }
    }
}
