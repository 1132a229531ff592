/*
 * Fetches the user's notifications and keeps two lists: the raw JSON array and a list of display
 * strings shown in a ListView. Both are rebuilt together on every successful load, so a list
 * position points to the same notification in each. A tap on an unread row sends the mark-read
 * request; on success the whole list is reloaded, which is what removes the new marker. Both
 * requests start from the same identity fields built by request().
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notifications (RetreiveNotifications); tapping an unread one marks it read
 * (MarkNotificationRead). Opened from a tray notification, the message it carried is the subtitle.
 */
public class NotificationActivity extends BaseActivity {

    /**
     * Final and emptied in place rather than replaced, since the click listener reads this
     * instance by row position.
     */
    private final JsonArray notifications = new JsonArray();
    /**
     * Holds one three-line string per notification, in the same order as notifications.
     */
    private ArrayAdapter<String> listAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notifications");
        // Only an intent carrying the message key gets a subtitle; an ordinary launch has none.
        if (getIntent().hasExtra(AppUtils.KEY_MESSAGE)) {
            getSupportActionBar().setSubtitle(getIntent().getStringExtra(AppUtils.KEY_MESSAGE));
        }
        loadingDialog = new LoadingDialog(this, "Please wait...");
        listAdapter = new ArrayAdapter<>(this, R.layout.simple_list_row, R.id.txtRow, new ArrayList<String>());
        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into notifications because both lists are
                // rebuilt in the same order on each load.
                JsonObject notification = notifications.get(position).getAsJsonObject();
                // Tapping a row that is already read does nothing; only unread rows trigger a
                // request.
                if (!notification.get("IsRead").getAsBoolean()) {
                    markRead(notification.get("Id").getAsString());
                }
            }
        });
        loadNotifications();
    }

    /**
     * Builds a fresh object on each call, so markRead can add Id without changing the body of any
     * later load.
     */
    private JsonObject request() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("UserTypeId", Preferences.getUserTypeId(this));
        return request;
    }

    private void loadNotifications() {
        // Without a network the current rows stay as they are and no dialog is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().retreiveNotifications(AppUtils.getAuthHeaders(this), request())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(NotificationActivity.this);
                        // An HTTP error or an empty body shows the transport message and leaves
                        // the current list untouched.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray array = response.body().getAsJsonArray("Notifications");
                            // Removes elements from the front one at a time, keeping the same
                            // JsonArray instance that the click listener reads.
                            while (notifications.size() > 0) {
                                notifications.remove(0);
                            }
                            notifications.addAll(array);
                            listAdapter.clear();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject n = array.get(i).getAsJsonObject();
                                // An unread item titled "Exam" gives "(new) Exam" on its first
                                // line, then its message and its date on the next two lines. A
                                // read item has no prefix.
                                listAdapter.add((n.get("IsRead").getAsBoolean() ? "" : "(new) ") + n.get("Title").getAsString()
                                        + "\n" + n.get("Message").getAsString() + "\n" + n.get("Date").getAsString());
                            }
                            // The empty view is shown only when the server returned zero
                            // notifications.
                            findViewById(android.R.id.empty).setVisibility(array.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // A non-Success status shows the server's Message and keeps the old
                            // rows.
                            Toast.makeText(NotificationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(NotificationActivity.this);
                        Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs without the loading dialog or a network check; the reload that follows a success shows
     * its own dialog.
     */
    private void markRead(String id) {
        JsonObject request = request();
        request.addProperty("Id", id);
        ApiClient.getInstance(this).getApiService().markNotificationRead(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Reloading instead of editing the row keeps both the text and the
                            // stored array in line with the server.
                            loadNotifications();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen; the call still falls through to the superclass afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
