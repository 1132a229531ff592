/*
 * Shows a vertical list of diary entries for one class, fetched from the server as soon as the
 * view is created. onCreateView reads the class name and ids from the fragment arguments, builds
 * the adapter and the loading dialog, then picks one of two loaders by the stored user type id: 2
 * loads by class id, any other value by teacher class id. Both loaders post a JSON body holding
 * that id and the stored database connection, and on success rebuild the diaries list, pass it to
 * the adapter and toggle the no-record layout. Tapping an entry with a non-empty note opens
 * SliderDiaryActivity with the whole list and the tapped position.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belronor.R;
import com.belronor.adapter.DiaryAdapter;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.DiaryEntry;
import com.belronor.ui.SliderDiaryActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;

public class PreviousDiaryFragment extends BaseFragment {
    /**
     * Copied from the arguments in onCreateView and forwarded unchanged to SliderDiaryActivity on
     * a click.
     */
    private String className;
    /**
     * Sent as TeacherClassId when the user type id is not 2. Like the other two ids it stays 0 if
     * the fragment has no arguments.
     */
    private int teacherClassId;
    private int subject;
    /**
     * Sent as ClassId when the user type id is 2.
     */
    private int classId;
    /**
     * Replaced by a new list on each successful non-empty response. The click listener reads this
     * field at click time, so the activity always gets the most recent list.
     */
    private ArrayList<DiaryEntry> diaries;
    private DiaryAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * These four views are set by bindViews in onCreateView, so nothing may touch them before that
     * call.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Set in onAttach and cleared in onDetach. A network callback that arrives after detach sees
     * null here and returns early.
     */
    private Context context;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(v);
        mRecyclerView.setHasFixedSize(true);
        // With no arguments, className stays null and the ids stay 0, and the request then sends 0
        // as its id.
        if (getArguments() != null) {
            className = getArguments().getString("radicalseedsteachers.intent.extra.CLASS_NAME");
            teacherClassId = getArguments().getInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID");
            subject = getArguments().getInt("radicalseedsteachers.intent.extra.SUBJECT");
            classId = getArguments().getInt("radicalseedsteachers.intent.extra.CLASS_ID");
        }

        // Icon and text for the no-record layout, which the loaders show when the server returns
        // an empty array.
        Drawable draw = AppUtils.getDrawableCompat(context, R.drawable.ic_diary_color);
        mImgHW.setBackground(draw);
        mTxtEmpty.setText("Planner not found.");

        diaries = new ArrayList<>();
        // The listener captures this fragment's fields, not copies, so it sends the values current
        // at the moment of the click.
        adapter = new DiaryAdapter(new DiaryAdapter.OnDiaryClickListener() {
            @Override
            public void onItemClick(View view, DiaryEntry currentDiary, int position) {
                Intent intent = new Intent(context, SliderDiaryActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.CLASS_NAME", className);
                intent.putExtra("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("radicalseedsteachers.intent.extra.diary_id", currentDiary.getDairyId());
                // The list goes in as parcelables together with the tapped position, so the
                // activity can page through every entry starting from the one tapped.
                intent.putParcelableArrayListExtra(AppUtils.extraArray, diaries);
                intent.putExtra(AppUtils.extraPosition, position);
                intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", subject);
                intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId);
                // The note holds the Syllabus array as text, or null when there is none. An entry
                // without it does nothing on tap; otherwise the activity starts with request code
                // 101.
                if (!TextUtils.isEmpty(currentDiary.getNote()))
                    startActivityForResult(intent, 101);
            }
        });

        mRecyclerView.setHasFixedSize(true);

        // Vertical and not reversed, so the first entry in the server array appears at the top.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // Touching outside does not close the dialog, so it stays until a callback or onPause
        // dismisses it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        // Only one of the two loaders runs per view creation, chosen by the user type id saved in
        // preferences.
        if (Preferences.getUserTypeId(getActivity()) == 2)
            loadDiariesByClass();
        else
            loadDiariesByTeacherClass();
        return v;
    }

    /**
     * Dismissing on pause keeps the dialog from outliving the screen. A response that arrives
     * later calls dismiss again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }

    /**
     * Loads entries for classId. Without a network connection it shows a toast and returns before
     * the dialog appears, so no request is sent. The call is enqueued, which means this method
     * returns before any result arrives.
     */
    private void loadDiariesByClass() {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, getString(R.string.no_network),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog appears only once the network check has passed.
            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ClassId", classId);
            // DbCon is read from preferences on every call and sent with each request.
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(context));
            ApiClient.getClient(context).getService().getDairyEnteriesForClass(AppUtils.getAuthHeaders(getActivity()), jsonObject).
                    enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call,
                                               Response<JsonObject> response) {
                            // Context is null once the fragment is detached, so a late response
                            // does no UI work. In that case the dialog is not dismissed here
                            // either.
                            if (context == null) return;
                            if (response.isSuccessful() && response.body() != null) {
                                // Status is compared ignoring case. Any other status shows the
                                // server's Message as a toast.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // An explicit JSON null for DairyEnteries leaves both the list
                                    // and the no-record layout as they were.
                                    if (!response.body().get("DairyEnteries").isJsonNull()) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("DairyEnteries");

                                        // A lenient parser is built for each response, with
                                        // BooleanTypeAdapter registered for primitive boolean
                                        // fields of DiaryEntry.
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.setLenient();
                                        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        Gson gson = gsonBuilder.create();

                                        // A new list is made rather than clearing the old one, so
                                        // the list the adapter already holds is never changed in
                                        // place.
                                        diaries = new ArrayList<>();
                                        // An empty array shows the no-record layout without
                                        // calling setDiaries, so the adapter keeps whatever it
                                        // held before.
                                        if (jsonArray.size() > 0) {
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                DiaryEntry diary = gson.fromJson(jsonArray.get(i).getAsJsonObject(), DiaryEntry.class);
                                                // Overwrites any note Gson mapped, using the string
                                                // form of the element that "Syllabus" converts to. A
                                                // missing, null or non-array "Syllabus" leaves the
                                                // note null, as the catch around enqueue cannot catch
                                                // errors here because the callback runs later.
                                                JsonElement syllabus = jsonArray.get(i).getAsJsonObject().get("Syllabus");
                                                diary.setNote(syllabus != null && syllabus.isJsonArray() ? syllabus.getAsJsonArray().toString() : null);
                                                diaries.add(diary);
                                            }

                                            // A full notifyDataSetChanged redraws every row, since
                                            // the list is replaced as a whole.
                                            adapter.setDiaries(diaries);
                                            adapter.notifyDataSetChanged();
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                        } else
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);

                                    }
                                } else
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();

                            // Runs after the success, server-error and HTTP-error branches alike,
                            // but only once the context check has passed.
                            if (progressDialog != null)
                                progressDialog.dismiss(context);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Called on network or conversion failures. The toast needs a context,
                            // but the dismiss runs even when detached.
                            if (context != null)
                                Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismiss(context);
                        }
                    });
        } catch (Exception e) {
            // Only errors raised while building or enqueuing the request reach this catch.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadDiariesByClass, but it sends teacherClassId as TeacherClassId and calls
     * getDairyEnteries.
     */
    private void loadDiariesByTeacherClass() {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, getString(R.string.no_network),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("TeacherClassId", teacherClassId);
            jsonObject.addProperty("DbCon", Preferences.getDbConnection(context));
            ApiClient.getClient(context).getService().getDairyEnteries(AppUtils.getAuthHeaders(getActivity()), jsonObject).
                    enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call,
                                               Response<JsonObject> response) {
                            if (context == null) return;
                            if (response.isSuccessful() && response.body() != null) {
                                // An unsuccessful status shows the server's Message, while an HTTP
                                // error shows the response message.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (!response.body().get("DairyEnteries").isJsonNull()) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("DairyEnteries");

                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.setLenient();
                                        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        Gson gson = gsonBuilder.create();

                                        // A new list is made for each response, as in the
                                        // class-wide load.
                                        diaries = new ArrayList<>();
                                        if (jsonArray.size() > 0) {
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                DiaryEntry diary = gson.fromJson(jsonArray.get(i).getAsJsonObject(), DiaryEntry.class);
                                                // Same "Syllabus" note replacement as in the
                                                // class-wide load. A missing key leaves the note null.
                                                JsonElement syllabus = jsonArray.get(i).getAsJsonObject().get("Syllabus");
                                                diary.setNote(syllabus != null && syllabus.isJsonArray() ? syllabus.getAsJsonArray().toString() : null);
                                                diaries.add(diary);
                                            }

                                            adapter.setDiaries(diaries);
                                            adapter.notifyDataSetChanged();
                                            // The no-record layout is hidden only when at least
                                            // one entry was parsed.
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                        } else
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);

                                    }
                                } else
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();

                            // Dismissed on every path that passed the context check.
                            if (progressDialog != null)
                                progressDialog.dismiss(context);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // The toast is skipped after detach, but the dismiss below still runs.
                            if (context != null)
                                Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismiss(context);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Clearing the context makes every callback that arrives later skip its UI work.
        super.onDetach();
        context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the context used there to build the adapter,
        // layout manager and dialog is already set.
        this.context = context;
    }
}
