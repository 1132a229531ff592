/*
 * Lets a user create or edit one planner entry for a teacher class. onCreateView reads the class
 * ids and an optional existing entry from the fragment arguments, then fills in the description,
 * the date and the attached topics. It also wires the date picker, the topic list link and the
 * submit button. Topics come back from SelectTopicListActivity through onActivityResult, are kept
 * in syllabusTopics and are drawn by refreshTopicViews. submitDiary posts the entry. A diaryId of
 * "-1" means a new entry, and any other id means an update whose edited entry is handed back to
 * the calling activity. The context field lives between onAttach and onDetach, and the request
 * callbacks check it before touching anything.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.DiaryEntry;
import com.belronor.model.SyllabusTopicProgress;
import com.belronor.ui.SelectTopicListActivity;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the date text, the topic list link and the add button, and as
 * the callback of the date picker it opens.
 */
public class CreateDiaryFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public static final String TAG = "CreateDiaryFragment";

    /**
     * These view fields are filled when the views are bound in onCreateView and are set back to
     * null when the binding is unbound.
     */
    @BindView(R.id.layoutTopic)
    LinearLayout mLayoutTopic;
    @BindView(R.id.edtContent)
    EditText mEdtDescription;
    @BindView(R.id.txtDummyDate)
    TextView mTxtDummyDate;
    @BindView(R.id.btnAdd)
    Button mBtnAdd;
    /**
     * Holds the chosen date and starts at the moment the fragment is created, so a new entry
     * defaults to now. onDateSet changes only year, month and day, so the time of day from
     * creation is kept.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Uses the pattern "MMM dd yyyy  h:mm a", with two spaces before the hour. submitDiary parses
     * it back with exactly that pattern, so every place that writes it must use the same one.
     */
    private String diaryDate;
    private LoadingDialog progressDialog;
    /**
     * The entry being edited, taken from the arguments. It stays null when a new entry is created.
     */
    private DiaryEntry diaryItem;
    /**
     * Read from the arguments. classId and subjectId are passed on to the topic picker, and
     * teacherClassId goes into the request.
     */
    private int teacherClassId, subjectId, classId;
    private String className;
    /**
     * Topics attached to the entry. They are loaded from the entry's note, replaced as a whole by
     * the topic picker's result, and removed one at a time by the delete buttons on each row.
     */
    ArrayList<SyllabusTopicProgress> syllabusTopics = new ArrayList<>();
    boolean isCovered;
    /**
     * "-1" marks a new entry. This value decides whether the date row is shown and which branch
     * runs after a successful save.
     */
    private String diaryId = String.valueOf(-1);
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private Context context;

    /**
     * Builds the save request from the current fields and sends it asynchronously. When there is
     * no connection it only shows a toast and returns. All results are handled in the callback,
     * which also dismisses the loading dialog.
     */
    private void submitDiary() {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getStringRes(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Cuts diaryDate down to the date alone, in the form "MMM dd, yyyy", dropping the time
        // part.
        String selectedDate = DateUtils.convertDate("MMM dd yyyy  h:mm a", diaryDate, "MMM dd, yyyy");

        JsonObject jsonRequest = new JsonObject();
        jsonRequest.addProperty("DairyDate", selectedDate);
        jsonRequest.addProperty("DairyId", diaryId);
        jsonRequest.addProperty("DairyText", mEdtDescription.getText().toString());
        jsonRequest.addProperty("TeacherClassId", teacherClassId);
        // The database connection string stored in preferences goes along with every request.
        jsonRequest.addProperty("DbCon", Preferences.getDbConnection(context));

        // Stays an empty string when no topics are attached. Otherwise it holds the ids joined by
        // commas, so ids 4, 7 and 9 give "4,7,9".
        String syllabusIds = "";
        if (syllabusTopics.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < syllabusTopics.size(); i++) {
                builder.append(syllabusTopics.get(i).getSyllabusId());
                builder.append(",");
            }

            // A comma is appended after every id, so the last character is removed here.
            if (!TextUtils.isEmpty(builder.toString()))
                syllabusIds = builder.toString().substring(0, builder.toString().length() - 1);

        }
        jsonRequest.addProperty("SyllabusIds", syllabusIds);

        ApiClient.getClient(context).getApiService().createDairyEntry(
                AppUtils.getAuthHeaders(getHostActivity()),
                jsonRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply can arrive after the fragment has been detached; context is null then,
                // and nothing is shown or changed.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The status is compared without regard to case.
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // The host activity's own launching intent is reused to carry the result
                        // in the update case.
                        Intent intent = ((AppCompatActivity) context).getIntent();
                        // For a new entry the host activity is simply closed, with no result set.
                        if (diaryId.equalsIgnoreCase("-1")) {
                            Toast.makeText(context, "Planner content added successfully", Toast.LENGTH_SHORT).show();
                            getHostActivity().finish();
                        } else {
                            // For an update, the saved text, a modification time of now and the
                            // current topics are written into the local entry. The caller then
                            // receives it already up to date.
                            diaryItem.setDairyText(mEdtDescription.getText().toString());
                            // This pattern matches the one onCreateView uses to parse entry dates,
                            // once runs of spaces are collapsed.
                            String date = DateUtils.formatDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis());
                            diaryItem.setLastModifiedDate(date);

                            // Writes the topics in the JSON shape that onCreateView reads back
                            // from the note. SubjectName carries the topic, while Topic and
                            // SubjectId are left as empty strings.
                            JsonArray jsonArray = new JsonArray();
                            if (syllabusTopics.size() > 0) {
                                for (int i = 0; i < syllabusTopics.size(); i++) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("CompletionDate", syllabusTopics.get(i).getCompletionDate());
                                    jsonObject.addProperty("IsCovered", syllabusTopics.get(i).isCovered());
                                    jsonObject.addProperty("SubTopics", syllabusTopics.get(i).getSubTopics());
                                    jsonObject.addProperty("SubjectId", "");
                                    jsonObject.addProperty("SubjectName", syllabusTopics.get(i).getTopic());
                                    jsonObject.addProperty("SyllabusId", syllabusTopics.get(i).getSyllabusId());
                                    jsonObject.addProperty("Topic", "");
                                    jsonArray.add(jsonObject);
                                }
                            }

                            diaryItem.setNote(jsonArray.toString());
                            // The updated entry goes back under the same extra key it arrived
                            // with.
                            intent.putExtra("radicalseedsteachers.intent.extra.diary_item", diaryItem);
                            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
                            Toast.makeText(context, "Planner content updated successfully", Toast.LENGTH_SHORT).show();
                            ((AppCompatActivity) context).finish();
                        }
                    } else {
                        // When the status is not Success, the server's Message field is shown to
                        // the user.
                        String message = response.body().get("Message").getAsString();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For an unsuccessful HTTP reply or an empty body, the HTTP status message is
                    // shown instead.
                    String message = response.message();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) progressDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                // Network or conversion failures show the generic not-responding text.
                Toast.makeText(context, getStringRes(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismissDialog(context);
            }
        });
    }

    /**
     * Receives the picked year, a zero-based month (as Calendar also uses) and the day. These are
     * applied to calendar, and then both the request date string and the visible date are
     * refreshed from it.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        diaryDate = DateUtils.formatDate("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
        String date = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        mTxtDummyDate.setText(date);
    }

    /**
     * Builds the form. In edit mode it pre-fills the text, topics and date from the passed entry;
     * otherwise it defaults the date to now. It then hides the date row for existing entries and
     * attaches the listeners.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_diary, container, false);
        bindViews(view);

        // Bundle.getInt returns 0 for a missing key, so absent ids become 0.
        if (getArgs() != null) {
            className = getArgs().getString("radicalseedsteachers.intent.extra.CLASS_NAME");
            teacherClassId = getArgs().getInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID");
            subjectId = getArgs().getInt("radicalseedsteachers.intent.extra.SUBJECT");
            classId = getArgs().getInt("radicalseedsteachers.intent.extra.CLASS_ID");

            // diaryId keeps "-1" unless the arguments carry an id.
            if (getArgs().containsKey("radicalseedsteachers.intent.extra.diary_id"))
                diaryId = getArgs().getString("radicalseedsteachers.intent.extra.diary_id");

            if (getArgs().containsKey("radicalseedsteachers.intent.extra.diary_item"))
                diaryItem = getArgs().getParcelable("radicalseedsteachers.intent.extra.diary_item");
        }

        // Edit mode: the text, topics and date are restored from the entry.
        if (diaryItem != null) {
            mEdtDescription.setText(diaryItem.getDairyText());

            String note = diaryItem.getNote();
            // The note holds a JSON array of topic objects, the same shape submitDiary writes on
            // update.
            if (!TextUtils.isEmpty(note)) {
                JsonArray jsonArray = AppUtils.parseJsonArray(note);
                if (jsonArray.size() > 0) {
                    // Uses lenient parsing with BooleanTypeAdapter for boolean fields, the same
                    // setup DoctorVisitFragment uses for its list.
                    GsonBuilder builder = new GsonBuilder();
                    builder.setLenient();
                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                    Gson gson = builder.create();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        SyllabusTopicProgress topic = gson.fromJson(jsonArray.get(i).getAsJsonObject(), SyllabusTopicProgress.class);
                        // Each loaded topic is marked as held and not selected, and its reviewed
                        // flag is copied from isCovered.
                        topic.setHeld(true);
                        topic.setReviewed(isCovered);
                        topic.setSelected(false);
                        syllabusTopics.add(topic);
                    }
                }
            }

            // refreshTopicViews replaces the description text with the topic summary, so the saved
            // text is put back after it.
            if (syllabusTopics.size() > 0)
                refreshTopicViews();
            mEdtDescription.setText(diaryItem.getDairyText());

            // The stored date may contain runs of spaces. Collapsing them to one lets the "MMM dd
            // yyyy hh:mma" pattern parse it, and the result is rewritten in diaryDate's two-space
            // pattern.
            String date = DateUtils.formatDate("MMM dd yyyy  h:mm a", DateUtils.parseDateTime("MMM dd yyyy hh:mma", diaryItem.getDairyDate().replaceAll(" +", " ")).toMillis());
            diaryDate = date;
            String textDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MMM dd yyyy hh:mma", diaryItem.getDairyDate().replaceAll(" +", " ")).toMillis());

            mTxtDummyDate.setText(textDate);
            // The same button saves in both modes; only its label changes here.
            mBtnAdd.setText("Update");
        } else {
            // A new entry starts with the current date and time from calendar.
            diaryDate = DateUtils.formatDate("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
            String date = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
            mTxtDummyDate.setText(date);
        }

        // Move the cursor to the end of the text
        int len = mEdtDescription.getText().length();
        // Puts the cursor after the last character of the pre-filled text.
        mEdtDescription.setSelection(len);

        mTxtDummyDate.setOnClickListener(this);
        // The date can only be chosen for a new entry. When an id was passed, both the date value
        // and its label are hidden.
        if (!diaryId.equalsIgnoreCase("-1")) {
            mTxtDummyDate.setVisibility(View.GONE);
            view.findViewById(R.id.txtDate).setVisibility(View.GONE);
        }

        //Progress Dialog
        progressDialog = new LoadingDialog(context, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        mBtnAdd.setOnClickListener(this);
        view.findViewById(R.id.txtTopicList).setOnClickListener(this);
        (((AppCompatActivity) context).getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away so the dialog does not outlive it.
        if (progressDialog != null) progressDialog.dismissDialog(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here; the callbacks in submitDiary compare it with null.
        context = null;
    }

    /**
     * Rebuilds one row per topic and overwrites the description with a summary: " - " followed by
     * the sub-topics joined by ", ". For sub-topics A and B the text becomes " - A, B". With an
     * empty list it removes all rows and sets the description to an empty string.
     */
    public void refreshTopicViews() {
        mLayoutTopic.removeAllViews();
        String text = "";
        for (int i = 0; i < syllabusTopics.size(); i++) {
            SyllabusTopicProgress syllabusTopicProgress = syllabusTopics.get(i);

            if (i == 0) {
                // Clearing the field first makes the prefix empty, so the summary always starts
                // with " - ".
                mEdtDescription.setText("");
                text = mEdtDescription.getText().toString() + " - " + syllabusTopicProgress.getSubTopics();
            } else
                text = text + ", " + syllabusTopicProgress.getSubTopics();

            Object service = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater inflater = (LayoutInflater) service;
            View view = inflater.inflate(R.layout.adapter_select_topic, null);
            view.findViewById(R.id.txt_main).setVisibility(View.GONE);
            TextView textTopic = view.findViewById(R.id.txt_syllabus_details);
            view.findViewById(R.id.checkBox).setVisibility(View.GONE);
            view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            // The row's syllabus id is stored as the tag so the click handler can find which topic
            // to remove.
            view.findViewById(R.id.delete).setTag(syllabusTopicProgress.getSyllabusId());
            view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first topic whose id matches the tag, ignoring case, then
                    // rebuilds the rows. Rebuilding also resets the description to the new
                    // summary.
                    if (syllabusTopics.size() > 0) {
                        for (int j = 0; j < syllabusTopics.size(); j++) {
                            if (((String) view.getTag()).equalsIgnoreCase(syllabusTopics.get(j).getSyllabusId())) {
                                syllabusTopics.remove(j);
                                refreshTopicViews();
                                break;
                            }
                        }
                    }
                }
            });
            textTopic.setText(syllabusTopicProgress.getSubTopics());
            mLayoutTopic.addView(view);
        }
        mEdtDescription.setText(text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtTopicList:
                // Opens the topic picker with the class, the subject, the class name and the
                // current selection, if there is one. Its reply arrives in onActivityResult under
                // request code 200.
                Intent intent = new Intent(context, SelectTopicListActivity.class);
                intent.putExtra("radicalseedsteachers.intent.extra.CLASS_ID", classId);
                intent.putExtra("radicalseedsteachers.intent.extra.SUBJECT", subjectId);
                intent.putExtra("radicalseedsteachers.intent.extra.CLASS_NAME", className);
                if (syllabusTopics.size() > 0)
                    intent.putExtra("radicalseedsteachers.intent.extra.diary_item", syllabusTopics);
                startActivityForResult(intent, 200);
                break;
            case R.id.txtDummyDate:
                Calendar now = Calendar.getInstance();
                // The picker always opens on today's date; AppUtils.setSessionDateRange is applied
                // after it is shown.
                DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.show(getHostActivity().getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.setSessionDateRange(context, dpd);
                break;
            case R.id.btnAdd:
                // A description made only of whitespace is rejected before anything is sent.
                if (!TextUtils.isEmpty(mEdtDescription.getText().toString().trim())) {
                    submitDiary();
                } else {
                    Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request 200 with RESULT_OK. The returned list replaces syllabusTopics as a
        // whole.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            syllabusTopics = (ArrayList<SyllabusTopicProgress>) data.getSerializableExtra("radicalseedsteachers.intent.extra.diary_item");
            // An empty result only clears the rows and leaves the description text as it was.
            if (syllabusTopics.size() > 0)
                refreshTopicViews();
            else
                mLayoutTopic.removeAllViews();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for the views, dialogs and toasts until onDetach clears it.
        this.context = context;
    }
}
