/*
 * Collects an admission enquiry, checks that every field is filled, and posts it as one JSON
 * object through a Retrofit service. The date of birth is not typed: tapping it opens a date
 * picker, which writes the chosen date back into the field as text. Taps on the date field and on
 * the submit button both go to onClick. Submit runs validateForm first and calls
 * submitAdmissionQuery only if it passes; that method checks connectivity, shows the loading
 * dialog and enqueues the request. The asynchronous callback dismisses the dialog and reports the
 * server's Status and Message as a toast or as a blocking dialog whose OK closes the screen.
 */
package com.belronor.ui;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.api.ApiClient2;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

/**
 * The view fields below stay null until ButterKnife.bind runs in onCreate, so no method may read
 * them before that.
 */
public class AdmissionQueryActivity extends BaseActivity {

    @BindView(R.id.edtClassPassed)
    EditText mEdtClassPassed;
    @BindView(R.id.edtStudentName)
    EditText mEdtStudentName;
    @BindView(R.id.edtFatherName)
    EditText mEdtFatherName;
    /**
     * A TextView, not an EditText: its text comes only from the date picker, which is why a tap on
     * it is routed to onClick.
     */
    @BindView(R.id.edtDob)
    TextView mEdtDob;
    @BindView(R.id.edtMobileNumber)
    EditText mEdtMobileNumber;
    @BindView(R.id.edtPreviousSchool)
    EditText mEdtPreviousSchool;
    @BindView(R.id.edtAdmissionSought)
    EditText mEdtAdmissionSought;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    /**
     * Created once in onCreate and reused for every submit; the callbacks check it for null before
     * dismissing.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admission_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler, which is why it must run
        // before any view field is touched.
        ButterKnife.bind(this);

        // The action bar is set up only when hasToolbar() is true; otherwise the title and up arrow are
        // not shown.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Admission Form");
        }
        // The same dialog instance is shown on each submit and dismissed by whichever callback
        // branch runs.
        progressDialog = new LoadingDialog(this, "Please wait...");
    }

    @OnClick({R.id.edtDob, R.id.btnSubmit})
    public void onClick(View view) {
        // One handler serves both bound views, and the clicked view's id picks the action; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.edtDob:
                // Open date picker
                showDatePicker();
                break;
            case R.id.btnSubmit:
                // Submit query
                if (validateForm()) {
                    submitAdmissionQuery();
                }
                break;
        }
    }

    /**
     * Checks the fields in screen order, stops at the first empty one, toasts only that field's
     * message and returns false. For example, with class passed filled and student name blank, it
     * shows "Please enter student name." and later fields are not checked. Only emptiness is
     * tested, so a single space counts as filled.
     */
    private boolean validateForm() {
        // Check if all values are provided
        if (TextUtils.isEmpty(mEdtClassPassed.getText().toString())) {
            Toast.makeText(this, "Please enter class passed.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mEdtStudentName.getText().toString())) {
            Toast.makeText(this, "Please enter student name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mEdtFatherName.getText().toString())) {
            Toast.makeText(this, "Please enter father name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mEdtDob.getText().toString())) {
            Toast.makeText(this, "Please enter date of birth.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mEdtMobileNumber.getText().toString())) {
            Toast.makeText(this, "Please enter mobile number.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mEdtPreviousSchool.getText().toString())) {
            Toast.makeText(this, "Please enter previous school.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mEdtAdmissionSought.getText().toString())) {
            Toast.makeText(this, "Please enter admission required for class.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The picker always opens on today's date, not on a date chosen earlier, because
     * selectedCalendar is created fresh on each call.
     */
    private void showDatePicker() {
        // Initialize date
        final Calendar selectedCalendar = Calendar.getInstance();

        // Remove other fragment
        FragmentTransaction fmgrTransaction = getSupportFragmentManager().beginTransaction();
        // Any picker still attached under the tag "date_dialog" is removed in the same
        // transaction, so a repeated tap does not stack two dialogs. addToBackStack lets Back undo
        // that transaction.
        Fragment prevFragment = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prevFragment != null) {
            fmgrTransaction.remove(prevFragment);
        }
        fmgrTransaction.addToBackStack(null);

        // Open date picker dialog
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Selected date
                Calendar calendarChecker = Calendar.getInstance();
                calendarChecker.set(Calendar.YEAR, year);
                calendarChecker.set(Calendar.MONTH, monthOfYear);
                calendarChecker.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Set values
                selectedCalendar.set(Calendar.YEAR, year);
                selectedCalendar.set(Calendar.MONTH, monthOfYear);
                selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Update
                String selectedDateStr = DateUtils.formatDate("MMM dd, yyyy", selectedCalendar.getTimeInMillis());
                mEdtDob.setText(selectedDateStr);
            }
        }, selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH), selectedCalendar.get(Calendar.DAY_OF_MONTH));
        // Showing through the transaction commits it, so the removal of the old dialog and the
        // adding of the new one happen together.
        dpd.show(fmgrTransaction, "date_dialog");
    }


    /**
     * Sends the form. It returns before the loading dialog is shown when there is no network, so
     * that path leaves nothing to dismiss.
     */
    private void submitAdmissionQuery() {
        // Check internet
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        try {
            progressDialog.show();
            // The keys are the property names the service receives. SchoolCode is a fixed value.
            // The other values are sent exactly as typed, without trimming.
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("SchoolCode", "MRIS");
            gsonObject.addProperty("ClassPassed", mEdtClassPassed.getText().toString());
            gsonObject.addProperty("StudentName", mEdtStudentName.getText().toString());
            gsonObject.addProperty("FatherName", mEdtFatherName.getText().toString());
            gsonObject.addProperty("DOB", mEdtDob.getText().toString());
            gsonObject.addProperty("MobileNo", mEdtMobileNumber.getText().toString());
            gsonObject.addProperty("PreviousSchool", mEdtPreviousSchool.getText().toString());
            gsonObject.addProperty("AdmissionSought", mEdtAdmissionSought.getText().toString());

            // enqueue returns at once. Retrofit on Android runs the callback on the main thread,
            // so the callbacks can update toasts and dialogs directly.
            ApiClient2.getInstance().getService().postAdmissionQuery(gsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                    // isSuccessful means an HTTP status in the 2xx range; any other status goes to
                    // the else branch below.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The dialog is dismissed before Status is read, so it is already
                            // closed whichever of the three status branches follows.
                            if (progressDialog != null)
                                progressDialog.dismiss(AdmissionQueryActivity.this);
                            // Status is compared without regard to case. "OK" only shows a toast
                            // and leaves the form open for another submit. "Success" and every
                            // other value show a non-cancelable dialog whose OK button finishes
                            // the activity.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                Toast.makeText(AdmissionQueryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                new AlertDialog.Builder(AdmissionQueryActivity.this)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setMessage(response.body().get("Message").getAsString())
                                        .setCancelable(false)
                                        .create().show();
                            } else {
                                new AlertDialog.Builder(AdmissionQueryActivity.this)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setMessage(response.body().get("Message").getAsString())
                                        .setCancelable(false)
                                        .create().show();
                            }
                        } else {
                            // The body was null although the call succeeded, so the HTTP message
                            // from response.message() is shown instead.
                            Toast.makeText(AdmissionQueryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismiss(AdmissionQueryActivity.this);
                        }
                    } else {
                        // A non-2xx reply shows the generic not-responding message, not anything
                        // from the server.
                        if (progressDialog != null)
                            progressDialog.dismiss(AdmissionQueryActivity.this);
                        Toast.makeText(AdmissionQueryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(final Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismiss(AdmissionQueryActivity.this);
                    Toast.makeText(AdmissionQueryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
