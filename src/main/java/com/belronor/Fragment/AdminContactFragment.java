/*
 * Collects a title, a description and at most one picked image, then sends them to the server as a
 * note. A save click validates both text fields and checks the network. submitWithAttachments then
 * uploads the image, if one is attached, and passes the name the upload returns to submitNote;
 * with no image it calls submitNote with an empty name. submitNote posts the note as JSON and, on
 * a "Success" status, finishes the host activity with RESULT_OK. The attached context and the
 * loading dialog are shared by all four network callbacks, and each returns early once onDetach
 * has cleared the context.
 */
package com.belronor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.model.Attachment;
import com.belronor.utils.AppUtils;
import com.belronor.utils.ImagePicker;
import com.belronor.utils.ImageSaver;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import framework.base.fragment.BaseFragment;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminContactFragment
        extends BaseFragment {

    public static final String TAG = "AdminContactFragment";


    /**
     * Holds the saved file path of the picked image. addImagePreview keeps it at no more than one
     * entry, and submitWithAttachments uploads only the first.
     */
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * Left package-private so AdminContactFragment_ViewBinding, in the same package, can assign
     * it; unbind() sets it back to null.
     */
    @BindView(R.id.edtContent1)
    EditText mEdtDescription;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;

    @BindView(R.id.llImage)
    LinearLayout mLayoutImage;

    /**
     * Set in onAttach and cleared in onDetach. The network callbacks test it for null so they skip
     * all work once the fragment has detached.
     */
    private Context context;
    /**
     * Built in onCreateView and shown by submitWithAttachments. It stays up across the upload and
     * the note request, and is dismissed by the callbacks and in onDestroyView.
     */
    private LoadingDialog progressDialog;

    /**
     * Posts the note with the image name, the stored connection, user and student ids, and the two
     * text fields. It is reached either directly with "" or from the upload callback with the
     * server's returned name. Its no-network path also dismisses the dialog that
     * submitWithAttachments showed.
     */
    private void submitNote(String imageName) {

        JsonObject jsonObject = new JsonObject();

        // Checked again here because the upload callback reaches this method after a round trip,
        // not only straight after onClick's own check.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Toast.makeText(this.context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss(this.context);
            }
            return;
        }
        // TextUtils.isEmpty is true for null as well, so a save without an upload and a null
        // upload body both send ImgName as "".
        jsonObject.addProperty("ImgName", TextUtils.isEmpty(imageName) ? "" : imageName);
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this.context));
        jsonObject.addProperty("Desc", this.mEdtDescription.getText().toString().trim());
        jsonObject.addProperty("ParentId", Preferences.getUserId(this.context));
        jsonObject.addProperty("StudentId", Preferences.getStudentId(this.context));
        // Unlike Desc, the title is sent untrimmed, so leading or trailing spaces typed by the
        // user reach the server.
        jsonObject.addProperty("Title", this.mEdtTitle.getText().toString());

        ApiClient.getInstance(this.context)
                .getApiService().createParentNote(AppUtils.getAuthHeaders(getActivity()),

                jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Once detached, nothing is touched, including the dialog.
                        if (context == null) {
                            return;
                        }
                        String message;
                        Context toastContext;
                        if (response.isSuccessful()) {
                            // The status compare ignores case. "OK" only dismisses the dialog: no
                            // toast is shown and the activity stays open.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(context);
                                }
                                return;
                            }
                            // On "Success" the host activity finishes with RESULT_OK (-1) and
                            // hands back its own launch intent. Control then still falls through
                            // to the dismiss below.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(context, "Note added successfully.", Toast.LENGTH_SHORT).show();
                                // The attached context is cast to AppCompatActivity, so this
                                // fragment must be hosted by one.
                                Intent intent = ((AppCompatActivity) context).getIntent();
                                ((AppCompatActivity) context).setResult(-1, intent);
                                ((AppCompatActivity) context).finish();

                            } else {
                                toastContext = context;
                                message = "Note not added.Please try again.";
                                Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            toastContext = context;
                            // For a non-2xx reply, the toast shows the HTTP reason phrase that
                            // Retrofit reports.
                            message = response.message();
                            Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss(context);
                        }
                    }

                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        if (context == null) {
                            return;
                        }
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(context);
                        }
                    }
                });
    }

    /**
     * Checks the trimmed title first, then the trimmed description, and stops at the first blank
     * one. For example, with both empty only "Please enter title." is shown.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(this.mEdtTitle.getText().toString().trim())) {
            Toast.makeText(this.context, "Please enter title.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(this.mEdtDescription.getText().toString().trim())) {
            Toast.makeText(this.context, "Please enter description.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Starts the intent built by ImagePicker under request code 234, the same code that
     * onActivityResult matches.
     */
    private void openCamera() {
        Intent intent = ImagePicker.createPickIntent(this.context);
        startActivityForResult(intent, 234);
    }

    /**
     * Shows the bitmap in mLayoutImage and records its saved file as the only attachment. The save
     * name is "AdminContract" followed by new Date().getTime().
     */
    private void addImagePreview(Bitmap bitmap) {
        // Clearing the views first leaves the new preview as child 0, which the cross button below
        // relies on.
        this.mLayoutImage.removeAllViews();
        // Only one image is kept, so a new pick replaces the previous attachment
        attachments.clear();
        this.mLayoutImage.setVisibility(View.VISIBLE);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Inflating with a null
        // parent leaves the layout params to addView.
        View view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.image_view_home_work, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageviewMain);
        imageView.setImageBitmap(bitmap);

        String savefilepath = new ImageSaver().saveImage(context, "AdminContract" + new Date().getTime(), bitmap, true);
        // Stores the path that ImageSaver returns; submitWithAttachments later builds a File from
        // it.
        attachments.add(new Attachment(0, savefilepath));
        this.mLayoutImage.addView(view);
        view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The preview is hidden, not removed. Dropping the attachment means the next save
                // goes straight to submitNote with an empty image name.
                mLayoutImage.getChildAt(0).setVisibility(View.GONE);
                attachments.remove(0);
            }
        });
    }

    /**
     * Shows the dialog, then either uploads the first attachment as multipart or calls
     * submitNote("") when none is attached. On a successful upload the chain continues into
     * submitNote.
     */
    private void submitWithAttachments() {
        progressDialog.show();
        if (this.attachments.size() > 0) {


            File file = new File(this.attachments.get(0).getPath());
            // The school id and the token go as plain form parts. The file part is named "file"
            // and carries the file's on-disk name.
            RequestBody user = RequestBody.create(MultipartBody.FORM, Preferences.getSchoolId(context));
            RequestBody token = RequestBody.create(MultipartBody.FORM, Preferences.getToken(context));
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

            ApiClient.getInstance(this.context).
                    getUploadService().parentNoteUpload(token, user, part).
                    enqueue(new Callback<String>() {
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (context == null) {
                                return;
                            }
                            // The upload's String body becomes the image name. A non-2xx reply or
                            // a failure ends the chain here, and no note is posted.
                            if (response != null && response.isSuccessful()) {
                                submitNote(response.body());
                            } else {
                                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(context);
                                }
                            }
                        }

                        public void onFailure(Call<String> call, Throwable throwable) {
                            if (context == null) {
                                return;
                            }
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismiss(context);
                            }
                        }
                    });
            // Returning here keeps the no-attachment call below from posting a second note.
            return;
        }

        submitNote("");
    }

    /**
     * onAttach runs before this, so context is set by the time the loading dialog is built. The
     * views are bound before anything else uses them.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.admin_parent_note, container, false);
        bindViews(view);

        this.progressDialog = new LoadingDialog(context, "Please wait...");

        return view;
    }

    /**
     * Closes a dialog that is still showing when the view goes away, for example if the user
     * leaves while a request is still running.
     */
    public void onDestroyView() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss(context);
        }
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Save validates the inputs, checks the network and starts the upload chain. Cancel finishes
     * the host activity. The camera icon opens the picker.
     */
    @OnClick({R.id.btnCancel, R.id.btnSave, R.id.imgCamera})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.btnCancel:
                ((AppCompatActivity) this.context).finish();
                return;
            case R.id.btnSave:
                if (validateInputs()) {
                    if (NetworkUtils.isNetworkAvailable(this.context)) {
                        submitWithAttachments();
                        return;
                    }
                    Toast.makeText(this.context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            case R.id.imgCamera:
                openCamera();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only RESULT_OK (-1) for request 234. A null bitmap from ImagePicker leaves the
        // current preview and attachment as they were.
        if ((resultCode == -1) && (requestCode == 234)) {
            Bitmap bitmap = ImagePicker.getBitmapFromResult(this.context, resultCode, data);
            if (bitmap != null) {
                addImagePreview(bitmap);
            }
        }
    }

    /**
     * Stores the context that every other method uses; it stays non-null until onDetach.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

}
