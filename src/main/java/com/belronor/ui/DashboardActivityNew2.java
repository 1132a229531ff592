package com.belronor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.o.j_2;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belronor.Fragment.AllTeacherTimeTableFragment;
import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.LoginActivity;
import com.belronor.R;
import com.belronor.adapter.DashboardAdapter;
import com.belronor.adapter.DashboardSectionAdapter;
import com.belronor.adapter.DashboardSubAdapter;
import com.belronor.adapter.ImagePagerAdapter;
import com.belronor.api.ApiClient;
import com.belronor.db.BadgeCountTable;
import com.belronor.db.SchoolDataStore;
import com.belronor.db.SchoolTable;
import com.belronor.model.DashboardItem;
import com.belronor.model.Homework;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DeviceInfo;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import g.e.b.i_2;
import g.e.b.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import n.r;

public class DashboardActivityNew2 extends  BaseActivity {
    ArrayList<String> scrollerImages = new ArrayList<>();
    private int currentPage = 0;
    private int pageCount = 0;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewSub)
    RecyclerView mRecyclerViewSub;
    String userType;
    private boolean showHomeUp;
    private String sourceName;
    @BindView(R.id.txtPresent)
    TextView txtPresent;
    @BindView(R.id.layoutAnnouncements)
    RelativeLayout mLayoutAnnouncements;
    @BindView(R.id.txtCards)
    TextView mTxtCards;
    @BindView(R.id.layoutCards)
    LinearLayout mLayoutCards;
    @BindView(R.id.layoutBottomLinkbar)
    RelativeLayout bottomLinkbar;
    @BindView(R.id.imgCategory)
    ImageView mImmgCategory;
    @BindView(R.id.txtTransportation)
    TextView txtTransportation;
    @BindView(R.id.txtFee)
    TextView txtFee;
    @BindView(R.id.txtCount)
    TextView mTxtCount;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.cardDasboard)
    CardView cardDasboard;
    @BindView(R.id.layoutStudentProfile)
    RelativeLayout layoutStudentProfile;
    @BindView(R.id.viewTransportation)
    View viewTransportation;
    @BindView(R.id.recyclerTransportation)
    RecyclerView recyclerTransportation;
    @BindView(R.id.viewFee)
    View viewFee;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.layoutPager)
    RelativeLayout layoutPager;
    @BindView(R.id.mRecyclerViewDailySummary)
    RecyclerView mRecyclerViewDailySummary;
    @BindView(R.id.txtDailySummary)
    TextView txtDailySummary;
    @BindView(R.id.recyclerFee)
    RecyclerView recyclerFee;
    @BindView(R.id.recyclerGenerals)
    RecyclerView recyclerGenerals;
    @BindView(R.id.txtGenerals)
    TextView txtGenerals;
    @BindView(R.id.layoutPresentWarningCard)
    RelativeLayout layoutPresentWarningCard;
    @BindView(R.id.layoutWc)
    RelativeLayout layoutWc;
    @BindView(R.id.btnMessages)
    Button btnMessages;
    @BindView(R.id.imgStudent)
    CircleImageView mImgStudent;
    @BindView(R.id.txtName)
    TextView txtStudentName;
    @BindView(R.id.txtCountMessage)
    TextView txtCountMessage;
    @BindView(R.id.txtCountWc)
    TextView txtCountWc;
    @BindView(R.id.btnWarningCards)
    Button btnWarningCards;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @BindView(R.id.layoutMessages)
    RelativeLayout layoutMessages;
    @BindView(R.id.viewCards)
    View viewCards;
    @BindView(R.id.viewGenerals)
    View viewGenerals;
    @BindView(R.id.recyclerCards)
    RecyclerView recyclerCards;
    @BindView(R.id.txtAdmissionCode)
    TextView txtAdmissionCode;
    @BindView(R.id.txtClassSection)
    TextView txtClassSection;
    @BindView(R.id.layoutWarningCards)LinearLayout layoutWarningCards;
    @BindView(R.id.txtChatCount)TextView txtChatCount;
    @BindView(R.id.layoutChatAdmin)RelativeLayout layoutChatAdmin;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.txtAnnoucementCount) TextView txtAnnouncementsCount;
    @BindView(R.id.txtNotificationCount) TextView txtNotificationsCount;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    private DashboardAdapter dashboardAdapter;
    private DashboardSectionAdapter generalsAdapter;
    private DashboardSectionAdapter feeAdapter;
    private DashboardSectionAdapter transportationAdapter;
    private DashboardSectionAdapter cardsAdapter;
    private DashboardSectionAdapter dailySummaryAdapter;
    private DashboardSubAdapter subAdapter;
    private LoadingDialog progressDialog;
    private ContentResolver contentResolver;
