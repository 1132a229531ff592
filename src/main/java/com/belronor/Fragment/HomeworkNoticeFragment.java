/*
 * Shows a paged list of either homework-type works or notices for the signed-in user, chosen by
 * whether the "extra_activity_from" argument equals "Homework" (ignoring case). onCreateView reads
 * the arguments, sets the empty-state picture and text, builds both list adapters but attaches
 * only one, then requests the first chunk; in works mode it also loads the class subjects and
 * shows the filter button. Scrolling near the end asks for the next chunk, using chunkStart (the
 * id of the last item received) as the offset and hasMoreItems as a gate. Tapping an item packs
 * its fields into a bundle and opens ViewDetailsActivity. The context field set in onAttach is
 * cleared in onDetach, and every request callback returns early once it is null.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belronor.R;
import com.belronor.adapter.PreviousNoticeAdapter;
import com.belronor.adapter.PreviousWorkAdapterNew;
import com.belronor.api.ApiClient;
import com.belronor.api.ApiClient2;
import com.belronor.model.HomeworkItem;
import com.belronor.model.Notice;
import com.belronor.model.OptionItem;
import com.belronor.model.SubjectItem;
import com.belronor.ui.ViewDetailsActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.EndlessScrollListener;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.belronor.dialog.SubjectDialog;
import com.belronor.ui.widget.ActionSheetDialog;
import com.belronor.adapter.BooleanTypeAdapter;
import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * The lifecycle order matters here: onAttach stores the context, onCreate enables the options
 * menu, and onCreateView then uses the stored context for drawables, the dialog, the adapters and
 * the first request.
 */
public class HomeworkNoticeFragment extends BaseFragment {

    /**
     * Set in onAttach and nulled in onDetach; each network callback checks it first, so no toast
     * or view update runs after the fragment has left its activity.
     */
    Context context;
    /**
     * Holds the fragment arguments while onCreateView runs, then is replaced by a fresh bundle in
     * each item click handler before it is passed to the details screen.
     */
    private Bundle argumentsBundle;
    /**
     * activityFrom picks the mode: "Homework" (any case) selects works, any other value, including
     * null, selects notices. callFrom is sent as EffectiveText, and any value other than "ALL"
     * moves the effective date one day ahead.
     */
    private String callFrom, activityFrom;
    /**
     * Read with Bundle.getInt, which yields 0 when the key is absent; it is sent as StudentId in
     * both the works and the notices request.
     */
    private int studentId;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Filled by loadSubjects, with an "All" entry of id -1 placed first whenever the server
     * returns at least one subject; while the list is empty, the filter button does nothing.
     */
    ArrayList<SubjectItem> subjects = new ArrayList<>();

    // Adapter for previous works
    private PreviousWorkAdapterNew workAdapter;
    /**
     * Both adapters are always created in setupRecyclerView, but only the one matching
     * activityFrom is attached to the list, so only that one ever receives items.
     */
    private PreviousNoticeAdapter noticeAdapter;

    /**
     * Paging offset: -1 means the first page. After each non-empty page it holds the id of the
     * last item (notice id or work row id) and is sent as ChunkStart for the next request. A
     * subject change resets it to -1.
     */
    private int chunkStart = -1;
    /**
     * Gate for the scroll loader. onLoadMore sets it to false before sending a request, so
     * repeated scroll events cannot queue a second request; the response sets it again from the
     * page it receives.
     */
    private boolean hasMoreItems = true;

    // Formatted notice dates
    private String noticeSelectedDate;
    /**
     * Both date fields keep their last formatted value across clicks, so when a later notice's
     * date fails the length check, the value from the earlier click (or null) is put in the
     * bundle.
     */
    private String noticeStartDate;



    /**
     * Sent as SubjectId with every works request; -1 is the same id as the "All" entry that
     * loadSubjects puts first.
     */
    private int selectedSubjectId = -1;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    /**
     * Shown before each request and dismissed in the request callbacks or in onPause; it is
     * created in onCreateView before setupRecyclerView, because the scroll listener calls show on
     * it.
     */
    private LoadingDialog progressDialog;

    public HomeworkNoticeFragment() {
        // Required empty public constructor
    }

