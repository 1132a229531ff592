/*
 * Home screen shown after login that builds a different grid of module tiles for each kind of user
 * and opens the matching screen when a tile is tapped. onCreate binds the views, creates one
 * adapter per grid section, starts the auto-scrolling banner and reads the launch extras,
 * especially userType. onResume rebuilds the sections for that userType, checks the stored session
 * token, and calls loadDashboardData, but at most once every ten minutes. That call's response
 * updates Preferences and the header, then rebuilds the sections again from the new values. Every
 * tile tap goes through openModule, which picks a target from the tile title and the user type;
 * badge numbers come from countByName, and logout runs through logoutUser and then
 * unsubscribeAndNavigate.
 */
package com.belronor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belronor.Fragment.AllTeacherTimeTableFragment;
import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.Fragment.StudentAttendanceCalendarFargment;
import com.belronor.LoginActivity;
import com.belronor.R;
import com.belronor.adapter.DashboardAdapter;
import com.belronor.adapter.DashboardSectionAdapter;
import com.belronor.adapter.DashboardSubAdapter;
import com.belronor.adapter.ImagePagerAdapter;
import com.belronor.api.ApiClient;
import com.belronor.api.ErrorReportClient;
import com.belronor.db.BadgeCountTable;
import com.belronor.db.SchoolDataStore;
import com.belronor.db.SchoolTable;
import com.belronor.model.DashboardItem;
import com.belronor.model.Homework;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.DeviceInfo;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

/**
 * Holds the bound views, the section adapters, the banner timer state and the flags read from the
 * launch intent. The setup methods below share the menuItems field as a scratch list, so nothing
 * should read it expecting a particular section.
 */
