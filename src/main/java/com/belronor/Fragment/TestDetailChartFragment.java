/*
 * Holds a horizontal bar chart, a note text and the note's layout as bound views, and implements
 * the chart library's value-selection and gesture callbacks. Every callback body is empty, so
 * selections, taps, long presses, flings, scaling and panning reach this class without any effect
 * here.
 */
package com.belronor.Fragment;

import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.belronor.R;
import framework.base.fragment.BaseFragment;

public class TestDetailChartFragment extends BaseFragment implements OnChartValueSelectedListener, OnChartGestureListener {

    @BindView(R.id.chart2)
    HorizontalBarChart mHozChart;

    @BindView(R.id.note_des)
    TextView mTxtMsg;

    @BindView(R.id.layout_note)
    LinearLayout mLayout;

    /**
     * Selecting a bar and clearing the selection are both ignored.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }
}
