/*
 * Drives the screen for composing and sending a notice: a title, a description, optional SMS text,
 * a from date and an optional due date, a recipient choice, and image and audio attachments. Save
 * runs validateNotice, asks for confirmation, then calls submitNotice. submitNotice uploads picked
 * images as multipart parts, then the recorded audio through uploadFile and uploadAudio, and
 * finally createNotice posts the JSON from buildNoticeBody. The chosen recipient ids live in the
 * selected-student preference string, which the click handlers, validation and body building all
 * read. Date and time pickers share the calendar field, and the pickingFromDate flag tells them
 * whether to fill fromDate or dueDate.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.model.Attachment;
import com.belronor.model.StorageHolder;
import com.belronor.ui.AudioRecorderActivity;
import com.belronor.ui.PreviewActivity;
import com.belronor.ui.StudentListActivity;
import com.belronor.ui.widget.GoEditText;
import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.belronor.utils.FilePathResolver;
import com.belronor.utils.LoadingDialog;
import com.belronor.utils.Preferences;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

/**
 * Implements the date-set callback so both date labels can share one listener; the pickingFromDate
 * field records which label opened the picker, and the time picker that follows it uses that field
 * to decide where the result goes.
 */
public class NewNoticeFragmentCoordinator extends BaseFragment implements DatePickerDialog.OnDateSetListener  {

    @BindView(R.id.edtTitle)
    EditText mEdtTitle;

    /**
     * Description field; it is a custom EditText that reports paste events, which
     * setupTextWatchers uses to warn about clipboard text over 500 characters.
     */
    @BindView(R.id.edtContent)
    GoEditText mEdtContent;

    /**
     * Shows how many description characters remain, as "remaining/500", and is refreshed after
     * every edit.
     */
    @BindView(R.id.mTxtChanger)
    TextView mTxtChanger;

    /**
     * Hidden until the first thumbnail or audio tile is added; it wraps mLinearImage so the tiles
     * scroll sideways.
     */
    @BindView(R.id.imageScroll)
    HorizontalScrollView mImageScroll;

    /**
     * Holds one inflated tile per attachment, in the order they were added. Deleted tiles are set
     * to GONE rather than removed, so child positions do not shift.
     */
    @BindView(R.id.imageLinear)
    LinearLayout mLinearImage;

    /**
     * Its checked state is copied into notifyNow, which is sent as NotifyNow.
     */
    @BindView(R.id.chkNotifyMe)
    CheckBox mChkNotify;

    /**
     * The student, class and admin-class boxes act as one exclusive group: each click handler in
     * onClick unchecks the other two, and the clicked box's label becomes forEntity.
     */
    @BindView(R.id.chkStudent)
    CheckBox mChkStudent;

    @BindView(R.id.chkClass)
    CheckBox mChkClass;

    @BindView(R.id.chkDate)
    CheckBox mChkDate;

    /**
     * Used as the "Class" choice in coordinator mode, where it is the only recipient box left
     * visible; otherwise it is hidden.
     */
    @BindView(R.id.chkAdminClass)
    CheckBox mCheckAdminClass;

    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    @BindView(R.id.btnSave)
    Button mBtnSave;

    /**
     * Toggles commentEnabled, which is sent as IsComment; its visibility depends on the preference
     * flags, the user type and the admin flag.
     */
    @BindView(R.id.chkenableComment)
    CheckBox mChkEnableNotification;

    /**
     * SMS text, limited to 300 characters by the length filter set in onCreateView and hidden
     * until the SMS box is checked.
     */
    @BindView(R.id.edtsms)
    GoEditText edtSms;

    @BindView(R.id.chkSms)
    CheckBox checkBoxSms;

    /**
     * Shows the SMS characters remaining as "remaining/300"; it starts with a fixed "Character
     * Limit : 300" label until the first edit.
     */
    @BindView(R.id.txtSmsLength)
    TextView txtSmsLength;

    @BindView(R.id.chkFromDate)
    CheckBox chkFromDate;

    @BindView(R.id.llt_fromDate)
    RelativeLayout layoutFromDate;

    /**
     * From-date label; tapping it opens the date picker with pickingFromDate set, and it always
     * starts at the time the screen opened.
     */
    @BindView(R.id.txtAssignmentFromDate)
    TextView txtAssignmentFromDate;

    /**
     * Due-date label; it is shown and filled only while chkDate is checked, and its text is also
     * passed to the recipient list as the selected date.
     */
    @BindView(R.id.dummyDate)
    TextView mTxtAssignmentDummyDate;


    public static String COORDINATE_TAG = "newNoticeCoordinate";

