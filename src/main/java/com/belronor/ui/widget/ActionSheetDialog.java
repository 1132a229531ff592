package com.belronor.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.InfoAdapter;
import com.belronor.model.OptionItem;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet listing option rows (icon and name), e.g. the legend of a screen's icons.
 */
public class ActionSheetDialog extends BottomSheetDialogFragment {

    private final Context context;
    private final ArrayList<OptionItem> items;

    public ActionSheetDialog() {
        this(null, new ArrayList<>());
    }

    @SuppressLint("ValidFragment")
    public ActionSheetDialog(Context context, ArrayList<OptionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_action_sheet, container, false);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(context));
        InfoAdapter adapter = new InfoAdapter(null);
        list.setAdapter(adapter);
        adapter.addItems(items);
        return view;
    }
}
