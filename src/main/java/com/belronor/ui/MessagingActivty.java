/*
 * Shows the user's message thread as plain text rows and sends new messages. onCreate wires the
 * list, the input box and the send button, then loads the thread. Both calls start from request(),
 * which carries DbCon, UserId and UserTypeId; sending adds SenderName and Message. A Success reply
 * to a send clears the input and calls loadMessages again, so the new message appears from the
 * server's copy rather than being added locally.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
 * Messages with the school office: the user's conversation (GetConversationMessages) and a new
 * message sent (InsertConversationMessage).
 */
public class MessagingActivty extends BaseActivity {

    /**
     * Holds one formatted string per message; it is cleared and refilled on each successful load.
     */
    private ArrayAdapter<String> listAdapter;
    private EditText edtMessage;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_messaging;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Messages");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Each row is inflated from simple_list_row and its text is written into the txtRow view.
        listAdapter = new ArrayAdapter<>(this, R.layout.simple_list_row, R.id.txtRow, new ArrayList<String>());
        ((ListView) findViewById(android.R.id.list)).setAdapter(listAdapter);
        edtMessage = findViewById(R.id.edtMessage);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        loadMessages();
    }

    /**
     * Builds a new object on every call, so sendMessage can add fields without affecting later
     * loads.
     */
    private JsonObject request() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("UserTypeId", Preferences.getUserTypeId(this));
        return request;
    }

    private void loadMessages() {
        // Offline, a toast is the only result and the list keeps its current rows.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().getConversationMessages(AppUtils.getAuthHeaders(this), request())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(MessagingActivty.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(MessagingActivty.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray messages = response.body().getAsJsonArray("Messages");
                            // Cleared only on Success, so a failed reload leaves the previous
                            // thread on screen.
                            listAdapter.clear();
                            for (int i = 0; i < messages.size(); i++) {
                                JsonObject m = messages.get(i).getAsJsonObject();
                                // Each row is sender and message on the first line and the date on
                                // the second; for example, SenderName "A" and Message "Hi" give
                                // "A: Hi", then a new line and the Date value.
                                listAdapter.add(m.get("SenderName").getAsString() + ": " + m.get("Message").getAsString()
                                        + "\n" + m.get("Date").getAsString());
                            }
                            // The empty view shows only when the server returns zero messages.
                            findViewById(android.R.id.empty).setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            Toast.makeText(MessagingActivty.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(MessagingActivty.this);
                        Toast.makeText(MessagingActivty.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void sendMessage() {
        String message = edtMessage.getText().toString().trim();
        // Text made only of spaces is trimmed to empty and rejected here, before any request is
        // made.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "Please write a message.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = request();
        request.addProperty("SenderName", Preferences.getDisplayName(this));
        request.addProperty("Message", message);
        // Sending has no network check and no loading dialog; a failure only shows a toast and
        // keeps the typed text.
        ApiClient.getInstance(this).getApiService().insertConversationMessage(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(MessagingActivty.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The input is cleared only after the server reports Success, so a
                            // rejected message stays in the box for editing.
                            edtMessage.setText("");
                            loadMessages();
                        } else {
                            Toast.makeText(MessagingActivty.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(MessagingActivty.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
