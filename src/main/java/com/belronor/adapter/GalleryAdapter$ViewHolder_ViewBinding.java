/*
 * Binds the six views of a gallery row to the holder and nulls them all on unbind. These are the
 * name text, the category image, the event and add layouts, and the play and cross icons. A second
 * unbind throws because target is already null.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GalleryAdapter.ViewHolder target;

    public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the layout lacks the id or the view has a different type, so the
        // inflated layout must contain all six views with these types.
        viewHolder.name = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'name'", TextView.class);
        viewHolder.imgCategory = Utils.findRequiredViewAsType(view, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
        viewHolder.layoutEvent = Utils.findRequiredViewAsType(view, R.id.mainEvent, "field 'layoutEvent'", RelativeLayout.class);
        viewHolder.layoutAdd = Utils.findRequiredViewAsType(view, R.id.mainAdd, "field 'layoutAdd'", RelativeLayout.class);
        viewHolder.imgPlay = Utils.findRequiredViewAsType(view, R.id.play, "field 'imgPlay'", ImageView.class);
        viewHolder.imgCross = Utils.findRequiredViewAsType(view, R.id.imgCross, "field 'imgCross'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        GalleryAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Clearing target before the fields makes any later unbind call reach the exception.
            this.target = null;
            viewHolder.name = null;
            viewHolder.imgCategory = null;
            viewHolder.layoutEvent = null;
            viewHolder.layoutAdd = null;
            viewHolder.imgPlay = null;
            viewHolder.imgCross = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
