/*
 * Full-screen list built from a comma-separated string of class names, one row per name. The
 * constructor keeps only that string. onCreateView splits it and passes the pieces to a
 * TeacherSubClassAdapter that is created with a click handler defining no behaviour of its own.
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

import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.adapter.TeacherSubClassAdapter;

import java.util.Arrays;
import java.util.List;

public class SubClassDialog extends DialogFragment {

    /**
     * Comma-separated names; must be non-null, since onCreateView calls split on it.
     */
    private String classNames;

    public interface SubClassSelectListener {
    }

    @SuppressLint("ValidFragment")
    public SubClassDialog(Context context, String classNames,
                          SubClassSelectListener listener) {
        this.classNames = classNames;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        ButterKnife.bind(SubClassDialog.this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView rv = view.findViewById(R.id.recycler_view);

        title.setText("Sub/Class");
        rv.setHasFixedSize(true);
        rv.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // Splits on commas without trimming, e.g. "5-A, 6-B" gives "5-A" and " 6-B" with a leading
        // space, and an empty string gives one empty entry. Arrays.asList returns a fixed-size
        // list backed by the split array.
        List<String> classSectionList = Arrays.asList(classNames.split(","));
        final TeacherSubClassAdapter adapter = new TeacherSubClassAdapter(new TeacherSubClassAdapter.ClickListener() {
        });

        // Rows are added before the adapter is attached, so the first layout already shows them.
        adapter.addItems(classSectionList);
        rv.setAdapter(adapter);
        return view;
    }
}
