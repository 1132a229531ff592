/*
 * Fragment with a single text view bound from the textNoRecord id and no logic beyond what
 * BaseFragment provides.
 */
package com.belronor.Fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.belronor.R;

import framework.base.fragment.BaseFragment;

public class DescriptionFragment extends BaseFragment {

    @BindView(R.id.textNoRecord)
    TextView mTxtTitle;

    public DescriptionFragment() {
        // Required empty public constructor
    }
}
