/*
 * Shows one work or notice from the values its caller put in the intent, then refreshes it from
 * the server. When a network is present, onCreate starts loadDetails, markSeen and loadComments
 * all at once. Every request body starts from body(), which carries the stored connection, user id
 * and user type, and then adds the item id under the key that endpoint reads. All calls except
 * markSeen go through Answer, which dismisses the shared loading dialog and passes on only bodies
 * whose Status is Success. Sending a comment reloads the comments, and approving or rejecting
 * hides the approval buttons and sets RESULT_OK for the caller.
 */
package com.belronor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belronor.Fragment.ApprovedWorkFragment;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One work's or notice's detail: title, class/subject/teacher, text, images (opened in
 * ImageSlideActivtiy), the attached file, the comments and how many have seen it. The work or
 * notice is marked seen on opening. Opened from the approval lists it offers approve and reject;
 * a parent or student (user type 2) can open SubmitHomeworkActivity for a work.
 */
public class ViewDetailsActivity extends BaseActivity {

    /**
     * Prefix of the intent extra keys read and sent by this screen.
     */
    private static final String X = "radicalseedsteachers.intent.extra.";

    /**
     * Id of the work or of the notice, depending on isNotice; it is 0 when the WORK_ID extra is
     * missing.
     */
    private int workId;
    private boolean isNotice;
    private LoadingDialog progressDialog;
    private TextView mTxtDescription;
    private TextView mTxtSeen;
    private LinearLayout mLayoutImages;
    private LinearLayout mLayoutComments;
    private LinearLayout mLayoutApproval;
    private EditText mEdtComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falling back to an empty Bundle lets every lookup below return its default instead of
        // reading from null extras.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        workId = extras.getInt(X + "WORK_ID");
        // Only a TYPE of "NOTICE", ignoring case, switches to the notice endpoints and the
        // NoticeImages folder; any other value, or none, is treated as a work.
        isNotice = "NOTICE".equalsIgnoreCase(extras.getString(X + "TYPE"));
        setTitle(extras.getString(X + "TYPE") != null ? extras.getString(X + "TYPE") : "Details");

        ((TextView) findViewById(R.id.txtTitle)).setText(extras.getString(AppUtils.extraTitle, ""));
        ArrayList<String> info = new ArrayList<>();
        // Only present, non-empty values are joined, so with a class and a teacher but no subject
        // or date the line reads "class | teacher" without empty separators.
        for (String key : new String[]{"CLASS_NAME", "SUBJECT", "TEACHER", "DATE"}) {
            if (!TextUtils.isEmpty(extras.getString(X + key)))
                info.add(extras.getString(X + key));
        }
        ((TextView) findViewById(R.id.txtInfo)).setText(TextUtils.join(" | ", info));
        mTxtDescription = findViewById(R.id.txtDescription);
        // The intent's description shows at once, and loadDetails replaces it if the server sends
        // one.
        mTxtDescription.setText(extras.getString(X + "DESCRIPTION", ""));
        mTxtSeen = findViewById(R.id.txtSeenAt);
        mLayoutImages = findViewById(R.id.layoutImages);
        mLayoutComments = findViewById(R.id.layoutComments);
        mLayoutApproval = findViewById(R.id.layoutApproval);
        mEdtComment = findViewById(R.id.edtComment);

        final String filePath = extras.getString(AppUtils.extraFilePath);
        TextView txtAttachment = findViewById(R.id.txtAttachment);
        if (!TextUtils.isEmpty(filePath)) {
            txtAttachment.setVisibility(View.VISIBLE);
            txtAttachment.setText(filePath);
            // The attachment name is turned into a full file URL under the notice or work folder
            // before it is opened.
            txtAttachment.setOnClickListener(v -> AppUtils.openPdfOrExcel(fileUrl(isNotice ? "NoticeImages" : "WorkImages", filePath), this));
        }

        // enable_comment decides when it is present; otherwise is_enable_comment decides, and with
        // neither key the comment box is hidden.
        boolean commentsOn = extras.getBoolean(X + "enable_comment", extras.getBoolean(X + "is_enable_comment"));
        findViewById(R.id.layoutAddComment).setVisibility(commentsOn ? View.VISIBLE : View.GONE);
        ((Button) findViewById(R.id.btnSendComment)).setOnClickListener(v -> addComment());

