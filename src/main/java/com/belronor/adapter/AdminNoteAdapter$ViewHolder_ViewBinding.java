/*
 * Wires the five views of a note row, four text views and a card view, into the holder's fields by
 * resource id, and nulls them on unbind. The fields follow their declared names, not their ids.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class AdminNoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminNoteAdapter$ViewHolder target;

  public AdminNoteAdapter$ViewHolder_ViewBinding(AdminNoteAdapter$ViewHolder target, View view) {
    this.target = target;

    // mTxtTitle takes txtDate and mTxtStudent takes txtText, so callers must use the field names
    // as declared here.
    target.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txtDate, "field 'mTxtTitle'", TextView.class);
    target.mTxtText = Utils.findRequiredViewAsType(view, R.id.txtText2, "field 'mTxtText'", TextView.class);
    target.mTxtStudent = Utils.findRequiredViewAsType(view, R.id.txtText, "field 'mTxtStudent'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(view, R.id.txtText3, "field 'mTxtDate'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(view, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    AdminNoteAdapter$ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtText = null;
    target.mTxtStudent = null;
    target.mTxtDate = null;
    target.mCardView = null;
  }
}
