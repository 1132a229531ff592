/*
 * Shows a full-screen dialog with no title that offers two card kinds, reports the tapped one to
 * the CardSelectListener given at construction, and then closes. CardIssueDialog_ViewBinding sets
 * up its view fields and click handling when onCreateView calls ButterKnife.bind.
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

public class CardIssueDialog extends androidx.fragment.app.DialogFragment {

    // cardType is "A" for appreciation cards, "W" for warning cards
    public interface CardSelectListener {
        public void  onCardSelected(String cardType);
    }
    /**
     * Set only by the constructor. It must be non-null before any tap arrives, because onClick
     * calls it without a check.
     */
    private CardSelectListener listener;

    @SuppressLint("ValidFragment")
    public CardIssueDialog(Context context, CardSelectListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.txt_appreciation_cards)
    TextView txtAppreciationCard;

    @BindView(R.id.txt_warning_cards)
    TextView txtWarningCards;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_card_issue, container, false);

        ButterKnife.bind(this, view);

        // Makes the dialog window fill the whole screen width and height.
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        getDialog().setTitle("");

        // This must run before the dialog's content view is set, which happens after onCreateView
        // returns; a feature requested after content is added makes Android throw.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @OnClick({R.id.txt_appreciation_cards, R.id.txt_warning_cards})
    public void onClick(View view) {
        // The listener runs first and the dialog closes only afterwards. An id not listed falls to
        // default, which leaves the dialog open.
        switch (view.getId()) {
            case R.id.txt_appreciation_cards:
                listener.onCardSelected("A");
                break;
            case R.id.txt_warning_cards:
                listener.onCardSelected("W");
                break;
            default:
                return;
        }
        getDialog().dismiss();
    }
}
