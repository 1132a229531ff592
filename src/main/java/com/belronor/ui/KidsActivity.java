/*
 * Lists the logged-in parent's children and opens the parent dashboard for the child that is
 * tapped. loadKids posts DbCon, UserId and Token to validateWithTokenParent2, stores each returned
 * student object in kids, and adds a label to listAdapter, so a row's list position indexes the
 * matching object. openDashboard writes the child's ids into Preferences, where later screens read
 * them as the current student. It then starts DashboardActivityUna with the parent user type and
 * the child's id and name as extras.
 */
package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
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
 * The parent's children chooser: the children of the logged-in parent (ValidateWithTokenParent2);
 * the child picked becomes the current student (with its pick and drop route ids, which offer the
 * bus tracking) and the parent dashboard opens for it.
 */
public class KidsActivity extends BaseActivity {

    /**
     * Raw student objects, in the same order as the adapter's labels; onItemClick uses the tapped
     * list position to look up the child here.
     */
    private final JsonArray kids = new JsonArray();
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
        getSupportActionBar().setTitle("My Children");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Backed by a growable ArrayList, so clear and add work on the adapter. Each label appears
        // in the row layout's txtRow view.
        listAdapter = new ArrayAdapter<>(this, R.layout.simple_list_row, R.id.txtRow, new ArrayList<String>());
        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDashboard(kids.get(position).getAsJsonObject());
            }
        });
        loadKids();
    }

    private void loadKids() {
        // When offline, the list stays empty and only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", Preferences.getDbConnection(this));
        request.addProperty("UserId", Preferences.getUserId(this));
        request.addProperty("Token", Preferences.getToken(this));
        ApiClient.getInstance(this).getApiService().validateWithTokenParent2(AppUtils.getAuthHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(KidsActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(KidsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray students = response.body().getAsJsonArray("Students");
                            listAdapter.clear();
                            for (int i = 0; i < students.size(); i++) {
                                JsonObject kid = students.get(i).getAsJsonObject();
                                kids.add(kid);
                                // Each label is the Name value followed by the ClassName value in
                                // parentheses. Both keys must be present, because get returns null
                                // for a missing key.
                                listAdapter.add(kid.get("Name").getAsString() + " (" + kid.get("ClassName").getAsString() + ")");
                            }
                            ((TextView) findViewById(android.R.id.empty)).setVisibility(students.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            Toast.makeText(KidsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(KidsActivity.this);
                        Toast.makeText(KidsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openDashboard(JsonObject kid) {
        // The id is stored as a string under both the student id and the general id keys, and is
        // also sent below as an int extra, so StudentId must parse as an integer.
        String studentId = kid.get("StudentId").getAsString();
        Preferences.setStudentId(this, studentId);
        Preferences.setId(this, studentId);
        Preferences.setClassId(this, kid.get("ClassId").getAsString());
        // The pick and drop route ids are saved for later screens. These keys must also be present
        // in the student object.
        Preferences.setPickRouteId(this, kid.get("PickRouteId").getAsString());
        Preferences.setDropRouteId(this, kid.get("DropRouteId").getAsString());
        Intent intent = new Intent(this, DashboardActivityUna.class);
        intent.putExtra("radicalseedsteachers.intent.extra.USER_TYPE", "parent");
        intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", kid.get("StudentId").getAsInt());
        intent.putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "KidsActivity");
        intent.putExtra("radicalseedsteachers.intent.extra.name", kid.get("Name").getAsString());
        startActivity(intent);
    }
}
