/*
 * Loads the warning or appreciation cards of one student or one teacher from the server and lists
 * them in a vertical RecyclerView. onCreateView reads the card type, the caller and the ids from
 * the fragment arguments, sets the screen title, installs an empty adapter and calls loadCards.
 * loadCards sends a single request and, on a successful reply, turns each element of the
 * WarningCards array into a CardRequest and replaces the adapter's rows. The context field is set
 * in onAttach and cleared in onDetach, and both network callbacks return early when it is null, so
 * a reply that arrives after the fragment is gone touches no views.
 */
package com.belronor.Fragment;

import android.content.Context;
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

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.TeacherWarningAppreciationCardListAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.CardRequest;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The warning ("W") or appreciation ("A") cards a student has (CALL_FROM "Student" or "Dashboard",
 * STUDENT_ID) or a teacher has (CALL_FROM "Teacher", TEACHER_ID), shown through
 * FragmentHolderActivity.
 */
public class PreviousWarningCardFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "PreviousWarningCardFragment";

    private RecyclerView mRecyclerView;
    private RelativeLayout mLayoutNoRecord;
    private Context context;
    private LoadingDialog progressDialog;
    private TeacherWarningAppreciationCardListAdapter adapter;
    /**
     * Defaults to "W", so a fragment opened without a card_type argument fetches warning cards and
     * uses the warning title.
     */
    private String cardType = "W";
    /**
     * Only a value equal to "Teacher", ignoring case, sends the teacher request. The empty default
     * and values such as "Student" or "Dashboard" all take the student request with studentId.
     */
    private String callFrom = "";
    private String teacherId = "";
    private String studentId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerPreviousWork);
        mLayoutNoRecord = view.findViewById(R.id.relative_no_record);
        ((TextView) view.findViewById(R.id.empty_text)).setText("Record not found.");
        ((ImageView) view.findViewById(R.id.image_no_record)).setBackground(AppUtils.getDrawableCompat(context, R.drawable.ic_health));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each argument is read only when its key is present, so a missing key keeps the field
            // default declared above. DashboardActivity puts every one of these extras as a
            // String, which matches the getString calls here.
            if (bundle.containsKey("radicalseedsteachers.intent.extra.card_type"))
                cardType = bundle.getString("radicalseedsteachers.intent.extra.card_type");
            if (bundle.containsKey("radicalseedsteachers.intent.extra.CALL_FROM"))
                callFrom = bundle.getString("radicalseedsteachers.intent.extra.CALL_FROM");
            if (bundle.containsKey("radicalseedsteachers.intent.extra.TEACHER_ID"))
                teacherId = bundle.getString("radicalseedsteachers.intent.extra.TEACHER_ID");
            if (bundle.containsKey("radicalseedsteachers.intent.extra.STUDENT_ID"))
                studentId = bundle.getString("radicalseedsteachers.intent.extra.STUDENT_ID");
        }
        // Any card type other than "W" (case ignored), including "A", gets the appreciation title.
        getActivity().setTitle(cardType.equalsIgnoreCase("W") ? "Warning Cards" : "Appreciation Cards");

        // Starts with no rows; rows arrive only through clearItems and addItems in the loadCards
        // callback.
        adapter = new TeacherWarningAppreciationCardListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        progressDialog = new LoadingDialog(context, "Please wait...");
        loadCards();
        return view;
    }

    private void loadCards() {
        // When offline, a toast is shown and the method returns before the dialog appears, so no
        // request is made and the list stays empty.
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Picks the endpoint and the id field. True sends TeacherId to listWCardsForTeacher; false
        // sends StudentId to listWCardsForStudent. Both bodies also carry DbCon and CardType.
        boolean forTeacher = !TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher");
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbConnection(context));
        params.addProperty("CardType", cardType);
        Call<JsonObject> call;
        if (forTeacher) {
            params.addProperty("TeacherId", teacherId);
            call = ApiClient.getClient(context).getApiService().listWCardsForTeacher(AppUtils.getAuthHeaders(getActivity()), params);
        } else {
            params.addProperty("StudentId", studentId);
            call = ApiClient.getClient(context).getApiService().listWCardsForStudent(AppUtils.getAuthHeaders(getActivity()), params);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null context means onDetach ran while the call was in flight. Returning skips
                // the toasts and the dialog call; onDestroyView, which runs before onDetach, has
                // already dismissed the dialog.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<CardRequest> cards = new ArrayList<>();
                        // A JSON null array leaves cards empty. That still clears the adapter and
                        // shows the no-record layout below, rather than keeping stale rows.
                        if (!response.body().get("WarningCards").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("WarningCards");
                            // Registers BooleanTypeAdapter for primitive boolean fields, so the
                            // boolean properties of CardRequest are read through it instead of
                            // through Gson's default boolean handling.
                            Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject object = array.get(i).getAsJsonObject();
                                CardRequest card = gson.fromJson(object, CardRequest.class);
                                // a teacher's card names the teacher in the name column
                                if (object.has("TeacherName") && !object.get("TeacherName").isJsonNull())
                                    card.setStudentName(object.get("TeacherName").getAsString());
                                cards.add(card);
                            }
                        }
                        // Clearing before adding makes each successful reply replace the list
                        // rather than append to it.
                        adapter.clearItems();
                        adapter.addItems(cards);
                        // The no-record layout is visible exactly when the reply produced zero
                        // cards.
                        mLayoutNoRecord.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog when the view is torn down while a request is still pending,
        // because a reply that arrives after onDetach returns before reaching its own dismissal.
        if (progressDialog != null) progressDialog.dismissDialog(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that late network callbacks see null and return without using a detached
        // context.
        context = null;
    }
}
