/*
 * Presents two actions as a full-screen menu, passes the chosen one to a SyllabusListener as an
 * int code, and then closes. Unlike the other dialogs here, it has no onCreate check for a missing
 * listener. Instead, each click tests the listener for null and closes either way.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;

public class SyllabuDialog extends DialogFragment {
    @BindView(R.id.txtAddSyllabus)
    TextView txtAddSyllabus;
    @BindView(R.id.txtCopySyllabus)
    TextView txtCopySyllabus;
    private SyllabusListener listener;

    public SyllabuDialog() {
    }

    @SuppressLint("ValidFragment")
    public SyllabuDialog(Context context, SyllabusListener listener) {

        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_syllabus, container, false);
        ButterKnife.bind(this, view);
        // -1 is MATCH_PARENT for both width and height.
        getDialog().getWindow().setLayout(-1, -1);
        getDialog().setTitle("");

        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        return view;
    }

    /**
     * Code 1 comes from txtAddSyllabus and code 2 from txtCopySyllabus. Both close the dialog
     * whether or not a listener received the code.
     */
    @OnClick({R.id.txtAddSyllabus, R.id.txtCopySyllabus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtAddSyllabus:
                if (listener != null) {
                    listener.onSyllabusAction(1);
                }
                getDialog().dismiss();
                break;

            case R.id.txtCopySyllabus:
                if (listener != null) {
                    listener.onSyllabusAction(2);
                }
                getDialog().dismiss();
                break;
        }
    }

    public interface SyllabusListener {
        void onSyllabusAction(int position);
    }
}
