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

import g.e.b.i_2;
import g.e.b.o;

import n.b;
import n.r;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

/**
 * Screen that lists every student's result for one test in a four-column table, and for user types
 * 1 and 3 offers a menu action that deletes the test and closes the host activity.
 */
public class TestDetailFragment extends BaseFragment {

    @BindView(R.id.tableLayout1)
    TableLayout table;

    private LoadingDialog progressDialog;
    private String testId, testDate;
    private Context context;

    /**
     * Requests the results and appends a header row plus one row per student to the table. Rows
     * are only ever added, never cleared, so calling this twice on the same view shows the table
     * twice. The caller shows the loading dialog first, and both callbacks dismiss it.
     */
    private void loadTestResults() {

        o parameters = new o();
        parameters.x("DbCon", Preferences.getDbCon(context));
        parameters.x("TestId", testId);

        ApiClient.ApiClient(context).getApiService().getTestResults(AppUtils.getAuthHeaders(A()), parameters)
                .e0(new n.d_2<o>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void a(b<o> call, r<o> response) {
                        // A response that is unsuccessful or has an empty body shows only the raw
                        // status message, and no rows are drawn.
                        if (response.d() && response.a() != null) {

                            if (response.a().B("Status").n().equalsIgnoreCase("Success")) {

                                // Assumes "Results" is an object holding a "StudentsTestResults"
                                // array. If it is missing or of another type, the callback throws
                                // before the dialog is dismissed.
                                i_2 results = response.a().B("Results").j().D("StudentsTestResults");

                                // With no results, not even the header row is added, so the table
                                // stays blank with no empty-state message.
                                if (results.size() > 0) {
                                    View view_child_head = View.inflate(
                                            context, R.layout.table_row_admin, null);
                                    TableRow row_head = view_child_head
                                            .findViewById(R.id.row);
                                    // Weight sum 4 matches the four filled columns (text1, text2,
                                    // text5, text4), so each column gets a quarter of the width.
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

                                    table.addView(row_head);

                                    for (int i = 0; i < results.size(); i++) {

                                        View view_child = View.inflate(
                                                context, R.layout.table_row_admin, null);
                                        o result = results.u(i).j();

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


                                        // Every row shows the same date, the one passed in the
                                        // arguments, not a per-student value.
                                        text1.setText(testDate);
                                        text1.setTypeface(Typeface.DEFAULT_BOLD);

                                        text2.setText(result.B("Name").n());
                                        text2.setGravity(1);

                                        text5.setText(result.B("StudentRank").n());
                                        text5.setGravity(1);

                                        // A JSON null for marks shows "-". A missing key would
                                        // make B() return null and throw here.
                                        if(!result.B("MarksObtained").p()) {
                                            text4.setText(result.B("MarksObtained").n());
                                        } else {
                                            text4.setText("-");
                                        }
                                        text4.setTextColor(Color.BLACK);
                                        text4.setGravity(1);

                                        table.addView(row);
                                    }
                                }

                            } else {
                                Toast.makeText(context, response.a().B("Message").n()
                                        , Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.e()
                                    , Toast.LENGTH_SHORT).show();
                        }

                        // Dismissed after either branch, so the dialog closes whether or not rows
                        // were drawn.
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                    }

                    @Override
                    public void b(b<o> call, Throwable t) {
                        Toast.makeText(context, d0(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                    }
                });
    }

    /**
     * Checks the network first and only then shows the dialog, so with no connection no dialog is
     * left open.
     */
    private void deleteTest() {
        if (!NetworkUtils.isNetworkAvailable(A())) {
            Toast.makeText(A(), d0(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();

            try {
                o parameters = new o();
                parameters.x("DbCon", Preferences.getDbCon(A()));
                parameters.x("TestId", testId);

                ApiClient.ApiClient(A()).getApiService().deleteTest(AppUtils.getAuthHeaders(A()), parameters)
                        .e0(new n.d_2<o>() {
                            @Override
                            public void a(b<o> call, r<o> response) {
                                if (response.d()) {
                                    if (response.a() != null) {
                                        if (response.a().B("Status").n().equalsIgnoreCase("Success")) {
                                            // The snackbar is anchored to the table, so this needs
                                            // a live view. The activity finishes only in the
                                            // dismiss callback, which lets the message be seen
                                            // before the screen closes.
                                            Snackbar snackbar = Snackbar.b0(table, "Test deleted successfully.", Snackbar.LENGTH_SHORT);
                                            snackbar.p(new Snackbar.b() {
                                                @Override
                                                public void a(Snackbar sb, int event) {
                                                    super.a(sb, event);
                                                    // RESULT_OK lets the caller know the test is gone.
                                                    A().setResult(Activity.RESULT_OK);
                                                    A().finish();
                                                }
                                            });
                                            snackbar.Q();
                                            // Dismissed right after the snackbar is shown, not
                                            // when it ends, so the dialog does not cover the
                                            // message.
                                            if(progressDialog != null) progressDialog.dismiss(A());
                                        } else {
                                            if(progressDialog != null) progressDialog.dismiss(A());
                                            Toast.makeText(A(),
                                                    response.a().B("Message").n(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if(progressDialog != null) progressDialog.dismiss(A());
                                        Toast.makeText(A(), response.e(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if(progressDialog != null) progressDialog.dismiss(A());
                                    Toast.makeText(A(), response.e(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void b(b<o> call, Throwable t) {
                                if(progressDialog != null) progressDialog.dismiss(A());
                                Toast.makeText(A(), d0(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void A0(Bundle savedInstanceState) {
        super.A0(savedInstanceState);
        // Required for D0 to be called so that the delete action can appear.
        H1(true);
    }

    @Override
    public void D0(Menu menu, MenuInflater inflater) {
        super.D0(menu, inflater);

        // The delete option is offered only to user types 1 and 3
        if(Preferences.getUserType(A()) == 1 || Preferences.getUserType(A()) == 3)
            menu.add(Menu.NONE, 4, 4, R.string.app_name)
                    .setIcon(R.drawable.ic_delete_button).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    @Override
    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_test_in_tabular_form, container, false);
        // Binds the table before any response can use it. The returned unbinder is not kept, so
        // the bindings are never cleared here.
        ButterKnife.b(this, view);

        // The dialog uses the context stored in x0. This must run after attach, or the context
        // would be null.
        progressDialog = new LoadingDialog(context, "please wait...");

        if (G() != null) {
            // The test id is read under this key. Without it, null is sent as TestId.
            testId = G().getString("radicalseedsteachers.intent.extra.TEST_ID");
            testDate = G().getString("TestDate");
            // The average is read but its value is not used.
            G().getDouble("AvgMarks");
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            loadTestResults();
        } else {
            Toast.makeText(context, d0(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void H0() {
        if (progressDialog != null)
            progressDialog.dismiss(context);
        super.H0();
    }

    @Override
    public void I0() {
        super.I0();
        // Cleared on detach. Callbacks that arrive later would then pass null to Toast and the
        // dialog.
        context = null;
    }

    @Override
    public boolean O0(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            // Id 4 is the delete item added in D0. A "Yes" in the confirmation calls deleteTest.
            case 4:
                new AlertDialog.Builder(A())
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to unfinalize this test ?")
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
                return super.O0(item);
        }
    }

    @Override
    public void x0(Context context) {
        // Keeps the attach context, since E0 and the load callbacks use this field instead of A().
        super.x0(context);
        this.context = context;
    }
}
