/*
 * Lists the students of one class fetched from the server and routes taps on each row.
 * onCreateView reads the class id and caller tag from the arguments, builds the adapter with a
 * listener that forwards to onStudentAction, and starts loadStudents. The callback parses the
 * Students array into Student objects, hands them to the adapter and toggles the empty view.
 * onStudentAction chooses dial, option menu, report or profile from the tapped view's id, the
 * reported action and callFrom.
 */
package com.belronor.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.AllStudentAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.Student;
import com.belronor.ui.ProfileActivityNew;
import com.belronor.ui.SearchStudentActivity;
import com.belronor.ui.TeacherAcademicReportActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The STUDENT tab of a class's timetable screen (args CLASS_ID int, optional SUBID int, SUBJECT,
 * CALL_FROM "Report"): the class's students; a row opens the student's profile, or with
 * CALL_FROM "Report" the student's academic report; the phone icon dials; the dot menu's items open
 * the student's screens (SearchStudentActivity.openStudentOption).
 */
public class StudentListFragment extends BaseFragment {

    public static String TAG = "StudentListFragment";

    private TextView emptyView;
    private AllStudentAdapter adapter;
    private LoadingDialog loadingDialog;
    private int classId;
    /**
     * Defaults to empty so the equalsIgnoreCase check in onStudentAction never runs on null when
     * no caller tag is given.
     */
    private String callFrom = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        emptyView = v.findViewById(android.R.id.empty);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created here because loadStudents shows it before the view is returned.
        loadingDialog = new LoadingDialog(getActivity(), "Please wait...");
        Bundle b = getArguments();
        if (b != null) {
            // getInt returns 0 when the key is absent, and that 0 is then sent as ClassId.
            classId = b.getInt("radicalseedsteachers.intent.extra.CLASS_ID");
            if (b.getString("radicalseedsteachers.intent.extra.CALL_FROM") != null)
                callFrom = b.getString("radicalseedsteachers.intent.extra.CALL_FROM");
        }
        adapter = new AllStudentAdapter(new AllStudentAdapter.ItemActionListener() {
            @Override
            public void onItemAction(View target, Student student, int action) {
                onStudentAction(target, student, action);
            }
        });
        recyclerView.setAdapter(adapter);
        loadStudents();
        return v;
    }

    private void onStudentAction(View target, Student student, int action) {
        int studentId = student.getStudentId();
        // This test runs first, so the dot menu's action 6 dials like the phone icon instead of
        // reaching openStudentOption.
        if (target.getId() == R.id.imgPhone || (target.getId() == R.id.btn_dot && action == 6)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + student.getContactNumber())));
        } else if (target.getId() == R.id.btn_dot) {
            SearchStudentActivity.openStudentOption(getActivity(), student, action);
        } else if (callFrom.equalsIgnoreCase("Report")) {
            startActivity(new Intent(getActivity(), TeacherAcademicReportActivity.class)
                    .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", studentId)
                    .putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId)
                    .putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student")
                    .putExtra("radicalseedsteachers.intent.extra.name", student.getName()));
        } else {
            startActivity(new Intent(getActivity(), ProfileActivityNew.class)
                    .putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", studentId)
                    .putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "StudentProfile"));
        }
    }

    private void loadStudents() {
        // Without a network only a toast appears; the empty view stays as laid out and no dialog
        // is shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every path after this dismisses the dialog, except an answer that arrives after detach.
        loadingDialog.show();
        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("DbCon", Preferences.getDbCon(getActivity()));
        parameterObject.addProperty("ClassId", classId);
        ApiClient.getInstance(getActivity()).getService().getAllStudentsOfClass(AppUtils.getAuthToken(getActivity()),
                parameterObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A detached fragment has no activity for toasts or the dialog, so the answer is
                // dropped.
                if (getActivity() == null) return;
                loadingDialog.dismiss(getActivity());
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray rows = response.body().getAsJsonArray("Students");
                    ArrayList<Student> students = new ArrayList<>();
                    Gson gson = new Gson();
                    // A missing Students array counts as an empty list, which shows the empty
                    // view.
                    for (int i = 0; rows != null && i < rows.size(); i++) {
                        students.add(gson.fromJson(rows.get(i), Student.class));
                    }
                    adapter.updateList(students);
                    adapter.refresh();
                    emptyView.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    // Shows the server's Message when there is a body, otherwise the HTTP status
                    // message, for example when response.isSuccessful() is false.
                    Toast.makeText(getActivity(), response.body() != null
                            ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null) return;
                loadingDialog.dismiss(getActivity());
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