        ((Button) findViewById(R.id.btnApprove)).setOnClickListener(v -> markApproval(true));
        ((Button) findViewById(R.id.btnReject)).setOnClickListener(v -> markApproval(false));

        Button btnSubmit = findViewById(R.id.btnSubmitWork);
        // Shown only for works, and only when the stored user type id is 2.
        btnSubmit.setVisibility(!isNotice && Preferences.getUserTypeId(this) == 2 ? View.VISIBLE : View.GONE);
        // The description passed on is the text currently shown, so once loadDetails has answered
        // it is the server's text.
        btnSubmit.setOnClickListener(v -> startActivity(new Intent(this, SubmitHomeworkActivity.class)
                .putExtra(X + "WORK_ID", workId)
                .putExtra(X + "DESCRIPTION", mTxtDescription.getText().toString())));

        progressDialog = new LoadingDialog(this, "Please wait...");
        // All three requests start together and can finish in any order; only loadDetails shows
        // the loading dialog.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadDetails();
            markSeen();
            loadComments();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private String fileUrl(String folder, String file) {
        // Builds host URL + folder + "/" + school id + "/" + file name; for school id 12 and file
        // a.jpg, the path ends in WorkImages/12/a.jpg.
        return Preferences.getHostUrl(this) + folder + "/" + Preferences.getSchoolId(this) + "/" + file;
    }

