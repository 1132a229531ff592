/*
 * Collects a work entry from a form, checks that description and date are filled, and posts it as
 * JSON through Retrofit with the auth headers. The class id and class name come from the fragment
 * arguments, while the teacher id and database connection come from Preferences. A loading dialog
 * covers the request. Only a server status of Success sets RESULT_OK and finishes the host
 * activity; every other outcome shows a toast and leaves the form open for another try.
 */
package com.belronor.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a homework, test or assignment for the teacher's class (AssignWorkWithLinks); shown by
 * FragmentHolderActivity for PreviousHomeworkFragment, which reloads its list on RESULT_OK.
 */
public class NewHomeworkFragment extends Fragment {

    public static String NEW_HOMEWORK_TAG = "NewHomeworkFragment";

    /**
     * Read once in onCreateView; a missing argument gives 0, which is then sent as TeacherClassId.
     */
    private int teacherClassId;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_homework, container, false);
        // Missing arguments become an empty bundle, so the reads below fall back to 0 and an empty
        // class name instead of failing.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        teacherClassId = bundle.getInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID");
        ((TextView) view.findViewById(R.id.txtClassName)).setText(bundle.getString("radicalseedsteachers.intent.extra.CLASS_NAME", ""));
        final Spinner spinType = view.findViewById(R.id.spinType);
        // The chosen label is sent verbatim as WorkType, and the first entry, Homework, stays
        // selected until the user picks another.
        spinType.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                new String[]{"Homework", "Test", "Assignment"}));
        final EditText edtTitle = view.findViewById(R.id.edtTitle);
        final EditText edtDescription = view.findViewById(R.id.edtDescription);
        final EditText edtDate = view.findViewById(R.id.edtDate);
        final EditText edtLink = view.findViewById(R.id.edtLink);
        loadingDialog = new LoadingDialog(getActivity(), "Please wait...");
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // Only description and date are required; title and link may be empty, and the date is
            // checked for presence only, not for the MM/dd/yyyy format.
            if (TextUtils.isEmpty(edtDescription.getText().toString().trim())) {
                Toast.makeText(getActivity(), "Please enter the description.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(edtDate.getText().toString().trim())) {
                Toast.makeText(getActivity(), "Please enter the date (MM/dd/yyyy).", Toast.LENGTH_SHORT).show();
                return;
            }
            assignWork(spinType.getSelectedItem().toString(), edtTitle.getText().toString().trim(),
                    edtDescription.getText().toString().trim(), edtDate.getText().toString().trim(),
                    edtLink.getText().toString().trim());
        });
        return view;
    }

    private void assignWork(String type, String title, String description, String date, String link) {
        // The offline check runs before the dialog is shown, so no dialog is left open when
        // nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(getActivity()));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("TeacherId", Preferences.getTeacherId(getActivity()));
        jsonObject.addProperty("WorkType", type);
        jsonObject.addProperty("WorkTitle", title);
        jsonObject.addProperty("Description", description);
        // The typed date gets a midnight time appended, so text in the form MM/dd/yyyy is sent as
        // MM/dd/yyyy 00:00:00.
        jsonObject.addProperty("WorkDate", date + " 00:00:00");
        jsonObject.addProperty("StudyLink", link);
        jsonObject.addProperty("VideoLink", "");
        loadingDialog.show();
        ApiClient.getInstance(getActivity()).getApiService().assignWorkWithLinks(AppUtils.getAuthHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed before the detach check so it is closed on every
                // response path.
                loadingDialog.dismiss(getActivity());
                // The fragment can be detached while the request runs; in that case no toast or
                // result is produced.
                if (getActivity() == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    // The server Message is toasted either way, but only a Status of Success, in
                    // any letter case, closes the screen with RESULT_OK.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else {
                    // A non-2xx reply, or a 2xx reply with no body, shows the HTTP reason text.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no response arrives or the reply cannot be converted, so there is
                // no body to read.
                loadingDialog.dismiss(getActivity());
                if (getActivity() != null)
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
