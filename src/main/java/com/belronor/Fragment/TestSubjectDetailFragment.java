/*
 * Shows a list of tests, or of a class's terms, from a JSON string the host passes in the
 * arguments, and turns taps into screens or a server call. onCreateView reads the arguments. It
 * parses the string as a bare array for class-wide callers and otherwise takes ListOfAllTest out
 * of an object. From that one tests array it fills either a TestTermAdapter (class-wide with type
 * "Term") or a ViewTestDetailAdapter. Test taps index back into the array to build
 * TestDetailActivity extras. Term actions use subjectId as the term id, and a successful result
 * declaration asks the host PerformanceTabActivity to refetch through its onActivityResult.
 */
package com.belronor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.TestTermAdapter;
import com.belronor.adapter.ViewTestDetailAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.ViewMarksDialog;
import com.belronor.model.DiaryDetail;
import com.belronor.model.StudentTestRecord;
import com.belronor.model.TestTermItem;
import com.belronor.ui.PerformanceTabActivity;
import com.belronor.ui.TermTestDetailActivity;
import com.belronor.ui.TestDetailActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "PERFORMANCE LIST" page of PerformanceTabActivity: the tests of a subject (or of a term) that
 * the activity fetched, for the whole class (TestAdmin / teacherPerformance: a ClassResults array)
 * or for one student (the whole answer holding ListOfAllTest). A test opens TestDetailActivity; a
 * class's term row opens TermTestDetailActivity, the term-marks report or declares the result.
 */
