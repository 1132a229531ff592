/*
 * Shows a full-screen two-option filter dialog with no title, highlights the filter currently in
 * use, reports the tapped option as 0 or 1 to the FilterSelectListener, and then closes. The
 * constructor supplies the current filter, a content type that picks the option labels, the
 * Context for the highlight drawable and the listener. onCreateView reads all of these after
 * ButterKnife binds the two TextViews.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.utils.AppUtils;

public class HomeworkFilterDialog extends androidx.fragment.app.DialogFragment {

    // filterType is 0 for active, 1 for inactive
    public interface FilterSelectListener {
        public void onFilterSelected(int filterType);
    }

    private Context context;
    private FilterSelectListener listener;
    /**
     * The constructor replaces this default and must be given a non-null value, because
     * onCreateView calls equalsIgnoreCase on it.
     */
    private String contentType = "";
    /**
     * A value of 0 or 1 highlights that option; any other value highlights neither.
     */
    private int filterType;

    @SuppressLint("ValidFragment")
    public HomeworkFilterDialog(Context context, int filterType, String contentType, FilterSelectListener listener) {
        this.context = context;
        this.contentType = contentType;
        this.listener = listener;
        this.filterType = filterType;
    }

    @BindView(R.id.txt_active_homework)
    TextView txtActiveHomework;

    @BindView(R.id.txt_inactive_homework)
    TextView txtInactiveHomwork;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_homework_filter, container, false);

        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        getDialog().setTitle("");

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Runs after binding, because it sets backgrounds on the bound views.
        setSelectedTabBackground();

        // The match ignores case, so for example "onlineschedule" also picks the schedule labels,
        // while any other value gets the homework labels. These texts replace whatever the layout
        // set.
        if (contentType.equalsIgnoreCase("OnlineSchedule")) {
            txtActiveHomework.setText("Active Schedule");
            txtInactiveHomwork.setText("Inactive Schedule");
        } else {
            txtActiveHomework.setText("Active Homework");
            txtInactiveHomwork.setText("Inactive Homework");
        }

        return view;
    }

    private void setSelectedTabBackground() {

        switch (filterType) {
            case 0:
                txtActiveHomework.setBackground(AppUtils.getDrawableCompat(context, R.color.light_gray));
                break;
            case 1:
                txtInactiveHomwork.setBackground(AppUtils.getDrawableCompat(context, R.color.light_gray));
                break;
        }
    }

    @OnClick({R.id.txt_active_homework, R.id.txt_inactive_homework})
    public void onClick(View view) {
        // The code sent does not depend on filterType, so tapping the option already in use still
        // notifies the listener before the dialog closes.
        switch (view.getId()) {
            case R.id.txt_active_homework:
                listener.onFilterSelected(0);
                break;
            case R.id.txt_inactive_homework:
                listener.onFilterSelected(1);
                break;
            default:
                return;
        }
        getDialog().dismiss();
    }
}
