/*
 * Shows one test's results as a table, one row per student, and lets some user types delete the
 * test. onCreateView reads the test id and date from the arguments and shows a loading dialog.
 * When a network is available it posts the id with the stored DbCon value to the results endpoint,
 * and the callback adds a bold header row and one row per student to the bound table. A menu item
 * with id 4 opens a confirmation dialog whose Yes button calls deleteTest. On success deleteTest
 * shows a snackbar and finishes the activity with RESULT_OK once the snackbar is dismissed. The
 * context field, set in onAttach and cleared in onDetach, is what each request callback checks
 * before it touches the UI.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

/**
 * The table, test id and test date are only set in onCreateView, so both requests depend on that
 * method having run first.
 */
public class TestDetailFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; the results callback appends rows to it and
     * deleteTest anchors its snackbar on it.
     */
    @BindView(R.id.tableLayout1)
    TableLayout table;

    /**
     * Created in onCreateView; the request callbacks dismiss it, and onDestroyView dismisses it
     * again.
     */
    private LoadingDialog progressDialog;
    /**
     * Both come from the fragment arguments and stay null when there are none; testId goes with
     * the load and delete requests, and testDate fills the first column of every result row.
     */
    private String testId, testDate;
    private Context context;

    /**
     * Posts DbCon and TestId to getResultsForTestNew and, on a Success status, fills the table
     * from Results.StudentsTestResults; the caller shows progressDialog beforehand and this method
     * only dismisses it.
     */
    private void loadTestResults() {

        JsonObject parameters = new JsonObject();
        parameters.addProperty("DbCon", Preferences.getDbCon(context));
        parameters.addProperty("TestId", testId);

        ApiClient.ApiClient(context).getApiService().getResultsForTestNew(AppUtils.getAuthHeaders(getActivity()), parameters)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // This early return skips the dismiss at the end of the method;
                        // onDestroyView has already closed the dialog by then.
                        if (context == null) return;
                        if (response.isSuccessful() && response.body() != null) {

                            // A successful HTTP response can still report failure here; any Status
                            // other than Success, compared ignoring case, shows the body's Message
                            // as a toast.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray results = response.body().get("Results").getAsJsonObject().getAsJsonArray("StudentsTestResults");

                                // An empty array adds nothing, not even the header row, so the
                                // table stays blank.
                                if (results.size() > 0) {
                                    // The header uses the same row layout as the data rows so its
                                    // four cells line up with theirs; the weight sum of 4 matches
                                    // the four cells text1, text2, text5 and text4.
                                    View view_child_head = View.inflate(
                                            context, R.layout.table_row_admin, null);
                                    TableRow row_head = view_child_head
                                            .findViewById(R.id.row);
                                    row_head.setWeightSum(4);
                                    TextView text1_head = view_child_head
                                            .findViewById(R.id.text1);
                                    TextView text2_head = view_child_head
                                            .findViewById(R.id.text2);
                                    TextView text5_head = view_child_head
                                            .findViewById(R.id.text5);
                                    TextView text4_head = view_child_head
                                            .findViewById(R.id.text4);

                                    text1_head.setText("Test Date");
                                    text1_head.setTypeface(null, Typeface.BOLD);

                                    text2_head.setText("Student Name");
                                    text2_head.setTypeface(null, Typeface.BOLD);

                                    text5_head.setText("Student Rank");
                                    text5_head.setTypeface(null, Typeface.BOLD);

                                    text4_head.setText("Obt. Marks");
                                    text4_head.setTypeface(null, Typeface.BOLD);

                                    // The header is added before the loop so it sits above every
                                    // student row.
                                    table.addView(row_head);

                                    // Rows follow the response order; each one is inflated afresh
                                    // because a view can have only one parent.
                                    for (int i = 0; i < results.size(); i++) {

                                        View view_child = View.inflate(
                                                context, R.layout.table_row_admin, null);
                                        JsonObject result = results.get(i).getAsJsonObject();

                                        TableRow row = view_child
                                                .findViewById(R.id.row);
                                        row.setWeightSum(4);
                                        TextView text1 = view_child
                                                .findViewById(R.id.text1);
                                        TextView text2 = view_child
                                                .findViewById(R.id.text2);
                                        TextView text5 = view_child
                                                .findViewById(R.id.text5);
                                        TextView text4 = view_child
                                                .findViewById(R.id.text4);


                                        // Every row repeats the same date taken from the
                                        // arguments, not a value from the result object.
                                        text1.setText(testDate);
                                        text1.setTypeface(Typeface.DEFAULT_BOLD);

                                        text2.setText(result.get("Name").getAsString());
                                        // Gravity value 1 is Gravity.CENTER_HORIZONTAL, so the
                                        // name is centred in its cell; the rank and marks cells
                                        // below use the same value.
                                        text2.setGravity(1);

                                        text5.setText(result.get("StudentRank").getAsString());
                                        text5.setGravity(1);

                                        // A JSON null shows a dash; for example, MarksObtained 42
                                        // shows "42", while MarksObtained null shows "-".
                                        if(!result.get("MarksObtained").isJsonNull()) {
                                            text4.setText(result.get("MarksObtained").getAsString());
                                        } else {
                                            text4.setText("-");
                                        }
                                        text4.setTextColor(Color.BLACK);
                                        text4.setGravity(1);

                                        table.addView(row);
                                    }
                                }

                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString()
                                        , Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx status or an empty body shows the HTTP reason phrase.
                            Toast.makeText(context, response.message()
                                    , Toast.LENGTH_SHORT).show();
                        }

                        // Reached after every branch above, so the dialog closes whether rows were
                        // added or an error toast was shown.
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Retrofit calls this on a network error or a body that cannot be
                        // converted; the user sees the not_responding text.
                        if (context == null) return;
                        Toast.makeText(context, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                    }
                });
    }

    /**
     * Runs only after the Yes button in the confirmation dialog. Without a network it only shows a
     * toast and never opens the dialog; otherwise it shows the dialog and posts DbCon and TestId
     * to deleteTest.
     */
    private void deleteTest() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();

            try {
                JsonObject parameters = new JsonObject();
                parameters.addProperty("DbCon", Preferences.getDbCon(getActivity()));
                parameters.addProperty("TestId", testId);

                ApiClient.ApiClient(getActivity()).getApiService().deleteTest(AppUtils.getAuthHeaders(getActivity()), parameters)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (context == null) return;
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                            // The snackbar is anchored on the table, and the
                                            // activity is closed only in onDismissed, so the
                                            // message stays visible for its short duration first.
                                            Snackbar snackbar = Snackbar.make(table, "Test deleted successfully.", Snackbar.LENGTH_SHORT);
                                            snackbar.addCallback(new Snackbar.Callback() {
                                                @Override
                                                public void onDismissed(Snackbar sb, int event) {
                                                    super.onDismissed(sb, event);
                                                    // The fragment may have detached while the snackbar
                                                    // was up; in that case getActivity returns null and
                                                    // nothing is finished.
                                                    Activity activity = getActivity();
                                                    if (activity == null) return;
                                                    // Returns RESULT_OK to whichever activity started
                                                    // this one for a result.
                                                    activity.setResult(Activity.RESULT_OK);
                                                    activity.finish();
                                                }
                                            });
                                            snackbar.show();
                                            // Here the dialog is closed right after the snackbar
                                            // appears; each failure branch below closes it before
                                            // its toast.
                                            if(progressDialog != null) progressDialog.dismiss(getActivity());
                                        } else {
                                            if(progressDialog != null) progressDialog.dismiss(getActivity());
                                            Toast.makeText(getActivity(),
                                                    response.body().get("Message").getAsString(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if(progressDialog != null) progressDialog.dismiss(getActivity());
                                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if(progressDialog != null) progressDialog.dismiss(getActivity());
                                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (context == null) return;
                                if(progressDialog != null) progressDialog.dismiss(getActivity());
                                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            }
                        });

            } catch (Exception e) {
                // Any exception while building or enqueueing the request is only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the delete item cannot
        // appear.
        setHasOptionsMenu(true);
    }

    /**
     * Adds the delete item with id 4 and order 4, titled with app_name and always shown as an
     * icon; onOptionsItemSelected matches that same id, so the two must change together.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The delete option is offered only to user types 1 and 3
        if(Preferences.getUserType(getActivity()) == 1 || Preferences.getUserType(getActivity()) == 3)
            menu.add(Menu.NONE, 4, 4, R.string.app_name)
                    .setIcon(R.drawable.ic_delete_button).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_test_in_tabular_form, container, false);
        ButterKnife.bind(this, view);

        // Built from the context saved in onAttach, so it needs onAttach to have run; it is shown
        // below only when a request is actually started.
        progressDialog = new LoadingDialog(context, "please wait...");

        if (getArguments() != null) {
            // These keys must match the ones the launching code put into the bundle; a missing key
            // yields null.
            testId = getArguments().getString("radicalseedsteachers.intent.extra.TEST_ID");
            testDate = getArguments().getString("TestDate");
            getArguments().getDouble("AvgMarks");
        }

        // Without a network no request is sent, so the table stays empty.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            loadTestResults();
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Needed because callbacks that arrive after detach return before their own dismiss.
        if (progressDialog != null)
            progressDialog.dismiss(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. Load callbacks that arrive later see null here and return early.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls onBackPressed; id 4 is the delete item from onCreateOptionsMenu; any other id
        // goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case 4:
                // The delete request runs only from Yes; No just closes this dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to delete this test ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteTest();
                            }
                        }).create().show();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Keeps the attach context, since E0 and the load callbacks use this field instead of getActivity().
        super.onAttach(context);
        this.context = context;
    }
}
