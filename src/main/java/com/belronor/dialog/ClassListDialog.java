/*
 * Full-screen picker of ClassSection rows that reports the chosen class through
 * ClassSelectListener in one of two forms. When a non-empty filter text was given, a tap reports
 * the class id with a "name-section" label; otherwise it reports only the class id. The form is
 * fixed in onCreateView when one of the two click listeners is given to the adapter. Both click
 * paths dismiss before calling back. The no-argument constructor leaves the listener null, and
 * onCreate answers that by dismissing.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.ClassListDialogAdapter;
import com.belronor.model.ClassSection;

import common.widget.recycler.listener.OnItemClickListener;
import common.widget.recycler.listener.SimpleItemClickListener;

import java.util.ArrayList;

public class ClassListDialog extends DialogFragment {

    private Context context;
    private ArrayList<ClassSection> classes;
    private ClassListDialog.ClassSelectListener listener;
    private int selectedId;

    /**
     * Which of the two callbacks fires depends on filterText, not on the caller.
     */
    public interface ClassSelectListener {
        void onClassSelected(int classId);
        void onClassWithSectionSelected(int classId, String classSection);
    }

    /**
     * Framework constructor; nothing is set, so listener stays null.
     */
    public ClassListDialog() {
    }

    /**
     * This four-argument form leaves filterText empty, so taps report only the class id.
     */
    @SuppressLint("ValidFragment")
    public ClassListDialog(Context context, ArrayList<ClassSection> classes, int selectedId,
                           ClassListDialog.ClassSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.classes = classes;
        this.selectedId = selectedId;
    }

    /**
     * Empty by default; any non-empty value routes clicks to onClassWithSectionSelected.
     */
    private String filterText = "";
    /**
     * Same as the four-argument form plus the filter text that selects the two-part callback;
     * TextUtils.isEmpty treats a null filterText as empty.
     */
    @SuppressLint("ValidFragment")
    public ClassListDialog(Context context, ArrayList<ClassSection> classes, int selectedId,
                           String filterText, ClassSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.classes = classes;
        this.selectedId = selectedId;
        this.filterText = filterText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored without its caller's listener: closed, as nothing could take the choice
        if (listener == null) {
            dismiss();
        }
    }

    private OnItemClickListener singleSelectListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            if (item instanceof ClassSection) {
                getDialog().dismiss();
                listener.onClassSelected(((ClassSection) item).getClassId());
            }
        }
    };

    /**
     * Builds the label as display name, a hyphen, then section, e.g. display name "Grade 5" and
     * section "A" give "Grade 5-A". onClassWithSectionSelected is called only from this listener.
     */
    private OnItemClickListener multiSelectListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            if (item instanceof ClassSection) {
                getDialog().dismiss();
                listener.onClassWithSectionSelected(((ClassSection) item).getClassId(), ((ClassSection) item).getDisplayName() + "-" +((ClassSection) item).getSection());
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

        title.setText(getString(R.string.class_name));
        rv.setHasFixedSize(true);
        rv.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        ClassListDialogAdapter adapter = new ClassListDialogAdapter(context, selectedId);
        // The callback form is chosen once here; changing filterText after the view is built does
        // not affect the current adapter.
        adapter.setOnItemClickListener(!TextUtils.isEmpty(filterText) ? multiSelectListener : singleSelectListener);
        // A null list becomes an empty one, so setItems always gets a list.
        if(classes ==null)
            classes = new ArrayList<>();

        adapter.setItems(classes);
        rv.setAdapter(adapter);
        adapter.refresh();
        return view;
    }
}
