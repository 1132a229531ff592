/*
 * Fetches the school's calendar entries and gives them as a JSON string to CalenderListFragment in
 * the container. The activity parses nothing itself: the raw CalendarEntries array is turned into
 * text inside the fragment's arguments. The fragment is therefore created only after a successful
 * response, and until then the container stays empty.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.belronor.Fragment.CalenderListFragment;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school calendar: loads the calendar entries (holidays and events) and shows them in
 * CalenderListFragment, which gets them as a JSON array under AppUtils.extraArray.
 */
public class CalendarActivity extends BaseActivity {

    /**
     * Created in onCreate before loadEntries shows it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Calendar");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Loaded once per creation, so a recreated activity requests the entries again.
        loadEntries();
    }

    private void loadEntries() {
        // When offline nothing is requested and the container stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        ApiClient.getInstance(this).getApiService().getCalendarEnteries(AppUtils.getAuthHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(CalendarActivity.this);
                        // Success needs both an HTTP success and a Status of Success, compared
                        // ignoring case.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Bundle args = new Bundle();
                            // The array is passed as text under AppUtils.extraArray, the key the
                            // fragment reads it from.
                            args.putString(AppUtils.extraArray, response.body().getAsJsonArray("CalendarEntries").toString());
                            CalenderListFragment fragment = new CalenderListFragment();
                            fragment.setArguments(args);
                            // commitAllowingStateLoss lets the replace go through even when the
                            // response arrives after the activity has saved its state, where
                            // commit would throw. The cost is that this fragment may be missing if
                            // the state is restored later.
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                        } else if (response.body() != null) {
                            // A body with a non-success status: the server's Message is shown.
                            Toast.makeText(CalendarActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // No body at all: only the HTTP status text can be shown.
                            Toast.makeText(CalendarActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(CalendarActivity.this);
                        Toast.makeText(CalendarActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
