/*
 * Generated ButterKnife binder that finds the WebView by id in the root view and assigns it to
 * PayUMoneyActivity, then clears that field on unbind, throwing if unbind is called twice.
 */
package com.belronor.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belronor.R;

public class PayUMoneyActivity_ViewBinding implements Unbinder {
    private PayUMoneyActivity target;

    public PayUMoneyActivity_ViewBinding(PayUMoneyActivity target, View source) {
        this.target = target;

        // Fails, naming the field, if the layout lacks a WebView with this id.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PayUMoneyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.webView = null;
        }
    }
}
