/*
 * Binds VerifyOtpActivity's OTP field and routes clicks from the verify button and the login link
 * to its OnClik method, which switches on the clicked view's id. The two clickable views are kept
 * in fields so unbind can detach their listeners.
 */
package com.belronor.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;
import com.belronor.ui.widget.OtpEditText;

public class VerifyOtpActivity_ViewBinding implements Unbinder {
    private VerifyOtpActivity target;

    private View verifyOtpButton;
    private View loginLink;

    public VerifyOtpActivity_ViewBinding(VerifyOtpActivity target, View source) {
        this.target = target;

        target.edtOtp1 = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'edtOtp1'", OtpEditText.class);

        verifyOtpButton = Utils.findRequiredView(source, R.id.verify_otp_btn, "method 'OnClik'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does
        // not run verifyOtp twice in a row.
        verifyOtpButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClik(view);
            }
        });

        // Shares the same OnClik handler as the verify button; OnClik tells the two apart by view
        // id.
        loginLink = Utils.findRequiredView(source, R.id.txtLogin, "method 'OnClik'");
        loginLink.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClik(view);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyOtpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtOtp1 = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the released activity.
        verifyOtpButton.setOnClickListener(null);
        verifyOtpButton = null;
        loginLink.setOnClickListener(null);
        loginLink = null;
    }
}
