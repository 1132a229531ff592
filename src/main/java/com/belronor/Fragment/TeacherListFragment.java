/*
 * Shows a searchable list of teachers or staff fetched from a server, and sends taps on each row
 * to a phone call, a report, a timetable or a profile screen. onCreateView binds the views, builds
 * the adapter with its click handler, then calls loadTeachers, which fills the shared teacherList
 * field and the adapter from the response. The search box filters matches from teacherList into
 * the adapter on each edit and on the search key, so teacherList stays the unfiltered, sorted
 * source. The tapped teacher is kept in selectedTeacher through the permission flow and saved in
 * the instance state, and an OK result from the profile screen triggers a reload.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.adapter.AllTeacherAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.Teacher;
import com.belronor.ui.TeacherAcademicReportActivity;
import com.belronor.ui.TeacherProfileActivity;
import com.belronor.ui.TimeTableActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
import com.belronor.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

public class TeacherListFragment extends BaseFragment {

    /**
     * Created in onCreateView before the first load, shown by loadTeachers, and dismissed in
     * onDestroyView and at the end of each response or failure.
     */
    private LoadingDialog progressDialog;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    /**
     * Full, sorted result of the last successful load, and null until then; the search filters
     * read from it but never change it.
     */
    private ArrayList<Teacher> teacherList;
    private AllTeacherAdapter adapter;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    /**
     * Chooses the endpoint in loadTeachers: a value equal to "Teachers" in any case calls the
     * teacher list, anything else calls the staff list.
     */
    private String type = "";
    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * Row last tapped, kept so the call dialog can open after the permission answer arrives; it is
     * saved in onSaveInstanceState.
     */
    private Teacher selectedTeacher;

    /**
     * Uses request code 4, which onRequestPermissionsResult checks before handling the answer.
     */
    @SuppressLint("NewApi")
    private void requestEmailPermission() {
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);

        // Without arguments, type keeps its initial value, which selects the staff endpoint.
        if (getArguments() != null) {
            type = getArguments().getString("radicalseedsteachers.intent.extra.TYPE");
        }
        // Restores the tapped teacher so that a permission answer arriving after recreation still
        // has a number to call.
        if (savedInstanceState != null) {
            selectedTeacher = savedInstanceState.getParcelable("selectedTeacher");
        }
        edtSearch.setVisibility(View.VISIBLE);
        layoutHeader.setVisibility(View.GONE);
        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
        mRecyclerView.setHasFixedSize(true);
        // The id of the clicked child view picks the action, and any other id, including the row
        // itself, opens the profile.
        adapter = new AllTeacherAdapter(new AllTeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Teacher item, int position) {
                selectedTeacher = item;
                Intent i;
                switch (view.getId()) {
                    case R.id.txt_phone_number:
                        // Three outcomes: with the permission held, the call dialog opens at once;
                        // when a rationale is due, an indefinite snackbar asks again from its OK
                        // button; otherwise the permission is requested directly.
                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            AppUtils.showCallConfirmDialog(getActivity(), selectedTeacher.getContactNo());
                        } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            Snackbar snackbar = Snackbar.make(mRecyclerView,
                                    R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestEmailPermission();
                                }
                            });
                            snackbar.show();
                        } else {
                            requestEmailPermission();
                        }
                        break;
                    case R.id.imgReport:
                        i = new Intent(getActivity(), TeacherAcademicReportActivity.class);
                        // The report and timetable screens get the id parsed to an int, while the
                        // profile screen below gets it as the string.
                        i.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", Integer.parseInt(item.getId()));
                        i.putExtra("radicalseedsteachers.intent.extra.name", item.getDisplayName());
                        startActivity(i);
                        break;
                    case R.id.imgTimetable:
                        i = new Intent(getActivity(), TimeTableActivity.class);
                        i.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", Integer.parseInt(item.getId()));
                        i.putExtra("radicalseedsteachers.intent.extra.name", item.getDisplayName());
                        startActivity(i);
                        break;
                    default:
                        // Request code 200 is matched in onActivityResult, which reloads the list
                        // when the profile screen returns RESULT_OK.
                        startActivityForResult(new Intent(getActivity(), TeacherProfileActivity.class)
                                .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", item.getId()), 200);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Must exist before loadTeachers runs on the next line, since that method shows it.
        progressDialog = new LoadingDialog(getActivity(), "Please wait...");
        loadTeachers();
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the default handling still runs. When
                // teacherList is null or empty, the adapter and the empty view are left unchanged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    int length = 0;
                    ArrayList<Teacher> list = new ArrayList<>();
                    if (teacherList != null && teacherList.size() > 0) {
                        length = teacherList.size();
                        for (int i = 0; i < length; i++) {
                            if (teacherList.get(i).getDisplayName().toLowerCase()
                                    .contains(edtSearch.getText().toString().toLowerCase()))
                                list.add(teacherList.get(i));
                        }
                        // Clearing first leaves only the matches; for example, the query "an" over
                        // Anna, Ben and Dan keeps Anna and Dan.
                        adapter.clearItems();
                        if (list.size() > 0) {
                            adapter.addItems(list);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the full list. A non-empty query does a case-insensitive
                // substring match on getDisplayName(), which is the same value that is shown and sorted
                // on.
                if (s.length() > 0) {
                    int length = 0;
                    ArrayList<Teacher> list = new ArrayList<>();
                    // If nothing has loaded yet, a non-empty query leaves the adapter as it is.
                    if (teacherList != null && teacherList.size() > 0) {
                        length = teacherList.size();
                        for (int i = 0; i < length; i++) {
                            if (teacherList.get(i).getDisplayName().toLowerCase()
                                    .contains(s.toString().toLowerCase()))
                                list.add(teacherList.get(i));
                        }
                        adapter.clearItems();
                        if (list.size() > 0) {
                            adapter.addItems(list);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no data loaded, clearing the query just shows the empty view.
                    adapter.clearItems();
                    if (teacherList != null && teacherList.size() > 0) {
                        adapter.addItems(teacherList);
                        mTxtEmpty.setVisibility(View.GONE);
                    } else mTxtEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when nothing has been tapped; Teacher has to be Parcelable for this call.
        outState.putParcelable("selectedTeacher", selectedTeacher);
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view while a request is still
        // pending.
        if (progressDialog != null) progressDialog.dismiss(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void loadTeachers() {
        // With no network, a toast is shown and the method returns before clearing the adapter, so
        // the current rows stay visible.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears before the request so stale rows disappear while the dialog is showing.
        adapter.clearItems();
        progressDialog.show();
        try {
            // Teacher results are marked selected and staff results are not; the one-element array
            // lets the anonymous callback read the flag.
            final boolean[] isSelect = {false};
            Call<JsonObject> call;
            JsonObject jsonBody = new JsonObject();
            // Both endpoints get the same body, which holds only the stored DbCon value, together
            // with the auth headers.
            jsonBody.addProperty("DbCon", Preferences.getDbCon(getActivity()));
            if (type.equalsIgnoreCase("Teachers")) {
                isSelect[0] = true;
                call = ApiClient.getInstance(getActivity()).getApiService().getAllTeachers(AppUtils.getAuthHeaders(getActivity()), jsonBody);
            } else {
                call = ApiClient.getInstance(getActivity()).getApiService().getAllStaff(AppUtils.getAuthHeaders(getActivity()), jsonBody);
            }
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The callback can arrive after the fragment has lost its activity, and it
                    // then returns without touching the views.
                    if (getActivity() == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        // The status is compared without regard to case; any other status shows
                        // the server's Message field. A null Teachers field leaves the adapter
                        // cleared with no message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("Teachers").isJsonNull()) {
                                JsonArray teacherArray = response.body().getAsJsonArray("Teachers");
                                // Parsing is lenient and registers BooleanTypeAdapter for
                                // primitive boolean fields, and the same Gson instance is reused
                                // for every element.
                                final GsonBuilder x = new GsonBuilder();
                                x.setLenient();
                                x.registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter());
                                final Gson gson = x.create();
                                // Replaced before the size check, so an empty array leaves
                                // teacherList empty, shows the empty view, and search then finds
                                // nothing.
                                teacherList = new ArrayList<>();
                                if (teacherArray.size() > 0) {
                                    for (int i = 0; i < teacherArray.size(); i++) {
                                        Teacher s = gson.fromJson(teacherArray.get(i).getAsJsonObject(), Teacher.class);
                                        s.setSelected(isSelect[0]);
                                        teacherList.add(s);
                                    }
                                    // Sorting is case-insensitive by getDisplayName(), for example
                                    // "alice" comes before "Bob". A null value here would throw
                                    // inside the callback.
                                    Collections.sort(teacherList, new Comparator<Teacher>() {
                                        @Override
                                        public int compare(Teacher o1, Teacher o2) {
                                            return o1.getDisplayName().toLowerCase()
                                                    .compareTo(o2.getDisplayName().toLowerCase());
                                        }
                                    });
                                    adapter.addItems(teacherList);
                                    adapter.notifyDataSetChanged();
                                } else mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        } else
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    // Reached on every response path, whether the call succeeded, reported a
                    // failed status or returned an HTTP error.
                    if (progressDialog != null) progressDialog.dismiss(getActivity());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (getActivity() == null) return;
                    // Any failure shows a generic message, and the adapter stays cleared from the
                    // start of the load.
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismiss(getActivity());
                }
            });
        } catch (Exception e) {
            // This catch covers only building and enqueueing the call; the callbacks run later,
            // outside this try.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 4 from requestEmailPermission is handled here; other request codes go to the
        // superclass.
        if (requestCode == 4) {
            Snackbar snackbar;
            if (PermissionUtils.verifyPermissions(grantResults)) {
                snackbar = Snackbar.make(mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT);
                // The call dialog opens once the snackbar appears, using selectedTeacher from the
                // tapped row or from the restored state.
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        AppUtils.showCallConfirmDialog(getActivity(), selectedTeacher.getContactNo());
                    }
                });
            } else {
                snackbar = Snackbar.make(mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG);
                // This callback only calls super, so a denial only shows the message.
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                });
            }
            snackbar.show();
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the profile screen under code 200 reloads; a cancel keeps the
        // current list.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            loadTeachers();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
