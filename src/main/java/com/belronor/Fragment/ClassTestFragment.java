/*
 * Shows a two-column grid of subjects or terms for a class, fetched from the server, and opens
 * PerformanceTabActivity for the item the user taps. onCreateView reads the fragment arguments and
 * sets up the grid, the empty-state image and the adapter. If the network is up, it shows the
 * loading dialog and calls loadTests for the TestAdmin and teacherPerformance callers, or
 * loadParentTests for every other caller. Each loader builds a JSON body with the stored DbCon and
 * the class id, then picks a Retrofit endpoint from type and the caller. Its callback turns the
 * Subjects array into SubjectItem objects or shows the no-record layout, and dismisses the dialog.
 * Both callbacks skip all work once onDetach has cleared context.
 */
package com.belronor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.SyllabusCoveredAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.SubjectItem;
import com.belronor.ui.PerformanceTabActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

public class ClassTestFragment extends BaseFragment {

    /**
     * Set in onAttach; besides gating the callbacks, it feeds the loading dialog, Preferences and
     * the API client.
     */
    private Context context;
    private LoadingDialog progressDialog;
    private SyllabusCoveredAdapter adapter;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    private String className;
    /**
     * Both arrive in the arguments as ints; classId may later be replaced by the stored class id,
     * and both travel to the next screen as String extras.
     */
    int classId, studentId;
   /**
    * type starts empty, so with no arguments both loaders take their non-Term endpoint;
    * activityFrom has no default and is dereferenced in onCreateView, so the arguments must supply
    * it.
    */
   private String activityFrom,type="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, v);
        // Created before any request so both loaders can show and dismiss it; onDestroyView
        // dismisses it again when the view goes away.
        progressDialog = new LoadingDialog(context, "please wait...");
        if (getArguments() != null) {
            activityFrom = getArguments().getString("extra_activity_from");
            classId = getArguments().getInt("radicalseedsteachers.intent.extra.CLASS_ID");
            studentId = getArguments().getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
            className = getArguments().getString("radicalseedsteachers.intent.extra.CLASS_NAME");
            type = getArguments().getString("radicalseedsteachers.intent.extra.TYPE");
        }

        mRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        Drawable originalDrawable = ContextCompat.getDrawable(getActivity(),R.drawable.performance);
        // Copying the constant state and mutating it gives this view its own drawable, so the
        // orange MULTIPLY filter below does not tint other users of the same resource.
        Drawable wrappedDrawable = originalDrawable.getConstantState().newDrawable().mutate();
        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(wrappedDrawable);
        mTxtEmpty.setText("Performance not found.");
        // The adapter exists from the start but is attached to the grid only when a non-empty list
        // arrives. A tap forwards the item's subject name, id and info, plus this fragment's
        // class, student, caller and type, to the next screen.
        adapter = new SyllabusCoveredAdapter(new SyllabusCoveredAdapter.SyllabusCoveredClickListener() {
            @Override
            public void onItemClick(View view, SubjectItem subjectItem, int position) {
                Intent in = new Intent(getActivity(), PerformanceTabActivity.class);
                in.putExtra("radicalseedsteachers.intent.extra.SUBJECT", subjectItem.getSubjectName());
                in.putExtra("radicalseedsteachers.intent.extra.CLASS_NAME", className);
                // Class and student ids are put as String extras here, although they arrived as
                // ints.
                in.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", String.valueOf(classId));
                in.putExtra("radicalseedsteachers.intent.extra.SUBID", subjectItem.getSubjectId());
                in.putExtra("extra_activity_from", activityFrom);
                in.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", String.valueOf(studentId));
                in.putExtra(AppUtils.EXTRA_SUBJECT_INFO,subjectItem.getSubjectInfo());
                in.putExtra("radicalseedsteachers.intent.extra.TYPE",type);
                startActivity(in);
            }
        });

        // Caller names are matched case-insensitively; with no network, only a toast is shown and
        // the grid stays empty.
        if (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance")) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                loadTests();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                progressDialog.show();
                // Except for ParentPerformance, the class id from the arguments is replaced by the
                // stored one; Integer.parseInt throws NumberFormatException if that stored value
                // is not a number.
                if (!activityFrom.equalsIgnoreCase("ParentPerformance")) {
                    classId = Integer.parseInt(Preferences.getClassId(context));
                }
                loadParentTests();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }

