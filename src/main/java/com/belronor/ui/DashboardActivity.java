/*
 * Builds the home screen for every kind of user as headed icon grids, an auto-advancing image
 * slider and badge counters, and turns taps into screen launches. onCreate binds views, creates
 * one adapter per grid and reads the role and flags from the intent. When online it calls
 * registerDevice, whose reply stores school data and badge counts before the role's setup method
 * fills the grids; when offline it fills them at once. Setup methods rebuild the shared
 * currentItems list for each grid and read badges through getCountByName. Tile taps reach
 * openDashboardItem, which maps the tile title and userType to an Intent.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends  BaseActivity {
    /**
     * Slider image URLs. onCreate fills five entries of the form base URL + "ScrollerImages/" +
     * school code + "/" + n + ".jpg", for n from 1 to 5. ImagePagerAdapter shows them, and their
     * count sets pageCount.
     */
    ArrayList<String> scrollerImages = new ArrayList<>();
    /**
     * Index of the page the slide runnable shows next. It is advanced after each automatic move,
     * reset to 0 when it reaches pageCount, and overwritten by onPageSelected when the user swipes
     * to a page above 0.
     */
    private int currentPage = 0;
    /**
     * Number of slider pages, taken from scrollerImages once the pager adapter is attached. The
     * runnable compares currentPage against it to wrap around.
     */
    private int pageCount = 0;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewSub)
    RecyclerView mRecyclerViewSub;
    /**
     * Role name from the USER_TYPE intent extra. onCreate, onResume and the registerDevice
     * callback compare it case-insensitively to pick the setup methods. openDashboardItem and the
     * profile click use it to pick targets. setupDefaultSections sets it to "Default", which
     * matches no role branch.
     */
    String userType;
    /**
     * True unless the intent carries the "back" extra. Only the parent and student layouts consult
     * it, to show the toolbar's up arrow, which onOptionsItemSelected answers with finish().
     */
    private boolean showHomeUp;
    /**
     * Source name from the MSG_SOURCE extra. Every Contact Us branch of openDashboardItem forwards
     * it unchanged to ContactUsActivity.
     */
    private String sourceName;
    @BindView(R.id.txtPresent)
    TextView txtPresent;
    @BindView(R.id.layoutAnnouncements)
    RelativeLayout mLayoutAnnouncements;
    @BindView(R.id.txtCards)
    TextView mTxtCards;
    @BindView(R.id.layoutCards)
    LinearLayout mLayoutCards;
    @BindView(R.id.bottomLinkBar)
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
    @BindView(R.id.txtStudentName)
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
    /**
     * Adapters are created once in onCreate, before any setup method runs, because every setup
     * method calls setData on them. dashboardAdapter feeds the two-column main grid used by the
     * accounts, events, transport and default layouts. The section adapters feed the four-column
     * grids under their headings.
     */
    private DashboardAdapter dashboardAdapter;
    private DashboardSectionAdapter generalsAdapter;
    private DashboardSectionAdapter feeAdapter;
    private DashboardSectionAdapter transportationAdapter;
    private DashboardSectionAdapter cardsAdapter;
    private DashboardSectionAdapter dailySummaryAdapter;
    private DashboardSubAdapter subAdapter;
    private LoadingDialog progressDialog;
    /**
     * Assigned first in onCreate. getCountByName and the setup methods query SchoolTable and
     * BadgeCountTable through it, so no setup method may run before that assignment.
     */
    private ContentResolver contentResolver;
/**
 * From the CAN_APPROVE_WORK extra. When true, setupTeacherSections adds a "Teachers Work" tile,
 * which openDashboardItem opens as ApproveWorkTabActivity for teachers.
 */
