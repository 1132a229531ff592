/*
 * Lists book issue records as labelled lines of book name, code, issue and return dates and
 * borrower, optionally with a return action for books not yet returned. addItems appends and clear
 * empties the list, and each rebinds all rows. The row and its return view both carry the row
 * position as a tag and share one click handler. The listener therefore receives the tapped view
 * with the record and must tell the two taps apart by the view.
 */
package com.belronor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.model.StudentBookIssue;

import java.util.ArrayList;
import java.util.List;

public class BookHistoryAdapter extends RecyclerView.Adapter<BookHistoryAdapter.ViewHolder> {

    private final List<StudentBookIssue> items = new ArrayList<>();

    /**
     * Only the two-argument constructor can set this; with the one-argument constructor the return
     * view is never shown.
     */
    private boolean showReturn = false;

    private final BookClickListener listener;

    public BookHistoryAdapter(BookClickListener listener) {
        this.listener = listener;
    }

    public BookHistoryAdapter(boolean showReturn, BookClickListener listener) {
        this.listener = listener;
        this.showReturn = showReturn;
    }

    public void addItems(List<StudentBookIssue> history) {
        items.addAll(history);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The return view needs its own tag because its clicks hand that view, not the row, to
        // onClick.
        holder.mTxtReturn.setTag(R.id.tag_view_position, position);
        StudentBookIssue book = items.get(position);
        // Plain concatenation turns a null value into the text null, e.g. Book Name - null.
        holder.mTxtBookName.setText("Book Name - " + book.getBookName());
        holder.mTxtBookCode.setText("Book Code - " + book.getBookCode());
        holder.mTxtDateofIssue.setText("Date of issue - " + book.getDateOfIssue());
        holder.mTxtDateofReturn.setText("Date of return - " + book.getDateOfReturn());

        // A teacher id of -1 marks the issue as a student's; any other value labels it a
        // teacher's.
        if (book.getTeacherId() == -1) {
            holder.mTxtStudentName.setText("Student name - " + book.getStudentName());
        } else {
            holder.mTxtStudentName.setText("Teacher name - " + book.getMemberName());
        }

        // TextUtils.isEmpty is true for both null and an empty string, so a record with either
        // kind of missing return date shows the return view when showReturn is set.
        if (showReturn && TextUtils.isEmpty(book.getDateOfReturn())) {
            holder.mTxtReturn.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtReturn.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_history, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;

        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;

        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;

        @BindView(R.id.txt_date_of_issue)
        TextView mTxtDateofIssue;

        @BindView(R.id.txt_date_of_return)
        TextView mTxtDateofReturn;

        @BindView(R.id.txtReturn)
        TextView mTxtReturn;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTxtReturn.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Uses the position tag written by the most recent bind of this holder.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }

    public interface BookClickListener {
        void onItemClick(View view, StudentBookIssue record);
    }
}
