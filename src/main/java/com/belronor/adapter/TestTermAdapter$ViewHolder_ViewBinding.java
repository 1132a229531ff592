/*
 * Wires the class-name, uploaded and result-declared texts and the dot icon of a TestTermAdapter
 * row holder to their ids, and nulls them in unbind.
 */
package com.belronor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TestTermAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTermAdapter.ViewHolder target;

  public TestTermAdapter$ViewHolder_ViewBinding(TestTermAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtUploaded = Utils.findRequiredViewAsType(source, R.id.txtUploaded, "field 'mTxtUploaded'", TextView.class);
    target.mTxtResultDeclared = Utils.findRequiredViewAsType(source, R.id.txtResultDeclared, "field 'mTxtResultDeclared'", TextView.class);
    // imgDot must resolve here, because onBindViewHolder tags it and TermMenuClickListener anchors
    // its popup to it.
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestTermAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind throws IllegalStateException.
    this.target = null;

    target.mTxtClassName = null;
    target.mTxtUploaded = null;
    target.mTxtResultDeclared = null;
    target.imgDot = null;
  }
}
