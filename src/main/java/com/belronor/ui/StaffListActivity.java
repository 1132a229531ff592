package com.belronor.ui;

/**
 * The staff list: TeacherListActivity with the "Staff" type, which TeacherListFragment loads from
 * the staff endpoint.
 */
public class StaffListActivity extends TeacherListActivity {

    @Override
    protected String getListType() {
        return "Staff";
    }

    @Override
    protected String getScreenTitle() {
        return "Staff";
    }
}
