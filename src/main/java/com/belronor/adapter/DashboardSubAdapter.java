/*
 * A DashboardSectionAdapter under another name, with a listener type that only extends the
 * parent's.
 */
package com.belronor.adapter;

/**
 * Grid of the dashboard's sub tiles; same tiles as DashboardSectionAdapter.
 */
public class DashboardSubAdapter extends DashboardSectionAdapter {

    public DashboardSubAdapter(OnItemClickListener listener) {
        super(listener);
    }

    public interface OnItemClickListener extends DashboardSectionAdapter.OnItemClickListener {
    }
}
