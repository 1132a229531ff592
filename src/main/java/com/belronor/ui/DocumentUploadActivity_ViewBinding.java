/*
 * Binds DocumentUploadActivity's three view fields by id and routes clicks on the upload text view
 * to its onClick. unbind clears those fields and the click listener, and it may be called only
 * once.
 */
package com.belronor.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class DocumentUploadActivity_ViewBinding implements Unbinder {
  private DocumentUploadActivity target;

  private View viewTxtUploadDocument;

  public DocumentUploadActivity_ViewBinding(final DocumentUploadActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the layout lacks this id, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.txtUploadDocument, "field 'txtUploadDocument' and method 'onClick'");
    target.txtUploadDocument = Utils.castView(view, R.id.txtUploadDocument, "field 'txtUploadDocument'", TextView.class);
    viewTxtUploadDocument = view;
    // The debouncing listener drops a second click that arrives while the first is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerDocuments = Utils.findRequiredViewAsType(source, R.id.recyclerDocuments, "field 'recyclerDocuments'", RecyclerView.class);
    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DocumentUploadActivity target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUploadDocument = null;
    target.recyclerDocuments = null;
    target.mLayoutNorecord = null;

    viewTxtUploadDocument.setOnClickListener(null);
    viewTxtUploadDocument = null;
  }
}
