/*
 * Base for list screens. A subclass supplies a title and, after super.onCreate, can use the bound
 * views, the Gson instance and the helpers. request() starts a body with DbCon, and studentId()
 * picks the student. post() checks the network, shows the loading dialog, queues the call and
 * routes the answer: a "Success" Status goes to the handler, and anything else becomes a toast.
 * The action button starts hidden; a subclass shows it when it needs it.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.api.SchoolApi;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared frame of the library and fee screens of this app: toolbar with a title, a summary line, a
 * list, an empty text and one action button (layout activity_fee_report). post() sends a request
 * with the auth map and hands a "Success" answer to the screen; any other answer shows its Message.
 */
public abstract class FeeReportActivity extends BaseActivity {

    protected TextView txtSummary;
    protected RecyclerView recyclerView;
    protected TextView txtEmpty;
    protected Button btnAction;
    protected LoadingDialog progressDialog;
    /**
     * Lenient parsing, with every primitive boolean field read through BooleanTypeAdapter.
     */
    protected final Gson gson = new GsonBuilder().setLenient()
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

    /**
     * Receives only bodies whose Status is "Success"; post() turns every other outcome into a
     * toast.
     */
    protected interface AnswerHandler {
        void onSuccess(JsonObject answer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_report;
    }

    /** The title shown in the toolbar. */
    protected abstract String getScreenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar must become the action bar before getSupportActionBar() is used below.
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(getScreenTitle());
        txtSummary = findViewById(R.id.txtSummary);
        recyclerView = findViewById(R.id.recyclerView);
        txtEmpty = findViewById(R.id.txtEmpty);
        btnAction = findViewById(R.id.btnAction);
        // Hidden by default, so only subclasses that set it up show a button.
        btnAction.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        progressDialog = new LoadingDialog(this, "Please wait...");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected SchoolApi api() {
        return ApiClient.getInstance(this).getApiService();
    }

    /** A request body holding DbCon. */
    protected JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        return body;
    }

    protected void post(Call<JsonObject> call, final AnswerHandler handler) {
        // With no network the call is never queued and the handler never runs, so the screen keeps
        // its current content.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissSafely(FeeReportActivity.this);
                // An HTTP error or an empty body shows the HTTP status message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(FeeReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    handler.onSuccess(response.body());
                } else {
                    Toast.makeText(FeeReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport errors such as timeouts end here, after the dialog is dismissed.
                progressDialog.dismissSafely(FeeReportActivity.this);
                Toast.makeText(FeeReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the empty text instead of the list when there are no rows. */
    protected void showEmpty(boolean empty) {
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        txtEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** The extra STUDENT_ID (a student row's menu), else the child the app speaks for. */
    protected int studentId() {
        // The STUDENT_ID extra wins when present. The preference is still parsed on every call,
        // because it is evaluated as the default argument.
        return getIntent().getIntExtra("radicalseedsteachers.intent.extra.STUDENT_ID",
                Integer.parseInt(Preferences.getStudentId(this)));
    }
}
