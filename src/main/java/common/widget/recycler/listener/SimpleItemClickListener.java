/*
 * No-op OnItemClickListener over Object items, meant for overriding.
 */
package common.widget.recycler.listener;

import android.view.View;

/**
 * OnItemClickListener that does nothing; callers override onItemClick.
 */
public class SimpleItemClickListener implements OnItemClickListener<Object> {

    /**
     * Ignores every click unless a subclass overrides it.
     */
    @Override
    public void onItemClick(View view, Object item) {
    }
}
