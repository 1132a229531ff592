/*
 * Declares thirteen ButterKnife-bound views for a marks screen: title, total, obtained and maximum
 * marks, percentage, comments, empty text, hint, status, note, a chart container and a horizontal
 * bar chart. It implements the chart library's value-selection and gesture listener interfaces.
 * Every listener method has an empty body, so any selection or gesture reported to this fragment
 * changes nothing.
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

public class CopyOfTestDetailFragment extends BaseFragment implements OnChartValueSelectedListener, OnChartGestureListener {
    @BindView(R.id.title)
    TextView mTxtTitle;
    @BindView(R.id.total_marks)
    TextView mTxtTotalMarks;
    @BindView(R.id.obtaineMark)
    TextView mTxtObtainedMark;
    @BindView(R.id.percentage)
    TextView mTxtPercentage;
    @BindView(R.id.max_marks)
    TextView mTxtMax;
    @BindView(R.id.layout_comments)
    LinearLayout mCommentLayout;
    @BindView(R.id.commentdes)
    TextView mTxtComment;
    /**
     * Uses the platform id android.R.id.empty rather than an app id.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.layout_chart_1)
    LinearLayout chartContainer;
    @BindView(R.id.hint)
    LinearLayout layoutHint;
    @BindView(R.id.statusLayout)
    LinearLayout mLayoutStatus;
    /**
     * The horizontal bar chart from the MPAndroidChart library.
     */
    @BindView(R.id.chart2)
    HorizontalBarChart mHozChart;
    @BindView(R.id.layout_note)
    LinearLayout mLayoutNote;

    /**
     * Value-selection callbacks; both do nothing.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Gesture callbacks from the chart; none of them reacts.
     */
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
