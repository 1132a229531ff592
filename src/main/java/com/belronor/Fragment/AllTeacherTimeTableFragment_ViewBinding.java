package com.belronor.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c;

import com.belronor.R;

/**
 * Binds only click handlers; no fields are injected into the fragment.
 */
public class AllTeacherTimeTableFragment_ViewBinding implements Unbinder {
    private AllTeacherTimeTableFragment target;

    private View viewDate;

    private View viewFab;

    public AllTeacherTimeTableFragment_ViewBinding(final AllTeacherTimeTableFragment target, View source) {
        this.target = target;

        View view;
        view = c.c(source, R.id.date, "method 'onClick'");
        viewDate = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                // The date view calls the no-argument onClick, while fab passes the view.
                target.onClick();
            }
        });
        view = c.c(source, R.id.fab, "method 'onClick'");
        viewFab = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void a() {
        // Throws if it is already unbound, which makes unbinding a one-time operation.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewDate.setOnClickListener(null);
        viewDate = null;
        viewFab.setOnClickListener(null);
        viewFab = null;
    }
}
