/*
 * Lists SessionInfo entries appended through addItems and labels the current one with a suffix.
 * Each row's position is tagged at bind time and read back on click to report that session to the
 * listener.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.model.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per session; the current session is marked. A row click reports the session.
 */
public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.ViewHolder> {

    private final List<SessionInfo> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public SessionListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<SessionInfo> sessions) {
        // Appends without notifying, so the caller must refresh the list.
        items.addAll(sessions);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_session_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        SessionInfo session = items.get(position);
        // A session marked current shows its name followed by " (current)"; other sessions show
        // the name alone.
        holder.txtSessionName.setText(session.isCurrent() ? session.getSession() + " (current)" : session.getSession());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SessionInfo session, int position, boolean isDeleted);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtSessionName;

        ViewHolder(View view) {
            super(view);
            txtSessionName = view.findViewById(R.id.txtSessionName);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            int position = (int) view.getTag(R.id.tag_view_position);
            // The isDeleted argument is always false from this adapter, because no other path
            // calls the listener.
            listener.onItemClick(view, items.get(position), position, false);
        }
    }
}
