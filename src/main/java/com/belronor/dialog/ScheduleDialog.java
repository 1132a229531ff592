/*
 * Full-screen list of FeeSchedule entries. A tap reports the schedule's id, parsed to int, and its
 * name through ScheduleSelectListener, and then closes the dialog. State comes in through the
 * constructor, and onCreate dismisses when no listener was given. onCreateView builds the adapter
 * from the stored list and the preselected id.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.ScheduleDialogAdapter;
import com.belronor.model.FeeSchedule;

import common.widget.recycler.listener.OnItemClickListener;
import common.widget.recycler.listener.SimpleItemClickListener;

import java.util.ArrayList;

public class ScheduleDialog extends DialogFragment {

    /**
     * Handed straight to the adapter in onCreateView.
     */
    private ArrayList<FeeSchedule> schedules;
    private ScheduleDialog.ScheduleSelectListener listener;
    private int selectedId;
    private ScheduleDialogAdapter adapter;

    public interface ScheduleSelectListener {
        void onScheduleSelected(int feeScheduleId, String feeScheduleName);
    }

    /**
     * Framework constructor; listener stays null, so onCreate dismisses.
     */
    public ScheduleDialog() {
    }

    @SuppressLint("ValidFragment")
    public ScheduleDialog(Context context, ArrayList<FeeSchedule> schedules, int selectedId,
                          ScheduleDialog.ScheduleSelectListener listener) {
        this.listener = listener;
        this.schedules = schedules;
        this.selectedId = selectedId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored without its caller's listener: closed, as nothing could take the choice
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);

        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requireDialog().setTitle("");
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView rv = view.findViewById(R.id.recycler_view);

        title.setText("Schedule");
        rv.setHasFixedSize(true);
        rv.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // The host activity serves as the adapter's context, and selectedId is passed through
        // unchanged.
        adapter = new ScheduleDialogAdapter(getActivity(), selectedId);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setItems(schedules);
        rv.setAdapter(adapter);
        adapter.refresh();
        return view;
    }

    /**
     * The schedule id is held as a string and parsed here, e.g. "12" gives 12; a non-numeric id
     * throws NumberFormatException inside the click handler. The callback runs before the dialog
     * is dismissed.
     */
    private OnItemClickListener itemClickListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            if (item instanceof FeeSchedule) {
                listener.onScheduleSelected(Integer.parseInt(((FeeSchedule) item).getFeeScheduleId()),
                        ((FeeSchedule) item).getScheduleName());
                // requireDialog throws if the dialog is gone rather than returning null.
                requireDialog().dismiss();
            }
        }
    };
}
