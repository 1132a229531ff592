package com.belronor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.adapter.WorkImagesAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.StorageHolder;
import com.belronor.model.WorkSubmission;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import butterknife.ButterKnife;
import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A student's submission of one work: the files already submitted, the teacher's remarks and the
 * seen/submitted times (GetWorkSubmitDetailsNew1); picks images, a pdf, a video or a recorded
 * voice note, uploads them (UploadWorkSubmit.php) and submits them with remarks
 * (SubmitWorkByStudentNew).
 */
public class SubmitHomeworkActivity extends BaseActivity {

    private static final int PICK_IMAGE = 201, PICK_PDF = 202, PICK_VIDEO = 203, RECORD_VOICE = 103;

    RecyclerView mRecycleView;
    LinearLayout mLinearImage;
    LinearLayout mLayoutAddImages;
    LinearLayout layoutAddRemarks;
    HorizontalScrollView mImageScroll;
    Button btnAdd;
    ImageView imgPdf;
    ImageView imgAddVideo;
    EditText mEdtRemarks;
    Button mBtnAddremarks;
    TextView mTxtTeacherRemarks;
    ImageView imgRecordVoice;
    TextView progress;
    ProgressBar progressBar;
    RelativeLayout mLayoutProgress;
    NestedScrollView nestedScroll;
    TextView mTxtSeenAt;
    TextView mTxtDetail;
    TextView mTxtSubmitnAt;
    LinearLayout layoutDateTime;

    private int workId;
    private final ArrayList<File> pickedFiles = new ArrayList<>();
    private WorkImagesAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Submit work");
        workId = getIntent().getIntExtra("radicalseedsteachers.intent.extra.WORK_ID", 0);
        mTxtDetail.setText(getIntent().getStringExtra("radicalseedsteachers.intent.extra.DESCRIPTION"));
        adapter = new WorkImagesAdapter(this, (v, item, position) -> {
            String url = Preferences.getHostUrl(this) + "WorkSubmitImages/" + Preferences.getSchoolId(this) + "/" + item.getFileName();
            if (item.getFileType().equalsIgnoreCase("jpg") || item.getFileType().equalsIgnoreCase("png")) {
                ArrayList<String> images = new ArrayList<>();
                images.add(url);
                startActivity(new Intent(this, ImageSlideActivtiy.class).putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", images));
            } else {
                AppUtils.openUrl(this, url);
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecycleView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadSubmission();
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                pick("image/*", PICK_IMAGE);
                break;
            case R.id.btnAddPdf:
                pick("application/pdf", PICK_PDF);
                break;
            case R.id.imgAddVideo:
                pick("video/*", PICK_VIDEO);
                break;
            case R.id.imgRecordVoice:
                startActivityForResult(new Intent(this, AudioRecorderActivity.class), RECORD_VOICE);
                break;
            case R.id.btnAddRemarks:
                layoutAddRemarks.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSubmitHomework:
                submit();
                break;
        }
    }

    private void pick(String type, int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        File file = null;
        if (requestCode == RECORD_VOICE) {
            file = StorageHolder.getInstance().getFile();
        } else if (data != null && data.getData() != null) {
            file = AppUtils.copyUriToFile(data.getData(), this);
        }
        if (file != null) {
            pickedFiles.add(file);
            TextView name = new TextView(this);
            name.setText(file.getName());
            mLinearImage.addView(name);
            mImageScroll.setVisibility(View.VISIBLE);
        }
    }

    private JsonObject body() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("WorkId", workId);
        jsonObject.addProperty("StudentId", Preferences.getStudentId(this));
        return jsonObject;
    }

    private void loadSubmission() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().getWorkSubmitDetailsNew1(AppUtils.getAuthHeaders(this), body()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(SubmitHomeworkActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SubmitHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject answer = response.body();
                if (!answer.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(SubmitHomeworkActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject details = answer.getAsJsonObject("SubmitDetails");
                mTxtSeenAt.setText("Seen at: " + text(details, "SeenAt"));
                mTxtSubmitnAt.setText("Submitted at: " + text(details, "SubmittedAt"));
                mTxtTeacherRemarks.setText(text(details, "TeacherRemarks"));
                if (!TextUtils.isEmpty(text(details, "Remarks")))
                    mEdtRemarks.setText(text(details, "Remarks"));
                ArrayList<WorkSubmission> files = new ArrayList<>();
                JsonArray array = details.getAsJsonArray("Files");
                if (array != null) {
                    for (JsonElement element : array)
                        files.add(new Gson().fromJson(element, WorkSubmission.class));
                }
                adapter.clearItems();
                adapter.addItems(files);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(SubmitHomeworkActivity.this);
                Toast.makeText(SubmitHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void submit() {
        final String remarks = mEdtRemarks.getText().toString().trim();
        if (pickedFiles.isEmpty() && TextUtils.isEmpty(remarks)) {
            Toast.makeText(this, "Please add a file or remarks.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (pickedFiles.isEmpty()) {
            submitWork(remarks);
            return;
        }
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : pickedFiles) {
            parts.add(MultipartBody.Part.createFormData("files[]", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        mLayoutProgress.setVisibility(View.VISIBLE);
        ApiClient.getInstance(this).getApiService().uploadWorkSubmit(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.getToken(this)),
                RequestBody.create(MediaType.parse("text/plain"), Preferences.getSchoolId(this)), parts)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        mLayoutProgress.setVisibility(View.GONE);
                        if (response.isSuccessful())
                            submitWork(remarks);
                        else
                            Toast.makeText(SubmitHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        mLayoutProgress.setVisibility(View.GONE);
                        Toast.makeText(SubmitHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void submitWork(String remarks) {
        JsonObject jsonObject = body();
        jsonObject.addProperty("Remarks", remarks);
        JsonArray files = new JsonArray();
        for (File file : pickedFiles) {
            JsonObject item = new JsonObject();
            String name = file.getName();
            item.addProperty("FileName", name);
            item.addProperty("FileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            files.add(item);
        }
        jsonObject.add("Files", files);
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().submitWorkByStudentNew(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(SubmitHomeworkActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(SubmitHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        pickedFiles.clear();
                        mLinearImage.removeAllViews();
                        loadSubmission();
                    }
                } else {
                    Toast.makeText(SubmitHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(SubmitHomeworkActivity.this);
                Toast.makeText(SubmitHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
