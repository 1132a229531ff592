package com.belronor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belronor.Fragment.PreviousWarningCardFragment;
import com.belronor.Fragment.StudentAttendanceCalendarFargment;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.ui.widget.CircleImageView;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A student's profile (extras STUDENT_ID int, CALL_FROM "StudentProfile"; without STUDENT_ID the
 * logged-in student's id): photo, name, class, admission number, class in-charge, siblings,
 * attendance counts and warning/appreciation card counts (retreiveStudentProfile1), with tiles for
 * the attendance calendar, the cards, the library card, the academic report, documents and the
 * health card, and an edit button that opens EditStudentActivity with the student's record.
 */
public class ProfileActivityNew extends BaseActivity {

    ImageView mImgHeader;
    CircleImageView imgUser;
    RecyclerView mRecyclerViewSub;
    NestedScrollView scrollView;
    TextView txtAbsentCount;
    TextView txtPresentCount;
    TextView txtPresent;
    TextView txtPercentageCount;
    TextView txtClass;
    TextView txtName;
    TextView txtAdmissionNo;
    LinearLayout layoutCards;
    RelativeLayout layoutWarningCard;
    RelativeLayout layoutAttendance;
    RelativeLayout layoutAppreciationCards;
    TextView warningCardCount;
    TextView appreciationCardsCount;
    CardView cardBox;
    LinearLayout mLayoutStudentDate;
    LinearLayout mLayoutSiblings;
    TextView txtSiblings;
    TextView mTxtClassIncharge;
    FloatingActionButton fabEdit;
    ImageView imgSmall;
    RelativeLayout layoutLibrary;
    RelativeLayout layoutStudentReport;
    RelativeLayout layoutTeacherRenark;

    private static final String X = "radicalseedsteachers.intent.extra.";
    private int studentId;
    private JsonObject student;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The binding leaves the attendance tile's click to the activity.
        layoutAttendance.setOnClickListener(this::onClick);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        String ownId = Preferences.getStudentId(this);
        studentId = getIntent().getIntExtra(X + "STUDENT_ID",
                TextUtils.isEmpty(ownId) ? 0 : Integer.parseInt(ownId));
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadProfile();
    }

    private void loadProfile() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", Preferences.getDbCon(this));
        body.addProperty("Id", studentId);
        ApiClient.getInstance(this).getService().retreiveStudentProfile1(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(ProfileActivityNew.this);
                        if (response.isSuccessful() && response.body() != null
                                && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            showProfile(response.body().getAsJsonObject("Student"));
                        } else {
                            Toast.makeText(ProfileActivityNew.this, response.body() != null
                                    ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(ProfileActivityNew.this);
                        Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void showProfile(JsonObject student) {
        this.student = student;
        txtName.setText(text(student, "Name"));
        txtClass.setText(text(student, "ClassName"));
        txtAdmissionNo.setText("Adm. No. : " + text(student, "AdmNo"));
        mTxtClassIncharge.setText(text(student, "ClassIncharge"));
        String siblings = text(student, "Siblings");
        txtSiblings.setText(siblings);
        mLayoutSiblings.setVisibility(TextUtils.isEmpty(siblings) ? View.GONE : View.VISIBLE);
        int present = student.has("Present") ? student.get("Present").getAsInt() : 0;
        int absent = student.has("Absent") ? student.get("Absent").getAsInt() : 0;
        txtPresentCount.setText(String.valueOf(present));
        txtAbsentCount.setText(String.valueOf(absent));
        txtPercentageCount.setText((present + absent) == 0 ? "0%" : (present * 100 / (present + absent)) + "%");
        warningCardCount.setText(text(student, "WarningCards"));
        appreciationCardsCount.setText(text(student, "AppreciationCards"));
        String pic = text(student, "Pic");
        if (!TextUtils.isEmpty(pic)) {
            Glide.with(this).load(Preferences.getHostUrl(this) + "Pics/" + Preferences.getSchoolId(this) + "/" + pic)
                    .placeholder(R.drawable.person_image_empty).into(imgUser);
        }
    }

    private void openCards(String cardType) {
        startActivity(new Intent(this, FragmentHolderActivity.class)
                .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, PreviousWarningCardFragment.FRAGMENT_TAG)
                .putExtra(X + "card_type", cardType)
                .putExtra(X + "CALL_FROM", "Student")
                .putExtra(X + "STUDENT_ID", String.valueOf(studentId))
                .putExtra(X + "name", cardType.equals("W") ? "Warning Cards" : "Appreciation Cards"));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutCards:
            case R.id.layoutWarningCard:
                openCards("W");
                break;
            case R.id.layoutAppreciationCards:
                openCards("A");
                break;
            case R.id.layoutAttendance:
                startActivity(new Intent(this, FragmentHolderActivity.class)
                        .putExtra(FragmentHolderActivity.EXTRA_FRAG_TAG, StudentAttendanceCalendarFargment.FRAGMENT_TAG)
                        .putExtra(X + "STUDENT_ID", studentId)
                        .putExtra(X + "name", "Attendance"));
                break;
            case R.id.fabEdit:
                if (student != null) {
                    startActivity(new Intent(this, EditStudentActivity.class)
                            .putExtra(X + "JSON", student.toString())
                            .putExtra(X + "STUDENT_ID", studentId));
                }
                break;
            case R.id.layoutLibrary:
                startActivity(new Intent(this, BookHistoryActivity.class).putExtra(X + "ID", studentId));
                break;
            case R.id.layoutStudentReport:
                startActivity(new Intent(this, TeacherAcademicReportActivity.class)
                        .putExtra(X + "CALL_FROM", "Student")
                        .putExtra(X + "TEACHER_ID", studentId)
                        .putExtra(X + "CLASS_ID", student == null ? 0 : student.get("ClassId").getAsInt())
                        .putExtra(X + "name", txtName.getText().toString()));
                break;
            case R.id.layoutDocument:
                startActivity(new Intent(this, DocumentUploadActivity.class).putExtra(X + "STUDENT_ID", studentId));
                break;
            case R.id.layoutHealthCard:
                startActivity(new Intent(this, HealthInfoActivity.class).putExtra(X + "STUDENT_ID", studentId));
                break;
            default:
                break;
        }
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