    private JsonObject body() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("UserId", Preferences.getId(this));
        jsonObject.addProperty("UserTypeId", Preferences.getUserTypeId(this));
        return jsonObject;
    }

    private void loadDetails() {
        JsonObject jsonObject = body();
        Call<JsonObject> call;
        if (isNotice) {
            jsonObject.addProperty("NoticeId", workId);
            call = ApiClient.getInstance(this).getApiService().getNoticeDetails(AppUtils.getAuthHeaders(this), jsonObject);
        } else {
            jsonObject.addProperty("WorkId", workId);
            call = ApiClient.getInstance(this).getApiService().getWorkDetailsNew(AppUtils.getAuthHeaders(this), jsonObject);
        }
        progressDialog.show();
        call.enqueue(new Answer() {
            @Override
            void onSuccess(JsonObject body) {
                // The details object is read from NoticeDetails or WorkDetails; when it is absent,
                // nothing on screen changes.
                JsonObject details = body.getAsJsonObject(isNotice ? "NoticeDetails" : "WorkDetails");
                if (details == null)
                    return;
                if (details.has("Description") && !details.get("Description").isJsonNull())
                    mTxtDescription.setText(details.get("Description").getAsString());
                if (details.has("SeenCount"))
                    mTxtSeen.setText("Seen by " + details.get("SeenCount").getAsInt());
                showImages(details.getAsJsonArray("Images"));
                // The item counts as pending only when ApprovalStatus is present and equals 0.
                boolean pending = details.has("ApprovalStatus") && details.get("ApprovalStatus").getAsInt() == 0;
                // Approve and reject appear only when the caller passed ApprovedWorkFragment's
                // simple name as CALL_FROM and the item is still pending.
                boolean fromApproval = ApprovedWorkFragment.class.getSimpleName()
                        .equals(getIntent().getStringExtra(X + "CALL_FROM"));
                mLayoutApproval.setVisibility(fromApproval && pending ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showImages(JsonArray images) {
        // Rows from an earlier load are removed first, so a reload never duplicates images.
        mLayoutImages.removeAllViews();
        if (images == null)
            return;
        final ArrayList<String> urls = new ArrayList<>();
        for (JsonElement image : images) {
            // Each element's FilePath becomes a full URL; every row shares this one list, so the
            // slide screen receives all images.
            urls.add(fileUrl(isNotice ? "NoticeImages" : "WorkImages", image.getAsJsonObject().get("FilePath").getAsString()));
        }
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            TextView row = new TextView(this);
            row.setPadding(0, 8, 0, 8);
            row.setText("Image " + (i + 1));
            // The tapped row's index is sent as the start position to ImageSlideActivtiy, with
            // is_event false.
            row.setOnClickListener(v -> startActivity(new Intent(this, ImageSlideActivtiy.class)
                    .putStringArrayListExtra(X + "IMAGES", urls)
                    .putExtra(AppUtils.extraPosition, position)
                    .putExtra(X + "is_event", false)));
            mLayoutImages.addView(row);
        }
    }

    private void markSeen() {
        JsonObject jsonObject = body();
        // The id goes under NoticeId or WorkId to match the seen endpoint, and the result is
        // ignored either way.
        jsonObject.addProperty(isNotice ? "NoticeId" : "WorkId", workId);
        (isNotice ? ApiClient.getInstance(this).getApiService().markNoticeSeen(AppUtils.getAuthHeaders(this), jsonObject)
                : ApiClient.getInstance(this).getApiService().markWorkSeen(AppUtils.getAuthHeaders(this), jsonObject)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void loadComments() {
        JsonObject jsonObject = body();
        jsonObject.addProperty("WorkId", workId);
        ApiClient.getInstance(this).getApiService().getAllComments(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Answer() {
            @Override
            void onSuccess(JsonObject body) {
                // Old comment rows are removed before new ones are added; a missing or null
                // Comments array leaves the list empty.
                mLayoutComments.removeAllViews();
                if (!body.has("Comments") || body.get("Comments").isJsonNull())
                    return;
                for (JsonElement element : body.getAsJsonArray("Comments")) {
                    JsonObject comment = element.getAsJsonObject();
                    TextView row = new TextView(ViewDetailsActivity.this);
                    row.setPadding(0, 8, 0, 8);
                    // Each comment row reads as the author's Name, a colon, then the Comment text.
                    row.setText(comment.get("Name").getAsString() + ": " + comment.get("Comment").getAsString());
                    mLayoutComments.addView(row);
                }
            }
        });
    }

    private void addComment() {
        String comment = mEdtComment.getText().toString().trim();
        // A comment that is empty after trimming is rejected locally, and no request is sent.
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, "Please enter a comment.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = body();
        jsonObject.addProperty("WorkId", workId);
        jsonObject.addProperty("Comment", comment);
        progressDialog.show();
        ApiClient.getInstance(this).getApiService().addCommentNew(AppUtils.getAuthHeaders(this), jsonObject).enqueue(new Answer() {
            @Override
            void onSuccess(JsonObject body) {
                // The field is cleared and the whole comment list is fetched again, so the new
                // comment appears as the server stored it.
                mEdtComment.setText("");
                loadComments();
            }
        });
    }

    private void markApproval(boolean approve) {
        JsonObject jsonObject = body();
        jsonObject.addProperty("WorkId", workId);
        // The teacher id comes from stored preferences, not from the intent.
        jsonObject.addProperty("TeacherId", Preferences.getTeacherId(this));
        Call<JsonObject> call = approve
                ? ApiClient.getInstance(this).getApiService().markWorkApproved(AppUtils.getAuthHeaders(this), jsonObject)
                : ApiClient.getInstance(this).getApiService().markWorkRejected(AppUtils.getAuthHeaders(this), jsonObject);
        progressDialog.show();
        call.enqueue(new Answer() {
            @Override
            void onSuccess(JsonObject body) {
                Toast.makeText(ViewDetailsActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                // Hiding the buttons after a Success answer keeps a second approve or reject from
                // being sent for the same item.
                mLayoutApproval.setVisibility(View.GONE);
                // RESULT_OK tells a caller that started this screen for a result that the item's
                // approval state changed.
                setResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * Shows a server Message other than Success, the HTTP message or "not responding", and hands
     * a Success body on.
     */
    private abstract class Answer implements Callback<JsonObject> {

        /**
         * Receives only bodies whose Status is Success, compared ignoring case.
         */
        abstract void onSuccess(JsonObject body);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // The dialog is dismissed first on every answer, so it never stays up after a
            // response.
            progressDialog.dismiss(ViewDetailsActivity.this);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                    onSuccess(response.body());
                else
                    Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            progressDialog.dismiss(ViewDetailsActivity.this);
            Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
