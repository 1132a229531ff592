package com.belronor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.Fragment.AdminContactFragment;
import com.belronor.R;
import com.belronor.adapter.AdminNoteAdapter;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parents' notes to the school (GetAllParentNotes; only a parent's and child's when X.PARENT_ID
 * and X.STUDENT_ID come) and, on a tap, one note with its comments (GetNoteDetails). A parent
 * writes a new note with the fab (AdminContactFragment).
 */
public class AdminNoteCommentActivity extends BaseActivity {

    private static final String X = "radicalseedsteachers.intent.extra.";
    private static final int REQUEST_NOTE = 1;

    private AdminNoteAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Notes");
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AdminNoteAdapter((view, note, position) -> loadNote(note.get("NoteId").getAsString()));
        recyclerView.setAdapter(adapter);
        View fab = findViewById(R.id.fab);
        fab.setVisibility(Preferences.getUserTypeId(this) == 2 ? View.VISIBLE : View.GONE);
        fab.setOnClickListener(v -> startActivityForResult(new Intent(this, FragmentHolderActivity.class)
                .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, AdminContactFragment.TAG)
                .putExtra(X + "name", "Write a note"), REQUEST_NOTE));
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadNotes();
    }

    private JsonObject body() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        return jsonObject;
    }

    private void loadNotes() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = body();
        jsonObject.addProperty("ParentId", getIntent().hasExtra(X + "PARENT_ID") ? getIntent().getStringExtra(X + "PARENT_ID") : "");
        jsonObject.addProperty("StudentId", getIntent().hasExtra(X + "STUDENT_ID") ? getIntent().getStringExtra(X + "STUDENT_ID") : "");
        ApiClient.getInstance(this).getApiService().getAllParentNotes(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Answer() {
            @Override
            void onSuccess(JsonObject body) {
                JsonArray notes = body.getAsJsonArray("Notes");
                adapter.setNotes(notes);
                mTxtEmpty.setVisibility(notes.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadNote(String noteId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = body();
        jsonObject.addProperty("NoteId", noteId);
        ApiClient.getInstance(this).getApiService().getNoteDetails(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Answer() {
            @Override
            void onSuccess(JsonObject body) {
                JsonObject note = body.getAsJsonObject("Note");
                StringBuilder text = new StringBuilder(note.get("StudentName").getAsString())
                        .append("\n").append(note.get("NoteDate").getAsString())
                        .append("\n\n").append(note.get("Desc").getAsString()).append("\n\nComments:");
                JsonArray comments = note.getAsJsonArray("Comments");
                if (comments.size() == 0)
                    text.append("\nNo comments yet.");
                for (JsonElement e : comments) {
                    JsonObject comment = e.getAsJsonObject();
                    text.append("\n").append(comment.get("By").getAsString()).append(": ")
                            .append(comment.get("Comment").getAsString()).append(" (").append(comment.get("Date").getAsString()).append(")");
                }
                new AlertDialog.Builder(AdminNoteCommentActivity.this).setTitle(note.get("Title").getAsString())
                        .setMessage(text.toString()).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTE && resultCode == Activity.RESULT_OK)
            loadNotes();
    }

    private abstract class Answer implements Callback<JsonObject> {

        abstract void onSuccess(JsonObject body);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            progressDialog.dismiss(AdminNoteCommentActivity.this);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                    onSuccess(response.body());
                else
                    Toast.makeText(AdminNoteCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            progressDialog.dismiss(AdminNoteCommentActivity.this);
            Toast.makeText(AdminNoteCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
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
