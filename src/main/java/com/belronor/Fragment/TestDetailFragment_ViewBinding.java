/*
 * Connects TestDetailFragment's table field to the tableLayout1 view and clears it again. The
 * constructor looks the view up as a required TableLayout and fails if it is absent; unbind nulls
 * the field and throws if called a second time.
 */
package com.belronor.Fragment;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class TestDetailFragment_ViewBinding implements Unbinder {
  private TestDetailFragment target;

  public TestDetailFragment_ViewBinding(TestDetailFragment target, View source) {
    this.target = target;

    target.table = Utils.findRequiredViewAsType(source, R.id.tableLayout1, "field 'table'", TableLayout.class);
  }

  @Override
  public void unbind() {
    TestDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
  }
}
