/*
 * Declares a fragment whose list, empty text, no-record layout and image fields are bound by the
 * same ids the notice list uses, and which adds no behaviour of its own.
 */
package com.belronor.Fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belronor.R;
import framework.base.fragment.BaseFragment;

public class PreviousCommunicationFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
}