    /**
     * Set in onAttach and cleared in onDetach; each network callback returns early when it is
     * null, so no UI work runs after detaching.
     */
    private Context context;
    /**
     * Created in onCreateView, shown only when submitNotice has attachments to upload, and
     * dismissed on every error path, on success and in onDestroyView.
     */
    private LoadingDialog progressDialog;
    /**
     * True while the from-date label's picker is open and false for the due-date label;
     * showTimePicker reads it to pick the target field.
     */
    private boolean pickingFromDate;
    /**
     * Shared by onDateSet and showTimePicker: the date picker writes year, month and day into it,
     * and the time picker writes the hour, minute and second and formats the result.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Rebuilt from the comma-separated selected-student preference whenever a recipient dialog
     * opens or the body is built.
     */
    private ArrayList<String> selectedStudentIds;
    /**
     * Reused as a scratch buffer for joining ids; buildNoticeBody replaces it with a fresh builder
     * before each use.
     */
    private StringBuilder entityIdsBuilder;
    /**
     * Label text of the recipient box chosen last, such as "Class" or "Student"; it is sent as
     * ForEntity and drives the validation and confirmation messages.
     */
    private String forEntity;
    private int teacherClassId;
    private boolean dateEnabled;
    private boolean notifyNow;
    private boolean commentEnabled;
    /**
     * Class id from the arguments; it is written into the selected-student preference for class
     * sends and sent alone as ForEntityIds when the class box is the target.
     */
    private int classId;
    private String teacherId;
    /**
     * Attachments picked on this screen. Image entries carry a file Uri and an id equal to the
     * counter value when added; audio entries carry the recording path and the audio flag.
     */
    private final ArrayList<Attachment> attachments =new ArrayList<>();
    /**
     * Server paths of uploaded images, filled from the upload response during a submit; together
     * with audioAttachments it feeds NoticeImages.
     */
    private final ArrayList<Attachment> imageAttachments = new ArrayList<>();
    /**
     * Server paths of uploaded audio, filled either from the multipart response or by uploadAudio
     * after a direct upload.
     */
    private final ArrayList<Attachment> audioAttachments = new ArrayList<>();
    /**
     * Next tile id; each added tile's delete button is tagged with it and then it increments, so
     * the tag can be compared with the child index on delete.
     */
    private int imageIdCounter = 0;
    private boolean isAdmin = false;
    /**
     * Due date in the "MMM dd yyyy hh:mma" pattern, or an empty string while the date box is
     * unchecked.
     */
    private String dueDate = "";
    /**
     * From date in the same pattern; it is set to the opening time in onCreateView and can be
     * changed through the pickers.
     */
    private String fromDate = "";
    private boolean isOptional = false;
    /**
     * Starts as "-1" but is overwritten by the arguments lookup, which can yield null;
     * buildNoticeBody falls back to "-1" in that case.
     */
    private String subjectId = "-1";
    /**
     * True while an audio tile is attached; it limits the screen to one recording and triggers the
     * replace prompt.
     */
    private boolean hasAudio = false;
    /**
     * Recipient ids returned by the list screen; an empty list after that screen returns unchecks
     * the admin-class box.
     */
    private ArrayList<String> studentList = new ArrayList<>();
    /**
     * Local file Uris of picked images, passed to the preview; deleting an image tile removes its
     * Uri here as well.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Inflates and binds the layout, then reads the arguments, sets up the checkboxes and buttons
     * for the user's role, and seeds the dates before returning the view.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_notice_coordinator, container, false);
        bindViews(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each value falls back to the Bundle default (0, false or null) when its key is
            // absent.
            teacherClassId = bundle.getInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID");
            classId = bundle.getInt("radicalseedsteachers.intent.extra.CLASS_ID");
            dateEnabled = bundle.getBoolean("radicalseedsteachers.intent.extra.DATE");
            subjectId = bundle.getString("radicalseedsteachers.intent.extra.SUBID");
            isOptional = bundle.getBoolean(AppUtils.extraOptional);
            // Seeds the selected-recipient preference with the class id, so a class send passes
            // validateNotice's selection check without opening the list; a class id of 0 clears it
            // instead.
            if(classId!=0)
            {
                Preferences.setSelectedStudent(context, String.valueOf(classId));
            }
            else
            {
                Preferences.setSelectedStudent(context, "");
            }
            // The admin flag keeps its false default unless the key is present.
            if (bundle.containsKey("radicalseedsteachers.intent.extra.is_admin")) {
                isAdmin = bundle.getBoolean("radicalseedsteachers.intent.extra.is_admin");
            }
            // An explicit teacher id in the arguments takes precedence; otherwise the logged-in id
            // from preferences is sent as CreatedById.
            if (bundle.containsKey("radicalseedsteachers.intent.extra.TEACHER_ID")) {
                teacherId = bundle.getString("radicalseedsteachers.intent.extra.TEACHER_ID");
            } else {
                teacherId = Preferences.getId(context);
            }
        }
        mChkClass.setChecked(false);
        // The comment toggle shows when notice comments are enabled and the user type is not 1, or
        // always for admins; the recipient click handlers apply the same or a similar rule again.
        if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) !=1) || isAdmin) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }
        // Coordinator mode relabels the boxes, hides the student and class boxes and leaves only
        // the "Class" box; the other mode hides that box instead.
        if(Preferences.isCod(getActivity()))
        {
            mChkClass.setText("All Classes");
            mChkStudent.setText("Teacher");
            mCheckAdminClass.setText("Class");
            mChkStudent.setVisibility(View.GONE);
            mChkClass.setVisibility(View.GONE);
        }
        else
        {
            mCheckAdminClass.setVisibility(View.GONE);
        }
        txtSmsLength.setText("Character Limit : 300");
        // The from date defaults to now; the label uses the display formatter and the stored field
        // uses formatDate, both with the same pattern.
        txtAssignmentFromDate.setText(DateUtils.formatDisplay("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
        fromDate = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
        mTxtAssignmentDummyDate.setText(DateUtils.formatDisplay("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
        // While the description has focus, parent scroll containers are told not to steal touch
        // events so the multi-line field can scroll itself; a scroll action releases that hold.
        // Returning false lets the field handle the touch as usual.
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEdtContent.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        // Must run after binding, because the watchers attach to the bound description and SMS
        // fields.
        setupTextWatchers();
        txtAssignmentFromDate.setVisibility(View.VISIBLE);
        mTxtAssignmentDummyDate.setVisibility(View.GONE);
        // The initial recipient type is the admin-class box's label, whether or not that box is
        // visible.
        forEntity = mCheckAdminClass.getText().toString();
        // This runs after fromDate was formatted, so the from date keeps the opening time and only
        // the picker seed moves. For example, opening at 10:15:42 keeps fromDate at today 10:15
        // while the calendar becomes tomorrow at 10:15:00.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // User type 1 without the admin flag always gets Save and Cancel; every other role gets
        // them only when the date flag in the arguments is set.
        if(Preferences.getUserTypeId(context)==1 && !isAdmin)
        {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
        }
        else
        {

            // Without the date flag the screen is read-only: the buttons are hidden and the
            // checkboxes and text fields stop taking input.
            if (!dateEnabled) {
                mBtnCancel.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                mChkEnableNotification.setClickable(false);
                mChkNotify.setClickable(false);
                mChkClass.setClickable(false);
                mChkStudent.setClickable(false);
                mChkDate.setClickable(false);
                mEdtContent.setEnabled(false);
                mEdtTitle.setEnabled(false);
            }
        }


        // Restores the tile counter after recreation so new tiles continue from the saved value.
        if (savedInstanceState != null) {
            imageIdCounter = savedInstanceState.getInt("imageId", imageIdCounter);
        }

        // The dialog is created here once and reused by every submit; the next statement keeps the
        // soft keyboard hidden when the screen opens.
        progressDialog = new LoadingDialog(context,"Please wait...");
        ((AppCompatActivity)context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // SMS input rejects ampersands through the shared filter and is cut to 300 characters by
        // the length filter.
        edtSms.setFilters(new InputFilter[]{AppUtils.noAmpersandFilter,new InputFilter.LengthFilter(300)});
        // The SMS checkbox is shown only to user type 1 with SMS enabled, and the SMS field and
        // counter stay hidden until it is checked.
        if (Preferences.isSms(context) && Preferences.getUserTypeId(context) == 1) {
            checkBoxSms.setVisibility(View.VISIBLE);
            edtSms.setVisibility(View.GONE);
            txtSmsLength.setVisibility(View.GONE);
        }
        return rootView;
    }


    /**
     * Dismisses the loading dialog together with the view, so it does not outlive the fragment's
     * window.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null)
        {
            progressDialog.dismissDialog(context);
        }
    }

    /**
     * Clearing the context marks the fragment as detached; each network callback checks for this
     * before touching the UI.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Saves only the tile counter; attachments and tiles are not saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageId", imageIdCounter);
    }

    /**
     * Last step of every submit route: posts buildNoticeBody with the auth headers. A body whose
     * Status equals "Success" (case-insensitive) sets RESULT_OK with the ok extra and finishes the
     * host activity; otherwise the server Message or the HTTP message is shown.
     */
    private void createNotice() {
        ApiClient.getInstance(context).getNoticeService().createNotice(AppUtils.getAuthHeaders(getActivity()), buildNoticeBody()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The fragment was detached while the request was running, so the UI is left
                // alone.
                if (context == null) return;
                if (response.isSuccessful()) {
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                    if (response.body() != null) {
                        // Any status other than "Success" keeps the screen open so the user can
                        // fix the notice and resubmit.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "Notice created successfully.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra(AppUtils.extraIsOk, true);
                            // The result extra tells the caller that a notice was created before
                            // this activity closes.
                            Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            // Network failure: shows the generic not-responding text and closes the loading
            // dialog.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable arg1) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }

    /**
     * True when the description or title has text or any attachment was picked; SMS text and the
     * recipient choice are not counted.
     */
    private boolean hasUnsavedInput() {
        return (!TextUtils.isEmpty(mEdtContent.getText().toString())) || (!TextUtils.isEmpty(mEdtTitle.getText().toString()) || attachments.size() > 0);
    }

    /**
     * Returning true consumes the back press and shows a discard prompt that finishes the activity
     * only on Yes; returning false lets the host handle back normally.
     */
    @Override
    public boolean onBackPressed() {
        if (hasUnsavedInput()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Confirm")
                    .setMessage("Your changes will be discarded, are you sure you want to go back ?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Objects.requireNonNull(getActivity()).finish();
                        }
                    })
                    .create()
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Single click handler bound to all the listed ids; it branches on the clicked view's id.
     */
    @OnClick({R.id.imgCamera, R.id.imgVideo, R.id.btnPreview, R.id.dummyDate, R.id.llt_fromDate, R.id.btnSave, R.id.btnCancel, R.id.chkStudent,R.id.chkAdminClass, R.id.chkClass, R.id.chkDate,R.id.imgAttachment})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes the activity directly, without the unsaved-changes prompt that back
            // uses.
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            // Opens the album picker with a limit of 5 images per pick; results come back under
            // request code 234, and repeated picks add to the existing attachments.
            case R.id.imgCamera:
                Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
                intent.putExtra("limit", 5);
                startActivityForResult(intent, 234);
                break;
            // Only one recording is kept: with no audio the recorder opens under request code 103,
            // otherwise a replace prompt appears first. The API-level branch only changes the
            // dialog theme.
            case R.id.imgAttachment:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (!hasAudio) {
                        startActivityForResult(new Intent(context, AudioRecorderActivity.class), 103);
                    } else {
                        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                .setTitle("")
                                .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Yes hides the tile at the audio attachment's id, drops
                                        // that entry and clears hasAudio before opening the
                                        // recorder; after the first removal, later passes of the
                                        // outer loop find no audio left.
                                        for (int k = 0; k < mLinearImage.getChildCount(); k++) {
                                            for (int j = 0; j < attachments.size(); j++) {
                                                if (attachments.get(j).isAudio()) {
                                                    {
                                                        mLinearImage.getChildAt(attachments.get(j).getId()).setVisibility(View.GONE);
                                                        attachments.remove(j);
                                                        hasAudio = false;
                                                    }
                                                }
                                            }

                                        }
                                        dialog.dismiss();
                                        startActivityForResult(new Intent(context, AudioRecorderActivity.class), 103);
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
                } else {
                    if (!hasAudio) {
                        startActivityForResult(new Intent(context, AudioRecorderActivity.class), 103);
                    } else {

                        (new AlertDialog.Builder(context)).setTitle("")
                                .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        for (int k = 0; k < mLinearImage.getChildCount(); k++) {
                                            for (int j = 0; j < attachments.size(); j++) {
                                                if (attachments.get(j).isAudio()) {
                                                    {
                                                        mLinearImage.getChildAt(attachments.get(j).getId()).setVisibility(View.GONE);
                                                        attachments.remove(j);
                                                        hasAudio = false;
                                                    }
                                                }
                                            }

                                        }
                                        dialog.dismiss();
                                        startActivityForResult(new Intent(context, AudioRecorderActivity.class), 103);
                                    }

                                }
                                ).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();


                    }
                }
                break;
            // Video attachments are not supported; a toast is shown instead.
            case R.id.imgVideo:
                Toast.makeText(context, "Coming soon..", Toast.LENGTH_SHORT).show();
                break;
            // Preview runs the same checks as Save, so it opens only for a notice that could be
            // sent.
            case R.id.btnPreview:
                if (validateNotice()) {
                    openPreview();
                }
                break;
            // Save validates first and then asks for confirmation. A "school" target is named
            // directly, and any other target is shown as "selected" plus its lowercased label, for
            // example " selected class".
            case R.id.btnSave:
                if (validateNotice()) {
                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle("Confirm");
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure you want to send this notice to " + (forEntity.equalsIgnoreCase("school") ? forEntity.toLowerCase() : " selected " + forEntity.toLowerCase()) + " ?");
                    // No closes the confirmation and the loading dialog if it is showing; nothing
                    // has been sent at this point.
                    builder.setNegativeButton("No", (dialog, which) -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        dialog.dismiss();
                    });
                    // Yes starts the upload and send chain in submitNotice.
                    builder.setPositiveButton("Yes", (dialog, which) -> {
                        submitNotice();
                    });
                    final androidx.appcompat.app.AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            // Admin-class choice: switching from the student or class box clears the earlier
            // selection. This box then becomes the only checked one, and the list screen opens in
            // "Class Coordinator" mode under request code 3.
            case R.id.chkAdminClass:


                if(mChkStudent.isChecked()|| mChkClass.isChecked())
                {
                    selectedStudentIds = new ArrayList<>();
                    Preferences.setSelectedStudent(context,"");
                }
                if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }

