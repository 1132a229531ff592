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

import g.e.b.f_2;
import g.e.b.g_2;
import g.e.b.i_2;
import g.e.b.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import n.b;
import n.r;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

/**
 * Lists teachers or staff, depending on the TYPE argument, and filters them by name as the search
 * text changes. teacherList keeps the full sorted result and the adapter shows either all of it or
 * a filtered subset.
 */
public class TeacherListFragment extends BaseFragment {

    private LoadingDialog progressDialog;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    private ArrayList<Teacher> teacherList;
    private AllTeacherAdapter adapter;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    private String type = "";
    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * Remembered on every item click so the call dialog can still reach the number after the
     * asynchronous permission result comes back.
     */
    private Teacher selectedTeacher;

    @SuppressLint("NewApi")
    private void requestEmailPermission() {
        // Request code 4 must match the check in onRequestPermissionsResult, or the result falls
        // through to the superclass and no call dialog appears.
        x1(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);

        if (G() != null) {
            // The type stays "" when no arguments are set, which loads the staff list rather than
            // the teacher list.
            type = G().getString("radicalseedsteachers.intent.extra.TYPE");
        }
        edtSearch.setVisibility(View.VISIBLE);
        layoutHeader.setVisibility(View.GONE);
        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, A());
        mRecyclerView.setHasFixedSize(true);
        adapter = new AllTeacherAdapter(new AllTeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Teacher item, int position) {
                selectedTeacher = item;
                Intent i;
                switch (view.getId()) {
                    case R.id.txt_phone_number:
                        if (PermissionUtils.hasPermissions(A(), PermissionUtils.CALL_PERMISSIONS)) {
                            AppUtils.showCallConfirmDialog(A(), selectedTeacher.getContactNo());
                        } else if (PermissionUtils.shouldShowRationale(A(), PermissionUtils.CALL_PERMISSIONS)) {
                            Snackbar snackbar = Snackbar.make(mRecyclerView,
                                    R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestEmailPermission();
                                }
                            });
                            snackbar.Q();
                        } else {
                            requestEmailPermission();
                        }
                        break;
                    case R.id.imgReport:
                        i = new Intent(A(), TeacherAcademicReportActivity.class);
                        // The ID is parsed to an int here, so a non-numeric ID throws. The profile
                        // screen further down gets the same ID as a String, so the receivers must
                        // read the matching extra type.
                        i.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", Integer.parseInt(item.getId()));
                        i.putExtra("radicalseedsteachers.intent.extra.name", item.getDate());
                        R1(i);
                        break;
                    case R.id.imgTimetable:
                        i = new Intent(A(), TimeTableActivity.class);
                        i.putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", Integer.parseInt(item.getId()));
                        i.putExtra("radicalseedsteachers.intent.extra.name", item.getDate());
                        R1(i);
                        break;
                    default:
                        // Request code 200 is checked in v0, so returning RESULT_OK from the
                        // profile screen reloads the list.
                        startActivityForResult(new Intent(A(), TeacherProfileActivity.class)
                                .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", item.getId()), 200);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(A(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(A(), "Please wait...");
        loadTeachers();
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    int length = 0;
                    ArrayList<Teacher> list = new ArrayList<>();
                    // Filtering always starts from teacherList, never from the adapter contents,
                    // so narrowing and widening the query both work. Before the first load
                    // finishes, nothing changes.
                    if (teacherList != null && teacherList.size() > 0) {
                        length = teacherList.size();
                        for (int i = 0; i < length; i++) {
                            if (teacherList.get(i).getDate().toLowerCase()
                                    .contains(edtSearch.getText().toString().toLowerCase()))
                                list.add(teacherList.get(i));
                        }
                        adapter.clear();
                        if (list.size() > 0) {
                            adapter.addAll(list);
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
                // substring match on getDate(), which is the same value that is shown and sorted
                // on.
                if (s.length() > 0) {
                    int length = 0;
                    ArrayList<Teacher> list = new ArrayList<>();
                    if (teacherList != null && teacherList.size() > 0) {
                        length = teacherList.size();
                        for (int i = 0; i < length; i++) {
                            if (teacherList.get(i).getDate().toLowerCase()
                                    .contains(s.toString().toLowerCase()))
                                list.add(teacherList.get(i));
                        }
                        adapter.clear();
                        if (list.size() > 0) {
                            adapter.addAll(list);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.clear();
                    if (teacherList != null && teacherList.size() > 0) {
                        adapter.addAll(teacherList);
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
    public void H0() {
        if (progressDialog != null) progressDialog.dismiss(A());
        super.H0();
    }

    @Override
    public void I0() {
        super.I0();
    }

    protected void loadTeachers() {
        // When the network check fails, nothing is cleared and the dialog is never shown, so the
        // current rows stay on screen.
        if (!NetworkUtils.isNetworkAvailable(A())) {
            Toast.makeText(A(), d0(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.clear();
        progressDialog.show();
        try {
            // This is a one-element array so the anonymous callback can read the flag. Only the
            // teacher list marks its items as selected.
            final boolean[] isSelect = {false};
            b<o> call;
            o jsonBody = new o();
            jsonBody.x("DbCon", Preferences.getDbCon(A()));
            if (type.equalsIgnoreCase("Teachers")) {
                isSelect[0] = true;
                call = ApiClient.getInstance(A()).getApiService().getTeacherList(AppUtils.getAuthHeaders(A()), jsonBody);
            } else {
                call = ApiClient.getInstance(A()).getApiService().getStaffList(AppUtils.getAuthHeaders(A()), jsonBody);
            }
            call.e0(new n.d_2<o>() {
                @Override
                public void a(b<o> call, r<o> response) {
                    // Every exit path below reaches the dismiss at the end of this method, so the
                    // dialog is hidden on success, on API error and on HTTP error.
                    if (response.d() && response.a() != null) {
                        if (response.a().B("Status").n().equalsIgnoreCase("Success")) {
                            // When "Teachers" is JSON null, teacherList keeps its previous value
                            // while the adapter stays cleared. Search can then bring back old
                            // rows.
                            if (!response.a().B("Teachers").p()) {
                                i_2 teacherArray = response.a().D("Teachers");
                                final g_2 x = new g_2();
                                x.c();
                                // The custom adapter handles primitive boolean fields on Teacher
                                // that plain deserialisation would not accept.
                                x.d(Boolean.TYPE, new BooleanTypeAdapter());
                                final f_2 gson = x.b();
                                teacherList = new ArrayList<>();
                                if (teacherArray.size() > 0) {
                                    for (int i = 0; i < teacherArray.size(); i++) {
                                        Teacher s = gson.f(teacherArray.u(i).j(), Teacher.class);
                                        s.setSelected(isSelect[0]);
                                        teacherList.add(s);
                                    }
                                    // Sorting is case-insensitive by getDate(), for example
                                    // "alice" comes before "Bob". A null value here would throw
                                    // inside the callback.
                                    Collections.sort(teacherList, new Comparator<Teacher>() {
                                        @Override
                                        public int compare(Teacher o1, Teacher o2) {
                                            return o1.getDate().toLowerCase()
                                                    .compareTo(o2.getDate().toLowerCase());
                                        }
                                    });
                                    adapter.addAll(teacherList);
                                    adapter.i();
                                } else mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        } else
                            Toast.makeText(A(), response.a().B("Message").n(), Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(A(), response.e(), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismiss(A());
                }

                @Override
                public void b(b<o> call, Throwable t) {
                    Toast.makeText(A(), d0(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismiss(A());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call dialog opens only after the "granted" snackbar is dismissed. selectedTeacher is
        // set by the click that triggered the request.
        if (requestCode == 4) {
            Snackbar snackbar;
            if (PermissionUtils.verifyPermissions(grantResults)) {
                snackbar = Snackbar.make(mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT);
                snackbar.e0(new Snackbar.b() {
                    @Override
                    public void b(Snackbar transientBottomBar) {
                        super.b(transientBottomBar);
                        AppUtils.showCallConfirmDialog(A(), selectedTeacher.getContactNo());
                    }
                });
            } else {
                snackbar = Snackbar.make(mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG);
                snackbar.e0(new Snackbar.b() {
                    @Override
                    public void a(Snackbar snackbar, int event) {
                        super.a(snackbar, event);
                    }
                });
            }
            snackbar.Q();
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void v0(int requestCode, int resultCode, Intent data) {
        super.v0(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            loadTeachers();
        }
    }

    @Override
    public void x0(Context context) {
        super.x0(context);
    }
}
