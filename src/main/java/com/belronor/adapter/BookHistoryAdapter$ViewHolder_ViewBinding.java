/*
 * Fills the six text-view fields of a book-history ViewHolder from the row view by resource id,
 * and unbind() sets them back to null. unbind() clears the stored target before the fields, so
 * calling it again throws rather than clearing twice.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class BookHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookHistoryAdapter.ViewHolder target;

  public BookHistoryAdapter$ViewHolder_ViewBinding(BookHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or names a view that is not a TextView.
    // The quoted field name goes into that message.
    target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtDateofIssue = Utils.findRequiredViewAsType(source, R.id.txt_date_of_issue, "field 'mTxtDateofIssue'", TextView.class);
    target.mTxtDateofReturn = Utils.findRequiredViewAsType(source, R.id.txt_date_of_return, "field 'mTxtDateofReturn'", TextView.class);
    target.mTxtReturn = Utils.findRequiredViewAsType(source, R.id.txtReturn, "field 'mTxtReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    BookHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtStudentName = null;
    target.mTxtDateofIssue = null;
    target.mTxtDateofReturn = null;
    target.mTxtReturn = null;
  }
}