public class TestSubjectDetailFragment extends BaseFragment {

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.btnReportCard)
    Button btnReportCard;

    /**
     * Captured at attach and used for the dialog, the layout manager and the server callbacks.
     */
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * Starts empty so the size checks and loops below still work when no data string is passed.
     */
    private JsonArray tests = new JsonArray();
    /**
     * type and activityFrom default to empty so the equalsIgnoreCase checks never meet null.
     */
    private String classId, subjectId, subject, className, type = "", activityFrom = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_subject_detail, container, false);
        bindViews(view);
        progressDialog = new LoadingDialog(context, "Please wait...");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        String data = null;
        boolean isReportCard = false;
        if (getArguments() != null) {
            // The host's payload string; when it is absent or empty, the list stays empty and the
            // no-record layout shows.
            data = getArguments().getString(AppUtils.extraArray);
            classId = getArguments().getString("radicalseedsteachers.intent.extra.CLASS_ID");
            subjectId = getArguments().getString("radicalseedsteachers.intent.extra.SUBID");
            subject = getArguments().getString("radicalseedsteachers.intent.extra.SUBJECT");
            className = getArguments().getString("radicalseedsteachers.intent.extra.CLASS_NAME");
            if (getArguments().getString("radicalseedsteachers.intent.extra.TYPE") != null)
                type = getArguments().getString("radicalseedsteachers.intent.extra.TYPE");
            if (getArguments().getString("extra_activity_from") != null)
                activityFrom = getArguments().getString("extra_activity_from");
            // getBoolean yields false when the flag is absent, which hides the report card button.
            isReportCard = getArguments().getBoolean(AppUtils.extraIsReportCard);
        }
        btnReportCard.setVisibility(isReportCard ? View.VISIBLE : View.GONE);
        mTxtEmpty.setText("No test found.");

        // Class-wide callers pass the ClassResults array directly; every other caller passes the
        // whole answer object.
        boolean classWide = activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance");
        if (!TextUtils.isEmpty(data)) {
            if (classWide) {
                tests = AppUtils.parseJsonArray(data);
            } else {
                JsonObject answer = AppUtils.parseJsonObject(data);
                // A missing or JSON-null ListOfAllTest leaves tests empty instead of failing the
                // cast.
                if (answer.has("ListOfAllTest") && !answer.get("ListOfAllTest").isJsonNull())
                    tests = answer.getAsJsonArray("ListOfAllTest");
            }
        }
        // Lenient parsing plus a BooleanTypeAdapter for primitive boolean fields, shared by both
        // item types below.
        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

        // Terms appear only for class-wide callers; a per-student "Term" type still gets the test
        // list.
        if (classWide && type.equalsIgnoreCase("Term")) {
            TestTermAdapter adapter = new TestTermAdapter(context, new TestTermAdapter.OnTermClickListener() {
                @Override
                public void onTermClick(View v, TestTermItem item, int position) {
                    // The dot menu reports its action (1 detail, 2 report card, 3 declare result)
                    // in place of the position; a tap on the row opens the detail.
                    int action = v.getId() == R.id.btn_dot ? position : 1;
                    onTermAction(item, action);
                }
            });
            ArrayList<TestTermItem> items = new ArrayList<>();
            // Items are built from tests in order, so list positions match tests indices.
            for (int i = 0; i < tests.size(); i++)
                items.add(gson.fromJson(tests.get(i), TestTermItem.class));
            adapter.addItems(items);
            recyclerView.setAdapter(adapter);
        } else {
            ViewTestDetailAdapter adapter = new ViewTestDetailAdapter(new ViewTestDetailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, StudentTestRecord item, int position) {
                    // The position indexes tests directly, which relies on the items having been
                    // built in that same order.
                    openTest(tests.get(position).getAsJsonObject());
                }
            });
            ArrayList<StudentTestRecord> items = new ArrayList<>();
            for (int i = 0; i < tests.size(); i++)
                items.add(gson.fromJson(tests.get(i), StudentTestRecord.class));
            adapter.addItems(items);
            recyclerView.setAdapter(adapter);
        }
        // Decided by the array itself, so it agrees with whichever adapter was filled.
        mLayoutNoRecord.setVisibility(tests.size() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    private void openTest(JsonObject test) {
        Intent intent = new Intent(getActivity(), TestDetailActivity.class);
        // TestId, TestDate, TestName and MaxMarks must be present in each row; get() returns null
        // for an absent key, and the chained call then throws.
        intent.putExtra("radicalseedsteachers.intent.extra.TEST_ID", test.get("TestId").getAsString());
        intent.putExtra("TestDate", test.get("TestDate").getAsString());
        intent.putExtra(AppUtils.extraTitle, test.get("TestName").getAsString());
        intent.putExtra("MaxMarks", test.get("MaxMarks").getAsInt());
        // A per-row SubjectId wins; otherwise the subject the page was opened with is passed on.
        intent.putExtra("radicalseedsteachers.intent.extra.SUBID", test.has("SubjectId") ? test.get("SubjectId").getAsString() : subjectId);
        intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId);
        intent.putExtra("radicalseedsteachers.intent.extra.CLASS_NAME", className);
        intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", subject);
        startActivity(intent);
    }

    /**
     * A class's term row: the term id is the SUBID the term tab was opened with.
     */
    private void onTermAction(TestTermItem item, int action) {
        // subjectId must hold a whole number here; Integer.parseInt throws NumberFormatException
        // on null or on any other text.
        int termId = Integer.parseInt(subjectId);
        switch (action) {
            case 1:
                Intent intent = new Intent(getActivity(), TermTestDetailActivity.class);
                // Only the item's class name is carried, wrapped in a DiaryDetail.
                intent.putExtra("radicalseedsteachers.intent.extra.diary_item", new DiaryDetail(item.getClassName()));
                intent.putExtra("radicalseedsteachers.intent.extra.ID", termId);
                startActivity(intent);
                break;
            case 2:
                // classId must likewise be numeric; showing the dialog through the child fragment
                // manager ties it to this fragment.
                new ViewMarksDialog(context, Integer.parseInt(classId), termId, new ViewMarksDialog.ReportListener() {
                    @Override
                    public void onResult(int status) {
                    }
                }).show(getChildFragmentManager(), "ViewMarksDialog");
                break;
            case 3:
                declareResult(termId);
                break;
        }
    }

    private void declareResult(int termId) {
        // Offline, nothing is sent and no dialog appears.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", Preferences.getDbCon(context));
        // Sent as a number, although classId arrives as a String argument.
        object.addProperty("ClassId", Integer.parseInt(classId));
        object.addProperty("TermId", termId);
        ApiClient.getInstance(context).getApiService().markClassTermResultDeclared(AppUtils.getAuthHeaders(context), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed on every answer before any toast.
                        progressDialog.dismiss(context);
                        if (response.isSuccessful() && response.body() != null) {
                            // The server's message is shown for a success status and for a failure
                            // status alike.
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            // The host refetches the class results so the row shows the new state.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")
                                    && getActivity() instanceof PerformanceTabActivity)
                                ((PerformanceTabActivity) getActivity()).onActivityResult(0, android.app.Activity.RESULT_OK, null);
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss(context);
                        Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.btnReportCard)
    public void onClick(View view) {
        // The report card download is left to the host; in any other host the button does nothing.
        if (getActivity() instanceof PerformanceTabActivity)
            ((PerformanceTabActivity) getActivity()).downloadReport();
    }

    @Override
    public void onDestroyView() {
        // The dialog may still be showing when the view goes, for example while a declaration is
        // pending, so it is closed here.
        if (progressDialog != null)
            progressDialog.dismiss(context);
        super.onDestroyView();
    }
}
