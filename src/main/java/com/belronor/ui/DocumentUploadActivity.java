/*
 * Shows a student's documents in a two-column grid, lets a user whose type id is 2 add one image
 * or PDF, and deletes a document after a confirmation dialog. onCreate binds the views, reads the
 * optional student id extra and calls setupRecycler, which attaches the adapter and starts the
 * first loadDocuments. Adding a document takes three steps: the picker sheet sets fileType and
 * opens a picker whose result arrives in onActivityResult, uploadFile sends the file as multipart
 * form data, and saveDocumentRecord then records the returned file name and reloads the list.
 * loadDocuments, uploadFile and deleteDocument check connectivity first and share one
 * LoadingDialog that their callbacks hide.
 */
package com.belronor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.adapter.BooleanTypeAdapter;
import com.belronor.adapter.DocumentsAdapter;
import com.belronor.api.ApiClient;
import com.belronor.model.Document;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentUploadActivity extends BaseActivity {

    @BindView(R.id.txtUploadDocument)
    TextView txtUploadDocument;
    @BindView(R.id.recyclerDocuments)
    RecyclerView recyclerDocuments;

    /**
     * Shared by the load, upload, save and delete calls; it is created in onCreate before
     * setupRecycler, whose first loadDocuments call shows it.
     */
    private LoadingDialog progressDialog;

    /**
     * Stays -1 unless onCreate finds the student id extra; loadDocuments sends it only for users
     * whose type id is not 2, so with no extra those users request student -1.
     */
    private int studentId = -1;

    /**
     * Created in setupRecycler; loadDocuments clears it before each request and refills it from
     * the reply.
     */
    DocumentsAdapter adapter;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_upload;
    }

    /**
     * Set to "jpg" or "pdf" by the picker sheet before a picker opens, then sent as the Type field
     * by saveDocumentRecord; it keeps the last choice, and the same two values select the viewer
     * in setupRecycler.
     */
    private String fileType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the bound views are used below; it fills txtUploadDocument,
        // recyclerDocuments and mLayoutNorecord.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Documents");
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        // The extra is optional; when it is absent, studentId keeps its -1 default.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.STUDENT_ID")) {
            studentId = getIntent().getExtras().getInt("radicalseedsteachers.intent.extra.STUDENT_ID");
        }

        // only user type 2 may upload documents
        txtUploadDocument.setVisibility(Preferences.getUserTypeId(this) == 2 ?
                View.VISIBLE : View.GONE);
        // Also triggers the first document load, so progressDialog must already exist.
        setupRecycler();
    }

    @OnClick({R.id.txtUploadDocument})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtUploadDocument:
                // Repeats the user type check behind the button's visibility, so the sheet opens
                // only for type id 2.
                if (Preferences.getUserTypeId(this) == 2) {
                    showPickerSheet();
                }
                break;

        }
    }

    /**
     * Reuses a two-row bottom sheet layout, relabelling its rows as image and PDF choices; each
     * row records fileType, starts its picker and dismisses the sheet.
     */
    private void showPickerSheet() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_play_download, null);
        TextView txtPlay = view.findViewById(R.id.txtPlay);
        txtPlay.setText("Choose Image");
        TextView txtDownload = view.findViewById(R.id.txtDownload);
        txtDownload.setText("Choose Pdf");
        txtDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pdf, 0, 0, 0);
        sheetDialog.setContentView(view);
        view.findViewById(R.id.txtPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileType = "jpg";
                Intent intent = new Intent(DocumentUploadActivity.this, AlbumSelectActivity.class);
                // Asks the album picker for a single image; the selection returns to
                // onActivityResult under request code 234.
                intent.putExtra("limit", 1);
                startActivityForResult(intent, 234);
                sheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.txtDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileType = "pdf";
                openPdfPicker();
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
    }

    /**
     * Sends DbCon and DocumentId; a Status of "Success", in any letter case, reloads the list,
     * otherwise the server's Message is shown, or the HTTP message for a non-2xx reply or empty
     * body.
     */
    private void deleteDocument(final int documentId) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("DocumentId", documentId);
        ApiClient.getInstance(this).getService().deleteDocumentByParent(AppUtils.getAuthHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(DocumentUploadActivity.this, "Document deleted successfully.", Toast.LENGTH_SHORT).show();
                                loadDocuments();
                            } else {
                                Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs on every response path, success or not, so the dialog never stays
                        // up after a reply.
                        if (progressDialog != null) {
                            progressDialog.hide(DocumentUploadActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.hide(DocumentUploadActivity.this);
                        }
                    }
                });
    }

    /**
     * Opens the system document picker limited to openable PDFs; the chosen URI returns to
     * onActivityResult under request code 2.
     */
    private void openPdfPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 2);
    }

    private void setupRecycler() {
        recyclerDocuments.setHasFixedSize(true);
        adapter = new DocumentsAdapter(this, new DocumentsAdapter.DocumentItemClickListener() {
            @Override
            public void onItemClick(View view, final Document document, int position) {
                // The delete icon asks for confirmation; a tap anywhere else opens the document by
                // its type.
                if (view.getId() == R.id.imgDelete) {
                    new AlertDialog.Builder(DocumentUploadActivity.this)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteDocument(document.getId());
                                }
                            }).setMessage("Are you sure you want to delete this document ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    // The path joins the host, "ParentDocument/", the school id and the file name;
                    // with school id 12 and file "a.pdf" it ends in "ParentDocument/12/a.pdf".
                    String url = Preferences.getHostUrl(DocumentUploadActivity.this) + "ParentDocument/" + Preferences.getSchoolId(DocumentUploadActivity.this) + "/" + document.getFileName();
                    // Types other than "jpg" and "pdf" match no case, so tapping such an item does
                    // nothing.
                    switch (document.getType()) {
                        case "jpg":
                            // The slide viewer takes a list, so the single image is wrapped in a
                            // one-element list and shown from position 0.
                            ArrayList<String> temp = new ArrayList<>();
                            temp.add(url);
                            startActivity(new Intent(DocumentUploadActivity.this, ImageSlideActivtiy.class)
                                    .putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", temp)
                                    .putExtra("radicalseedsteachers.intent.extra.is_event", true)
                                    .putExtra(AppUtils.extraPosition, 0));
                            break;
                        case "pdf":
                            AppUtils.openPdfOrExcel(url, DocumentUploadActivity.this);
                            break;
                    }
                }

            }
        });

        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerDocuments.setLayoutManager(manager);

        recyclerDocuments.setAdapter(adapter);
        loadDocuments();
    }

    /**
     * Sends the token, school id and file as multipart parts to the file service. A 2xx reply
     * whose body contains "Success." counts as the stored name once that marker is removed, so
     * "Success.abc.pdf" becomes "abc.pdf", which saveDocumentRecord then records.
     */
    private void uploadFile(File file) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // create RequestBody instances for the school id, token and file
        RequestBody schoolIdBody = RequestBody.create(MultipartBody.FORM, Preferences.getSchoolId(this));
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, Preferences.getToken(this));
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ApiClient.getInstance(DocumentUploadActivity.this)
                .getFileService().uploadParentDocument(requestBody, schoolIdBody, body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any other reply, including an empty body, shows an upload error and skips
                // saveDocumentRecord.
                if (response != null && response.isSuccessful()) {
                    if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                        saveDocumentRecord(response.body().replace("Success.", ""));
                    } else {
                        Toast.makeText(DocumentUploadActivity.this, "Error in uploading", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs right after saveDocumentRecord is enqueued, so the dialog is hidden while
                // that second request is still pending.
                if (progressDialog != null) {
                    progressDialog.hide(DocumentUploadActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.hide(DocumentUploadActivity.this);
                }
                Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches documents for one student and replaces the adapter contents. Callers include
     * setupRecycler, a successful delete, and the snackbar that follows a saved upload.
     */
    public void loadDocuments() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        // Type id 2 sends the student id stored in preferences; other types send the id from the
        // intent extra, or -1.
        if (Preferences.getUserTypeId(this) == 2) {
            jsonObject.addProperty("StudentId", Preferences.getStudentId(this));
        } else {
            jsonObject.addProperty("StudentId", studentId);
        }
        // The list is emptied before the request, so the grid stays empty when the call fails,
        // returns an error status or returns no documents.
        adapter.clear();
        recyclerDocuments.removeAllViews();
        ApiClient.getInstance(this).getService().getDocumentByParent(AppUtils.getAuthHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Closes the dialog early on success; the hide call at the end of
                                // the callback still runs afterwards.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                JsonArray jsonArray = response.body().get("Documents").getAsJsonArray();
                                // An empty Documents array leaves the already cleared grid empty.
                                if (jsonArray.size() > 0) {
                                    // A lenient Gson with BooleanTypeAdapter registered for
                                    // primitive boolean fields parses each array element into a
                                    // Document.
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = gsonBuilder.create();
                                    ArrayList<Document> temp = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        temp.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), Document.class));
                                    }
                                    // Cleared again just before filling, so the grid holds only
                                    // the documents from this reply.
                                    adapter.clear();
                                    adapter.addAll(temp);
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.hide(DocumentUploadActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.hide(DocumentUploadActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers return other result codes and are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 234) {
                // Any failure while reading the image list is caught and its text shown as a
                // toast.
                try {
                    //Image list when multiple selection is enabled.
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    // Each selected image gets its own upload; with the picker limit of 1 this is
                    // normally a single call.
                    for (int i = 0, l = images.size(); i < l; i++) {
                        File file = new File(images.get(i).path);
                        uploadFile(file);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 2) {
                // uploadFile needs a File, so the picked content URI is copied into one first.
                File file = AppUtils.copyUriToFile(data.getData(), this);
                Log.d("newFilePath", file.getAbsolutePath());
                uploadFile(file);
            }
        }
    }

    /**
     * Posts an empty Title, the current fileType, the given file name and the student id from
     * preferences. On a "Success" status it shows a snackbar and reloads the list; any other reply
     * shows the server Message or the HTTP message.
     */
    public void saveDocumentRecord(String fileName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(this));
        jsonObject.addProperty("Title", "");
        jsonObject.addProperty("Type", fileType);
        jsonObject.addProperty("FileName", fileName);
        jsonObject.addProperty("StudentId", Preferences.getStudentId(this));
        ApiClient.getInstance(this).getService().uploadDocumentByParent(AppUtils.getAuthHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Snackbar snackbar = Snackbar.make(recyclerDocuments, "Document uploaded successfully.", Snackbar.LENGTH_SHORT);
                                // The reload waits until the snackbar is dismissed, so the
                                // confirmation shows before the list refreshes.
                                snackbar.addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        super.onDismissed(transientBottomBar, event);
                                        loadDocuments();
                                    }
                                });
                                snackbar.show();
                            } else {
                                Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.hide(DocumentUploadActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.hide(DocumentUploadActivity.this);
                        }
                    }
                });
    }
}
