package com.belronor.Fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.belronor.R;
import framework.base.fragment.BaseFragment;

/**
 * Holds the bound chart, note text and note layout views. No behaviour is defined here.
 */
public class TestDetailChartFragment extends BaseFragment implements g.d.a.a.h.d_2, g.d.a.a.h.c {

    @BindView(R.id.chart2)
    HorizontalBarChart mHozChart;

    @BindView(R.id.note_des)
    TextView mTxtMsg;

    @BindView(R.id.layout_note)
    LinearLayout mLayout;
}
