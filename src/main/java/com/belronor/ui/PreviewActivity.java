/*
 * Shows a preview of an item whose values all come from the launching intent's extras. onCreate
 * sets a "Preview" toolbar and passes the extras to showNoticeDetails. That method fills the text
 * views and hides the title, date and from-date rows when their extras are missing or empty. It
 * also renders the description as HTML and then builds the attachment strip. addImageViews fills
 * mLinearImage with tiles that open each image full screen, and addPdfView appends one PDF tile
 * that opens a local file in an external viewer. Without extras, the screen stays as the layout
 * defines it.
 */
package com.belronor.ui;

import androidx.core.content.FileProvider;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belronor.R;
import com.belronor.utils.AppUtils;

import core.base.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.mTxtTitleDetail)
    TextView mTxtTitleDetail;

    @BindView(R.id.mTxtTime)
    TextView mTxtTime;

    @BindView(R.id.mTxtContent)
    TextView mTxtContent;

    @BindView(R.id.mTxtCreatedDate)
    TextView mTxtCreatedDate;

    @BindView(R.id.txtDetailsPhoto)
    TextView txtDetailsPhoto;

    @BindView(R.id.mTxtSubject)
    TextView mTxtSubject;

    @BindView(R.id.mTxtDateFrom)
    TextView mTxtDateFrom;

    @BindView(R.id.mTxtSendTo)
    TextView mTxtSendTo;

    @BindView(R.id.mTxtSendLayout)
    LinearLayout mTxtSendLayout;

    @BindView(R.id.mTxtClass)
    TextView mTxtClass;

    @BindView(R.id.mTxtTitle)
    TextView mTxtTitle;

    @BindView(R.id.mTxtNoticeFor)
    TextView mTxtNoticeFor;

    @BindView(R.id.mTxtlblTime)
    TextView mTxtlblTime;

    @BindView(R.id.mTxtType)
    TextView mTxtType;

    @BindView(R.id.mLinearImage)
    LinearLayout mLinearImage;

    @BindView(R.id.mTxtTeacher)
    TextView mTxtTeacher;

    @BindView(R.id.mTxtFromDate)
    TextView mTxtFromDate;

    @BindView(R.id.mtxtDummyNoticeFor)
    TextView mtxtDummyNoticeFor;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Preview");

        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String callFrom = extras.getString("radicalseedsteachers.intent.extra.CALL_FROM");
            callFrom.equalsIgnoreCase("Work");
            showNoticeDetails(extras);
        }
    }

    /**
     * Appends one PDF tile to mLinearImage. It must run after addImageViews, which clears the
     * container first.
     */
    private void addPdfView(final String path) {
        ArrayList<Uri> urilist = new ArrayList<>();
        txtDetailsPhoto.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView ImageMain = (ImageView) view.findViewById(R.id.imageviewMain);
        // The tile layout's cross button is hidden, so the tile offers no remove action here.
        view.findViewById(R.id.btnCross).setVisibility(View.GONE);

        ImageMain.setImageDrawable(AppUtils.getDrawableCompat(this, R.drawable.pdf));
        ImageMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {

                            File file = new File(path);
                            // If the file does not exist, tapping the tile does nothing.
                            if (file.exists()) {
                                // getUriForFile needs a FileProvider registered with the authority
                                // packageName + ".provider" that covers this file's location.
                                // Otherwise it throws IllegalArgumentException, which the outer
                                // catch only logs.
                                Uri uri = FileProvider.getUriForFile(PreviewActivity.this,
                                        getApplicationContext().getPackageName() + ".provider",
                                        file);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Lets the viewer app read the content URI it receives.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uri, "application/pdf");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch(Exception e){
                            e.printStackTrace();
                        }
            }
        });

        mLinearImage.addView(view);
    }

    private void showNoticeDetails(Bundle extras) {

        // The title label and value are shown only when the title extra is present and non-empty;
        // otherwise both are hidden.
        if (extras.containsKey(AppUtils.extraTitle)&&
                !TextUtils.isEmpty(extras.getString(AppUtils.extraTitle))) {
            mTxtTitleDetail.setText(extras.getString(AppUtils.extraTitle));
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitleDetail.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setVisibility(View.GONE);
            mTxtTitleDetail.setVisibility(View.GONE);
        }

        // When the date is present, only its text is set, so the label and value keep the
        // visibility the layout gives them. The from-date row below works the same way.
        if (extras.containsKey("radicalseedsteachers.intent.extra.DATE")&&
                !TextUtils.isEmpty(extras.getString("radicalseedsteachers.intent.extra.DATE"))) {
            mTxtTime.setText(extras.getString("radicalseedsteachers.intent.extra.DATE"));
        } else {
            mTxtTime.setVisibility(View.GONE);
            mTxtlblTime.setVisibility(View.GONE);
        }

        if (extras.containsKey("radicalseedsteachers.intent.extra.FROM_DATE")&&
                !TextUtils.isEmpty(extras.getString("radicalseedsteachers.intent.extra.FROM_DATE"))) {
            mTxtFromDate.setText(extras.getString("radicalseedsteachers.intent.extra.FROM_DATE"));
        } else {
            mTxtFromDate.setVisibility(View.GONE);
            mTxtDateFrom.setVisibility(View.GONE);
        }

        // The description is parsed as HTML, and LinkMovementMethod makes the links in it
        // tappable.
        mTxtContent.setText(Html.fromHtml(extras.getString("radicalseedsteachers.intent.extra.DESCRIPTION")));
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
        // These extras are set without checks. A missing key gives null, which a TextView shows as
        // empty text.
        mTxtCreatedDate.setText(extras.getString("radicalseedsteachers.intent.extra.SELECTED_DATE"));
        mTxtSubject.setText(extras.getString("radicalseedsteachers.intent.extra.SUBJECT"));
        mTxtTeacher.setText(extras.getString("radicalseedsteachers.intent.extra.TEACHER"));
        mTxtClass.setText(extras.getString("radicalseedsteachers.intent.extra.CLASS_NAME"));
        mtxtDummyNoticeFor.setText(extras.getString("extra_entity_for"));
        // Images are added before the PDF tile because addImageViews empties mLinearImage first.
        addImageViews(extras.getParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES"));
        if (extras.containsKey(AppUtils.extraFilePath)&&
                !TextUtils.isEmpty(extras.getString(AppUtils.extraFilePath))){
       addPdfView(extras.getString(AppUtils.extraFilePath));
        }
    }

    /**
     * Rebuilds the strip from the given URIs. A null or empty list just clears the strip and
     * leaves the photo label's visibility as it was.
     */
    private void addImageViews(ArrayList<Uri> attachmentImage) {
        mLinearImage.removeAllViews();
        ArrayList<Uri> urilist = new ArrayList<>();
        if (attachmentImage != null && attachmentImage.size() > 0
                ) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            for (int i = 0; i < attachmentImage.size(); i++) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.image_view_home_work, null);
                ImageView ImageMain = (ImageView) view.findViewById(R.id.imageviewMain);
                View btnCross = view.findViewById(R.id.btnCross);
                btnCross.setVisibility(View.GONE);
                // A per-iteration copy of i is needed because the click listener can capture only
                // an effectively final variable. It also becomes the image view's id, so three
                // images get ids 0, 1 and 2.
                int id = i;
                ImageMain.setId(id);

                // Placeholder drawable shown until Glide finishes loading the URI into the same
                // view.
                ImageMain.setImageDrawable(AppUtils.getDrawableCompat(this, R.drawable.gallery_info));


                com.bumptech.glide.Glide.with(this).load(attachmentImage.get(i))
                        .into(ImageMain);

                ImageMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String.valueOf(attachmentImage.get(id));
                        // The full-view screen receives the tapped image's URI as its string form,
                        // taken from the list by the captured index.
                        startActivity(new Intent(PreviewActivity.this, ImageFullViewActivity.class)
                                .putExtra(AppUtils.extraImageUrl, String.valueOf(attachmentImage.get(id))));
                    }
                });

                mLinearImage.addView(view);
            }
        }
    }

}
