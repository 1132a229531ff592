/*
 * Shows a full-screen confirmation for returning one issued book and, on Save, posts the return to
 * the server. The caller passes context, the BookIssue and a ReturnBookListener through the
 * constructor. onCreateView fills the labels from the BookIssue and creates the loading spinner
 * that submitReturn later shows, so a save can only run after the view exists. The listener hears
 * -1 only when the server status is "Success", and Cancel reports 0 at once. Every other outcome
 * leaves the dialog open, with a toast, or silently for status "OK".
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.model.BookIssue;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;
import core.network.NetworkUtils;

/**
 * Dialog that confirms returning an issued book. The book and listener come in through the
 * constructor, so a framework-recreated instance, which would not have them, closes.
 */
public class ReturnBookDialog extends DialogFragment {
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.txtBookCode)
    TextView txtBookCode;
    @BindView(R.id.txtBookName)
    TextView txtBookName;
    @BindView(R.id.txtClassName)
    TextView txtClassName;
    @BindView(R.id.txtStudentTeacher)
    TextView txtStudentTeacher;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    /**
     * Context from the constructor, used for preferences, the API client, toasts and the spinner;
     * it stays null on an instance the framework creates itself.
     */
    private Context context;
    /**
     * Receives -1 after a successful return and 0 on Cancel; onCreate closes the dialog when this
     * is null.
     */
    private ReturnBookListener listener;
    /**
     * Created in onCreateView, shown when a request starts and dismissed once the reply or failure
     * arrives.
     */
    private LoadingDialog progressDialog;
    /**
     * The issue record shown in the labels; its BookMasterId is the key sent with the return.
     */
    private BookIssue book;

    public ReturnBookDialog() {
    }

    @SuppressLint("ValidFragment")
    public ReturnBookDialog(Context context, BookIssue book, ReturnBookListener listener) {
        this.context = context;
        this.listener = listener;
        this.book = book;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored without its caller's listener: closed, as nothing could take the choice
        if (listener == null) {
            dismiss();
        }
    }

    /**
     * Builds the JSON body from the stored DbCon preference, the book's BookMasterId, the current
     * time and the remark text, and posts it with the auth token. The call is queued, so the
     * method returns at once and the outcome is handled in the callback.
     */
    private void submitReturn() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", Preferences.getDbCon(context));
            jsonObject.addProperty("BookMasterId", book.getBookMasterId());
            // The return time is the device clock at the moment Save is pressed, formatted with
            // this pattern, which uses a 12-hour clock with an AM/PM marker.
            jsonObject.addProperty("DateOfReturn", DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", Calendar.getInstance().getTimeInMillis()));
            // The remark may be empty; it is sent exactly as typed.
            jsonObject.addProperty("Remarks", edtRemark.getText().toString());
            ApiClient.getInstance(context).getService().returnBook(AppUtils.getAuthToken(context),
                    jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The reply can arrive after the fragment has left its activity; dismissDialog
                    // and requireDialog need it attached, so a late reply is dropped.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        if (null != response.body()) {
                            // The status is compared ignoring case. "OK" only closes the spinner,
                            // "Success" reports to the listener and closes the dialog, and any
                            // other value shows the server's Message.
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("OK")) {
                                if (progressDialog != null)
                                    progressDialog.dismissDialog(getActivity());
                                // Returning here skips the shared spinner close below and leaves
                                // the dialog open.
                                return;
                            } else {
                                if (status.equalsIgnoreCase("Success")) {
                                    if (progressDialog != null)
                                        progressDialog.dismissDialog(getActivity());
                                    // -1 marks a completed return for the caller, unlike the 0
                                    // sent on Cancel.
                                    listener.onReturnResult(-1);
                                    requireDialog().dismiss();
                                } else
                                    Toast.makeText(context,
                                            response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A successful HTTP reply with no body shows the HTTP status message
                            // instead.
                            Toast.makeText(context,
                                    response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissDialog(getActivity());
                        }
                    } else
                        Toast.makeText(context,
                                response.message(), Toast.LENGTH_SHORT).show();
                    // Closes the spinner on every path above except the early return for "OK",
                    // including after each toast.
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(getActivity());
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // The same detached-fragment guard as in onResponse applies to network or
                    // conversion failures, which show a generic not-responding toast.
                    if (getActivity() == null) return;
                    Toast.makeText(context, context.getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(getActivity());
                    }

                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_return_book, container, false);
        ButterKnife.bind(this, view);
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        requireDialog().getWindow().setLayout(-1, -1);
        mTxtTitle.setText("Return book");
        // Each label is HTML, so the caption is bold and the book value follows in normal weight.
        txtBookCode.setText(Html.fromHtml("<b>Book Code - </b>" + book.getBookCode()));
        txtBookName.setText(Html.fromHtml("<b>Book Name - </b>" + book.getName()));
        // A non-empty student name marks a student issue. The student line is shown, and the class
        // line too when the class name is also non-empty. Otherwise the teacher's name is shown
        // and the class line is hidden.
        if (!TextUtils.isEmpty(book.getStudentName())) {
            txtStudentTeacher.setText(Html.fromHtml("<b> Student - </b>" + book.getStudentName()));
            txtClassName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(book.getClassName())) {
                txtClassName.setText(Html.fromHtml("<b>Class - </b>" + book.getClassName()));
                txtClassName.setVisibility(View.VISIBLE);
            } else txtClassName.setVisibility(View.GONE);
        } else {
            txtStudentTeacher.setText(Html.fromHtml("<b> Teacher - </b>" + book.getTeacherName()));
            txtClassName.setVisibility(View.GONE);
        }

        // submitReturn shows this spinner without creating it, so Save depends on this line having
        // run.
        progressDialog = new LoadingDialog(context, "Please wait...");
        requireDialog().requestWindowFeature(STYLE_NO_TITLE);

        return view;

    }

    /**
     * Cancel reports 0 and closes. Save only starts the request and leaves closing to the reply.
     */
    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                listener.onReturnResult(0);
                requireDialog().dismiss();
                break;

            case R.id.btnSave:
                submitReturn();
                break;
        }
    }

    public interface ReturnBookListener {
        void onReturnResult(int position);
    }
}