private boolean canApproveWork;
    /**
     * Tracking screen type (1, 2 or 3) chosen by the tile that triggered a permission request. The
     * tap handler has already returned by the time the user answers, so onRequestPermissionsResult
     * reads this value and passes it to openTrackingScreen once the permission is granted.
     */
    private int pendingTrackingType;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Drives the slider. Its thread posts to the main-thread Handler every 4 seconds, and
     * onDestroy cancels it so no posts reach a destroyed activity.
     */
    private Timer slideTimer;

    /**
     * Scratch list shared by all setup methods. Each grid gets a freshly allocated list before its
     * tiles are added, so tiles meant for one grid are never added to a list that an earlier grid
     * already received.
     */
    private ArrayList<DashboardItem> currentItems;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources, such as the tile
        // icons, on older platform versions. The static block sets this once for the whole process
        // when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Asks the server for the current pick or drop trip of the stored routes and stores the active
     * trip id, which openTrackingScreen checks before opening live tracking. onResume calls this
     * only when at least one route id is non-empty. A reply status of "OK" leaves the stored id
     * untouched, "Success" overwrites it, and HTTP or network failures only dismiss the dialog and
     * show a toast.
     */
    private void refreshTripStatus() {

        final JsonObject mainReqJson = new JsonObject();

        mainReqJson.addProperty("DbCon",
                Preferences.getDbCon(DashboardActivity.this));
        mainReqJson.addProperty("DropRouteId",
                Preferences.getDropRouteId(DashboardActivity.this));
        mainReqJson.addProperty("PickRouteId",
                Preferences.getPickRouteId(DashboardActivity.this));
        ApiClient.getInstance(this).getService().getCurrentRouteTripV2(AppUtils.getHeaders(this), mainReqJson).enqueue(new Callback<JsonObject>() {
            @Override

            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity.this);
                        }


                        // An "OK" status returns before touching the stored trip id or the grid,
                        // so the previous value stays in effect.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The pick trip wins over the drop trip. Example: PickTripId 0 and
                            // DropTripId 17 store "17"; PickTripId 5 and DropTripId 17 store "5";
                            // both at 0 take the else branch below.
                            if (response.body().get("PickTripId").getAsInt()>0 || response.body().get("DropTripId").getAsInt()>0) {
                                Preferences.setTripId(DashboardActivity.this,
                                        response.body().get("PickTripId").getAsInt()
                                                >
                                                0 ?
                                                response.body().get("PickTripId").getAsString() :
                                                response.body().get("DropTripId").getAsString()
                                );
                            }else {
                                // no active trip
                                Preferences.setTripId(DashboardActivity.this, "");
                            }
                            // Rebinds the main grid after the stored trip id has changed.
                            dashboardAdapter.notifyDataSetChanged();
                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity.this);
                        }
                        Toast.makeText(DashboardActivity.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivity.this);
                    }
                    Toast.makeText(DashboardActivity.this, response.message(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (progressDialog != null) {
                    progressDialog.dismiss(DashboardActivity.this);
                }
                Toast.makeText(DashboardActivity.this,
                        getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * Fills the section grids for the "Academic" user. The daily summary grid gets nine tiles for
     * attendance, homework, notices, syllabus, diary, leaves and timetable. The transportation
     * grid, its heading and its divider are hidden. The fee grid carries Buses and Drivers under a
     * Transportation heading. The cards grid gets four tiles and the general grid nine. The device
     * is also subscribed to the school's messaging topic, and the cursor is closed in every case.
     */
    private void setupAcademicSections() {
        // Hides the warning-card counter block and moves the rounded notification background from
        // the messages button to its container layout.
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(DashboardActivity
                        .this,
                R.drawable.rounded_corners_notifications));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{Preferences.getDbCon(DashboardActivity.this)}, null,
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
            // The fee heading and the fee grid are reused here to show the Buses and Drivers tiles
            // under a Transportation heading.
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


            // Tiles built with a third argument show a badge count read from BadgeCountTable at
            // build time, here under "ACards" and "WCards". The teacher card tiles are built
            // without a count.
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



            // Subscribes to the topic school code + "_SCHOOL". On a successful logout,
            // performLogout unsubscribes the same name, built from the stored school Code.
            FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolCode
                    (DashboardActivity.this) + "_SCHOOL");
            generalsAdapter.setData(currentItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);

        } catch (Exception e) {
            // Any exception, such as a missing column, stops the rest of the grid setup and is
            // only printed. Grids filled before it keep their tiles.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Replaces the messages block with the chat-with-admin block, then refreshes the counters so
     * the chat badge shows the current Messaging count.
     */
    private void showChatPanel()
    {
        layoutChatAdmin.setVisibility(View.VISIBLE);
        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }
    /**
     * Fills the two-column main grid, not the section grids, for the "Accounts" user with four fee
     * tiles and Settings. openDashboardItem resolves the fee titles in its first block, which
     * covers Accounts, Administrative and admin.
     */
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
    /**
     * Same steps as showChatPanel; called for the admin role before setupAdminSections.
     */
    private void showAdminChatPanel()
    {
        layoutChatAdmin.setVisibility(View.VISIBLE);
        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    /**
     * Fills the section grids for the "admin" user. The toolbar title comes from the school row's
     * name. The daily summary grid gets eleven tiles. A FEE grid appears only when the school has
     * isFee = 1. The fee-section views carry Buses and Drivers under a Transportation heading. The
     * cards grid gets four tiles, and the general grid gets eight, including Videos. The cursor is
     * closed in every case, including after an exception.
     */
    private void setupAdminSections()
    {
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(DashboardActivity
                        .this,
                R.drawable.rounded_corners_notifications));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{Preferences.getDbCon(DashboardActivity.this)}, null,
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

            // The title and the fee choice come from the first row matching the DbCon. With no
            // row, the FEE heading and its divider are hidden, the same as when isFee is not 1.
            if(cursor != null) {

                if (cursor.moveToFirst()) {
                    getSupportActionBar().setTitle(cursor.getString(cursor
                            .getColumnIndex("name")));


                    // isFee == 1 puts four fee tiles into the transportation grid under a FEE
                    // heading. For example, a school row with isFee 0 hides the heading and the
                    // divider instead.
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

            FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolCode
                    (DashboardActivity.this) + "_SCHOOL");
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
    /**
     * Fills the screen for the "Administrative" user. It shows the student search box; hides the
     * button row, the secondary grid and the announcements block; and shows the chat-with-admin
     * block directly. It then fills two attendance tiles, an optional FEE grid, Buses and Drivers
     * under a Transportation heading, and six general tiles. The cards heading, grid and divider
     * are hidden, so this role gets no card tiles.
     */
    private void setupAdministrativeSections()
    {
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(DashboardActivity
                        .this,
                R.drawable.rounded_corners_notifications));
        // The chat panel is switched on here directly rather than through showAdminChatPanel, so
        // this path does not call updateBadgeCounts.
        layoutMessages.setVisibility(View.GONE);
        layoutChatAdmin.setVisibility(View.VISIBLE);
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{Preferences.getDbCon(DashboardActivity.this)}, null,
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

                // Without isFee = 1, or without a school row, the transportation grid itself is
                // hidden as well as its heading and divider.
                if (cursor.moveToFirst()) {
                    getSupportActionBar().setTitle(cursor.getString(cursor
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




            FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolCode
                    (DashboardActivity.this) + "_SCHOOL");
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
    /**
     * Used when no user is logged in. It shows the bottom link bar, sets userType to "Default" so
     * later comparisons have a non-null value that matches no role, and fills the main grid with
     * four public tiles.
     */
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
    /**
     * Fills the main grid for the "Events" user with a Teacher Attendance tile and a Gallery tile
     * whose badge is the "Events" count.
     */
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
    /**
     * Fills the screen for parent and student users. The button is relabelled "Leaves" before
     * updateBadgeCounts runs, because that label makes it hide the warning-card badge and makes
     * onClick open leave applications. The section views are reused under new headings: School
     * Updates, Academics, My Updates, CARDS, and Transportation only when a pick or drop route is
     * assigned. The Fee tile depends on the school row's isFee flag.
     */
    private void setupParentSections() {
        btnWarningCards.setText("Leaves");
        updateBadgeCounts();
        // Starts its own request. It shows the shared loading dialog and colours the attendance
        // label when the reply arrives.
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

        // Homework shows the "Works" badge and Results shows the "Tests" badge. For parents,
        // openDashboardItem sends both Results and Tests to the same performance screen.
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
                    new String[]{Preferences.getDbCon(DashboardActivity.this)}, null,
                    null);
            // On a fresh cursor, moveToNext moves to the first row. A null cursor, a missing row
            // or an isFee other than 1 leaves the Fee tile out. So does any exception, which is
            // caught so that the My Updates grid is still filled below.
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
        if((!TextUtils.isEmpty(Preferences.getPickRouteId(DashboardActivity.this))
                && Float.valueOf(Preferences.getPickRouteId(DashboardActivity.this)) > 0)
                || (!TextUtils.isEmpty(Preferences.getDropRouteId(DashboardActivity.this))
                && Float.valueOf(Preferences.getDropRouteId(DashboardActivity.this)) > 0)) {
            // Example: PickRouteId "0" and DropRouteId "12" fail the pick test at 0 > 0 but pass
            // the drop test, so the Tracking tile is shown. Two empty ids, or two ids of "0", hide
            // the heading, grid and divider instead.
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


    /**
     * Fetches the logged-in teacher's profile using the Id and UserTypeId from Preferences, then
     * fills the profile header. On success, the name and picture file are written to Preferences
     * before showProfile reads them back, so these steps must stay in that order. The contact
     * number goes into the admission-code label, and ClassInchargeOf, when present, goes into the
     * class label. The shared loading dialog is shown here and dismissed in both callbacks.
     */
    private void loadStudentProfile()
    {
        try {
            progressDialog.show();
            JsonObject mainObj = new JsonObject();
            mainObj.addProperty("DbCon", Preferences.getDbCon
                    (DashboardActivity.this));
            mainObj.addProperty("Id", Preferences.getId(DashboardActivity.this));
            mainObj.addProperty("UserTypeId",
                    Preferences.getUserTypeId
                            (DashboardActivity.this));
            ApiClient.getInstance(this).getService().retreiveTeacherProfile(AppUtils
                    .getHeaders(DashboardActivity.this), mainObj).enqueue(new Callback<JsonObject>() {
                @Override

                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {


                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            if (!response.body().get("Profile").isJsonNull()) {
                                final JsonObject student = response.body().getAsJsonObject("Profile");

                                if (student.get("Name").isJsonNull() ||
                                        TextUtils.isEmpty(student.get("Name").getAsString())) {
                                    // A null or empty name is stored as "--", so showProfile's
                                    // non-empty check still replaces the header text.
                                    Preferences.setProfileName(DashboardActivity.this, "--");
                                } else {
                                    Preferences.setProfileName(DashboardActivity.this, student.get("Name").getAsString());
                                }
                                // Only a non-empty picture is stored. Otherwise the previously
                                // stored file name is kept, and showProfile loads that one.
                                if (!student.get("Pic").isJsonNull() &&
                                        !TextUtils.isEmpty(student.get("Pic").getAsString())) {
                                    Preferences.setProfilePic(DashboardActivity.this, student.get("Pic").getAsString());

                                }

                                txtAdmissionCode.setText(student.get("ContactNo").isJsonNull() ? "" :
                                        student.get("ContactNo").getAsString());
                                if (!student.get("ClassInchargeOf").isJsonNull()) {
                                    txtClassSection.setText("Class incharge of " +
                                            student.get("ClassInchargeOf").getAsString());
                                    txtClassSection.setVisibility(View.VISIBLE);
                                } else {
                                    txtClassSection.setVisibility(View.GONE);
                                }
                                // Runs only when Profile is not JSON null, so a reply without a
                                // profile leaves the header as it was.
                                showProfile();
                            }

                        } else {

                            Toast.makeText(DashboardActivity
                                    .this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DashboardActivity.this, response.message(), Toast
                                .LENGTH_SHORT).show();
                    }


                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    Toast.makeText(DashboardActivity.this,
                            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivity.this);
                    }

                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the startup request that registers this device and returns session state, the
     * notification count, school data and badge counts. It maps the login type to an entity name,
     * stores the entity and its id, and builds its own header map. On a successful reply it acts
     * on the numeric ID and saves school info and badge counts. Then, while the user is logged in,
     * it rebuilds the role's grids so the tiles pick up the new counts.
     */
    private void registerDevice()
    {
        final JsonObject mainReqJson = new JsonObject();

        mainReqJson.addProperty("DbCon",
                Preferences.getDbCon(DashboardActivity.this));
        mainReqJson.addProperty("DeviceTypeId", "1");

        String entity;
        // Login types map to server entity names, and 2 and 5 both map to "PARENT". Example: login
        // type 3 sends Entity "TEACHER" with the user's own Id as EntityId. An unlisted type sends
        // an empty Entity and also takes the own-Id branch below.
        switch (Preferences.getLoginType(DashboardActivity.this)) {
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
                entity = "";
                break;
        }
        mainReqJson.addProperty("Entity", entity);
        // Stores the entity name computed above before the request is sent, whatever the reply
        // turns out to be.
        Preferences.setEntity(DashboardActivity.this, entity);

        // Parents are registered by parent id; every other entity is registered by the user's own
        // id.
        if (entity.equalsIgnoreCase("PARENT")) {
            mainReqJson.addProperty("EntityId", Preferences.getParentId
                    (DashboardActivity.this));
            Preferences.setEntityId(DashboardActivity.this, Preferences.getParentId
                    (DashboardActivity.this));
        } else {
            mainReqJson.addProperty("EntityId", Preferences.getId
                    (DashboardActivity.this));
            Preferences.setEntityId(DashboardActivity.this, Preferences.getId
                    (DashboardActivity.this));
        }
        // stored credentials have the form "username:password"
        mainReqJson.addProperty("Pwd",
                Preferences.getCredentials(DashboardActivity.this)
                        .split(":")[1]);

        mainReqJson.addProperty("StudentId",
                Preferences.getStudentId(DashboardActivity.this));
        mainReqJson.addProperty("UserId", Preferences.getUserId
                (DashboardActivity.this));
        // Username is element 0 and Pwd is element 1 of the same split of the stored credentials.
        mainReqJson.addProperty("Username", Preferences
                .getCredentials(DashboardActivity.this).split
                (":")[0]);
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Ver is the installed versionCode from the PackageInfo looked up just above.
        mainReqJson.addProperty("Ver", packageInfo.versionCode );

        mainReqJson.addProperty("StudentId",
                Preferences.getStudentId(DashboardActivity.this));

        // The headers are assembled here by hand: the API token, user id, user type id as text,
        // device id and DbCon, under the keys API-TOK, UID, UTID, DID and DBC.
        HashMap<String, String> headerData = new HashMap<>();
        headerData.put("API-TOK",
                Preferences.getApiToken(DashboardActivity
                        .this));
        headerData.put("UID", Preferences.getId
                (DashboardActivity.this));
        headerData.put("UTID", String
                .valueOf(Preferences.getUserTypeId(DashboardActivity.this)));
        headerData.put("DID", DeviceInfo.getInstance().getDeviceId());
        headerData.put("DBC", Preferences.getDbCon(DashboardActivity
                .this));
        // Retrofit delivers these callbacks on the main thread, so the handlers below update views
        // and show dialogs directly.
        ApiClient.getInstance(this).getService().getStartupData6(headerData,mainReqJson).enqueue(new
                Callback<JsonObject>() {
            @Override

            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {


                        // A null or "OK" status changes nothing on screen from the reply body. The
                        // dialog is still dismissed and the grids are still rebuilt further down.
                        if (response.body().get("Status").isJsonNull()) {
                            // nothing to update
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            // nothing to update
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            int ID = response.body().get("ID").getAsInt();

                            // The count is turned into text before it is tested, so 0 becomes "0"
                            // and hides the badge. For example, 3 shows "3 New".
                            String notificationCount =
                                    String.valueOf(response.body().get("NotificationCount").getAsInt());

                            if (!TextUtils.isEmpty(notificationCount) && !notificationCount
                                    .equalsIgnoreCase("0")) {
                                txtNotificationsCount.setText(notificationCount+" New");
                                txtNotificationsCount.setVisibility(View.VISIBLE);
                            } else {
                                txtNotificationsCount.setVisibility(View.GONE);
                            }

                            // Makes onCreateOptionsMenu run again so the menu matches the current
                            // login state.
                            invalidateOptionsMenu();

                            final String message = response.body().get("Message").getAsString();
                            // ID selects the session outcome. -2 shows a non-cancellable dialog
                            // whose OK logs out. -1 prompts for an update and then ends the
                            // process. 0 shows the message and ends the process on OK. 1 only
                            // toasts a non-empty message. Other values fall through to the
                            // school-data handling.
                            switch (ID) {
                                case -2:
                                    // session is no longer valid: logging out is the only option
                                    new AlertDialog.Builder
                                            (DashboardActivity.this)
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
                                    // Returning here also skips saving school data and rebuilding
                                    // the grids, because the only way forward is the logout
                                    // offered by the dialog.
                                    return;
                                case -1:
                                    // app update required
                                    try {
                                        PackageInfo appInfo = getPackageManager()
                                                .getPackageInfo(getPackageName(), 0);
                                        AlertDialog.Builder builder = new AlertDialog
                                                .Builder(DashboardActivity.this);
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
                                                            // Reached when no installed app handles the market:
                                                            // scheme; the same package id is then opened as a
                                                            // web page.
                                                            startActivity(new Intent
                                                                    (Intent.ACTION_VIEW,
                                                                            Uri.parse
                                                                                    ("https://play" +
                                                                                            ".google" +
                                                                                            ".com/store/apps/details?id=" + appInfo
                                                                                            .packageName)));
                                                        }
                                                        // Both buttons of the update dialog end the process
                                                        // with System.exit(0); OK first asks for the store
                                                        // page.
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
                                    // Case 0 shows the server message and ends the process on OK.
                                    // setCancelable(false) means back presses and outside taps do
                                    // not close it.
                                    new AlertDialog.Builder(DashboardActivity.this)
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
                                        Toast.makeText(DashboardActivity.this, message, Toast
                                                .LENGTH_SHORT).show();
                                    break;
                            }



                            // CanStudentEditPic is read from the first school entry only. An empty
                            // or null array leaves the stored flag unchanged.
                            if (!response.body().get("SchoolInfoObj").isJsonNull()) {
                                final JsonArray schoolArray = response.body().get("SchoolInfoObj").getAsJsonArray();


                                if (schoolArray.size() > 0) {
                                    JsonObject firstObj = schoolArray.get(0).getAsJsonObject();
                                    Preferences.setCanStudentEditPic
                                            (DashboardActivity.this,
                                                    firstObj.get("CanStudentEditPic").getAsBoolean());
                                }
                            }

                            // A JSON null SchoolInfoObj is passed on as an empty array rather than
                            // skipped.
                            new SchoolDataStore().saveSchools(response.body().get
                                    ("SchoolInfoObj").isJsonNull() ?
                                    new JsonArray() :
                                    response.body().get
                                            ("SchoolInfoObj").getAsJsonArray(), DashboardActivity.this);

                            // Badge counts from StartupInfo are stored before the rebuild below,
                            // whose getCountByName calls read counts through the content provider.
                            new SchoolDataStore().saveBadgeCounts
                                            (response.body().getAsJsonObject("StartupInfo"),
                                                    DashboardActivity.this
                                            );

                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity.this);
                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity.this);
                        }
                        Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivity.this);
                    }
                    Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The rebuild runs for every reply that gets this far, whether successful or not,
                // as long as the user is logged in. It mirrors the offline branch of onCreate,
                // including the chat panels for admin and Academic.
                if (Preferences.isLoggedIn(DashboardActivity.this)) {
                    if (userType
                            .equalsIgnoreCase("parent") || userType
                            .equalsIgnoreCase("student")) {
                        if(showHomeUp) {
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
                    } else if (userType.equalsIgnoreCase("Accounts")) {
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
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(DashboardActivity.this);
                }
                Toast.makeText(DashboardActivity.this,
                        getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Prepares the teacher header. It loads the profile when online, hides the warning-card list
     * and the attendance label, and shows the button row relabelled "Leaves" only for class
     * teachers. The label must be set before updateBadgeCounts, which hides the warning-card badge
     * when the label reads "Leaves".
     */
    private void setupTeacherLayout()
    {
        if(NetworkUtils.isConnected(this)) {

            loadStudentProfile();
        } else {
            Toast.makeText(DashboardActivity.this,
                    getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
        }

        // Teachers never see the student warning-card strip or the attendance label that parents
        // get.
        layoutWarningCards.setVisibility(View.GONE);

        txtPresent.setVisibility(View.GONE);

        if(Preferences.isClassTeacher(DashboardActivity.this)){
            btnWarningCards.setText("Leaves");
            layoutButtons.setVisibility(View.VISIBLE);
        }else {
            layoutButtons.setVisibility(View.GONE);
        }

        updateBadgeCounts();
    }
    /**
     * Fills the section grids for teachers. Every teacher gets Timetable, Gallery and Contacts
     * under My Updates. Class teachers also get class incharge, attendance, homework, notices and
     * both leave-list tiles, and canApproveWork adds Teachers Work. The fee and transportation
     * sections are hidden. The cards grid gets the appreciation and warning tiles. The general
     * grid gets performance, achievements, Notify, Videos, Downloads and Settings, plus Leave Form
     * for teachers who are not class teachers.
     */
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


        if(Preferences.isClassTeacher(DashboardActivity.this))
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
        // setData first receives the list before Teachers Work may be appended, then receives the
        // same list again below, so the grid ends with the appended tile in both cases.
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


        // Both card tiles open PreviousWarningCardFragment through openDashboardItem's teacher
        // branch, with CALL_FROM "Teacher" and the teacher's own id.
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

        // Leave Form appears only for teachers who are not class teachers. Class teachers reach
        // leaves through the "Leaves" button and the leave-list tiles instead.
        if(!Preferences.isClassTeacher(DashboardActivity.this)){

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



        FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolCode
                (DashboardActivity.this) + "_SCHOOL");
        generalsAdapter.setData(currentItems);
        generalsAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(generalsAdapter);


    }

    /**
     * Fills the two-column main grid for the transport incharge with Buses, Drivers and Settings.
     * openDashboardItem opens Buses and Drivers in its transportIncharge and Administrative block.
     */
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

    /**
     * Returns the badge count stored under a name in BadgeCountTable, or 0. It parses the "count"
     * column of the first matching row as an int. Examples: a row ("WCards", "12") gives 12; a
     * cursor with no row gives 0; a count of "" throws NumberFormatException, which is caught so 0
     * is returned. The cursor is closed in the finally block.
     */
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
        // Example with size 5: row i prints size - i spaces and then 2i - 1 stars. Row 1 is four
        // spaces and one star, and row 5 is nine stars with no leading space, giving a centred
        // pyramid nine characters wide.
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




    /**
     * Turns a tapped tile into a screen launch. The first block handles fee tiles and a few shared
     * ones for Accounts, Administrative and admin. A title chain then handles Profile, Messaging,
     * gallery-type tiles, Settings and Teacher Attendance for every role. Any other title goes to
     * a chain for the user's role. Branches fill mainActivity and mainBundle, which are started
     * together at the end. A few branches start their screen directly and return, ask for
     * permissions, or only show a toast.
     */
    private void openDashboardItem(DashboardItem dashboardItem) {


        Bundle mainBundle = new Bundle();
        Intent mainActivity = null;
        // Read once per tap. Every leave tile checks it and shows a "not available" toast instead
        // of opening when it is false.
        boolean isLeaveEnabled = Preferences.isLeaveEnabled
                (DashboardActivity.this);


        if(userType.equalsIgnoreCase("Accounts") ||
                userType.equalsIgnoreCase("Administrative") ||
                userType.equalsIgnoreCase("admin")) {
            if(dashboardItem.getTitle().equalsIgnoreCase("Defaulters")){

                mainActivity = new Intent(DashboardActivity.this,
                        DefaulterActivity.class);
            }else if(dashboardItem.getTitle().equalsIgnoreCase("Fee Collection")){

                mainActivity = new Intent(DashboardActivity.this,
                        CollectionActivity.class);
            }else if(dashboardItem.getTitle().equalsIgnoreCase("Daily Fee Summary")){

                mainActivity = new Intent(DashboardActivity.this,
                        DailyFeeSummaryActivity.class);
            }else if(dashboardItem.getTitle().equalsIgnoreCase("Fee Details")){

                // Fee Details opens the easy-fee screen when the school's IsEasyFee flag is set,
                // and the regular fee details otherwise.
                mainActivity = new SchoolDataStore()
                        .isEasyFeeEnabled(DashboardActivity.this,
                                "IsEasyFee") ? new Intent(DashboardActivity.this,
                        AdminEasyFeeDetailsActivity.class) : new Intent(DashboardActivity.this,
                        FeeDetailsActivity.class);
            }
            // A second, separate check for the same three roles. An intent set here stays unless a
            // later role branch replaces it, which is why the admin chain tests mainActivity ==
            // null before its "Coming soon" toast.
            if(dashboardItem.getTitle().equalsIgnoreCase("Calendar")){

                mainActivity = new Intent(DashboardActivity.this,
                        CalendarActivity.class);
                mainBundle.putString("extra_activity_from", "Calendar");
            }else if(dashboardItem.getTitle().equalsIgnoreCase("Contact numbers")){
                mainActivity = new Intent(DashboardActivity
                        .this, ContactNumberTabActivity.class);

            }else if(dashboardItem.getTitle().equalsIgnoreCase("Contacts")){
                mainActivity = new Intent(DashboardActivity
                        .this, ContactNumberTabActivity.class);

            }else if(dashboardItem.getTitle().equalsIgnoreCase("Student Attendance")){
                mainActivity = new Intent(DashboardActivity
                        .this, AdminAttendanceActivity.class);

            }



        }
        // From here on, the checks apply to every role. Profile chooses by role: parents get
        // StudentProfileActivity and everyone else gets ProfileActivity.
        if(dashboardItem.getTitle().equalsIgnoreCase("Profile")){
            if(userType.equalsIgnoreCase("parent")){
                mainActivity = new Intent(DashboardActivity
                        .this, StudentProfileActivity.class);
            }else {
                mainActivity = new Intent(DashboardActivity
                        .this, ProfileActivity.class);
            }
        } else if(dashboardItem.getTitle().equalsIgnoreCase("Messaging")){
            mainActivity = new Intent(DashboardActivity
                    .this, MessagingActivty.class);
        }else if(!dashboardItem.getTitle()
                .equalsIgnoreCase("Admin Note")){
            // Entered for every title except "Admin Note". That title matches no branch below, so
            // it opens only what the first block may have set.
            if(dashboardItem.getTitle()
                    .equalsIgnoreCase("Gallery")){
                mainActivity = new Intent(DashboardActivity
                        .this, GalleryActivity.class);
                // Gallery and Events both open the gallery with source "Gallery". Achievements
                // reuses the same activity with source "Achievements".
                mainBundle.putString("extra_activity_from", "Gallery");
            }else if(dashboardItem.getTitle()
                    .equalsIgnoreCase("Events")){
                mainActivity = new Intent(DashboardActivity
                        .this, GalleryActivity.class);
                mainBundle.putString("extra_activity_from", "Gallery");
            }else if(dashboardItem.getTitle()
                    .equalsIgnoreCase("Achievements")){
                mainActivity = new Intent(DashboardActivity
                        .this, GalleryActivity.class);
                mainBundle.putString("extra_activity_from", "Achievements");
            }else if(dashboardItem.getTitle()
                .equalsIgnoreCase("Settings")){
            mainActivity = new Intent(DashboardActivity
                    .this, SettingsActivity.class);
            mainBundle.putString("extra_activity_from", "Settings");
        }else {
            // Teacher Attendance opens the same screen for every role, before any role check.
            if(dashboardItem.getTitle().
                equalsIgnoreCase("Teacher Attendance")){

                mainActivity = new Intent(DashboardActivity
                        .this, TeacherAttendanceActivity.class);
            }else {

                // Teacher tiles. A title that matches none of these branches shows a "Coming soon"
                // toast and opens nothing.
                if (userType.equalsIgnoreCase("teacher")) {
                    if (dashboardItem.getTitle().equalsIgnoreCase
                            ("timetable")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, TimeTableActivity.class);
                        // The teacher id is passed as an int parsed from the stored id string. The
                        // card branches below pass the string itself.
                        mainBundle.putInt("radicalseedsteachers.intent.extra.TEACHER_ID", Integer.parseInt
                                (Preferences.getId(DashboardActivity
                                        .this)));
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Calendar")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, CalendarActivity.class);
                        mainBundle.putString("extra_activity_from", "Calendar");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teachers Work")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ApproveWorkTabActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notice")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, NoticeDashboardTabActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Performance")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "teacherPerformance");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Tests")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "teacherPerformance");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Class Performance")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "teacherPerformance");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Videos")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "Videos");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contact numbers")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ContactNumberTabActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contacts")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ContactNumberTabActivity.class);
                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("Syllabus")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, SyllabusCoveredActivity.class);
                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("Downloads")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "teacherDownload");
                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("Settings")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, SettingsActivity.class);
                        mainBundle.putString("extra_activity_from", "Settings");
                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("notify")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "teacher");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contact Us")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ContactUsActivity.class);
                        mainBundle.putString("extra_activity_from", "Contact Us");
                        mainBundle.putString(AppUtils.MSG_SOURCE, sourceName);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Diary")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "teacherDiary");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Class Incharge")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "Classes");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Homework Summary")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                AdminHomeworkActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Homework")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                AdminHomeworkActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notice Summary")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                AdminNoticeActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notices")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                AdminNoticeActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Attendance Summary")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                AdminAttendanceActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Attendance")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                AdminAttendanceActivity.class);

                    }
                    else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Student Attendance")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                AdminAttendanceActivity.class);

                    }
                    else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Warning Cards")) {
                        // Opens PreviousWarningCardFragment inside FragmentHolderActivity.
                        // CALL_FROM "Teacher" makes the fragment call the teacher endpoint with
                        // TEACHER_ID, which is put as a String because the fragment reads it with
                        // getString. The card type is "W" here and "A" in the next branch.
                        mainActivity = new Intent(DashboardActivity.this,
                                FragmentHolderActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",
                                Preferences.getId(DashboardActivity.this));
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Appreciation Cards")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                FragmentHolderActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID",
                                Preferences.getId(DashboardActivity.this));
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Leave Form")) {
                        // With leave disabled, the toast is shown and mainActivity stays null, so
                        // nothing is started at the end of the method.
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity.this,
                                    LeaveApplicationsActivity.class);
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Leave Summary")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity.this,
                                    LeaveSummaryActivity.class);
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity.this,
                                    LeaveSummaryActivity.class);
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity.this,
                                    LeaveSummaryActivity.class);
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Student Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity
                                    .this, LeaveSummaryActivity.class);
                            // The CALL_FROM extra is the only difference between the student and
                            // teacher leave tiles: "Student" here and "Teacher" in the next
                            // branch.
                            mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity
                                    .this, LeaveSummaryActivity.class);
                            mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(DashboardActivity.this, "Coming soon",
                                Toast.LENGTH_SHORT).show();
                    }

                } else if (userType.equalsIgnoreCase("admin")
                        || userType.equalsIgnoreCase("Academic")) {
                    if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notice")) {
                        // The IS_TEACHER_DASHBORAD flag goes with the notice screen here, as it
                        // does from the announcements block for user type id 1.
                        mainBundle.putBoolean("radicalseedsteachers.intent.extra.IS_TEACHER_DASHBORAD",
                                true);
                        // Started here with the bundle and then returned from, so the common start
                        // at the end of the method is skipped for this tile.
                        startActivity(new Intent(DashboardActivity.this,
                                NoticeTabActivity.class).putExtras(mainBundle));
                        return;
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Classes")) {

                        mainActivity = new Intent(DashboardActivity.this,
                                ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "Classes");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Drivers")) {

                        mainActivity = new Intent(DashboardActivity.this,
                                DriverListActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Buses")) {

                        mainActivity = new Intent(DashboardActivity.this,
                                BusesActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Calendar")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, CalendarActivity.class);
                        mainBundle.putString("extra_activity_from", "Calendar");
                    } else if (dashboardItem.getTitle()
                            .equalsIgnoreCase("Timetable")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        // For these roles, Timetable goes to the class list with source "Classes",
                        // the same extra as the Classes tile.
                        mainBundle.putString("extra_activity_from", "Classes");

                    }
                    else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teachers")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, TeacherListActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contact numbers")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ContactNumberTabActivity.class);
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Syllabus Update") ||
                            dashboardItem.getTitle().equalsIgnoreCase
                                    ("Syllabus")
                            ) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminNoticeActivity.class);
                        // Syllabus and Diary open the same notice screen and differ only in the
                        // CALL_FROM extra: "Syllabus Summary" or "Diary Summary".
                        mainBundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "Syllabus Summary");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Diary Summary") ||
                            dashboardItem.getTitle().equalsIgnoreCase
                                    ("Diary")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminNoticeActivity.class);
                        mainBundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "Diary Summary");
                    } else if (dashboardItem.getTitle()
                            .equalsIgnoreCase("Performance")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from", "TestAdmin");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Downloads")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        // Put on the intent rather than in mainBundle; both end up as extras when
                        // the intent is started with putExtras(mainBundle).
                        mainActivity.putExtra("extra_activity_from", "fromAdminForDownload");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notify")) {
                        // no screen to open for this item

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Contact Us")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, ContactUsActivity.class);
                        mainBundle.putString("extra_activity_from", "Contact Us");
                        mainBundle.putString(AppUtils.MSG_SOURCE,
                                sourceName);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Homework")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminHomeworkActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Attendance")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminAttendanceActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Student Attendance")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminAttendanceActivity.class);

                    }  else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Notice")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminNoticeActivity.class);

                    }
                     else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notices")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminNoticeActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Notices")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminNoticeActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Attendance")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, TeacherAttendanceActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Warning Cards")) {
                        // No card_type extra is given here, unlike the student card tiles that
                        // follow with "W" and "A".
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminWaningCardActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Students Warning Cards")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminWaningCardActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Students Appreciation Cards")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, AdminWaningCardActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Leave Summary")
                            || dashboardItem.getTitle().equalsIgnoreCase("Leaves")
                            || dashboardItem.getTitle().equalsIgnoreCase("Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity
                                    .this, LeaveSummaryActivity.class);
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Student Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity
                                    .this, LeaveSummaryActivity.class);
                            mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");

                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teacher Applied Leaves")) {
                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity
                                    .this, LeaveSummaryActivity.class);
                            mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else if (dashboardItem.getTitle().
                            equalsIgnoreCase("Tests")
                            || dashboardItem.getTitle().equalsIgnoreCase("Class Performance")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                        mainBundle.putString("extra_activity_from",
                                "TestAdmin");
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teachers Appreciation Cards")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, TeacherWarningAppreciationCardActivity.class);
                        // Teacher card lists open a separate activity, with the card type carried
                        // in mainBundle.
                        mainBundle.putString("radicalseedsteachers.intent.extra.card_type", "A");
                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Teachers Warning Cards")) {
                        mainActivity = new Intent(DashboardActivity
                                .this, TeacherWarningAppreciationCardActivity.class);
                        mainBundle.putString("radicalseedsteachers.intent.extra.card_type", "W");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Videos")) {
                        mainBundle.putString("extra_activity_from", "AdminVideos");
                        mainActivity = new Intent(DashboardActivity
                                .this, ClassListActivity.class);
                    } else if (mainActivity == null) {
                        // nothing matched here or in the accounts items above
                        Toast.makeText(DashboardActivity.this, "Coming soon",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else if (userType.equalsIgnoreCase("student") || userType
                        .equalsIgnoreCase("Parent")) {

                    if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Performance")) {
                        mainActivity = new Intent(DashboardActivity.this, ParentPerformanceActivity.class);

                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(DashboardActivity.this)));
                        mainBundle.putString("extra_activity_from", "ParentPerformance_1");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Tests")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                ParentPerformanceActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID",
                                Integer.parseInt(Preferences.getStudentId(DashboardActivity.this)));
                        mainBundle.putString("extra_activity_from", "ParentPerformance_1");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Results")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                ParentPerformanceActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID",
                                Integer.parseInt(Preferences.getStudentId(DashboardActivity.this)));
                        mainBundle.putString("extra_activity_from", "ParentPerformance_1");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Assessment")
                            || dashboardItem.getTitle().equalsIgnoreCase("Notices")
                            || dashboardItem.getTitle().equalsIgnoreCase("Communication")) {
                        // no screen to open for these items
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Settings")) {
                        mainActivity = new Intent(DashboardActivity.this, SettingsActivity.class);
                        mainBundle.putString("extra_activity_from", "Settings");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Homework")) {
                        mainActivity = new Intent(DashboardActivity.this, ParentHomeworkNoticeActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID",
                                Integer.parseInt(Preferences.getStudentId(DashboardActivity.this)));
                        // Homework and Notice open the same screen. REPORT_TYPE "DUE" or "PENDING"
                        // and the source extra tell them apart.
                        mainBundle.putString("radicalseedsteachers.intent.extra.REPORT_TYPE", "DUE");
                        mainBundle.putString("extra_activity_from", "Homework");
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Notice")) {

                        mainActivity = new Intent(DashboardActivity
                                .this, ParentHomeworkNoticeActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID",
                                Integer.parseInt(Preferences.getStudentId(DashboardActivity.this)));
                        mainBundle.putString("radicalseedsteachers.intent.extra.REPORT_TYPE", "PENDING");
                        mainBundle.putString("extra_activity_from", "Notice");

                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Videos")) {
                        mainActivity = new Intent(DashboardActivity.this, VideoSubjectActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("trackingonline")) {

                        // Tracking tiles open only once the permissions are held. Without them,
                        // the wanted type is saved in pendingTrackingType and the request is made,
                        // possibly after a rationale. onRequestPermissionsResult then opens that
                        // type when the permissions are granted.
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
                        mainActivity = new Intent(DashboardActivity
                                .this, FragmentHolderActivity.class);

                        // Timetable is shown by AllTeacherTimeTableFragment inside
                        // FragmentHolderActivity, for the class id stored in Preferences and
                        // parsed to an int.
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", Integer.parseInt(Preferences.getClassId(DashboardActivity.this)));

                    } else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Calendar")) {
                        mainActivity = new Intent(DashboardActivity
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
                        mainActivity = new Intent(DashboardActivity.this, SyllabusCoveredActivity.class);
                        mainBundle.putInt("radicalseedsteachers.intent.extra.CLASS_ID",
                                Integer.parseInt(Preferences.getClassId(DashboardActivity.this)));
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Contact Us")) {
                        mainActivity = new Intent(DashboardActivity.this, ContactUsActivity.class);
                        mainBundle.putString("extra_activity_from", "Contact Us");
                        mainBundle.putString(AppUtils.MSG_SOURCE, sourceName);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Downloads")) {
                        mainActivity = new Intent(DashboardActivity.this, DownloadsActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Attendance")) {
                        mainActivity = new Intent(DashboardActivity.this, AttandanceDetailActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Fee Payment")) {
                        // Fee Payment and Fee behave the same way: the IsEasyFee flag picks the
                        // easy-fee screen, and FeePaymentActivity is used otherwise.
                        if (new SchoolDataStore().isEasyFeeEnabled(DashboardActivity.this,"IsEasyFee")) {
                            mainActivity = new Intent(DashboardActivity.this,ParentEasyFeeDetailsActivity.class);
                        }else {

                            mainActivity = new Intent(DashboardActivity.this, FeePaymentActivity.class);
                        }
                    }else if (dashboardItem.getTitle().equalsIgnoreCase("Fee")) {
                        if (new SchoolDataStore().isEasyFeeEnabled(DashboardActivity.this,"IsEasyFee")) {
                            mainActivity = new Intent(DashboardActivity.this,ParentEasyFeeDetailsActivity.class);
                        }else {
                            mainActivity = new Intent(DashboardActivity.this, FeePaymentActivity.class);
                        }
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Outpass")) {
                        mainActivity = new Intent(DashboardActivity.this, OutpassActivity.class);
                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Leave Form")) {

                        if(isLeaveEnabled) {
                            mainActivity = new Intent(DashboardActivity.this,
                                    LeaveApplicationsActivity.class);
                        }else {
                            Toast.makeText(DashboardActivity.this,
                                    getString(R.string.this_feature_not_available),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Appreciation Cards")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                FragmentHolderActivity.class);
                        // Card tiles open PreviousWarningCardFragment with CALL_FROM "Student",
                        // which makes it send STUDENT_ID to the student endpoint. The card type is
                        // "A" here and "W" in the next branch.
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(DashboardActivity.this));
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");


                    }else if (dashboardItem.getTitle().equalsIgnoreCase
                            ("Warning Cards")) {
                        mainActivity = new Intent(DashboardActivity.this,
                                FragmentHolderActivity.class);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(DashboardActivity.this));
                        mainActivity.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");


                    }else {
                        Toast.makeText(DashboardActivity.this, "Coming soon",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs after the role chain above, none of whose branches these two roles match.
                // Only Drivers and Buses are resolved here; other titles keep whatever intent the
                // first block set, if any.
                if(userType.equalsIgnoreCase("transportIncharge") || userType.equalsIgnoreCase("Administrative")) {
                    if (dashboardItem.getTitle().equalsIgnoreCase("Drivers")) {

                        mainActivity = new Intent(DashboardActivity.this,
                                DriverListActivity.class);

                    } else if (dashboardItem.getTitle().equalsIgnoreCase("Buses")) {

                        mainActivity = new Intent(DashboardActivity.this,
                                BusesActivity.class);

                    }

                }
            }
        }
        }

        // Extras put directly on the intent and those collected in mainBundle are merged here. A
        // null intent means a branch only showed a toast, requested permissions, or had nothing to
        // open.
        if (mainActivity != null) {
            startActivity(mainActivity.putExtras(mainBundle));
        }

    }

    /**
     * Request code 2 is the code that onRequestPermissionsResult checks before opening the pending
     * tracking screen.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSIONS,
                2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_dashboard;
    }

    /**
     * Hides the soft keyboard only when some view has focus, using that view's window token.
     */
    @Override
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * When the platform says a rationale is due, an indefinite snackbar on the bottom bar waits
     * for OK before making the request. Otherwise the request is made at once.
     */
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
            snackbar.show();
        } else {
            requestPermission();
        }
    }

    /**
     * Click handler that ButterKnife binds to the header buttons and blocks listed in the
     * annotation.
     */
    @OnClick(value = {R.id.btnMessages, R.id.layoutNotifications, R.id.layoutStudentProfile, R.id.layoutChatAdmin, R.id.layoutAnnouncements, R.id.layoutWarningCard, R.id.cardDasboard, R.id.btnWarningCards, R.id.bottomLinkBar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnWarningCards:
                // The label decides the target, not the role. Parent and class-teacher setup set
                // it to "Leaves", which opens leave applications; any other text opens the admin
                // warning-card list.
                if(btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")){
                    startActivity(new Intent(DashboardActivity
                            .this, LeaveApplicationsActivity.class));
                }else {
                    startActivity(new Intent(DashboardActivity
                            .this, AdminWaningCardActivity.class));
                }
                break;
            case R.id.btnMessages:
                // User type id 2 opens the note-comment screen with the student and parent ids;
                // other ids open messaging.
                if(Preferences.getUserTypeId(DashboardActivity
                        .this) == 2) {

                    startActivity(new Intent(DashboardActivity
                            .this, AdminNoteCommentActivity.class)
                            .putExtra("radicalseedsteachers.intent.extra.STUDENT_ID",
                                    Preferences.getStudentId(DashboardActivity
                                            .this))
                            .putExtra("radicalseedsteachers.intent.extra.PARENT_ID",
                                    Preferences.getParentId(DashboardActivity
                                            .this)));
                }else {
                    startActivity(new Intent(DashboardActivity
                            .this, MessagingActivty.class));

                }
                break;
            case R.id.layoutAnnouncements:
                final Bundle mainBundle = new Bundle();
                // User type ids 1, 2 and 3 each open their own announcement screen, and other ids
                // do nothing. For id 2 the student id is parsed to an int.
                if (Preferences.getUserTypeId(DashboardActivity
                        .this) == 1) {

                    mainBundle.putBoolean("radicalseedsteachers.intent.extra.IS_TEACHER_DASHBORAD",
                            true);
                    startActivity(new Intent(DashboardActivity.this, NoticeTabActivity.class).
                            putExtras(mainBundle));
                } else if (Preferences.getUserTypeId(DashboardActivity
                        .this) == 2) {
                    startActivity(new Intent(DashboardActivity.this,
                            ParentHomeworkNoticeActivity.class)
                            .putExtra("radicalseedsteachers.intent.extra.STUDENT_ID",
                                    Integer.parseInt(Preferences.getStudentId(DashboardActivity.this))
                            )
                            .putExtra("radicalseedsteachers.intent.extra.REPORT_TYPE", "PENDING")
                            .putExtra("extra_activity_from", "Announcements")
                    );
                }else if (Preferences.getUserTypeId(DashboardActivity
                        .this) == 3) {
                    startActivity(new Intent(DashboardActivity
                            .this, NoticeDashboardTabActivity.class));

                }
                break;
            case R.id.cardDasboard:
                startActivity(new Intent(DashboardActivity
                        .this, TodaySummaryActivity.class));
                break;
            case R.id.layoutStudentProfile:
                // Parents open the new student profile for the stored student id; every other role
                // opens the teacher profile.
                if(userType.equalsIgnoreCase("parent")) {
                    startActivity(new Intent(DashboardActivity
                            .this, ProfileActivityNew.class)
                            .putExtra("radicalseedsteachers.intent.extra.STUDENT_ID",
                                    Integer.parseInt(Preferences.getStudentId(DashboardActivity.this)))
                            .putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "StudentProfile"));
                }else {
                    startActivity(new Intent(DashboardActivity
                            .this,  TeacherProfileActivity.class));
                }
                break;
            case R.id.layoutNotifications:
                startActivity(new Intent(DashboardActivity
                        .this, NotificationActivity.class));
                break;
            case R.id.layoutChatAdmin:
                startActivity(new Intent(DashboardActivity
                        .this,  MessagingActivty.class));
                break;
            case R.id.layoutWarningCard:
                Intent intent = new Intent(DashboardActivity
                        .this, FragmentHolderActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(DashboardActivity.this));
                // CALL_FROM "Dashboard" is not "Teacher", so the fragment loads the stored
                // student's warning cards from the student endpoint.
                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Dashboard");
                intent.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                startActivity(intent);
                break;
            case R.id.bottomLinkBar:
                // Opens the school web page in WebViewActivity with a fixed subject and URL.
                intent = new Intent(DashboardActivity
                        .this, WebViewActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", "Sample School");
                intent.putExtra(AppUtils.EXTRA_URL, "http://school.example/index.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Order matters here. The content resolver and view binding come first. The slider and the
     * seven adapters are set up before any grid is filled. The intent extras then set userType and
     * the flags. Only after that does the method either start registerDevice, whose reply fills
     * the grids, or fill the role's grids at once. The messaging token is fetched last, and only
     * when none is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the view binding and before any setup method, because getCountByName and
        // the setup methods query through it.
        contentResolver = getContentResolver();

        ButterKnife.bind(this);

        AppUtils.setDrawableLeft(edtSearch,
                R.drawable.ic_search_black_24dp,DashboardActivity.this);


        // Writes a star pyramid to standard output; it does not change the screen.
        printPyramid();
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // i runs from 1 to 5, giving five slider URLs numbered 1.jpg to 5.jpg.
        for (int i = 1; i < 6; i++) {
            scrollerImages.add(Preferences.getBaseUrl(DashboardActivity
                    .this) + "ScrollerImages/" + Preferences
                    .getSchoolCode(DashboardActivity.this) + "/"
                    + i + ".jpg");
        }

        // A single loading dialog serves every request on this screen, and each request's
        // callbacks dismiss it.
        progressDialog = new LoadingDialog(DashboardActivity.this,
                "Please wait...");

        // The bottom link bar stays hidden unless setupDefaultSections shows it for visitors who
        // are not logged in.
        bottomLinkbar.setVisibility(View.GONE);
        mTxtCount.setVisibility(View.GONE);
        // The summary card gets a tinted icon, its title and a light red background, and its count
        // label is hidden. Tapping it opens TodaySummaryActivity through onClick.
        mImmgCategory.setImageDrawable(AppUtils.getTintedDrawable(DashboardActivity
                .this, R.drawable.ic_today_summary,
                -2, true));
        mTxtName.setText("Today's Summary");
        cardDasboard.setBackgroundColor(AppUtils.getColor(DashboardActivity
                .this, R.color.red_light));

        // The keyboard's search action opens the student search with the typed text as the name
        // extra. Returning false for other actions leaves them to the default handling.
        edtSearch.setOnEditorActionListener(new TextView
                .OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    startActivity(new Intent(DashboardActivity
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
        // The page-click callback is empty, so tapping a slide does nothing.
        pagerAdapter = new ImagePagerAdapter(DashboardActivity
                .this, scrollerImages, new ImagePagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
            }
        });

        vpPager.setAdapter(pagerAdapter);

        pageCount = scrollerImages.size();

        // auto-advance the image slider every 4 seconds, wrapping to the first page
        final Handler handler = new Handler();
        // The timer thread cannot touch views, so each tick posts this runnable to the Handler
        // created on the main thread in onCreate. With 5 pages, the ticks show pages 0, 1, 2, 3
        // and 4; then currentPage reaches 5, is reset to 0, and the cycle repeats.
        final Runnable slideRunnable = new Runnable() {
            @Override
            public void run() {

                if (currentPage == pageCount) {
                    currentPage = 0;
                }

                // Post-increment: the current value is shown, and the next tick's page is stored.
                vpPager.setCurrentItem(currentPage++, true);
            }
        };

        slideTimer = new Timer();
        // The first tick comes after 4000 ms, and later ticks every 4000 ms.
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(slideRunnable);
            }
        }, 4000, 4000);

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                      @Override
                      public void onPageScrolled(int position, float positionOffset, int
                              positionOffsetPixels) {
                      }

                      @Override
                      public void onPageScrollStateChanged(int state) {
                      }

                      @Override
                      public void onPageSelected(int state) {
                          // Keeps automatic sliding in step with swipes. A swipe to page 3 stores
                          // 3, so the next tick shows page 3 again and then moves on to 4. Page 0
                          // is never stored because the test requires a position above 0.
                          int pageSize = scrollerImages.size();
                          if (state > 0 && state <= pageSize) {
                              currentPage = state;
                          }
                      }
                  }

        );
        int height = AppUtils.getScreenHeight(this);
        // The slider takes a third of the screen height; for example, 1920 pixels give 640.
        layoutPager.getLayoutParams().height = (height / 3);

        // Tapping the toolbar shows a dialog with the app's versionName. versionName stays null if
        // the package lookup fails.
        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder
                        (DashboardActivity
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
                TextView tv = new TextView(DashboardActivity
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

        // All five section adapters react only to clicks on a tile's layoutMain view and pass the
        // tile to openDashboardItem. The sub and main adapters pass every click.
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




        // The intent extras configure the screen. With no extras, userType stays null until a
        // setup path assigns it.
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

            // The mere presence of the "back" extra hides the up arrow, whatever its value.
            showHomeUp = bundle.containsKey("radicalseedsteachers.intent.extra.back") ? false : true;

               Homework homework = null;

               // The homework parcel supplies the admission number and class name to
               // showStudentHeader. Without it, those lines are not filled.
               if(bundle.containsKey("radicalseedsteachers.intent.extra.diary_item"))
               {

                   homework = bundle.getParcelable("radicalseedsteachers.intent.extra.diary_item");
               }

            // Only a caller that sets CALL_FROM "KidsActivity" gets the student header; every
            // other caller that passes extras gets it hidden.
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.CALL_FROM") &&
                    getIntent().getExtras().getString("radicalseedsteachers.intent.extra.CALL_FROM").equalsIgnoreCase("KidsActivity")) {
                showStudentHeader(homework);
            } else {
                layoutStudentProfile.setVisibility(View.GONE);
            }
        }



        // Column counts: two for the main grid, three for the sub grid, and four for each section
        // grid.
        GridLayoutManager layoutManager = new GridLayoutManager(DashboardActivity
                .this, 2, GridLayoutManager.VERTICAL, false);
        GridLayoutManager layoutManagerSub = new GridLayoutManager(DashboardActivity
                .this, 3, GridLayoutManager.VERTICAL, false);

        GridLayoutManager layoutManagersummary = new GridLayoutManager(DashboardActivity
                .this, 4, GridLayoutManager.VERTICAL, false);

        GridLayoutManager layoutManagerTransportSections = new GridLayoutManager(DashboardActivity
                .this, 4, GridLayoutManager.VERTICAL, false);

        GridLayoutManager layoutManagerFeeSections = new GridLayoutManager(DashboardActivity
                .this, 4, GridLayoutManager.VERTICAL, false);

        GridLayoutManager layoutManagerGeneralsSections = new GridLayoutManager(DashboardActivity
                .this, 4, GridLayoutManager.VERTICAL, false);
        GridLayoutManager layoutManagerCardsSections = new GridLayoutManager(DashboardActivity
                .this, 4, GridLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerViewSub.setLayoutManager(layoutManagerSub);
        mRecyclerViewDailySummary.setLayoutManager(layoutManagersummary);

        recyclerTransportation.setLayoutManager(layoutManagerTransportSections);
        recyclerCards.setLayoutManager(layoutManagerCardsSections);
        // The cards grid gets its adapter here. The other section grids get theirs only from the
        // setup methods.
        recyclerCards.setAdapter(cardsAdapter);
        recyclerFee.setLayoutManager(layoutManagerFeeSections);
        recyclerGenerals.setLayoutManager(layoutManagerGeneralsSections);

        mRecyclerViewSub.setAdapter(subAdapter);
        mRecyclerView.setAdapter(dashboardAdapter);


        // Online, the dialog is shown and the grids are filled in registerDevice's reply. Offline,
        // a logged-in user's grids are filled at once from stored data, and a visitor who is not
        // logged in gets the default tiles.
        if (NetworkUtils.isConnected(DashboardActivity
                .this)) {
            progressDialog.show();
            registerDevice();


        } else if (Preferences.isLoggedIn(DashboardActivity
                .this)) {
            if (userType
                    .equalsIgnoreCase("parent") || userType
                    .equalsIgnoreCase("student")) {
                if(showHomeUp) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        // A token is fetched only when none is stored. updateFcmToken keeps the stored token until
        // the server accepts the new one.
        if (TextUtils.isEmpty(Preferences.getFcmToken(DashboardActivity
                .this))) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    new com.google.android.gms.tasks.OnCompleteListener<String>() {
                        @Override
                        public void onComplete(com.google.android.gms.tasks.Task<String> task) {
                            if (task.isSuccessful()) {
                                updateFcmToken(task.getResult());
                            }
                        }
                    });
        }

        // Keeps the keyboard hidden when the screen opens, even though the search box can take
        // focus.
        DashboardActivity.this.getWindow()
                .setSoftInputMode(WindowManager
                        .LayoutParams
                        .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }



    /**
     * Sends a new messaging token to the server for every stored school. DbCons lists the dbcon of
     * each stored student, or the current DbCon when none is stored. Id is the parent id for user
     * type 2 and the user's own id otherwise. Both the new token and the previously stored one are
     * sent. An empty token skips the request and is stored directly.
     */
    private void updateFcmToken(String token) {

        try{
            if(!TextUtils.isEmpty(token)) {
                JsonArray schools = new JsonArray();
                if (!TextUtils.isEmpty
                        (Preferences.getStudents(getApplicationContext()))) {
                    schools = AppUtils
                            .toJsonArray(Preferences.getStudents(getApplicationContext()));

                }

                final JsonArray dbCons = new JsonArray();

                // Example: two stored students with dbcons A and B give DbCons
                // [{"DbCon":"A"},{"DbCon":"B"}].
                if (schools.size() > 0) {
                    for (int i = 0; i < schools.size(); i++) {
                        final JsonObject obj = new JsonObject();
                        obj.addProperty("DbCon", schools.get(i).getAsJsonObject().get("dbcon").getAsString());

                        dbCons.add(obj);
                    }
                } else {
                    final JsonObject obj = new JsonObject();
                    obj.addProperty("DbCon", Preferences.getDbCon(DashboardActivity
                            .this));

                    dbCons.add(obj);
                }


                final JsonObject mainReqJson = new JsonObject();
                mainReqJson.add("DbCons", dbCons);
                mainReqJson.addProperty("DeviceTypeId", "1");
                mainReqJson.addProperty("Id",
                        Preferences.getUserTypeId(getApplicationContext()) == 2 ?
                                Preferences.getParentId(getApplicationContext()) :
                                Preferences.getId(getApplicationContext())
                );

                mainReqJson.addProperty("NewFCMToken", token);
                mainReqJson.addProperty("OldFCMToken", Preferences.getFcmToken
                        (getApplicationContext()));
                mainReqJson.addProperty("UserTypeId", Preferences.getUserTypeId
                        (getApplicationContext()));

                ApiClient.getInstance(this).getService().updateFCMToken(AppUtils.getHeaders(this), mainReqJson)
                        .enqueue(new
                                Callback<JsonObject>() {
                                    @SuppressLint("SetTextI18n")
                                    @Override

                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        // stored only once the server took it, so a failed send is tried again on the next start
                                        if (response.isSuccessful() && response.body() != null
                                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                            Preferences.setFcmToken(getApplicationContext(), token);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                    }
                                });
                return;
            }

            // Reached only with an empty token, because a non-empty token returns above after the
            // request is queued.
            Preferences.setFcmToken(getApplicationContext(), token);
        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the header counters from BadgeCountTable. The "WCards" count drives the
     * warning-card badge, "Messaging" drives both the message and chat badges, and "Notices"
     * drives the announcement badge. Small badges cap at "9+": a count of 12 shows "9+" on the
     * message badge but "12 New" on the chat badge, while a count of 4 shows "4".
     */
    private void updateBadgeCounts() {

        int messageCountWc;
        // && short-circuits, so the count is fetched only when the label is not "Leaves"; with
        // "Leaves", the badge is hidden without a lookup.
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
            // INVISIBLE rather than GONE keeps the badge's space, so the header layout does not
            // shift when counts change.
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


    /**
     * Fills the student header from the launching intent. The picture URL, when present, is loaded
     * without the memory cache; the name comes from the name extra. From the homework parcel, the
     * room field fills the admission number and the teacher field fills the class name.
     */
    private void showStudentHeader(Homework homework) {
        edtSearch.setVisibility(View.GONE);
        if (getIntent().getExtras().containsKey(AppUtils.EXTRA_STUDENT_PIC_URL)) {
            Glide.with(mImgStudent.getContext()).load(getIntent().getExtras().getString(AppUtils.EXTRA_STUDENT_PIC_URL)).skipMemoryCache
                    (true).diskCacheStrategy(DiskCacheStrategy.ALL)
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

    /**
     * Shows the profile header for the logged-in user. The picture URL is base URL + "Pics/" +
     * school code + "/" + the stored file name. An empty stored name shows the placeholder image
     * instead.
     */
    private void showProfile() {

        layoutStudentProfile.setVisibility(View.VISIBLE);
        layoutPresentWarningCard.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(Preferences.getProfileName
                (DashboardActivity
                        .this))) {
            txtStudentName.setText(Preferences.getProfileName
                    (DashboardActivity
                            .this));
        }
        if (!TextUtils.isEmpty(Preferences.getProfilePic(DashboardActivity.this))) {
            Glide.with(mImgStudent.getContext())
                    .load(Preferences.getBaseUrl(DashboardActivity.this)
                            + "Pics/" + Preferences
                            .getSchoolCode(DashboardActivity.this)
                            + "/" + Preferences.getProfilePic(DashboardActivity.this)
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStudent);
        } else {
            mImgStudent.setImageResource(R.drawable.person_image_empty);
        }
    }

    /**
     * Logged-in users get the dashboard menu with the notification item set up. Others get a
     * single "Login" action shown on the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (Preferences.isLoggedIn(DashboardActivity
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

    /**
     * The notification item gets a contact-phone icon and opens ContactUsActivity. Returning true
     * marks the click as handled, so onOptionsItemSelected is not reached for it.
     */
    private void setupNotificationMenuItem(final Menu menu) {

        MenuItem refreshItem = menu.findItem(R.id.action_notification);
        refreshItem.setVisible(true);
        refreshItem.setIcon(AppUtils.getDrawable(DashboardActivity
                        .this,
                R.drawable.ic_contact_phone_white));
        refreshItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                startActivity(new Intent(DashboardActivity
                        .this, ContactUsActivity.class));
                return true;
            }
        });


    }

    /**
     * Home finishes the activity. Logout asks for confirmation and sends the request only when
     * online. The logout case breaks to the superclass call, which returns its own result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_logout:
                new AlertDialog.Builder(DashboardActivity.this)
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


                                if (NetworkUtils.isConnected(DashboardActivity
                                        .this)) {

                                    progressDialog.show();
                                    performLogout();

                                } else {
                                    Toast.makeText(DashboardActivity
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


    /**
     * Logs out on the server, then cleans up locally. It sends the dbcon of each non-null stored
     * student, or the current DbCon, along with the messaging token, parent id, user type id and
     * device id. On "Success" it unsubscribes the messaging topics of stored students matched to
     * stored schools. It then either clears all preferences and opens the login screen
     * (single-school) or keeps them and opens the school chooser. Both paths reset the API client
     * and clear the task.
     */
    private void performLogout() {

        JsonArray schools = new JsonArray();
        if (!TextUtils.isEmpty
                (Preferences.getStudents(DashboardActivity
                        .this))) {
            schools = AppUtils
                    .toJsonArray(Preferences
                            .getStudents(DashboardActivity
                                    .this));

        }
        // School info is read before the request so the callback can match students to school
        // codes.
        JsonArray schoolInfo = AppUtils
                .toJsonArray(Preferences
                        .getSchools(DashboardActivity
                                .this));
        final JsonArray dbCons = new JsonArray();

        if (schools.size() > 0) {
            for (int i = 0; i < schools.size(); i++) {
                if (!schools.get(i).isJsonNull()) {
                    final JsonObject obj = new JsonObject();
                    obj.addProperty("DbCon", schools.get(i).getAsJsonObject().get("dbcon")
                            .getAsString());

                    dbCons.add(obj);
                }
            }
        } else {
            final JsonObject obj = new JsonObject();
            obj.addProperty("DbCon", Preferences.getDbCon(DashboardActivity
                    .this));

            dbCons.add(obj);
        }

        final JsonObject mainReqJson = new JsonObject();
        mainReqJson.add("DbCons", dbCons);
        mainReqJson.addProperty("FCMToken",
                Preferences.getFcmToken(DashboardActivity.this));
        mainReqJson.addProperty("UserId", Preferences
                .getParentId(DashboardActivity
                        .this));
        mainReqJson.addProperty("UserTypeId",
                Preferences.getUserTypeId
                        (DashboardActivity
                                .this));
        mainReqJson.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());


        // Copied into a final local so that the anonymous callback can read the parsed student
        // list.
        final JsonArray finalSchools = schools;
        ApiClient.getInstance(this).getService().logOut1(AppUtils
                .getHeaders(DashboardActivity
                        .this), mainReqJson).enqueue(new Callback<JsonObject>() {
            @Override

            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {


                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity
                                    .this);
                        }

                        // Any status other than Success keeps the session and only shows a
                        // "Failed" toast.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DashboardActivity
                                            .this, "Logout Successfully",
                                    Toast.LENGTH_SHORT).show();


                            // unsubscribe the topics of every stored student that matches a known school
                            if (finalSchools.size() > 0) {
                                for (int i = 0; i < finalSchools.size(); i++) {
                                    if (!finalSchools.get(i).isJsonNull()) {
                                        final JsonObject obj = finalSchools.get
                                                (i).getAsJsonObject();
                                        if (schoolInfo.size() > 0) {

                                            for (int j = 0; j < schoolInfo.size(); j++) {
                                                final JsonObject studentObj = schoolInfo
                                                        .get
                                                                (j).getAsJsonObject();
                                                // A student matches a school when StudentId is equal
                                                // and SchoolCode equals the school's Code, ignoring
                                                // case. Example: Code "ABC", ClassId 7, PickBusId 3
                                                // and DropBusId 0 unsubscribe "ABC_CLASS_7",
                                                // "ABC_SCHOOL" and "ABC_BUS_3"; a bus id of 0 adds
                                                // no bus topic.
                                                if (obj.get("StudentId").getAsInt() ==
                                                        studentObj
                                                                .get
                                                                        ("StudentId")
                                                                .getAsInt() &&
                                                        obj.get("SchoolCode").getAsString()
                                                                .equalsIgnoreCase
                                                                (studentObj
                                                                        .get
                                                                                ("Code")
                                                                        .getAsString())) {
                                                    FirebaseMessaging.getInstance()
                                                            .unsubscribeFromTopic(studentObj
                                                                    .get("Code")
                                                                    .getAsString() +
                                                                    "_CLASS_" +
                                                                    obj
                                                                            .get("ClassId")
                                                                            .getAsInt
                                                                                    ()
                                                    );
                                                    FirebaseMessaging.getInstance()
                                                            .unsubscribeFromTopic(studentObj
                                                                    .get("Code")
                                                                    .getAsString() +
                                                                    "_SCHOOL"
                                                    );

                                                    if (obj.get("PickBusId").getAsInt() > 0) {
                                                        FirebaseMessaging
                                                                .getInstance().unsubscribeFromTopic(studentObj
                                                                .get("Code")
                                                                .getAsString() +
                                                                "_BUS_" +
                                                                obj
                                                                        .get("PickBusId")
                                                                        .getAsInt
                                                                                ()
                                                        );
                                                    }
                                                    if (obj.get("DropBusId").getAsInt() > 0) {
                                                        FirebaseMessaging
                                                                .getInstance().unsubscribeFromTopic(studentObj
                                                                .get("Code")
                                                                .getAsString() +
                                                                "_BUS_" +
                                                                obj
                                                                        .get("DropBusId")
                                                                        .getAsInt
                                                                                ()
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Single-school installs lose all stored preferences. Multi-school
                            // installs keep them and only reset the API client before the school
                            // chooser opens.
                            if (!Preferences.isMultiSchool
                                    (DashboardActivity
                                            .this)) {

                                Preferences
                                        .clear
                                                (DashboardActivity.this
                                                );
                                ApiClient.getInstance(DashboardActivity.this)
                                        .reset();
                                // CLEAR_TASK together with NEW_TASK removes this dashboard and
                                // every other activity of the task before the login screen opens.
                                startActivity(new Intent
                                        (DashboardActivity.this, LoginActivity
                                                .class).setFlags(Intent
                                        .FLAG_ACTIVITY_CLEAR_TOP | Intent
                                        .FLAG_ACTIVITY_NEW_TASK | Intent
                                        .FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                ApiClient.getInstance(DashboardActivity.this)
                                        .reset();
                                startActivity(new Intent
                                        (DashboardActivity.this,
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
                            Toast.makeText(DashboardActivity
                                            .this,
                                    "Failed",
                                    Toast.LENGTH_SHORT).show();

                        }


                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity
                                    .this);
                        }

                        Toast.makeText(DashboardActivity
                                        .this,
                                response.message(),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivity
                                .this);
                    }

                    Toast.makeText(DashboardActivity
                                    .this,
                            response.message(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (progressDialog != null) {
                    progressDialog.dismiss(DashboardActivity
                            .this);
                }
                Toast.makeText(DashboardActivity
                                .this,
                        getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * The timer is cancelled first so no further slide posts arrive, and the dialog is dismissed
     * so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss(DashboardActivity.this);
        }
        super.onDestroy();
    }

    /**
     * Refreshes on every return to the screen: the trip status when a route is set, the role's
     * grids from the currently stored counts, and, when online, the startup request that updates
     * those counts.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Either non-empty route id triggers the trip refresh, and a stored "0" counts as
        // non-empty.
        if (!TextUtils.isEmpty(Preferences.getDropRouteId(DashboardActivity
                .this)) || !TextUtils.isEmpty(Preferences.getPickRouteId(DashboardActivity
                .this)))
        {

            refreshTripStatus();
        }
        if (Preferences.isLoggedIn(DashboardActivity
                .this)) {
            if (userType
                    .equalsIgnoreCase("parent") || userType
                    .equalsIgnoreCase("student")) {
                if(showHomeUp) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
            if (NetworkUtils.isConnected(DashboardActivity
                    .this)) {
                registerDevice();


            }


        }
    }

    /**
     * Only request code 2, used by requestPermission, is handled here; other codes go to the
     * superclass. On grant, the pending tracking screen opens once the confirmation snackbar is
     * shown. On denial only a snackbar appears, and the tile has to be tapped again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == 2) {
            // Check if the only required permission has been granted
            if (PermissionUtils.verifyPermissions(grantResults)) {
                Snackbar.make(bottomLinkbar,
                        "Permission granted.",
                        Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);

                        openTrackingScreen(pendingTrackingType);
                    }
                }).show();
            } else {
                // Permission request was denied.
                Snackbar.make(bottomLinkbar, "Permission not granted. ",
                        Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                    }
                }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Requests the stored student's profile to show today's attendance status. "Absent" paints the
     * label red with white text, "Present" paints it green with red text, any other non-empty
     * status paints it yellow with red text, and an empty status hides the label. When offline, it
     * shows a toast and returns without showing the dialog.
     */
    protected void loadAttendanceStatus(){
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(DashboardActivity.this, getString(R.string
                    .no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try{
            progressDialog.show();
            JsonObject mainObj = new JsonObject();
            mainObj.addProperty("DbCon", Preferences.getDbCon
                    (DashboardActivity.this));
            mainObj.addProperty("Id", Preferences.getStudentId
                    (DashboardActivity.this));

            ApiClient.getInstance(DashboardActivity.this).getService().retreiveStudentProfile1(AppUtils.getHeaders
                    (DashboardActivity.this), mainObj).enqueue(new Callback<JsonObject>() {
                @Override

                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {


                            if (response.body().get("Status").getAsString()
                                    .equalsIgnoreCase("Success")) {
                                if (!response.body().get("Student").isJsonNull()) {
                                    final JsonObject studentObject = response.body().get("Student").getAsJsonObject();


                                    if (!TextUtils.isEmpty(studentObject.get("AttendanceStatus").getAsString())) {
                                        // The label's background must be a GradientDrawable for
                                        // this cast to succeed; setColor changes only its fill.
                                        GradientDrawable gd = (GradientDrawable)txtPresent.getBackground();
                                        if(studentObject.get("AttendanceStatus").getAsString().equalsIgnoreCase("Absent")){
                                            gd.setColor(Color.RED);
                                            txtPresent.setTextColor(Color.WHITE);
                                        }else if(studentObject.get("AttendanceStatus").getAsString().equalsIgnoreCase("Present")){
                                            gd.setColor(Color.GREEN);
                                            txtPresent.setTextColor(Color.RED);
                                        }else {
                                            txtPresent.setTextColor(Color.RED);
                                            gd.setColor(Color.YELLOW);
                                        }
                                        txtPresent.setText(studentObject.get("AttendanceStatus").getAsString());
                                        txtPresent.setVisibility(View.VISIBLE);
                                    }else {
                                        txtPresent.setVisibility(View.GONE);
                                    }
                                    // The warning-card container is emptied whenever the reply
                                    // contains a student, whatever the attendance status.
                                    layoutWarningCards.removeAllViews();
                                }

                                // Dismissed here after a successful status; each of the other
                                // branches dismisses it itself.
                                if (progressDialog != null) {
                                    progressDialog.dismiss(DashboardActivity.this);
                                }

                            } else {

                                if (progressDialog != null) {
                                    progressDialog.dismiss(DashboardActivity.this);
                                }

                                Toast.makeText(DashboardActivity
                                        .this, response.body().get("Message").getAsString
                                        (), Toast
                                        .LENGTH_SHORT).show();

                            }

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(DashboardActivity.this);
                            }

                            Toast.makeText(DashboardActivity.this, response.message(), Toast
                                    .LENGTH_SHORT).show();

                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity.this);
                        }

                        Toast.makeText(DashboardActivity.this, response.message(), Toast
                                .LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    if (progressDialog != null) {
                        progressDialog.dismiss(DashboardActivity.this);
                    }

                    Toast.makeText(DashboardActivity.this,
                            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Opens bus tracking for a tile type. Type 2 opens it only when the stored trip id is above 0,
     * and otherwise explains that the bus is not moving. Type 3 opens it with whatever trip id is
     * stored. The empty bundle is merged in by the shared start call at the end.
     */
    public void openTrackingScreen(int type) {

        Intent mainIntent = null;
        final Bundle mainBundle = new Bundle();
        switch (type) {
            case 2:
                if (Preferences.getTripId(DashboardActivity.this) > 0) {
                    mainIntent = new Intent(DashboardActivity.this, BusTrackingActivity.class);
                    mainIntent.putExtra("radicalseedsteachers.intent.extra.IS_ON_TRIP", true);
                    mainIntent.putExtra("radicalseedsteachers.intent.extra.TRIP_ID", Preferences.getTripId
                            (DashboardActivity.this));
                } else {
                    Toast.makeText(this, "This feature not available at this time as bus is not moving.", Toast.LENGTH_SHORT).show();
                }
                break;


            case 3:

                mainIntent = new Intent(DashboardActivity
                        .this,
                        BusTrackingActivity
                                .class
                );
                mainIntent.putExtra("radicalseedsteachers.intent.extra.IS_ON_TRIP", true);
                mainIntent.putExtra("radicalseedsteachers.intent.extra.TRIP_ID", Preferences.getTripId
                        (DashboardActivity.this));

                break;

        }

        if (mainIntent != null)
            startActivity(mainIntent.putExtras(mainBundle));


    }


}