                mChkStudent.setChecked(false);
                mCheckAdminClass.setChecked(true);

                // The clicked view is this checkbox, and findViewById on a view returns the view
                // itself when its id matches.
                CheckBox checkbox = view.findViewById(R.id.chkAdminClass);

                mChkClass.setChecked(false);
                forEntity = checkbox.getText().toString();
                Bundle bundle = new Bundle();
                Intent studentListIntent = new Intent(context, StudentListActivity.class);
                bundle.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putString("extra_activity_from", "Class Coordinator");
                // Splits the stored selection on commas. An empty string splits into one empty
                // element, so the join below still runs. For example, "12,15" is passed on as
                // "12,15,".
                selectedStudentIds = new ArrayList<>(Arrays.asList(Preferences.getSelectedStudent(context).split(",")));
                if (selectedStudentIds != null && selectedStudentIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String studentId : selectedStudentIds) {
                        entityIdsBuilder.append(studentId);
                        entityIdsBuilder.append(",");
                    }
                    bundle.putString("radicalseedsteachers.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }
                // The due-date label text goes to the list screen as the selected date, and is
                // empty while the date box is unchecked.
                bundle.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                startActivityForResult(studentListIntent.putExtras(bundle), 3);
                break;
            // Student or teacher choice: switching from another box clears the earlier selection,
            // then the list screen opens for this label under request code 3.
            case R.id.chkStudent:


                if(mCheckAdminClass.isChecked()|| mChkClass.isChecked())
                {
                    selectedStudentIds = new ArrayList<>();
                    Preferences.setSelectedStudent(context,"");
                }
                // By the time onClick runs, the checkbox has already toggled, so isChecked is the
                // new state. For type 1 non-admins with comments enabled, the toggle shows only
                // for a checked "teacher" box; in every other case it shows only for a checked
                // "Student" box.
                if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) == 1) && !isAdmin) {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("teacher") && mChkStudent.isChecked())
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("Student") && mChkStudent.isChecked())
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                    else
                        mChkEnableNotification.setVisibility(View.GONE);
                }

                mChkStudent.setChecked(true);
                mChkClass.setChecked(false);
                mCheckAdminClass.setChecked(false);
                forEntity = mChkStudent.getText().toString();
                Bundle bundleStudents = new Bundle();
                Intent __intent = new Intent(context, StudentListActivity.class);
                bundleStudents.putInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                // The lowercased label, for example "student", tells the list screen which kind of
                // entity to list.
                bundleStudents.putString("extra_activity_from", forEntity.toLowerCase());
                selectedStudentIds = new ArrayList<>(Arrays.asList(Preferences.getSelectedStudent(context).split(",")));
                if (selectedStudentIds != null && selectedStudentIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String studentId : selectedStudentIds) {
                        entityIdsBuilder.append(studentId);
                        entityIdsBuilder.append(",");
                    }
                    bundleStudents.putString("radicalseedsteachers.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }
                // Only the student path passes the subject id to the list screen.
                bundleStudents.putString("radicalseedsteachers.intent.extra.SUBID", subjectId);
                bundleStudents.putString("radicalseedsteachers.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                startActivityForResult(__intent.putExtras(bundleStudents), 3);
                break;
            // Whole-class choice: the selection becomes the class id and forEntity becomes the
            // class label. Clicking the box again does not uncheck it, because it is forced
            // checked first.
            case R.id.chkClass:
                mChkClass.setChecked(true);
                if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }


                if (mChkClass.isChecked()) {
                    mChkStudent.setChecked(false);

                    mCheckAdminClass.setChecked(false);
                    Preferences.setSelectedStudent(context, String.valueOf(classId));
                    forEntity = mChkClass.getText().toString();
                }
                break;
            // Checking sets the due date to now and shows its label. Unchecking clears both, so
            // buildNoticeBody sends an empty NoticeDateTime and validateNotice skips the
            // date-order check.
            case R.id.chkDate:

                if(mChkDate.isChecked())
                {
                    mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
                    mTxtAssignmentDummyDate.setClickable(true);
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDisplay("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
                    dueDate = DateUtils.formatDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis());

                }
                else
                {
                    mTxtAssignmentDummyDate.setClickable(false);
                    mTxtAssignmentDummyDate.setVisibility(View.GONE);
                    mTxtAssignmentDummyDate.setText("");
                    dueDate = "";
                }
                break;
        }
    }

    /**
     * First audio step: asks the storage service for an upload URL for this file name and school
     * code. The URL is read from the response's Message field and passed with the file to
     * uploadAudio.
     */
    private void uploadFile(String folder, File fileToUpload)  {

        JsonObject body = new JsonObject();
        body.addProperty("FileName",folder);
        body.addProperty("SchoolCode",Preferences.getSchoolId(getActivity()));
        ApiClient.getInstance(getActivity()).getStorageService().getUploadUrl(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful()) {
                    // A success response is expected to carry the upload URL in Message.
                    String url = response.body().get("Message").getAsString();
                    uploadAudio(url,fileToUpload,folder);
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }


    /**
     * Second audio step: sends the file body with an audio media type to the URL from uploadFile.
     * On success it records the file name as an audio attachment path and calls createNotice;
     * errors show a toast and close the dialog.
     */
    private void uploadAudio(String url, File fileToUpload,String fileName) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("audio/mp3"), fileToUpload);
        ApiClient.getInstance(getActivity()).getStorageService().uploadFile(url, fileBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (context == null) return;
                if (response.isSuccessful()) {
                    // The id 0 is a placeholder because buildNoticeBody only reads the path and
                    // the audio flag, which makes this entry an "m4a" item.
                    audioAttachments.add(new Attachment(0,fileName,true));
                    createNotice();
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }




    /**
     * Adds the date-label click listeners once the view exists. Each opens the date picker at the
     * label's current value, or at now when the label is empty, and uses that day as the earliest
     * selectable date.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the pick as the due date so showTimePicker writes dueDate and its label.
                pickingFromDate = false;
                Calendar calendarInstance = Calendar.getInstance();
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString())) {
                    calendarInstance.setTimeInMillis(DateUtils.parseMillis("MMM dd yyyy hh:mma", mTxtAssignmentDummyDate.getText().toString()));
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewNoticeFragmentCoordinator.this, calendarInstance.get(Calendar.YEAR), calendarInstance.get(Calendar.MONTH), calendarInstance.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.setSessionDateRange(context, datePickerDialog);
                // These assign each field its current value, so calendarInstance is still the seed
                // day when it becomes the minimum date.
                calendarInstance.set(Calendar.YEAR, calendarInstance.get(Calendar.YEAR));
                calendarInstance.set(Calendar.MONTH, calendarInstance.get(Calendar.MONTH));
                calendarInstance.set(Calendar.DAY_OF_MONTH, calendarInstance.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMinDate(calendarInstance);
            }
        });
        txtAssignmentFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the pick as the from date so showTimePicker writes fromDate and its label.
                pickingFromDate = true;
                Calendar calendarInstance = Calendar.getInstance();
                if (!TextUtils.isEmpty(txtAssignmentFromDate.getText().toString())) {
                    calendarInstance.setTimeInMillis(DateUtils.parseMillis("MMM dd yyyy hh:mma", txtAssignmentFromDate.getText().toString()));
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewNoticeFragmentCoordinator.this, calendarInstance.get(Calendar.YEAR), calendarInstance.get(Calendar.MONTH), calendarInstance.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.setSessionDateRange(context, datePickerDialog);
                calendarInstance.set(Calendar.YEAR, calendarInstance.get(Calendar.YEAR));
                calendarInstance.set(Calendar.MONTH, calendarInstance.get(Calendar.MONTH));
                calendarInstance.set(Calendar.DAY_OF_MONTH, calendarInstance.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMinDate(calendarInstance);
            }
        });
    }

    /**
     * Writes the chosen year, month and day into the shared calendar field, then opens the time
     * picker, which completes the value and formats it into the right date field.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month);
        this.calendar.set(Calendar.DAY_OF_MONTH, day);
        showTimePicker();
    }

    /**
     * Adds live remaining-character counters and over-length paste warnings to the description and
     * SMS fields.
     */
    private void setupTextWatchers() {
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                // Remaining count is 500 minus the current length; for example, 120 characters
                // show "380/500".
                mTxtChanger.setText((500 - s.toString().length()) + "/500");
            }
        });
        mEdtContent.setOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                // Reads the first clipboard item as text; a paste over 500 characters shows a
                // message dialog but leaves the pasted text in the field.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData abc = clipboard.getPrimaryClip();
                ClipData.Item item = abc.getItemAt(0);
                String pasteData = String.valueOf(item.getText());
                if (pasteData != null) {
                    if (pasteData.length() > 500) {
                        AppUtils.showMessageDialog(context, "The notice text cannot exceed 500 characters in length.");
                    }
                }
            }
        });

        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is 300 minus the length; for example, 280 characters show
                // "20/300", and the length filter keeps this at 0 or above.
                txtSmsLength.setText((300 - s.toString().length()) + "/300");
            }
        });

        edtSms.setOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                // A paste over 300 characters shows a warning, and the length filter on this field
                // cuts the inserted text to the limit.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData abc = clipboard.getPrimaryClip();
                ClipData.Item item = abc.getItemAt(0);
                String pasteData = String.valueOf(item.getText());
                if (pasteData != null) {
                    if (pasteData.length() > 300) {
                        AppUtils.showMessageDialog(context, "The message text cannot exceed 300 characters in length.");
                    }
                }
            }
        });
    }

    /**
     * Inflates one tile into mLinearImage and tags its delete button with the current counter,
     * which then increments. The audio branch adds its own attachment and wires delete and play.
     * For images the caller has already added the attachment, and this branch only shows a 90x90
     * thumbnail and wires delete.
     */
    private void addImageView(Bitmap bitmap, boolean checkAudio) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView img = (ImageView) addView.findViewById(R.id.imageviewMain);
        if (checkAudio) {
            hasAudio = true;
            img.setImageResource(R.drawable.ic_speaker);
            // The recording path is read from the shared storage holder that the recorder screen
            // writes to.
            String folderName = StorageHolder.getInstance().getPath();
            addView.findViewById(R.id.btnCross).setTag(folderName);
            attachments.add(new Attachment(imageIdCounter, folderName, true));
            mLinearImage.addView(addView);
            // Replaces the folder-name tag set a few lines above; the delete handler parses this
            // numeric tag to find the tile's child index.
            addView.findViewById(R.id.btnCross).setTag(imageIdCounter);
            imageIdCounter++;
            addView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    AlertDialog.Builder deleteDialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        deleteDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        deleteDialog = new AlertDialog.Builder(context);
                    }
                    deleteDialog.setTitle("")
                            .setMessage("Are you sure you want to delete this audio message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hides the child whose position equals the tag and removes
                                    // the audio entries from attachments, which lets a new
                                    // recording be made.
                                    final int index = Integer.parseInt(v.getTag().toString());
                                    for (int k = 0; k < mLinearImage.getChildCount(); k++) {
                                        if (k == index) {
                                            mLinearImage.getChildAt(k).setVisibility(View.GONE);
                                            for (int j = 0; j < attachments.size(); j++) {
                                                if (attachments.get(j).isAudio()) {
                                                    {
                                                        attachments.remove(j);
                                                        hasAudio = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Plays the recording in an external app through a file Uri. Replacing the VM
                    // policy with an empty one allows that file Uri to be handed to another app,
                    // and the package query decides between launching it and showing a toast.
                    Uri uri = Uri.fromFile(StorageHolder.getInstance().getFile());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "audio/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "There is no application to view this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Thumbnail scaled to 90x90 pixels without filtering.
            img.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 90, 90, false));
            mLinearImage.addView(addView);
            addView.findViewById(R.id.btnCross).setTag(imageIdCounter);
            imageIdCounter++;
            addView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    AlertDialog.Builder deleteDialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        deleteDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        deleteDialog = new AlertDialog.Builder(context);
                    }
                    deleteDialog.setTitle("")
                            .setMessage("Are you sure to delete this image ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hides the tile at the tag's index and removes the attachment
                                    // whose id matches, together with its Uri in imageUris, so
                                    // neither the upload nor the preview includes it.
                                    int index = Integer.parseInt(v.getTag().toString());
                                    for (int k = 0; k < mLinearImage.getChildCount(); k++) {
                                        if (k == index) {
                                            mLinearImage.getChildAt(k).setVisibility(View.GONE);
                                            for (int j = 0; j < attachments.size(); j++) {
                                                if (index == attachments.get(j).getId()) {
                                                    imageUris.remove(attachments.get(j).getUri());
                                                    attachments.remove(j);
                                                } else {
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
        }
    }

    /**
     * Checks run in this order: a recipient (a "school" target or a non-empty stored selection),
     * the date order when the due date is on, the title, then the SMS text if SMS is on or else
     * the description. It returns true only when all pass, so SMS notices may have an empty
     * description.
     */
    private boolean validateNotice() {
        if (forEntity.equalsIgnoreCase("school") || !TextUtils.isEmpty(Preferences.getSelectedStudent(context))) {
            if (mChkDate.isChecked()) {
                // Both dates are parsed with the same pattern, and the due date must be strictly
                // later; a due date equal to the from date, such as both 10:00AM on the same day,
                // is rejected.
                Date sd = DateUtils.parseDate("MMM dd yyyy hh:mma", fromDate);
                Date ed = DateUtils.parseDate("MMM dd yyyy hh:mma", dueDate);
                if (!ed.after(sd)) {
                    Toast.makeText(context, "Due date should be after from date", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (!TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
                if (checkBoxSms.isChecked()) {
                    // Empty SMS text is rejected; the 300 check matches the field's own length
                    // filter.
                    if (TextUtils.isEmpty(edtSms.getText().toString())) {
                        Toast.makeText(context, "Please enter the SMS text.", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (edtSms.getText().toString().length() > 300) {
                        Toast.makeText(context, "Kindly adhere to the character limit of 300 for SMS message.", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    if (!TextUtils.isEmpty(mEdtContent.getText().toString().trim())) {
                        return true;
                    } else {
                        Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else {
                Toast.makeText(context, "Please enter the title.", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // Shows a recipient-specific message for known labels; any other label fails without a
            // message.
            if (forEntity.equalsIgnoreCase("class")) {
                Toast.makeText(context, "Please select class(s) to create notice.", Toast.LENGTH_SHORT).show();
            } else if (forEntity.equalsIgnoreCase("teacher")) {
                Toast.makeText(context, "Please select teacher(s) to create notice.", Toast.LENGTH_SHORT).show();
            } else if (forEntity.equalsIgnoreCase("student")) {
                Toast.makeText(context, "Please select student(s) to create notice.", Toast.LENGTH_SHORT).show();
            } else if (forEntity.equalsIgnoreCase("driver")) {
                Toast.makeText(context, "Please select driver(s) to create notice.", Toast.LENGTH_SHORT).show();
            } else if (forEntity.equalsIgnoreCase("boarder")) {
                Toast.makeText(context, "Please select boarder(s) to create notice.", Toast.LENGTH_SHORT).show();
            } else
                return false;
            return false;
        }
    }

    /**
     * Builds the create-notice JSON. Uploaded image paths come first and uploaded audio paths
     * second, typed "m4a" or "jpg" by their audio flag. Recipient ids come from the stored
     * selection, and the rest of the fields come from the form and preferences.
     */
    private JsonObject buildNoticeBody() {
        JsonObject jsonObject = new JsonObject();

        JsonArray jsonArray = new JsonArray();
        // Fresh builder, so ids from an earlier submit or from a recipient dialog are not carried
        // into this body.
        entityIdsBuilder = new StringBuilder();
        if(imageAttachments.size()>0)
        {
            for (int i = 0; i < imageAttachments.size(); i++) {
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("FilePath", imageAttachments.get(i).getPath());
                if (imageAttachments.get(i).isAudio()) {
                    jsonObject2.addProperty("TypeOfFile", "m4a");
                } else {
                    jsonObject2.addProperty("TypeOfFile", "jpg");
                }
                jsonArray.add(jsonObject2);
            }
        }
        if(audioAttachments.size()>0)
        {
            for (int i = 0; i < audioAttachments.size(); i++) {
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("FilePath", audioAttachments.get(i).getPath());
                if (audioAttachments.get(i).isAudio()) {
                    jsonObject2.addProperty("TypeOfFile", "m4a");
                } else {
                    jsonObject2.addProperty("TypeOfFile", "jpg");
                }
                jsonArray.add(jsonObject2);
            }
        }

        // With the class box as target, only the class id is sent. Otherwise several ids are
        // joined with "-1" entries skipped and the trailing comma cut, so "12,-1,15" becomes
        // "12,15". A single id such as "12" is sent as it is.
        selectedStudentIds = new ArrayList<>(Arrays.asList(Preferences.getSelectedStudent(context).split(",")));
        if(forEntity.equalsIgnoreCase(mChkClass.getText().toString())) {

            entityIdsBuilder.append(classId);
            jsonObject.addProperty("ForEntityIds", entityIdsBuilder.toString());
        }
        else if (selectedStudentIds.size() > 1) {
            for (String studentId : selectedStudentIds) {
                if (!studentId.equalsIgnoreCase("-1")) {
                    entityIdsBuilder.append(studentId);
                    entityIdsBuilder.append(",");
                }
            }
            // If every id was "-1", the builder stays empty and ForEntityIds is sent as null.
            jsonObject.addProperty("ForEntityIds", !TextUtils.isEmpty(entityIdsBuilder.toString()) ? entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1) : null);
        } else {
            for (String studentId : selectedStudentIds) {
                entityIdsBuilder.append(studentId);
                jsonObject.addProperty("ForEntityIds", entityIdsBuilder.toString());
            }
        }
        jsonObject.addProperty("DbCon", Preferences.getDbConnection(context));
        jsonObject.addProperty("CreatedById", teacherId);
        jsonObject.addProperty("ForEntity", forEntity);
        // The due date is sent only while the date box is checked; the from date is always sent.
        jsonObject.addProperty("NoticeDateTime", mChkDate.isChecked() ? dueDate : "");
        jsonObject.addProperty("FromDate", fromDate);
        // NoticeImages is null rather than an empty array when nothing was uploaded.
        jsonObject.add("NoticeImages", jsonArray.size()<=0?null:jsonArray);
        jsonObject.addProperty("NotifyNow", notifyNow);
        jsonObject.addProperty("SchoolCode", Preferences.getSchoolId(context));
        jsonObject.addProperty("Title", mEdtTitle.getText().toString());
        // Admins are sent with user type 3 regardless of the stored user type.
        jsonObject.addProperty("UserTypeId", !isAdmin ? Preferences.getUserTypeId(context) : 3);
        jsonObject.addProperty("SchoolId", Preferences.getSchoolid(context));
        jsonObject.addProperty("IsComment", commentEnabled);
        jsonObject.addProperty("SubjectId", subjectId != null ? subjectId : "-1");
        jsonObject.addProperty("IsOptional", isOptional);
        jsonObject.addProperty("IsSmS", checkBoxSms.isChecked());
        jsonObject.addProperty("SMSText", edtSms.getText().toString());
        // With SMS on and a blank description, the SMS text is used as the Description; otherwise
        // the description field is sent.
        jsonObject.addProperty("Description", checkBoxSms.isChecked() ? (TextUtils.isEmpty(mEdtContent.getText().toString())?edtSms:mEdtContent).getText().toString() : mEdtContent.getText().toString());
        return jsonObject;
    }

    /**
     * Opens the preview with the title, the description and the picked image Uris; SMS text, dates
     * and audio are not passed.
     */
    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("radicalseedsteachers.intent.extra.TYPE", "NOTICE");
        bundle.putString(AppUtils.extraTitle, mEdtTitle.getText().toString());
        bundle.putString("radicalseedsteachers.intent.extra.DESCRIPTION", mEdtContent.getText().toString());
        bundle.putString("radicalseedsteachers.intent.extra.CALL_FROM", "Notice");
        bundle.putParcelableArrayList("radicalseedsteachers.intent.extra.IMAGES", imageUris);
        startActivity(new Intent(context, PreviewActivity.class).putExtras(bundle));
    }

    /**
     * Opens a 12-hour time picker seeded from the calendar field's hour and minute. On confirm it
     * writes the hour, minute and second into that field, then formats it into fromDate or dueDate
     * and the matching label, depending on pickingFromDate.
     */
    private void showTimePicker() {
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);
                        NewNoticeFragmentCoordinator.this.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        NewNoticeFragmentCoordinator.this.calendar.set(Calendar.MINUTE, minute);
                        NewNoticeFragmentCoordinator.this.calendar.set(Calendar.SECOND, second);
                        if (pickingFromDate) {

                            // The stored value uses formatMillis and the label uses formatDisplay
                            // with the same pattern; validateNotice parses the stored value back
                            // with that pattern.
                            fromDate = DateUtils.formatMillis("MMM dd yyyy hh:mma", NewNoticeFragmentCoordinator.this.calendar.getTimeInMillis());

                            txtAssignmentFromDate.setText(DateUtils.formatDisplay("MMM dd yyyy hh:mma", NewNoticeFragmentCoordinator.this.calendar.getTimeInMillis()));
                        } else {
                            dueDate = DateUtils.formatMillis("MMM dd yyyy hh:mma", NewNoticeFragmentCoordinator.this.calendar.getTimeInMillis());
                            mTxtAssignmentDummyDate.setText(DateUtils.formatDisplay("MMM dd yyyy hh:mma", NewNoticeFragmentCoordinator.this.calendar.getTimeInMillis()));
                        }
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false);

        timePickerDialog.show(getActivity().getSupportFragmentManager(), "");

    }

    /**
     * Sends the notice along one of three routes: straight to createNotice with no attachments;
     * multipart image upload followed by the optional audio upload and then createNotice; or, when
     * only audio is attached, the audio upload chain alone. The loading dialog shows only on the
     * attachment routes.
     */
    private void submitNotice() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears server paths from any earlier attempt, so a retried submit lists only the files
        // uploaded this time.
        imageAttachments.clear();
        audioAttachments.clear();

        if (attachments.size() > 0) {
            boolean checkAudio = false;
            progressDialog.show();
            // Multipart form fields for the upload: the stored token as the folder, and the school
            // code.
            RequestBody folder = RequestBody.create(MultipartBody.FORM, Preferences.getToken(context));
            RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, Preferences.getSchoolId(context));
            ArrayList<MultipartBody.Part> imageParts = new ArrayList<>();
            // Audio entries are skipped here; the recorded audio goes up separately afterwards.
            for (int i = 0; i < attachments.size(); i++) {

                if(attachments.get(i).isAudio())
                {
                    checkAudio = true;
                }
                else
                {
                    // Each picked image is copied to a local file through its Uri and sent as a
                    // "files[]" part under that file's name.
                    File file = AppUtils.copyUriToFile(attachments.get(i).getUri(), getActivity());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);
                    imageParts.add(body);
                }
            }
            if (imageParts.size() > 0) {
                // Effectively final copy so the callback can read whether audio still needs
                // uploading.
                boolean checkAudioF = checkAudio;
                ApiClient.getInstance(context).getUploadService().noticeUploadMultiple(folder, schoolCode, imageParts).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (context == null) return;
                        if (response != null && response.isSuccessful()) {
                            String str = response.body();
                            // The response body is a comma-separated list of server paths; names
                            // containing ".m4a" go to the audio list and the rest to the image
                            // list, so "a.jpg,b.jpg" yields two image entries.
                            List<String> items = Arrays.asList(str.split(","));
                            if (items.size() > 0)  {
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).contains(".m4a")) {
                                        audioAttachments.add(new Attachment(0,items.get(i),true));
                                    } else {
                                        imageAttachments.add(new Attachment(0,items.get(i),false));
                                    }
                                }
                            }
                            // Audio goes up after the images, and its success callback then calls
                            // createNotice; without audio the notice is created immediately.
                            if(checkAudioF)
                            {
                                uploadFile(StorageHolder.getInstance().getFile().getName(),StorageHolder.getInstance().getFile());
                            }
                            else
                            {
                                createNotice();
                            }

                        } else {

                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable arg1) {
                        if (context == null) return;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                    }
                });
            }
            else
            {
                // Audio is the only attachment, so the image upload is skipped and the audio chain
                // runs directly.
                if(checkAudio)
                {
                    uploadFile(StorageHolder.getInstance().getFile().getName(),StorageHolder.getInstance().getFile());
                }

            }
        } else {
            createNotice();
        }
    }

    /**
     * Mirrors the checkbox toggles into fields. Toggling SMS only shows or hides the SMS field and
     * counter and keeps the typed text, while buildNoticeBody reads the checkbox itself for IsSmS.
     */
    @OnCheckedChanged({R.id.chkNotifyMe, R.id.chkSms, R.id.chkenableComment})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.chkNotifyMe:
                notifyNow = isChecked;
                break;
            case R.id.chkSms:
                if (isChecked) {
                    edtSms.setVisibility(View.VISIBLE);
                    txtSmsLength.setVisibility(View.VISIBLE);
                } else {
                    txtSmsLength.setVisibility(View.GONE);
                    edtSms.setVisibility(View.GONE);
                }
                break;
            case R.id.chkenableComment:
                commentEnabled = isChecked;
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled: 234 for picked images, 103 for a finished recording and
     * 3 for a recipient list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 234) {
                try {
                    ArrayList<File> files = new ArrayList<>();
                    // Each picked path becomes a file Uri in imageUris and an attachment with the
                    // current counter as its id and a resolved path. A thumbnail is added only
                    // when the file decodes to a bitmap, and any exception is caught and printed
                    // so a bad pick does not crash the screen.
                    ArrayList<com.darsh.multipleimageselect.models.Image> imgs = data.getParcelableArrayListExtra("images");
                    int sz = imgs.size();
                    for (int i = 0; i < sz; i++) {
                        files.add(new File(imgs.get(i).path));
                        imageUris.add(Uri.fromFile(new File(imgs.get(i).path)));
                        FilePathResolver filePathResolver = new FilePathResolver();
                        String path = filePathResolver.resolvePath(getActivity(), String.valueOf(Uri.fromFile(new File(imgs.get(i).path))));
                        attachments.add(new Attachment(imageIdCounter, path, Uri.fromFile(new File(imgs.get(i).path))));
                        Bitmap bitmap = BitmapFactory.decodeFile(imgs.get(i).path);
                        if (bitmap != null) {
                            mImageScroll.setVisibility(View.VISIBLE);
                            addImageView(bitmap, false);
                        }
                    }

                    List<MultipartBody.Part> imageParts = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
                        MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", files.get(i).getName(), requestFile);
                        imageParts.add(body);
                    }
                    if (files.size() > 0) {

                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 103) {
                // A finished recording is shown as an audio tile, with its path read from the
                // storage holder.
                mImageScroll.setVisibility(View.VISIBLE);
                addImageView(null, true);

            } else if (requestCode == 3) {
                // The list is replaced only when the result carries the extra; an empty list
                // unchecks the admin-class box.
                if (data != null && data.hasExtra("radicalseedsteachers.intent.extra.STUDENT_LIST")) {
                    studentList = data.getStringArrayListExtra("radicalseedsteachers.intent.extra.STUDENT_LIST");
                }
                if (studentList.isEmpty()) {
                    mCheckAdminClass.setChecked(false);
                }
            }
        }
    }

    /**
     * Keeps the host context for dialogs, preferences and network calls until onDetach clears it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
