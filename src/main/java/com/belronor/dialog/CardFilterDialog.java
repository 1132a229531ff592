/*
 * Shows a full-screen dialog for filtering cards by all, pending or processed, and gives the
 * active filter's row a light gray background. Tapping a row passes an AppUtils constant to the
 * listener and closes the dialog. The constructor supplies the context, the listener and the
 * current filter; if the fragment is recreated without them, onCreate dismisses it.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.utils.AppUtils;

public class CardFilterDialog extends DialogFragment {

    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_pending)
    TextView txtPending;
    @BindView(R.id.txt_processed)
    TextView txtProcessed;
    /**
     * Needed to load the highlight background.
     */
    private Context context;
    private CardFilterListener listener;
    /**
     * Read only by highlightSelectedFilter.
     */
    private int filterType;

    /**
     * Used on recreation; leaves listener and context null.
     */
    public CardFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public CardFilterDialog(Context context, int filterType, CardFilterListener listener) {
        this.context = context;
        this.listener = listener;
        this.filterType = filterType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored without its caller's listener: closed, as nothing could take the choice
        if (listener == null) {
            dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_card_filter, container, false);

        ButterKnife.bind(this, rootView);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Called after binding because it needs the bound views; it only marks a row and does not
        // change what onClick reports.
        highlightSelectedFilter();
        return rootView;
    }

    // -1 all, 0 pending, 1 processed
    private void highlightSelectedFilter() {
        TextView selectedView;

        switch (filterType) {
            case -1:
                selectedView = txtAll;
                break;
            case 0:
                selectedView = txtPending;
                break;
            case 1:
                selectedView = txtProcessed;
                break;
            // Any other code highlights no row.
            default:
                selectedView = null;
                break;
        }

        if (selectedView != null) {
            // The row's background comes from a color resource through AppUtils.getDrawable.
            selectedView.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
        }
    }

    @OnClick({R.id.txt_all, R.id.txt_pending, R.id.txt_processed})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_all:
                // These constants are what the caller receives; passing one back as filterType
                // highlights a row only if its value is -1, 0 or 1.
                listener.onFilterSelected(AppUtils.unsetId);
                break;
            case R.id.txt_pending:
                listener.onFilterSelected(AppUtils.zeroValue);
                break;
            case R.id.txt_processed:
                listener.onFilterSelected(AppUtils.oneValue);
                break;
            default:
                // Other views neither report nor close the dialog.
                return;
        }
        getDialog().dismiss();
    }

    /**
     * Implemented by the caller to receive the chosen filter value.
     */
    public interface CardFilterListener {
        void onFilterSelected(int filterType);
    }
}
