/*
 * Lists one kind of student card, warning "W" or appreciation "A" as chosen by an intent extra, in
 * a paged RecyclerView, and lets the user filter the cards, open one, or approve them all.
 * loadCards fetches chunks of 20 using a cursor: chunkStart holds the WCardId of the last card
 * received and is sent as ChunkStart, with -1 meaning start over. The endless scroll listener, the
 * filter dialog and a RESULT_OK from the detail screen (request 101) all feed loadCards. The
 * filter dialog and the detail screen first reset chunkStart and clear the adapter. hasMoreRecords
 * lets only one scroll-triggered load run at a time, and approveAllCards closes the screen once
 * its success snackbar is dismissed.
 */
package com.belronor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.TeacherWarningAppreciationCardListAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.CardFilterDialog;
import com.belronor.model.CardRequest;
import com.belronor.utils.AppUtils;
import com.belronor.utils.EndlessScrollListener;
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
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

public class AdminWaningCardActivity extends BaseActivity {


    /**
     * Holds the cards gathered across chunks; it is cleared whenever paging restarts from chunk -1
     * and appended to by loadCards.
     */
    private TeacherWarningAppreciationCardListAdapter adapter;
    @BindView(R.id.recyclerWCard)
    RecyclerView mRecyclerPreviousCard;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Sent as CardType; onCreate normalises it to exactly "W" or "A" before the first load.
     */
    private String cardType = "W";
    private LoadingDialog progressDialog;
    /**
     * Filter position picked in CardFilterDialog and sent as ProcessedStatus; it starts at 0.
     */
    private int processedStatus = 0;
    // id of the last loaded card; -1 requests the first chunk
    private int chunkStart = -1;
    /**
     * Gates the scroll listener so only one chunk request runs at a time; it is cleared before
     * each scroll-triggered request and set again when a full chunk of 20 arrives or the request
     * fails.
     */
    private boolean hasMoreRecords = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_waning_card;
    }

    @OnClick(R.id.fab)
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The current processedStatus is handed to the dialog, and a selection becomes the new
            // filter and restarts paging.
            new CardFilterDialog(AdminWaningCardActivity.this, processedStatus, new CardFilterDialog.CardFilterListener() {
                @Override
                public void onFilterSelected(int selectedFilterItemPosition) {
                    processedStatus = selectedFilterItemPosition;
                    // Resetting the cursor and clearing the adapter before loading makes the new
                    // filter's results replace the old list instead of being appended after its
                    // last card id.
                    chunkStart = -1;
                    adapter.clearItems();
                    loadCards();
                }
            }).show(fragmentManager, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before the toolbar and RecyclerView fields are used below; until then
        // they are null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Warning Cards");
        // The card type extra is optional; without it the default "W" stands.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.card_type")) {
                cardType = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.card_type");
            }
        }
        // Any value other than a case-insensitive "W" is treated as appreciation, so "w" becomes
        // "W" and "X" becomes "A"; the title follows the same choice.
        if (cardType.equalsIgnoreCase("W")) {
            cardType = "W";
            getSupportActionBar().setTitle("Warning Cards");
        } else {
            getSupportActionBar().setTitle("Appreciation Cards");
            cardType = "A";
        }
        // Created here, before the first loadCards, because loadCards shows it without a null
        // check.
        progressDialog = new LoadingDialog(this, "Please wait...");
        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(mLayoutManager);

        adapter = new TeacherWarningAppreciationCardListAdapter(new TeacherWarningAppreciationCardListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View currentView, CardRequest objDiary) {
                // Opens the detail screen with the card, the card type and a caller label under
                // request code 101; onActivityResult reloads the list when that screen returns
                // RESULT_OK.
                startActivityForResult(new Intent(AdminWaningCardActivity.this, WarningCardDetailActivity.class)
                        .putExtra("radicalseedsteachers.intent.extra.diary_item", objDiary)
                        .putExtra("radicalseedsteachers.intent.extra.card_type", cardType)
                        .putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Admin Student"), 101);
            }
        });
        mRecyclerPreviousCard.setAdapter(adapter);
        // Each scroll-triggered load continues from the current chunkStart cursor; the currentPage
        // and totalItemsCount arguments are not used.
        mRecyclerPreviousCard.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                if (hasMoreRecords) {
                    hasMoreRecords = false;
                    loadCards();
                }
            }
        });
        // First load, with chunkStart still -1, so the server returns the first chunk.
        loadCards();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The approve-all menu is inflated only when Preferences.getUserType returns 1.
        if (Preferences.getUserType(this) == 1) {
            getMenuInflater().inflate(R.menu.menu_warningcard, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_approve:
                AlertDialog alertDialog;
                // Approval runs only after confirmation: "No" just dismisses the dialog and "Yes"
                // calls approveAllCards. The message names the card type using the same W test as
                // onCreate.
                alertDialog = new AlertDialog.Builder(AdminWaningCardActivity.this).setTitle("Confirm").setMessage("Are you sure, you want to approve all " + (cardType.equalsIgnoreCase("W") ? "Warning Cards" : "Appreciation Cards") + " for students ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        approveAllCards();
                    }
                }).create();
                alertDialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog so it is not left attached to a destroyed activity while a
        // request is still pending.
        if (progressDialog != null) {
            progressDialog.dismissDialog(AdminWaningCardActivity.this);
        }
        super.onDestroy();
    }

    /**
     * Asks the server to approve all pending cards, sending only DbCon with the auth token, so the
     * request carries no card type, filter or card ids. On a "Success" status the server message
     * appears in a snackbar and the activity finishes when that snackbar is dismissed; every other
     * outcome dismisses the loading dialog and shows a toast.
     */
    public void approveAllCards() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbCon(this));
        ApiClient.getInstance(AdminWaningCardActivity.this).getApiService().approveAllPendingWarningCard(AppUtils.getAuthToken(AdminWaningCardActivity.this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.dismissDialog(AdminWaningCardActivity.this);
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Snackbar snackbar = Snackbar.make(mLayoutNoRecord, response.body().get("Message").getAsString(), Snackbar.LENGTH_SHORT);
                            // finish runs in onDismissed, so the message stays visible until the
                            // short snackbar goes away and only then does the screen close.
                            snackbar.addCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    super.onDismissed(transientBottomBar, event);
                                    finish();
                                }
                            });
                            snackbar.show();
                        } else {
                            if (chunkStart == -1) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                adapter.clearItems();
                            }
                            Toast.makeText(AdminWaningCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissDialog(AdminWaningCardActivity.this);
                        Toast.makeText(AdminWaningCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismissDialog(AdminWaningCardActivity.this);
                    Toast.makeText(AdminWaningCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismissDialog(AdminWaningCardActivity.this);
                Toast.makeText(AdminWaningCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Requests one chunk of up to 20 cards after chunkStart for the current cardType and
     * processedStatus, and appends the parsed cards to the adapter. On success it advances
     * chunkStart to the last card's WCardId and sets hasMoreRecords from whether the chunk was
     * full. The failure paths (no network, HTTP error, empty body, non-success status, transport
     * failure) set it true, so a later scroll retries the same chunk.
     */
    public void loadCards() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            hasMoreRecords = true;
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbCon(AdminWaningCardActivity.this));
        params.addProperty("Id", Preferences.getUserId(AdminWaningCardActivity.this));
        params.addProperty("CardType", cardType);
        // Must stay equal to the 20 in the full-chunk test below; otherwise that test misjudges
        // whether more cards remain.
        params.addProperty("ChunkSize", 20);
        params.addProperty("ChunkStart", chunkStart);
        params.addProperty("ProcessedStatus", processedStatus);
        ApiClient.getInstance(this).getApiService().listAllStudentWCards(AppUtils.getAuthToken(AdminWaningCardActivity.this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.dismissDialog(AdminWaningCardActivity.this);
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray arrCards = new JsonArray();
                            // A JSON-null WarningCards stays as the empty array, which takes the
                            // no-cards branch below.
                            if (!response.body().get("WarningCards").isJsonNull())
                                arrCards = response.body().get("WarningCards").getAsJsonArray();

                            // Lenient parsing, with BooleanTypeAdapter registered for the
                            // primitive boolean fields of CardRequest.
                            GsonBuilder builder = new GsonBuilder();
                            builder.setLenient();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = builder.create();

                            ArrayList<CardRequest> arrCardsList = new ArrayList<>();
                            if (arrCards != null && arrCards.size() > 0) {
                                for (int i = 0; i < arrCards.size(); i++) {
                                    CardRequest objCard = gson.fromJson(arrCards.get(i).getAsJsonObject(), CardRequest.class);
                                    arrCardsList.add(objCard);
                                    // The cursor ends as the WCardId of the last card in the
                                    // server's order. For example, a chunk whose last card has id
                                    // 57 makes the next scroll request ChunkStart 57.
                                    chunkStart = objCard.getWCardId();
                                }
                                if (chunkStart == -1)
                                    adapter.clearItems();
                                // Appended, so successive chunks build up one continuous list.
                                adapter.addItems(arrCardsList);
                                mLayoutNoRecord.setVisibility(View.GONE);
                                // a full chunk means more cards may follow
                                if (arrCards.size() == 20)
                                    hasMoreRecords = true;
                                else hasMoreRecords = false;
                            } else {
                                // An empty chunk ends paging. Only when nothing has been loaded
                                // yet (cursor still -1) is the no-record layout shown and the list
                                // cleared.
                                hasMoreRecords = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    adapter.clearItems();
                                }
                            }
                        } else {
                            // chunkStart is left unchanged, so reopening the gate lets the next
                            // scroll retry the same chunk.
                            hasMoreRecords = true;
                            if (chunkStart == -1) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                adapter.clearItems();
                            }
                            Toast.makeText(AdminWaningCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissDialog(AdminWaningCardActivity.this);
                        hasMoreRecords = true;
                        Toast.makeText(AdminWaningCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismissDialog(AdminWaningCardActivity.this);
                    hasMoreRecords = true;
                    Toast.makeText(AdminWaningCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismissDialog(AdminWaningCardActivity.this);
                hasMoreRecords = true;
                Toast.makeText(AdminWaningCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only a RESULT_OK from the detail screen opened with request 101 reloads. The list then
        // restarts from the first chunk and the loaded cards are discarded.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            chunkStart = -1;
            adapter.clearItems();
            loadCards();
        }
    }
}
