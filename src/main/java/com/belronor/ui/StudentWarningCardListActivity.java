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
import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.StudentWarningListAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.StudentWarningItem;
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
 * The students of a teacher's class (extras TEACHER_ID int, card_type, optional CLASS_ID int) with
 * their card counts per colour. A tap on a student issues a new card (NewWarningCardFragment); a
 * tap on the colour strip shows the cards the student has (PreviousWarningCardFragment).
 */
public class StudentWarningCardListActivity extends BaseActivity {

    private static final int REQUEST_NEW_CARD = 102;

    private StudentWarningListAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;
    private int teacherId;
    private int classId;
    private String cardType = "W";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacherId = getIntent().getIntExtra("radicalseedsteachers.intent.extra.TEACHER_ID", -1);
        classId = getIntent().getIntExtra("radicalseedsteachers.intent.extra.CLASS_ID", -1);
        if (getIntent().hasExtra("radicalseedsteachers.intent.extra.card_type"))
            cardType = getIntent().getStringExtra("radicalseedsteachers.intent.extra.card_type");

        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(cardType.equalsIgnoreCase("W") ? "Warning Cards" : "Appreciation Cards");

        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerCards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new StudentWarningListAdapter(false, new StudentWarningListAdapter.OnWardClickListener() {
            @Override
            public void onWardClick(View view, StudentWarningItem item) {
                Intent intent = new Intent(StudentWarningCardListActivity.this, FragmentHolderActivity.class)
                        .putExtra("radicalseedsteachers.intent.extra.card_type", cardType);
                if (view.getId() == R.id.layoutWCardColor) {
                    intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", PreviousWarningCardFragment.FRAGMENT_TAG)
                            .putExtra("radicalseedsteachers.intent.extra.STUDENT_ID", String.valueOf(item.getItemId()))
                            .putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student");
                    startActivity(intent);
                } else {
                    intent.putExtra("radicalseedsteachers.intent.extra.frag_tag", NewWarningCardFragment.NEW_WARNING_CARD_TAG)
                            .putExtra("radicalseedsteachers.intent.extra.diary_item", item)
                            .putExtra("radicalseedsteachers.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                            .putExtra("radicalseedsteachers.intent.extra.CALL_FROM", "Student")
                            .putExtra("radicalseedsteachers.intent.extra.IS_FINISH", true)
                            .putExtra("radicalseedsteachers.intent.extra.name", item.getStudentName());
                    startActivityForResult(intent, REQUEST_NEW_CARD);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadStudents();
    }

    private void loadStudents() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", Preferences.getDbConnection(this));
        params.addProperty("TeacherId", teacherId);
        params.addProperty("ClassId", classId);
        params.addProperty("CardType", cardType);
        ApiClient.getInstance(this).getApiService().getStudentsOfClassWithWCard(AppUtils.getAuthHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissDialog(StudentWarningCardListActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<StudentWarningItem> students = new ArrayList<>();
                        if (!response.body().get("StudentList").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("StudentList");
                            Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            for (int i = 0; i < array.size(); i++)
                                students.add(gson.fromJson(array.get(i), StudentWarningItem.class));
                        }
                        adapter.clear();
                        adapter.addItems(students);
                        mTxtEmpty.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        mTxtEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(StudentWarningCardListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StudentWarningCardListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissDialog(StudentWarningCardListActivity.this);
                Toast.makeText(StudentWarningCardListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_CARD && resultCode == RESULT_OK)
            loadStudents();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
