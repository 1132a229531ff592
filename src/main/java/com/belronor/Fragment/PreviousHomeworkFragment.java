/*
 * Shows a paged list of a class's previous works and lets the user open one, restore one, filter
 * by inactive state and open the add or legend menus. The list is filled from one of three sources
 * chosen in onCreateView: a pending-works request for one student, a JSON array passed in the
 * arguments, or the paged previous-works request. Every source ends in showWorks, which parses the
 * items into the adapter and moves the chunkStart cursor and the hasMorePages flag. Restoring,
 * filtering and a successful return from a started activity reset chunkStart to -1 and reload.
 * Network callbacks check the context field, set on attach and cleared on detach, before they
 * touch the UI.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.PreviousWorkAdapterNew;
import com.belronor.api.ApiClient;
import com.belronor.dialog.HomeworkFilterDialog;
import com.belronor.model.HomeworkItem;
import com.belronor.model.OptionItem;
import com.belronor.ui.FragmentHolderActivity;
import com.belronor.ui.ViewDetailsActivity;
import com.belronor.ui.widget.ActionSheetDialog;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.EndlessScrollListener;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import core.network.NetworkUtils;

public class PreviousHomeworkFragment extends Fragment {

    public static String TAG = "PreviousHomeworkFragment";
    private Context context;

    RecyclerView recyclerView;
    TextView emptyText;
    RelativeLayout noRecordLayout;
    ImageView noRecordImage;
    FloatingActionButton fab;

    private PreviousWorkAdapterNew adapter;
    /**
     * Set by showWorks when a page holds at least 20 items; the scroll listener clears it before
     * it requests the next page, so one scroll burst starts at most one request.
     */
    private boolean hasMorePages;
    private LoadingDialog loadingDialog;
    /**
     * Paging cursor sent as ChunkStart: -1 means a fresh load, otherwise it holds the id of the
     * last item received.
     */
    private int chunkStart = -1;
    private int teacherClassId;
    private String teacherId;
    private int subjectId = -1;
    private int classId = -1;
    private String className;
    private boolean isAdmin;
    private boolean showInactive = false;
    /**
     * Turned off when the arguments supply their own list, so the paged request at the end of
     * onCreateView is skipped.
     */
    private boolean loadOnStart = true;
    /**
     * Assigned only from the pending-works response.
     */
    private JsonArray works;
    private int studentId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only user type 1 gets the add item; item ids 2 and 1 are the ones onOptionsItemSelected
        // switches on.
        if (Preferences.getUserTypeId(getActivity()) == 1) {
            menu.add(Menu.NONE, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.plus)).
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list, container, false);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerPreviousWork);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        noRecordLayout = (RelativeLayout) view.findViewById(R.id.relative_no_record);
        noRecordImage = (ImageView) view.findViewById(R.id.image_no_record);

        // tinted copy of the homework icon for the empty state
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.homework).getConstantState()
                .newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        noRecordImage.setBackground(drawable);
        emptyText.setText("Work not found.");

        // Hooks the filter dialog to the floating button.
        subsForFilter(fab);
        // One click callback covers the whole row; the view id tells a tap on the approval-status
        // icon, which restores the work, from a tap anywhere else.
        adapter = new PreviousWorkAdapterNew((view1, item, position) -> {
            switch (view1.getId()) {
                case R.id.img_approved_status:
                    restoreWork(item.getId());
                    break;

                default:
                    // Read-only items ignore the tap.
                    if (!item.isReadOnly()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("radicalseedsteachers.intent.extra.TYPE", item.getType());
                        try {
                            // Test and Assignment types keep the time of day in the shown date,
                            // other types show the date alone; both parse the server value with
                            // the pattern "MM/dd/yyyy HH:mm:ss".
                            String displayDate = !item.getType().equalsIgnoreCase("Test") &&
                                    !item.getType().equalsIgnoreCase("Assignment") ?
                                    DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getDueDate(),
                                            "MMM dd, yyyy")
                                    : DateUtils.formatDateTime("MM/dd/yyyy HH:mm:ss",
                                    item.getDueDate(), "MMM dd yyyy hh:mma");
                            bundle.putString("radicalseedsteachers.intent.extra.DATE", displayDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String displayDate = !item.getType().equalsIgnoreCase("Test") &&
                                    !item.getType().equalsIgnoreCase("Assignment") ?
                                    DateUtils.formatDate("MM/dd/yyyy HH:mm:ss",
                                            item.getSelectedDate(), "MMM dd, yyyy")
                                    : DateUtils.formatDateTime("MM/dd/yyyy HH:mm:ss",
                                    item.getSelectedDate(), "MMM dd yyyy hh:mma");
                            bundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", displayDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bundle.putString(AppUtils.extraTitle, item.getTitle());
                        bundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION", item.getDescription());
                        bundle.putString("radicalseedsteachers.intent.extra.SUBJECT", item.getSubject());
                        bundle.putString("radicalseedsteachers.intent.extra.TEACHER", item.getTeacherName());
                        bundle.putString("radicalseedsteachers.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putInt("radicalseedsteachers.intent.extra.WORK_ID", item.getId());
                        bundle.putInt("radicalseedsteachers.intent.extra.APPROVAL_STATUS", item.getApprovalStatus());
                        bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", PreviousHomeworkFragment.class.getSimpleName());
                        bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES", item.getImages());
                        bundle.putBoolean("radicalseedsteachers.intent.extra.enable_comment", item.isCommentEnabled());
                        bundle.putBoolean("radicalseedsteachers.intent.extra.is_solution", item.isSolution());
                        bundle.putString(AppUtils.extraFilePath, item.getFilePath());
                        bundle.putString(AppUtils.extraTitle, item.getTitle());
                        // Concatenating with an empty string turns a null teacherId into the text
                        // "null" instead of a null extra.
                        bundle.putString("radicalseedsteachers.intent.extra.TEACHER_ID", teacherId + "");
                        bundle.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                        bundle.putInt("radicalseedsteachers.intent.extra.CLASS_ID", classId);
                        bundle.putInt("radicalseedsteachers.intent.extra.SUBID", subjectId);
                        bundle.putBoolean("radicalseedsteachers.intent.extra.is_admin", isAdmin);
                        // The details screen is always told deletion is allowed from this list.
                        bundle.putBoolean("radicalseedsteachers.intent.extra.is_delete", true);
                        if (!TextUtils.isEmpty(item.getVideoLink())) {
                            bundle.putString(AppUtils.extraVideoLink, item.getVideoLink());
                        }
                        if (!TextUtils.isEmpty(item.getStudyLink())) {
                            bundle.putString(AppUtils.extraStudyLink, item.getStudyLink());
                        }
                        Intent intent = new Intent(getActivity(), ViewDetailsActivity.class).putExtras(bundle);
                        // Request code 101 is shared with the add action, so a RESULT_OK from
                        // either screen triggers the reload in onActivityResult.
                        startActivityForResult(intent, 101);
                    }
                    break;
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setAdapter(adapter);

        // The page and count arguments are ignored; the next page is chosen by chunkStart.
        recyclerView.addOnScrollListener(new EndlessScrollListener(horizontalLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMorePages) {
                    hasMorePages = false;
                    loadPreviousWorks();
                }
            }
        });
        // Created before the arguments are read because the pending-works and paged-load paths
        // below both call show() on it.
        loadingDialog = new LoadingDialog(getActivity(), "Please wait...");

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "Admin Student List" case shows only the student's pending works.
            if (bundle.containsKey("extra_activity_from")) {
                if (bundle.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    loadOnStart = false;
                    studentId=bundle.getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        loadingDialog.show();
                        requestPendingWorks();
                    } else
                        Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();

                }
            } else if (bundle.containsKey("radicalseedsteachers.intent.extra.JSON")) {
                loadOnStart = false;
                showWorks(JsonParser.parseString(bundle.getString("radicalseedsteachers.intent.extra.JSON")).getAsJsonArray());
            }
            teacherClassId = bundle.getInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID");
            classId = bundle.getInt("radicalseedsteachers.intent.extra.CLASS_ID");
            teacherId = bundle.getString("radicalseedsteachers.intent.extra.TEACHER_ID");
            className = bundle.getString("radicalseedsteachers.intent.extra.CLASS_NAME");
            // subjectId and isAdmin keep their defaults, -1 and false, when the keys are absent;
            // the other ints fall back to Bundle's 0.
            if (bundle.containsKey("radicalseedsteachers.intent.extra.SUBID"))
                subjectId = bundle.getInt("radicalseedsteachers.intent.extra.SUBID");
            if (bundle.containsKey("radicalseedsteachers.intent.extra.is_admin"))
                isAdmin = bundle.getBoolean("radicalseedsteachers.intent.extra.is_admin");


        }
        if (loadOnStart)
            loadPreviousWorks();

        return view;
    }

    /**
     * Asks for the student's works marked PENDING with an effective date one day after the
     * device's current date, formatted "MMM dd, yyyy".
     */
    private void requestPendingWorks() {
        JsonObject jsonObject = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String effectiveDate = DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis());

        jsonObject.addProperty("DbCon", Preferences.getDbConnection(getActivity()));
        jsonObject.addProperty("EffectiveDate", effectiveDate);
        jsonObject.addProperty("EffectiveText", "PENDING");
        jsonObject.addProperty("StudentId", studentId);

        ApiClient.getInstance(getActivity()).getApiService().getWorksByDateV2(AppUtils.getAuthHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The fragment has detached since the request started, so nothing is shown.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // A status of OK only closes the dialog and returns; the list and its empty
                    // view are left as they are.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(getActivity());
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // On Success the works sit under DayReport.Works; chunkStart is still -1
                        // on this path, so showWorks replaces the list.
                        JsonObject reportObject = response.body().getAsJsonObject("DayReport");
                        works = reportObject.getAsJsonArray("Works");
                        showWorks(works);
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                // Reached after a Success, an error Message or an HTTP failure, so the dialog
                // closes in each of those cases.
                if (loadingDialog != null)
                    loadingDialog.dismiss(getActivity());

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(getActivity());
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog that a pending request would otherwise leave showing after the view is
        // gone.
        if (loadingDialog != null)
            loadingDialog.dismiss(context);
    }

    /**
     * Requests the next 20 works after chunkStart, or the first 20 when it is -1, including
     * inactive ones when showInactive is set.
     */
    private void loadPreviousWorks() {
        if (!NetworkUtils.isNetworkAvailable(getActivity()))
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();

        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(getActivity()));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        // The page size of 20 is matched by the threshold in showWorks that decides hasMorePages;
        // change both together.
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("ShowInactive", showInactive);

        // Responses are shown through the attached context field. The pending-works request uses
        // getActivity() instead.
        ApiClient.getInstance(context).getApiService().getPreviousWorksV2(AppUtils.getAuthHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override

            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // context is cleared in onDetach, so a response that arrives after detaching is
                // dropped before it can touch the views.
                if (context == null) return;

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A null PrevWorks leaves the list, the cursor and hasMorePages unchanged;
                        // only the dialog is closed below.
                        if (!response.body().get("PrevWorks").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("PrevWorks");
                            showWorks(array);
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null)
                    loadingDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(context);
            }
        });

    }

    /**
     * Items are appended after the current list unless chunkStart is -1, which marks a fresh load,
     * so only then is the adapter cleared first. An empty array never clears the list: on a fresh
     * load it swaps in the no-record view, on a later page it leaves the list shown.
     */
    private void showWorks(JsonArray array) {
        // The lenient parser with BooleanTypeAdapter registered for primitive booleans is rebuilt
        // on every call.
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
        gson = gsonBuilder.create();
        ArrayList<HomeworkItem> items = new ArrayList<>();
        if (array.size() > 0) {
            // Only a fresh load clears what the adapter already holds; later pages are appended.
            if (chunkStart == -1) {
                adapter.clearItems();
            }

            for (int i = 0; i < array.size(); i++) {
                HomeworkItem homeworkItem = gson.fromJson(array.get(i).getAsJsonObject(), HomeworkItem.class);
                // Every parsed item is marked editable and tagged with the current inactive filter
                // for the adapter.
                homeworkItem.setEditable(true);
                homeworkItem.setShowInactive(showInactive);
                items.add(homeworkItem);
                // After the loop chunkStart is the id of the array's last element, e.g. a page
                // whose last item has id 512 makes the next request send ChunkStart 512.
                chunkStart = homeworkItem.getId();
            }

            adapter.addItems(items);
            adapter.notifyDataSetChanged();

            noRecordLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A full page of 20 assumes more may follow; a page of 7 sets hasMorePages to false
            // and the scroll listener stops asking.
            if (array.size() >= 20)
                hasMorePages = true;
            else
                hasMorePages = false;
        } else if (chunkStart == -1) {
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the work id to the revive endpoint and, on success, reloads the list from the start
     * once the confirmation snackbar goes away.
     */
    private void restoreWork(int id) {
        // Without a network the request is not sent and the dialog is never shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("DbCon", Preferences.getDbConnection(getActivity()));
            jsonObject.addProperty("Id", id);

            Call<JsonObject> call = ApiClient
                    .getInstance(getActivity())
                    .getApiService()
                    .reviveHomework(AppUtils.getAuthHeaders(getActivity()), jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) return;

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The reload runs in onDismissed, so the list refreshes only after
                                // the message has timed out or been swiped away.
                                Snackbar.make(recyclerView, "Homework restore successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        // Resetting the cursor makes showWorks treat the reload as
                                        // a fresh list.
                                        chunkStart = -1;
                                        adapter.clearItems();
                                        loadPreviousWorks();
                                    }
                                }).show();
                                // The dialog closes right away, before the snackbar and its
                                // delayed reload.
                                if (loadingDialog != null)
                                    loadingDialog.dismiss(getActivity());
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss(getActivity());
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismiss(getActivity());
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(getActivity());
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;
                    if (loadingDialog != null)
                        loadingDialog.dismiss(getActivity());
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subsForFilter(FloatingActionButton fab) {
        // The dialog receives the current choice as 1 for inactive shown and 0 otherwise.
        fab.setOnClickListener(view -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            HomeworkFilterDialog dialog = new HomeworkFilterDialog(getActivity(), showInactive ? 1 : 0, "Homework", filterType -> {
                // Any value other than 1 hides inactive works; either way paging restarts from the
                // first page with an emptied adapter.
                showInactive = filterType == 1;
                chunkStart = -1;
                adapter.clearItems();
                loadPreviousWorks();
            });
            dialog.show(fragmentManager, "");
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Bundle bundle = new Bundle();
        Intent intent;
        FragmentManager fragmentManager;
        switch (item.getItemId()) {
            // Opens the new-homework screen for this class; the boolean DATE extra here differs in
            // type from the string DATE extra sent to the details screen.
            case 2:
                bundle.putBoolean("radicalseedsteachers.intent.extra.DATE", true);
                bundle.putString("radicalseedsteachers.intent.extra.frag_tag", NewHomeworkFragment.NEW_HOMEWORK_TAG);
                bundle.putString("radicalseedsteachers.intent.extra.CLASS_NAME", className);
                bundle.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);

                intent = new Intent(getActivity(), FragmentHolderActivity.class).putExtras(bundle);
                startActivityForResult(intent, 101);
                return true;

            // Builds a legend sheet of item types and actions; user type 2 does not see the three
            // approval entries.
            case 1:
                fragmentManager = getActivity().getSupportFragmentManager();
                ArrayList<OptionItem> items = new ArrayList<>();
                items.add(new OptionItem(R.drawable.ic_homework, "Homework", ""));
                items.add(new OptionItem(R.drawable.ic_test_color, "Test", ""));
                items.add(new OptionItem(R.drawable.ic_assignment, "Assignment", ""));
                items.add(new OptionItem(R.drawable.add_event, "Save to Calender", ""));

                if (Preferences.getUserTypeId(getActivity()) != 2) {
                    items.add(new OptionItem(R.drawable.ic_waiting, "Pending for approval", ""));
                    items.add(new OptionItem(R.drawable.ic_approved, "Approved", ""));
                    items.add(new OptionItem(R.drawable.ic_not_approved, "Not Approved", ""));
                }

                ActionSheetDialog infoDialog = new ActionSheetDialog(getActivity(), items);
                infoDialog.show(fragmentManager, "");
                break;
        }
        // Item 2 returns true above, so only the legend item and unknown ids reach the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101 with RESULT_OK reloads; the adapter is not cleared here, but
        // showWorks clears it when the fresh page is non-empty.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            chunkStart = -1;
            loadPreviousWorks();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the network callbacks, which use it as both the UI context and the detached
        // check.
        this.context = context;
    }
}
