/*
 * Shows birthdays from JSON objects in a generic one-text row, replacing and redrawing the whole
 * list on each setItems call.
 */
package com.belronor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the birthday list: the student's name and class.
 */
public class BirthdayAdapter extends RecyclerView.Adapter<BirthdayAdapter.ViewHolder> {

    private final List<JsonObject> items = new ArrayList<>();

    /**
     * Copies the objects into its own list, so later changes to the caller's list need another
     * setItems call.
     */
    public void setItems(List<JsonObject> birthdays) {
        items.clear();
        items.addAll(birthdays);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JsonObject birthday = items.get(position);
        // Both keys must exist. The name and the class go on two lines of the same text view.
        holder.text.setText(birthday.get("Name").getAsString() + "\n" + birthday.get("ClassName").getAsString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static because it needs nothing from the adapter and has no click handling.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txtRow);
        }
    }
}
