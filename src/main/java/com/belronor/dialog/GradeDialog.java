/*
 * Full-screen list of GradeRecord entries from which the user picks one grade. The constructor
 * takes the list and callback. onCreateView inflates the grade layout and keeps the title, list
 * view and adapter in fields. The click listener uses the RecyclerView field to check that the
 * tapped row is still bound, then passes the id, the name and the record itself to
 * GradeSelectListener before dismissing.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.GradeTypeAdapter;
import com.belronor.model.GradeRecord;

import common.widget.recycler.listener.OnItemClickListener;
import common.widget.recycler.listener.SimpleItemClickListener;

import java.util.ArrayList;

public class GradeDialog extends DialogFragment {
    private Context context;
    private GradeSelectListener listener;
    private TextView titleView;
    /**
     * Starts as an empty list but is replaced by whatever reference the constructor receives.
     */
    private ArrayList<GradeRecord> grades = new ArrayList<>();
    private GradeTypeAdapter adapter;
    private RecyclerView recyclerView;

    public interface GradeSelectListener {
        void onGradeSelected(int gradeId, String gradeName, GradeRecord grade);
    }

    /**
     * Keeps the caller's list reference as given, so items the caller adds to it before
     * onCreateView appear in the dialog.
     */
    @SuppressLint("ValidFragment")
    public GradeDialog(Context context, String name, ArrayList<GradeRecord> grades,  GradeSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.grades = grades;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_grade, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = view.findViewById(R.id.txt_title);
        recyclerView = view.findViewById(R.id.recycler_view);


        titleView.setText("Select Grade");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new GradeTypeAdapter(context);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setItems(grades);
        recyclerView.setAdapter(adapter);
        adapter.refresh();

        return view;
    }

    /**
     * Reads the recyclerView field, so it can only work once onCreateView has assigned that field.
     */
    private OnItemClickListener itemClickListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            // A row that is being removed or is not yet laid out reports NO_POSITION; such taps
            // are dropped so no stale item is reported.
            int position = recyclerView.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) return;

            if (item instanceof GradeRecord) {
                // Here the callback runs before dismiss, and it receives the whole record as well
                // as its id and grade name.
                listener.onGradeSelected(((GradeRecord) item).getGradeId(),
                        ((GradeRecord) item).getGrade(), ((GradeRecord) item));
                getDialog().dismiss();
            }
        }
    };
}
