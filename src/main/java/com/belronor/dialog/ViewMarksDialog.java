/*
 * Shows a full-screen dialog where the user picks a marks report layout and whether to include
 * personality traits for one class and term, then requests that report from the server. Spinner
 * callbacks write the choices into reportType, isPdfFormat and includePersonality. Save reads
 * reportType to pick one of two endpoints, and both request methods send the same JSON body built
 * from stored preferences, the constructor's ids and those choices. A Success reply opens a report
 * URL and other replies show a toast, with a shared LoadingDialog shown during each request.
 * Cancel reports status 0 to the ReportListener and dismisses.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import core.network.NetworkUtils;

public class ViewMarksDialog extends DialogFragment {
    /**
     * ButterKnife.bind fills these in onCreateView, so they are null before that call.
     */
    @BindView(R.id.spnReportType)
    Spinner mSpnReportType;
    @BindView(R.id.spnPersonalityTrait)
    Spinner mSpnPersonalityTrait;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;


    /**
     * Only Cancel calls this, with status 0. Save never reports to it.
     */
    private ReportListener listener;
    /**
     * Held from the constructor and used for the adapters, the loading dialog, preferences, the
     * API client and toasts. It is null when the no-argument constructor is used.
     */
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * Both start true, matching position 0 of each spinner, so a request made before any selection
     * callback asks for a PDF with personality traits.
     */
    private boolean includePersonality = true, isPdfFormat = true;
    /**
     * Stays empty until the report spinner reports a selection. Save compares it with the
     * consolidated report name, so an empty value sends the detailed request.
     */
    private String reportType = "";
    /**
     * Fixed at construction and sent unchanged as ClassId and TermId.
     */
    private int classId,termId;

    public ViewMarksDialog() {
    }

    /**
     * The required arguments go through a constructor, not a Bundle, so a fragment the system
     * rebuilds on its own, which would lose them, closes.
     */
    @SuppressLint("ValidFragment")
    public ViewMarksDialog(Context context,int classId,int termId, ReportListener listener) {
        this.context = context;
        this.listener = listener;
        this.classId = classId;
        this.termId = termId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored without its caller's listener: closed, as nothing could take the choice
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_view_marks, container, false);
        // Binding runs right after inflation and before the spinner setup below, which reads the
        // bound fields.
        ButterKnife.bind(this, dialogView);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The loading dialog is built once per view, and both request methods reuse it by showing
        // it before each call.
        progressDialog = new LoadingDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Once laid out, each spinner reports its initial selection, which fills reportType and
        // the flags from position 0.
        setupReportTypeSpinner();
        setupPersonalityTraitSpinner();
        return  dialogView;
    }


    private void setupReportTypeSpinner() {
        final List<String> reportTypes = new ArrayList<>();
        reportTypes.add("Consolidate View (In Pdf Format)");
        reportTypes.add("Detailed View (In Pdf Format)");
        ArrayAdapter reportTypeAdapter;
        reportTypeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, reportTypes);
        reportTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnReportType.setAdapter(reportTypeAdapter);
        // Positions map to server report names: position 0 gives the consolidated report and
        // position 1 the detailed one, both with isPdfFormat true.
        mSpnReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        reportType = "TermMarksOfClassReport";

                        isPdfFormat = true;
                        break;
                    case 1:
                        reportType = "TermMarksOfClassDetailReport";
                        isPdfFormat = true;
                        break;

                    case 2:
                        reportType = "TermMarksOfClassReport";
                        isPdfFormat = false;
                        break;
                    case 3:
                        reportType = "TermMarksOfClassDetailReport";
                        isPdfFormat = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupPersonalityTraitSpinner() {
        final List<String> personalityTraitArray = new ArrayList<>();
        personalityTraitArray.add("Yes");
        personalityTraitArray.add("No");
        ArrayAdapter traitArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, personalityTraitArray);
        traitArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnPersonalityTrait.setAdapter(traitArrayAdapter);
        mSpnPersonalityTrait.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is Yes and turns traits on. Every other position, here only No, turns
                // them off.
                switch (position) {
                    case 0:
                        includePersonality = true;
                        break;
                    default:
                        includePersonality = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Stops with a toast when there is no network. Otherwise it shows the loading dialog and posts
     * the body to the detailed report endpoint along with the stored auth token.
     */
    private void submitDetailedReport() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        // DbCon and SchoolCode come from stored preferences. The other four fields come from the
        // constructor and the spinner choices.
        jsonObject.addProperty("DbCon", Preferences.getDbCon(context));
        jsonObject.addProperty("SchoolCode", Preferences.getSchoolCode(context));
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("IsPdf", isPdfFormat);
        jsonObject.addProperty("TermId", termId);
        jsonObject.addProperty("IncludePersonality", includePersonality);


        ApiClient.getInstance(context).getApiService().termMarksOfClassDetailReport(AppUtils.getAuthToken(context), jsonObject).
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply that arrives after the fragment has left its activity is dropped
                        // before any toast or dialog call.
                        if (getActivity() == null) return;
                        if (response.isSuccessful()) {
                            if (response.body() == null) {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null)
                                    progressDialog.dismissDialog(getActivity());
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                // A Status of OK only closes the loading dialog and returns, with
                                // no URL opened and no message shown.
                                if (progressDialog != null)
                                    progressDialog.dismissDialog(getActivity());
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The address joins ReportPDF/, the school code, a slash and the
                                // reply's Message directly onto the base URL, so the base must end
                                // with its own separator. For example, base B/, school S1 and
                                // Message r.pdf give B/ReportPDF/S1/r.pdf.
                                AppUtils.openUrl(Preferences.getBaseUrl(context) + "ReportPDF/" + Preferences.getSchoolCode(context) + "/" + response.body().get("Message").getAsString(), context);
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } else {
                                // Any other Status closes the loading dialog and shows the
                                // server's Message as a toast.
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // An HTTP error shows the response's status message instead.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after every branch except OK, which has already returned.
                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        if (getActivity() == null) return;
                        // A network failure, or a reply that cannot be processed, shows the
                        // not-responding message and closes the loading dialog.
                        Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    }
                });
    }

    /**
     * Uses the same checks, body and reply handling as submitDetailedReport. Only the endpoint
     * differs: termMarksOfClassReport here.
     */
    private void submitConsolidatedReport() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbCon(context));
        jsonObject.addProperty("SchoolCode", Preferences.getSchoolCode(context));
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("IsPdf", isPdfFormat);
        jsonObject.addProperty("TermId", termId);
        jsonObject.addProperty("IncludePersonality", includePersonality);


        ApiClient.getInstance(context).getApiService().termMarksOfClassReport(AppUtils.getAuthToken(context), jsonObject).
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (getActivity() == null) return;
                        if (response.isSuccessful()) {
                            if (response.body() == null) {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null)
                                    progressDialog.dismissDialog(getActivity());
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null)
                                    progressDialog.dismissDialog(getActivity());
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                AppUtils.openUrl(Preferences.getBaseUrl(context) + "ReportPDF/" + Preferences.getSchoolCode(context) + "/" + response.body().get("Message").getAsString(), context);
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } else {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        if (getActivity() == null) return;
                        Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    }
                });
    }

    /**
     * Save picks the endpoint by reportType and leaves the dialog open without calling the
     * listener. Cancel sends status 0 and then dismisses.
     */
    @OnClick({R.id.btnCancel, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                if (reportType.equalsIgnoreCase("TermMarksOfClassReport"))
                    {submitConsolidatedReport();
                } else {
                    submitDetailedReport();
                }
                break;

            case R.id.btnCancel:
                 listener.onResult(0);
                getDialog().dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * Receives the dialog's outcome. The only value sent here is 0, from Cancel.
     */
    public interface ReportListener {
        void onResult(int status);
    }
}