        return v;
    }

    /**
     * Picks the endpoint in two stages: first by type, then the stored user type may replace that
     * choice, and only the last assigned call is enqueued. Example: with user type 3, caller
     * TestAdmin and type Term, the body carries DbCon, ClassId and TeacherId to
     * getTeacherClassTerms. User type 2 always uses getClassStudentSubjects with StudentId,
     * whatever type is. Any other user type keeps the first choice.
     */
    private void loadTests() {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", Preferences.getDbCon(context));
        object.addProperty("ClassId", classId);
        Call<JsonObject> call;
        if(type.equalsIgnoreCase("Term")){
            call=ApiClient.getInstance(context).getApiService().getClassStudentTerms(AppUtils.getAuthToken(getActivity()), object);
        }else{
            call = ApiClient.getInstance(context).getApiService().getClassSubjects(AppUtils.getAuthToken(getActivity()), object);
        }
        if (Preferences.getUserType(getActivity()) == 2) {
            object.addProperty("StudentId", Preferences.getStudentId(getActivity()));
            call=ApiClient.getInstance(context).getApiService().getClassStudentSubjects(AppUtils.getAuthToken(getActivity()), object);
        } else if (Preferences.getUserType(getActivity()) == 3) {
            if (!activityFrom.equalsIgnoreCase("ParentPerformance")) {
                object.addProperty("TeacherId", Preferences.getTeacherId(getActivity()));
                if(type.equalsIgnoreCase("Term")){
                    call=ApiClient.getInstance(context).getApiService().getTeacherClassTerms(AppUtils.getAuthToken(getActivity()), object);
                }else{
                    call = ApiClient.getInstance(context).getApiService().getTeacherClassSubjects(AppUtils.getAuthToken(getActivity()), object);
                }
            }
        }


        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Returns before touching views or the dialog when the fragment has detached.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // A non-success status shows the server's Message field as a toast instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON-null Subjects leaves both the grid and the no-record layout as
                        // they were.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray itemArray = response.body().getAsJsonArray("Subjects");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Lenient parsing, plus BooleanTypeAdapter for the primitive boolean
                            // fields of SubjectItem.
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            ArrayList<SubjectItem> itemArrayList = new ArrayList<>();
                            // An empty array shows the no-record layout and leaves the adapter
                            // unattached.
                            if (itemArray.size() > 0) {
                                for (int i = 0; i < itemArray.size(); i++) {
                                    itemArrayList.add(gson.fromJson(itemArray.get(i).getAsJsonObject(), SubjectItem.class));
                                }
                                mRecyclerView.setAdapter(adapter);
                                adapter.addItems(itemArrayList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached after each branch above, so the dialog closes on success, on a
                // server-reported error and on an HTTP error alike.
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                // A transport failure gives a generic not-responding toast, then the dialog is
                // closed.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }
        });
    }


    /**
     * Always sends a StudentId: the stored one for most callers, the argument value for
     * ParentPerformance. Together with onCreateView, this means ParentPerformance uses the class
     * and student ids from the arguments, while other callers use the stored ones. A type of Term
     * selects getClassStudentTerms; anything else selects getClassStudentSubjects.
     */
    private void loadParentTests() {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", Preferences.getDbCon(context));
        object.addProperty("ClassId", classId);
        if (!activityFrom.equalsIgnoreCase("ParentPerformance")) {
            object.addProperty("StudentId", Preferences.getStudentId(getActivity()));
        } else {
            object.addProperty("StudentId", studentId);
        }
        Call<JsonObject> call;
        if(type.equalsIgnoreCase("Term")){
            call=ApiClient.getInstance(context).getApiService().getClassStudentTerms(AppUtils.getAuthToken(getActivity()), object);
        }else{
            call=ApiClient.getInstance(context).getApiService().getClassStudentSubjects(AppUtils.getAuthToken(getActivity()), object);
        }

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Handles the response exactly as loadTests does.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray itemArray = response.body().getAsJsonArray("Subjects");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();

                            ArrayList<SubjectItem> itemArrayList = new ArrayList<>();
                            if (itemArray.size() > 0) {
                                for (int i = 0; i < itemArray.size(); i++) {
                                    itemArrayList.add(gson.fromJson(itemArray.get(i).getAsJsonObject(), SubjectItem.class));
                                }
                                mRecyclerView.setAdapter(adapter);
                                adapter.addItems(itemArrayList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog when the view goes away, whether or not a request is still pending.
        if (progressDialog != null) {
            progressDialog.dismiss(context);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loaders and callbacks until onDetach clears it.
        this.context = context;
    }
}
