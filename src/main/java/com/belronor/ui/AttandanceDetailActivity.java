/*
 * Shows a student's attendance records in a list that grows as the user scrolls, fetching them in
 * chunks from the server. onCreate binds the views, sets up the toolbar, the adapter and the
 * empty-state artwork, then asks for the first chunk. An endless scroll listener asks for later
 * chunks, and the canLoadMore flag keeps those requests one at a time. loadAttendance posts the
 * stored connection, student and class ids with a chunk size of 20 and lastId as the start. A
 * "Success" reply appends the parsed records to attendanceList and moves lastId forward. The
 * toolbar's info icon opens an action sheet listing Absent and Present.
 */
package com.belronor.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.AttandanceDetailAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.AttendanceRecord2;
import com.belronor.model.OptionItem;
import com.belronor.ui.widget.ActionSheetDialog;
import com.belronor.utils.AppUtils;
import com.belronor.utils.EndlessScrollListener;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttandanceDetailActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these views in onCreate, through the generated binding class; they
     * are null before that call.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Shown at the start of each request and hidden or dismissed in every branch of the response
     * and failure callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Rebuilt from attendanceList with setItems after each appended chunk.
     */
    private AttandanceDetailAdapter adapter;
    /**
     * Holds every record loaded so far; each chunk is added to its end, never replacing earlier
     * ones.
     */
    private ArrayList<AttendanceRecord2> attendanceList;
    /**
     * Keeps scroll-driven requests from overlapping: the scroll listener clears it before a
     * request, and only a non-empty chunk sets it true again.
     */
    private boolean canLoadMore = true;
    // Id of the last loaded record, sent as the start of the next chunk
    private int lastId = -1;


    /**
     * The layout must contain every view bound above, because the binding looks each one up as
     * required and fails if one is missing.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list;
    }

    /**
     * Order matters: views are bound first, the dialog and list exist before the first request,
     * and the scroll listener is attached last, so every later chunk comes from scrolling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any of the bound fields is used below.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(AttandanceDetailActivity.this,R.drawable.ic_up));
        }

        if (getIntent().getExtras() != null) {
            String activityFrom = getIntent().getExtras().getString("extra_activity_from");

        }


        // Called outside the toolbar check, so it relies on setSupportActionBar having been called
        // above.
        getSupportActionBar()
                .setTitle(
                        AppUtils.capitalize(
                                "Attendance"));


        mLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);

        // Init Adapter


        adapter = new AttandanceDetailAdapter(new AttandanceDetailAdapter.AttandanceItemListener() {
            @Override
            public void onItemClick(View itemView, AttendanceRecord2 item) {

            }
        });

        // Makes a fresh copy from the drawable's constant state and mutates it, so changes to this
        // background do not spread to other users of the same resource.
        Drawable myDrawable = ContextCompat.getDrawable(this, R.drawable.ic_student_attendance_color).getConstantState().newDrawable();
        Drawable drawable = myDrawable.mutate();
        // View.setBackground exists only from API 16, so older devices keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mImgHW.setBackground(drawable);
        }


        mTxtEmpty.setText("Attendance not found.");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);


        // Created before loadAttendance, which shows it right away.
        loadingDialog = new LoadingDialog(this, "Please wait...");

        attendanceList = new ArrayList<>();

        // The request is asynchronous, so the list is still empty when setItems runs next. The
        // response handler appends to this same list and calls setItems again.
        loadAttendance();

        adapter.setItems(attendanceList);
        adapter.notifyDataSetChanged();

        // The page and totalItemsCount arguments are ignored; the next chunk is chosen by lastId
        // instead.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list

                if (canLoadMore) {
                    // Cleared before the request so that more scroll callbacks during the call
                    // start no second request with the same lastId.
                    canLoadMore = false;
                    loadAttendance();
                }
            }
        });


    }

    /**
     * Requests the chunk that follows lastId. When there is no network it only shows a toast and
     * returns, before the dialog is shown.
     */
    private void loadAttendance() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            loadingDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
            jsonObject.addProperty("StudentId", Preferences.getStudentId(this));
            jsonObject.addProperty("ClassId", Preferences.getClassId(this));
            // Example: the first call sends ChunkStart -1; if that chunk ends with a record whose
            // id is 57, the next call sends ChunkStart 57.
            jsonObject.addProperty("ChunkSize", 20);
            jsonObject.addProperty("ChunkStart", lastId);

            ApiClient.getClient(this)
                    .apiService().getAttendance(AppUtils.getAuthHeaders(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The body's Status picks the branch: "OK" only hides the dialog,
                            // "Success" carries AttendanceData, and any other value shows the
                            // server's Message as a toast.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {

                                    if (response.body().get("Status")
                                            .getAsString()
                                            .equalsIgnoreCase("OK")) {
                                        if (loadingDialog != null) {
                                            loadingDialog.hide(AttandanceDetailActivity.this);
                                        }
                                    } else if (response.body().get("Status")
                                            .getAsString()
                                            .equalsIgnoreCase("Success")
                                    ) {

                                        JsonArray routineArray = response.body()
                                                .getAsJsonArray("AttendanceData");
                                        int count = routineArray.size();
                                        // Makes the framework rebuild the options menu through
                                        // onCreateOptionsMenu.
                                        invalidateOptionsMenu();

                                        if (count > 0) {
                                            // Each page is appended to the records already shown.
                                            GsonBuilder gsonBuilder = new GsonBuilder();
                                            gsonBuilder.setLenient();
                                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                            Gson gson = gsonBuilder.create();
                                            for (int i = 0; i < count; i++) {
                                                AttendanceRecord2 item = gson.fromJson(routineArray.get(i).getAsJsonObject(), AttendanceRecord2.class);
                                                attendanceList.add(item);
                                                // After the loop, lastId holds the id of the last
                                                // record in the array, so the order of the server's
                                                // reply decides where the next chunk starts.
                                                lastId = item.getId();
                                            }
                                            adapter.setItems(attendanceList);
                                            adapter.notifyDataSetChanged();
                                            // Set again only when records arrived, so an empty
                                            // chunk stops all further scroll-driven requests.
                                            canLoadMore = true;
                                        } else {
                                            // The no-record view appears only if nothing has ever
                                            // loaded; an empty chunk after earlier ones just ends
                                            // the paging.
                                            if (lastId == -1) {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        if (loadingDialog != null) {
                                            loadingDialog.hide(AttandanceDetailActivity.this);
                                        }
                                    } else {

                                        // Status was neither "OK" nor "Success", so the body's
                                        // Message field is shown to the user.
                                        if (loadingDialog != null) {
                                            if (loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                        }
                                        Toast.makeText(
                                                AttandanceDetailActivity.this,
                                                response.body().get("Message").getAsString(),
                                                Toast.LENGTH_SHORT
                                        ).show();
                                    }

                                } else {
                                    // A successful HTTP reply with no body; the toast shows the
                                    // HTTP status message.
                                    if (loadingDialog != null) {
                                        loadingDialog.hide(AttandanceDetailActivity.this);
                                    }
                                    Toast.makeText(
                                            AttandanceDetailActivity.this,
                                            response.message(),
                                            Toast.LENGTH_SHORT
                                    ).show();
                                }
                            } else {
                                // A non-2xx HTTP reply; response.message() is the HTTP reason
                                // phrase.
                                if (loadingDialog != null) {
                                    loadingDialog.hide(AttandanceDetailActivity.this);
                                }
                                Toast.makeText(
                                        AttandanceDetailActivity.this,
                                        response.message(),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Called for network errors or when the reply could not be turned into
                            // a JsonObject.
                            if (loadingDialog != null) {
                                loadingDialog.hide(AttandanceDetailActivity.this);
                            }
                            Toast.makeText(AttandanceDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueueing the request are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected handles; it has an empty title and is always
        // shown as an icon in the action bar.
        menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.info)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu shown, with no per-update changes.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog before the activity goes away, so it is not left over a destroyed
        // window.
        if (loadingDialog != null) {
            loadingDialog.hide(AttandanceDetailActivity.this);
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Id 1 is the info icon added in onCreateOptionsMenu; it opens an action sheet with
            // two fixed entries.
            case 1:
                FragmentManager fm = getSupportFragmentManager();
                ArrayList<OptionItem> mList = new ArrayList<>();
                mList.add(new OptionItem(R.drawable.ic_absent, "Absent", ""));
                mList.add(new OptionItem(R.drawable.ic_present, "Present", ""));

                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this,mList);
                actionSheetDialog.show(fm, "");
                return true;

            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;



            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
