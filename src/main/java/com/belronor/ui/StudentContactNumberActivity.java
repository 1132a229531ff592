package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.StudentContactAdapter;
import com.belronor.model.StudentProfile;
import com.belronor.utils.AppUtils;
import com.belronor.utils.PermissionUtils;

import java.util.ArrayList;

import core.base.ui.BaseActivity;

/**
 * The student contacts of one class (extra STUDENT_CONTACT_LIST), titled with the extra name; the
 * phone icon calls the student's number.
 */
public class StudentContactNumberActivity extends BaseActivity {

    private StudentProfile selectedContact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String name = getIntent().getStringExtra("radicalseedsteachers.intent.extra.name");
        setTitle(name != null ? name : "Contact Numbers");
        findViewById(R.id.edtSearch).setVisibility(View.GONE);

        ArrayList<StudentProfile> contacts = getIntent()
                .getParcelableArrayListExtra("radicalseedsteachers.intent.extra.STUDENT_CONTACT_LIST");
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        TextView txtEmpty = findViewById(android.R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StudentContactAdapter adapter = new StudentContactAdapter(new StudentContactAdapter.ContactClickListener() {
            @Override
            public void onContactClick(View view, StudentProfile contact) {
                if (view.getId() == R.id.imgPhone) {
                    selectedContact = contact;
                    if (PermissionUtils.hasPermissions(StudentContactNumberActivity.this, PermissionUtils.CALL_PERMISSION))
                        AppUtils.showCallConfirmDialog(StudentContactNumberActivity.this, contact.getContactNo());
                    else
                        requestPermissions(PermissionUtils.CALL_PERMISSION, 4);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        if (contacts != null && contacts.size() > 0) {
            adapter.addContacts(contacts);
            txtEmpty.setVisibility(View.GONE);
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4 && PermissionUtils.verifyPermissions(grantResults) && selectedContact != null)
            AppUtils.showCallConfirmDialog(this, selectedContact.getContactNo());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
