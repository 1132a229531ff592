/*
 * Reuses AdminHomeWorkAdapter's rows and click handling for ApprovedWork items, narrowing the
 * parent's click callback to ApprovedWork by a cast.
 */
package com.belronor.adapter;

import android.view.View;

import com.belronor.model.ApprovedWork;
import com.belronor.model.HomeworkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The work rows of AdminHomeWorkAdapter for the approval lists: the items are ApprovedWork and a
 * new list replaces the old one.
 */
public class ApprovedWorkAdapter extends AdminHomeWorkAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, ApprovedWork work, int position);
    }

    public ApprovedWorkAdapter(final OnItemClickListener listener) {
        // The cast holds while every item is an ApprovedWork, which setItems ensures.
        super((view, model, position) -> listener.onItemClick(view, (ApprovedWork) model, position));
    }

    public void setItems(List<ApprovedWork> works) {
        clearItems();
        // The copy widens List<ApprovedWork> to List<HomeworkItem>, since Java generics do not
        // convert one into the other.
        addItems(new ArrayList<HomeworkItem>(works));
    }
}
