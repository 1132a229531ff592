/*
 * Looks up the login form's username, password, privacy checkbox, its label and the support
 * layout, failing if any is missing or of the wrong type. It installs a debouncing click listener
 * on five views, and each one calls the activity's single onClick(View). The support layout is
 * both stored in a field and clickable, so it is found once and then cast.
 */
package com.belronor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds LoginActivity's views and click handlers; unbind() undoes the binding so listeners no longer
 * reach the activity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which makes a second call throw.
     */
    private LoginActivity target;

    /**
     * These view references exist only so unbind() can later remove their click listeners.
     */
    private View viewLayoutSupport;

    private View viewBtnLogin;

    private View viewBtnForgotPassword;

    private View viewBtnClickHere;

    private View viewTxtForgotPassword;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mEdtUsername = Utils.findRequiredViewAsType(source, R.id.edtUsername, "field 'mEdtUsername'", EditText.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'mEdtPassword'", EditText.class);
        target.mCheckPrivacy = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckPrivacy'", CheckBox.class);
        target.mTxtPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.txtCheckBox, "field 'mTxtPrivacyPolicy'", TextView.class);
        // One lookup serves both the field and the listener. castView then checks that the view
        // really is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.layoutSupport, "field 'mLayoutSupport' and method 'onClick'");
        target.mLayoutSupport = Utils.castView(view, R.id.layoutSupport, "field 'mLayoutSupport'", RelativeLayout.class);
        viewLayoutSupport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnForgotPassword, "method 'onClick'");
        viewBtnForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClickHere, "method 'onClick'");
        viewBtnClickHere = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtForgotPassword, "method 'onClick'");
        viewTxtForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target is set to null.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting the bound fields to null stops the activity from holding the old views after
        // unbind.
        target.mEdtUsername = null;
        target.mEdtPassword = null;
        target.mCheckPrivacy = null;
        target.mTxtPrivacyPolicy = null;
        target.mLayoutSupport = null;

        // Removing each listener stops clicks from reaching the activity after unbind.
        viewLayoutSupport.setOnClickListener(null);
        viewLayoutSupport = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnForgotPassword.setOnClickListener(null);
        viewBtnForgotPassword = null;
        viewBtnClickHere.setOnClickListener(null);
        viewBtnClickHere = null;
        viewTxtForgotPassword.setOnClickListener(null);
        viewTxtForgotPassword = null;
    }
}
