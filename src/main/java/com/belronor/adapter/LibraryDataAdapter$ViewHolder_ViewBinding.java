/*
 * Binds LibraryDataAdapter.ViewHolder's four text views from the row view by resource id: book
 * name, book code, issue date and return date. unbind releases them.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class LibraryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LibraryDataAdapter.ViewHolder target;

  public LibraryDataAdapter$ViewHolder_ViewBinding(LibraryDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, naming the
    // field in the message.
    target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtDateOfIssue = Utils.findRequiredViewAsType(source, R.id.txt_date_of_issue, "field 'mTxtDateOfIssue'", TextView.class);
    target.mTxtDateOfReturn = Utils.findRequiredViewAsType(source, R.id.txt_date_of_return, "field 'mTxtDateOfReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    LibraryDataAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtDateOfIssue = null;
    target.mTxtDateOfReturn = null;
  }
}
