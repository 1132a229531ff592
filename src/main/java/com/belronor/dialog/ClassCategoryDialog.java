/*
 * Full-screen picker that shows ColorCategory rows in a vertical list and hands the tapped row's
 * category id back to the caller. The constructor keeps the context, list, preselected id and
 * callback in fields. onCreateView builds the list from those fields. The shared click listener
 * closes the dialog and then passes the id to ClassCategorySelectListener.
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

import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.adapter.ClassCategoryDialogAdapter;
import com.belronor.model.ColorCategory;

import common.widget.recycler.listener.OnItemClickListener;
import common.widget.recycler.listener.SimpleItemClickListener;

import java.util.ArrayList;

public class ClassCategoryDialog extends DialogFragment {

    /**
     * Context handed to ClassCategoryDialogAdapter; it comes from the constructor, not from the
     * host the fragment attaches to.
     */
    private Context context;
    private ArrayList<ColorCategory> categories;
    private ClassCategorySelectListener listener;
    /**
     * Passed unchanged to the adapter together with the context.
     */
    private int selectedId;

    /**
     * All state arrives through this constructor rather than fragment arguments, which is why the
     * fragment-constructor lint check is suppressed.
     */
    @SuppressLint("ValidFragment")
    public ClassCategoryDialog(Context context, ArrayList<ColorCategory> categories, int selectedId, String filterText, ClassCategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedId = selectedId;
        this.categories = categories;

    }


    /**
     * Items that are not ColorCategory are ignored. The dialog is dismissed first and then the id
     * is reported; listener is not null-checked, so it must have been supplied.
     */
    private OnItemClickListener itemClickListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            if (item instanceof ColorCategory) {
                getDialog().dismiss();
                listener.onCategorySelected(((ColorCategory) item).getCategoryId());

            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        ButterKnife.bind(ClassCategoryDialog.this, view);
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView rv = view.findViewById(R.id.recycler_view);
        title.setText("Class Filter");
        rv.setHasFixedSize(true);
        rv.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        ClassCategoryDialogAdapter adapter = new ClassCategoryDialogAdapter(context, selectedId);
        // A null list is replaced with an empty one, so the adapter always receives a list and the
        // dialog opens with no rows.
        if (categories == null) {
            categories = new ArrayList<>();
        }

        adapter.setItems(categories);
        rv.setAdapter(adapter);
        adapter.refresh();
        adapter.setOnItemClickListener(itemClickListener);

        return view;
    }

    public interface ClassCategorySelectListener {
        void onCategorySelected(int categoryId);
    }
}
