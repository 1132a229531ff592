/*
 * Shows a fixed list of three account options and opens the screen for the tapped row. It keeps no
 * state between taps.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belronor.R;

import core.base.ui.BaseActivity;

/**
 * Settings: the account's own screens (change password, notifications, help).
 */
public class SettingsActivity extends BaseActivity {

    /**
     * The order here must match the position tests in the click listener: 0 is change password, 1
     * is notifications, and any other row is help.
     */
    private static final String[] OPTIONS = {"Change Password", "Notifications", "Need Help"};

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");
        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.simple_list_row, R.id.txtRow, OPTIONS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 or 1 opens NeedHelpActivity, so an option added to
                // OPTIONS would open help until this chain is extended.
                Class<?> screen = position == 0 ? ChangePasswordActivity.class
                        : position == 1 ? NotificationActivity.class : NeedHelpActivity.class;
                startActivity(new Intent(SettingsActivity.this, screen));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the screen, and the item is still passed to the base class
            // afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