    /**
     * Returns true for 18 characters or fewer; it decides whether a notice date is parsed with the
     * plain "MM/dd/yyyy" pattern. A value shaped like "MM/dd/yyyy" has 10 characters and passes,
     * while one shaped like "MM/dd/yyyy HH:mm:ss" has 19 and is skipped. Callers first collapse
     * runs of spaces into one.
     */
    private boolean isWithinLength(String dateString) {

        if (dateString.length() <= 18) {
            return true;
        }
        return false;
    }

    /**
     * Posts DbCon and ClassId to the class-subject endpoint and rebuilds the subjects list from
     * the "Subjects" array of a successful reply; any error reply is shown as a toast and sent to
     * sendErrorLog.
     */
    private void loadSubjects() {
        JsonObject jsonObject3 = new JsonObject();
        jsonObject3.addProperty("DbCon", Preferences.getDbConnection(getActivity()));
        jsonObject3.addProperty("ClassId", Preferences.getClassId(getActivity()));
        Call<JsonObject> getSubjects = ApiClient.getInstance(getActivity()).getApiService().getClassSubjects(AppUtils.getAuthHeaders(getActivity()), jsonObject3);
        // For user type 2, StudentId is added to the same request body and the student-subject
        // endpoint is used instead; only the call that is finally enqueued is sent.
        if (Preferences.getUserTypeId(getActivity()) == 2) {
            jsonObject3.addProperty("StudentId", Preferences.getStudentId(getActivity()));
            getSubjects = ApiClient.getInstance(getActivity()).getApiService().getClassStudentSubjects(AppUtils.getAuthHeaders(getActivity()), jsonObject3);
        }
        getSubjects.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply that arrives after onDetach is dropped, because the toasts and getString
                // below need an attached fragment.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case; any other status shows the server's
                    // Message field.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Subjects");

                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            // The list is replaced only when Subjects is not JSON null, so a null
                            // array leaves the earlier list in place.
                            subjects = new ArrayList<>();

                            // "All" is added only when at least one subject came back, so an empty
                            // array leaves the list empty and the filter dialog is never opened.
                            if (jsonArray.size() > 0) {
                                subjects.add(new SubjectItem("-1", "All"));
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    SubjectItem subjectItem = gson.fromJson(jsonArray.get(i).getAsJsonObject(), SubjectItem.class);
                                    // Each parsed subject starts unselected, marked "0", whatever
                                    // the server sent for it.
                                    subjectItem.setSelected("0");
                                    subjects.add(subjectItem);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        // The request body and the Retrofit response text are reported through
                        // sendErrorLog, which sends nothing while the device is offline.
                        sendErrorLog(jsonObject3.toString(), response.toString());
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    sendErrorLog(jsonObject3.toString(), response.toString());
                }
                // The shared loading dialog is dismissed after both success and error replies;
                // onFailure does the same below.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;

                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(getActivity());
                }
            }
        });
    }

    /**
     * Reports a failed request to the separate ApiClient2 service, together with the school code,
     * service URL, auth headers and user id from Preferences. It returns at once when offline,
     * ignores a successful reply, and prints and swallows any exception thrown while building or
     * sending the call.
     */
    private void sendErrorLog(String input, String response) {
        if (!NetworkUtils.isConnected(getActivity())) {

            return;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("InputRequest", input);
            jsonObject.addProperty("Response", response);
            jsonObject.addProperty("SchoolCode", Preferences.getSchoolId(getActivity()));
            jsonObject.addProperty("ServiceUrl", Preferences.getService(getActivity()));
            // The header object is turned into text with String.valueOf, so the field holds
            // whatever that object's toString yields.
            jsonObject.addProperty("Token", String.valueOf(AppUtils.getAuthHeaders(getActivity())));
            jsonObject.addProperty("UserId", Preferences.getUserId(getActivity()));

            ApiClient2.getInstance().getApiService().saveErrorLog(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Same detach guard as the other callbacks: once the context is null, neither
                    // the dialog nor a toast is touched.
                    if (context == null) return;
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(getActivity());
                    }
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the click handlers for both adapters, a vertical LinearLayoutManager, and an
     * endless-scroll listener that loads the next chunk for whichever mode is active.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Work adapter implementation
        workAdapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnPreviousWorkClickListener() {
            @Override
            public void onItemClick(View v, HomeworkItem item, int position) {
                // A new bundle per click keeps extras from an earlier item out of this launch.
                argumentsBundle = new Bundle();
                argumentsBundle.putString("radicalseedsteachers.intent.extra.TYPE", item.getType());
                try {
                    // Tests and assignments keep the time and others keep only the date: an input
                    // in "MM/dd/yyyy HH:mm:ss" becomes "MMM dd yyyy hh:mma" for the first kind and
                    // "MMM dd, yyyy" for the rest. If conversion throws, the stack trace is
                    // printed and the DATE extra is left out.
                    if (item.getType().equalsIgnoreCase("Test") || item.getType().equalsIgnoreCase("Assignment")) {
                        argumentsBundle.putString("radicalseedsteachers.intent.extra.DATE", DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd yyyy hh:mma"));
                    }else{
                        argumentsBundle.putString("radicalseedsteachers.intent.extra.DATE", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd, yyyy"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The selected date goes through the same type-based format choice, in its own
                // try, so a failure here does not drop the DATE extra set above.
                try {
                    if (item.getType().equalsIgnoreCase("Test") || item.getType().equalsIgnoreCase("Assignment")) {
                        argumentsBundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd yyyy hh:mma"));
                    }else{
                        argumentsBundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd, yyyy"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                argumentsBundle.putString(AppUtils.extraTitle, item.getTitle());
                argumentsBundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION", item.getDescription());
                argumentsBundle.putString("radicalseedsteachers.intent.extra.SUBJECT", item.getSubject());
                argumentsBundle.putString("radicalseedsteachers.intent.extra.TEACHER", item.getTeacher());
                argumentsBundle.putString("radicalseedsteachers.intent.extra.CLASS_NAME", item.getClassName());
                argumentsBundle.putInt("radicalseedsteachers.intent.extra.WORK_ID", item.getWorkId());
                argumentsBundle.putBoolean("radicalseedsteachers.intent.extra.is_work_submitted", item.isWorkSubmitted());
                argumentsBundle.putInt("radicalseedsteachers.intent.extra.APPROVAL_STATUS", item.getApprovalStatus());
                argumentsBundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", activityFrom);
                argumentsBundle.putBoolean("radicalseedsteachers.intent.extra.enable_comment", item.isEnableComment());
                argumentsBundle.putBoolean("radicalseedsteachers.intent.extra.is_solution", item.isSolution());
                argumentsBundle.putString(AppUtils.extraFilePath, item.getFilePath());
                argumentsBundle.putString(AppUtils.extraTitle, item.getTitle());
                argumentsBundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES", item.getImages());
                argumentsBundle.putString("radicalseedsteachers.intent.extra.TEACHER_ID", "");
                argumentsBundle.putBoolean("radicalseedsteachers.intent.extra.is_admin", false);
                // Video and study links are put only when non-empty, so the details screen sees an
                // absent key rather than an empty string; the two checks are independent, and both
                // links can be sent.
                if (!TextUtils.isEmpty(item.getVideoLink())) {
                    argumentsBundle.putString(AppUtils.extraVideoLink, item.getVideoLink());
                } if (!TextUtils.isEmpty(item.getStudyLink())) {
                    argumentsBundle.putString(AppUtils.extraStudyLink, item.getStudyLink());
                }

                // Extras are copied onto the Intent with putExtras; the stored context supplies
                // the launch context.
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(argumentsBundle));

            }
        });

        noticeAdapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnNoticeClickListener() {

            @Override
            public void onItemClick(View v, Notice notice, int position) {
                // Notice clicks build the same kind of bundle with TYPE fixed to "NOTICE" and the
                // notice id sent under the WORK_ID key.
                argumentsBundle = new Bundle();
                argumentsBundle.putString("radicalseedsteachers.intent.extra.TYPE", "NOTICE");
                argumentsBundle.putString(AppUtils.extraTitle, notice.getTitle());
                // DATE is set only when NoticeDateTime is non-empty; double quotes are stripped
                // before parsing as "MM/dd/yyyy" and the result is reformatted as "MMM dd, yyyy".
                if(!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                    if (isWithinLength(notice.getNoticeDateTime().replaceAll(" +", " "))) {
                        noticeStartDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", "")).getMillis());
                    }

                    argumentsBundle.putString("radicalseedsteachers.intent.extra.DATE", noticeStartDate);
                }
                // The creation date is checked and converted the same way; when it is too long,
                // the value from an earlier click stays in noticeSelectedDate and is sent as
                // SELECTED_DATE.
                if (isWithinLength(notice.getNoticeCreationDate().replaceAll(" +", " "))) {
                    noticeSelectedDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeCreationDate().replace("\"", "")).getMillis());
                }
                argumentsBundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", noticeSelectedDate);
                argumentsBundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION", notice.getDescription());
                // Notice launches always report this fixed caller name, while work launches pass
                // activityFrom.
                argumentsBundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "PreviousNoticeFragment");
                argumentsBundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES", notice.getNoticeImages());
                argumentsBundle.putString("extra_entity_for", notice.getEntityFor());
                argumentsBundle.putBoolean("radicalseedsteachers.intent.extra.enable_comment", notice.isComment());
                argumentsBundle.putBoolean("radicalseedsteachers.intent.extra.is_solution", false);
                argumentsBundle.putBoolean("radicalseedsteachers.intent.extra.is_admin", false);
                argumentsBundle.putParcelableArrayList(AppUtils.extraArray, notice.getEntities());
                argumentsBundle.putString("extra_entity_for", notice.getEntityFor());
                argumentsBundle.putString("radicalseedsteachers.intent.extra.TEACHER_ID", "");
                argumentsBundle.putInt("radicalseedsteachers.intent.extra.WORK_ID", notice.getNoticeId());

                // For user type 3, APPROVAL_STATUS is added as a boolean true, whereas work clicks
                // always put it as an int.
                if (Preferences.getUserTypeId(context) == 3) {
                    argumentsBundle.putBoolean("radicalseedsteachers.intent.extra.APPROVAL_STATUS", true);
                }
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(argumentsBundle));
            }
        });

        // Initialize layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Set layout manger for recycler view
        mRecyclerView.setLayoutManager(layoutManager);
        // Add adapter for recycler view and Lastly setting up load more listener
        mRecyclerView.setAdapter(
                ("Homework".equalsIgnoreCase(activityFrom) ? workAdapter : noticeAdapter));
        // The listener fires near the end of the list. hasMoreItems is cleared before the request,
        // so only one request runs at a time; when offline, it stays false and later scrolls send
        // nothing.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMoreItems) {
                    hasMoreItems = false;
                    if (NetworkUtils.isConnected(context)) {
                        progressDialog.show();
                        // The same mode test as in onCreateView chooses which list the next chunk
                        // is fetched for.
                        if ("Homework".equalsIgnoreCase(activityFrom)) {
                            loadWorks();
                        } else {
                            loadNotices();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds one always-visible info icon with item id 1 and an empty title;
        // onOptionsItemSelected reacts to that id.
        menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews must run before the bound fields (fab, image, empty text, list) are used
        // below.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);

        // Keys absent from the arguments leave activityFrom and callFrom null; with a null
        // activityFrom, the notice mode is used.
        argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            if (argumentsBundle.containsKey("extra_activity_from")) {
                activityFrom = argumentsBundle.getString("extra_activity_from");
            }

            if (argumentsBundle.containsKey("radicalseedsteachers.intent.extra.CALL_FROM")) {
                callFrom = argumentsBundle.getString("radicalseedsteachers.intent.extra.CALL_FROM");
            }
            studentId = argumentsBundle.getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
        }

        // activityFrom normally arrives in the arguments; without it the notice views are used.
        if ("Homework".equalsIgnoreCase(activityFrom)) {
            // getConstantState().newDrawable().mutate() gives this view its own drawable copy, so
            // the MULTIPLY colour filter does not tint other users of the same resource.
            Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.homework);
            Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
            wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(wrappedDrawable);
            mTxtEmpty.setText("Work not found.");
        } else {
            Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.notice);
            Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
            wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(wrappedDrawable);
            mTxtEmpty.setText("Notice not found.");

        }

        // The dialog must exist before setupRecyclerView, because the scroll listener created
        // there calls show on it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        setupRecyclerView();

        // The first load runs only when online; works mode fetches the subjects and the first
        // works chunk together and reveals the filter button, while notice mode fetches notices
        // only.
        if (NetworkUtils.isConnected(context)) {
            progressDialog.show();
            if ("Homework".equalsIgnoreCase(activityFrom)) {
                loadSubjects();
                loadWorks();
                fab.setVisibility(View.VISIBLE);
            } else {
                loadNotices();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * Hides a still-visible loading dialog when the screen pauses, so it does not stay over the
     * next screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 is the info icon added in onCreateOptionsMenu. The sheet lists the three work
        // types only in works mode, "Save to Calender" always, and the three approval states for
        // every user type other than 2.
        if (item.getItemId() == 1) {
            // The stored context is cast to AppCompatActivity to reach its support FragmentManager
            // for the sheet.
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<OptionItem> optionItems = new ArrayList<>();
            if ("Homework".equalsIgnoreCase(activityFrom)) {
                optionItems.add(new OptionItem(R.drawable.ic_homework, "Homework", ""));
                optionItems.add(new OptionItem(R.drawable.ic_test, "Test", ""));
                optionItems.add(new OptionItem(R.drawable.ic_assignment, "Assignment", ""));
            }
            optionItems.add(new OptionItem(R.drawable.add_event, "Save to Calender", ""));
            if (Preferences.getUserTypeId(context) != 2) {
                optionItems.add(new OptionItem(R.drawable.ic_waiting, "Pending for approval", ""));
                optionItems.add(new OptionItem(R.drawable.ic_approved, "Approved", ""));
                optionItems.add(new OptionItem(R.drawable.ic_not_approved, "Not Approved", ""));
            }

            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context, optionItems);
            actionSheetDialog.show(fm, "");
        }
        // The superclass result is returned even after the sheet is shown.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used to call load notice
     */
    public void loadNotices() {
        // Create json object to send as a request for getting previous notices
        JsonObject inputRequest = new JsonObject();

        // The effective date is today, or tomorrow when callFrom is anything but "ALL", formatted
        // as "MMM dd, yyyy".
        Calendar calendar = Calendar.getInstance();
        if (!callFrom.equalsIgnoreCase("ALL")) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        String formattedSelectedDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        // ChunkSize goes as the JSON string "20" here and as the number 20 in loadWorks;
        // ChunkStart carries the paging offset.
        inputRequest.addProperty("ChunkSize", "20");
        inputRequest.addProperty("ChunkStart", chunkStart);
        inputRequest.addProperty("DbCon", Preferences.getDbConnection(context));
        inputRequest.addProperty("EffectiveDate", formattedSelectedDate);
        inputRequest.addProperty("EffectiveText", callFrom);
        inputRequest.addProperty("StudentId", studentId);
        // Get logged entity type
        inputRequest.addProperty("Entity", Preferences.getLoggedEntity(context));
        // Notices are requested with EntityId taken from getUserId, while loadWorks takes it from
        // getLoggedEntityId.
        inputRequest.addProperty("EntityId", Preferences.getUserId(context));
        // Call API for notices
        Call<JsonObject> call = ApiClient.getInstance(context).getApiService().getRelevantNotices(AppUtils.getAuthHeaders(getActivity()), inputRequest);

        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Replies after onDetach are dropped before any toast, adapter or view work.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Check whether status is equals to success or not
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A null Notices array changes nothing: no items are added, and
                        // hasMoreItems stays as the scroll listener left it.
                        if (!response.body().get("Notices").isJsonNull()) {
                            // Get notices from json array
                            JsonArray jsonArray = response.body().getAsJsonArray("Notices");
                            // Initialize gson builder for parsing dynamic boolean values
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            // Initialize notice list
                            ArrayList<Notice> noticeList = new ArrayList<>();
                            // hasMoreItems is recomputed per item, but chunkStart changes only at
                            // the last index, so on the first page the result is whether the page
                            // held at least 10 items: 7 items give false and 20 give true. On
                            // later pages chunkStart is no longer -1, so it stays true until an
                            // empty page arrives.
                            if (jsonArray.size() > 0) {
                                // Traverse through jsonArray and add to Notice list
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Convert json object to Notice item using Gson library
                                    Notice notice = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Notice.class);
                                    // Add notice to list
                                    noticeList.add(notice);
                                    // Check whether more items may follow
                                    hasMoreItems = chunkStart != -1 || noticeList.size() >= 10;
                                    // Check either current index is last item or not
                                    if (i == jsonArray.size() - 1) {
                                        // Remember the last item's id as offset for load more
                                        chunkStart = notice.getNoticeId();
                                    }
                                }
                                // Set list in adapter
                                noticeAdapter.addItems(noticeList);
                                // addItems is followed by a full refresh, so items from earlier
                                // chunks stay in the list.
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends paging; the empty-state layout replaces the
                                // list only when this was the first page, because chunkStart is
                                // still -1.
                                hasMoreItems = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A non-success status shows the server's Message text.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after every reply that reaches this point, whatever its
                // outcome.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures show the not-responding text and close the dialog, but leave
                // hasMoreItems false.
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    /**
     * This method is used to call load works
     */
    public void loadWorks() {
        // Works requests use the same date rule and paging fields as loadNotices, plus the subject
        // filter.
        JsonObject jsonObject = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        if (!callFrom.equalsIgnoreCase("ALL")) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        String strEffectiveDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(context));
        jsonObject.addProperty("EffectiveDate", strEffectiveDate);
        jsonObject.addProperty("StudentId", studentId);
        // Set logged entity type
        jsonObject.addProperty("Entity", Preferences.getLoggedEntity(context));
        jsonObject.addProperty("EntityId", Preferences.getLoggedEntityId(context));
        // -1 selects all subjects; other ids come from SubjectDialog through the filter button.
        jsonObject.addProperty("SubjectId", selectedSubjectId);

        // The Works array of this endpoint's reply is parsed below into HomeworkItem entries.
        Call<JsonObject> call = ApiClient.getInstance(context).getApiService().getWorksNewWithSubFilterV2(AppUtils.getAuthHeaders(getActivity()), jsonObject);

        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Replies after onDetach are dropped, as in loadNotices.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Check whether status is equals to success or not
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Works").isJsonNull()) {
                            // Get works from json array
                            JsonArray jsonArray = response.body().getAsJsonArray("Works");

                            // Initialize gson builder for parsing dynamic boolean values
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Lenient parsing plus BooleanTypeAdapter lets boolean fields be read
                            // through that adapter instead of Gson's default boolean parsing.
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            // Initialize list to add works
                            ArrayList<HomeworkItem> workList = new ArrayList<>();

                            // Traverse through jsonArray and add to works list
                            if (jsonArray.size() > 0) {
                                // hasMoreItems follows the same rule as for notices: on the first
                                // page it is true only when 10 or more works came back, on later
                                // pages it is true; chunkStart then becomes the last item's row
                                // id.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Convert json object to work item using Gson library
                                    HomeworkItem homeworkItem = gson.fromJson(jsonArray.get(i).getAsJsonObject(), HomeworkItem.class);
                                    // Add to works list
                                    workList.add(homeworkItem);

                                    // Check whether more items may follow
                                    hasMoreItems = (chunkStart != -1) || (workList.size() >= 10);

                                    // Check either current index is last item or not
                                    if (i == jsonArray.size() - 1) {
                                        // Remember the last item's id as offset for load more
                                        chunkStart = homeworkItem.getRowId();
                                    }
                                }
                                // Set list in adapter
                                workAdapter.addItems(workList);
                                // New works are appended to those already shown, and the list is
                                // made visible again in case the empty state was showing.
                                workAdapter.notifyDataSetChanged();
                                // Show list
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty page stops paging and shows the empty state only when
                                // no page had loaded yet for the current subject.
                                hasMoreItems = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failure shows the not-responding text and closes the dialog; the detach guard
                // comes first, because getString needs an attached fragment.
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    /**
     * ButterKnife routes FAB clicks here; nothing happens until loadSubjects has filled the
     * subject list.
     */
    @OnClick(R.id.fab)
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            if (subjects != null && subjects.size() > 0) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // The dialog gets the current selectedSubjectId, so the active filter can be shown
                // in it.
                new SubjectDialog(getActivity(), subjects, selectedSubjectId, new SubjectDialog.SubjectSelectListener() {
                    @Override
                    public void onSubjectSelected(int id, String subjectName) {
                        // When offline, the filter stays unchanged and the current list is kept.
                        if (NetworkUtils.isConnected(context)) {
                            progressDialog.show();
                            // The id is stored, the adapter cleared and chunkStart reset before
                            // loadWorks, so the request asks for the first page of the new subject
                            // and nothing from the old subject remains.
                            selectedSubjectId = id;
                            workAdapter.clearItems();
                            chunkStart = -1;
                            loadWorks();
                        } else {
                            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show(fm, "");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and the info icon are not used.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime and used for drawables, toasts, Preferences and
        // launches; onDetach clears it.
        this.context = context;
    }
}
