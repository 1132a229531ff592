package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.SearchDirectoryAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.DirectoryMember;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.PermissionUtils;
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
 * Searches the school's user directory (students and staff) by the text typed; a tap on a number
 * calls it.
 */
public class SearchDirectoryActivity extends BaseActivity {

    private EditText edtSearch;
    private TextView mTxtEmpty;
    private SearchDirectoryAdapter adapter;
    private LoadingDialog loadingDialog;
    private DirectoryMember selectedMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Directory");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        edtSearch = findViewById(R.id.edtSearch);
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchDirectoryAdapter(new SearchDirectoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DirectoryMember member, int type) {
                if (view.getId() == R.id.imgPhone || view.getId() == R.id.txt_contactNumber) {
                    selectedMember = member;
                    if (PermissionUtils.hasPermissions(SearchDirectoryActivity.this, PermissionUtils.CALL_PERMISSION))
                        AppUtils.showCallConfirmDialog(SearchDirectoryActivity.this, member.getContactNumber());
                    else
                        requestPermissions(PermissionUtils.CALL_PERMISSION, 4);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(edtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Asks the server for the members matching the text; an empty text is refused here.
     */
    void search(String text) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "Please enter a name to search", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("SearchText", text);
        ApiClient.getInstance(this).getApiService().userDirectory(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(SearchDirectoryActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(SearchDirectoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(SearchDirectoryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                        ArrayList<DirectoryMember> members = new ArrayList<>();
                        if (response.body().has("Directory") && !response.body().get("Directory").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("Directory");
                            for (int i = 0; i < array.size(); i++)
                                members.add(gson.fromJson(array.get(i), DirectoryMember.class));
                        }
                        adapter.clear();
                        adapter.addItems(members);
                        mTxtEmpty.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(SearchDirectoryActivity.this);
                        Toast.makeText(SearchDirectoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4 && PermissionUtils.verifyPermissions(grantResults) && selectedMember != null)
            AppUtils.showCallConfirmDialog(this, selectedMember.getContactNumber());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