public class DashboardActivityUna extends BaseActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.bottomLinkBar)
    RelativeLayout bottomLinkbar;
    @BindView(R.id.btnMessages)
    Button btnMessages;
    /**
     * Its text is also used as a mode switch: when the label is "Leaves", updateBadgeCounts hides
     * the warning badge and onClick opens the leave form instead of the warning-card screen.
     */
    @BindView(R.id.btnWarningCards)
    Button btnWarningCards;
    @BindView(R.id.cardDasboard)
    CardView cardDasboard;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @BindView(R.id.layoutChatAdmin)
    RelativeLayout layoutChatAdmin;
    @BindView(R.id.layoutMessages)
    RelativeLayout layoutMessages;
    @BindView(R.id.layoutPager)
    RelativeLayout layoutPager;
    /**
     * Hidden by loadStudentProfile whenever the profile header is shown in its place.
     */
    @BindView(R.id.layoutPresentWarningCard)
    RelativeLayout layoutPresentWarningCard;
    /**
     * Hidden in onCreate unless launched from one of the kids screens; loadStudentProfile makes it
     * visible again for teacher flows.
     */
    @BindView(R.id.layoutStudentProfile)
    RelativeLayout layoutStudentProfile;
    @BindView(R.id.layoutWarningCards)
    LinearLayout layoutWarningCards;
    /**
     * Hidden by the academic, admin and administrative setups.
     */
    @BindView(R.id.layoutWc)
    RelativeLayout layoutWc;
    @BindView(R.id.mActionBarToolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.mImgStudent)
    CircleImageView mImgStudent;
    @BindView(R.id.mImgCategory)
    ImageView mImmgCategory;
    @BindView(R.id.layoutAnnouncements)
    RelativeLayout mLayoutAnnouncements;
    @BindView(R.id.rl_cards_tab_layout)
    LinearLayout mLayoutCards;
    @BindView(R.id.layoutHelpNeeded)
    RelativeLayout mLayoutHelpNeeded;
    @BindView(R.id.layoutNotifications)
    RelativeLayout mLayoutNotifications;
    /**
     * Shared by mainModuleAdapter and secondaryMainAdapter; whichever setup method runs last
     * decides which adapter is attached.
     */
    @BindView(R.id.rvMainModule)
    RecyclerView mRecyclerMainModule;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerViewSub)
    RecyclerView mRecyclerViewSub;
    /**
     * Section heading for the cards grid; shown with the text "CARDS" by admin and academic setups
     * and hidden for other roles.
     */
    @BindView(R.id.txtCards)
    TextView mTxtCards;
    @BindView(R.id.mTxtCount)
    TextView mTxtCount;
    @BindView(R.id.mTxtName)
    TextView mTxtName;
    /**
     * Shown when Preferences reports that the selected session is not the current one; the choice
     * is made once in onCreate.
     */
    @BindView(R.id.mTxtSessionWarning)
    TextView mTxtSessionWarning;
    @BindView(R.id.mTxtTitle)
    TextView mTxtTitle;
    @BindView(R.id.recyclerAnalysis)
    RecyclerView recyclerAnalysis;
    @BindView(R.id.recyclerCards)
    RecyclerView recyclerCards;
    @BindView(R.id.recyclerGenerals)
    RecyclerView recyclerGenerals;
    /**
     * Used for two different values: the admission number for parents and the contact number for
     * teachers, both written from the startup response.
     */
    @BindView(R.id.txtAdmissionCode)
    TextView txtAdmissionCode;
    @BindView(R.id.txtAnnouncementCount)
    TextView txtAnnouncementsCount;
    @BindView(R.id.txtChatCount)
    TextView txtChatCount;
    @BindView(R.id.txtClassSection)
    TextView txtClassSection;
    /**
     * Small badge on the messages button, capped at "9+" by updateBadgeCounts.
     */
    @BindView(R.id.txtCountMessage)
    TextView txtCountMessage;
    /**
     * Warning-card badge, capped at "9+" and hidden while the warning button reads "Leaves".
     */
    @BindView(R.id.txtCountWc)
    TextView txtCountWc;
    @BindView(R.id.txtDailyAnalysis)
    TextView txtDailyAnalysis;
    @BindView(R.id.txtGenerals)
    TextView txtGenerals;
    @BindView(R.id.txtMainModule)
    TextView txtMainModule;
    @BindView(R.id.txtNotificationCount)
    TextView txtNotificationsCount;
    /**
     * Attendance chip for parents; its background is cast to GradientDrawable when recoloured, so
     * the layout must give it such a background.
     */
    @BindView(R.id.txtPresent)
    TextView txtPresent;
    @BindView(R.id.txtStudentName)
    TextView txtStudentName;
    @BindView(R.id.viewAnalysis)
    View viewAnalysis;
    @BindView(R.id.viewCards)
    View viewCards;
    @BindView(R.id.viewGenerals)
    View viewGenerals;
    /**
     * Banner pager fed by bannerPagerAdapter and advanced by bannerTimer every 4000 ms.
     */
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    /**
     * Role string from the USER_TYPE launch extra, compared case-insensitively by onResume,
     * openModule and onClick; onActivityResult can overwrite it with "admin".
     */
    String userType;
    /**
     * Banner image URLs built in onCreate, one per stored scroller image, numbered from 1.
     */
    ArrayList<String> scrollerImages = new ArrayList<>();
    /**
     * Scratch list reassigned to a new ArrayList before each section is filled, so a list already
     * handed to an adapter is not changed by the next section's additions.
     */
    private ArrayList<DashboardItem> menuItems;
    /**
     * Backs the two-column mRecyclerView; filled by the accounts, events and transport setups.
     */
    private DashboardAdapter mainAdapter;
    /**
     * Attached to mRecyclerViewSub in onCreate; any tap is forwarded to openModule.
     */
    private DashboardSubAdapter subAdapter;
    /**
     * Main grid adapter for the academic and administrative roles.
     */
    private DashboardSectionAdapter mainModuleAdapter;
    /**
     * Main grid adapter for admin, parent, teacher, doctor and library roles.
     */
    private DashboardSectionAdapter secondaryMainAdapter;
    /**
     * Second section for admins, shown in recyclerAnalysis.
     */
    private DashboardSectionAdapter analysisAdapter;
    /**
     * General-purpose tiles such as Gallery, Downloads and Settings, shown in recyclerGenerals.
     */
    private DashboardSectionAdapter generalsAdapter;
    /**
     * Fee tiles for administrative users, attached to recyclerAnalysis only when the school row
     * has isFee equal to 1.
     */
    private DashboardSectionAdapter feesAnalysisAdapter;
    /**
     * Appreciation and warning card tiles for admin and academic roles.
     */
    private DashboardSectionAdapter cardsAdapter;
    /**
     * Created in onCreate; shown before logout and dismissed by each network callback and by
     * onDestroy, so callbacks arriving after destruction still find a dialog object to dismiss.
     */
    private LoadingDialog progressDialog;
    /**
     * True when the launch extras exist but lack the "back" key; the parent dashboard then shows
     * the up arrow. Stays false when the intent has no extras.
     */
    private boolean showBackButton;
    /**
     * From the CAN_APPROVE_WORK extra; adds the "Teachers Work" tile for teachers.
     */
    private boolean canApproveWork;
    /**
     * Contact text from the launch extras, passed on to ContactUsActivity by the "Contact Us"
     * branches of openModule.
     */
    private String extraText;
    /**
     * Tracking mode remembered while the location permission request is pending;
     * onRequestPermissionsResult hands it to startTrackingForMode once permission is granted.
     */
    private int pendingTrackingMode;
    /**
     * Assigned first thing in onCreate; every cursor query in this class goes through it.
     */
    private ContentResolver contentResolver;
    private ImagePagerAdapter bannerPagerAdapter;
    /**
     * Next banner page the timer will select; reset to 0 once it equals bannerCount.
     */
    private int bannerIndex = 0;
    /**
     * Number of banner images, fixed in onCreate after the URL list is built.
     */
    private int bannerCount = 0;
    /**
     * Defaults to an empty string so the equalsIgnoreCase checks in onCreate work when the
     * CALL_FROM extra is absent.
     */
    private String callFrom = "";
    /**
     * Cancelled in onDestroy so its background thread stops posting page changes.
     */
    private Timer bannerTimer;
    /**
     * ZXing scan launcher created in onCreate; the scan result comes back through
     * onActivityResult.
     */
    private com.google.zxing.integration.android.IntentIntegrator qrScanner;

    /**
     * Warns a user of type 3 whose stored password still equals the fixed default compared here.
     * Credentials are stored as "username:password", so index 1 is the password. The dialog cannot
     * be cancelled, and OK opens ChangePasswordActivity. Because onResume calls this, the warning
     * returns on every resume until the stored password changes. Stored text without a colon makes
     * index 1 throw, which the catch absorbs.
     */
    private void showDefaultPasswordWarning() {
        try {
            String[] credentials = Preferences.getCredentials(this).split(":");
            String userName = credentials[0];
            // The password comparison ignores case, and only user type 3 gets the warning.
            if (credentials[1].equalsIgnoreCase("Mapleton") && Preferences.getUserTypeId(this) == 3) {
                new AlertDialog.Builder(this).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(DashboardActivityUna.this, ChangePasswordActivity.class));
                    }
                }).setMessage("Your default password is Mapleton, please change this.").setCancelable(false).create().show();
            }
        } catch (Exception e2) {
            // Any failure, including a credential string with no colon, is only logged and no
            // dialog appears.
            e2.printStackTrace();
        }
    }

    /**
     * Asks the server for the current trip on the stored pick and drop routes and saves either a
     * live route URL or a trip id. startTrackingForMode(3) later reads these to choose between
     * opening the URL and opening BusTrackingActivity. The call is asynchronous and, with Retrofit
     * on Android, its callback runs on the main thread.
     */
    private void fetchRouteDetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbCon(this));
        jsonObject.addProperty("DropRouteId", Preferences.getDropRouteId(this));
        jsonObject.addProperty("PickRouteId", Preferences.getPickRouteId(this));
        // The auth token goes as the first argument and the JSON body as the second; enqueue
        // returns at once and the result arrives in the callback below.
        ApiClient.getInstance(this).getService().getCurrentRouteTripV2(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Any response with a body ends the wait, whatever its status.
                        if (DashboardActivityUna.this.progressDialog != null) {
                            DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                        }
                        // A status of "OK" means there is nothing to store; the method returns
                        // without a toast.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            return;
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            try {
                                // A missing or empty RouteUrl clears the stored URL and falls back
                                // to a trip id, so startTrackingForMode opens the in-app map
                                // instead of a web page.
                                if (!response.body().has("RouteUrl") || TextUtils.isEmpty(response.body().get("RouteUrl").getAsString())) {
                                    Preferences.setRouteUrl(DashboardActivityUna.this, "");
                                    // Pick trip wins over drop trip. Example: PickTripId 5 and
                                    // DropTripId 9 store "5"; PickTripId 0 and DropTripId 17 store
                                    // "17"; both 0 or below clear the trip id.
                                    if (response.body().get("PickTripId").getAsInt() <= 0 && response.body().get("DropTripId").getAsInt() <= 0) {
                                        Preferences.setTripId(DashboardActivityUna.this, "");
                                    } else if (response.body().get("PickTripId").getAsInt() > 0) {
                                        Preferences.setTripId(DashboardActivityUna.this, response.body().get("PickTripId").getAsString());
                                    } else {
                                        Preferences.setTripId(DashboardActivityUna.this, response.body().get("DropTripId").getAsString());
                                    }
                                } else {
                                    // When a RouteUrl is present, the stored trip id is left as it
                                    // was.
                                    Preferences.setRouteUrl(DashboardActivityUna.this, response.body().get("RouteUrl").getAsString());
                                }
                                // Asks mainAdapter to rebind its tiles after the route state
                                // changes.
                                DashboardActivityUna.this.mainAdapter.notifyDataSetChanged();
                                return;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                return;
                            }
                        } else {
                            // Statuses other than OK and Success are ignored silently.
                            return;
                        }
                    } else {
                        if (DashboardActivityUna.this.progressDialog != null) {
                            DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                        }
                        // A successful HTTP code with an empty body shows the HTTP status message.
                        message = response.message();
                    }
                } else {
                    if (DashboardActivityUna.this.progressDialog != null) {
                        DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                    }
                    message = response.message();
                }
                // Reached only from the null-body and HTTP-error paths; every status-based path
                // has already returned.
                Toast.makeText(DashboardActivityUna.this, message, 0).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (DashboardActivityUna.this.progressDialog != null) {
                    DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                }
                DashboardActivityUna dashboardActivity = DashboardActivityUna.this;
                Toast.makeText(dashboardActivity, dashboardActivity.getString(R.string.not_responding), 0).show();
            }
        });
    }

    /**
     * Fills three grids for Academic users: main modules, cards and generals. The analysis section
     * is hidden. Optional tiles appear only when their Preferences flag is on or their URL is
     * non-empty, and tiles keep list order on screen. The school cursor is closed in finally even
     * if building a list throws.
     */
    private void setupAcademicDashboard() {
        Cursor cursor = null;
        // Hides the warning-card block and moves the message background from the button to its
        // container.
        layoutWc.setVisibility(View.GONE);
        this.btnMessages.setBackground(null);
        this.layoutMessages.setBackground(AppUtils.getDrawable(this, R.drawable.rounded_corners_notifications));
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ", new String[]{Preferences.getDbCon(this)}, null, null);
            menuItems = new ArrayList();
            // Fixed tiles; their titles must match the strings openModule compares, or a tap falls
            // through to "Coming soon".
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Teacher Notices"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
            menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
            menuItems.add(new DashboardItem(R.drawable.ic_daybook, "Day Book"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Student Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Teacher Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
            menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
            menuItems.add(new DashboardItem(R.drawable.ic_gift, "Birthdays"));
            // Each optional tile is added independently, so any mix of them can appear.
            if (Preferences.isAppointmentEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Directories"));
            if (Preferences.isYearPlannerEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
            }
            if (!TextUtils.isEmpty(Preferences.getToppersUrl(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
            }
            if (!TextUtils.isEmpty(Preferences.getManagementUrl(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
            }
            if (!TextUtils.isEmpty(Preferences.getFacebookUrl(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
            }
            if (!TextUtils.isEmpty(Preferences.getYoutubeUrl(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
            }
            if (!TextUtils.isEmpty(Preferences.getAboutUs(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
            }
            // setItems followed by notifyDataSetChanged redraws the grid, and setAdapter swaps
            // mainModuleAdapter into the shared main recycler.
            mainModuleAdapter.setItems(menuItems);
            mainModuleAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(mainModuleAdapter);
            recyclerAnalysis.setVisibility(View.GONE);
            txtDailyAnalysis.setVisibility(View.GONE);
            viewAnalysis.setVisibility(View.GONE);
            menuItems = new ArrayList();
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));
            menuItems = new ArrayList<>();
            // Html.fromHtml on plain text just returns the same text as a Spanned.
            mTxtCards.setText(Html.fromHtml("CARDS"));
            // Badge numbers come from countByName, which returns 0 when no badge row exists, so a
            // tile with no stored count shows no number.
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Students Appreciation Cards", countByName("ACards")));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Students Warning Cards", countByName("WCards")));
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Teachers Warning Cards"));
            cardsAdapter.setItems(menuItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_class_color, "Classes"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_color, "Staff"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Substitution"));
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", countByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", countByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", countByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            if (Preferences.isNeedHelpEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
            // Subscribes this device to the school-wide push topic, schoolCode + "_SCHOOL" (for
            // example "ABC_SCHOOL"). unsubscribeAndNavigate removes it on logout.
            FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolCode(this) + "_SCHOOL");
            generalsAdapter.setItems(menuItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);
        } catch (Exception e2) {
            // Any exception leaves the sections built so far on screen; later sections keep their
            // previous contents.
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows the admin chat entry only when messaging is enabled, hides the parent/teacher messages
     * block, then refreshes the badge numbers; used before the academic setup.
     */
    private void updateChatAdminLayout() {
        if (Preferences.isMessagingEnabled(this)) {
            this.layoutChatAdmin.setVisibility(View.VISIBLE);
        } else {
            this.layoutChatAdmin.setVisibility(View.GONE);
        }
        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    /**
     * Accounts users get five fee-related tiles in the two-column mRecyclerView; openModule's
     * staff block routes these titles to the fee screens.
     */
    private void setupAccountsDashboard() {
        menuItems = new ArrayList();
        menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
        menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
        menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
        menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        mainAdapter.setItems(menuItems);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as updateChatAdminLayout; used before the admin setup.
     */
    private void updateAdminChatLayout() {
        if (Preferences.isMessagingEnabled(this)) {
            this.layoutChatAdmin.setVisibility(View.VISIBLE);
        } else {
            this.layoutChatAdmin.setVisibility(View.GONE);
        }
        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    /**
     * Builds the admin dashboard: main modules, an analysis section, generals and cards. The
     * school row supplies the title and decides whether the four fee tiles appear in the main
     * grid. Example: isFee 0 means the list goes straight from "Online Schedule" to "Directories".
     * The cursor is closed in finally on every path.
     */
    private void setupAdminDashboard() {
        Cursor cursor = null;
        layoutWc.setVisibility(View.GONE);
        this.btnMessages.setBackground(null);
        this.layoutMessages.setBackground(AppUtils.getDrawable(this, R.drawable.rounded_corners_notifications));
        try {
            // Looks up the current school's row by its DbCon key; only the first matching row is
            // read.
            cursor = contentResolver.query(SchoolTable.CONTENT_URI, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ", new String[]{Preferences.getDbCon(this)}, null, null);
            menuItems = new ArrayList();
            menuItems.add(new DashboardItem(R.drawable.ic_class_color, "Classes"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_color, "Staff"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
            // A null cursor or an empty result leaves the title as it was and adds no fee tiles.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    mTxtTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
                    // Selecting the title view lets a marquee-configured TextView scroll a long
                    // school name.
                    mTxtTitle.setSelected(true);
                    if (cursor.getInt(cursor.getColumnIndex("isFee")) == 1) {
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
                        menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
                    }
                }
            }
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Directories"));
            menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
            menuItems.add(new DashboardItem(R.drawable.ic_gift, "Birthdays"));
            if (Preferences.isAppointmentEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
            }
            if (Preferences.isLibraryEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
            }
            if (Preferences.isYearPlannerEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
            }
            if (!TextUtils.isEmpty(Preferences.getToppersUrl(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
            }
            if (!TextUtils.isEmpty(Preferences.getManagementUrl(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
            }
            if (!TextUtils.isEmpty(Preferences.getFacebookUrl(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
            }
            if (!TextUtils.isEmpty(Preferences.getYoutubeUrl(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
            }
            if (!TextUtils.isEmpty(Preferences.getAboutUs(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
            }
            // Installs secondaryMainAdapter on the shared main recycler, replacing any adapter
            // attached earlier.
            secondaryMainAdapter.setItems(menuItems);
            secondaryMainAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(secondaryMainAdapter);
            // The admin analysis grid lists attendance, homework, notices, leaves and similar
            // review screens, all routed by the admin branch of openModule.
            menuItems = new ArrayList();
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus Summary"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Teacher Notices"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Student Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Teacher Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Substitution"));
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
            menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
            menuItems.add(new DashboardItem(R.drawable.ic_daybook, "Day Book"));
            analysisAdapter.setItems(menuItems);
            analysisAdapter.notifyDataSetChanged();
            recyclerAnalysis.setAdapter(analysisAdapter);
            // The Gallery, Achievements and Downloads badges read the "Events", "Achievements" and
            // "Downloads" counts.
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", countByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", countByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", countByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            if (Preferences.isNeedHelpEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
            // Subscribes this device to the school topic; topic names must match those removed in
            // unsubscribeAndNavigate.
            FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolCode(this) + "_SCHOOL");
            generalsAdapter.setItems(menuItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);
            // The cards section is filled last; an exception earlier in the try leaves it with its
            // previous items.
            mTxtCards.setText(Html.fromHtml("CARDS"));
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Students Appreciation Cards", countByName("ACards")));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Students Warning Cards", countByName("WCards")));
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Teachers Warning Cards"));
            cardsAdapter.setItems(menuItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the administrative dashboard: search box visible, the header widgets hidden, two
     * attendance tiles, an optional fee section and a generals grid. The cards section is hidden.
     * The school cursor decides the title and the fee section.
     */
    private void setupAdministrativeDashboard() {
        Cursor cursor = null;
        // The search box is shown; pressing the search action opens SearchStudentActivity with the
        // typed text, as wired in onCreate.
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        layoutWc.setVisibility(View.GONE);
        this.btnMessages.setBackground(null);
        this.layoutMessages.setBackground(AppUtils.getDrawable(this, R.drawable.rounded_corners_notifications));
        this.layoutMessages.setVisibility(View.GONE);
        // Chat admin entry follows the messaging flag, as in updateChatAdminLayout, but without a
        // badge refresh.
        if (Preferences.isMessagingEnabled(this)) {
            this.layoutChatAdmin.setVisibility(View.VISIBLE);
        } else {
            this.layoutChatAdmin.setVisibility(View.GONE);
        }
        try {
            cursor = contentResolver.query(SchoolTable.CONTENT_URI, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ", new String[]{Preferences.getDbCon(this)}, null, null);
            menuItems = new ArrayList();
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            mainModuleAdapter.setItems(menuItems);
            mainModuleAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(mainModuleAdapter);
            // Three outcomes: isFee 1 shows a "FEE" section with four tiles in recyclerAnalysis;
            // another isFee value or an empty cursor hides the section; a null cursor leaves its
            // visibility unchanged.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    mTxtTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
                    mTxtTitle.setSelected(true);
                    if (cursor.getInt(cursor.getColumnIndex("isFee")) == 1) {
                        menuItems = new ArrayList();
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
                        menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
                        feesAnalysisAdapter.setItems(menuItems);
                        feesAnalysisAdapter.notifyDataSetChanged();
                        // feesAnalysisAdapter takes over recyclerAnalysis for this role.
                        recyclerAnalysis.setAdapter(feesAnalysisAdapter);
                        txtDailyAnalysis.setVisibility(View.VISIBLE);
                        txtDailyAnalysis.setText(Html.fromHtml("FEE"));
                    } else {
                        txtDailyAnalysis.setVisibility(View.GONE);
                        recyclerAnalysis.setVisibility(View.GONE);
                        viewAnalysis.setVisibility(View.GONE);
                    }
                } else {
                    txtDailyAnalysis.setVisibility(View.GONE);
                    recyclerAnalysis.setVisibility(View.GONE);
                    viewAnalysis.setVisibility(View.GONE);
                }
            }
            menuItems = new ArrayList();
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));
            // Cards are hidden for this role.
            mTxtCards.setVisibility(View.GONE);
            recyclerCards.setVisibility(View.GONE);
            viewCards.setVisibility(View.GONE);
            // The generals grid gets its own fresh list with the badge counts read now.
            menuItems = new ArrayList();
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", countByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", countByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", countByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
            FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolCode(this) + "_SCHOOL");
            generalsAdapter.setItems(menuItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Doctor users see only the doctor room visit and Settings tiles. The search box, buttons row,
     * sub grid, announcements and notifications are hidden, and so are the analysis, generals and
     * cards sections.
     */
    private void setupDoctorDashboard() {
        edtSearch.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        mLayoutNotifications.setVisibility(View.GONE);
        menuItems = new ArrayList();
        menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        secondaryMainAdapter.setItems(menuItems);
        secondaryMainAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(secondaryMainAdapter);
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }

    /**
     * Events users get two tiles in mainAdapter, both with the event icon; the Gallery tile
     * carries the "Events" badge count.
     */
    private void setupEventsDashboard() {
        menuItems = new ArrayList();
        menuItems.add(new DashboardItem(R.drawable.event, "Teacher Attendance"));
        menuItems.add(new DashboardItem(R.drawable.event, "Gallery", countByName("Events")));
        mainAdapter.setItems(menuItems);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the Firebase messaging token in the background and stores it. A failed task is
     * ignored. loadDashboardData reads the stored token when it builds its request, so the new
     * value is sent only if this completes first.
     */
    private void registerFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<String>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult();
                // Stored through the application context, so the write does not depend on this
                // activity still being alive.
                Preferences.setFcmToken(getApplicationContext(), token);
            }
        });
    }

    /**
     * Builds the parent/student dashboard. Analysis, cards and help are hidden. The main grid
     * holds the academic tiles plus fee, tracking and other optional tiles, and a generals grid
     * follows. Renaming the warning button to "Leaves" changes what updateBadgeCounts shows and
     * what onClick opens.
     */
    private void setupParentDashboard() {
        if (Preferences.isMessagingEnabled(this)) {
            layoutMessages.setVisibility(View.VISIBLE);
        } else {
            layoutMessages.setVisibility(View.GONE);
        }
        this.btnWarningCards.setText("Leaves");
        // Must run after the relabel above so the warning badge is hidden for parents.
        updateBadgeCounts();
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        mLayoutHelpNeeded.setVisibility(View.GONE);
        txtMainModule.setText(Html.fromHtml("Academics"));
        menuItems = new ArrayList();
        menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Attendance"));
        // The homework badge reads the "Works" count and exam results read "Tests".
        menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework", countByName("Works")));
        menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
        if (Preferences.isPlannerEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
        menuItems.add(new DashboardItem(R.drawable.ic_test_color, "Exam Results", countByName("Tests")));
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
        menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Appreciation Cards", countByName("ACards")));
        menuItems.add(new DashboardItem(R.drawable.ic_warning, "Warning Cards", countByName("WCards")));
        menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpass"));
        menuItems.add(new DashboardItem(R.drawable.ic_document_upload, "Documents"));
        Cursor cursor = null;
        try {
            // The fee tile depends on the school row, so the query runs mid-list; the tiles after
            // it keep their order.
            cursor = contentResolver.query(SchoolTable.CONTENT_URI, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ", new String[]{Preferences.getDbCon(this)}, null, null);
            // On a fresh cursor moveToNext moves to the first row, so this reads the first match
            // only.
            if (cursor != null && cursor.moveToNext()) {
                mTxtTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
                mTxtTitle.setSelected(true);
                // isFee 1 gives an in-app "Fee" tile; otherwise a non-empty payment link gives
                // "Fee Payment", which opens that link; with neither, no fee tile is shown.
                if (cursor.getInt(cursor.getColumnIndex("isFee")) == 1) {
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee"));
                } else if (!TextUtils.isEmpty(Preferences.getPaymentLink(this))) {
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Payment"));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Tracking appears when either route id is non-empty and parses to a number above zero.
        // Example: pick "0" and drop "12" show it; both empty hide it. The ids must be numeric
        // text, because parseFloat throws on anything else and nothing here catches it.
        if ((!TextUtils.isEmpty(Preferences.getPickRouteId(this)) && Float.parseFloat(Preferences.getPickRouteId(this)) > 0.0f)
                || (!TextUtils.isEmpty(Preferences.getDropRouteId(this)) && Float.parseFloat(Preferences.getDropRouteId(this)) > 0.0f)) {
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Tracking"));
        }
        if (Preferences.isAppointmentEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
        }
        if (Preferences.isLibraryEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
        }
        if (Preferences.isYearPlannerEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
        if (Preferences.isWebLoginEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
        }
        if (!TextUtils.isEmpty(Preferences.getToppersUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
        }
        if (!TextUtils.isEmpty(Preferences.getManagementUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
        }
        if (!TextUtils.isEmpty(Preferences.getFacebookUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
        }
        if (!TextUtils.isEmpty(Preferences.getYoutubeUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
        }
        if (!TextUtils.isEmpty(Preferences.getAboutUs(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
        }
        // Main grid for parents uses secondaryMainAdapter, replacing whatever another role's setup
        // attached.
        secondaryMainAdapter.setItems(menuItems);
        secondaryMainAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(secondaryMainAdapter);
        // Generals for parents add Activities and Health Info, which openModule starts directly
        // with the student id.
        menuItems = new ArrayList();
        menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", countByName("Events")));
        menuItems.add(new DashboardItem(R.drawable.ic_activity, "Activities"));
        menuItems.add(new DashboardItem(R.drawable.ic_health, "Health Info"));
        menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", countByName("Achievements")));
        menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", countByName("Downloads")));
        menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
        menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
        if (Preferences.isNeedHelpEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        generalsAdapter.setItems(menuItems);
        generalsAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(generalsAdapter);
    }

    /**
     * Library staff see Books, Student Library Card and Settings; every other section and the
     * header widgets are hidden.
     */
    private void setupLibraryDashboard() {
        edtSearch.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        mLayoutNotifications.setVisibility(View.GONE);
        menuItems = new ArrayList();
        menuItems.add(new DashboardItem(R.drawable.ic_books, "Books"));
        menuItems.add(new DashboardItem(R.drawable.ic_library_card, "Student Library Card"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        secondaryMainAdapter.setItems(menuItems);
        secondaryMainAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(secondaryMainAdapter);
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }

    /**
     * Sends the startup request and applies its response. The request carries the school key, the
     * role entity, the credentials, the app version, the FCM tokens and the device id. The
     * callback stores sync time, flags and profile data, may show blocking dialogs based on the
     * returned ID, saves school info, and finally rebuilds the grids for userType.
     */
    private void loadDashboardData() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbCon(this));
        request.addProperty("DeviceTypeId", "1");
        String entity;
        // Maps the stored login type to the entity name the server expects. Example: type 5 and
        // type 2 both give "PARENT"; an unknown type gives an empty string.
        switch (Preferences.getLoginType(this)) {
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
            case 17:
                entity = "Doctor";
                break;
            default:
                entity = "";
                break;
        }
        request.addProperty("Entity", entity);
        // The entity is also persisted so other screens can read the same value.
        Preferences.setEntity(this, entity);
        // Parents send their parent id; every other entity, including the empty one, sends the
        // teacher id.
        if (entity.equalsIgnoreCase("PARENT")) {
            request.addProperty("EntityId", Preferences.getParentId(this));
            Preferences.setEntityId(this, Preferences.getParentId(this));
        } else {
            request.addProperty("EntityId", Preferences.getTeacherId(this));
            Preferences.setEntityId(this, Preferences.getTeacherId(this));
        }
        // Credentials are stored as "username:password"; index 1 is the password and index 0 the
        // username.
        String[] credentials = Preferences.getCredentials(this).split(":");
        String password = credentials[1];
        request.addProperty("Pwd", password);
        request.addProperty("StudentId", Preferences.getStudentId(this));
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("Username", credentials[0]);
        // The installed version code is sent so the server can answer with the ID -1 update prompt
        // handled below.
        PackageInfo packageInfo = null;
        PackageManager packageManager = getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        request.addProperty("Ver", packageInfo.versionCode);
        request.addProperty("StudentId", Preferences.getStudentId(this));
        // Both the current and the previous FCM tokens go to the server so it can replace the old
        // registration.
        request.addProperty("NewFCMToken", Preferences.getFcmToken(this));
        request.addProperty("OldFCMToken", Preferences.getOldFcmToken(getApplicationContext()));
        request.addProperty("UserTypeId", Preferences.getUserTypeId(getApplicationContext()));
        request.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        // the error report must not carry the password
        String loggedRequest = TextUtils.isEmpty(password) ? request.toString() : request.toString().replace(password, "****");

        // Any response reaches the dashboard rebuild at the end of onResponse, except a null
        // Status, a Status of "OK", and the ID -2 forced-logout case, which all return early.
        ApiClient.getInstance(this).getService().getStartupData6(AppUtils.getToken(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A JSON-null Status returns before the wait dialog is dismissed and
                        // before the rebuild.
                        if (response.body().get("Status").isJsonNull()) {
                            return;
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            return;
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The ID decides the dialog: -2 forces logout, 0 shows a blocking
                            // message that ends the process, -1 prompts an app update, and 1 shows
                            // the message as a toast.
                            int statusId = response.body().get("ID").getAsInt();
                            // Written in the same pattern onResume parses, so this timestamp is
                            // what limits the sync to once per ten minutes.
                            Preferences.setLastSyncTime(DashboardActivityUna.this, DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss"));
                            if (Preferences.getUserTypeId(DashboardActivityUna.this) == 3) {
                                // The coordinator flag is read only for user type 3.
                                Preferences.setCoordinator(DashboardActivityUna.this, response.body().get("IsCord").getAsBoolean());
                            }
                            // The count becomes text; "0" hides the label, and for example 3 shows
                            // "3 New".
                            String notificationCount = String.valueOf(response.body().get("NotificationCount").getAsInt());
                            if (TextUtils.isEmpty(notificationCount) || notificationCount.equalsIgnoreCase("0")) {
                                txtNotificationsCount.setVisibility(View.GONE);
                            } else {
                                txtNotificationsCount.setText(notificationCount + " New");
                                txtNotificationsCount.setVisibility(View.VISIBLE);
                            }
                            // Forces onCreateOptionsMenu to run again so the menu reflects the
                            // refreshed state.
                            DashboardActivityUna.this.invalidateOptionsMenu();
                            String message = response.body().get("Message").getAsString();
                            // The forced-logout dialog cannot be cancelled; OK runs logoutUser.
                            // Returning here skips saving school info and the rebuild.
                            if (statusId == -2) {
                                new AlertDialog.Builder(DashboardActivityUna.this).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DashboardActivityUna.this.logoutUser();
                                    }
                                }).setMessage(message).setCancelable(false).create().show();
                                return;
                            }
                            if (statusId != -1) {
                                if (statusId != 0) {
                                    // ID 1 shows the message as a toast unless app_name equals the
                                    // fixed name compared here or the message is empty.
                                    if (statusId == 1 && !DashboardActivityUna.this.getString(R.string.app_name).equalsIgnoreCase("Mapleton Labs Staff") && !TextUtils.isEmpty(message)) {
                                        Toast.makeText(DashboardActivityUna.this, message, 0).show();
                                    }
                                } else {
                                    // ID 0: a non-cancelable dialog whose OK ends the whole
                                    // process with System.exit.
                                    new AlertDialog.Builder(DashboardActivityUna.this).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            System.exit(0);
                                        }
                                    }).setMessage(message).setCancelable(false).create().show();
                                }
                            } else if (!DashboardActivityUna.this.getString(R.string.app_name).equalsIgnoreCase("Mapleton Labs Staff")) {
                                try {
                                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivityUna.this);
                                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // Tries the store app's market URI first; if no
                                                // activity handles it, the web store page opens
                                                // instead. Either button then ends the process.
                                                DashboardActivityUna.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageInfo.packageName)));
                                            } catch (ActivityNotFoundException e2) {
                                                DashboardActivityUna.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageInfo.packageName)));
                                            }
                                            System.exit(0);
                                        }
                                    });
                                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            System.exit(0);
                                        }
                                    }).setMessage(message).setCancelable(false).create().show();
                                } catch (PackageManager.NameNotFoundException e3) {
                                    e3.printStackTrace();
                                }
                            }
                            // Only the first school entry is read, and only for the
                            // CanStudentEditPic flag.
                            if (!response.body().get("SchoolInfoObj").isJsonNull()) {
                                JsonArray schoolInfo = response.body().get("SchoolInfoObj").getAsJsonArray();
                                if (schoolInfo.size() > 0) {
                                    JsonObject schoolObject = schoolInfo.get(0).getAsJsonObject();
                                    Preferences.setCanStudentEditPic(DashboardActivityUna.this, schoolObject.get("CanStudentEditPic").getAsBoolean());
                                }
                            }
                            // A JSON-null ExtraInfoObj skips all per-user header updates below.
                            JsonObject extraInfo = response.body().get("ExtraInfoObj").isJsonNull() ? null : response.body().get("ExtraInfoObj").getAsJsonObject();
                            if (extraInfo != null) {
                                // User type 2: stores the payment link and enrollment id, colours
                                // the attendance chip, and fills the class and admission number
                                // lines.
                                if (Preferences.getUserTypeId(DashboardActivityUna.this) == 2) {
                                    if (extraInfo.has("PaymentLink")) {
                                        Preferences.setPaymentLink(DashboardActivityUna.this, extraInfo.get("PaymentLink").getAsString());
                                    }
                                    if (extraInfo.has("EnId")) {
                                        Preferences.setEnId(DashboardActivityUna.this, extraInfo.get("EnId").getAsString());
                                    }
                                    // A null or empty status hides the chip. Otherwise "Absent",
                                    // "Present" and any other text each get their own background
                                    // and text colour, and the status text itself is shown.
                                    if (extraInfo.get("AttendanceStatus").isJsonNull() || TextUtils.isEmpty(extraInfo.get("AttendanceStatus").getAsString())) {
                                        txtPresent.setVisibility(View.GONE);
                                    } else {
                                        // The chip's background drawable is recoloured in place.
                                        GradientDrawable gradientDrawable = (GradientDrawable) txtPresent.getBackground();
                                        if (extraInfo.get("AttendanceStatus").getAsString().equalsIgnoreCase("Absent")) {
                                            gradientDrawable.setColor(-65536);
                                            txtPresent.setTextColor(-1);
                                        } else if (extraInfo.get("AttendanceStatus").getAsString().equalsIgnoreCase("Present")) {
                                            gradientDrawable.setColor(AppUtils.getColor(DashboardActivityUna.this, R.color.green));
                                            txtPresent.setTextColor(-65536);
                                        } else {
                                            txtPresent.setTextColor(-65536);
                                            gradientDrawable.setColor(-256);
                                        }
                                        txtPresent.setText(extraInfo.get("AttendanceStatus").getAsString());
                                        txtPresent.setVisibility(View.VISIBLE);
                                    }
                                    TextView textView = txtClassSection;
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("Class Name : ");
                                    sb.append(extraInfo.get("ClassName").isJsonNull() ? "" : extraInfo.get("ClassName").getAsString());
                                    textView.setText(sb.toString());
                                    // The class id is stored as the string form of an int;
                                    // openModule parses it back with Integer.parseInt for the
                                    // timetable, syllabus and planner screens.
                                    Preferences.setClassId(DashboardActivityUna.this, String.valueOf(extraInfo.get("ClassId").getAsInt()));
                                    if (!extraInfo.get("AdmNo").isJsonNull() && !TextUtils.isEmpty(extraInfo.get("AdmNo").getAsString())) {
                                        txtAdmissionCode.setText("Admission no. : " + extraInfo.get("AdmNo").getAsString());
                                        txtAdmissionCode.setVisibility(View.VISIBLE);
                                    }
                                } else if (Preferences.getUserTypeId(DashboardActivityUna.this) == 3) {
                                    if (extraInfo.has("EnId")) {
                                        Preferences.setEnId(DashboardActivityUna.this, extraInfo.get("EnId").getAsString());
                                    }
                                    // An empty or null name is stored as "--" so the header never
                                    // shows a blank.
                                    if (extraInfo.get("Name").isJsonNull() || TextUtils.isEmpty(extraInfo.get("Name").getAsString())) {
                                        Preferences.setTeacherName(DashboardActivityUna.this, "--");
                                    } else {
                                        Preferences.setTeacherName(DashboardActivityUna.this, extraInfo.get("Name").getAsString());
                                    }
                                    if (!extraInfo.get("Pic").isJsonNull() && !TextUtils.isEmpty(extraInfo.get("Pic").getAsString())) {
                                        Preferences.setProfilePic(DashboardActivityUna.this, extraInfo.get("Pic").getAsString());
                                    }
                                    txtAdmissionCode.setText(extraInfo.get("ContactNo").isJsonNull() ? "" : extraInfo.get("ContactNo").getAsString());
                                    // The class-teacher flag is true exactly when ClassName is not
                                    // JSON null; setupTeacherHeader and setupTeacherModules use it
                                    // to add the class tiles.
                                    Preferences.setClassTeacher(DashboardActivityUna.this, !extraInfo.get("ClassName").isJsonNull());
                                    if (extraInfo.get("ClassName").isJsonNull()) {
                                        txtClassSection.setVisibility(View.GONE);
                                    } else {
                                        txtClassSection.setText("Class incharge of " + extraInfo.get("ClassName").getAsString());
                                        txtClassSection.setVisibility(View.VISIBLE);
                                    }
                                    // Refreshes the header with the name and picture just stored.
                                    loadStudentProfile();
                                }
                            }
                            try {
                                // Saved in separate try blocks so a failure in school info does
                                // not stop the startup info from being saved; a null SchoolInfoObj
                                // is saved as an empty array.
                                new SchoolDataStore().saveSchoolInfo(response.body().get("SchoolInfoObj").isJsonNull() ? new JsonArray() : response.body().get("SchoolInfoObj").getAsJsonArray(), DashboardActivityUna.this);
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                            try {
                                new SchoolDataStore().saveStartupInfo(response.body().getAsJsonObject("StartupInfo"), DashboardActivityUna.this);
                            } catch (Exception e6) {
                                e6.printStackTrace();
                            }
                        }
                        // Success and other non-"OK" statuses end here; the wait dialog is
                        // dismissed before the rebuild.
                        if (DashboardActivityUna.this.progressDialog != null) {
                            DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                        }
                    } else {
                        if (DashboardActivityUna.this.progressDialog != null) {
                            DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                        }
                        Toast.makeText(DashboardActivityUna.this, response.message(), 0).show();
                        // A null body is reported to the error service with the password-masked
                        // request.
                        DashboardActivityUna.this.reportErrorToServer(loggedRequest, response.toString());
                    }
                } else {
                    if (DashboardActivityUna.this.progressDialog != null) {
                        DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                    }
                    Toast.makeText(DashboardActivityUna.this, response.message(), 0).show();
                    // HTTP errors are reported the same way as a null body.
                    DashboardActivityUna.this.reportErrorToServer(loggedRequest, response.toString());
                }
                // Rebuilds the grids from the values just stored. This mirrors onResume, except
                // that "Accounts" and "Director" have no branch here, so those users keep the
                // grids onResume built.
                if (Preferences.isLoggedIn(DashboardActivityUna.this)) {
                    if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                        if (showBackButton) {
                            DashboardActivityUna.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        }
                        DashboardActivityUna.this.setupParentDashboard();
                    } else if (userType.equalsIgnoreCase("teacher")) {
                        DashboardActivityUna.this.setupTeacherHeader();
                        DashboardActivityUna.this.setupTeacherModules();
                    } else if (userType.equalsIgnoreCase("admin")) {
                        DashboardActivityUna.this.updateAdminChatLayout();
                        DashboardActivityUna.this.setupAdminDashboard();
                    } else if (userType.equalsIgnoreCase("transportIncharge")) {
                        DashboardActivityUna.this.setupTransportDashboard();
                    } else if (userType.equalsIgnoreCase("Academic")) {
                        DashboardActivityUna.this.updateChatAdminLayout();
                        DashboardActivityUna.this.setupAcademicDashboard();
                    } else if (userType.equalsIgnoreCase("Administrative")) {
                        DashboardActivityUna.this.setupAdministrativeDashboard();
                    } else if (userType.equalsIgnoreCase("Events")) {
                        DashboardActivityUna.this.setupEventsDashboard();
                    } else if (userType.equalsIgnoreCase("Doctor")) {
                        DashboardActivityUna.this.setupDoctorDashboard();
                    } else if (userType.equalsIgnoreCase("Library")) {
                        DashboardActivityUna.this.setupLibraryDashboard();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (DashboardActivityUna.this.progressDialog != null) {
                    DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                }
                DashboardActivityUna dashboardActivity = DashboardActivityUna.this;
                Toast.makeText(dashboardActivity, dashboardActivity.getString(R.string.not_responding), 0).show();
            }
        });
    }

    /**
     * Teacher header: hides the warning-card block and the attendance chip. Class teachers get the
     * buttons row with the second button relabelled "Leaves". Messaging follows the Preferences
     * flag. The badges and the profile header are then refreshed.
     */
    private void setupTeacherHeader() {
        layoutWarningCards.setVisibility(View.GONE);
        txtPresent.setVisibility(View.GONE);
        if (Preferences.isClassTeacher(this)) {
            btnWarningCards.setText("Leaves");
            layoutButtons.setVisibility(View.VISIBLE);
        } else
            layoutButtons.setVisibility(View.GONE);

        if (Preferences.isMessagingEnabled(this)) {
            layoutMessages.setVisibility(View.VISIBLE);
        } else
            layoutMessages.setVisibility(View.GONE);
        // Badge refresh comes after the relabel so the warning badge is hidden for class teachers.
        updateBadgeCounts();
        loadStudentProfile();
    }

    /**
     * Teacher main and generals grids. Class teachers get attendance, homework, class performance,
     * syllabus, notices and "Class Incharge"; others get "Leave Form" instead. Example: a
     * non-class teacher's list starts Timetable, Appreciation Cards, Warning Cards, Leave Form,
     * Notify.
     */
    private void setupTeacherModules() {
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        menuItems = new ArrayList();
        if (Preferences.isClassTeacher(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            // The homework badge reads "Works" and the notices badge reads "Notices".
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework", countByName("Works")));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
        if (Preferences.isClassTeacher(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_test_color, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Notices", countByName("Notices")));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Appreciation Cards", countByName("ACards")));
        menuItems.add(new DashboardItem(R.drawable.ic_warning, "Warning Cards", countByName("WCards")));
        if (Preferences.isClassTeacher(this)) {
            // Class teachers also get the buttons row shown here, matching setupTeacherHeader.
            layoutButtons.setVisibility(View.VISIBLE);
            menuItems.add(new DashboardItem(R.drawable.ic_class_teacher_color, "Class Incharge"));
        } else {
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Leave Form"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Notify"));
        menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
        menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
        // Set from the launch extra in onCreate, not from Preferences.
        if (canApproveWork) {
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Teachers Work"));
        }
        if (Preferences.isLibraryEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
        }
        if (Preferences.isYearPlannerEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
        }
        if (Preferences.isWebLoginEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
        // "Test DB" opens a URL built from three stored values; openModule validates it before
        // launching.
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Test DB"));
        if (!TextUtils.isEmpty(Preferences.getToppersUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
        }
        if (!TextUtils.isEmpty(Preferences.getManagementUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
        }
        if (!TextUtils.isEmpty(Preferences.getFacebookUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
        }
        if (!TextUtils.isEmpty(Preferences.getYoutubeUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
        }
        if (!TextUtils.isEmpty(Preferences.getAboutUs(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
        }
        secondaryMainAdapter.setItems(menuItems);
        secondaryMainAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(secondaryMainAdapter);
        menuItems = new ArrayList();
        menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", countByName("Events")));
        menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
        menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
        menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", countByName("Achievements")));
        menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", countByName("Downloads")));
        if (Preferences.isNeedHelpEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        generalsAdapter.setItems(menuItems);
        generalsAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(generalsAdapter);
        // Subscribes to the school topic after the grids are built; unsubscribeAndNavigate removes
        // it on logout.
        FirebaseMessaging.getInstance().subscribeToTopic(Preferences.getSchoolCode(this) + "_SCHOOL");
    }

    /**
     * Transport in-charge users get Buses, Drivers and Settings in mainAdapter; openModule's
     * transport block routes the first two.
     */
    private void setupTransportDashboard() {
        menuItems = new ArrayList();
        menuItems.add(new DashboardItem(R.drawable.busses, "Buses"));
        menuItems.add(new DashboardItem(R.drawable.driver, "Drivers"));
        menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));
        mainAdapter.setItems(menuItems);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the badge count stored under the given name in BadgeCountTable. The count column holds
     * text and is parsed as an int. Example: a row "WCards" holding "12" returns 12. No matching
     * row or non-numeric text returns 0; any other throwable closes the cursor and is rethrown.
     * Only the first matching row is read.
     */
    private int countByName(String name) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(BadgeCountTable.CONTENT_URI, new String[]{"count"}, "name =? ", new String[]{name}, null, null);
            // An empty result means no badge has been stored for that name yet.
            if (!cursor.moveToNext()) {
                if (cursor != null) {
                    cursor.close();
                }
                return 0;
            }
            count = Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
            if (cursor != null) {
                cursor.close();
            }
            return count;
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Sends a failed startup call to the separate error-report service, but only when a network is
     * available. The body carries the masked request, the response text, the school code, the
     * service URL, the token and the user id. The report's own success is ignored; its failure
     * shows the not-responding toast.
     */
    private void reportErrorToServer(String inputRequest, String responseText) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("InputRequest", inputRequest);
            jsonObject.addProperty("Response", responseText);
            jsonObject.addProperty("SchoolCode", Preferences.getSchoolCode(this));
            jsonObject.addProperty("ServiceUrl", Preferences.getServiceUrl(this));
            // String.valueOf turns a null token into the text "null" instead of failing.
            jsonObject.addProperty("Token", String.valueOf(AppUtils.getToken(this)));
            jsonObject.addProperty("UserId", Preferences.getParentId(this));
            ErrorReportClient.getInstance().getService().logError(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    response.isSuccessful();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable th) {
                    if (DashboardActivityUna.this.progressDialog != null) {
                        DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                    }
                    DashboardActivityUna dashboardActivity = DashboardActivityUna.this;
                    Toast.makeText(dashboardActivity, dashboardActivity.getString(R.string.not_responding), 0).show();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Removes this device's push subscriptions for each linked account and then leaves the
     * dashboard. An account matches a stored school when its StudentId is equal and its SchoolCode
     * equals the school's Code, ignoring case. Example: code "ABC", ClassId 7, PickBusId 3,
     * DropBusId 0 unsubscribe "ABC_CLASS_7", "ABC_SCHOOL" and "ABC_BUS_3". Single-school users
     * lose all Preferences and go to login; multi-school users keep theirs and go to school
     * selection.
     */
    private void unsubscribeAndNavigate(JsonArray linkedAccounts) {
        Intent intent;
        JsonArray schools = AppUtils.parseJsonArray(Preferences.getSchoolList(this));
        if (linkedAccounts.size() > 0) {
            for (int i = 0; i < linkedAccounts.size(); i++) {
                // JSON-null entries in the linked-account list are skipped.
                if (!linkedAccounts.get(i).isJsonNull()) {
                    JsonObject account = linkedAccounts.get(i).getAsJsonObject();
                    if (schools.size() > 0) {
                        for (int k = 0; k < schools.size(); k++) {
                            JsonObject school = schools.get(k).getAsJsonObject();
                            if (account.get("StudentId").getAsInt() == school.get("StudentId").getAsInt() && account.get("SchoolCode").getAsString().equalsIgnoreCase(school.get("Code").getAsString())) {
                                String code = school.get("Code").getAsString();
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_CLASS_" + account.get("ClassId").getAsInt());
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_SCHOOL");
                                // A bus id of 0 or below means no bus topic was subscribed, so
                                // none is removed.
                                if (account.get("PickBusId").getAsInt() > 0) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + account.get("PickBusId").getAsInt());
                                }
                                if (account.get("DropBusId").getAsInt() > 0) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + account.get("DropBusId").getAsInt());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only single-school users have all Preferences cleared; multi-school users get their
        // school index reset to 0 and keep the rest.
        if (!Preferences.isMultiSchool(this)) {
            Preferences.clear(this);
            // The API client is reset in both branches so the next login builds a fresh one.
            ApiClient.getInstance(this).reset();
            intent = new Intent(this, LoginActivity.class);
        } else {
            Preferences.setSelectedSchoolIndex(this, 0);
            ApiClient.getInstance(this).reset();
            intent = new Intent(this, SchoolActivity.class);
        }
        intent.setFlags(335577088);
        startActivity(intent);
        // finish() after startActivity removes this dashboard once the next screen is open.
        finish();
    }

    /**
     * Turns a tapped tile into an action by comparing its title, ignoring case, through several
     * cascades. Early exits open PDFs or WhatsApp. A generic block handles Settings and the doctor
     * and library tiles; a staff block serves Accounts, Administrative, admin, Director and
     * Academic. Shared tiles follow, then per-role chains for teacher, admin-like and
     * parent/student users, then a transport block. A later block can overwrite an intent chosen
     * earlier. Whatever intent remains is started with the bundle merged into its extras; a null
     * intent starts nothing.
     */
    private void openModule(DashboardItem dashboardItem) {
        Bundle bundle = new Bundle();
        // Read once per tap; every leave-related branch below checks it and shows "not available"
        // when it is false.
        boolean leaveEnabled = Preferences.isLeaveEnabled(this);
        // This check uses getName, while every other check uses getTitle.
        if (dashboardItem.getName().equalsIgnoreCase("Need Help")) {
            openWhatsAppSupport();
            return;
        }
        // Toppers and Management open their stored URLs as PDFs through openPdf.
        if (dashboardItem.getTitle().equalsIgnoreCase("Toppers")) {
            openPdf(Preferences.getToppersUrl(this));
            return;
        }
        if (dashboardItem.getTitle().equalsIgnoreCase("Management")) {
            openPdf(Preferences.getManagementUrl(this));
            return;
        }
        if (dashboardItem.getTitle().equalsIgnoreCase("Year Planner")) {
            // The year planner PDF path is built as base URL + "/YearPlanner/" + school code +
            // ".pdf".
            openPdf(Preferences.getBaseUrl(this) + "/YearPlanner/" + Preferences.getSchoolCode(this) + ".pdf");
            return;
        }
        // Stays null for tiles that launch something directly or show a toast, which keeps the
        // final startActivity from running.
        Intent intent = null;
        if (dashboardItem.getTitle().equalsIgnoreCase("Doctor room visit")) {
            intent = new Intent(this, AdminDocRoomVisitActivity.class);
        } else if (dashboardItem.getTitle().equalsIgnoreCase("Settings")) {
            intent = new Intent(this, SettingsActivity.class);
            bundle.putString("extra_activity_from", "Settings");
        } else if (dashboardItem.getTitle().equalsIgnoreCase("Books")) {
            intent = new Intent(this, SearchLibraryBookActivity.class);
        } else if (dashboardItem.getTitle().equalsIgnoreCase("Student Library Card")) {
            intent = new Intent(this, BookHistoryActivity.class);
            bundle.putString("extra_activity_from", "Student Library Card");
        }
        // Staff block: sets fee, calendar, contact, attendance and similar targets for these
        // roles; the role-specific chain further down can still replace them.
        if (userType.equalsIgnoreCase("Accounts") || userType.equalsIgnoreCase("Administrative") || userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("Director") || userType.equalsIgnoreCase("Academic")) {
            if (dashboardItem.getTitle().equalsIgnoreCase("Defaulters")) {
                intent = new Intent(this, DefaulterActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Fee Collection")) {
                intent = new Intent(this, CollectionActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Daily Fee Summary")) {
                intent = new Intent(this, DailyFeeSummaryActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Outpasses")) {
                // A fresh bundle is made for the outpass screen, so no extras from earlier in this
                // call go with it.
                bundle = new Bundle();
                intent = new Intent(this, AdminOutpassActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Fee Details")) {
                // The school's IsEasyFee flag chooses between the two fee detail screens.
                if (new SchoolDataStore().isEnabled(this, "IsEasyFee")) {
                    intent = new Intent(this, AdminEasyFeeDetailsActivity.class);
                } else {
                    intent = new Intent(this, FeeDetailsActivity.class);
                }
            }
            if (dashboardItem.getTitle().equalsIgnoreCase("Calendar")) {
                intent = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Contact numbers")) {
                intent = new Intent(this, ContactNumberTabActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Contacts")) {
                intent = new Intent(this, ContactNumberTabActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Student Attendance")) {
                intent = new Intent(this, AdminAttendanceActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Library")) {
                intent = new Intent(this, SearchLibraryBookActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("About Us")) {
                // About Us loads the page at base URL + "/AboutSchool/" + school code + ".html" in
                // the in-app web view.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.name", "About Northfield");
                intent.putExtra(AppUtils.EXTRA_URL, Preferences.getBaseUrl(this) + "/AboutSchool/" + Preferences.getSchoolCode(this) + ".html");
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Online Schedule")) {
                intent = new Intent(this, OnlineScheduleActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Substitution")) {
                intent = new Intent(this, SubstitutionActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Facebook")) {
                // Facebook and YouTube launch straight away without setting intent.
                openFacebookPage();
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Doctor room visit")) {
                intent = new Intent(this, AdminDocRoomVisitActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("Day Book")) {
                intent = new Intent(this, DayBookReportActivity.class);
            } else if (dashboardItem.getTitle().equalsIgnoreCase("YouTube")) {
                openYouTube();
            }
        }
        // Shared tiles come next and apply to every role.
        if (dashboardItem.getTitle().equalsIgnoreCase("Profile")) {
            // Parents get the student profile; every other role gets the staff profile.
            intent = userType.equalsIgnoreCase("parent") ? new Intent(this, StudentProfileActivity.class) : new Intent(this, ProfileActivity.class);
        } else if (dashboardItem.getTitle().equalsIgnoreCase("Messaging")) {
            intent = new Intent(this, MessagingActivty.class);
        } else if (!dashboardItem.getTitle().equalsIgnoreCase("Admin Note")) {
            if (dashboardItem.getTitle().equalsIgnoreCase("Gallery")) {
                intent = new Intent(this, GalleryActivity.class);
                bundle.putString("extra_activity_from", "Gallery");
            } else if (!dashboardItem.getTitle().equalsIgnoreCase("Events")) {
                if (dashboardItem.getTitle().equalsIgnoreCase("Achievements")) {
                    intent = new Intent(this, GalleryActivity.class);
                    bundle.putString("extra_activity_from", "Achievements");
                } else if (dashboardItem.getTitle().equalsIgnoreCase("Settings")) {
                    intent = new Intent(this, SettingsActivity.class);
                    bundle.putString("extra_activity_from", "Settings");
                } else if (dashboardItem.getTitle().equalsIgnoreCase("Teacher Attendance")) {
                    intent = new Intent(this, TeacherAttendanceActivity.class);
                } else {
                    // Teacher chain; an unmatched title ends in the "Coming soon" toast.
                    if (userType.equalsIgnoreCase("teacher")) {
                        if (dashboardItem.getTitle().equalsIgnoreCase("timetable")) {
                            intent = new Intent(this, TimeTableActivity.class);
                            // The stored teacher id is parsed to an int for the timetable screen.
                            bundle.putInt("radicalseedsteachers.intent.extra.TEACHER_ID", Integer.parseInt(Preferences.getTeacherId(this)));
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Calendar")) {
                            intent = new Intent(this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Outpasses")) {
                            intent = new Intent(this, AdminOutpassActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Teachers Work")) {
                            intent = new Intent(this, ApproveWorkTabActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Notice")) {
                            intent = new Intent(this, NoticeDashboardTabActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Performance")) {
                            // "Performance", "Tests" and "Class Performance" all open the class
                            // list in teacherPerformance mode.
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherPerformance");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Tests")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherPerformance");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Class Performance")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherPerformance");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Study Videos")) {
                            bundle.putString("extra_activity_from", "Study Videos");
                            intent = new Intent(this, ClassListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Study Links")) {
                            bundle.putString("extra_activity_from", "Study Links");
                            intent = new Intent(this, ClassListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Study Links")) {
                            bundle.putString("extra_activity_from", "Study Links");
                            intent = new Intent(this, ClassListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Contact numbers")) {
                            intent = new Intent(this, ContactNumberTabActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Contacts")) {
                            intent = new Intent(this, ContactNumberTabActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Syllabus")) {
                            // Teachers' Syllabus opens the notice screen in "Syllabus Summary"
                            // mode, not the parent syllabus screen.
                            intent = new Intent(this, AdminNoticeActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Syllabus Summary");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Downloads")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherDownload");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Settings")) {
                            intent = new Intent(this, SettingsActivity.class);
                            bundle.putString("extra_activity_from", "Settings");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Notify")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacher");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Contact Us")) {
                            intent = new Intent(this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_CONTACT, extraText);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Planner")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherDiary");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Class Incharge")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "Classes");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Homework Summary")) {
                            intent = new Intent(this, AdminHomeworkActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Homework")) {
                            intent = new Intent(this, AdminHomeworkActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Notice Summary")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Notices")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Attendance Summary")) {
                            intent = new Intent(this, AdminAttendanceActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Attendance")) {
                            intent = new Intent(this, AdminAttendanceActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Student Attendance")) {
                            intent = new Intent(this, AdminAttendanceActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Warning Cards")) {
                            // Warning and Appreciation cards share one fragment and differ only in
                            // card_type, "W" or "A". The teacher id is passed as a String here.
                            intent = new Intent(this, FragmentHolderActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                            intent.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                            intent.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", Preferences.getTeacherId(this));
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Appreciation Cards")) {
                            intent = new Intent(this, FragmentHolderActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                            intent.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                            intent.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", Preferences.getTeacherId(this));
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Leave Form")) {
                            // Leave tiles open their screen only when leave is enabled for the
                            // school; otherwise a toast shows and intent stays null.
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveApplicationsActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Leave Summary")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Leaves")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Applied Leaves")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Student Leaves")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                                // Student and teacher leave summaries share LeaveSummaryActivity
                                // and differ only in the CALL_FROM extra.
                                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Teacher Leaves")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("About Us")) {
                            intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.name", "About Northfield");
                            intent.putExtra(AppUtils.EXTRA_URL, Preferences.getBaseUrl(this) + "/AboutSchool/" + Preferences.getSchoolCode(this) + ".html");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Online Schedule")) {
                            intent = new Intent(this, OnlineScheduleActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Test DB")) {
                            try {
                                if (URLUtil.isValidUrl(Preferences.getTestDbHost(this) + Preferences.getTestDbPath(this) + "/" + Preferences.getTestDbName(this))) {
                                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                                    viewIntent.setData(Uri.parse(Preferences.getTestDbHost(this) + Preferences.getTestDbPath(this) + "/" + Preferences.getTestDbName(this)));
                                    startActivity(viewIntent);
                                } else {
                                    Toast.makeText(this, "Not a valid link (" + Preferences.getTestDbHost(this) + Preferences.getTestDbPath(this) + "/" + Preferences.getTestDbName(this) + ")", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Library")) {
                            intent = new Intent(this, SearchLibraryBookActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Facebook")) {
                            openFacebookPage();
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("YouTube")) {
                            openYouTube();
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Web Login")) {
                            // Web Login shows the instruction dialog whose OK starts the QR scan.
                            showWebLoginDialog();
                        } else {
                            Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                        }
                    } else if (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("Director") || userType.equalsIgnoreCase("Academic") || userType.equalsIgnoreCase("Administrative")) {
                        if (dashboardItem.getTitle().equalsIgnoreCase("Notice")) {
                            Intent noticeIntent = new Intent(this, NoticeTabActivity.class);
                            bundle.putBoolean("radicalseedsteachers.intent.extra.IS_TEACHER_DASHBORAD", true);
                            // Notice starts its screen directly and returns, skipping the
                            // transport block and the final start.
                            startActivity(noticeIntent.putExtras(bundle));
                            return;
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Drivers")) {
                            intent = new Intent(this, DriverListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Syllabus")) {
                            intent = new Intent(this, ClassListActivity.class);
                            // Some branches put extras on the intent and others on the bundle;
                            // both survive because the bundle is merged into the intent's extras
                            // at the end.
                            intent.putExtra("extra_activity_from", "Admin");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Directories")) {
                            intent = new Intent(this, SearchDirectoryActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Buses")) {
                            intent = new Intent(this, BusesActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Calendar")) {
                            intent = new Intent(this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Classes")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "Classes");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Timetable")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "Classes");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Staff")) {
                            intent = new Intent(this, StaffListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Contact numbers")) {
                            intent = new Intent(this, ContactNumberTabActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Syllabus Update")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Syllabus Summary");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Syllabus Summary")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Syllabus Summary");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Performance")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "TestAdmin");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Downloads")) {
                            intent = new Intent(this, ClassListActivity.class);
                            intent.putExtra("extra_activity_from", "fromAdminForDownload");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Notify")) {
                            // nothing to open for this item
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Contact Us")) {
                            intent = new Intent(this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_CONTACT, extraText);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Homework")) {
                            intent = new Intent(this, AdminHomeworkActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Attendance")) {
                            intent = new Intent(this, AdminAttendanceActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Student Attendance")) {
                            intent = new Intent(this, AdminAttendanceActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Teacher Notice")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Notices")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Teacher Notices")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Planner Summary")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Planner Summary");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Teacher Attendance")) {
                            intent = new Intent(this, TeacherAttendanceActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Warning Cards")) {
                            // "Warning Cards" opens the admin card screen without a card_type,
                            // while the student-specific titles below pass "W" or "A".
                            intent = new Intent(this, AdminWaningCardActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Students Warning Cards")) {
                            intent = new Intent(this, AdminWaningCardActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Students Appreciation Cards")) {
                            intent = new Intent(this, AdminWaningCardActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Leave Summary")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Planner")) {
                            intent = new Intent(this, AdminNoticeActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Planner Summary");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Leaves")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Applied Leaves")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Student Leaves")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Teacher Leaves")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveSummaryActivity.class);
                                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher");
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Tests")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "TestAdmin");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Class Performance")) {
                            intent = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "TestAdmin");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Teachers Appreciation Cards")) {
                            intent = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                            bundle.putString("radicalseedsteachers.intent.extra.card_type", "A");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Teachers Warning Cards")) {
                            intent = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                            bundle.putString("radicalseedsteachers.intent.extra.card_type", "W");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Study Videos")) {
                            bundle.putString("extra_activity_from", "AdminVideos");
                            intent = new Intent(this, ClassListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Study Links")) {
                            bundle.putString("extra_activity_from", "AdminLinks");
                            intent = new Intent(this, ClassListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("About Us")) {
                            intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.name", "About Northfield");
                            intent.putExtra(AppUtils.EXTRA_URL, Preferences.getBaseUrl(this) + "/AboutSchool/" + Preferences.getSchoolCode(this) + ".html");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Online Schedule")) {
                            intent = new Intent(this, OnlineScheduleActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Appointment")) {
                            intent = new Intent(this, AppointmentListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Birthdays")) {
                            intent = new Intent(this, BirthdayListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Facebook")) {
                            openFacebookPage();
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("YouTube")) {
                            openYouTube();
                        } else if (intent == null) {
                            Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                        }
                    } else if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                        if (dashboardItem.getTitle().equalsIgnoreCase("Calendar")) {
                            intent = new Intent(this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Assessment")) {
                            // nothing to open for this item
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Homework")) {
                            intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                            // Homework shows DUE items and Notice shows PENDING items for the
                            // stored student id, which must be numeric text.
                            bundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                            bundle.putString("radicalseedsteachers.intent.extra.REPORT_TYPE", "DUE");
                            bundle.putString("extra_activity_from", "Homework");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Notice")) {
                            intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                            bundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                            bundle.putString("radicalseedsteachers.intent.extra.REPORT_TYPE", "PENDING");
                            bundle.putString("extra_activity_from", "Notice");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Study Videos")) {
                            intent = new Intent(this, VideoSubjectActivity.class);
                            bundle.putString("extra_activity_from", "Videos");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Study Links")) {
                            bundle.putString("extra_activity_from", "Links");
                            intent = new Intent(this, VideoSubjectActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("trackingonline")) {
                            // Tracking tiles check location permissions first. When they are
                            // granted the mode starts at once; otherwise the mode is remembered
                            // and the request runs, and onRequestPermissionsResult finishes the
                            // job.
                            if (PermissionUtils.hasPermissions(this, PermissionUtils.PERMISSIONS)) {
                                startTrackingForMode(3);
                            } else {
                                pendingTrackingMode = 3;
                                requestTrackingPermission();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Timetable")) {
                            intent = new Intent(this, FragmentHolderActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG);
                            // The stored class id is parsed to an int; it is written by
                            // loadDashboardData from ExtraInfoObj.
                            intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", Integer.parseInt(Preferences.getClassId(this)));
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Pick & Drop Setting")) {
                            if (PermissionUtils.hasPermissions(this, PermissionUtils.PERMISSIONS)) {
                                startTrackingForMode(1);
                            } else {
                                pendingTrackingMode = 1;
                                requestTrackingPermission();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Tracking")) {
                            if (PermissionUtils.hasPermissions(this, PermissionUtils.PERMISSIONS)) {
                                startTrackingForMode(3);
                            } else {
                                pendingTrackingMode = 3;
                                requestTrackingPermission();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Syllabus")) {
                            intent = new Intent(this, SyllabusCoveredActivity.class);
                            bundle.putInt("radicalseedsteachers.intent.extra.CLASS_ID", Integer.parseInt(Preferences.getClassId(this)));
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Performance")) {
                            intent = new Intent(this, ParentPerformanceActivity.class);
                            bundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                            bundle.putString("extra_activity_from", "ParentPerformance_1");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Tests")) {
                            intent = new Intent(this, ParentPerformanceActivity.class);
                            bundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                            bundle.putString("extra_activity_from", "ParentPerformance_1");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Notices")) {
                            // nothing to open for this item
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Results")) {
                            intent = new Intent(this, ParentPerformanceActivity.class);
                            bundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                            bundle.putString("extra_activity_from", "ParentPerformance_1");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Exam Results")) {
                            intent = new Intent(this, ParentPerformanceActivity.class);
                            bundle.putInt("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                            bundle.putString("extra_activity_from", "ParentPerformance_1");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Settings")) {
                            intent = new Intent(this, SettingsActivity.class);
                            bundle.putString("extra_activity_from", "Settings");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Fee")) {
                            // The IsEasyFee flag chooses between the two parent fee screens.
                            if (new SchoolDataStore().isEnabled(this, "IsEasyFee")) {
                                intent = new Intent(this, ParentEasyFeeDetailsActivity.class);
                            } else {
                                intent = new Intent(this, FeePaymentActivity.class);
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Fee Payment")) {
                            // Fee Payment opens the stored payment link outside the app.
                            openPaymentLink();
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Contact Us")) {
                            intent = new Intent(this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_CONTACT, extraText);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Communication")) {
                            // nothing to open for this item
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Downloads")) {
                            intent = new Intent(this, DownloadsActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Attendance")) {
                            intent = new Intent(this, FragmentHolderActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", StudentAttendanceCalendarFargment.FRAGMENT_TAG);
                            intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                            intent.putExtra("radicalseedsteachers.intent.extra.name", "Attendance");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Leave Form")) {
                            if (leaveEnabled) {
                                intent = new Intent(this, LeaveApplicationsActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Warning Cards")) {
                            intent = new Intent(this, FragmentHolderActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                            intent.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                            // Card screens for parents pass the student id as a String and
                            // CALL_FROM "Student".
                            intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(this));
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Appreciation Cards")) {
                            intent = new Intent(this, FragmentHolderActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                            intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(this));
                            intent.putExtra("radicalseedsteachers.intent.extra.card_type", "A");
                            intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Outpass")) {
                            intent = new Intent(this, OutpassActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Library")) {
                            intent = new Intent(this, LibraryActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Online Schedule")) {
                            intent = new Intent(this, OnlineScheduleActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("About Us")) {
                            intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra("radicalseedsteachers.intent.extra.name", "About Northfield");
                            intent.putExtra(AppUtils.EXTRA_URL, Preferences.getBaseUrl(this) + "/AboutSchool/" + Preferences.getSchoolCode(this) + ".html");
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Facebook")) {
                            openFacebookPage();
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("YouTube")) {
                            openYouTube();
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Appointment")) {
                            intent = new Intent(this, AppointmentListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Web Login")) {
                            showWebLoginDialog();
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Activities")) {
                            // Activities and Health Info start their screens directly, so intent
                            // stays null and the bundle is not used.
                            startActivity(new Intent(this, StudentEventsActivity.class).putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this))));
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Health Info")) {
                            startActivity(new Intent(this, HealthInfoActivity.class).putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this))));
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Planner")) {
                            bundle.putInt("radicalseedsteachers.intent.extra.CLASS_ID", Integer.parseInt(Preferences.getClassId(this)));
                            intent = new Intent(this, DiaryActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Documents")) {
                            intent = new Intent(this, DocumentUploadActivity.class);
                        } else {
                            Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs after the role chains: for transport in-charge and Administrative
                    // users, Drivers and Buses are set here, replacing any earlier choice for
                    // those titles.
                    if (userType.equalsIgnoreCase("transportIncharge") || userType.equalsIgnoreCase("Administrative")) {
                        if (dashboardItem.getTitle().equalsIgnoreCase("Drivers")) {
                            intent = new Intent(this, DriverListActivity.class);
                        } else if (dashboardItem.getTitle().equalsIgnoreCase("Buses")) {
                            intent = new Intent(this, BusesActivity.class);
                        }
                    }
                }
            } else {
                // The "Events" title ends here and opens the gallery in Gallery mode.
                intent = new Intent(this, GalleryActivity.class);
                bundle.putString("extra_activity_from", "Gallery");
            }
        }
        // The bundle is merged into the chosen intent's extras right before launch.
        if (intent != null) {
            startActivity(intent.putExtras(bundle));
        }
    }

    /**
     * Opens the stored page in the Facebook app when it is installed and enabled, by wrapping the
     * page URL in the app's own scheme prefix; otherwise the plain web URI is opened.
     */
    private void openFacebookPage() {
        String facebookUrl = Preferences.getFacebookUrl(this);
        Uri uri = Uri.parse(facebookUrl);
        PackageManager packageManager = getApplication().getPackageManager();
        try {
            // A disabled app also keeps the web URI; a missing app throws and is caught below.
            if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                StringBuilder sb = new StringBuilder();
                sb.append("fb://facewebmodal/f?href=");
                sb.append(facebookUrl);
                uri = Uri.parse(sb.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // app not installed, the web link is used
        }
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the stored payment link in whatever app handles it; any failure, such as a bad link or
     * no handler, is only logged.
     */
    private void openPaymentLink() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(Preferences.getPaymentLink(this)));
            startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Tells the server to log out each linked database, or the current one when no links are
     * stored, and then runs unsubscribeAndNavigate. It does that whether the call succeeds,
     * returns an error or fails. Example: two linked accounts with dbcon "A" and "B" send DbCons
     * [{"DbCon":"A"},{"DbCon":"B"}].
     */
    private void logoutUser() {
        JsonArray linkedAccounts = !TextUtils.isEmpty(Preferences.getLinkedAccounts(this)) ? AppUtils.parseJsonArray(Preferences.getLinkedAccounts(this)) : new JsonArray();
        AppUtils.parseJsonArray(Preferences.getSchoolList(this));
        JsonArray dbCons = new JsonArray();
        if (linkedAccounts.size() > 0) {
            for (int i = 0; i < linkedAccounts.size(); i++) {
                // JSON-null entries are skipped, so they add nothing to DbCons.
                if (!linkedAccounts.get(i).isJsonNull()) {
                    JsonObject dbConObject = new JsonObject();
                    dbConObject.addProperty("DbCon", linkedAccounts.get(i).getAsJsonObject().get("dbcon").getAsString());
                    dbCons.add(dbConObject);
                }
            }
        } else {
            JsonObject dbConObject = new JsonObject();
            dbConObject.addProperty("DbCon", Preferences.getDbCon(this));
            dbCons.add(dbConObject);
        }
        JsonObject request = new JsonObject();
        request.add("DbCons", dbCons);
        // The FCM token and device id let the server drop this device's push registration.
        request.addProperty("FCMToken", Preferences.getFcmToken(this));
        request.addProperty("UserId", Preferences.getParentId(this));
        request.addProperty("UserTypeId", Preferences.getUserTypeId(this));
        request.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        ApiClient.getInstance(this).getService().logOut1(AppUtils.getToken(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (DashboardActivityUna.this.progressDialog != null) {
                            DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                        }
                        // The success toast shows only for a "Success" status; other statuses
                        // proceed to local logout silently.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DashboardActivityUna.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
                        }
                    } else if (DashboardActivityUna.this.progressDialog != null) {
                        DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                    }
                } else if (DashboardActivityUna.this.progressDialog != null) {
                    DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                }
                // Local logout follows every response, so the user leaves the dashboard even when
                // the server refuses.
                DashboardActivityUna.this.unsubscribeAndNavigate(linkedAccounts);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (DashboardActivityUna.this.progressDialog != null) {
                    DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                }
                // A network failure also completes the local logout.
                DashboardActivityUna.this.unsubscribeAndNavigate(linkedAccounts);
            }
        });
    }

    /**
     * Opens a URL with the PDF MIME type. If no installed app claims that type, a toast shows and
     * nothing is launched.
     */
    private void openPdf(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        intent.setFlags(1073741824);
        // Resolving first avoids the exception startActivity would raise when no app handles the
        // intent.
        List<ResolveInfo> queryIntentActivities = getPackageManager().queryIntentActivities(intent, 0);
        // Installs a VM policy built with no checks; it applies to the whole process, not only to
        // this launch.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        if (queryIntentActivities.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "There is no application to show pdf file", 0).show();
        }
    }

    /**
     * Explains where to scan and starts the ZXing scanner on OK. User type 3 gets the portal
     * wording and everyone else gets the login wording. The scanned text comes back through
     * onActivityResult to submitQrCodeScan.
     */
    private void showWebLoginDialog() {
        String message;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                qrScanner.initiateScan();
            }
        });
        if (Preferences.getUserTypeId(this) == 3) {
            message = "Open mapleton.example/portal and scan";
        } else {
            message = "Open mapleton.example/login and scan";
        }
        builder.setMessage(message).setTitle("Info").create().show();
    }

    /**
     * Opens the stored YouTube URL; openModule reaches this only for a tile that each setup adds
     * when that URL is non-empty.
     */
    private void openYouTube() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(Preferences.getYoutubeUrl(this)));
        startActivity(intent);
    }

    /**
     * Sends the scanned QR text with the school key, parent id and user type so the server can
     * link this login to a web session. Only a "Success" status shows the success toast; "OK" and
     * other statuses return silently.
     */
    private void submitQrCodeScan(String qrCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbCon(this));
        jsonObject.addProperty("QRCode", qrCode);
        jsonObject.addProperty("UserId", Preferences.getParentId(this));
        jsonObject.addProperty("UserTypeId", Preferences.getUserTypeId(this));
        ApiClient.getInstance(this).getService().processDeviceQR(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                DashboardActivityUna dashboardActivity;
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (DashboardActivityUna.this.progressDialog != null) {
                            DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            return;
                        }
                        // Any status other than "OK" or "Success" returns without feedback.
                        if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            return;
                        }
                        dashboardActivity = DashboardActivityUna.this;
                        message = "QR code scanned successfully.";
                    } else {
                        if (DashboardActivityUna.this.progressDialog != null) {
                            DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                        }
                        dashboardActivity = DashboardActivityUna.this;
                        message = response.message();
                    }
                } else {
                    if (DashboardActivityUna.this.progressDialog != null) {
                        DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                    }
                    dashboardActivity = DashboardActivityUna.this;
                    message = response.message();
                }
                Toast.makeText(dashboardActivity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (DashboardActivityUna.this.progressDialog != null) {
                    DashboardActivityUna.this.progressDialog.dismissDialog(DashboardActivityUna.this);
                }
                DashboardActivityUna dashboardActivity = DashboardActivityUna.this;
                Toast.makeText(dashboardActivity, dashboardActivity.getString(R.string.not_responding), 0).show();
            }
        });
    }

    /**
     * Request code 2 is the one onRequestPermissionsResult handles.
     */
    private void requestPermission() {
        androidx.core.app.ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSIONS, 2);
    }

    /**
     * Registers a non-empty token with the server for every linked database, or the current one.
     * The Id is the parent id for user type 2 and the teacher id otherwise. Responses are ignored.
     * Afterwards the token is saved as the old token even when it was empty, so onCreate, which
     * calls this only while the old token is empty, does not repeat it.
     */
    private void updateFcmToken(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                JsonArray linkedAccounts = !TextUtils.isEmpty(Preferences.getLinkedAccounts(getApplicationContext())) ? AppUtils.parseJsonArray(Preferences.getLinkedAccounts(getApplicationContext())) : new JsonArray();
                JsonArray dbCons = new JsonArray();
                if (linkedAccounts.size() > 0) {
                    for (int i = 0; i < linkedAccounts.size(); i++) {
                        JsonObject dbConObject = new JsonObject();
                        dbConObject.addProperty("DbCon", linkedAccounts.get(i).getAsJsonObject().get("dbcon").getAsString());
                        dbCons.add(dbConObject);
                    }
                } else {
                    JsonObject dbConObject = new JsonObject();
                    dbConObject.addProperty("DbCon", Preferences.getDbCon(this));
                    dbCons.add(dbConObject);
                }
                JsonObject request = new JsonObject();
                request.add("DbCons", dbCons);
                request.addProperty("DeviceTypeId", "1");
                // Example: user type 2 sends the parent id; types 1, 3 and the others send the
                // teacher id.
                request.addProperty("Id", Preferences.getUserTypeId(getApplicationContext()) != 2 ? Preferences.getTeacherId(getApplicationContext()) : Preferences.getParentId(getApplicationContext()));
                request.addProperty("NewFCMToken", token);
                request.addProperty("OldFCMToken", Preferences.getOldFcmToken(getApplicationContext()));
                request.addProperty("UserTypeId", Preferences.getUserTypeId(getApplicationContext()));
                ApiClient.getInstance(this).getService().updateFCMToken(AppUtils.getToken(this), request).enqueue(new Callback<JsonObject>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable th) {
                    }
                });
            }
            // Runs outside the emptiness check, so an empty token is also saved as the old token.
            Preferences.setOldFcmToken(getApplicationContext(), token);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Refreshes three badges from BadgeCountTable. The warning badge is hidden while the button
     * reads "Leaves" or the count is 0, and counts above 9 show "9+": 12 shows "9+", 4 shows "4".
     * Messages set both a capped badge and an uncapped "N New" label, so 12 gives "9+" and "12
     * New". Notices show "N New". INVISIBLE keeps each badge's space in the layout.
     */
    private void updateBadgeCounts() {
        int warningCount;
        // The label check comes first, so the "WCards" count is not read at all when the button
        // reads "Leaves".
        if (!btnWarningCards.getText().toString().equalsIgnoreCase("Leaves") && (warningCount = countByName("WCards")) != 0) {
            if (warningCount > 9) {
                txtCountWc.setText("9+");
            } else {
                txtCountWc.setText(String.valueOf(warningCount));
            }
            txtCountWc.setVisibility(View.VISIBLE);
        } else {
            txtCountWc.setVisibility(View.INVISIBLE);
        }
        // "Messaging" and "Notices" are the badge names written elsewhere for these counts.
        int messageCount = countByName("Messaging");
        int noticeCount = countByName("Notices");
        if (messageCount == 0) {
            txtCountMessage.setVisibility(View.INVISIBLE);
            txtChatCount.setVisibility(View.INVISIBLE);
        } else {
            if (messageCount > 9) {
                txtCountMessage.setText("9+");
            } else {
                txtCountMessage.setText(String.valueOf(messageCount));
            }
            txtChatCount.setText(messageCount + " New");
            txtCountMessage.setVisibility(View.VISIBLE);
            txtChatCount.setVisibility(View.VISIBLE);
        }
        if (noticeCount == 0) {
            txtAnnouncementsCount.setVisibility(View.INVISIBLE);
        } else {
            txtAnnouncementsCount.setText(noticeCount + " New");
            txtAnnouncementsCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header for a child when launched from a kids screen. The picture comes from the
     * image URL extra, the name from the name extra, and the admission and class lines from the
     * passed Homework's room and teacher fields. onCreate calls this only when the intent has
     * extras, so getExtras() is non-null here.
     */
    private void bindStudentHeader(Homework homework) {
        this.edtSearch.setVisibility(View.GONE);
        if (getIntent().getExtras().containsKey(AppUtils.EXTRA_IMAGE_URL)) {
            // Glide skips the memory cache but keeps disk caching, so the image is decoded again
            // on each load.
            Glide.with(getApplicationContext()).load(getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_URL)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.mImgStudent);
        } else {
            this.mImgStudent.setImageResource(R.drawable.person_image_empty);
        }
        this.txtStudentName.setText(getIntent().getExtras().getString("radicalseedsteachers.intent.extra.name"));
        // Without a Homework object the admission line is hidden and the class line keeps its
        // layout text.
        if (homework != null) {
            this.txtAdmissionCode.setText("Admission no. : " + homework.getRoom());
            this.txtClassSection.setText("Class Name : " + homework.getTeacher());
            this.txtAdmissionCode.setVisibility(View.VISIBLE);
        } else {
            this.txtAdmissionCode.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the profile header in place of the attendance/warning block, using the stored teacher
     * name and picture. The picture URL is base URL + "Pics/" + school code + "/" + file name;
     * with no stored picture the placeholder is shown. Failures are logged and leave the header
     * partly filled.
     */
    private void loadStudentProfile() {
        try {
            this.layoutStudentProfile.setVisibility(View.VISIBLE);
            this.layoutPresentWarningCard.setVisibility(View.GONE);
            // An empty stored name leaves whatever text the view already had.
            if (!TextUtils.isEmpty(Preferences.getTeacherName(this))) {
                this.txtStudentName.setText(Preferences.getTeacherName(this));
            }
            if (!TextUtils.isEmpty(Preferences.getProfilePic(this))) {
                Glide.with(getApplicationContext()).load(Preferences.getBaseUrl(this) + "Pics/" + Preferences.getSchoolCode(this) + "/" + Preferences.getProfilePic(this)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.mImgStudent);
                return;
            }
            this.mImgStudent.setImageResource(R.drawable.person_image_empty);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sets the school title from the current school's row. Parents (user type 2) see the app name
     * in the action bar and the title view hidden; others see the school name in the scrolling
     * title view. Nothing changes when there is no matching row.
     */
    private void loadSchoolTitle() {
        try {
            Cursor cursor = this.contentResolver.query(SchoolTable.CONTENT_URI, new String[]{"dbCon", "name"}, "dbCon =? ", new String[]{Preferences.getDbCon(this)}, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                if (Preferences.getUserTypeId(this) == 2) {
                    this.mTxtTitle.setVisibility(View.GONE);
                    // getSupportActionBar is set in onCreate before this runs; this call relies on
                    // that order.
                    getSupportActionBar().setTitle(getString(R.string.app_name));
                } else {
                    this.mTxtTitle.setVisibility(View.VISIBLE);
                    this.mTxtTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
                    this.mTxtTitle.setSelected(true);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Configures the inflated dashboard menu. The session item shows only for user types 1, 9 and
     * 10. The notification item is reused as a contact button with its own icon. The session item
     * opens the admission queries list with request code 300, which onActivityResult checks.
     */
    private void setupToolbarMenu(Menu menu) {
        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        MenuItem sessionItem = menu.findItem(R.id.action_session);
        boolean showSession = true;
        if (Preferences.getUserTypeId(this) != 1 && Preferences.getUserTypeId(this) != 9 && Preferences.getUserTypeId(this) != 10) {
            showSession = false;
        }
        sessionItem.setVisible(showSession);
        notificationItem.setVisible(true);
        notificationItem.setIcon(AppUtils.getDrawable(this, R.drawable.ic_contact_phone_white));
        notificationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                startActivity(new Intent(DashboardActivityUna.this, ContactUsActivity.class));
                return true;
            }
        });
        sessionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Request code 300 pairs with the check in onActivityResult that switches userType
                // to "admin".
                DashboardActivityUna.this.startActivityForResult(new Intent(DashboardActivityUna.this, AdmissionQueriesListActivity.class), 300);
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard_una;
    }

    /**
     * Hides the soft keyboard from the focused view's window; does nothing when no view has focus.
     */
    @Override
    public void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Mode 2 shows a "bus is not moving" toast. Mode 3 opens the stored route URL when one exists,
     * or else BusTrackingActivity with the stored trip id. Other modes start nothing. Example: an
     * empty route URL and trip "17" open BusTrackingActivity with IS_ON_TRIP true and TRIP_ID
     * "17". The bundle stays empty, so only the intent extras are sent.
     */
    public void startTrackingForMode(int mode) {
        Intent intent;
        Bundle bundle = new Bundle();
        if (mode != 2) {
            if (mode == 3) {
                // The route URL and trip id are written by fetchRouteDetails on each resume.
                if (TextUtils.isEmpty(Preferences.getRouteUrl(this))) {
                    intent = new Intent(this, BusTrackingActivity.class);
                    intent.putExtra("radicalseedsteachers.intent.extra.IS_ON_TRIP", true);
                    intent.putExtra("radicalseedsteachers.intent.extra.TRIP_ID", Preferences.getTripId(this));
                } else {
                    AppUtils.openUrl(this, Preferences.getRouteUrl(this));
                    intent = null;
                }
            } else {
                intent = null;
            }
        } else {
            Toast.makeText(this, "This feature not available at this time as bus is not moving.", Toast.LENGTH_SHORT).show();
            intent = null;
        }
        if (intent != null) {
            startActivity(intent.putExtras(bundle));
        }
    }

    /**
     * ZXing's parser returns a result only for its own request code, so other results fall to the
     * else branch. A cancelled scan with no contents shows "Result Not Found". Scanned text is
     * sent to submitQrCodeScan. If that throws, the raw scanned text is shown in a toast instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        com.google.zxing.integration.android.IntentResult scanResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            String message;
            if (scanResult.getContents() == null) {
                message = "Result Not Found";
            } else {
                try {
                    submitQrCodeScan(scanResult.getContents());
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    message = scanResult.getContents();
                }
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            // A successful return from the admission queries screen (request 300) switches this
            // screen's role to "admin"; the next onResume then builds the admin grids.
            if (requestCode == 300 && resultCode == -1) {
                userType = "admin";
            }
        }
    }

    /**
     * ButterKnife routes clicks on these ids here. Each case picks an intent, and cases with
     * nothing to open return before startActivity.
     */
    @OnClick({R.id.bottomLinkBar, R.id.btnMessages, R.id.btnWarningCards, R.id.cardDasboard, R.id.layoutAnnouncements, R.id.layoutChatAdmin, R.id.layoutHelpNeeded, R.id.layoutNotifications, R.id.layoutStudentProfile, R.id.layoutWarningCard})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bottomLinkBar:
                // Opens a fixed site in the web view; the bar itself is hidden in onCreate, so
                // this is reachable only if some other code shows it again.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", "Westbrook School");
                intent.putExtra(AppUtils.EXTRA_URL, "http://westbrook.example/index.html");
                break;
            case R.id.btnMessages:
                // Parents (type 2) get the admin-note comment thread for their student; everyone
                // else gets messaging.
                if (Preferences.getUserTypeId(this) == 2) {
                    Intent noteIntent = new Intent(this, AdminNoteCommentActivity.class);
                    noteIntent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(this));
                    noteIntent.putExtra("radicalseedsteachers.intent.extra.PARENT_ID", Preferences.getParentId(this));
                    intent = noteIntent;
                } else {
                    intent = new Intent(this, MessagingActivty.class);
                }
                break;
            case R.id.btnWarningCards:
                // The button's label decides its target: "Leaves" opens the leave form, any other
                // label opens the admin warning-card screen.
                if (btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")) {
                    intent = new Intent(this, LeaveApplicationsActivity.class);
                } else {
                    intent = new Intent(this, AdminWaningCardActivity.class);
                }
                break;
            case R.id.cardDasboard:
                intent = new Intent(this, TodaySummaryActivity.class);
                break;
            case R.id.layoutAnnouncements:
                Bundle bundle = new Bundle();
                // Announcements depend on user type: 1 opens the notice tabs in teacher-dashboard
                // mode, 2 opens pending notices for the student, 3 opens the teacher notice tabs,
                // and other types do nothing.
                if (Preferences.getUserTypeId(this) == 1) {
                    intent = new Intent(this, NoticeTabActivity.class);
                    bundle.putBoolean("radicalseedsteachers.intent.extra.IS_TEACHER_DASHBORAD", true);
                    intent = intent.putExtras(bundle);
                } else if (Preferences.getUserTypeId(this) == 2) {
                    intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                    // The stored student id must be numeric text for parseInt.
                    intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                    intent.putExtra("radicalseedsteachers.intent.extra.REPORT_TYPE", "PENDING");
                    intent.putExtra("extra_activity_from", "Announcements");
                } else if (Preferences.getUserTypeId(this) == 3) {
                    intent = new Intent(this, NoticeDashboardTabActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.layoutChatAdmin:
                intent = new Intent(this, MessagingActivty.class);
                break;
            case R.id.layoutHelpNeeded:
                intent = new Intent(this, NeedHelpActivity.class);
                break;
            case R.id.layoutNotifications:
                intent = new Intent(this, NotificationActivity.class);
                break;
            case R.id.layoutStudentProfile:
                // Compares the userType string, not the stored user type id, to choose between the
                // parent and teacher profile screens.
                if (userType.equalsIgnoreCase("parent")) {
                    intent = new Intent(this, ProfileActivityNew.class);
                    intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Integer.parseInt(Preferences.getStudentId(this)));
                    intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "StudentProfile");
                } else {
                    intent = new Intent(this, TeacherProfileActivity.class);
                }
                break;
            case R.id.layoutWarningCard:
                intent = new Intent(this, FragmentHolderActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG);
                intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", Preferences.getStudentId(this));
                intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Dashboard");
                intent.putExtra("radicalseedsteachers.intent.extra.card_type", "W");
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Order matters here. The content resolver and view binding come first because later steps
     * query and touch views. The toolbar is set before loadSchoolTitle writes to the action bar.
     * The adapters are created before the recyclers get them. The launch extras are read before
     * the role-specific header is chosen.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be set before any cursor query, including loadSchoolTitle below.
        contentResolver = getContentResolver();
        // Binds all @BindView fields and @OnClick handlers; no view field may be used before this
        // line.
        ButterKnife.bind(this);
        registerFcmToken();
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        Toolbar toolbar = mActionBarToolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The up arrow starts hidden; the parent dashboard and the TeacherWard launch turn it
            // on.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle(Preferences.getSchoolName(DashboardActivityUna.this));
        }
        // One URL per banner image, numbered from 1. Example: a count of 3 gives ".../1.jpg",
        // ".../2.jpg" and ".../3.jpg"; a count of 0 leaves the pager empty.
        int imageCount = Preferences.getScrollerImageCount(this);
        for (int i = 1; i <= imageCount; i++) {
            scrollerImages.add(Preferences.getBaseUrl(this) + "ScrollerImages/" + Preferences.getSchoolCode(this) + "/" + i + ".jpg");
        }
        qrScanner = new com.google.zxing.integration.android.IntentIntegrator(this);
        progressDialog = new LoadingDialog(this, "Please wait...");
        // The bottom link bar and the summary count start hidden.
        bottomLinkbar.setVisibility(View.GONE);
        mTxtCount.setVisibility(View.GONE);
        mImmgCategory.setImageDrawable(AppUtils.getTintedDrawable(this, R.drawable.ic_today_summary, -2, true));
        mTxtName.setText("Today's Summary");
        cardDasboard.setBackgroundColor(AppUtils.getColor(this, R.color.red_light));
        // Only editor action id 3 opens SearchStudentActivity with the typed text; any other
        // action returns false so the default handling runs.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId != 3) {
                    return false;
                }
                DashboardActivityUna dashboardActivity = DashboardActivityUna.this;
                dashboardActivity.startActivity(new Intent(DashboardActivityUna.this, SearchStudentActivity.class).putExtra("radicalseedsteachers.intent.extra.name", edtSearch.getText().toString()));
                return true;
            }
        });
        this.vpPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DashboardActivityUna.this.vpPager.getAdapter();
            }
        });
        // The page-click listener has an empty body, so taps on banner pages do nothing.
        bannerPagerAdapter = new ImagePagerAdapter(this, scrollerImages, new ImagePagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
            }
        });
        vpPager.setAdapter(bannerPagerAdapter);
        // Fixed once here; images added to scrollerImages later would not be counted by the timer.
        bannerCount = scrollerImages.size();
        // Created on the main thread, so posting to it moves the timer's work off the timer thread
        // and onto the UI thread, where ViewPager must be touched.
        final Handler handler = new Handler();
        final Runnable pageRunnable = new Runnable() {
            @Override
            public void run() {
                // With 3 images the timer selects pages 0, 1, 2, then bannerIndex reaches 3 and
                // wraps to 0.
                if (bannerIndex == bannerCount) {
                    bannerIndex = 0;
                }
                DashboardActivityUna.this.vpPager.setCurrentItem(bannerIndex++, true);
            }
        };
        bannerTimer = new Timer();
        // First tick after 4000 ms and then every 4000 ms until onDestroy cancels the timer.
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(pageRunnable);
            }
        }, 4000, 4000);
        this.vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe moves the timer's position to the page the user chose. Page 0 is
                // excluded, so swiping back to the first page leaves the index as it was. After a
                // swipe to page 2, the next tick re-selects page 2 and the one after moves on.
                if (position > 0 && position <= scrollerImages.size()) {
                    bannerIndex = position;
                }
            }
        });
        int screenHeight = AppUtils.getScreenHeight(this);
        // The banner takes one third of the screen height; a 1920-pixel screen gives 640.
        layoutPager.getLayoutParams().height = screenHeight / 3;
        // Runs after setSupportActionBar because the parent case writes the action bar title.
        loadSchoolTitle();
        // Tapping the toolbar shows the installed version name; if the lookup fails the text reads
        // "Version :null".
        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivityUna.this);
                builder.setTitle("");
                String versionName = null;
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e2) {
                    e2.printStackTrace();
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                TextView textView = new TextView(DashboardActivityUna.this);
                textView.setLayoutParams(layoutParams);
                layoutParams.setMargins(30, 10, 0, 0);
                textView.setText("Version :" + versionName + "\n Mapleton Labs. All Rights Reserved");
                textView.setGravity(1);
                builder.setView(textView);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off for each grid recycler.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewSub.setNestedScrollingEnabled(false);
        mRecyclerMainModule.setNestedScrollingEnabled(false);
        recyclerAnalysis.setNestedScrollingEnabled(false);
        recyclerGenerals.setNestedScrollingEnabled(false);
        recyclerCards.setNestedScrollingEnabled(false);
        // The six section adapters forward a tap to openModule only when the tapped view is
        // R.id.layoutMain; mainAdapter and subAdapter forward every tap.
        mainModuleAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem dashboardItem) {
                int id = view.getId();
                if (id == R.id.layoutMain) {
                    openModule(dashboardItem);
                }
            }
        });
        secondaryMainAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem dashboardItem) {
                int id = view.getId();
                if (id == R.id.layoutMain) {
                    openModule(dashboardItem);
                }
            }
        });
        analysisAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem dashboardItem) {
                int id = view.getId();
                if (id == R.id.layoutMain) {
                    openModule(dashboardItem);
                }
            }
        });
        generalsAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem dashboardItem) {
                int id = view.getId();
                if (id == R.id.layoutMain) {
                    openModule(dashboardItem);
                }
            }
        });
        feesAnalysisAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem dashboardItem) {
                int id = view.getId();
                if (id == R.id.layoutMain) {
                    openModule(dashboardItem);
                }
            }
        });
        cardsAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem dashboardItem) {
                int id = view.getId();
                if (id == R.id.layoutMain) {
                    openModule(dashboardItem);
                }
            }
        });

        subAdapter = new DashboardSubAdapter(new DashboardSubAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem dashboardItem) {
                openModule(dashboardItem);
            }
        });
        mainAdapter = new DashboardAdapter(new DashboardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem dashboardItem) {
                openModule(dashboardItem);
            }
        });
        // userType is set only from this extra; onResume, openModule and onClick compare it, so
        // launching code must supply USER_TYPE.
        Bundle extras = getIntent().getExtras();
        Homework homework = null;
        if (extras != null) {
            if (extras.containsKey("radicalseedsteachers.intent.extra.USER_TYPE")) {
                userType = extras.getString("radicalseedsteachers.intent.extra.USER_TYPE");
            }
            if (extras.containsKey("radicalseedsteachers.intent.extra.STUDENT_ID")) {
                extras.getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
            }
            if (extras.containsKey(AppUtils.EXTRA_CONTACT)) {
                extraText = extras.getString(AppUtils.EXTRA_CONTACT);
            }
            if (extras.containsKey("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK")) {
                canApproveWork = extras.getBoolean("radicalseedsteachers.intent.extra.CAN_APPROVE_WORK");
            }
            // Any launch with extras but no "back" key counts as wanting the up arrow on the
            // parent dashboard.
            showBackButton = !extras.containsKey("radicalseedsteachers.intent.extra.back");
            if (extras.containsKey("radicalseedsteachers.intent.extra.diary_item")) {
                homework = extras.getParcelable("radicalseedsteachers.intent.extra.diary_item");
            }
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.CALL_FROM");
            }
            // Kids screens pass a child header to bind; all other launches hide the profile block
            // until a teacher flow shows it again.
            if (callFrom.equalsIgnoreCase("KidsActivity") || callFrom.equalsIgnoreCase("KidsActivityNew")) {
                bindStudentHeader(homework);
            } else {
                layoutStudentProfile.setVisibility(View.GONE);
            }
        }
        // TeacherWard launches always get the up arrow, whatever the "back" extra says.
        if (callFrom.equalsIgnoreCase("TeacherWard")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Span counts: two columns for mRecyclerView, three for the sub grid, and four for each
        // section grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, 1, false);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3, 1, false);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 4, 1, false);
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(this, 4, 1, false);
        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(this, 4, 1, false);
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(this, 4, 1, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerViewSub.setLayoutManager(gridLayoutManager2);
        mRecyclerMainModule.setLayoutManager(gridLayoutManager3);
        recyclerAnalysis.setLayoutManager(gridLayoutManager4);
        recyclerCards.setLayoutManager(gridLayoutManager6);
        // cardsAdapter is attached here at start; the other section adapters are attached by the
        // role setups in onResume.
        recyclerCards.setAdapter(cardsAdapter);
        recyclerGenerals.setLayoutManager(gridLayoutManager5);
        mRecyclerViewSub.setAdapter(subAdapter);
        mRecyclerView.setAdapter(mainAdapter);
        // Sends the stored token only while no old token is saved; updateFcmToken saves it
        // afterwards, so this does not repeat on later launches.
        if (TextUtils.isEmpty(Preferences.getOldFcmToken(this))) {
            updateFcmToken(Preferences.getFcmToken(this));
        }
        // Shows the session warning whenever the selected session is not marked current.
        if (Preferences.isCurrentSession(this)) {
            mTxtSessionWarning.setVisibility(View.GONE);
        } else {
            mTxtSessionWarning.setVisibility(View.VISIBLE);
        }
        getWindow().setSoftInputMode(3);
    }

    /**
     * Logged-in users get the dashboard menu set up by setupToolbarMenu; others get a single
     * "Login" item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (Preferences.isLoggedIn(this)) {
            getMenuInflater().inflate(R.menu.dashboard_menu, menu);
            setupToolbarMenu(menu);
        } else {
            menu.add(0, 2, 2, "").setTitle("Login").setShowAsAction(2);
        }
        return true;
    }

    /**
     * Dismisses the loading dialog and cancels the banner timer, so the timer thread stops posting
     * page changes to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Up closes the dashboard. Logout asks for confirmation first, and Yes without a network only
     * shows the no-network toast. Every item also falls through to the base handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.action_logout) {
            new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Are you sure you want to logout ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Logout needs a network here; the forced logout from loadDashboardData calls
                    // logoutUser without this check.
                    if (NetworkUtils.isNetworkAvailable(DashboardActivityUna.this)) {
                        DashboardActivityUna.this.progressDialog.show();
                        DashboardActivityUna.this.logoutUser();
                        return;
                    }
                    DashboardActivityUna dashboardActivity = DashboardActivityUna.this;
                    Toast.makeText(dashboardActivity, dashboardActivity.getString(R.string.no_network), 0).show();
                }
            }).create().show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Handles only request code 2 from requestPermission. Full grant shows a short snackbar and
     * starts the pending tracking mode once it appears. Any denial shows a "not granted" snackbar
     * and starts nothing. Other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            Snackbar snackbar;
            Snackbar.Callback callback;
            if (PermissionUtils.allGranted(grantResults)) {
                snackbar = Snackbar.make(bottomLinkbar, "Permission granted.", -1);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar shownSnackbar) {
                        super.onShown(shownSnackbar);
                        // Starting from onShown delays the tracking screen until the confirmation
                        // snackbar is on screen.
                        startTrackingForMode(pendingTrackingMode);
                    }
                };
            } else {
                snackbar = Snackbar.make(bottomLinkbar, "Permission not granted. ", 0);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar dismissedSnackbar, int event) {
                        super.onDismissed(dismissedSnackbar, event);
                    }
                };
            }
            snackbar.addCallback(callback);
            snackbar.show();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On every resume: warn about a default password and refresh route details when a route id
     * exists. Rebuild the grids for the current userType. Then either force a new login when the
     * session token is empty, or refresh startup data when enough time has passed.
     * loadDashboardData rebuilds the grids again when its response arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        showDefaultPasswordWarning();
        // Either route id being non-empty is enough; fetchRouteDetails sends both.
        if (!TextUtils.isEmpty(Preferences.getDropRouteId(this)) || !TextUtils.isEmpty(Preferences.getPickRouteId(this))) fetchRouteDetails();
        if (Preferences.isLoggedIn(this)) {
            if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                if (showBackButton) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                setupParentDashboard();
            } else if (userType.equalsIgnoreCase("teacher")) {
                setupTeacherHeader();
                setupTeacherModules();
            } else if (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("Director")) {
                updateAdminChatLayout();
                setupAdminDashboard();
            } else if (userType.equalsIgnoreCase("transportIncharge")) {
                setupTransportDashboard();
            } else if (userType.equalsIgnoreCase("Accounts")) {
                setupAccountsDashboard();
            } else if (userType.equalsIgnoreCase("Academic")) {
                updateChatAdminLayout();
                setupAcademicDashboard();
            } else if (userType.equalsIgnoreCase("Administrative")) {
                setupAdministrativeDashboard();
            } else if (userType.equalsIgnoreCase("Events")) {
                setupEventsDashboard();
            } else if (userType.equalsIgnoreCase("Doctor")) {
                setupDoctorDashboard();
            } else if (userType.equalsIgnoreCase("Library")) {
                setupLibraryDashboard();
            }
            // An empty session token wipes the API client and all Preferences and returns to the
            // login screen, closing this one.
            if (TextUtils.isEmpty(Preferences.getSessionToken(this))) {
                try {
                    ApiClient.getInstance(this).reset();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    Preferences.clear(this);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(67141632);
                startActivity(intent);
                finish();
            } else if (!TextUtils.isEmpty(Preferences.getLastSyncTime(this))) {
                String lastSyncTime = Preferences.getLastSyncTime(this);
                // Reloads only when at least 600000 ms (ten minutes) have passed since the last
                // sync and a network is present. Example: last sync at 10:00:00 skips a resume at
                // 10:09 and reloads on one at 10:10 or later.
                if (DateUtils.getCurrentTimeMillis() - DateUtils.toMillis("MM/dd/yyyy HH:mm:ss", lastSyncTime) >= 600000 && NetworkUtils.isNetworkAvailable(this)) {
                    loadDashboardData();
                }
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                loadDashboardData();
            }
        }
    }

    /**
     * Shows an indefinite snackbar with the rationale text and an OK action when the platform says
     * an explanation is due; the request starts only after OK. Otherwise the permission request
     * starts at once.
     */
    public void requestTrackingPermission() {
        if (PermissionUtils.shouldShowRationale(this, PermissionUtils.PERMISSIONS)) {
            Snackbar snackbar = Snackbar.make(bottomLinkbar, R.string.permission_email_rationale, -2);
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
     * Opens a WhatsApp conversation with the fixed support contact set in the jid extra, sending
     * empty plain text. Any failure, such as the app not being installed, shows a "no application"
     * toast instead.
     */
    @SuppressLint("NewApi")
    public void openWhatsAppSupport() {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", "");
            intent.putExtra("jid", "910000000000@s.whatsapp.net");
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "There is no application to open this.", 0).show();
        }
    }
}
