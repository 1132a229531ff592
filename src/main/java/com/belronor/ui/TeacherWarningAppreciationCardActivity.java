/*
 * Lists every teacher's cards of one type from ListAllTeacherCards and lets the user issue a new
 * card to a listed teacher. Cards are parsed into CardRequest, with the teacher's name put in the
 * student-name field the adapter displays. teacherIds keeps each card's TeacherId keyed by
 * WCardId, because CardRequest has no field for it here. A tap opens CardIssueDialog, the chosen
 * type starts NewWarningCardFragment in FragmentHolderActivity for a result, and a RESULT_OK
 * reloads the list.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.NewWarningCardFragment;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.TeacherWarningAppreciationCardListAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.CardIssueDialog;
import com.belronor.model.CardRequest;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teachers' warning or appreciation cards (extra card_type "W"/"A") from ListAllTeacherCards.
 * A tap on a card lets the admin issue that teacher a new card: CardIssueDialog picks the type,
 * NewWarningCardFragment (CALL_FROM "Teacher") issues it.
 */
public class TeacherWarningAppreciationCardActivity extends BaseActivity {

    /**
     * Request code for the new-card screen, matched in onActivityResult to decide whether to
     * reload.
     */
    private static final int REQUEST_NEW_CARD = 103;

    private TeacherWarningAppreciationCardListAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;
    /**
     * Defaults to "W" when no card_type extra is given; the title shows warning cards for "W" in
     * any case and appreciation cards for anything else.
     */
    private String cardType = "W";
    /** WCardId -> TeacherId of the loaded cards. */
    private final Map<Integer, String> teacherIds = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("radicalseedsteachers.intent.extra.card_type"))
            cardType = getIntent().getStringExtra("radicalseedsteachers.intent.extra.card_type");

        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title reads cardType, so the extra must be applied above before this line runs.
        getSupportActionBar().setTitle(cardType.equalsIgnoreCase("W") ? "Teachers Warning Cards" : "Teachers Appreciation Cards");

        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerCards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new TeacherWarningAppreciationCardListAdapter(new TeacherWarningAppreciationCardListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final CardRequest item) {
                new CardIssueDialog(TeacherWarningAppreciationCardActivity.this, new CardIssueDialog.CardSelectListener() {
                    @Override
                    public void onCardSelected(String selectedType) {
                        // The teacher id comes from teacherIds; a card whose WCardId is not in the
                        // map passes a null TEACHER_ID.
                        startActivityForResult(new Intent(TeacherWarningAppreciationCardActivity.this, FragmentHolderActivity.class)
                                .putExtra("radicalseedsteachers.intent.extra.frag_tag", NewWarningCardFragment.NEW_WARNING_CARD_TAG)
                                .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", teacherIds.get(item.getWCardId()))
                                .putExtra("radicalseedsteachers.intent.extra.card_type", selectedType)
                                .putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Teacher")
                                .putExtra("radicalseedsteachers.intent.extra.IS_FINISH", true)
                                .putExtra("radicalseedsteachers.intent.extra.name", item.getStudentName()), REQUEST_NEW_CARD);
                    }
                }).show(getSupportFragmentManager(), "card_issue");
            }
        });
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadCards();
    }

    private void loadCards() {
        // With no connection only a toast appears and the current list stays as it is.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbConnection(this));
        params.addProperty("CardType", cardType);
        ApiClient.getInstance(this).getApiService().listAllTeacherCards(AppUtils.getAuthHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissDialog(TeacherWarningAppreciationCardActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<CardRequest> cards = new ArrayList<>();
                        // A JSON null for WarningCards produces an empty list, so the empty view
                        // is shown instead of an error.
                        if (!response.body().get("WarningCards").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("WarningCards");
                            // Boolean fields of each card are read through BooleanTypeAdapter.
                            Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject object = array.get(i).getAsJsonObject();
                                CardRequest card = gson.fromJson(object, CardRequest.class);
                                // the name column shows the teacher
                                card.setStudentName(object.get("TeacherName").getAsString());
                                // TeacherName and TeacherId are read as strings from each raw
                                // object, because the parsed card keeps neither of them.
                                teacherIds.put(card.getWCardId(), object.get("TeacherId").getAsString());
                                cards.add(card);
                            }
                        }
                        // Clearing before adding replaces the list as a whole on every load.
                        adapter.clearItems();
                        adapter.addItems(cards);
                        mTxtEmpty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(TeacherWarningAppreciationCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherWarningAppreciationCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissDialog(TeacherWarningAppreciationCardActivity.this);
                Toast.makeText(TeacherWarningAppreciationCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the new-card request reloads the list; a cancel keeps it as it is.
        if (requestCode == REQUEST_NEW_CARD && resultCode == RESULT_OK)
            loadCards();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes this screen directly rather than going through back handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here closes the dialog if a request is still running when the activity is
        // destroyed, so it does not outlive the screen.
        if (progressDialog != null)
            progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
