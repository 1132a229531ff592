/*
 * Lets the user issue a card for a student or a teacher. It loads the card colors from the server
 * into a four-column grid. For any type other than "A", picking a color also loads that color's
 * reasons into a spinner. onCreateView reads the optional arguments: card type, caller, ids and
 * whether to finish the activity on success. When the caller is "Teacher", all three requests go
 * to teacher endpoints and use teacher field names. onClick checks that a color and any needed
 * reason are present before submitCard posts the card.
 */
package com.belronor.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.WarningColorsAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.ColorInfo;
import com.belronor.model.StudentWarningItem;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewWarningCardFragment extends BaseFragment {
    public static final String NEW_WARNING_CARD_TAG = "NewWarningCard";
    @BindView(R.id.recyclerCard)
    RecyclerView mRecyclerCards;
    @BindView(R.id.edtReason)
    EditText mEdtReason;
    @BindView(R.id.layoutSpinner)
    LinearLayout layoutSpinner;
    @BindView(R.id.spnReasons)
    Spinner mSpnReasons;

    /**
     * Holds the color list and the highlighted id. The choice is kept both here (for display) and
     * in selectedColorId (for the request), so the two are always updated together.
     */
    private WarningColorsAdapter colorsAdapter;
    private Context context;
    /**
     * "0" means no color chosen. onClick refuses to submit while it is "0", and a successful
     * submit sets it back to "0".
     */
    private String selectedColorId = "0";
    /**
     * Defaults to "W". It is sent as CardType when loading colors. "A" hides the spinner and skips
     * reason loading. Only "W" puts the spinner reason into the submitted text.
     */
    private String cardType = "W";
    private String teacherId = "";
    /**
     * Compared with "Teacher" ignoring case, to pick the teacher endpoints and payload fields.
     * Anything else, including empty, uses the standard ones.
     */
    private String callFrom = "";
    /**
     * Set from arguments. When true, a successful submit ends the host activity with RESULT_OK.
     */
    private boolean finishOnSuccess = false;
    private LoadingDialog progressDialog;
    private StudentWarningItem diaryItem;
    /**
     * May first be derived from diaryItem. A STUDENT_ID argument is read afterwards, so it wins
     * when both are given.
     */
    private String studentId = "";

    /**
     * Replaces the spinner's adapter with a new one over the given list. With an empty list
     * getSelectedItem() returns null, which makes both validation and submitCard fall back to the
     * typed text only. The selection listener does nothing, because the selection is read only
     * when submitting.
     */
    private void populateReasons(ArrayList<String> reasons) {
        ArrayAdapter<String> SubjectListAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, reasons);
        SubjectListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnReasons.setAdapter(SubjectListAdapter);

        mSpnReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_warning_card, container, false);
        // The bound view fields are used from here on, so binding has to happen before anything
        // below.
        bindViews(view);

        // context was stored in onAttach, which runs before onCreateView, so it is set here. The
        // dialog is shared by all three requests.
        progressDialog = new LoadingDialog(context, "Please wait...");

        mRecyclerCards.setHasFixedSize(true);
        // Four columns, filled row by row. For example, six colors show as a row of four and a row
        // of two.
        GridLayoutManager colorLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        mRecyclerCards.setLayoutManager(colorLayoutManager);

        colorsAdapter = new WarningColorsAdapter(new WarningColorsAdapter.OnColorSelectedListener() {
            @Override
            public void onItemClick(View view, ColorInfo colorInfo) {
                // Highlights the tapped color and keeps its id for submitting. Tapping another
                // color moves both to the new id.
                colorsAdapter.setSelectedColor(colorInfo.getWCardColorId());
                colorsAdapter.notifyDataSetChanged();
                selectedColorId = colorInfo.getWCardColorId();
                if (!cardType.equalsIgnoreCase("A")) {
                    // Clears the spinner before the request, so reasons from the previously picked
                    // color never stay visible. They also stay cleared if the new request fails or
                    // returns no reasons.
                    populateReasons(new ArrayList<String>());
                    loadReasons(selectedColorId);
                }
            }
        });
        // Starts with an empty spinner, so getSelectedItem() is null until a color's reasons
        // arrive.
        populateReasons(new ArrayList<>());
        mRecyclerCards.setAdapter(colorsAdapter);

        Bundle bundle = getArguments();
        // Every argument is optional. A missing key keeps the field default shown above.
        if (bundle != null) {
            if (bundle.containsKey("radicalseedsteachers.intent.extra.diary_item")) {
                diaryItem = (StudentWarningItem) bundle.getParcelable("radicalseedsteachers.intent.extra.diary_item");
                studentId = String.valueOf(diaryItem.getItemId());
            }
            if (bundle.containsKey("radicalseedsteachers.intent.extra.TEACHER_ID")) {
                teacherId = bundle.getString("radicalseedsteachers.intent.extra.TEACHER_ID");
            }
            if (bundle.containsKey("radicalseedsteachers.intent.extra.STUDENT_ID")) {
                studentId = bundle.getString("radicalseedsteachers.intent.extra.STUDENT_ID");
            }
            if (bundle.containsKey("radicalseedsteachers.intent.extra.card_type")) {
                cardType = bundle.getString("radicalseedsteachers.intent.extra.card_type");
            }
            if (bundle.containsKey("radicalseedsteachers.intent.extra.CALL_FROM")) {
                callFrom = bundle.getString("radicalseedsteachers.intent.extra.CALL_FROM");
            }
            if (bundle.containsKey("radicalseedsteachers.intent.extra.IS_FINISH")) {
                finishOnSuccess = bundle.getBoolean("radicalseedsteachers.intent.extra.IS_FINISH");
            }
        }

        // Only "A" hides the spinner. The reason text box is shown for every card type.
        if (cardType.equalsIgnoreCase("A")) {
            mEdtReason.setVisibility(View.VISIBLE);
            layoutSpinner.setVisibility(View.GONE);
        }
        mEdtReason.setVisibility(View.VISIBLE);
        // Runs after the arguments are read, because the request uses cardType and callFrom.
        loadCardColors();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the view while a request is still pending.
        if (progressDialog != null) {
            progressDialog.dismiss(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the request callbacks return early when it is null.
        context = null;
    }

    /**
     * The reason for a "W" card is the spinner item, with " - " and the typed text appended when
     * text is present, e.g. "Late" + " - " + "bus" gives "Late - bus". Other card types, and a "W"
     * card with no reasons to pick, send only the typed text.
     */
    public void submitCard() {

        // Returns before the dialog is shown, so nothing has to be dismissed on this path.
        if (!NetworkUtils.isOnline(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject postObject = new JsonObject();
        postObject.addProperty("DbCon", Preferences.getDbConnection(context));
        String reason = "";
        // A null spinner selection (no reasons loaded, or type "A" with an empty list) falls
        // through to the typed text.
        if (cardType.equalsIgnoreCase("W") && mSpnReasons.getSelectedItem() != null) {
            if (TextUtils.isEmpty(mEdtReason.getText().toString())) {
                reason = mSpnReasons.getSelectedItem().toString();
            } else {
                reason = mSpnReasons.getSelectedItem().toString() + " - " + mEdtReason.getText().toString();
            }
        } else {
            reason = mEdtReason.getText().toString();
        }

        postObject.addProperty("Reason", reason);
        // A "Teacher" caller sends TeacherId and WCardColorTeacherId. Otherwise the payload has
        // WCardColorId and StudentId, and TeacherId becomes "-1" when the stored user type id is
        // 1.
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
            postObject.addProperty("TeacherId", teacherId);
            postObject.addProperty("WCardColorTeacherId", selectedColorId);
        } else {
            postObject.addProperty("WCardColorId", selectedColorId);
            postObject.addProperty("StudentId", studentId);
            postObject.addProperty("TeacherId", Preferences.getUserTypeId(getActivity()) == 1 ? "-1" : teacherId);
        }
        // Two separate preference getters supply SchoolId and SchoolCode.
        postObject.addProperty("SchoolId", Preferences.getSchoolid(context));
        postObject.addProperty("SchoolCode", Preferences.getSchoolId(context));

        Call<JsonObject> call;

        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher"))
            call = ApiClient.getClient(context).getService().issueWarningCardTeacher(AppUtils.getAuthHeaders(getActivity()), postObject);
        else
            call = ApiClient.getClient(context).getService().issueWarningCard(AppUtils.getAuthHeaders(getActivity()), postObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case. Any other value shows the server's Message
                    // instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Clears the color id and the text so the next card needs a fresh choice.
                        // The spinner keeps its current reasons.
                        selectedColorId = "0";
                        mEdtReason.setText("");
                        if (cardType.equalsIgnoreCase("W"))
                            Toast.makeText(context, "Warning card issued.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "Appreciation card issued.", Toast.LENGTH_SHORT).show();
                        // An empty id matches no color, so the grid shows nothing highlighted.
                        colorsAdapter.setSelectedColor("");
                        colorsAdapter.notifyDataSetChanged();
                        // Runs after the toast is queued, so the message still shows as the
                        // activity closes.
                        if (finishOnSuccess) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Covers non-2xx replies and empty bodies, showing the HTTP status message.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every path past the context check, so the dialog closes whatever the
                // outcome.
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    /**
     * Loads the reasons for one color, sending its id as Id. On success the spinner is filled with
     * each entry's Reason string, in server order. Called from the color click handler, which has
     * already emptied the spinner.
     */
    public void loadReasons(final String colorId) {
        if (!NetworkUtils.isOnline(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject postObject = new JsonObject();
        postObject.addProperty("DbCon", Preferences.getDbConnection(context));
        postObject.addProperty("Id", colorId);
        Call<JsonObject> call;
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher"))
            call = ApiClient.getClient(context).getService().listWCardTeacherReasons(AppUtils.getAuthHeaders(getActivity()), postObject);
        else
            call = ApiClient.getClient(context).getService().listWCardReasons(AppUtils.getAuthHeaders(getActivity()), postObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null Reasons leaves the spinner empty, so only typed text can be
                        // submitted.
                        if (!response.body().get("Reasons").isJsonNull()) {
                            JsonArray reasonsObjectList = response.body().getAsJsonArray("Reasons");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            gsonBuilder.create();
                            ArrayList<String> items = new ArrayList<>();
                            // An empty array also leaves the spinner as cleared, and the same
                            // fallback to typed text applies.
                            if (reasonsObjectList.size() > 0) {
                                for (int i = 0; i < reasonsObjectList.size(); i++) {
                                    JsonObject object = reasonsObjectList.get(i).getAsJsonObject();
                                    items.add(object.get("Reason").getAsString());
                                }
                                populateReasons(items);
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    /**
     * Fetches the colors for the current cardType and fills the grid. It runs once from
     * onCreateView, and the result replaces the adapter's items.
     */
    public void loadCardColors() {
        if (!NetworkUtils.isOnline(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject postObject = new JsonObject();
        postObject.addProperty("DbCon", Preferences.getDbConnection(context));
        postObject.addProperty("CardType", cardType);
        Call<JsonObject> call;
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher"))
            call = ApiClient.getClient(context).getService().listWCardColorTeacher(AppUtils.getAuthHeaders(getActivity()), postObject);
        else
            call = ApiClient.getClient(context).getService().listWCardColor(AppUtils.getAuthHeaders(getActivity()), postObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ListWCardColors").isJsonNull()) {

                            // Each entry is mapped to ColorInfo by a lenient Gson, whose
                            // BooleanTypeAdapter handles fields of type boolean.
                            JsonArray colorsObjectList = response.body().getAsJsonArray("ListWCardColors");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            ArrayList<ColorInfo> items = new ArrayList<>();
                            // When the list is empty, the adapter keeps its previous items and
                            // nothing is refreshed.
                            if (colorsObjectList.size() > 0) {
                                for (int i = 0; i < colorsObjectList.size(); i++) {
                                    JsonObject object = colorsObjectList.get(i).getAsJsonObject();
                                    ColorInfo colorInfo = gson.fromJson(colorsObjectList.get(i).getAsJsonObject(), ColorInfo.class);
                                    // teacher cards are identified by their own color id
                                    if (callFrom.equalsIgnoreCase("Teacher")) {
                                        // Overwrites the mapped id with WCardColorTeacherId. That
                                        // makes the grid's selection, and the value that
                                        // submitCard sends, the teacher id.
                                        colorInfo.setWCardColorId(object.get("WCardColorTeacherId").getAsString());
                                    }
                                    items.add(colorInfo);
                                }
                                // setItems alone does not redraw, so notifyDataSetChanged follows.
                                colorsAdapter.setItems(items);
                                colorsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    /**
     * Checks run in order: a color must be chosen, then a reason, and only then is submitCard
     * called. Each failed check shows a toast and sends nothing.
     */
    @OnClick({R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // selectedColorId stays "0" until a grid tap, and goes back to "0" after each
                // successful card.
                if (selectedColorId.equalsIgnoreCase("0")) {
                    Toast.makeText(context, "Please select card type.", Toast.LENGTH_SHORT).show();
                } else {
                    if (cardType.equalsIgnoreCase("W") && mSpnReasons.getSelectedItem() != null) {
                        // For "W" cards a typed reason is needed only when the spinner shows
                        // "Other", compared ignoring case. Every other card type, and a "W" card
                        // with no reasons to pick, always needs typed text.
                        if (mSpnReasons.getSelectedItem().toString().equalsIgnoreCase("Other") && TextUtils.isEmpty(mEdtReason.getText().toString())) {
                            Toast.makeText(context, "Please enter reason.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (TextUtils.isEmpty(mEdtReason.getText().toString())) {
                        Toast.makeText(context, "Please enter reason.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached only after both checks pass. submitCard then rechecks the network
                    // itself.
                    submitCard();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every toast, request and preference read uses this stored context. onDetach sets it back
        // to null.
        this.context = context;
    }
}
