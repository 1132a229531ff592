/*
 * Shows one achievement's description and image thumbnails taken from intent extras, and lets the
 * user open an image in a slideshow, save a loaded image, or delete the achievement or one of its
 * images through the API. onCreate reads the extras into images, the id and the name, then
 * showAchievementImages inflates one row per image and starts a Glide load for each. Every
 * finished load overwrites the shared bitmap field, which saveImageToGallery later writes out.
 * Both delete calls show the loading dialog and post an id with the stored database connection; on
 * a "Success" status they set RESULT_OK and finish.
 */
package com.belronor.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.model.AchievementImage;
import com.belronor.utils.AppUtils;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AchievmentNextScreenActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.imgAchieve)
    ImageView mImg;
    @BindView(R.id.txtDescription)
    TextView mTxtDescription;

    @BindView(R.id.llImage)
    LinearLayout mLinearImage;

    /**
     * Stays empty unless the intent carries the ID extra; it is the value posted as AchievementID
     * by deleteAchievement.
     */
    private String achievementId = "";
    /**
     * Used both as the toolbar title and as the saved file's name suffix, e.g. the name Sports
     * gives a file named SchoolGallerySports.
     */
    private String achievementName = "";
    private LoadingDialog loadingDialog;

    /**
     * Matches the inflated rows by index: a row's tag i points at images.get(i), which the image
     * delete handler relies on.
     */
    private ArrayList<AchievementImage> images = new ArrayList<>();

    /**
     * Set by each finished Glide load, so with several images it holds whichever bitmap arrived
     * last; it stays null until the first load completes, which makes saving ask the user to wait.
     */
    private Bitmap bitmap;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_achievment_next_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any bound view is used, since toolbar and mTxtDescription are read later
        // in this method.
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, "Please wait...");

        String description = "";
        String activityFrom = "";
        if (getIntent().getExtras() != null) {
            // The list is replaced by whatever the extra holds; a missing image extra leaves it
            // null, so it is then reset to an empty list.
            images = getIntent().getExtras().getParcelableArrayList(AppUtils.extraImageUrl);
            if (images == null)
                images = new ArrayList<>();

            description = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.DESCRIPTION");
            activityFrom = getIntent().getExtras().getString("extra_activity_from");
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.name")) {
                achievementName = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.name");
            }
            if (getIntent().getExtras().containsKey("radicalseedsteachers.intent.extra.ID")) {
                achievementId = getIntent().getExtras().getString("radicalseedsteachers.intent.extra.ID");
            }

        }

        // The title is set only when launched with activityFrom "Achievements"; the else belongs
        // to the inner if, so an empty name falls back to the generic title, and other callers
        // keep the toolbar's default title.
        if ("Achievements".equalsIgnoreCase(activityFrom))
            if (TextUtils.isEmpty(achievementName))
                toolbar.setTitle("Achievement Details");
            else
                toolbar.setTitle(achievementName);

        setSupportActionBar(toolbar);
        // The default up arrow is turned off and a custom icon with its own listener is used, so
        // navigation taps go to onBackPressed rather than the android.R.id.home case below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 onBackPressed();
            }
        });

        mTxtDescription.setText(description);
        // Rows are built only when at least one image came in; with none, the image container
        // stays empty.
        if (images.size() > 0)
            showAchievementImages();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_achievement, menu);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // The delete item is made visible only for user type 1 or when isCod is true; otherwise it
        // keeps the visibility set in the menu resource.
        if (Preferences.getUserTypeId(this) == 1 || Preferences.isCod(this)) {
            deleteItem.setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.action_delete:

                // Deletion runs only on Yes; No has a null listener, which just dismisses the
                // dialog.
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getString(R.string.delete_event));
                alertDialogBuilder
                        .setMessage(" Do you want to delete this achievement ?").setNegativeButton(getString(R.string.no), null)
                        .setPositiveButton(getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        deleteAchievement();
                                    }
                                });

                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                break;
            case R.id.action_download:
                // Saves the bitmap kept when the image loaded; before that it asks the user to wait.
                saveImageToGallery();

                break;

            case android.R.id.home: // if user press navigation button
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Every handled case reports the event as consumed; only unknown ids reach the superclass.
        return true;
    }

    /**
     * Checks connectivity before showing the loading dialog, so nothing is shown when offline. The
     * dialog is hidden on every response and failure path, and on success the activity finishes
     * with RESULT_OK.
     */
    private void deleteAchievement() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        JsonObject postParam = new JsonObject();
        postParam.addProperty("AchievementID", achievementId);
        postParam.addProperty("DbCon", Preferences.getDbConnection(this));

        ApiClient.getClient(this).getService().deleteAchievements(AppUtils.getAuthHeaders(this), postParam).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            // Status is matched case-insensitively, so "success" also counts.
                            if (response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(AchievmentNextScreenActivity.this, "Achievement deleted successfully.", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // This path also runs when the body is null, so "Message" is read
                                // only when a body exists.
                                Toast.makeText(AchievmentNextScreenActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Non-2xx responses show the HTTP reason phrase that Retrofit reports.
                            Toast.makeText(AchievmentNextScreenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (loadingDialog != null) {
                            loadingDialog.hide(AchievmentNextScreenActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AchievmentNextScreenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.hide(AchievmentNextScreenActivity.this);
                        }

                    }
                });
    }

    /**
     * Same request flow as deleteAchievement but keyed by the image's numeric id under "Id";
     * success finishes the whole screen rather than removing just the one row.
     */
    private void deleteAchievementImage(int achievementImageId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        JsonObject postParam = new JsonObject();
        postParam.addProperty("Id", achievementImageId);
        postParam.addProperty("DbCon", Preferences.getDbConnection(this));

        ApiClient.getClient(this).getService().deleteAchievementImage(AppUtils.getAuthHeaders(this), postParam).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(AchievmentNextScreenActivity.this, "Achievement image deleted successfully.", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(AchievmentNextScreenActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AchievmentNextScreenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (loadingDialog != null) {
                            loadingDialog.hide(AchievmentNextScreenActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AchievmentNextScreenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.hide(AchievmentNextScreenActivity.this);
                        }

                    }
                });
    }

    /**
     * Writes the bitmap as PNG at quality 85, which PNG ignores since it is lossless. Below
     * Android Q it writes straight to a SchoolGallery folder on external storage; from Q on it
     * inserts a MediaStore row under Pictures/SchoolGallery and writes through the returned
     * stream. If no stream could be opened, an error toast is shown instead.
     */
    private void saveImageToGallery() {

        if (bitmap != null) {
            FileOutputStream fos = null;
            File image = null;
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String imagesDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/SchoolGallery";
                    File file = new File(imagesDir);
                    if (!file.exists()) {
                        // If the folder cannot be made, opening the stream below throws
                        // FileNotFoundException, which the outer catch handles.
                        file.mkdirs();
                    }

                    image = new File(file, "SchoolGallery" + achievementName);

                    fos = new FileOutputStream(image);

                } else {
                    try {
                        ContentResolver resolver = getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "SchoolGallery" + achievementName);
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        // Only builds the relative path string Pictures/SchoolGallery for
                        // MediaStore; nothing is created on disk here.
                        File file = new File(Environment.DIRECTORY_PICTURES + File.separator + "SchoolGallery");

                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getPath());
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues);
                        // Any exception here, including a null uri from insert or a failed cast,
                        // is printed and leaves fos null, which the check below reports.
                        fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (fos == null) {
                    Toast.makeText(this, "Unable to save image.", Toast.LENGTH_SHORT).show();
                    return;
                }

                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
                fos.flush();
                fos.close();
                Toast.makeText(this, "Image saved to gallery successfully.", Toast.LENGTH_SHORT).show();
                // Asks the media scanner to index the new file so it appears in gallery apps;
                // errors here are only printed because the image is already written.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(image);
                        mediaScanIntent.setData(contentUri);
                        AchievmentNextScreenActivity.this.sendBroadcast(mediaScanIntent);
                    } else {
                        AchievmentNextScreenActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Please wait for image to load.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inflates one achievement_image_view row per entry of images, tags its image and delete
     * button with the index, and starts loading the URL built from host, school id and file path.
     * mPhotoUrlsList is filled in the same loop, so any click after the loop sees all URLs in row
     * order.
     */
    private void showAchievementImages() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        final ArrayList<String> mPhotoUrlsList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View child = inflater.inflate(R.layout.achievement_image_view, null);

            final ImageView imageView = (ImageView) child.findViewById(R.id.imageviewMain);

            child.findViewById(R.id.imageviewMain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the index set below; tapping row 2 opens the slideshow at
                    // position 2 of the URL list.
                    int position = Integer.parseInt(v.getTag().toString());
                    startActivity(new Intent(AchievmentNextScreenActivity.this, ImageSlideActivtiy.class)
                            .putStringArrayListExtra("radicalseedsteachers.intent.extra.IMAGES", mPhotoUrlsList)
                            .putExtra(AppUtils.extraPosition, position));
                }
            });

            imageView.setTag(i);

            View imageViewDelete = child.findViewById(R.id.btnCross);
            imageViewDelete.setTag(i);

            child.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(AchievmentNextScreenActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(AchievmentNextScreenActivity.this);
                    }
                    builder.setTitle("")
                            .setMessage("Are you sure you want to delete this image?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    int position = Integer.parseInt(view.getTag().toString());
                                    // Reads the index from the button's tag to look up the image
                                    // id, e.g. tag 0 deletes the image with images.get(0)'s id.
                                    deleteAchievementImage(images.get(position).getAchievementImageId());
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

            // Example: host h, school 7 and file path a b.jpg give h/achievement/7/a b.jpg; the
            // slideshow list keeps the raw space while Glide gets it as %20.
            String url = Preferences.getHostUrl(this) + "/achievement/" +
                    Preferences.getSchoolId(this) + "/" + images.get(i).getFilePath();

            mPhotoUrlsList.add(url);

            // Loads into a CustomTarget instead of the ImageView directly so the decoded bitmap
            // can also be captured for saving.
            Glide.with(this).load(url.replace(" ", "%20"))
                    .into(new CustomTarget<Drawable>() {
                        // resource ready
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            // Only BitmapDrawable results are captured; other drawable types, such
                            // as Glide's animated GIFs, are displayed but not saved.
                            if (resource instanceof BitmapDrawable)
                                bitmap = ((BitmapDrawable) resource).getBitmap();
                        }

                        // load cleared
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
            // Rows are appended in list order, matching the tag indices.
            mLinearImage.addView(child);
        }
    }
}