private boolean canApproveWork;
    private int pendingTrackingType;
    private ImagePagerAdapter pagerAdapter;

    private ArrayList<DashboardItem> currentItems;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void refreshTripStatus() {

        final o mainReqJson = new o();

        mainReqJson.x("DbCon",
                Preferences.getDbCon(DashboardActivityNew2.this));
        mainReqJson.x("DropRouteId",
                Preferences.getDropRouteId(DashboardActivityNew2.this));
        mainReqJson.x("PickRouteId",
                Preferences.getPickRouteId(DashboardActivityNew2.this));
        ApiClient.getInstance(this).getService().getTripStatus(AppUtils.getHeaders(this), mainReqJson).e0(new n.d_2<o>() {
            @Override

            public void a(n.b<o> call, r<o> response) {
                if (response.d()) {
                    if (response.a() != null) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivityNew2.this);
                        }


                        if (response.a().B("Status").n().equalsIgnoreCase("OK")) {
                            return;
                        } else if (response.a().B("Status").n().equalsIgnoreCase("Success")) {
                            if (response.a().B("PickTripId").h()>0 || response.a().B("DropTripId").h()>0) {
                                Preferences.setTripId(DashboardActivityNew2.this,
                                        response.a().B("PickTripId").h()
                                                >
                                                0 ?
                                                response.a().B("PickTripId").n() :
                                                response.a().B("DropTripId").n()
                                );
                            }else {
                                // no active trip
                                Preferences.setTripId(DashboardActivityNew2.this, "");
                            }
                            dashboardAdapter.notifyDataSetChanged();
                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivityNew2.this);
                        }
                        Toast.makeText(DashboardActivityNew2.this, response.e(),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                    Toast.makeText(DashboardActivityNew2.this, response.e(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void b(n.b<o> call, Throwable t) {

                if (progressDialog != null) {
                    progressDialog.dismiss(DashboardActivityNew2.this);
                }
                Toast.makeText(DashboardActivityNew2.this,
                        getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });

    }



    private void setupAcademicSections() {
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(DashboardActivityNew2
                        .this,
                R.drawable.rounded_corners_notifications));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{Preferences.getDbCon(DashboardActivityNew2.this)}, null,
                    null);


            currentItems = new ArrayList<>();

            currentItems.add(new DashboardItem(R.drawable.ic_student_attendance_color,
                    "Student Attendance"));
            currentItems.add(new DashboardItem(R.drawable.ic_teacher_attendance,
                    "Teacher Attendance"));
            currentItems.add(new DashboardItem(R.drawable.ic_homework_color,
                    "Homework"));
            currentItems.add(new DashboardItem(R.drawable.ic_notice_color,
                    "Teacher Notices"));
            currentItems.add(new DashboardItem(R.drawable.ic_syllabus_color,
                    "Syllabus"));
            currentItems.add(new DashboardItem(R.drawable.ic_diary_color,
                    "Diary"));

            currentItems.add(new DashboardItem(R.drawable.ic_leave_color,
                    "Student Applied Leaves"));
            currentItems.add(new DashboardItem(R.drawable.ic_leave_color,
                    "Teacher Applied Leaves"));
            currentItems.add(new DashboardItem(R.drawable.ic_time_table_color,
                    "Timetable"));

            dailySummaryAdapter.setData(currentItems);
            dailySummaryAdapter.notifyDataSetChanged();
            mRecyclerViewDailySummary.setAdapter(dailySummaryAdapter);


            recyclerTransportation.setVisibility(View.GONE);
            txtTransportation.setVisibility(View.GONE);
            viewTransportation.setVisibility(View.GONE);

            currentItems = new ArrayList<>();
            txtFee.setText(Html.fromHtml
                    ("Transportation"));


            currentItems.add(new DashboardItem(R.drawable.ic_bus_color,
                    "Buses"));

            currentItems.add(new DashboardItem(R.drawable.ic_driver_color,
                    "Drivers"));


            feeAdapter.setData(currentItems);
            feeAdapter.notifyDataSetChanged();
            recyclerFee.setAdapter(feeAdapter);


            currentItems = new ArrayList<>();
            mTxtCards.setText(Html.fromHtml
                    ("CARDS"));


            currentItems.add(new DashboardItem(R.drawable.ic_appreciation_color,
                    "Students Appreciation Cards", getCountByName
                    ("ACards")
            ));

            currentItems.add(new DashboardItem(R.drawable.ic_warning,
                    "Students Warning Cards", getCountByName
                    ("WCards")));

            currentItems.add(new DashboardItem(R.drawable.ic_appreciation_color,
                    "Teachers Appreciation Cards"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_warning,
                    "Teachers Warning Cards"
            ));

            cardsAdapter.setData(currentItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);


            currentItems = new ArrayList<>();


            currentItems.add(new DashboardItem(R.drawable.ic_class_color,
                    "Classes"
                    ));


            currentItems.add(new DashboardItem(R.drawable.ic_teacher_color,
                    "Teachers"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_result,
                    "Class Performance"
                    ));



            currentItems.add(new DashboardItem(R.drawable.ic_download_color_new,
                    "Downloads", getCountByName
                    ("Downloads")));

            currentItems.add(new DashboardItem(R.drawable.ic_achievements_color,
                    "Achievements", getCountByName
                    ("Achievements")));


            currentItems.add(new DashboardItem(R.drawable.ic_calendar_color,
                    "Calendar"
            ));

            currentItems.add(new DashboardItem(R.drawable.ic_gallery_color,
                    "Gallery", getCountByName
                    ("Events")));

            currentItems.add(new DashboardItem(R.drawable.ic_contact_color,
                    "Contacts"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_settings_color,
                    "Settings"
                    ));



            FirebaseMessaging.getInstance().z(Preferences.getSchoolCode
                    (DashboardActivityNew2.this) + "_SCHOOL");
            generalsAdapter.setData(currentItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    private void showChatPanel()
    {
        layoutChatAdmin.setVisibility(View.VISIBLE);
        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }
    private void setupAccountsSections() {
        currentItems = new ArrayList<>();


        currentItems.add(new DashboardItem(R.drawable.ic_fees_collection_color,
                "Fee Collection"
        ));

        currentItems.add(new DashboardItem(R.drawable.ic_defaulters_color,
                "Defaulters"
        ));

        currentItems.add(new DashboardItem(R.drawable.ic_fees_summary_color,
                "Daily Fee Summary"
        ));

        currentItems.add(new DashboardItem(R.drawable.ic_fees_details_color,
                "Fee Details"
        ));


        currentItems.add(new DashboardItem(R.drawable.ic_settings_color,
                "Settings"
        ));



        dashboardAdapter.setData(currentItems);
        dashboardAdapter.notifyDataSetChanged();
    }
    private void showAdminChatPanel()
    {
        layoutChatAdmin.setVisibility(View.VISIBLE);
        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    private void setupAdminSections()
    {
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(DashboardActivityNew2
                        .this,
                R.drawable.rounded_corners_notifications));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{Preferences.getDbCon(DashboardActivityNew2.this)}, null,
                    null);


            currentItems = new ArrayList<>();

            currentItems.add(new DashboardItem(R.drawable.ic_class_color,
                    "Classes"
            ));


            currentItems.add(new DashboardItem(R.drawable.ic_teacher_color,
                    "Teachers"
            ));

            currentItems.add(new DashboardItem(R.drawable.ic_student_attendance_color,
                    "Student Attendance"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_teacher_attendance,
                    "Teacher Attendance"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_homework_color,
                    "Homework"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_notice_color,
                    "Teacher Notices"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_syllabus_color,
                    "Syllabus"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_diary_color,
                    "Diary"
                    ));
            currentItems.add(new DashboardItem(R.drawable.ic_leave_color,
                    "Student Applied Leaves"
                    ));
            currentItems.add(new DashboardItem(R.drawable.ic_leave_color,
                    "Teacher Applied Leaves"
                    ));
            currentItems.add(new DashboardItem(R.drawable.ic_time_table_color,
                    "Timetable"
                    ));

            dailySummaryAdapter.setData(currentItems);
            dailySummaryAdapter.notifyDataSetChanged();
            mRecyclerViewDailySummary.setAdapter(dailySummaryAdapter);

            if(cursor != null) {

                if (cursor.moveToFirst()) {
                    getSupportActionBar().A(cursor.getString(cursor
                            .getColumnIndex("name")));


                    if (cursor.getInt(cursor
                            .getColumnIndex("isFee")) == 1) {

                        currentItems = new ArrayList<>();


                        currentItems.add(new DashboardItem(R.drawable.ic_fees_collection_color,
                                "Fee Collection"
                                ));



                        currentItems.add(new DashboardItem(R.drawable.ic_fees_summary_color,
                                "Daily Fee Summary"
                                ));

                        currentItems.add(new DashboardItem(R.drawable.ic_fees_details_color,
                                "Fee Details"
                                ));

                        currentItems.add(new DashboardItem(R.drawable.ic_defaulters_color,
                                "Defaulters"
                                ));


                        transportationAdapter.setData(currentItems);
                        transportationAdapter.notifyDataSetChanged();
                        recyclerTransportation.setAdapter(transportationAdapter);
                        txtTransportation.setVisibility(View.VISIBLE);
                        txtTransportation.setText(Html.fromHtml
                                ("FEE"));
                    }else {

                        txtTransportation.setVisibility(View.GONE);
                        viewTransportation.setVisibility(View.GONE);
                    }
                }else {

                    txtTransportation.setVisibility(View.GONE);
                    viewTransportation.setVisibility(View.GONE);
                }
            }
            currentItems = new ArrayList<>();
            txtFee.setText(Html.fromHtml
                    ("Transportation"));


            currentItems.add(new DashboardItem(R.drawable.ic_bus_color,
                    "Buses"));

            currentItems.add(new DashboardItem(R.drawable.ic_driver_color,
                    "Drivers"));


            feeAdapter.setData(currentItems);
            feeAdapter.notifyDataSetChanged();
            recyclerFee.setAdapter(feeAdapter);


            currentItems = new ArrayList<>();
            mTxtCards.setText(Html.fromHtml
                    ("CARDS"));


            currentItems.add(new DashboardItem(R.drawable.ic_appreciation_color,
                    "Students Appreciation Cards", getCountByName
                    ("ACards")
            ));

            currentItems.add(new DashboardItem(R.drawable.ic_warning,
                    "Students Warning Cards", getCountByName
                    ("WCards")));

            currentItems.add(new DashboardItem(R.drawable.ic_appreciation_color,
                    "Teachers Appreciation Cards"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_warning,
                    "Teachers Warning Cards"
                    ));

            cardsAdapter.setData(currentItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);


            currentItems = new ArrayList<>();




            currentItems.add(new DashboardItem(R.drawable.ic_result,
                    "Class Performance"
            ));



            currentItems.add(new DashboardItem(R.drawable.ic_download_color_new,
                    "Downloads", getCountByName
                    ("Downloads")));

            currentItems.add(new DashboardItem(R.drawable.ic_achievements_color,
                    "Achievements", getCountByName
                    ("Achievements")));


            currentItems.add(new DashboardItem(R.drawable.ic_calendar_color,
                    "Calendar"
            ));

            currentItems.add(new DashboardItem(R.drawable.ic_gallery_color,
                    "Gallery", getCountByName
                    ("Events")));

            currentItems.add(new DashboardItem(R.drawable.ic_video_color,
                    "Videos"
            ));
            currentItems.add(new DashboardItem(R.drawable.ic_contact_color,
                    "Contacts"
            ));
            currentItems.add(new DashboardItem(R.drawable.ic_settings_color,
                    "Settings"
            ));

            FirebaseMessaging.getInstance().z(Preferences.getSchoolCode
                    (DashboardActivityNew2.this) + "_SCHOOL");
            generalsAdapter.setData(currentItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    private void setupAdministrativeSections()
    {
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(DashboardActivityNew2
                        .this,
                R.drawable.rounded_corners_notifications));
        layoutMessages.setVisibility(View.GONE);
        layoutChatAdmin.setVisibility(View.VISIBLE);
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{Preferences.getDbCon(DashboardActivityNew2.this)}, null,
                    null);


            currentItems = new ArrayList<>();

            currentItems.add(new DashboardItem(R.drawable.ic_student_attendance_color,
                    "Student Attendance"
            ));

            currentItems.add(new DashboardItem(R.drawable.ic_teacher_attendance,
                    "Teacher Attendance"
            ));

            dailySummaryAdapter.setData(currentItems);
            dailySummaryAdapter.notifyDataSetChanged();
            mRecyclerViewDailySummary.setAdapter(dailySummaryAdapter);

            if(cursor != null) {

                if (cursor.moveToFirst()) {
                    getSupportActionBar().A(cursor.getString(cursor
                            .getColumnIndex("name")));


                    if (cursor.getInt(cursor
                            .getColumnIndex("isFee")) == 1) {

                        currentItems = new ArrayList<>();


                        currentItems.add(new DashboardItem(R.drawable.ic_fees_collection_color,
                                "Fee Collection"
                        ));



                        currentItems.add(new DashboardItem(R.drawable.ic_fees_summary_color,
                                "Daily Fee Summary"
                        ));

                        currentItems.add(new DashboardItem(R.drawable.ic_fees_details_color,
                                "Fee Details"
                        ));

                        currentItems.add(new DashboardItem(R.drawable.ic_defaulters_color,
                                "Defaulters"
                        ));


                        transportationAdapter.setData(currentItems);
                        transportationAdapter.notifyDataSetChanged();
                        recyclerTransportation.setAdapter(transportationAdapter);
                        txtTransportation.setVisibility(View.VISIBLE);
                        txtTransportation.setText(Html.fromHtml
                                ("FEE"));
                    }else {

                        txtTransportation.setVisibility(View.GONE);
                        recyclerTransportation.setVisibility(View.GONE);
                        viewTransportation.setVisibility(View.GONE);
                    }
                }else {

                    txtTransportation.setVisibility(View.GONE);
                    recyclerTransportation.setVisibility(View.GONE);
                    viewTransportation.setVisibility(View.GONE);
                }
            }

            currentItems = new ArrayList<>();
            txtFee.setText(Html.fromHtml
                    ("Transportation"));


            currentItems.add(new DashboardItem(R.drawable.ic_bus_color,
                    "Buses"));

            currentItems.add(new DashboardItem(R.drawable.ic_driver_color,
                    "Drivers"));


            feeAdapter.setData(currentItems);
            feeAdapter.notifyDataSetChanged();
            recyclerFee.setAdapter(feeAdapter);



            mTxtCards.setVisibility(View.GONE);
            recyclerCards.setVisibility(View.GONE);
            viewCards.setVisibility(View.GONE);


            currentItems = new ArrayList<>();




            currentItems.add(new DashboardItem(R.drawable.ic_download_color_new,
                    "Downloads", getCountByName
                    ("Downloads")));

            currentItems.add(new DashboardItem(R.drawable.ic_achievements_color,
                    "Achievements", getCountByName
                    ("Achievements")));


            currentItems.add(new DashboardItem(R.drawable.ic_calendar_color,
                    "Calendar"
            ));

            currentItems.add(new DashboardItem(R.drawable.ic_gallery_color,
                    "Gallery", getCountByName
                    ("Events")));


            currentItems.add(new DashboardItem(R.drawable.ic_contact_color,
                    "Contacts"
            ));
            currentItems.add(new DashboardItem(R.drawable.ic_settings_color,
                    "Settings"
            ));




            FirebaseMessaging.getInstance().z(Preferences.getSchoolCode
                    (DashboardActivityNew2.this) + "_SCHOOL");
            generalsAdapter.setData(currentItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    private void setupDefaultSections() {
        bottomLinkbar.setVisibility(View.VISIBLE);
        currentItems = new ArrayList<>();
        userType = "Default";

        currentItems.add(new DashboardItem(R.drawable.gallery,
                "Submit Query"
        ));

        currentItems.add(new DashboardItem(R.drawable.gallery,
                "Our Location"
        ));

        currentItems.add(new DashboardItem(R.drawable.news,
                "Contact Numbers"

        ));

        currentItems.add(new DashboardItem(R.drawable.achievment,
                "Achievements"
        ));

        dashboardAdapter.setData(currentItems);
        dashboardAdapter.notifyDataSetChanged();
    }
    private void setupEventsSections()
    {

        currentItems = new ArrayList<>();

        currentItems.add(new DashboardItem(R.drawable.event,
                "Teacher Attendance"
        ));

        currentItems.add(new DashboardItem(R.drawable.event,
                "Gallery", getCountByName
                ("Events")));

        dashboardAdapter.setData(currentItems);
        dashboardAdapter.notifyDataSetChanged();
    }
    private void setupParentSections() {
        btnWarningCards.setText("Leaves");
        updateBadgeCounts();
        loadAttendanceStatus();

        txtDailySummary.setText(Html.fromHtml
                ("School Updates"));



        currentItems = new ArrayList<>();

        currentItems.add(new DashboardItem(R.drawable.ic_gallery_color,
                "Gallery", getCountByName
                ("Events")));
        currentItems.add(new DashboardItem(R.drawable.ic_calendar_color,
                "Calendar"
        ));
        currentItems.add(new DashboardItem(R.drawable.ic_achievements_color,
                "Achievements", getCountByName
                ("Achievements")));

        currentItems.add(new DashboardItem(R.drawable.ic_download_color_new,
                "Downloads", getCountByName
                ("Downloads")));

        dailySummaryAdapter.setData(currentItems);
        dailySummaryAdapter.notifyDataSetChanged();
        mRecyclerViewDailySummary.setAdapter(dailySummaryAdapter);


        currentItems = new ArrayList<>();
        txtTransportation.setText(Html.fromHtml
                ("Academics"));

        currentItems = new ArrayList<>();

        currentItems.add(new DashboardItem(R.drawable.ic_homework_color,
                "Homework", getCountByName
                ("Works")

                ));


        currentItems.add(new DashboardItem(R.drawable.ic_syllabus_color,
                "Syllabus"));

        currentItems.add(new DashboardItem(R.drawable.ic_test_color,
                "Results",getCountByName
                ("Tests")));

        currentItems.add(new DashboardItem(R.drawable.ic_time_table_color,
                "Timetable"));


        currentItems.add(new DashboardItem(R.drawable.ic_video_color,
                "Videos"));

        transportationAdapter.setData(currentItems);
        transportationAdapter.notifyDataSetChanged();
        recyclerTransportation.setAdapter(transportationAdapter);

        txtFee.setText(Html.fromHtml
                ("My Updates"));

        currentItems = new ArrayList<>();

        currentItems.add(new DashboardItem(R.drawable.ic_student_attendance_color,
                "Attendance"));


        currentItems.add(new DashboardItem(R.drawable.ic_outpass_color,
                "Outpass"));

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance"},
                    "dbCon =? ",
                    new String[]{Preferences.getDbCon(DashboardActivityNew2.this)}, null,
                    null);
            if(cursor != null && cursor.moveToNext() &&
                    cursor.getInt(cursor
                    .getColumnIndex("isFee")) == 1) {

                currentItems.add(new DashboardItem(R.drawable.ic_fees_collection_color,
                        "Fee"));

            }

        } catch(Exception e){
            e.printStackTrace();
        }finally {


            if(cursor != null){
                cursor.close();
            }
        }

        feeAdapter.setData(currentItems);
        feeAdapter.notifyDataSetChanged();
        recyclerFee.setAdapter(feeAdapter);
        txtFee.setVisibility(View.VISIBLE);

        currentItems = new ArrayList<>();
        mTxtCards.setText(Html.fromHtml
                ("CARDS"));


        currentItems.add(new DashboardItem(R.drawable.ic_appreciation_color,
                "Appreciation Cards", getCountByName
                ("ACards")
        ));

        currentItems.add(new DashboardItem(R.drawable.ic_warning,
                "Warning Cards", getCountByName
                ("WCards")));

        cardsAdapter.setData(currentItems);
        cardsAdapter.notifyDataSetChanged();
        recyclerCards.setAdapter(cardsAdapter);

        currentItems = new ArrayList<>();

        // transportation is shown only when a pick or drop route is assigned
        if(Float.valueOf(Preferences.getPickRouteId(DashboardActivityNew2.this)) > 0
                || Float.valueOf(Preferences.getDropRouteId(DashboardActivityNew2.this)) > 0) {
            txtGenerals.setText(Html.fromHtml
                    ("Transportation"));


            currentItems.add(new DashboardItem(R.drawable.ic_bus_color,
                    "Tracking"));

            generalsAdapter.setData(currentItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);

        }else {
            txtGenerals.setVisibility(View.GONE);
            recyclerGenerals.setVisibility(View.GONE);
            viewGenerals.setVisibility(View.GONE);
        }
    }


    private void loadStudentProfile()
    {
        try {
            progressDialog.show();
            o mainObj = new o();
            mainObj.x("DbCon", Preferences.getDbCon
                    (DashboardActivityNew2.this));
            mainObj.x("Id", Preferences.getId(DashboardActivityNew2.this));
            mainObj.v("UserTypeId",
                    Preferences.getUserTypeId
                            (DashboardActivityNew2.this));
            ApiClient.getInstance(this).getService().getTeacherProfile(AppUtils
                    .getHeaders(DashboardActivityNew2.this), mainObj).e0(new n.d_2<o>() {
                @Override

                public void a(n.b<o> call, r<o> response) {
                    if (response.d() && response.a() != null) {


                        if (response.a().B("Status").n().equalsIgnoreCase("Success")) {

                            if (!response.a().B("Profile").p()) {
                                final o student = response.a().E("Profile");

                                if (student.B("Name").p() ||
                                        TextUtils.isEmpty(student.B("Name").n())) {
                                    Preferences.setProfileName(DashboardActivityNew2.this, "--");
                                } else {
                                    Preferences.setProfileName(DashboardActivityNew2.this, student.B("Name").n());
                                }
                                if (!student.B("Pic").p() &&
                                        !TextUtils.isEmpty(student.B("Pic").n())) {
                                    Preferences.setProfilePic(DashboardActivityNew2.this, student.B("Pic").n());

                                }

                                txtAdmissionCode.setText(student.B("ContactNo").n());
                                if (!student.B("ClassInchargeOf").p()) {
                                    txtClassSection.setText("Class incharge of " +
                                            student.B("ClassInchargeOf").n());
                                    txtClassSection.setVisibility(View.VISIBLE);
                                } else {
                                    txtClassSection.setVisibility(View.GONE);
                                }
                                showProfile();
                            }

                        } else {

                            Toast.makeText(DashboardActivityNew2
                                    .this, response.a().B("Message").n(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DashboardActivityNew2.this, response.e(), Toast
                                .LENGTH_SHORT).show();
                    }


                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                }

                @Override
                public void b(n.b<o> call, Throwable t) {

                    Toast.makeText(DashboardActivityNew2.this,
                            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivityNew2.this);
                    }

                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private void registerDevice()
    {
        final o mainReqJson = new o();

        mainReqJson.x("DbCon",
                Preferences.getDbCon(DashboardActivityNew2.this));
        mainReqJson.x("DeviceTypeId", "1");

        String entity;
        switch (Preferences.getLoginType(DashboardActivityNew2.this)) {
            case 1:
                entity = "ADMIN";
                break;
            case 2:
            case 5:
                entity = "PARENT";
                break;
            case 3:
                entity = "TEACHER";
                break;
            case 4:
                entity = "DRIVER";
                break;
            case 6:
                entity = "TRANSPORTINCHARGE";
                break;
            case 7:
                entity = "Events";
                break;
            case 8:
                entity = "ACCOUNTS";
                break;
            case 9:
                entity = "ACADEMIC";
                break;
            case 10:
                entity = "ADMINISTRATIVE";
                break;
            default:
                entity = null;
                break;
        }
        mainReqJson.x("Entity", entity);
        Preferences.setEntity(DashboardActivityNew2.this, entity);

        if (entity.equalsIgnoreCase("PARENT")) {
            mainReqJson.x("EntityId", Preferences.getParentId
                    (DashboardActivityNew2.this));
            Preferences.setEntityId(DashboardActivityNew2.this, Preferences.getParentId
                    (DashboardActivityNew2.this));
        } else {
            mainReqJson.x("EntityId", Preferences.getId
                    (DashboardActivityNew2.this));
            Preferences.setEntityId(DashboardActivityNew2.this, Preferences.getId
                    (DashboardActivityNew2.this));
        }
        // stored credentials have the form "username:password"
        mainReqJson.x("Pwd",
                Preferences.getCredentials(DashboardActivityNew2.this)
                        .split(":")[1]);

        mainReqJson.x("StudentId",
                Preferences.getStudentId(DashboardActivityNew2.this));
        mainReqJson.x("UserId", Preferences.getUserId
                (DashboardActivityNew2.this));
        mainReqJson.x("Username", Preferences
                .getCredentials(DashboardActivityNew2.this).split
                (":")[0]);
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mainReqJson.v("Ver", packageInfo.versionCode );

        mainReqJson.x("StudentId",
                Preferences.getStudentId(DashboardActivityNew2.this));

        HashMap<String, String> headerData = new HashMap<>();
        headerData.put("API-TOK",
                Preferences.getApiToken(DashboardActivityNew2
                        .this));
        headerData.put("UID", Preferences.getId
                (DashboardActivityNew2.this));
        headerData.put("UTID", String
                .valueOf(Preferences.getUserTypeId(DashboardActivityNew2.this)));
        headerData.put("DID", DeviceInfo.getInstance().getDeviceId());
        headerData.put("DBC", Preferences.getDbCon(DashboardActivityNew2
                .this));
        ApiClient.getInstance(this).getService().registerDevice(headerData,mainReqJson).e0(new
                n.d_2<o>() {
            @Override

            public void a(n.b<o> call, r<o> response) {
                if (response.d()) {
                    if (response.a() != null) {


                        if (response.a().B("Status").p()) {
                            return;
                        } else if (response.a().B("Status").n().equalsIgnoreCase("OK")) {
                            return;
                        } else if (response.a().B("Status").n().equalsIgnoreCase("Success")) {
                            int ID = response.a().B("ID").h();

                            String notificationCount =
                                    String.valueOf(response.a().B("NotificationCount").h());

                            if (!TextUtils.isEmpty(notificationCount) && !notificationCount
                                    .equalsIgnoreCase("0")) {
                                txtNotificationsCount.setText(notificationCount+" New");
                                txtNotificationsCount.setVisibility(View.VISIBLE);
                            } else {
                                txtNotificationsCount.setVisibility(View.GONE);
                            }

                            invalidateOptionsMenu();

                            final String message = response.a().B("Message").n();
                            switch (ID) {
                                case -2:
                                    // session is no longer valid: logging out is the only option
                                    new AlertDialog.Builder
                                            (DashboardActivityNew2.this)
                                            .setPositiveButton
                                                    (android.R.string.ok,
                                                            new DialogInterface
                                                                    .OnClickListener() {

                                                                @Override
                                                                public void onClick
                                                                        (DialogInterface
                                                                                 dialog, int which) {
                                                                    performLogout();
                                                                }
                                                            })
                                            .setMessage(message)
                                            .setCancelable(false)
                                            .create()
                                            .show();
                                    return;
                                case -1:
                                    // app update required
                                    try {
                                        PackageInfo appInfo = getPackageManager()
                                                .getPackageInfo(getPackageName(), 0);
                                        AlertDialog.Builder builder = new AlertDialog
                                                .Builder(DashboardActivityNew2.this);
                                        builder.setPositiveButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface
                                                                                dialog, int which) {
                                                        try {
                                                            startActivity(new Intent
                                                                    (Intent
                                                                            .ACTION_VIEW,
                                                                            Uri.parse("market://details?id=" + appInfo
                                                                                    .packageName)));
                                                        } catch (ActivityNotFoundException anfe) {
                                                            startActivity(new Intent
                                                                    (Intent.ACTION_VIEW,
                                                                            Uri.parse
                                                                                    ("https://play" +
                                                                                            ".google" +
                                                                                            ".com/store/apps/details?id=" + appInfo
                                                                                            .packageName)));
                                                        }
                                                        System.exit(0);
                                                    }
                                                });
                                        builder.setNegativeButton(android.R.string.cancel,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface
                                                                                dialog, int which) {
                                                        System.exit(0);
                                                    }
                                                });
                                        builder
                                                .setMessage(message)
                                                .setCancelable(false)
                                                .create()
                                                .show();
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 0:
                                    new AlertDialog.Builder(DashboardActivityNew2.this)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    System.exit(0);
                                                }
                                            })
                                            .setMessage(message)
                                            .setCancelable(false)
                                            .create()
                                            .show();
                                    break;
                                case 1:
                                    if (!TextUtils.isEmpty(message))
                                        Toast.makeText(DashboardActivityNew2.this, message, Toast
                                                .LENGTH_SHORT).show();
                                    break;
                            }



                            if (!response.a().B("SchoolInfoObj").p()) {
                                final i_2 schoolArray = response.a().B("SchoolInfoObj").i();


                                if (schoolArray.size() > 0) {
                                    o firstObj = schoolArray.u(0).j();
                                    Preferences.setCanStudentEditPic
                                            (DashboardActivityNew2.this,
                                                    firstObj.B("CanStudentEditPic").c());
                                }
                            }

                            new SchoolDataStore().saveSchools(response.a().B
                                    ("SchoolInfoObj").p() ?
                                    new i_2() :
                                    response.a().B
                                            ("SchoolInfoObj").i(), DashboardActivityNew2.this);

                            new SchoolDataStore().saveBadgeCounts
                                            (response.a().E("StartupInfo"),
                                                    DashboardActivityNew2.this
                                            );

                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivityNew2.this);
                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivityNew2.this);
                        }
                        Toast.makeText(DashboardActivityNew2.this, response
                                .e(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                    Toast.makeText(DashboardActivityNew2.this, response
                            .e(), Toast.LENGTH_SHORT).show();
                }

                if (Preferences.isLoggedIn(DashboardActivityNew2.this)) {
                    if (userType
                            .equalsIgnoreCase("parent") || userType
                            .equalsIgnoreCase("student")) {
                        if(showHomeUp) {
                            getSupportActionBar().t(true);
                        }
                        setupParentSections();
                    } else if (userType.equalsIgnoreCase
                            ("teacher")) {
                        setupTeacherLayout();
                        setupTeacherSections();
                    } else if (userType.equalsIgnoreCase
                            ("admin")) {
                        showAdminChatPanel();
                        setupAdminSections();
                    } else if (userType.equalsIgnoreCase
                            ("transportIncharge")) {
                        setupTransportSections();
                    } else if (userType.equalsIgnoreCase
                                ("Academic")) {
                        showChatPanel();
                        setupAcademicSections();
                    } else if (userType.equalsIgnoreCase
                                ("Administrative")) {
                            setupAdministrativeSections();
                    } else if (userType.equalsIgnoreCase("Events")) {
                            setupEventsSections();
                    }
                }
            }

            @Override
            public void b(n.b<o> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(DashboardActivityNew2.this);
                }
                Toast.makeText(DashboardActivityNew2.this,
                        getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupTeacherLayout()
    {
        if(NetworkUtils.isConnected(this)) {

            loadStudentProfile();
        } else {
            Toast.makeText(DashboardActivityNew2.this,
                    getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
        }

        layoutWarningCards.setVisibility(View.GONE);

        txtPresent.setVisibility(View.GONE);

        if(Preferences.isClassTeacher(DashboardActivityNew2.this)){
            btnWarningCards.setText("Leaves");
            layoutButtons.setVisibility(View.VISIBLE);
        }else {
            layoutButtons.setVisibility(View.GONE);
        }

        updateBadgeCounts();
    }
    private void setupTeacherSections()
    {
        txtDailySummary.setText
                ("My Updates");

        currentItems = new ArrayList<>();
        currentItems.add(new DashboardItem(R.drawable.ic_time_table_color,
                "Timetable"
                ));

        currentItems.add(new DashboardItem(R.drawable.ic_gallery_color,
                "Gallery", getCountByName
                ("Events")));

        currentItems.add(new DashboardItem(R.drawable.ic_contact_color,
                "Contacts"
                ));


        if(Preferences.isClassTeacher(DashboardActivityNew2.this))
        {
            layoutButtons.setVisibility(View.VISIBLE);

            currentItems.add(new DashboardItem(R.drawable.ic_class_teacher_color,
                    "Class Incharge"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_student_attendance_color,
                    "Student Attendance"
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_homework_color,
                    "Homework", getCountByName
                    ("Works")
                    ));

            currentItems.add(new DashboardItem(R.drawable.ic_notice_color,
                    "Notices", getCountByName
                    ("Notices")));



            currentItems.add(new DashboardItem(R.drawable.ic_leave_color,
                    "Student Applied Leaves"
                    ));
            currentItems.add(new DashboardItem(R.drawable.ic_leave_color,
                    "Teacher Applied Leaves"
                    ));
        }

        txtFee.setVisibility(View.GONE);
        recyclerFee.setVisibility(View.GONE);
        viewFee.setVisibility(View.GONE);
        dailySummaryAdapter.setData(currentItems);
        dailySummaryAdapter.notifyDataSetChanged();
        mRecyclerViewDailySummary.setAdapter(dailySummaryAdapter);
        if(canApproveWork)
        {

            txtDailySummary.setVisibility(View.VISIBLE);
            currentItems.add(new DashboardItem(R.drawable.ic_homework_color,
                    "Teachers Work"));
        }
        dailySummaryAdapter.setData(currentItems);
        dailySummaryAdapter.notifyDataSetChanged();
        mRecyclerViewDailySummary.setAdapter(dailySummaryAdapter);
        txtTransportation.setVisibility(View.GONE);
        recyclerTransportation.setVisibility(View.GONE);
        viewTransportation.setVisibility(View.GONE);


        mTxtCards.setText
                ("CARDS");


        currentItems = new ArrayList<>();


        currentItems.add(new DashboardItem(R.drawable.ic_appreciation_color,
                "Appreciation Cards", getCountByName
                ("ACards")
                ));

        currentItems.add(new DashboardItem(R.drawable.ic_warning,
                "Warning Cards", getCountByName
                ("WCards")));

        cardsAdapter.setData(currentItems);
        cardsAdapter.notifyDataSetChanged();
        recyclerCards.setAdapter(cardsAdapter);



        currentItems = new ArrayList<>();


        currentItems.add(new DashboardItem(R.drawable.ic_test_color,
                "Class Performance"
                ));

        currentItems.add(new DashboardItem(R.drawable.ic_achievements_color,
                "Achievements", getCountByName
                ("Achievements")));



        currentItems.add(new DashboardItem(R.drawable.ic_notice_color,
                "Notify"
                ));

        if(!Preferences.isClassTeacher(DashboardActivityNew2.this)){

            currentItems.add(new DashboardItem(R.drawable.ic_leave_color,
                    "Leave Form"
                    ));
        }
        currentItems.add(new DashboardItem(R.drawable.ic_video_color,
                "Videos"
                ));
        currentItems.add(new DashboardItem(R.drawable.ic_download_color_new,
                "Downloads", getCountByName
                ("Downloads")));




        currentItems.add(new DashboardItem(R.drawable.ic_settings_color,
                "Settings"));



        FirebaseMessaging.getInstance().z(Preferences.getSchoolCode
                (DashboardActivityNew2.this) + "_SCHOOL");
        generalsAdapter.setData(currentItems);
        generalsAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(generalsAdapter);


    }

    private void setupTransportSections() {

        currentItems = new ArrayList<>();

        currentItems.add(new DashboardItem(R.drawable.busses,
                "Buses"
        ));

        currentItems.add(new DashboardItem(R.drawable.driver,
                "Drivers"
        ));



        currentItems.add(new DashboardItem(R.drawable.settings_main,
                "Settings"
        ));
        dashboardAdapter.setData(currentItems);
        dashboardAdapter.notifyDataSetChanged();

    }

    private int getCountByName(String title) {

        Cursor cursor = null;
        int count = 0;

        try {
            cursor = contentResolver.query(BadgeCountTable.CONTENT_URI,
                    new String[]{"count"},
                    "name =? ",
                    new String[]{title}, null, null);

            if (cursor.moveToNext()) {
                count = Integer.parseInt(cursor.getString(cursor.getColumnIndex
                        ("count")));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }


        return count;
    }

    //Print a star pyramid to standard output
    public static void printPyramid() {
        int i;
        int size = 5;

        for (i = 1; i <= size; i++) {

            // loop to print the spaces for every level
            for (int j = size - 1; j >= i; j--) {
                System.out.print(" ");
            }

            // loop to print the stars of this level
            for (int l = 1; l <= i * 2 - 1; l++) {
                System.out.print("*");
            }

            System.out.println("");
        }
    }




    private void openDashboardItem(DashboardItem dashboardItem) {


        Bundle mainBundle = new Bundle();
        Intent mainActivity = null;
        boolean isLeaveEnabled = Preferences.isLeaveEnabled
                (DashboardActivityNew2.this);


        if(userType.equalsIgnoreCase("Accounts") ||
                userType.equalsIgnoreCase("Administrative") ||
                userType.equalsIgnoreCase("admin")) {
            if(dashboardItem.getTitle().equalsIgnoreCase("Defaulters")){

                mainActivity = new Intent(DashboardActivityNew2.this,
                        DefaulterActivity.class);
            }else if(dashboardItem.getTitle().equalsIgnoreCase("Fee Collection")){

                mainActivity = new Intent(DashboardActivityNew2.this,
                        CollectionActivity.class);
            }else if(dashboardItem.getTitle().equalsIgnoreCase("Daily Fee Summary")){

                mainActivity = new Intent(DashboardActivityNew2.this,
                        DailyFeeSummaryActivity.class);
            }else if(dashboardItem.getTitle().equalsIgnoreCase("Fee Details")){

                mainActivity = new SchoolDataStore()
                        .isEasyFeeEnabled(DashboardActivityNew2.this,
                                "IsEasyFee") ? new Intent(DashboardActivityNew2.this,
                        AdminEasyFeeDetailsActivity.class) : new Intent(DashboardActivityNew2.this,
                        FeeDetailsActivity.class);
            }
            if(dashboardItem.getTitle().equalsIgnoreCase("Calendar")){

                mainActivity = new Intent(DashboardActivityNew2.this,
                        CalendarActivity.class);
                mainBundle.putString("extra_activity_from", "Calendar");
            }else if(dashboardItem.getTitle().equalsIgnoreCase("Contact numbers")){
                mainActivity = new Intent(DashboardActivityNew2
                        .this, ContactNumberTabActivity.class);

            }else if(dashboardItem.getTitle().equalsIgnoreCase("Contacts")){
                mainActivity = new Intent(DashboardActivityNew2
                        .this, ContactNumberTabActivity.class);

            }else if(dashboardItem.getTitle().equalsIgnoreCase("Student Attendance")){
                mainActivity = new Intent(DashboardActivityNew2
                        .this, AdminAttendanceActivity.class);

            }



        }
        if(dashboardItem.getTitle().equalsIgnoreCase("Profile")){
            if(userType.equalsIgnoreCase("parent")){
                mainActivity = new Intent(DashboardActivityNew2
                        .this, StudentProfileActivity.class);
            }else {
                mainActivity = new Intent(DashboardActivityNew2
                        .this, ProfileActivity.class);
            }
        } else if(dashboardItem.getTitle().equalsIgnoreCase("Messaging")){
            mainActivity = new Intent(DashboardActivityNew2
                    .this, MessagingActivty.class);
        }else if(!dashboardItem.getTitle()
                .equalsIgnoreCase("Admin Note")){
            if(dashboardItem.getTitle()
                    .equalsIgnoreCase("Gallery")){
                mainActivity = new Intent(DashboardActivityNew2
                        .this, GalleryActivity.class);
                mainBundle.putString("extra_activity_from", "Gallery");
            }else if(dashboardItem.getTitle()
                    .equalsIgnoreCase("Events")){
                mainActivity = new Intent(DashboardActivityNew2
                        .this, GalleryActivity.class);
                mainBundle.putString("extra_activity_from", "Gallery");
            }else if(dashboardItem.getTitle()
                    .equalsIgnoreCase("Achievements")){
                mainActivity = new Intent(DashboardActivityNew2
                        .this, GalleryActivity.class);
                mainBundle.putString("extra_activity_from", "Achievements");
            }else if(dashboardItem.getTitle()
                .equalsIgnoreCase("Settings")){
            mainActivity = new Intent(DashboardActivityNew2
                    .this, SettingsActivity.class);
            mainBundle.putString("extra_activity_from", "Settings");
        }else {
            if(dashboardItem.getTitle().
                equalsIgnoreCase("Teacher Attendance")){

                mainActivity = new Intent(DashboardActivityNew2
                        .this, TeacherAttendanceActivity.class);
            }else {

                if (userType.equalsIgnoreCase("teacher")) {
                    if (dashboardItem.getTitle().equalsIgnoreCase
                            ("timetable")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, TimeTableActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.TEACHER_ID", Integer.parseInt
                                (Preferences.getId(DashboardActivityNew2
                                        .this)));
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Calendar")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, CalendarActivity.class);
                        mainBundle.putString("extra_activity_from", "Calendar");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teachers Work")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ApproveWorkTabActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notice")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, NoticeDashboardTabActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Performance")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "teacherPerformance");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Tests")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "teacherPerformance");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Class Performance")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "teacherPerformance");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Videos")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "Videos");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contact numbers")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ContactNumberTabActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contacts")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ContactNumberTabActivity.class);
                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("Syllabus")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, SyllabusCoveredActivity.class);
                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("Downloads")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "teacherDownload");
                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("Settings")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, SettingsActivity.class);
                        mainBundle.putString("extra_activity_from", "Settings");
                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("notify")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "teacher");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contact Us")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ContactUsActivity.class);
                        mainBundle.putString("extra_activity_from", "Contact Us");
                        mainBundle.putString(AppUtils.MSG_SOURCE, sourceName);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Diary")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "teacherDiary");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Class Incharge")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "Classes");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Homework Summary")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                AdminHomeworkActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Homework")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                AdminHomeworkActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notice Summary")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                AdminNoticeActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notices")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                AdminNoticeActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Attendance Summary")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                AdminAttendanceActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Attendance")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                AdminAttendanceActivity.class);

                    }
                    else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Student Attendance")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                AdminAttendanceActivity.class);

                    }
                    else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Warning Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                FragmentHolderActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",
                                Preferences.getId(DashboardActivityNew2.this));
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Appreciation Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                FragmentHolderActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",
                                Preferences.getId(DashboardActivityNew2.this));
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Leave Form")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2.this,
                                    LeaveApplicationsActivity.class);
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Leave Summary")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2.this,
                                    LeaveSummaryActivity.class);
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2.this,
                                    LeaveSummaryActivity.class);
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2.this,
                                    LeaveSummaryActivity.class);
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Student Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2
                                    .this, LeaveSummaryActivity.class);
                            mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2
                                    .this, LeaveSummaryActivity.class);
                            mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(DashboardActivityNew2.this, "Coming soon",
                                Toast.LENGTH_SHORT).show();
                    }

                } else if (userType.equalsIgnoreCase("admin")
                        || userType.equalsIgnoreCase("Academic")) {
                    if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notice")) {
                        mainBundle.putBoolean("radicalseedsteachers.intent.extra.IS_TEACHER_DASHBORAD",
                                true);
                        startActivity(new Intent(DashboardActivityNew2.this,
                                NoticeTabActivity.class).putExtras(mainBundle));
                        return;
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Classes")) {

                        mainActivity = new Intent(DashboardActivityNew2.this,
                                ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "Classes");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Drivers")) {

                        mainActivity = new Intent(DashboardActivityNew2.this,
                                DriverListActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Buses")) {

                        mainActivity = new Intent(DashboardActivityNew2.this,
                                BusesActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Calendar")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, CalendarActivity.class);
                        mainBundle.putString("extra_activity_from", "Calendar");
                    } else if (dashboardItem.getTitle()
                            .equalsIgnoreCase("Timetable")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "Classes");

                    }
                    else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teachers")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, TeacherListActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contact numbers")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ContactNumberTabActivity.class);
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Syllabus Update") ||
                            dashboardItem.getTitle().equalsIgnoreCase
                                    ("Syllabus")
                            ) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminNoticeActivity.class);
                        mainBundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "Syllabus Summary");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Diary Summary") ||
                            dashboardItem.getTitle().equalsIgnoreCase
                                    ("Diary")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminNoticeActivity.class);
                        mainBundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "Diary Summary");
                    } else if (dashboardItem.getTitle()
                            .equalsIgnoreCase("Performance")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "TestAdmin");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Downloads")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainActivity.putExtra("extra_activity_from", "fromAdminForDownload");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notify")) {
                        // no screen to open for this item

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contact Us")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ContactUsActivity.class);
                        mainBundle.putString("extra_activity_from", "Contact Us");
                        mainBundle.putString(AppUtils.MSG_SOURCE,
                                sourceName);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Homework")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminHomeworkActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Attendance")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminAttendanceActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Student Attendance")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminAttendanceActivity.class);

                    }  else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Notice")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminNoticeActivity.class);

                    }
                     else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notices")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminNoticeActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Notices")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminNoticeActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Attendance")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, TeacherAttendanceActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Warning Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminWaningCardActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Students Warning Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminWaningCardActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Students Appreciation Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, AdminWaningCardActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Leave Summary")
                            || dashboardItem.getTitle().equalsIgnoreCase("Leaves")
                            || dashboardItem.getTitle().equalsIgnoreCase("Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2
                                    .this, LeaveSummaryActivity.class);
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Student Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2
                                    .this, LeaveSummaryActivity.class);
                            mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");

                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2
                                    .this, LeaveSummaryActivity.class);
                            mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("Tests")
                            || dashboardItem.getTitle().equalsIgnoreCase("Class Performance")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "TestAdmin");
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teachers Appreciation Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, TeacherWarningAppreciationCardActivity.class);
                        mainBundle.putString("radicalseedsteachers.intent.extra.card_type", "A");
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teachers Warning Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, TeacherWarningAppreciationCardActivity.class);
                        mainBundle.putString("radicalseedsteachers.intent.extra.card_type", "W");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Videos")) {
                        mainBundle.putString("extra_activity_from", "AdminVideos");
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ClassListActivity.class);
                    } else if (mainActivity == null) {
                        // nothing matched here or in the accounts items above
                        Toast.makeText(DashboardActivityNew2.this, "Coming soon",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else if (userType.equalsIgnoreCase("student") || userType
                        .equalsIgnoreCase("Parent")) {

                    if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Performance")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, ParentPerformanceActivity.class);

                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(DashboardActivityNew2.this)));
                        mainBundle.putString("extra_activity_from", "ParentPerformance_1");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Tests")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                ParentPerformanceActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID",
                                Integer.parseInt(Preferences.getStudentId(DashboardActivityNew2.this)));
                        mainBundle.putString("extra_activity_from", "ParentPerformance_1");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Results")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                ParentPerformanceActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID",
                                Integer.parseInt(Preferences.getStudentId(DashboardActivityNew2.this)));
                        mainBundle.putString("extra_activity_from", "ParentPerformance_1");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Assessment")
                            || dashboardItem.getTitle().equalsIgnoreCase("Notices")
                            || dashboardItem.getTitle().equalsIgnoreCase("Communication")) {
                        // no screen to open for these items
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Settings")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, SettingsActivity.class);
                        mainBundle.putString("extra_activity_from", "Settings");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Homework")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, ParentHomeworkNoticeActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID",
                                Integer.parseInt(Preferences.getStudentId(DashboardActivityNew2.this)));
                        mainBundle.putString("radicalseedsteachers.intent.extra.REPORT_TYPE", "DUE");
                        mainBundle.putString("extra_activity_from", "Homework");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notice")) {

                        mainActivity = new Intent(DashboardActivityNew2
                                .this, ParentHomeworkNoticeActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID",
                                Integer.parseInt(Preferences.getStudentId(DashboardActivityNew2.this)));
                        mainBundle.putString("radicalseedsteachers.intent.extra.REPORT_TYPE", "PENDING");
                        mainBundle.putString("extra_activity_from", "Notice");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Videos")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, VideoSubjectActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("trackingonline")) {

                        if (PermissionUtils.hasPermissions(this, PermissionUtils.PERMISSIONS)) {
                            // Permission has already been granted
                            openTrackingScreen(3);
                        } else {
                            // Permission is missing and must be requested.
                            pendingTrackingType = 3;
                            requestPermissionWithRationale();
                        }
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Timetable")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, FragmentHolderActivity.class);

                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", Preferences.getClassId(DashboardActivityNew2.this));

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Calendar")) {
                        mainActivity = new Intent(DashboardActivityNew2
                                .this, CalendarActivity.class);
                        mainBundle.putString("extra_activity_from", "Calendar");
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Pick & Drop Setting")) {

                        if (PermissionUtils.hasPermissions(this, PermissionUtils.PERMISSIONS)) {
                            // Permission has already been granted
                            openTrackingScreen(1);
                        } else {
                            // Permission is missing and must be requested.
                            pendingTrackingType = 1;
                            requestPermissionWithRationale();
                        }
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Tracking")) {

                        if (PermissionUtils.hasPermissions(this, PermissionUtils.PERMISSIONS)) {
                            // Permission has already been granted
                            openTrackingScreen(2);
                        } else {
                            // Permission is missing and must be requested.
                            pendingTrackingType = 2;
                            requestPermissionWithRationale();
                        }
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Syllabus")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, SyllabusCoveredActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.CLASS_ID",
                                Integer.parseInt(Preferences.getClassId(DashboardActivityNew2.this)));
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Contact Us")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, ContactUsActivity.class);
                        mainBundle.putString("extra_activity_from", "Contact Us");
                        mainBundle.putString(AppUtils.MSG_SOURCE, sourceName);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Downloads")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, DownloadsActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Attendance")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, AttandanceDetailActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Fee Payment")) {
                        if (new SchoolDataStore().isEasyFeeEnabled(DashboardActivityNew2.this,"IsEasyFee")) {
                            mainActivity = new Intent(DashboardActivityNew2.this,ParentEasyFeeDetailsActivity.class);
                        }else {

                            mainActivity = new Intent(DashboardActivityNew2.this, FeePaymentActivity.class);
                        }
                    }else if (dashboardItem.getTitle().equalsIgnoreCase("Fee")) {
                        if (new SchoolDataStore().isEasyFeeEnabled(DashboardActivityNew2.this,"IsEasyFee")) {
                            mainActivity = new Intent(DashboardActivityNew2.this,ParentEasyFeeDetailsActivity.class);
                        }else {
                            mainActivity = new Intent(DashboardActivityNew2.this, FeePaymentActivity.class);
                        }
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Outpass")) {
                        mainActivity = new Intent(DashboardActivityNew2.this, OutpassActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Leave Form")) {

                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivityNew2.this,
                                    LeaveApplicationsActivity.class);
                        }else {
                            Toast.makeText(DashboardActivityNew2.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Appreciation Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                FragmentHolderActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(DashboardActivityNew2.this));
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");


                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Warning Cards")) {
                        mainActivity = new Intent(DashboardActivityNew2.this,
                                FragmentHolderActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(DashboardActivityNew2.this));
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");


                    }else {
                        Toast.makeText(DashboardActivityNew2.this, "Coming soon",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                if(userType.equalsIgnoreCase("transportIncharge") || userType.equalsIgnoreCase("Administrative")) {
                    if (dashboardItem.getTitle().equalsIgnoreCase("Drivers")) {

                        mainActivity = new Intent(DashboardActivityNew2.this,
                                DriverListActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Buses")) {

                        mainActivity = new Intent(DashboardActivityNew2.this,
                                BusesActivity.class);

                    }

                }
            }
        }
        }

        if (mainActivity != null) {
            startActivity(mainActivity.putExtras(mainBundle));
        }

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSIONS,
                2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_dashboard;
    }

    @Override
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void requestPermissionWithRationale() {
        if (PermissionUtils.shouldShowRationale(this, PermissionUtils
                .PERMISSIONS)) {
            final Snackbar snackbar = Snackbar.make(bottomLinkbar,
                    R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    requestPermission();

                }
            });
            snackbar.Q();
        } else {
            requestPermission();
        }
    }

    @OnClick(value = {R.id.btnMessages, R.id.layoutNotifications, R.id.layoutStudentProfile, R.id.layoutChatAdmin, R.id.layoutAnnouncements, R.id.layoutWarningCard, R.id.cardDasboard, R.id.btnWarningCards, R.id.bottomLinkBar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnWarningCards:
                if(btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")){
                    startActivity(new Intent(DashboardActivityNew2
                            .this, LeaveApplicationsActivity.class));
                }else {
                    startActivity(new Intent(DashboardActivityNew2
                            .this, AdminWaningCardActivity.class));
                }
                break;
            case R.id.btnMessages:
                if(Preferences.getUserTypeId(DashboardActivityNew2
                        .this) == 2) {

                    startActivity(new Intent(DashboardActivityNew2
                            .this, AdminNoteCommentActivity.class)
                            .putExtra("radicalseedsteachers.intent.extra.STUDENT_ID",
                                    Preferences.getStudentId(DashboardActivityNew2
                                            .this))
                            .putExtra("radicalseedsteachers.intent.extra.PARENT_ID",
                                    Preferences.getParentId(DashboardActivityNew2
                                            .this)));
                }else {
                    startActivity(new Intent(DashboardActivityNew2
                            .this, MessagingActivty.class));

                }
                break;
            case R.id.layoutAnnouncements:
                final Bundle mainBundle = new Bundle();
                if (Preferences.getUserTypeId(DashboardActivityNew2
                        .this) == 1) {

                    mainBundle.putBoolean("radicalseedsteachers.intent.extra.IS_TEACHER_DASHBORAD",
                            true);
                    startActivity(new Intent(DashboardActivityNew2.this, NoticeTabActivity.class).
                            putExtras(mainBundle));
                } else if (Preferences.getUserTypeId(DashboardActivityNew2
                        .this) == 2) {
                    startActivity(new Intent(DashboardActivityNew2.this,
                            ParentHomeworkNoticeActivity.class)
                            .putExtra("radicalseedsteachers.intent.extra.STUDENT_ID",
                                    Integer.parseInt(Preferences.getStudentId(DashboardActivityNew2.this))
                            )
                            .putExtra("radicalseedsteachers.intent.extra.REPORT_TYPE", "PENDING")
                            .putExtra("extra_activity_from", "Announcements")
                    );
                }else if (Preferences.getUserTypeId(DashboardActivityNew2
                        .this) == 3) {
                    startActivity(new Intent(DashboardActivityNew2
                            .this, NoticeDashboardTabActivity.class));

                }
                break;
            case R.id.cardDasboard:
                startActivity(new Intent(DashboardActivityNew2
                        .this, TodaySummaryActivity.class));
                break;
            case R.id.layoutStudentProfile:
                if(userType.equalsIgnoreCase("parent")) {
                    startActivity(new Intent(DashboardActivityNew2
                            .this, ProfileActivityNew.class)
                            .putExtra("radicalseedsteachers.intent.extra.STUDENT_ID",
                                    Integer.parseInt(Preferences.getStudentId(DashboardActivityNew2.this)))
                            .putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "StudentProfile"));
                }else {
                    startActivity(new Intent(DashboardActivityNew2
                            .this,  TeacherProfileActivity.class));
                }
                break;
            case R.id.layoutNotifications:
                startActivity(new Intent(DashboardActivityNew2
                        .this, NotificationActivity.class));
                break;
            case R.id.layoutChatAdmin:
                startActivity(new Intent(DashboardActivityNew2
                        .this,  MessagingActivty.class));
                break;
            case R.id.layoutWarningCard:
                Intent intent = new Intent(DashboardActivityNew2
                        .this, FragmentHolderActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(DashboardActivityNew2.this));
                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Dashboard");
                intent.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                startActivity(intent);
                break;
            case R.id.bottomLinkBar:
                intent = new Intent(DashboardActivityNew2
                        .this, WebViewActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", "Sample School");
                intent.putExtra(AppUtils.EXTRA_URL, "http://school.example/index.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentResolver = getContentResolver();

        ButterKnife.bind(this);

        AppUtils.setDrawableLeft(edtSearch,
                R.drawable.ic_search_black_24dp,DashboardActivityNew2.this);


        printPyramid();
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().t(false);
        }

        for (int i = 1; i < 6; i++) {
            scrollerImages.add(Preferences.getBaseUrl(DashboardActivityNew2
                    .this) + "ScrollerImages/" + Preferences
                    .getSchoolCode(DashboardActivityNew2.this) + "/"
                    + i + ".jpg");
        }

        progressDialog = new LoadingDialog(DashboardActivityNew2.this,
                "Please wait...");

        bottomLinkbar.setVisibility(View.GONE);
        mTxtCount.setVisibility(View.GONE);
        mImmgCategory.setImageDrawable(AppUtils.getTintedDrawable(DashboardActivityNew2
                .this, R.drawable.ic_today_summary,
                -2, true));
        mTxtName.setText("Today's Summary");
        cardDasboard.setBackgroundColor(AppUtils.getColor(DashboardActivityNew2
                .this, R.color.red_light));

        edtSearch.setOnEditorActionListener(new TextView
                .OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    startActivity(new Intent(DashboardActivityNew2
                            .this, SearchStudentActivity.class)
                            .putExtra("radicalseedsteachers.intent.extra.name", edtSearch.getText
                                    ().toString()));
                    return true;
                }
                return false;
            }
        });

        vpPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpPager.getAdapter();
            }
        });
        pagerAdapter = new ImagePagerAdapter(DashboardActivityNew2
                .this, scrollerImages, new ImagePagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
            }
        });

        vpPager.setAdapter(pagerAdapter);

        pageCount = scrollerImages.size();

        // auto-advance the image slider every 4 seconds, wrapping to the first page
        final Handler handler = new Handler();
        final Runnable slideRunnable = new Runnable() {
            @Override
            public void run() {

                if (currentPage == pageCount) {
                    currentPage = 0;
                }

                vpPager.setCurrentItem(currentPage++, true);
            }
        };

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(slideRunnable);
            }
        }, 4000, 4000);

        vpPager.c(new ViewPager.j_2() {

                      @Override
                      public void a(int position, float positionOffset, int
                              positionOffsetPixels) {
                      }

                      @Override
                      public void b(int state) {
                      }

                      @Override
                      public void c(int state) {
                          int pageSize = scrollerImages.size();
                          if (state > 0 && state <= pageSize) {
                              currentPage = state;
                          }
                      }
                  }

        );
        int height = AppUtils.getScreenHeight(this);
        layoutPager.getLayoutParams().height = (height / 3);

        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder
                        (DashboardActivityNew2
                                .this);
                builder.setTitle("");
                String versionName = null;
                try {
                    versionName = getPackageManager()
                            .getPackageInfo(
                                    getPackageName(), 0).
                                    versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                TextView tv = new TextView(DashboardActivityNew2
                        .this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout
                        .LayoutParams(LinearLayout
                        .LayoutParams.WRAP_CONTENT, LinearLayout
                        .LayoutParams
                        .WRAP_CONTENT);
                layoutParams.setMargins(30, 10, 0, 0);
                tv.setLayoutParams(layoutParams);
                tv.setText("Version :" + versionName + "\n Example Labs. " +
                        "All Rights Reserved");
                tv.setGravity(Gravity.CENTER_HORIZONTAL);

                builder.setView(tv);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();

                    }
                });
                builder.show();
            }
        });
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewSub.setNestedScrollingEnabled(false);
        mRecyclerViewDailySummary.setNestedScrollingEnabled(false);
        recyclerTransportation.setNestedScrollingEnabled(false);
        recyclerFee.setNestedScrollingEnabled(false);
        recyclerGenerals.setNestedScrollingEnabled(false);
        recyclerCards.setNestedScrollingEnabled(false);

        dailySummaryAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View v, DashboardItem dashboardItem) {
                switch (v.getId()) {


                    case R.id.layoutMain:

                        openDashboardItem(dashboardItem);

                        break;

                }
            }


        });

        feeAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View v, DashboardItem dashboardItem) {
                switch (v.getId()) {


                    case R.id.layoutMain:

                        openDashboardItem(dashboardItem);

                        break;

                }
            }


        });

        generalsAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View v, DashboardItem dashboardItem) {
                switch (v.getId()) {


                    case R.id.layoutMain:

                        openDashboardItem(dashboardItem);

                        break;

                }
            }


        });

        transportationAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View v, DashboardItem dashboardItem) {
                switch (v.getId()) {


                    case R.id.layoutMain:

                        openDashboardItem(dashboardItem);

                        break;

                }
            }


        });


        cardsAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View v, DashboardItem dashboardItem) {
                switch (v.getId()) {


                    case R.id.layoutMain:

                        openDashboardItem(dashboardItem);

                        break;

                }
            }


        });


        subAdapter = new DashboardSubAdapter(new DashboardSubAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View v, DashboardItem dashboardItem) {
                openDashboardItem(dashboardItem);

            }


        });
        dashboardAdapter = new DashboardAdapter(new DashboardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, DashboardItem dashboardItem) {
                openDashboardItem(dashboardItem);

            }


        });




        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("radicalseedsteachers.intent.extra.USER_TYPE")) {
                userType = bundle.getString
                        ("radicalseedsteachers.intent.extra.USER_TYPE");
            }
            if (bundle.containsKey("radicalseedsteachers.intent.extra.STUDENT_ID")) {
                bundle.getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
            }
            if(bundle.containsKey(AppUtils.MSG_SOURCE)) {
                sourceName = bundle.getString(AppUtils.MSG_SOURCE);
            }

            if (bundle.containsKey("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK")) {
                canApproveWork = bundle.getBoolean("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK");
            }

            showHomeUp = bundle.containsKey("radicalseedsteachers.intent.extra.back") ? false : true;

               Homework homework = null;

               if(bundle.containsKey("radicalseedsteachers.intent.extra.diary_item"))
               {

                   homework = bundle.getParcelable("radicalseedsteachers.intent.extra.diary_item");
               }

            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.CALL_FROM") &&
                    getIntent().getExtras().getString("radicalseedsteachers.intent.extra.CALL_FROM").equalsIgnoreCase("KidsActivity")) {
                showStudentHeader(homework);
            } else {
                layoutStudentProfile.setVisibility(View.GONE);
            }
        }



        GridLayoutManager layoutManager = new GridLayoutManager(DashboardActivityNew2
                .this, 2, GridLayoutManager.VERTICAL, false);
        GridLayoutManager layoutManagerSub = new GridLayoutManager(DashboardActivityNew2
                .this, 3, GridLayoutManager.VERTICAL, false);

        GridLayoutManager layoutManagersummary = new GridLayoutManager(DashboardActivityNew2
                .this, 4, GridLayoutManager.VERTICAL, false);

        GridLayoutManager layoutManagerTransportSections = new GridLayoutManager(DashboardActivityNew2
                .this, 4, GridLayoutManager.VERTICAL, false);

        GridLayoutManager layoutManagerFeeSections = new GridLayoutManager(DashboardActivityNew2
                .this, 4, GridLayoutManager.VERTICAL, false);

        GridLayoutManager layoutManagerGeneralsSections = new GridLayoutManager(DashboardActivityNew2
                .this, 4, GridLayoutManager.VERTICAL, false);
        GridLayoutManager layoutManagerCardsSections = new GridLayoutManager(DashboardActivityNew2
                .this, 4, GridLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerViewSub.setLayoutManager(layoutManagerSub);
        mRecyclerViewDailySummary.setLayoutManager(layoutManagersummary);

        recyclerTransportation.setLayoutManager(layoutManagerTransportSections);
        recyclerCards.setLayoutManager(layoutManagerCardsSections);
        recyclerCards.setAdapter(cardsAdapter);
        recyclerFee.setLayoutManager(layoutManagerFeeSections);
        recyclerGenerals.setLayoutManager(layoutManagerGeneralsSections);

        mRecyclerViewSub.setAdapter(subAdapter);
        mRecyclerView.setAdapter(dashboardAdapter);


        if (NetworkUtils.isConnected(DashboardActivityNew2
                .this)) {
            progressDialog.show();
            registerDevice();


        } else if (Preferences.isLoggedIn(DashboardActivityNew2
                .this)) {
            if (userType
                    .equalsIgnoreCase("parent") || userType
                    .equalsIgnoreCase("student")) {
                if(showHomeUp) {
                    getSupportActionBar().t(true);
                }
                setupParentSections();
            } else if (userType.equalsIgnoreCase
                    ("teacher")) {
                setupTeacherLayout();
                setupTeacherSections();
            } else if (userType.equalsIgnoreCase
                    ("admin")) {
                showAdminChatPanel();
                setupAdminSections();
            } else if (userType.equalsIgnoreCase
                    ("transportIncharge")) {
                setupTransportSections();
            }  else if (userType.equalsIgnoreCase
                    ("Accounts")) {
                setupAccountsSections();
            } else if (userType.equalsIgnoreCase
                    ("Academic")) {
                showChatPanel();
                setupAcademicSections();
            } else if (userType.equalsIgnoreCase
                    ("Administrative")) {
                setupAdministrativeSections();
            }
            else if (userType.equalsIgnoreCase("Events")) {
                setupEventsSections();
            }
        }else {
            setupDefaultSections();
        }
        if (TextUtils.isEmpty(Preferences.getFcmToken(DashboardActivityNew2
                .this))) {
            updateFcmToken(FirebaseMessaging.getInstance().i().toString());
        }

        DashboardActivityNew2.this.getWindow()
                .setSoftInputMode(WindowManager
                        .LayoutParams
                        .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }



    private void updateFcmToken(String token) {

        try{
            if(!TextUtils.isEmpty(token)) {
                i_2 schools = new i_2();
                if (!TextUtils.isEmpty
                        (Preferences.getStudents(getApplicationContext()))) {
                    schools = AppUtils
                            .toJsonArray(Preferences.getStudents(getApplicationContext()));

                }

                final i_2 dbCons = new i_2();

                if (schools.size() > 0) {
                    for (int i = 0; i < schools.size(); i++) {
                        final o obj = new o();
                        obj.x("DbCon", schools.u(i).j().B("dbcon").n());

                        dbCons.s(obj);
                    }
                } else {
                    final o obj = new o();
                    obj.x("DbCon", Preferences.getDbCon(DashboardActivityNew2
                            .this));

                    dbCons.s(obj);
                }


                final o mainReqJson = new o();
                mainReqJson.s("DbCons", dbCons);
                mainReqJson.x("DeviceTypeId", "1");
                mainReqJson.x("Id",
                        Preferences.getUserTypeId(getApplicationContext()) == 2 ?
                                Preferences.getParentId(getApplicationContext()) :
                                Preferences.getId(getApplicationContext())
                );

                mainReqJson.x("NewFCMToken", token);
                mainReqJson.x("OldFCMToken", Preferences.getFcmToken
                        (getApplicationContext()));
                mainReqJson.v("UserTypeId", Preferences.getUserTypeId
                        (getApplicationContext()));

                ApiClient.getInstance(this).getService().updateFcmToken(AppUtils.getHeaders(this), mainReqJson)
                        .e0(new
                                n.d_2<o>() {
                                    @SuppressLint("SetTextI18n")
                                    @Override

                                    public void a(n.b<o> call, r<o> response) {

                                    }

                                    @Override
                                    public void b(n.b<o> call, Throwable t) {
                                    }
                                });
            }

            Preferences.setFcmToken(getApplicationContext(), token);
        } catch(Exception e){
            e.printStackTrace();
        }

    }

    private void updateBadgeCounts() {

        int messageCountWc;
        if (!btnWarningCards.getText().toString().equalsIgnoreCase("Leaves") &&
                (messageCountWc = getCountByName
                        ("WCards")) != 0) {

            if (messageCountWc > 9) {

                txtCountWc.setText("9+");
            } else {
                txtCountWc.setText(String.valueOf
                        (messageCountWc));
            }
            txtCountWc.setVisibility(View.VISIBLE);
        } else {
            txtCountWc.setVisibility(View.INVISIBLE);
        }

        int messageCount = getCountByName
                ("Messaging");
        int noticeCount = getCountByName
                ("Notices");
        if (messageCount == 0) {
            txtCountMessage.setVisibility(View.INVISIBLE);
            txtChatCount.setVisibility(View.INVISIBLE);
        }else {

            if (messageCount > 9) {

                txtCountMessage.setText("9+");
            } else {
                txtCountMessage.setText(String.valueOf
                        (messageCount));
            }
            txtChatCount.setText(String.valueOf
            (messageCount) + " New");
            txtCountMessage.setVisibility(View.VISIBLE);
            txtChatCount.setVisibility(View.VISIBLE);
        }

        if (noticeCount == 0) {
            txtAnnouncementsCount.setVisibility(View.INVISIBLE);
        } else {
            txtAnnouncementsCount.setText(String.valueOf
                    (noticeCount)+ " New");
            txtAnnouncementsCount.setVisibility(View.VISIBLE);
        }
    }


    private void showStudentHeader(Homework homework) {
        edtSearch.setVisibility(View.GONE);
        if (getIntent().getExtras().containsKey(AppUtils.EXTRA_STUDENT_PIC_URL)) {
            Glide.with(mImgStudent.getContext()).load(getIntent().getExtras().getString(AppUtils.EXTRA_STUDENT_PIC_URL)).m0
                    (true).g(j_2.a_4)
                    .into(mImgStudent);
        } else {
            mImgStudent.setImageResource(R.drawable.person_image_empty);
        }

        txtStudentName.setText(getIntent().getExtras().getString("radicalseedsteachers.intent.extra.name"));

        if (homework != null) {

            txtAdmissionCode.setText("Admission no. : " + homework.getRoom());
            txtClassSection.setText("Class Name : " + homework.getTeacher());

            txtAdmissionCode.setVisibility(View.VISIBLE);
        } else {

            txtAdmissionCode.setVisibility(View.GONE);
        }
    }

    private void showProfile() {

        layoutStudentProfile.setVisibility(View.VISIBLE);
        layoutPresentWarningCard.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(Preferences.getProfileName
                (DashboardActivityNew2
                        .this))) {
            txtStudentName.setText(Preferences.getProfileName
                    (DashboardActivityNew2
                            .this));
        }
        if (!TextUtils.isEmpty(Preferences.getProfilePic(DashboardActivityNew2.this))) {
            Glide.with(mImgStudent.getContext())
                    .load(Preferences.getBaseUrl(DashboardActivityNew2.this)
                            + "Pics/" + Preferences
                            .getSchoolCode(DashboardActivityNew2.this)
                            + "/" + Preferences.getProfilePic(DashboardActivityNew2.this)
                    )
                    .m0(true)
                    .g(j_2.a_4).into(mImgStudent);
        } else {
            mImgStudent.setImageResource(R.drawable.person_image_empty);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (Preferences.isLoggedIn(DashboardActivityNew2
                .this)) {
            getMenuInflater().inflate(R.menu.dashboard_menu, menu);
            setupNotificationMenuItem(menu);

        } else {
            MenuItem refreshItem = menu.add(0, 2, 2, "");
            refreshItem.setTitle("Login").setShowAsAction(MenuItem
                    .SHOW_AS_ACTION_ALWAYS);
        }

        return true;
    }

    private void setupNotificationMenuItem(final Menu menu) {

        MenuItem refreshItem = menu.findItem(R.id.action_notification);
        refreshItem.setVisible(true);
        refreshItem.setIcon(AppUtils.getDrawable(DashboardActivityNew2
                        .this,
                R.drawable.ic_contact_phone_white));
        refreshItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                startActivity(new Intent(DashboardActivityNew2
                        .this, ContactUsActivity.class));
                return true;
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_logout:
                new AlertDialog.Builder(DashboardActivityNew2.this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                if (NetworkUtils.isConnected(DashboardActivityNew2
                                        .this)) {

                                    progressDialog.show();
                                    performLogout();

                                } else {
                                    Toast.makeText(DashboardActivityNew2
                                                    .this,
                                            getString(R.string.no_network),
                                            Toast.LENGTH_SHORT).show();
                                }


                            }
                        })
                        .create()
                        .show();

                break;

        }
        return super.onOptionsItemSelected(item);
    }


    private void performLogout() {

        i_2 schools = new i_2();
        if (!TextUtils.isEmpty
                (Preferences.getStudents(DashboardActivityNew2
                        .this))) {
            schools = AppUtils
                    .toJsonArray(Preferences
                            .getStudents(DashboardActivityNew2
                                    .this));

        }
        i_2 schoolInfo = AppUtils
                .toJsonArray(Preferences
                        .getSchools(DashboardActivityNew2
                                .this));
        final i_2 dbCons = new i_2();

        if (schools.size() > 0) {
            for (int i = 0; i < schools.size(); i++) {
                if (!schools.u(i).p()) {
                    final o obj = new o();
                    obj.x("DbCon", schools.u(i).j().B("dbcon")
                            .n());

                    dbCons.s(obj);
                }
            }
        } else {
            final o obj = new o();
            obj.x("DbCon", Preferences.getDbCon(DashboardActivityNew2
                    .this));

            dbCons.s(obj);
        }

        final o mainReqJson = new o();
        mainReqJson.s("DbCons", dbCons);
        mainReqJson.x("FCMToken",
                FirebaseMessaging.getInstance().i().toString());
        mainReqJson.x("UserId", Preferences
                .getParentId(DashboardActivityNew2
                        .this));
        mainReqJson.v("UserTypeId",
                Preferences.getUserTypeId
                        (DashboardActivityNew2
                                .this));
        mainReqJson.x("DeviceId", DeviceInfo.getInstance().getDeviceId());


        final i_2 finalSchools = schools;
        ApiClient.getInstance(this).getService().logout(AppUtils
                .getHeaders(DashboardActivityNew2
                        .this), mainReqJson).e0(new n.d_2<o>() {
            @Override

            public void a(n.b<o> call, r<o> response) {
                if (response.d()) {
                    if (response.a() != null) {


                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivityNew2
                                    .this);
                        }

                        if (response.a().B("Status").n().equalsIgnoreCase("Success")) {
                            Toast.makeText(DashboardActivityNew2
                                            .this, "Logout Successfully",
                                    Toast.LENGTH_SHORT).show();


                            // unsubscribe the topics of every stored student that matches a known school
                            if (finalSchools.size() > 0) {
                                for (int i = 0; i < finalSchools.size(); i++) {
                                    if (!finalSchools.u(i).p()) {
                                        final o obj = finalSchools.u
                                                (i).j();
                                        if (schoolInfo.size() > 0) {

                                            for (int j = 0; j < schoolInfo.size(); j++) {
                                                final o studentObj = schoolInfo
                                                        .u
                                                                (j).j();
                                                if (obj.B("StudentId").h() ==
                                                        studentObj
                                                                .B
                                                                        ("StudentId")
                                                                .h() &&
                                                        obj.B("SchoolCode").n()
                                                                .equalsIgnoreCase
                                                                (studentObj
                                                                        .B
                                                                                ("Code")
                                                                        .n())) {
                                                    FirebaseMessaging.getInstance()
                                                            .C(studentObj
                                                                    .B("Code")
                                                                    .n() +
                                                                    "_CLASS_" +
                                                                    obj
                                                                            .B("ClassId")
                                                                            .h
                                                                                    ()
                                                    );
                                                    FirebaseMessaging.getInstance()
                                                            .C(studentObj
                                                                    .B("Code")
                                                                    .n() +
                                                                    "_SCHOOL_" +
                                                                    studentObj
                                                                            .B("Code")
                                                                            .n
                                                                                    ()
                                                    );

                                                    if (obj.B("PickBusId").h() > 0) {
                                                        FirebaseMessaging
                                                                .getInstance().C(studentObj
                                                                .B("Code")
                                                                .n() +
                                                                "_BUS_" +
                                                                obj
                                                                        .B("PickBusId")
                                                                        .h
                                                                                ()
                                                        );
                                                    }
                                                    if (obj.B("DropBusId").h() > 0) {
                                                        FirebaseMessaging
                                                                .getInstance().C(studentObj
                                                                .B("Code")
                                                                .n() +
                                                                "_BUS_" +
                                                                obj
                                                                        .B("DropBusId")
                                                                        .h
                                                                                ()
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (!Preferences.isMultiSchool
                                    (DashboardActivityNew2
                                            .this)) {

                                Preferences
                                        .clear
                                                (DashboardActivityNew2.this
                                                );
                                ApiClient.getInstance(DashboardActivityNew2.this)
                                        .reset();
                                startActivity(new Intent
                                        (DashboardActivityNew2.this, LoginActivity
                                                .class).setFlags(Intent
                                        .FLAG_ACTIVITY_CLEAR_TOP | Intent
                                        .FLAG_ACTIVITY_NEW_TASK | Intent
                                        .FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                ApiClient.getInstance(DashboardActivityNew2.this)
                                        .reset();
                                startActivity(new Intent
                                        (DashboardActivityNew2.this,
                                                SchoolActivity.class).setFlags
                                        (Intent
                                                .FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent
                                                .FLAG_ACTIVITY_NEW_TASK
                                                | Intent
                                                .FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }
                        } else {
                            Toast.makeText(DashboardActivityNew2
                                            .this,
                                    "Failed",
                                    Toast.LENGTH_SHORT).show();

                        }


                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivityNew2
                                    .this);
                        }

                        Toast.makeText(DashboardActivityNew2
                                        .this,
                                response.e(),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivityNew2
                                .this);
                    }

                    Toast.makeText(DashboardActivityNew2
                                    .this,
                            response.e(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void b(n.b<o> call, Throwable t) {

                if (progressDialog != null) {
                    progressDialog.dismiss(DashboardActivityNew2
                            .this);
                }
                Toast.makeText(DashboardActivityNew2
                                .this,
                        getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss(DashboardActivityNew2.this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(Preferences.getDropRouteId(DashboardActivityNew2
                .this)) || !TextUtils.isEmpty(Preferences.getPickRouteId(DashboardActivityNew2
                .this)))
        {

            refreshTripStatus();
        }
        if (Preferences.isLoggedIn(DashboardActivityNew2
                .this)) {
            if (userType
                    .equalsIgnoreCase("parent") || userType
                    .equalsIgnoreCase("student")) {
                if(showHomeUp) {
                    getSupportActionBar().t(true);
                }

                setupParentSections();
            } else if (userType.equalsIgnoreCase
                    ("teacher")) {
                setupTeacherLayout();
                setupTeacherSections();
            } else if (userType.equalsIgnoreCase
                    ("admin")) {
                showAdminChatPanel();
                setupAdminSections();
            } else if (userType.equalsIgnoreCase
                    ("transportIncharge")) {
                setupTransportSections();
            } else if (userType.equalsIgnoreCase
                    ("Accounts")) {
                setupAccountsSections();
            } else if (userType.equalsIgnoreCase
                    ("Academic")) {
                showChatPanel();
                setupAcademicSections();
            } else if (userType.equalsIgnoreCase
                    ("Administrative")) {
                setupAdministrativeSections();
            } else if (userType.equalsIgnoreCase("Events")) {
                setupEventsSections();
            }
            if (NetworkUtils.isConnected(DashboardActivityNew2
                    .this)) {
                registerDevice();


            }


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == 2) {
            // Check if the only required permission has been granted
            if (PermissionUtils.verifyPermissions(grantResults)) {
                Snackbar.make(bottomLinkbar,
                        "Permission granted.",
                        Snackbar.LENGTH_SHORT).e0(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);

                        openTrackingScreen(pendingTrackingType);
                    }
                }).Q();
            } else {
                // Permission request was denied.
                Snackbar.make(bottomLinkbar, "Permission not granted. ",
                        Snackbar.LENGTH_LONG).e0(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                    }
                }).Q();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    protected void loadAttendanceStatus(){
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(DashboardActivityNew2.this, getString(R.string
                    .no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try{
            progressDialog.show();
            o mainObj = new o();
            mainObj.x("DbCon", Preferences.getDbCon
                    (DashboardActivityNew2.this));
            mainObj.x("Id", Preferences.getStudentId
                    (DashboardActivityNew2.this));

            ApiClient.getInstance(DashboardActivityNew2.this).getService().getAttendanceStatus(AppUtils.getHeaders
                    (DashboardActivityNew2.this), mainObj).e0(new n.d_2<o>() {
                @Override

                public void a(n.b<o> call, r<o> response) {
                    if (response.d()) {
                        if (response.a() != null) {


                            if (response.a().B("Status").n()
                                    .equalsIgnoreCase("Success")) {
                                if (!response.a().B("Student").p()) {
                                    final o studentObject = response.a().B("Student").j();


                                    if (!TextUtils.isEmpty(studentObject.B("AttendanceStatus").n())) {
                                        GradientDrawable gd = (GradientDrawable)txtPresent.getBackground();
                                        if(studentObject.B("AttendanceStatus").n().equalsIgnoreCase("Absent")){
                                            gd.setColor(Color.RED);
                                            txtPresent.setTextColor(Color.WHITE);
                                        }else if(studentObject.B("AttendanceStatus").n().equalsIgnoreCase("Present")){
                                            gd.setColor(Color.GREEN);
                                            txtPresent.setTextColor(Color.RED);
                                        }else {
                                            txtPresent.setTextColor(Color.RED);
                                            gd.setColor(Color.YELLOW);
                                        }
                                        txtPresent.setText(studentObject.B("AttendanceStatus").n());
                                        txtPresent.setVisibility(View.VISIBLE);
                                    }else {
                                        txtPresent.setVisibility(View.GONE);
                                    }
                                    layoutWarningCards.removeAllViews();
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismiss(DashboardActivityNew2.this);
                                }

                            } else {

                                if (progressDialog != null) {
                                    progressDialog.dismiss(DashboardActivityNew2.this);
                                }

                                Toast.makeText(DashboardActivityNew2
                                        .this, response.a().B("Message").n
                                        (), Toast
                                        .LENGTH_SHORT).show();

                            }

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(DashboardActivityNew2.this);
                            }

                            Toast.makeText(DashboardActivityNew2.this, response.e(), Toast
                                    .LENGTH_SHORT).show();

                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivityNew2.this);
                        }

                        Toast.makeText(DashboardActivityNew2.this, response.e(), Toast
                                .LENGTH_SHORT).show();

                    }
                }

                @Override
                public void b(n.b<o> call, Throwable t) {

                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivityNew2.this);
                    }

                    Toast.makeText(DashboardActivityNew2.this,
                            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }



    public void openTrackingScreen(int type) {

        Intent mainIntent = null;
        final Bundle mainBundle = new Bundle();
        switch (type) {
            case 2:
                Toast.makeText(this, "This feature not available at this time as bus is not moving.", Toast.LENGTH_SHORT).show();
                break;


            case 3:

                mainIntent = new Intent(DashboardActivityNew2
                        .this,
                        BusTrackingActivity
                                .class
                );
                mainIntent.putExtra("radicalseedsteachers.intent.extra.IS_ON_TRIP", true);
                mainIntent.putExtra("radicalseedsteachers.intent.extra.TRIP_ID", Preferences.getTripId
                        (DashboardActivityNew2.this));

                break;

        }

        if (mainIntent != null)
            startActivity(mainIntent.putExtras(mainBundle));


    }


}
