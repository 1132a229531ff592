/*
 * Attaches the nine view fields of a library search row holder to their views by id and releases
 * them on unbind. The fields include the delete and edit icons, the issue and history labels, and
 * the actions layout. A lookup fails when its id is absent or the view has another class. unbind
 * can run once and throws on any later call.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class SearchLibraryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchLibraryDataAdapter.ViewHolder target;

  public SearchLibraryDataAdapter$ViewHolder_ViewBinding(SearchLibraryDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each call pairs a layout id with a holder field. The quoted name appears only in the error
    // raised when that view cannot be bound.
    target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field \'mTxtBookName\'", TextView.class);
    target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field \'mTxtBookCode\'", TextView.class);
    target.mTxtIsAvailable = Utils.findRequiredViewAsType(source, R.id.txt_is_available, "field \'mTxtIsAvailable\'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field \'mTxtStudentName\'", TextView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field \'mImgDelete\'", ImageView.class);
    target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field \'mImgEdit\'", ImageView.class);
    target.mTxtIssue = Utils.findRequiredViewAsType(source, R.id.txtIssue, "field \'mTxtIssue\'", TextView.class);
    target.mTxtHistory = Utils.findRequiredViewAsType(source, R.id.txtHistory, "field \'mTxtHistory\'", TextView.class);
    target.layoutActions = Utils.findRequiredViewAsType(source, R.id.layoutActions, "field \'layoutActions\'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchLibraryDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtIsAvailable = null;
    target.mTxtStudentName = null;
    target.mImgDelete = null;
    target.mImgEdit = null;
    target.mTxtIssue = null;
    target.mTxtHistory = null;
    target.layoutActions = null;
  }
}
