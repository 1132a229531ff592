/*
 * Looks up the five views of a work-submission row (three images, the corrected-PDF text and the
 * layout) by id in the row view and stores them on a WorkImagesAdapter.ViewHolder. unbind clears
 * them once. Each lookup throws at construction if the row layout lacks the id or holds another
 * view type. A second unbind throws because the holder reference is already null.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belronor.R;

public class WorkImagesAdapter$ViewHolder_ViewBinding implements Unbinder {

    private WorkImagesAdapter.ViewHolder holder;

    public WorkImagesAdapter$ViewHolder_ViewBinding(WorkImagesAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.imgWorkPdf = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgWorkPdf, "field 'imgWorkPdf'", ImageView.class);
        holder.imgPdf = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgPdf, "field 'imgPdf'", ImageView.class);
        holder.imgRecordVoice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgRecordVoice, "field 'imgRecordVoice'", ImageView.class);
        holder.txtPdfCorrcted = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtPdfCorrcted, "field 'txtPdfCorrcted'", TextView.class);
        holder.layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WorkImagesAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.imgWorkPdf = null;
        holder.imgPdf = null;
        holder.imgRecordVoice = null;
        holder.txtPdfCorrcted = null;
        holder.layout = null;
    }
}
