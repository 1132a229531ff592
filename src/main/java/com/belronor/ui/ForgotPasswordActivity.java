/*
 * Shows a fixed help text in the text-page layout with an up arrow that closes the screen; it
 * sends no request.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.belronor.R;

import core.base.ui.BaseActivity;

/**
 * Forgot password, from the login screen: passwords are reset by the school office (no server call
 * serves it), so the screen says whom to ask.
 */
public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");
        ((TextView) findViewById(R.id.txtContent)).setText(R.string.forgot_password_help);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finish() the item still goes on to the superclass, whose result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
