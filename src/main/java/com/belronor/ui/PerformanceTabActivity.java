/*
 * Shows a subject's test performance on a single page: it reads class, subject, student and type
 * values from the launching intent, fetches results from the server, and passes the returned JSON
 * as text to one TestSubjectDetailFragment built by TabPagerAdapter. The caller tag in
 * extra_activity_from decides whether whole-class results or one student's test list is fetched,
 * and a type of "Term" switches both fetches to term endpoints. The classResults field is the
 * shared state: each successful fetch overwrites it and then installs a new adapter, which reads
 * it when the fragment is created. The options menu either opens AddTestActivity, whose OK result
 * triggers a fresh class fetch, or downloads a term report card and opens it as a PDF.
 */
package com.belronor.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.belronor.Fragment.TestSubjectDetailFragment;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerformanceTabActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.chart)
    LineChart mChart;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Created in onCreate and shown by each request; every response and failure path dismisses it,
     * and onDestroy dismisses it as well.
     */
    private LoadingDialog progressDialog;
    /**
     * Stays empty unless the TYPE extra is present. The menu and both fetches call
     * equalsIgnoreCase("Term") on it, so it must never become null.
     */
    private String type = "";
    /**
     * Sent as SubjectId by both fetches, and as TermId by downloadReport.
     */
    private String subjectId;
    private String classId;
    private String className;
    private String subject;
    /**
     * Taken from the report-card extra. When true, the menu shows a test icon and item 1 downloads
     * the report card instead of opening AddTestActivity.
     */
    private boolean showAddTest;
    private String studentId;
    /**
     * Caller tag; stays null when the extra is absent, and then the student test list is loaded.
     */
    private String activityFrom;
    /**
     * Text handed to the fragment. It starts with the value from the extras, then a fetch replaces
     * it with either the ClassResults array or the whole test-list response object, so the
     * fragment can receive two different JSON shapes under one key.
     */
    private String classResults = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test_tab;
    }

    /**
     * Any OK result returns to the only tab and refetches whole-class results, whatever the
     * request code (AddTestActivity is started with 101). This happens even for callers that first
     * loaded one student's test list. When offline, nothing is refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            tabLayout.getTabAt(0).select();
            if (NetworkUtils.isNetworkAvailable(this)) {
                fetchClassResults();
            }
        }
    }

    /**
     * The back image in the layout acts like the system back key.
     */
    @OnClick(R.id.imgBack)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first because every bound view is used below.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }

        // Must exist before any fetch, because fetchClassResults and fetchAllTests call show() on
        // it straight away.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // The chart view is bound but kept hidden on this screen.
        mChart.setVisibility(View.GONE);

        if (getIntent().getExtras() != null) {
            if (hasToolbar()) {
                // The SUBJECT extra also serves as the toolbar title.
                getSupportActionBar().setTitle(getIntent().getExtras().getString("radicalseedsteachers.intent.extra.SUBJECT"));
            }

            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }

            studentId = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.STUDENT_ID");
            subjectId = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.CLASS_ID");
            className = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.CLASS_NAME");
            subject = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.SUBJECT");


            // Initial results from the caller. They are used as-is when the device is offline, and
            // any successful fetch replaces them.
            classResults = getIntent().getExtras().getString(AppUtils.extraArray);
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.TYPE")) {
                type = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.TYPE");
            }

            if (getIntent().getExtras().containsKey(AppUtils.extraIsReportCard)) {
                showAddTest = getIntent().getExtras().getBoolean(AppUtils.extraIsReportCard);
            }

            // Rebuilds the menu now that type, activityFrom and showAddTest are known, since
            // onCreateOptionsMenu picks its items from them.
            invalidateOptionsMenu();
        } else {
            if (hasToolbar()) {
                getSupportActionBar().setTitle("");
            }
        }
        // Only this one tab is ever added, so tabLayout.getTabCount() is 1 and every adapter built
        // from it shows a single page. The tab strip itself is then hidden.
        TabLayout.Tab tabPerformanceList = tabLayout.newTab();
        tabPerformanceList.setText("PERFORMANCE LIST");
        tabLayout.addTab(tabPerformanceList);

        tabLayout.setVisibility(View.GONE);

        // activityFrom is only set when the extra is present; without it the caller is treated
        // like any other. TestAdmin and
        // teacherPerformance load whole-class results, every other caller loads one student's test
        // list.
        if ("TestAdmin".equalsIgnoreCase(activityFrom) || "teacherPerformance".equalsIgnoreCase(activityFrom)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                fetchClassResults();
            } else {
                // When offline, the page is still built, using whatever classResults came with the
                // extras instead of a fetch result.
                TabPagerAdapter adapterInitData = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapterInitData);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                fetchAllTests();
            } else {
                TabPagerAdapter adapterInitData = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapterInitData);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }


        // Keeps the tab strip and pager in step both ways: a swipe selects the tab, and selecting
        // a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The condition groups as (activityFrom is ParentPerformance) or (type is Term); in either
        // case no items are added. Otherwise user types 1 and 3 get a plus item, and showAddTest
        // adds a test icon. Both items use id 1, so onOptionsItemSelected treats them alike.
        // Example: user type 3 with showAddTest true sees both icons, and tapping either one
        // downloads the report card.
        if (!TextUtils.isEmpty(activityFrom) && activityFrom.equalsIgnoreCase("ParentPerformance") || type.equalsIgnoreCase("Term")) {
            return true;
        } else {
            if (Preferences.getUserTypeId(this) == 1 || Preferences.getUserTypeId(this) == 3) {
                menu.add(0, 1, 1, R.string.app_name).setIcon(R.drawable.plus)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (showAddTest) {
                menu.add(0, 1, 1, R.string.app_name).setIcon(R.drawable.ic_test_color)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here too, because a request may still be running when the screen closes.
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                // With showAddTest set, item 1 downloads the term report card. Otherwise it opens
                // AddTestActivity for this class and subject; an OK result from it comes back
                // through onActivityResult and reloads class results.
                if (showAddTest) {
                    downloadReport();
                } else {
                    Intent intent = new Intent(this, AddTestActivity.class);
                    intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId);
                    intent.putExtra("radicalseedsteachers.intent.extra.SUBID", subjectId);
                    intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", subject);
                    intent.putExtra("radicalseedsteachers.intent.extra.CLASS_NAME", className);
                    startActivityForResult(intent, 101);
                }


                break;
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes this screen directly instead of navigating to a declared parent.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Adapter for the single performance page. A new instance is set after each fetch, so the
     * fragment is rebuilt with the latest classResults.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        /**
         * Comes from the tab count, which is 1 here.
         */
        int pageCount;

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state with the ViewPager, so page fragments are not
            // restored from a saved state.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the activity's fields at the moment the page is created, so classResults must
            // already hold the new value when the adapter is installed. Every intent value is
            // passed on, together with the caller tag and the report-card flag.
            Bundle bundle = new Bundle();
            Fragment testSubjectFragment;
            switch (position) {

                case 0:
                    testSubjectFragment = new TestSubjectDetailFragment();
                    bundle.putString(AppUtils.extraArray, classResults);
                    bundle.putString("radicalseedsteachers.intent.extra.CLASS_ID", classId);
                    bundle.putString("radicalseedsteachers.intent.extra.SUBID", subjectId);
                    bundle.putString("radicalseedsteachers.intent.extra.SUBJECT", subject);
                    bundle.putString("radicalseedsteachers.intent.extra.CLASS_NAME", className);
                    bundle.putString("radicalseedsteachers.intent.extra.STUDENT_ID", studentId);
                    bundle.putString("radicalseedsteachers.intent.extra.TYPE", type);
                    bundle.putBoolean(AppUtils.extraIsReportCard, showAddTest);
                    bundle.putString("extra_activity_from", activityFrom);
                    testSubjectFragment.setArguments(bundle);
                    return testSubjectFragment;

                default:
                    // With a page count of 1, position 0 is the only one requested.
                    return null;
            }

        }
    }

    /**
     * Loads results for the whole class for subjectId and classId. It uses the term endpoint when
     * type equals "Term" in any letter case.
     */
    private void fetchClassResults() {
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("SubjectId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("Entity", Preferences.getLoggedEntity(this));
        jsonObject.addProperty("EntityId", Preferences.getLoggedEntityId(this));

        Call<JsonObject> call;
        if (type.equalsIgnoreCase("Term")) {
            call = ApiClient.ApiClient(this).getApiService().getTestResultsForClassTermNew(AppUtils.getAuthHeaders(this), jsonObject);
        } else {
            call = ApiClient.ApiClient(this).getApiService().getTestResultsForClassNew4(AppUtils.getAuthHeaders(this), jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // There are three outcomes. HTTP success with Status "Success" updates the page,
                // any other Status shows the server's Message, and an HTTP error shows the
                // response message. All three then dismiss the dialog.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // If ClassResults is JSON null, the current page and classResults stay
                        // unchanged.
                        if (!response.body().get("ClassResults").isJsonNull()) {
                            // The array is stored as its JSON text, and it is stored before the
                            // adapter is set because getItem reads the field.
                            classResults = response.body().getAsJsonArray("ClassResults").toString();
                            TabPagerAdapter adapter = new TabPagerAdapter(
                                    getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }

                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceTabActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceTabActivity.this);
                }
            }
        });
    }

    /**
     * Loads the test list for one student in this subject, using the term endpoint when type is
     * "Term".
     */
    private void fetchAllTests() {

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("SubjectId", subjectId);
        // This local studentId hides the field. User types 1 and 3 send the student passed in the
        // intent; other users send the student stored in Preferences. Example: user type 2 sends
        // the stored student with IsParent true, and user type 3 sends the intent's student with
        // IsParent false.
        String studentId = Preferences.getUserTypeId(this) == 1 || Preferences.getUserTypeId(this) == 3 ? this.studentId : Preferences.getStudentId(this);
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("Entity", Preferences.getLoggedEntity(this));
        jsonObject.addProperty("EntityId", Preferences.getLoggedEntityId(this));
        jsonObject.addProperty("IsParent", Preferences.getUserTypeId(this) == 2);

        Call<JsonObject> call;
        if (type.equalsIgnoreCase("Term")) {
            call = ApiClient.ApiClient(this).getApiService().getTermwiseAllTestNewV2(AppUtils.getAuthHeaders(this), jsonObject);
        } else {
            call = ApiClient.ApiClient(this).getApiService().getSubjectwiseAllTest3V3(AppUtils.getAuthHeaders(this), jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // Only checks that ListOfAllTest is not JSON null, then stores the entire
                        // response object as text, not just the list.
                        if (!response.body().get("ListOfAllTest").isJsonNull()) {
                            JsonObject allTestsList = response.body();
                            classResults = allTestsList.toString();
                            TabPagerAdapter adapter = new TabPagerAdapter(
                                    getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }

                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceTabActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceTabActivity.this);
                }
            }
        });
    }

    /**
     * Requests a term report card. Unlike the fetches, it checks the network itself, because it is
     * reached from the menu rather than from onCreate.
     */
    public void downloadReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));

        // The student comes from Preferences, not from the intent, and subjectId is sent as
        // TermId.
        jsonObject.addProperty("StudentId", Preferences.getStudentId(this));
        jsonObject.addProperty("TermId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SchoolCode", Preferences.getSchoolId(this));

        ApiClient.ApiClient(this).getApiService()
                .getTermReportCard2(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // On success, the Message field carries the report's location, which
                        // openPdf parses as a URI.
                        openPdf(response.body().get("Message").getAsString());
                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceTabActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceTabActivity.this);
                }
            }
        });
    }

    /**
     * Hands the PDF at filePath to an external viewer app.
     */
    public void openPdf(String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(filePath), "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Queried first so startActivity runs only when some app can handle the intent; otherwise
        // a toast is shown.
        final List<ResolveInfo> infos = getPackageManager().queryIntentActivities(i, 0);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        if (infos.size() > 0) {
            startActivity(i);
        } else {
            Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }
    }

}
