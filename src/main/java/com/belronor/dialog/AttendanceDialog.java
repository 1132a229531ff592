/*
 * Builds and at once shows a full-screen dialog that lists attendance records for one date, with
 * an optional present or absent label. The constructor stores its arguments and calls showDialog,
 * so creating an instance is all a caller has to do. The records go to an AttendanceReportAdapter
 * inside a vertical RecyclerView. The cross icon dismisses the dialog.
 */
package com.belronor.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.AttendanceReportAdapter;
import com.belronor.model.AttendanceRecord3;
import com.belronor.utils.AppUtils;

import java.util.ArrayList;

public class AttendanceDialog {
    private Context context;
    private ArrayList<AttendanceRecord3> records;
    private String date;
    private boolean showPresentStatus;
    private boolean isPresent;

    /**
     * showDialog runs here, so the dialog appears as soon as the object is constructed and the
     * caller need not keep the reference.
     */
    public AttendanceDialog(Context context, ArrayList<AttendanceRecord3> listAttendance, String date, boolean showPresentStatus, boolean isPresent) {
        this.context = context;
        this.records = listAttendance;
        this.date = date;
        this.showPresentStatus = showPresentStatus;
        this.isPresent = isPresent;
        showDialog();
    }

    private void showDialog() {
        ProgressDialog progress = new ProgressDialog(context);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_attandance);
        dialog.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimation;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The platform's title divider, if present, is made transparent below
        int dividerId = dialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        dialog.getWindow().setBackgroundDrawable(AppUtils.getDrawable(context,android.R.color.transparent));
        // If the platform has no title divider, divider stays null, and the check further down
        // allows for that.
        View divider = dialog.findViewById(dividerId);
        TextView dateText = dialog.findViewById(R.id.textViewDate);
        dateText.setText(date);
        // showPresentStatus decides whether the status line is visible at all. Only when it is
        // visible does isPresent choose between the present and absent strings.
        if (showPresentStatus) {
            dialog.findViewById(R.id.textPresent).setVisibility(View.VISIBLE);
            if(isPresent)
                ((TextView)dialog.findViewById(R.id.textPresent)).setText(context.getString(R.string.ward_present));
            else
                ((TextView)dialog.findViewById(R.id.textPresent)).setText(context.getString(R.string.ward_absemt));

        } else
            dialog.findViewById(R.id.textPresent).setVisibility(View.GONE);
        if (divider != null) {
            divider.setBackgroundColor(AppUtils.getColor(context,
                    android.R.color.transparent));
        }

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerAttendance);
        // A fixed size tells the RecyclerView that adapter changes do not alter its own size, so
        // it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);

        // Rows get a click listener that does nothing, so tapping a record has no effect in this
        // dialog.
        AttendanceReportAdapter noticeItemAdapter = new AttendanceReportAdapter(new AttendanceReportAdapter.AttendanceClickListener() {
            @Override
            public void onItemClick(View view, AttendanceRecord3 att) {
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(noticeItemAdapter);
        // The records are added after the adapter is attached, and notifyDataSetChanged makes the
        // list draw them.
        noticeItemAdapter.addItems(records);
        noticeItemAdapter.notifyDataSetChanged();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // Dismissing through the cross icon also triggers the empty dismiss listener above and
        // nothing else.
        dialog.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
