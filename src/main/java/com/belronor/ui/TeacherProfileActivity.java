/*
 * Loads one teacher's profile and offers actions on it. Every request goes through post(), which
 * maps a path name to the matching API method, shows the loading dialog and calls the caller's
 * Answer only on a Success status; every other outcome becomes a toast. Each body starts from
 * body(), which carries DbCon and the teacherId fixed in onCreate. loadProfile fills the text
 * views and builds subClasses, which the subjects button hands to SubClassDialog, so that dialog
 * gets an empty string until the profile has loaded.
 */
package com.belronor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.api.ApiClient;
import com.belronor.dialog.SubClassDialog;
import com.belronor.dialog.UpdateContactNumberDialog;
import com.belronor.model.ClassSubject;
import com.belronor.model.TeacherProfile;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A teacher's profile (extra TEACHER_ID as text; without it, as the dashboards' header opens it,
 * the logged-in teacher's own): details, the subjects and classes taught (in
 * SubClassDialog), login credentials, password reset and a change of contact number. After a
 * change the result is RESULT_OK, so the list reloads.
 */
public class TeacherProfileActivity extends BaseActivity {

    private String teacherId;
    private TextView txtName, txtDesignation, txtContact, txtEmail, txtClassIncharge, txtCredentials;
    private LoadingDialog loadingDialog;
    /**
     * Comma-joined "Subject / Class" pairs; it stays empty until loadProfile succeeds and is
     * replaced on each reload.
     */
    private String subClasses = "";

    /** Handles a Success answer of one call; other answers are toasted by the shared callback. */
    interface Answer {
        void onSuccess(JsonObject body);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Teacher Profile");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Without the extra, the screen falls back to the logged-in teacher's stored id.
        teacherId = getIntent().getStringExtra("radicalseedsteachers.intent.extra.TEACHER_ID");
        if (teacherId == null)
            teacherId = Preferences.getTeacherId(this);
        txtName = findViewById(R.id.txt_name);
        txtDesignation = findViewById(R.id.txt_designation);
        txtContact = findViewById(R.id.txt_phone_number);
        txtEmail = findViewById(R.id.txt_email);
        txtClassIncharge = findViewById(R.id.txt_class_incharge);
        txtCredentials = findViewById(R.id.txt_credentials);

        findViewById(R.id.btn_credentials).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned user name and password are shown in txtCredentials, which stays
                // hidden until this succeeds.
                post("RetreiveTeacherCreds", body(), new Answer() {
                    @Override
                    public void onSuccess(JsonObject answer) {
                        txtCredentials.setText("User name : " + answer.get("UserName").getAsString()
                                + "\nPassword : " + answer.get("Password").getAsString());
                        txtCredentials.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        findViewById(R.id.btn_sub_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SubClassDialog(TeacherProfileActivity.this, subClasses, null).show(getSupportFragmentManager(), "sub_class");
            }
        });
        findViewById(R.id.btn_reset_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post("ResetTeacherPwd", body(), new Answer() {
                    @Override
                    public void onSuccess(JsonObject answer) {
                        // Hides any credentials fetched before the reset, so they are not left on
                        // screen.
                        txtCredentials.setVisibility(View.GONE);
                        Toast.makeText(TeacherProfileActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(R.id.btn_update_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdateContactNumberDialog(TeacherProfileActivity.this, new UpdateContactNumberDialog.ContactNumberCallback() {
                    @Override
                    public void onContactNumberEntered(String number) {
                        // An empty number is dropped without sending a request.
                        if (!TextUtils.isEmpty(number))
                            updateContactNumber(number);
                    }
                }).show(getSupportFragmentManager(), "update_contact_number");
            }
        });
        loadProfile();
    }

    private JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbConnection(this));
        body.addProperty("Id", teacherId);
        return body;
    }

    private void loadProfile() {
        post("RetreiveTeacherProfile", body(), new Answer() {
            @Override
            public void onSuccess(JsonObject answer) {
                // The Profile object is parsed leniently, with boolean fields read through
                // BooleanTypeAdapter.
                TeacherProfile profile = new GsonBuilder().setLenient()
                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create()
                        .fromJson(answer.getAsJsonObject("Profile"), TeacherProfile.class);
                txtName.setText(profile.getName());
                txtDesignation.setText(profile.getDesignation());
                txtContact.setText("Contact No. : " + profile.getContactNo());
                // A null email or class-incharge value shows as the label followed by empty text,
                // instead of the word null.
                txtEmail.setText("Email : " + (profile.getEmail() == null ? "" : profile.getEmail()));
                txtClassIncharge.setText("Class Incharge of : " + (profile.getClassInchargeOf() == null ? "" : profile.getClassInchargeOf()));
                StringBuilder names = new StringBuilder();
                // The separator is added only when something is already there, so Maths in 5A and
                // Science in 5B give "Maths / 5A,Science / 5B"; a null list leaves subClasses
                // empty.
                if (profile.getClassSubjects() != null)
                    for (ClassSubject classSubject : profile.getClassSubjects())
                        names.append(names.length() == 0 ? "" : ",").append(classSubject.getSubject()).append(" / ").append(classSubject.getClassName());
                subClasses = names.toString();
            }
        });
    }

    private void updateContactNumber(String number) {
        JsonObject body = body();
        body.addProperty("ContactNo", number);
        post("UpdateTeacherContactNo", body, new Answer() {
            @Override
            public void onSuccess(JsonObject answer) {
                Toast.makeText(TeacherProfileActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller that something changed, and the reload shows the new
                // number here.
                setResult(RESULT_OK);
                loadProfile();
            }
        });
    }

    /**
     * Sends one of this screen's calls (named by its path) and hands a Success answer on.
     */
    private void post(String path, JsonObject body, final Answer answer) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        Call<JsonObject> call;
        // The path must match a case label exactly; any other name, including
        // "RetreiveTeacherProfile", falls through to the profile request.
        switch (path) {
            case "RetreiveTeacherCreds":
                call = ApiClient.getInstance(this).getApiService().retreiveTeacherCreds(AppUtils.getAuthHeaders(this), body);
                break;
            case "ResetTeacherPwd":
                call = ApiClient.getInstance(this).getApiService().resetTeacherPwd(AppUtils.getAuthHeaders(this), body);
                break;
            case "UpdateTeacherContactNo":
                call = ApiClient.getInstance(this).getApiService().updateTeacherContactNo(AppUtils.getAuthHeaders(this), body);
                break;
            default:
                call = ApiClient.getInstance(this).getApiService().retreiveTeacherProfile(AppUtils.getAuthHeaders(this), body);
        }
        // The dialog opens only after the network check, so every show has a dismiss in one of the
        // two callbacks.
        loadingDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(TeacherProfileActivity.this);
                // Checks run in order: a transport failure or empty body shows the HTTP message, a
                // non-Success status shows the server's Message, and only then does the Answer
                // run.
                if (!response.isSuccessful() || response.body() == null)
                    Toast.makeText(TeacherProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                    Toast.makeText(TeacherProfileActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                else
                    answer.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(TeacherProfileActivity.this);
                Toast.makeText(TeacherProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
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
