/*
 * Lists CardRequest rows; addItems appends, clearItems empties, and both redraw. The click
 * listener is attached once per created view in onCreateViewHolder. It resolves the card at tap
 * time from the holder's adapter position, so recycled views report their current row. Bind
 * formats the labels and tints the strip from the card's colour string.
 */
package com.belronor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.CardRequest;
import com.belronor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists warning or appreciation cards (admission no, name, class, reason, issue date, status and
 * a strip in the card's colour); a tap on a row reports its card.
 */
public class TeacherWarningAppreciationCardListAdapter extends RecyclerView.Adapter<TeacherWarningAppreciationCardListAdapter$ViewHolder> {
    private final List<CardRequest> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public TeacherWarningAppreciationCardListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<CardRequest> list) {
        // Appends and keeps duplicates; use clearItems first to replace the list.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public TeacherWarningAppreciationCardListAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_warning_card_list, parent, false);
        final TeacherWarningAppreciationCardListAdapter$ViewHolder holder = new TeacherWarningAppreciationCardListAdapter$ViewHolder(view);
        // Attached once at creation rather than on every bind; the row is looked up only when the
        // tap happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onItemClick(v, items.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TeacherWarningAppreciationCardListAdapter$ViewHolder holder, int position) {
        CardRequest item = items.get(position);
        // An empty or null admission number shows blank instead of a bare label; the class line
        // works the same way.
        holder.mTxtAdmsnNo.setText(TextUtils.isEmpty(item.getAdmNo()) ? "" : "Adm No: " + item.getAdmNo());
        holder.mTxtStudentName.setText(item.getStudentName());
        holder.mTxtClassName.setText(TextUtils.isEmpty(item.getClassName()) ? "" : "Class: " + item.getClassName());
        holder.mTxtReason.setText(item.getReason());
        // The output pattern is abbreviated month, day, a comma and the year, with no time.
        holder.mTxtIssueDate.setText("Issued on: " + DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getIssuedOn(), "MMM dd, yyyy"));
        holder.mTxtStatus.setText(item.getStatus());
        // Color.parseColor reads strings such as #RRGGBB or #AARRGGBB. An empty or null colour
        // leaves the background as it was.
        if (!TextUtils.isEmpty(item.getColor()))
            holder.view.setBackgroundColor(Color.parseColor(item.getColor()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CardRequest item);
    }
}
