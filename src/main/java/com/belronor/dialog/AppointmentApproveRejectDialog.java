/*
 * Shows a full-screen dialog that collects remarks, and for an approval also a time, then sends
 * the decision for one appointment to the server and reports success to the caller. The
 * constructor fixes the appointment, the callback and actionType, which decides both the layout
 * built in onCreateView and which endpoint submitDecision calls. A click on the action button
 * checks the remarks and starts submitDecision, whose asynchronous response closes the loading
 * dialog and, on a Success status, calls the callback and closes this dialog. The time picker and
 * onCreateView share calendar and appointmentTime, and the approve request reads appointmentTime
 * when it is built.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.model.Appointment;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import core.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentApproveRejectDialog extends DialogFragment {

    @BindView(R.id.txtRemarks)
    EditText mEdtRemarks;
    @BindView(R.id.txtAppointmentTime)
    TextView mTxtAppointmentTime;
    @BindView(R.id.txtApproveReject)
    TextView txtApproveReject;
    @BindView(R.id.layoutAppointmentTime)
    LinearLayout layoutAppointmentTime;
    private Context context;
    /**
     * 1 means approve; any other value, including the default 0, means reject, both for the layout
     * and for the request.
     */
    private int actionType = 0;
    private LoadingDialog progressDialog;
    private Appointment appointment;
    /**
     * Starts at the moment the dialog object is made; the picker changes only its time of day, so
     * its date stays that day.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * The 24-hour time sent as ApptTime; it stays empty in reject mode, where it is never sent.
     */
    private String appointmentTime = "";
    private ApproveRejectCallback callback;

    /**
     * The framework uses this constructor when it recreates the fragment, which leaves callback
     * null so onCreate closes the dialog.
     */
    public AppointmentApproveRejectDialog() {
    }

    /**
     * The arguments are held only in fields, not in the fragment's arguments bundle, so they do
     * not survive recreation.
     */
    @SuppressLint("ValidFragment")
    public AppointmentApproveRejectDialog(Context context, Appointment appointment, int actionType, ApproveRejectCallback callback) {
        this.context = context;
        this.callback = callback;
        this.actionType = actionType;
        this.appointment = appointment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored without its caller's listener: closed, as nothing could take the choice
        if (callback == null) {
            dismiss();
        }
    }

    private void submitDecision(int appId, int status, String remarks) {
        // Without a connection only a toast is shown; the loading dialog is not opened and no
        // request is made.
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // progressDialog is created in onCreateView, so this must run after the view exists, as it
        // does when reached from a click.
        progressDialog.show();

        JsonObject mJsonObject = new JsonObject();

        mJsonObject.addProperty("ApptId", appId);
        mJsonObject.addProperty("DbCon", Preferences.getDbCon(context));
        mJsonObject.addProperty("Remarks", mEdtRemarks.getText().toString());
        mJsonObject.addProperty("SchoolCode", Preferences.getSchoolCode(getActivity()));
        mJsonObject.addProperty("SchoolId", Preferences.getSchoolId(getActivity()));

        Call<JsonObject> call;

        // status 1 approves (with a time), anything else rejects
        if (status == 1) {
            // Only the approve request carries a time.
            mJsonObject.addProperty("ApptTime", appointmentTime);

            // Both endpoints take the same auth token and body, differing only in ApptTime.
            call = ApiClient.getInstance(context).getApiService().acceptAppt(
                    AppUtils.getAuthToken(context),
                    mJsonObject);
        } else {
            call = ApiClient.getInstance(context).getApiService().rejectAppt(
                    AppUtils.getAuthToken(context),
                    mJsonObject);
        }

        // The request runs in the background; on Android, Retrofit delivers these callbacks on the
        // main thread, so they may touch views.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> mResponse) {
                // Once the fragment is detached getActivity() is null, and the response is dropped
                // without showing anything.
                if (getActivity() == null) return;
                if (mResponse.isSuccessful()) {
                    // A successful HTTP status with no body shows the HTTP message text.
                    if (mResponse.body() == null) {
                        Toast.makeText(context, mResponse.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(getActivity());
                        }
                    } else {
                        // A Status of OK only closes the loading dialog and returns early: the
                        // callback is not called and this dialog stays open.
                        if (mResponse.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(getActivity());
                            }
                            return;
                        }
                        // Success closes the loading dialog, tells the caller with true and closes
                        // this dialog; the match ignores case, so "success" counts too.
                        if (mResponse.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            if (progressDialog != null) {
                                progressDialog.dismissDialog(getActivity());
                            }

                            callback.onCompleted(true);

                            getDialog().dismiss();
                        } else {
                            // Any other Status leaves the dialog open and shows the server's
                            // Message, so the user can try again.
                            Toast.makeText(context, mResponse.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, mResponse.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached after every branch above except the two early returns, so the loading
                // dialog is closed however the response ended.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null) return;
                // A network or conversion failure shows a generic not-responding message and
                // closes the loading dialog; this dialog stays open for another try.
                Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(getActivity());
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_appointment_approve_reject, container, false);

        ButterKnife.bind(this, rootView);

        // Stretches the dialog window to the full screen with no title bar.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog = new LoadingDialog(context, "Please wait...");

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard on the remarks field only as a hint, which the
        // system may ignore.
        imm.showSoftInput(mEdtRemarks, InputMethodManager.SHOW_IMPLICIT);

        // Approve mode shows the time row and fills it from calendar, so approving without opening
        // the picker sends the current time; for example, 2:05 PM is shown as 02:05 PM and sent as
        // 14:05.
        if (actionType == 1) {
            txtApproveReject.setText("Approve");
            txtApproveReject.setBackgroundColor((AppUtils.getColor(context, R.color.green)));

            layoutAppointmentTime.setVisibility(View.VISIBLE);

            mTxtAppointmentTime.setText(DateUtils.format("hh:mm a", calendar.getTimeInMillis()));
            appointmentTime = DateUtils.format("HH:mm", calendar.getTimeInMillis());
        } else {
            txtApproveReject.setText("Reject");
            txtApproveReject.setBackgroundColor((AppUtils.getColor(context, R.color.red_new)));

            // Reject mode hides the time row, so showTimePicker cannot be reached.
            layoutAppointmentTime.setVisibility(View.GONE);
        }

        return rootView;
    }

    @OnClick({R.id.txtAppointmentTime, R.id.txtApproveReject})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.txtApproveReject:
                // An empty field blocks submission with a toast; TextUtils.isEmpty checks only
                // length, so spaces alone pass.
                if (!TextUtils.isEmpty(mEdtRemarks.getText().toString())) {
                    // actionType is passed as the status, so the mode chosen at construction picks
                    // the endpoint.
                    submitDecision(appointment.getApptId(), actionType, mEdtRemarks.getText().toString());
                } else {
                    Toast.makeText(context, "Please enter remarks.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtAppointmentTime:
                showTimePicker();
                break;
        }
    }

    private void showTimePicker() {
        // getActivity() must be non-null here, which holds while the view is attached and
        // clickable.
        FragmentManager fm = getActivity().getSupportFragmentManager();

        // The picker opens on calendar's current hour and minute in 12-hour mode, because the last
        // argument is false.
        TimePickerDialog mTimePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(Calendar.HOUR, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);
                mCalendar.set(Calendar.SECOND, second);

                // Only calendar's HOUR_OF_DAY, MINUTE and SECOND change; the display text and the
                // sent value are then both rebuilt from it, so they agree.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);


                mTxtAppointmentTime.setText(DateUtils.format("hh:mm a", calendar.getTimeInMillis()));
                appointmentTime = DateUtils.format("HH:mm", calendar.getTimeInMillis());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        mTimePickerDialog.setStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 13);
        mTimePickerDialog.show(fm, "");
    }

    /**
     * The flag is true in the only call made here, on a Success response.
     */
    public interface ApproveRejectCallback {
        void onCompleted(boolean isResult);
    }
}
