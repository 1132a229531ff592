/*
 * Shows parents' notes from a JSON array as cards in a RecyclerView. setNotes copies each array
 * element into the notes list and redraws everything. onBindViewHolder reads four string fields
 * from the row's object and wires the card tap, which passes that same object and the holder's
 * current position to the optional listener.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parents' notes to the school: title, student, text and date per row, through the top-level
 * AdminNoteAdapter$ViewHolder; a tap on the card goes to the listener.
 */
public class AdminNoteAdapter extends RecyclerView.Adapter<AdminNoteAdapter$ViewHolder> {

    /**
     * Rows in server order; only setNotes changes them.
     */
    private final List<JsonObject> notes = new ArrayList<>();
    private final OnNoteClickListener listener;

    public AdminNoteAdapter(OnNoteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before adding, so calling it twice with three notes leaves three rows, not six. Every
     * element must be a JSON object, or getAsJsonObject throws.
     */
    public void setNotes(JsonArray notes) {
        this.notes.clear();
        for (JsonElement note : notes)
            this.notes.add(note.getAsJsonObject());
        notifyDataSetChanged();
    }

    @Override
    public AdminNoteAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdminNoteAdapter$ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_note, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdminNoteAdapter$ViewHolder holder, int position) {
        // Captured as final so the click handler below reports this exact object, even though the
        // position is read again at click time.
        final JsonObject note = notes.get(position);
        // Each key must be present with a primitive value; a missing key makes get return null and
        // the getAsString call throws.
        holder.mTxtTitle.setText(note.get("Title").getAsString());
        holder.mTxtStudent.setText(note.get("StudentName").getAsString());
        holder.mTxtText.setText(note.get("Desc").getAsString());
        holder.mTxtDate.setText(note.get("NoteDate").getAsString());
        // Set on every bind because holders are reused; the new listener replaces the one bound to
        // the previous note.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps do nothing.
                if (listener != null)
                    listener.onItemClick(view, note, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public interface OnNoteClickListener {
        void onItemClick(View view, JsonObject note, int position);
    }
}
