/*
 * Shows a single text page: the stored school name, then, when the launching intent carries
 * AppUtils.EXTRA_CONTACT with non-empty text, a blank line and that text.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.belronor.R;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;

/**
 * Contact us: the school's name with the contact text the dashboard passes (AppUtils.EXTRA_CONTACT).
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contact Us");
        String contact = getIntent().getStringExtra(AppUtils.EXTRA_CONTACT);
        // The school name always leads the text, so the page has content even when no contact
        // extra is passed.
        StringBuilder text = new StringBuilder(Preferences.getSchoolName(this));
        // A null or empty extra leaves just the name. That is what the dashboard's notification
        // menu item gets, since it starts this screen with no extras.
        if (!TextUtils.isEmpty(contact)) {
            text.append("\n\n").append(contact);
        }
        ((TextView) findViewById(R.id.txtContent)).setText(text.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen, but the event still goes to the superclass, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
