/*
 * Full-screen list of SubjectItem entries. A tap closes the dialog and reports the subject's id,
 * parsed to int, and its name through SubjectSelectListener. The constructor supplies the list,
 * the preselected id and the callback, and onCreateView builds the adapter from them. The click
 * handler skips the callback when no listener is set, so a dialog recreated through the
 * no-argument constructor still closes on a tap.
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
import com.belronor.adapter.SubjectListDialogAdapter;
import com.belronor.model.SubjectItem;

import common.widget.recycler.listener.OnItemClickListener;
import common.widget.recycler.listener.SimpleItemClickListener;

import java.util.ArrayList;

public class SubjectDialog extends DialogFragment {
    private Context context;
    private SubjectDialog.SubjectSelectListener listener;
    private int selectedId;
    /**
     * May be null from the caller; onCreateView swaps in an empty list.
     */
    private ArrayList<SubjectItem> subjects;

    public interface SubjectSelectListener {
        void onSubjectSelected(int subjectId, String subjectName);
    }

    /**
     * Framework constructor; listener stays null, which the click handler tolerates.
     */
    public SubjectDialog() {
    }

    @SuppressLint("ValidFragment")
    public SubjectDialog(Context context, ArrayList<SubjectItem> subjects, int selectedId, SubjectDialog.SubjectSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.subjects = subjects;
        this.selectedId = selectedId;
    }

    /**
     * Dismisses first, then reports. The id string is parsed, e.g. "7" gives 7; a non-numeric id
     * throws NumberFormatException after the dialog is already dismissed.
     */
    private OnItemClickListener itemClickListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            if (item instanceof SubjectItem) {
                getDialog().dismiss();
                if (listener != null) {
                    listener.onSubjectSelected(Integer.parseInt(((SubjectItem) item).getSubjectId()), ((SubjectItem) item).getSubjectName());
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView rv = view.findViewById(R.id.recycler_view);

        title.setText("Subjects");
        rv.setHasFixedSize(true);
        rv.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // Context and selectedId come from the constructor and go to the adapter unchanged; the
        // click listener is attached before the items are set.
        SubjectListDialogAdapter adapter = new SubjectListDialogAdapter(context, selectedId);
        adapter.setOnItemClickListener(itemClickListener);
        if (subjects == null) {
            subjects = new ArrayList<>();
        }
        adapter.setItems(subjects);
        rv.setAdapter(adapter);
        adapter.refresh();
        return view;
    }
}
