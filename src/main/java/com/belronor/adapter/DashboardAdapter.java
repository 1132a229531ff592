/*
 * Passes its listener to DashboardSectionAdapter, which does all the work; its listener interface
 * adds nothing to the parent's.
 */
package com.belronor.adapter;

/**
 * Two-column grid of the dashboard's main tiles; same tiles as DashboardSectionAdapter.
 */
public class DashboardAdapter extends DashboardSectionAdapter {

    public DashboardAdapter(OnItemClickListener listener) {
        super(listener);
    }

    /**
     * Extending the parent interface lets an implementation of this type be passed straight to the
     * super constructor.
     */
    public interface OnItemClickListener extends DashboardSectionAdapter.OnItemClickListener {
    }
}
