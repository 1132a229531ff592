/*
 * Shows either events or achievements in a two-column grid. The mode is fixed once in onCreate
 * from the extra_activity_from extra, and the class from CLASS_ID. loadItems asks the matching
 * endpoint and maps both kinds into Event, so one adapter draws them. A tap on a tile's cross asks
 * for confirmation, deletes by EventId and then reloads; any other tap opens an achievement's
 * detail screen for a result, or an event's main image in the slider. A detail screen that returns
 * RESULT_OK triggers a reload.
 */
package com.belronor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.GalleryAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.Event;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's gallery (events) or achievements as a grid of tiles. An achievement opens its
 * detail screen (images, delete, save); an event opens its image in the slider, and its cross
 * deletes it.
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Matches the detail screen's result in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 101;

    private GalleryAdapter adapter;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;
    /**
     * True only when the extra equals "Achievements" ignoring case; a missing extra gives false,
     * so the screen shows the gallery.
     */
    private boolean achievements;
    /**
     * Sent as ClassId, or 0 when the extra is absent.
     */
    private int classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        achievements = "Achievements".equalsIgnoreCase(getIntent().getStringExtra("extra_activity_from"));
        classId = getIntent().getIntExtra("radicalseedsteachers.intent.extra.CLASS_ID", 0);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(achievements ? "Achievements" : "Gallery");

        txtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GalleryAdapter(this, new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Event item, int position) {
                // The cross deletes, and a tap anywhere else on the tile opens it.
                if (v.getId() == R.id.imgCross)
                    confirmDelete(item);
                else
                    openItem(item);
            }

            @Override
            public void onItemLongClick(View v, Event item, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadItems();
    }

    private void openItem(Event item) {
        if (achievements) {
            Intent intent = new Intent(this, AchievmentNextScreenActivity.class);
            // A tile without images sends an empty list, so the detail screen always receives a
            // list.
            intent.putParcelableArrayListExtra(AppUtils.extraImageUrl,
                    item.getAchievementImages() != null ? item.getAchievementImages() : new ArrayList<>());
            intent.putExtra("radicalseedsteachers.intent.extra.DESCRIPTION", item.getDetails());
            intent.putExtra("extra_activity_from", "Achievements");
            intent.putExtra("radicalseedsteachers.intent.extra.name", item.getTitle());
            intent.putExtra("radicalseedsteachers.intent.extra.ID", item.getAchievementId());
            // Opened for a result so that a RESULT_OK coming back reloads the grid.
            startActivityForResult(intent, REQUEST_DETAIL);
        } else {
            ArrayList<String> images = new ArrayList<>();
            // The slider gets a one-item list holding the main image, starts at position 0 and is
            // flagged as an event.
            images.add(item.getMainImgPath());
            startActivity(new Intent(this, ImageSlideActivtiy.class)
                    .putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", images)
                    .putExtra(AppUtils.extraPosition, 0)
                    .putExtra("radicalseedsteachers.intent.extra.is_event", true));
        }
    }

    private void confirmDelete(final Event item) {
        // Only the positive button deletes; the negative one just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to delete this event ?")
                .setNegativeButton(getString(R.string.no), null)
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> deleteEvent(item))
                .show();
    }

    private void deleteEvent(Event item) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        // On an achievement tile this holds the achievement id, which loadItems copies into
        // EventId.
        body.addProperty("EventId", item.getEventId());
        ApiClient.getInstance(this).getApiService().deleteEvent(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(GalleryActivity.this);
                        // After a successful delete the grid is reloaded from the server rather
                        // than changed in place.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(GalleryActivity.this, "Event deleted successfully.", Toast.LENGTH_SHORT).show();
                            loadItems();
                        } else if (response.body() != null) {
                            Toast.makeText(GalleryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(GalleryActivity.this);
                        Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadItems() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("ClassId", classId);
        // Both endpoints get the same body with DbCon and ClassId; only the answer's array key
        // differs.
        Call<JsonObject> call = achievements
                ? ApiClient.getInstance(this).getApiService().getAllAchievements2(AppUtils.getAuthHeaders(this), body)
                : ApiClient.getInstance(this).getApiService().getAllEvents4(AppUtils.getAuthHeaders(this), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(GalleryActivity.this);
                // Cleared before the outcome is checked, so an error answer leaves an empty grid
                // with the empty text showing.
                adapter.clear();
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray array = response.body().getAsJsonArray(achievements ? "Achievements" : "Events");
                    // Lenient parsing, with primitive boolean fields read through
                    // BooleanTypeAdapter.
                    Gson gson = new GsonBuilder().setLenient()
                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                    ArrayList<Event> items = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        Event event = gson.fromJson(array.get(i), Event.class);
                        // Items from the server are published; an achievement's tile is keyed by its id.
                        event.setPublished(true);
                        if (event.getEventId() == null)
                            event.setEventId(event.getAchievementId());
                        items.add(event);
                    }
                    adapter.addItems(items);
                    txtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Any answer other than "Success" shows the empty text and then the server's
                    // Message or the HTTP message.
                    txtEmpty.setVisibility(View.VISIBLE);
                    if (response.body() != null)
                        Toast.makeText(GalleryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure does not clear the adapter, so the tiles already shown stay
                // in place.
                loadingDialog.dismiss(GalleryActivity.this);
                Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen reloads; a cancelled result leaves the grid as
        // it is.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK)
            loadItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen and consumes the item.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
