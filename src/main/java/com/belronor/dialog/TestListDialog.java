/*
 * Full-screen picker whose rows come from a network call rather than from the caller. The
 * constructor stores the class and subject ids and the callback. onCreateView builds an empty
 * adapter and starts loadTestList, which posts those ids, plus stored account values, to the
 * exported-test endpoint and fills the adapter with TestInfo objects on success. A loading dialog
 * is shown for the request and closed on the success, server-error, HTTP-error and failure
 * branches while the fragment still has its activity. A tap dismisses and reports the test id.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.TestListDialogAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.TestInfo;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import common.widget.recycler.listener.OnItemClickListener;
import common.widget.recycler.listener.SimpleItemClickListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestListDialog extends DialogFragment {

    private Context context;
    private TestSelectListener listener;
    /**
     * Defaults to -1 when the constructor does not set it, and is sent in the request as-is.
     */
    private int classId = -1;
    private int subjectId = -1;
    /**
     * Created in onCreateView with the stored context; loadTestList shows it before the request
     * and the callbacks close it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Package-visible; filled only when the response arrives.
     */
    TestListDialogAdapter adapter;

    public interface TestSelectListener {
        void onTestSelected(double testId);
    }


    public TestListDialog() {
    }

    @SuppressLint("ValidFragment")
    public TestListDialog(Context context, int classId, int subjectId, TestSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.classId = classId;
        this.subjectId = subjectId;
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
     * Dismisses before reporting. listener is not checked here; instances without one are
     * dismissed in onCreate.
     */
    private OnItemClickListener itemClickListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            if (item instanceof TestInfo) {
                getDialog().dismiss();
                listener.onTestSelected(((TestInfo) item).getTestId());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must exist before loadTestList runs, because that method calls show on it.
        loadingDialog = new LoadingDialog(context, "Please wait...");

        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView rv = view.findViewById(R.id.recycler_view);

        // Titled as a test picker.
        title.setText(getString(R.string.select_test));
        rv.setHasFixedSize(true);
        rv.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // Starts with no items; rows arrive later through setItems in the response callback.
        adapter = new TestListDialogAdapter(context);
        rv.setAdapter(adapter);
        adapter.refresh();
        adapter.setOnItemClickListener(itemClickListener);

        // The request starts after the adapter is attached, so the response callback fills an
        // adapter that is already on screen.
        loadTestList();
        return view;
    }

    private void loadTestList() {
        // When offline, shows a toast and returns before the loading dialog is shown, so nothing
        // needs closing.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            loadingDialog.show();

            // Request body: the stored DbCon value and teacher id from Preferences, plus the class
            // and subject ids from the constructor, e.g. ClassId 3 and SubjectId 8.
            JsonObject payload = new JsonObject();
            payload.addProperty("DbCon", Preferences.getDbCon(context));
            payload.addProperty("ClassId", classId);
            payload.addProperty("SubjectId", subjectId);
            payload.addProperty("TeacherId", Preferences.getTeacherId(context));

            // enqueue runs asynchronously, and Retrofit on Android delivers its callbacks on the
            // main thread, so the adapter and toasts are touched directly.
            ApiClient.getInstance(context).getService().getExportedTestList(AppUtils.getApiToken(context), payload)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // A response that arrives after the fragment has left its activity
                            // returns here without touching views or closing the loading dialog.
                            if (getActivity() == null) return;
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // Status is compared without regard to case, so "success" and
                                    // "SUCCESS" both take this branch.
                                    if (response.body().get("Status").getAsString()
                                            .equalsIgnoreCase("Success")) {
                                        JsonArray testList = response.body().getAsJsonArray("TestList");
                                        ArrayList<TestInfo> infos = new ArrayList<>();

                                        // A lenient Gson with BooleanTypeAdapter registered for
                                        // primitive boolean fields converts each TestList element
                                        // into a TestInfo.
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.setLenient();
                                        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        Gson gson = gsonBuilder.create();
                                        // A missing or empty TestList leaves the adapter with no
                                        // rows, while the loading dialog is still closed below.
                                        if (testList != null && testList.size() > 0) {
                                            for (int i = 0; i < testList.size(); i++) {
                                                TestInfo test = gson.fromJson(testList.get(i).getAsJsonObject(), TestInfo.class);
                                                infos.add(test);
                                            }
                                            adapter.setItems(infos);
                                        }
                                        if (loadingDialog != null)
                                            loadingDialog.dismissDialog(context);
                                    } else {
                                        if (loadingDialog != null)
                                            loadingDialog.dismissDialog(context);
                                        // Server-reported failure: shows the body's Message text.
                                        Toast.makeText(context, response.body().get("Message").getAsString(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Successful HTTP status with an empty body: shows the HTTP
                                    // reason phrase.
                                    if (loadingDialog != null)
                                        loadingDialog.dismissDialog(context);
                                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Non-2xx status, e.g. 500, shows its reason phrase after closing
                                // the loading dialog.
                                if (loadingDialog != null)
                                    loadingDialog.dismissDialog(context);
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (getActivity() == null) return;
                            if (loadingDialog != null)
                                loadingDialog.dismissDialog(context);
                            Toast.makeText(context, context.getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request are only printed to the
            // stack trace; no toast is shown.
            e.printStackTrace();
        }
    }

}
