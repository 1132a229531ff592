/*
 * Lets a user compose a notice with a title, a description, optional SMS text, an optional from
 * date and due date, a recipient choice and attachments: up to five images or one pdf, plus one
 * audio clip. Recipient id lists and attachments come back through onActivityResult from
 * StudentListActivity, the album picker, the document pickers and the audio recorder. They are
 * kept in fields that buildNoticeParams later reads. Save runs validateInput and a confirm dialog,
 * then a callback chain: uploadAttachments, then uploadFileInfo and uploadAudio when there is
 * audio, then createNotice. Every callback stops early once onDetach has cleared context. A
 * successful create sets result code 3 with AppUtils.extraIsOk and finishes the host activity.
 */
package com.belronor.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.dialog.AudioTypeDialog;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import framework.base.fragment.BaseFragment;
import core.network.NetworkUtils;

public class NewNoticeFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

  public static String NEW_NOTICE_TAG = "newNotice";
  /**
   * Shared by onDateSet and showTimePicker: the date picker writes year, month and day, then the
   * time picker writes the time and formats the whole value. onCreateView moves it one day
   * forward, so the time picker opens on the current hour and minute.
   */
  private final Calendar calendar = Calendar.getInstance();
  /**
   * Attachments picked on the device, each carrying the imageId its thumbnail was given. Its size
   * drives the five-item image limit and the photo-or-pdf rule, and it also counts as unsaved work
   * in hasUnsavedChanges.
   */
  private final ArrayList<Attachment> selectedAttachments = new ArrayList<>();
  /**
   * Server-side paths gathered during one save. It is cleared at the start of uploadAttachments,
   * filled from the upload responses and read by buildNoticeParams to build NoticeImages.
   */
  private final ArrayList<Attachment> uploadedFiles = new ArrayList<>();
  @BindView(R.id.chkenableComment)
  CheckBox mChkEnableNotification;
  @BindView(R.id.edtSms)
  GoEditText edtSms;
  @BindView(R.id.btnCancel)
  Button mBtnCancel;
  @BindView(R.id.btnSave)
  Button mBtnSave;
  @BindView(R.id.chkNotifyMe)
  CheckBox mChkNotify;
  @BindView(R.id.chkClass)
  CheckBox mChkClass;
  @BindView(R.id.chkStudent)
  CheckBox mChkStudent;
  @BindView(R.id.chkAdminClass)
  CheckBox mCheckAdminClass;
  @BindView(R.id.chkDriver)
  CheckBox mCheckDriver;
  @BindView(R.id.chkBoarders)
  CheckBox mcheckBoarders;
  @BindView(R.id.layoutDriverBoarders)
  RelativeLayout layoutDriverBoarders;
  @BindView(R.id.chkDate)
  CheckBox mChkDate;
  @BindView(R.id.txtAssignmentFromDate)
  TextView txtAssignmentFromDate;
  @BindView(R.id.chkFromDate)
  CheckBox chkFromDate;
  @BindView(R.id.layoutFromDate)
  RelativeLayout layoutFromDate;
  @BindView(R.id.txtAssignmentDummyDate)
  TextView mTxtAssignmentDummyDate;
  @BindView(R.id.edtTitle)
  EditText mEdtTitle;
  @BindView(R.id.edtContent)
  GoEditText mEdtContent;
  @BindView(R.id.txtWordLimit)
  TextView mTxtChanger;
  @BindView(R.id.layoutImages)
  HorizontalScrollView mImageScroll;
  @BindView(R.id.imgLayout)
  LinearLayout mLinearImage;
  @BindView(R.id.chkSms)
  CheckBox checkBoxSms;
  @BindView(R.id.txtSmsLength)
  TextView txtSmsLength;
  /**
   * Set by whichever date text was tapped in onActivityCreated; showTimePicker uses it to choose
   * between writing fromDate and dueDate.
   */
  private boolean isFromDatePicker;
  /**
   * Sent as CreatedById. It comes from the TEACHER_ID argument when that key is present, else from
   * Preferences.getId.
   */
  private String creatorId;
  private int teacherClassId;
  private int classId;
  /**
   * Scratch builder reused to join ids with commas, both for StudentListActivity extras and for
   * each entity in buildNoticeParams.
   */
  private StringBuilder entityIdBuilder;
  /**
   * Next thumbnail id, increased once per view added in addAttachmentView. The cross buttons store
   * it as their tag and compare it with the child index in mLinearImage, so ids and child
   * positions stay in step. onSaveInstanceState keeps it across recreation.
   */
  private int imageId;
  private ArrayList<String> studentIds;
  /**
   * Mirrors chkNotifyMe, which onCreateView checks, and is sent as NotifyNow.
   */
  private boolean notifyNow;
  private boolean isAdmin;
  private View rootView;
  private Context context;
  /**
   * Both strings use the pattern "MMM dd yyyy hh:mma" so validateInput can parse them back.
   * dueDate stays empty until chkDate is checked or a due date is picked.
   */
  private String dueDate;
  private String fromDate;

  /**
   * hasAudio and hasPdf record whether an audio or pdf thumbnail is present. They are set in
   * addAttachmentView and cleared by the remove and replace dialogs.
   */
  private boolean isDateRequired, isOptional, hasAudio, hasPdf;

  private LoadingDialog progressDialog;
  private String subjectId;
  private String entityType;
  /**
   * Absolute path of the chosen pdf copy. uploadAttachments reads it to build the pdf part and
   * addAttachmentView reads it for the thumbnail; removing the pdf resets it to "".
   */
  private String pdfPath;
  /**
   * Each id list is replaced by one StudentListActivity result: request codes 3, 5, 4, 6 and 7 in
   * that order. Selecting the class checkbox resets all of them to empty lists.
   */
  private ArrayList<String> classStudentIds;
  private ArrayList<String> teacherIds;
  private ArrayList<String> driverIds;
  private ArrayList<String> boarderIds;
  private boolean isCommentEnabled;
  /**
   * Uris of the picked images, passed to PreviewActivity. Removing an image thumbnail removes its
   * Uri here as well.
   */
  private ArrayList<Uri> imageUris;

  /**
   * Sets defaults before arguments are read. subjectId starts as "-1", and buildNoticeParams falls
   * back to "-1" again if the SUBID argument turns out null.
   */
  public NewNoticeFragment() {
    new ArrayList<>();
    imageId = 0;
    studentIds = new ArrayList<>();
    notifyNow = true;
    isAdmin = false;
    dueDate = "";
    fromDate = "";
    isOptional = false;
    hasAudio = hasPdf = false;
    subjectId = "-1";
    pdfPath = "";
    classStudentIds = new ArrayList<>();
    teacherIds = new ArrayList<>();
    driverIds = new ArrayList<>();
    boarderIds = new ArrayList<>();
    imageUris = new ArrayList<>();
    new ArrayList<>();
  }

  /**
   * Hands the current title, description and image Uris to PreviewActivity without saving
   * anything. The btnPreview case calls it only after validateInput passes.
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
   * Second half of the date-then-time flow started by onDateSet. The dialog opens on calendar's
   * hour and minute with the 24-hour flag false.
   */
  private void showTimePicker() {
    TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        // Only the shared calendar feeds the result, and it is set with HOUR_OF_DAY, so 14:30
        // picked formats as "02:30PM" on the chosen day.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        // The value goes into the model string with formatDate and into the label with
        // formatForDisplay. Both use the same pattern so the label and the sent value match.
        if (isFromDatePicker) {
          fromDate = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
          txtAssignmentFromDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma",
              calendar.getTimeInMillis()));
        } else {
          dueDate = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
          mTxtAssignmentDummyDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma",
              calendar.getTimeInMillis()));
        }
      }
    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
    tpd.show(getActivity().getSupportFragmentManager(), "");
  }

  // Uploads the selected images and pdf first, then the audio if there is one, then creates the notice.
  private void uploadAttachments() {
    // When offline it only shows a toast and no request is made.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
          context, getString(R.string.no_network), Toast.LENGTH_SHORT)
              .show();
    } else {
      // Cleared first so a second save attempt does not send paths left over from a failed one.
      uploadedFiles.clear();
      // With no attachments the chain skips straight to createNotice.
      if (selectedAttachments.size() > 0) {
        progressDialog.show();

        String token = Preferences.getToken(context);
        RequestBody tokenImg = RequestBody.create(MultipartBody.FORM, token);
        RequestBody schoolCodeImg = RequestBody.create(MultipartBody.FORM,
            Preferences.getSchoolId(context));

        ArrayList<MultipartBody.Part> files = new ArrayList<>();
        // Local flag, not the field: true when any selected attachment is audio. Audio is left out
        // of the multipart request and uploaded afterwards through uploadFileInfo.
        boolean hasAudio = false;
        for (int i = 0; i < selectedAttachments.size(); i++) {
          if (selectedAttachments.get(i).isAudio()) {
            hasAudio = true;
          } else {
            File photoFile;
            // A pdf is read from pdfPath. An image is first copied from its Uri to a file by
            // AppUtils.copyUriToFile.
            if (selectedAttachments.get(i).isPdf()) {
              photoFile = new File(pdfPath);
            } else {
              photoFile = AppUtils.copyUriToFile(selectedAttachments.get(i).getUri(), getActivity());
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            // Each file goes in under the same form field "files[]", so one request carries all
            // images or the pdf.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("files[]", photoFile.getName(), fileBody);

            files.add(filePart);
          }
        }

        if (files.size() > 0) {
          // Copied into an effectively final local so the anonymous callback can read it.
          boolean finalHasAudio = hasAudio;
          ApiClient.getInstance(context).getFileService().noticeUploadMultiple(tokenImg, schoolCodeImg, files)
              .enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                  // A null context means the fragment has been detached, so the response is
                  // dropped without touching views or toasts.
                  if (context == null) return;
                  if (response != null && response.isSuccessful()) {
                    // The body is a comma-separated list of stored paths. Each path is typed by a
                    // substring match, so "x.jpg,y.pdf" gives one image attachment and one pdf
                    // attachment.
                    List<String> paths = Arrays.asList(response.body().split(","));
                    if (paths.size() > 0) {
                      for (int i = 0; i < paths.size(); i++) {
                        if (paths.get(i).contains(".m4a")) {
                          uploadedFiles.add(new Attachment(0, paths.get(i), true));
                        } else if (paths.get(i).contains(".pdf")) {
                          uploadedFiles.add(new Attachment(0, paths.get(i), false, true));
                        } else {
                          uploadedFiles.add(new Attachment(0, paths.get(i), false));
                        }
                      }
                      // Audio goes after the other files, using the file StorageHolder holds;
                      // uploadAudio then calls createNotice.
                      if (finalHasAudio) {
                        uploadFileInfo(StorageHolder.getInstance().getFile().getName(),
                            StorageHolder.getInstance().getFile());
                      } else {
                        createNotice();
                      }
                    }
                  } else {
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                        .show();
                    if (progressDialog != null) {
                      progressDialog.close(context);
                    }
                  }
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                  if (context == null) {
                    return;
                  }
                  Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                  if (progressDialog != null) {
                    progressDialog.close(context);
                  }
                }
              });
        } else {
          // Only audio was selected, so the multipart step is skipped and the audio upload starts
          // directly.
          if (hasAudio) {
            uploadFileInfo(StorageHolder.getInstance().getFile().getName(),
                StorageHolder.getInstance().getFile());
          }
        }
      } else {
        createNotice();
      }
    }
  }

  /**
   * Sends the audio file as an "audio/mp3" body to the name fn returned by uploadFileInfo. On
   * success it records fileName as an audio attachment and moves on to createNotice. On an error
   * or failure it shows the message and closes the progress dialog, which ends the save.
   */
  private void uploadAudio(String fn, final File file, final String fileName) {
    RequestBody fileBody = RequestBody.create(MediaType.parse("audio/mp3"),
        file);
    ApiClient.getInstance(getActivity()).getAudioService().uploadFile(fn, fileBody)
        .enqueue(new retrofit2.Callback<Void>() {
          @Override
          public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
            if (context == null) return;
            if (response.isSuccessful()) {
              uploadedFiles.add(new Attachment(0, fileName, true));
              createNotice();
            } else {
              Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
              if (progressDialog != null) {
                progressDialog.close(context);
              }
            }
          }

          @Override
          public void onFailure(retrofit2.Call<Void> call, Throwable t) {
              if (context == null) return;
            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
              progressDialog.close(context);
            }
          }
        });
  }

  private void chooseAudio() {
    if (!hasAudio) {
      FragmentManager fm = getActivity().getSupportFragmentManager();
      AudioTypeDialog dialog =
          new AudioTypeDialog(getActivity(), type -> {
            if (type == 2) {
              startActivityForResult(
                  new Intent(context, AudioRecorderActivity.class),
                  103);
            } else {
              Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
              intent.addCategory(Intent.CATEGORY_OPENABLE);
              intent.setType("audio/*");
              intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              startActivityForResult(intent, 99);
            }
          });
      dialog.show(fm, "");
    } else {
      AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
          ? new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
          : new AlertDialog.Builder(context);
      builder.setTitle("")
          .setMessage("You have already created an audio message." +
              " Are you sure to replace that message with new message?")
          .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              // Hides the audio thumbnail at the child index equal to the attachment's id and
              // drops the audio entry. After that, the replace path always opens the recorder,
              // never the file picker.
              for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                for (int j = 0; j < selectedAttachments.size(); j++) {
                  if (selectedAttachments.get(j).isAudio()) {
                    mLinearImage.getChildAt(selectedAttachments.get(j).getId()).setVisibility(View.GONE);
                    selectedAttachments.remove(j);
                    hasAudio = false;
                  }
                }
              }
              dialog.dismiss();
              startActivityForResult(
                  new Intent(context, AudioRecorderActivity.class),
                  103);
            }
          })
          .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              dialog.dismiss();
            }
          })
          .setIcon(android.R.drawable.ic_dialog_alert)
          .show();
    }
  }

  /**
   * Images and a pdf exclude each other. Below five selected attachments (audio included) it opens
   * AlbumSelectActivity with a limit of 5 under request 234.
   */
  private void pickImages() {
    if (!hasPdf) {
      if (selectedAttachments.size() < 5) {
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        intent.putExtra("limit", 5);
        startActivityForResult(intent, 234);
      } else {
        // A Snackbar duration of 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(mBtnCancel,
            "Maximum selection limit is 5 and you already reached the limit.",
            0).show();
      }
    } else {
      Toast.makeText(context,
          "At a time you can only select photos or pdf. Please remove pdf to select photos. ",
          Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Posts the JSON from buildNoticeParams with the auth headers. Any HTTP response closes the
   * progress dialog. Success needs a body whose Status equals "Success", ignoring case; any other
   * Status shows the server's Message.
   */
  private void createNotice() {
    ApiClient.getInstance(getActivity()).getNoticeService().createCombinedNoticeV2(AppUtils.getAuthHeaders(getActivity()),
        buildNoticeParams()).enqueue(new retrofit2.Callback<JsonObject>() {
          @Override
          public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
            if (context == null) return;
            if (response.isSuccessful()) {
              if (progressDialog != null) {
                progressDialog.close(context);
              }
              if (response.body() != null) {
                JsonObject respon = response.body();
                if (respon.get("Status").getAsString().equalsIgnoreCase("Success")) {
                  Toast.makeText(context, "Notice created successfully.", Toast.LENGTH_SHORT).show();
                  Intent intent = new Intent();
                  intent.putExtra(AppUtils.extraIsOk, true);
                  // Result code 3 with extraIsOk true tells the caller that a notice was created
                  // before the host closes.
                  getActivity().setResult(3, intent);
                  getActivity().finish();
                } else {
                  Toast.makeText(context, respon.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
              } else {
                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
              }
            } else {
              if (progressDialog != null) {
                progressDialog.close(context);
              }
              Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
            if (context == null) {
              return;
            }
            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
              progressDialog.close(context);
            }
          }
        });
  }

  /**
   * A pdf can be chosen only when selectedAttachments is empty. Any image or audio already picked
   * leads to the toast.
   */
  private void chooseFile() {
    if (selectedAttachments.size() < 1) {
      if (!hasPdf) {
        openPdfPicker();
      } else {
        AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
            : new AlertDialog.Builder(context);
        builder.setTitle("")
            .setMessage("You have already selected an file. Are you sure you want to replace this file with new file ?")
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                // Hides the child at the pdf's list position and clears hasPdf before reopening
                // the picker.
                for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                  for (int j = 0; j < selectedAttachments.size(); j++) {
                    if (selectedAttachments.get(j).isPdf()) {
                      selectedAttachments.remove(j);
                      hasPdf = false;
                      mLinearImage.getChildAt(j).setVisibility(View.GONE);
                    }
                  }
                }
                dialog.dismiss();
                openPdfPicker();
              }
            })
            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
              }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
      }
    } else {
      Toast.makeText(context,
          "At a time you can only select photos or pdf. Please remove photos to select pdf. ",
          Toast.LENGTH_LONG).show();
    }
  }

  /**
   * monthOfYear is zero-based like Calendar.MONTH, so it is copied into the shared calendar
   * unchanged. The value is finished and stored only after showTimePicker returns a time.
   */
  @Override
  public void onDateSet(DatePickerDialog it, int year, int monthOfYear, int dayOfMonth) {
    Calendar dt = Calendar.getInstance();
    dt.set(Calendar.YEAR, year);
    dt.set(Calendar.MONTH, monthOfYear);
    dt.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, monthOfYear);
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    showTimePicker();
  }

  /**
   * Builds the form from the arguments and the user's preferences. context must already be set by
   * onAttach, since almost every step reads it.
   */
  @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_new_notice,
        container, false);
    bindViews(rootView);
    Bundle b = getArguments();
    if (b != null) {
      teacherClassId = b.getInt("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID");
      classId = b.getInt("radicalseedsteachers.intent.extra.CLASS_ID");
      isDateRequired = b.getBoolean("radicalseedsteachers.intent.extra.DATE");
      subjectId = b.getString("radicalseedsteachers.intent.extra.SUBID");
      isOptional = b.getBoolean(AppUtils.extraOptional);
      // Stores classId as the selected student in Preferences. For user type 1 without admin, this
      // is overwritten with the school id further down.
      Preferences.setSelectedStudent(context, String.valueOf(classId));
      if (b.containsKey("radicalseedsteachers.intent.extra.is_admin"))
        isAdmin = b.getBoolean("radicalseedsteachers.intent.extra.is_admin");
      // Falls back to the logged-in user's id when no TEACHER_ID is passed.
      creatorId = b.containsKey("radicalseedsteachers.intent.extra.TEACHER_ID")
          ? b.getString("radicalseedsteachers.intent.extra.TEACHER_ID")
          : Preferences.getId(context);
    }

    mChkNotify.setChecked(true);
    layoutFromDate.setVisibility(View.VISIBLE);

    // The comment checkbox shows for admins, or when notice comments are on and the user type is
    // not 1.
    if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) != 1)
        || isAdmin) {
      mChkEnableNotification.setVisibility(View.VISIBLE);
    } else {
      mChkEnableNotification.setVisibility(View.GONE);
    }

    // For user type 1 without admin, the three checkboxes are relabelled School, Teacher and
    // Class, and the driver and boarder options are shown.
    if (Preferences.getUserTypeId(context) == 1 && !isAdmin) {
      mChkClass.setText("School");
      mChkStudent.setText("Teacher");
      mCheckAdminClass.setText("Class");
      Preferences.setSelectedStudent(context, String.valueOf(Preferences
          .getSchoolid(context)));
      mCheckAdminClass.setVisibility(View.VISIBLE);
      layoutDriverBoarders.setVisibility(View.VISIBLE);
    } else {
      mCheckAdminClass.setVisibility(View.GONE);
      layoutDriverBoarders.setVisibility(View.GONE);
    }

    txtSmsLength.setText("Character Limit : 150");
    txtAssignmentFromDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma",
        calendar.getTimeInMillis()));
    // fromDate starts as the current time, so validateInput always has a from date to compare
    // against.
    fromDate = DateUtils.formatDateString("MMM dd yyyy hh:mma",
        calendar.getTimeInMillis());
    mTxtAssignmentDummyDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma",
        calendar.getTimeInMillis()));
    // While the content field has focus, the parent is told not to intercept touches, so dragging
    // scrolls the text and not the enclosing layout.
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
    setupTextWatchers();
    txtAssignmentFromDate.setVisibility(View.VISIBLE);
    mTxtAssignmentDummyDate.setVisibility(View.GONE);
    // Read after the relabelling: for user type 1 without admin it becomes "School", which still
    // matches mChkClass in buildNoticeParams and so sends classId.
    entityType = mChkClass.getText().toString();
    // Done after the labels show the current time, so the labels show now while the shared
    // calendar holds the same time one day later with seconds and milliseconds at zero.
    calendar.add(Calendar.DAY_OF_YEAR, 1);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    if (Preferences.getUserTypeId(context) == 1 && !isAdmin) {
      mBtnCancel.setVisibility(View.VISIBLE);
      mBtnSave.setVisibility(View.VISIBLE);
    } else {
      // For other users with no DATE argument, the form turns read-only: no save or cancel, and
      // the checkboxes and text fields are disabled.
      if (!isDateRequired) {
        mBtnCancel.setVisibility(View.GONE);
        mBtnSave.setVisibility(View.GONE);
        mChkEnableNotification.setClickable(false);
        mChkNotify.setClickable(false);
        mChkClass.setClickable(false);
        mChkStudent.setClickable(false);
        mChkDate.setClickable(false);
        chkFromDate.setClickable(false);
        mEdtContent.setEnabled(false);
        mEdtTitle.setEnabled(false);
      }
    }

    // Keeps thumbnail ids unique after recreation.
    if (savedInstanceState != null) {
      imageId = savedInstanceState.getInt("imageId", imageId);
    }

    // The cast requires the host to be an AppCompatActivity; the keyboard is kept hidden when the
    // form opens.
    progressDialog = new LoadingDialog(context, "Please wait...");
    ((androidx.appcompat.app.AppCompatActivity) context).getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    edtSms.setFilters(new InputFilter[]{AppUtils.smsInputFilter});

    // The SMS option is offered only when SMS is enabled for user type 1. The SMS field stays
    // hidden until chkSms is checked.
    if (Preferences.isSms(context) && Preferences.getUserTypeId(context) == 1) {
      checkBoxSms.setVisibility(View.VISIBLE);
      edtSms.setVisibility(View.GONE);
      txtSmsLength.setVisibility(View.GONE);
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Closes the loading dialog so it does not outlive the view.
    if (progressDialog != null) {
      progressDialog.close(context);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared on detach; the request callbacks that use it return early when it is null.
    context = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("imageId", imageId);
  }

  /**
   * Returns true to consume the back press while there is typed text or an attachment, and shows
   * the discard dialog. Returning false leaves the back press to the caller.
   */
  @Override
  public boolean onBackPressed() {
    if (hasUnsavedChanges()) {
      new AlertDialog.Builder(getActivity())
          .setTitle("Confirm")
          .setMessage("Your changes will be discarded, are you sure you want to go back ?")
          .setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              dialog.dismiss();
            }
          })
          .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              Objects.requireNonNull(NewNoticeFragment.this.getActivity()).finish();
            }
          })
          .create()
          .show();
      return true;
    }
    return false;
  }

  /**
   * Keeps notifyNow and isCommentEnabled in step with their checkboxes and shows or hides the SMS
   * field and counter.
   */
  @OnCheckedChanged({R.id.chkNotifyMe, R.id.chkenableComment, R.id.chkSms})
  public void onCheckedChanged(CompoundButton buttonView, boolean isa) {
    switch (buttonView.getId()) {
      case R.id.chkNotifyMe:
        notifyNow = isa;
        break;
      case R.id.chkenableComment:
        isCommentEnabled = isa;
        break;
      case R.id.chkSms:
        if (isa) {
          edtSms.setVisibility(View.VISIBLE);
          txtSmsLength.setVisibility(View.VISIBLE);
        } else {
          txtSmsLength.setVisibility(View.GONE);
          edtSms.setVisibility(View.GONE);
        }
        break;

    }

  }

  /**
   * Each recipient checkbox records entityType and, apart from chkClass, opens StudentListActivity
   * under its own request code. Ids picked earlier are passed back as a string with a trailing
   * comma, so ["7","9"] is sent as "7,9,".
   */
  @OnClick({R.id.chkClass, R.id.chkStudent, R.id.chkAdminClass, R.id.chkBoarders,
      R.id.chkFromDate, R.id.chkDriver, R.id.chkDate, R.id.btnCancel, R.id.btnSave,
      R.id.imgCamera, R.id.btnPreview, R.id.imgAttach, R.id.imgAttachment})
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.chkClass:
        // Picking the whole class forces its box on, unchecks the others and resets every id list,
        // so earlier individual picks are dropped.
        mChkClass.setChecked(true);
        if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) != 1)
            || isAdmin) {
          mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
          mChkEnableNotification.setVisibility(View.GONE);
        }
        if (mChkClass.isChecked()) {
          mChkStudent.setChecked(false);
          mCheckAdminClass.setChecked(false);
          mCheckDriver.setChecked(false);
          mcheckBoarders.setChecked(false);
          Preferences.setSelectedStudent(context, String.valueOf(classId));
          entityType = mChkClass.getText().toString();
        }
        boarderIds = new ArrayList<>();
        driverIds = new ArrayList<>();
        teacherIds = new ArrayList<>();
        studentIds = new ArrayList<>();
        classStudentIds = new ArrayList<>();
        break;
      case R.id.chkAdminClass:
        if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) != 1)
            || isAdmin) {
          mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
          mChkEnableNotification.setVisibility(View.GONE);
        }
        mCheckAdminClass.setChecked(true);
        mChkClass.setChecked(false);
        // entityType takes the box's current label, which is "Class" after relabelling for user
        // type 1.
        entityType = ((CheckBox) v.findViewById(R.id.chkAdminClass)).getText().toString();
        intent = new Intent(context, StudentListActivity.class);
        intent.putExtra("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);
        intent.putExtra("extra_activity_from", "class");

        if (classStudentIds != null && classStudentIds.size() > 0) {
          entityIdBuilder = new StringBuilder();
          for (String t : classStudentIds) {
            entityIdBuilder.append(t).append(",");
          }
          intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_LIST", entityIdBuilder.toString());
        }
        intent.putExtra("radicalseedsteachers.intent.extra.SELECTED_DATE",
            mTxtAssignmentDummyDate.getText().toString());
        startActivityForResult(intent, 3);
        break;

      case R.id.chkStudent:
        // Shows the comment option when the relabelled Teacher box is checked for user type 1.
        // Otherwise it follows whether the box reads Student and is checked.
        if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) == 1)
            && !isAdmin) {
          if (mChkStudent.getText().toString().equalsIgnoreCase("teacher")
              && mChkStudent.isChecked()) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
          }
        } else {
          if (mChkStudent.getText().toString().equalsIgnoreCase("Student") && mChkStudent.isChecked()) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
          } else {
            mChkEnableNotification.setVisibility(View.GONE);
          }
        }
        mChkStudent.setChecked(true);
        mChkClass.setChecked(false);
        entityType = mChkStudent.getText().toString();
        intent = new Intent(context, StudentListActivity.class);
        intent.putExtra("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);
        intent.putExtra("extra_activity_from", entityType.toLowerCase());
        if (Preferences.getUserTypeId(context) == 1 && !isAdmin) {
          if (teacherIds != null && teacherIds.size() > 0) {
            entityIdBuilder = new StringBuilder();
            for (String id : teacherIds)
              entityIdBuilder.append(id).append(",");

            intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_LIST", entityIdBuilder.toString());
          }
        } else {
          if (studentIds != null && studentIds.size() > 0) {
            entityIdBuilder = new StringBuilder();
            for (String id : studentIds)
              entityIdBuilder.append(id).append(",");

            intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_LIST", entityIdBuilder.toString());
          }
        }
        intent.putExtra("radicalseedsteachers.intent.extra.SUBID", subjectId);
        intent.putExtra("radicalseedsteachers.intent.extra.SELECTED_DATE",
            mTxtAssignmentDummyDate.getText().toString());

        // The returned ids go to teacherIds under request 5 (user type 1 without admin) and to
        // studentIds under request 4 (everyone else).
        startActivityForResult(intent, (Preferences.getUserTypeId(context) == 1 && !isAdmin)
            ? 5 : 4);
        break;

      case R.id.chkDriver:
        if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) != 1)
            || isAdmin) {
          mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
          mChkEnableNotification.setVisibility(View.GONE);
        }
        mChkClass.setChecked(false);
        mCheckDriver.setChecked(true);
        entityType = mCheckDriver.getText().toString();
        intent = new Intent(context, StudentListActivity.class);
        intent.putExtra("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);
        intent.putExtra("extra_activity_from", "driver");
        if (driverIds != null && driverIds.size() > 0) {
          entityIdBuilder = new StringBuilder();
          for (String id : driverIds)
            entityIdBuilder.append(id).append(",");

          intent.putExtra("radicalseedsteachers.intent.extra.STUDENT_LIST", entityIdBuilder.toString());
        }
        intent.putExtra("radicalseedsteachers.intent.extra.SELECTED_DATE",
            mTxtAssignmentDummyDate.getText().toString());
        startActivityForResult(intent, 6);
        break;
      case R.id.chkBoarders:
        if ((Preferences.isNoticecomment(context) && Preferences.getUserTypeId(context) != 1)
            || isAdmin) {
          mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
          mChkEnableNotification.setVisibility(View.GONE);
        }
        mChkClass.setChecked(false);
        mcheckBoarders.setChecked(true);
        // Fixed to "Boarder", which matches the ForEntity name buildNoticeParams sends for this
        // list.
        entityType = "Boarder";
        Intent i = new Intent(context, StudentListActivity.class);
        i.putExtra("radicalseedsteachers.intent.extra.TEACHER_CLASS_ID", teacherClassId);
        i.putExtra("extra_activity_from", "Boarder");
        if (boarderIds != null && boarderIds.size() > 0) {
          entityIdBuilder = new StringBuilder();
          for (String id : boarderIds)
            entityIdBuilder.append(id).append(",");

          i.putExtra("radicalseedsteachers.intent.extra.STUDENT_LIST", entityIdBuilder.toString());
        }
        i.putExtra("radicalseedsteachers.intent.extra.SELECTED_DATE",
            mTxtAssignmentDummyDate.getText().toString());
        startActivityForResult(i, 7);
        break;
      case R.id.chkDate:
        // Checking the due date starts it at the current time; unchecking clears dueDate, and
        // buildNoticeParams then sends an empty NoticeDateTime.
        if (mChkDate.isChecked()) {
          mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
          mTxtAssignmentDummyDate.setClickable(true);
          mTxtAssignmentDummyDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma",
              Calendar.getInstance().getTimeInMillis()));
          dueDate = DateUtils.formatDateString("MMM dd yyyy hh:mma",
              Calendar.getInstance().getTimeInMillis());
        } else {
          mTxtAssignmentDummyDate.setClickable(false);
          mTxtAssignmentDummyDate.setVisibility(View.GONE);
          mTxtAssignmentDummyDate.setText("");
          dueDate = "";
        }
        break;
      case R.id.chkFromDate:
        // Only the label is toggled here; fromDate keeps its last value, whether it was set at
        // creation or by the picker.
        if (chkFromDate.isChecked()) {
          txtAssignmentFromDate.setVisibility(View.VISIBLE);
          txtAssignmentFromDate.setClickable(true);
          txtAssignmentFromDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma",
              Calendar.getInstance().getTimeInMillis()));
        } else {
          txtAssignmentFromDate.setClickable(false);
          txtAssignmentFromDate.setVisibility(View.GONE);
          txtAssignmentFromDate.setText("");
        }
        break;
      case R.id.btnSave:
        // After validation, a non-cancelable confirm dialog appears. Yes shows the progress dialog
        // and starts the upload chain, and each step closes the dialog on failure.
        if (validateInput()) {
          androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
          builder.setTitle("Confirm");
          builder.setCancelable(false);
          builder.setMessage("Are you sure you want to send this notice ? ");
          builder.setNegativeButton("No", (dialog, which) -> {
            if (progressDialog != null && progressDialog.isShowing())
              progressDialog.dismiss();
            dialog.dismiss();
          });

          builder.setPositiveButton("Yes", (dialog, which) -> {
            progressDialog.show();
            uploadAttachments();
          });
          androidx.appcompat.app.AlertDialog dialog = builder.create();
          dialog.show();
        }
        break;
      case R.id.btnPreview:
        if (validateInput())
          openPreview();
        break;
      case R.id.imgCamera:
        pickImages();
        break;
      case R.id.imgAttach:
        chooseFile();
        break;
      case R.id.imgAttachment:
        chooseAudio();
        break;
      // Finishes the host directly, with no discard prompt.
      case R.id.btnCancel:
        ((androidx.appcompat.app.AppCompatActivity) context).finish();
        break;
    }
  }

  /**
   * The date-label click listeners are set here, with views bound again from rootView.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    bindViews(rootView);
    mTxtAssignmentDummyDate.setOnClickListener(
        v -> {
          // Opens the picker on the date shown in the label, or today when it is empty. The chosen
          // value goes through onDateSet and showTimePicker into dueDate.
          isFromDatePicker = false;
          Calendar cal = Calendar.getInstance();
          if (!TextUtils.isEmpty(
              mTxtAssignmentDummyDate.getText().toString())) {
            cal.setTimeInMillis(
                DateUtils.parseToMillis(
                    "MMM dd yyyy hh:mma",
                    mTxtAssignmentDummyDate.getText().toString()));
          }

          DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
              NewNoticeFragment.this,
              cal.get(Calendar.YEAR),
              cal.get(Calendar.MONTH),
              cal.get(Calendar.DAY_OF_MONTH));
          datePickerDialog.show(
              ((androidx.appcompat.app.AppCompatActivity) this.context).getSupportFragmentManager(), "Datepickerdialog");
          AppUtils.setSessionDateRange(this.context, datePickerDialog);
          // Setting cal to its own year, month and day leaves it unchanged. setMinDate is called
          // last, after setSessionDateRange, so the picker's starting date is also its minimum.
          cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
              cal.get(Calendar.DAY_OF_MONTH));
          datePickerDialog.setMinDate(cal);
        });

    txtAssignmentFromDate.setOnClickListener(
        v -> {
          // Same flow as the due-date label, except the result is written to fromDate.
          isFromDatePicker = true;
          Calendar cal = Calendar.getInstance();
          if (!TextUtils.isEmpty(
              txtAssignmentFromDate.getText().toString())) {
            cal.setTimeInMillis(DateUtils.parseToMillis("MMM dd yyyy hh:mma",
                txtAssignmentFromDate.getText().toString()));
          }

          DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
              NewNoticeFragment.this,
              cal.get(Calendar.YEAR),
              cal.get(Calendar.MONTH),
              cal.get(Calendar.DAY_OF_MONTH));
          datePickerDialog.show(
              ((androidx.appcompat.app.AppCompatActivity) this.context).getSupportFragmentManager(), "Datepickerdialog");
          AppUtils.setSessionDateRange(this.context, datePickerDialog);
          cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
              cal.get(Calendar.DAY_OF_MONTH));
          datePickerDialog.setMinDate(cal);
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // Request 234 is the album picker. Each image is added with the current imageId before
      // addAttachmentView tags its cross button with that same id and increments it, so the two
      // match.
      if (requestCode == 234) {
        try {
          List<File> arrFile = new ArrayList<>();
          ArrayList<com.darsh.multipleimageselect.models.Image> images = data.getParcelableArrayListExtra("images");
          int size = images.size();
          for (int i = 0; i < size; i++) {
            arrFile.add(new File(images.get(i).path));
            // imageUris holds each picked image's Uri for the preview; removing an image removes its Uri.
            imageUris.add(Uri.fromFile(new File(images.get(i).path)));
            String path = new FilePathResolver().getPath(getActivity(), String.valueOf(Uri.fromFile(new File(images.get(i).path))));
            selectedAttachments.add(new Attachment(imageId, path, Uri.fromFile(new File(images.get(i).path))));
            Bitmap bitmap1 = BitmapFactory.decodeFile(images.get(i).path);
            // An attachment whose bitmap cannot be decoded still enters selectedAttachments and
            // imageUris, but gets no thumbnail.
            if (bitmap1 != null) {
              mImageScroll.setVisibility(View.VISIBLE);
              addAttachmentView(bitmap1, false, false);
            }
          }

          ArrayList<MultipartBody.Part> files = new ArrayList<>();
          for (int j = 0; j < arrFile.size(); j++) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                arrFile.get(j));
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("files[]",
                arrFile.get(j).getName(), fileBody);
            files.add(filePart);
          }

          arrFile.size();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      } else if (requestCode == 99) {
        mImageScroll.setVisibility(View.VISIBLE);
        File photoFile = AppUtils.copyUriToFile(data.getData(), getActivity());
        Log.d("newFilePath", photoFile.getAbsolutePath());
        pdfPath = photoFile.getAbsolutePath();
        StorageHolder.getInstance().setPath(photoFile.getPath());
        StorageHolder.getInstance().setFile(photoFile);
        addAttachmentView(null, true, false);
      } else if (requestCode == 103) {
        mImageScroll.setVisibility(View.VISIBLE);
        addAttachmentView(null, true, false);
      } else {
        // Requests 3 to 7 replace the matching id list when the extra is present. An empty list
        // unchecks that box.
        if (requestCode == 3) {
          if (data.hasExtra("radicalseedsteachers.intent.extra.STUDENT_LIST")) {
            classStudentIds = data.getStringArrayListExtra("radicalseedsteachers.intent.extra.STUDENT_LIST");
          }
          if (classStudentIds.isEmpty()) {
            mCheckAdminClass.setChecked(false);
          }

        } else if (requestCode == 4) {
          if (data.hasExtra("radicalseedsteachers.intent.extra.STUDENT_LIST")) {
            studentIds = data.getStringArrayListExtra("radicalseedsteachers.intent.extra.STUDENT_LIST");
          }
          if (studentIds.isEmpty()) {
            mChkStudent.setChecked(false);
          }
        } else if (requestCode == 5) {
          if (data.hasExtra("radicalseedsteachers.intent.extra.STUDENT_LIST")) {
            teacherIds = data.getStringArrayListExtra("radicalseedsteachers.intent.extra.STUDENT_LIST");
          }
          if (teacherIds.isEmpty()) {
            mChkStudent.setChecked(false);
          }
        } else if (requestCode == 6) {
          if (data.hasExtra("radicalseedsteachers.intent.extra.STUDENT_LIST")) {
            driverIds = data.getStringArrayListExtra("radicalseedsteachers.intent.extra.STUDENT_LIST");
          }

          if (driverIds.isEmpty()) {
            mCheckDriver.setChecked(false);
          }
        } else if (requestCode == 7) {
          if (data.hasExtra("radicalseedsteachers.intent.extra.STUDENT_LIST")) {
            boarderIds = data.getStringArrayListExtra("radicalseedsteachers.intent.extra.STUDENT_LIST");
          }
          if (boarderIds.isEmpty()) {
            mcheckBoarders.setChecked(false);
          }
        } else if (requestCode == 235) {
          if (data != null) {
            ArrayList<Uri> docPaths = data.getParcelableArrayListExtra("SELECTED_DOCS");
            if (docPaths != null) {
              mImageScroll.setVisibility(View.VISIBLE);
              try {
                pdfPath = droidninja.filepicker.utils.ContentUriUtils.INSTANCE.getFilePath(getActivity(), docPaths.get(0));
                if (!TextUtils.isEmpty(pdfPath)) {
                  File photoFile = new File(pdfPath);
                  if (photoFile.length() <= 5000000) {
                    addAttachmentView(null, false, true);
                  } else {
                    new AlertDialog.Builder(getActivity())
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                          }
                        })
                        .setMessage("You can only choose pdf upto 5Mb." +
                            " if pdf is larger than 5Mb then please upload this to google drive and " +
                            "share link in homework detail.")
                        .setCancelable(false)
                        .create()
                        .show();
                  }
                } else {
                  Toast.makeText(context,
                      "We are unable to get the file. Please make sure that file should exist in local phone storage.",
                      Toast.LENGTH_LONG).show();
                }
              } catch (URISyntaxException e) {
                e.printStackTrace();
              }
            }
          }
        } else if (requestCode == 2) {
          mImageScroll.setVisibility(View.VISIBLE);
          File pdfFile = AppUtils.copyUriToFile(data.getData(), getActivity());
          Log.d("newFilePath", pdfFile.getAbsolutePath());
          pdfPath = pdfFile.getAbsolutePath();
          if (pdfFile.length() <= 10000000) {
            addAttachmentView(null, false, true);
          } else {
            new AlertDialog.Builder(getActivity())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                  }
                })
                .setMessage("You can only choose pdf upto 10Mb." +
                    " if pdf is larger than 10Mb then please upload this to google drive and " +
                    "share link in homework detail.")
                .setCancelable(false)
                .create()
                .show();
          }
        }
      }
    }
  }

  /**
   * First step of the audio upload: sends FileName and SchoolCode and reads the Message field of
   * the reply as the name that uploadAudio sends the file to.
   */
  private void uploadFileInfo(String fileName, final File file) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("FileName", fileName);
    jsonObject.addProperty("SchoolCode", Preferences.getSchoolId(getActivity()));
    ApiClient.getInstance(getActivity()).getAudioService().getUploadUrl(jsonObject).enqueue(new retrofit2.Callback<JsonObject>() {
      @Override
      public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
        if (context == null) return;
        if (response.isSuccessful()) {
          String fn = response.body().get("Message").getAsString();
          uploadAudio(fn, file, fileName);
        } else {
          Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
          if (progressDialog != null) {
            progressDialog.close(context);
          }
        }
      }

      @Override
      public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
          if (context == null) return;
        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
          progressDialog.close(context);
        }
      }
    });
  }

  /**
   * Builds the create request from the form state, uploadedFiles and the id lists. Called only
   * from createNotice, after every upload has finished.
   */
  private JsonObject buildNoticeParams() {
    JsonObject jsonObject = new JsonObject();
    JsonArray imageArray = new JsonArray();
    entityIdBuilder = new StringBuilder();
    if (uploadedFiles.size() > 0) {
      for (int i = 0; i < uploadedFiles.size(); i++) {
        JsonObject image = new JsonObject();
        image.addProperty("FilePath", uploadedFiles.get(i).getPath());
        // The file type comes from the attachment flags: audio is m4a, pdf is pdf, anything else
        // is jpg.
        image.addProperty("TypeOfFile", uploadedFiles.get(i).isAudio() ? "m4a"
            : (uploadedFiles.get(i).isPdf() ? "pdf" : "jpg"));
        imageArray.add(image);
      }
    }
    JsonArray entities = new JsonArray();
    // When the class option is active, one entity with classId under the class label is sent and
    // every id list is ignored.
    if (entityType.equalsIgnoreCase(mChkClass.getText().toString())) {
      entityIdBuilder = new StringBuilder().append(classId);
      JsonObject student = new JsonObject();
      student.addProperty("ForEntityIds", entityIdBuilder.toString());
      student.addProperty("ForEntity", mChkClass.getText().toString());
      entities.add(student);
    } else {
      entityIdBuilder = new StringBuilder();
      JsonObject student1 = new JsonObject();
      if (classStudentIds.size() > 0) {
        for (String id : classStudentIds) {
          // Ids equal to "-1" are skipped, and the trailing comma is cut by the substring.
          // ["-1","12","15"] gives "12,15". If every id is skipped, ForEntityIds is null.
          if (!id.equalsIgnoreCase("-1")) {
            entityIdBuilder.append(id);
            entityIdBuilder.append(",");
          }
        }
        student1.addProperty("ForEntityIds", !TextUtils.isEmpty(entityIdBuilder.toString())
            ? entityIdBuilder.toString().substring(0, entityIdBuilder.toString().length() - 1) : null);
        student1.addProperty("ForEntity", "Class");
        entities.add(student1);
      }

      entityIdBuilder = new StringBuilder();
      JsonObject teacher = new JsonObject();
      if (teacherIds.size() > 0) {
        for (String id : teacherIds) {
          // Teacher lists skip "-1", "-2" and "-3" as well.
          if (!id.equalsIgnoreCase("-1") && !id.equalsIgnoreCase("-2") && !id.equalsIgnoreCase("-3")) {
            entityIdBuilder.append(id);
            entityIdBuilder.append(",");
          }
        }
        teacher.addProperty("ForEntityIds", !TextUtils.isEmpty(entityIdBuilder.toString()) ?
            entityIdBuilder.toString().substring(0, entityIdBuilder.toString().length() - 1) : null);
        teacher.addProperty("ForEntity", "Teacher");
        entities.add(teacher);
      }

      entityIdBuilder = new StringBuilder();
      JsonObject student = new JsonObject();
      // Each list adds its entity only when it is non-empty, so a notice can target several kinds
      // of recipient at once.
      if (studentIds != null && studentIds.size() > 0) {
        for (String id : studentIds) {
          if (!id.equalsIgnoreCase("-1")) {
            entityIdBuilder.append(id).append(",");
          }
        }
        student.addProperty("ForEntityIds", !TextUtils.isEmpty(entityIdBuilder.toString())
            ? entityIdBuilder.toString().substring(0, entityIdBuilder.toString().length() - 1) : null);
        student.addProperty("ForEntity", "Student");
        entities.add(student);
      }

      entityIdBuilder = new StringBuilder();
      JsonObject driver = new JsonObject();
      if (driverIds.size() > 0) {
        for (String id : driverIds) {
          if (!id.equalsIgnoreCase("-1")) {
            entityIdBuilder.append(id);
            entityIdBuilder.append(",");
          }
        }
        driver.addProperty("ForEntityIds", !TextUtils.isEmpty(entityIdBuilder.toString()) ?
            entityIdBuilder.toString().substring(0, entityIdBuilder.toString().length() - 1) : null);
        driver.addProperty("ForEntity", "Driver");
        entities.add(driver);
      }

      entityIdBuilder = new StringBuilder();
      JsonObject boarder = new JsonObject();
      if (boarderIds.size() > 0) {
        for (String id : boarderIds) {
          if (!id.equalsIgnoreCase("-1")) {
            entityIdBuilder.append(id);
            entityIdBuilder.append(",");
          }
        }
        boarder.addProperty("ForEntityIds", !TextUtils.isEmpty(entityIdBuilder.toString()) ?
            entityIdBuilder.toString().substring(0, entityIdBuilder.toString().length() - 1) : null);
        boarder.addProperty("ForEntity", "Boarder");
        entities.add(boarder);
      }
    }

    jsonObject.add("Entities", entities);
    jsonObject.addProperty("DbCon", Preferences.getDbConnection(context));
    jsonObject.addProperty("CreatedById", creatorId);
    // The due date is sent only while chkDate is checked.
    jsonObject.addProperty("NoticeDateTime", mChkDate.isChecked() ? dueDate : "");
    jsonObject.addProperty("FromDate", fromDate);
    // With no uploads, NoticeImages is added as a JSON null, not an empty array.
    jsonObject.add("NoticeImages", imageArray.size() > 0 ? imageArray : null);
    jsonObject.addProperty("NotifyNow", notifyNow);
    jsonObject.addProperty("SchoolCode", Preferences.getSchoolId(context));
    jsonObject.addProperty("Title", mEdtTitle.getText().toString());
    // Admins are sent as user type 3 whatever the stored type is.
    jsonObject.addProperty("UserTypeId", isAdmin ? 3 : Preferences.getUserTypeId(context));
    jsonObject.addProperty("SchoolId", Preferences.getSchoolid(context));
    jsonObject.addProperty("IsComment", isCommentEnabled);
    jsonObject.addProperty("SubjectId", subjectId != null ? subjectId : "-1");
    jsonObject.addProperty("IsOptional", isOptional);

    jsonObject.addProperty("IsSmS", checkBoxSms.isChecked());
    jsonObject.addProperty("SMSText", edtSms.getText().toString());
    // With SMS on and no description, the SMS text doubles as the Description.
    if (checkBoxSms.isChecked()) {
      if (TextUtils.isEmpty(mEdtContent.getText().toString())) {
        jsonObject.addProperty("Description", edtSms.getText().toString());
      } else {
        jsonObject.addProperty("Description", mEdtContent.getText().toString());
      }
    } else {
      jsonObject.addProperty("Description", mEdtContent.getText().toString());
    }

    return jsonObject;
  }

  /**
   * Typed text or any selected attachment counts as unsaved; the dates and recipients do not.
   */
  private boolean hasUnsavedChanges() {
    return !TextUtils.isEmpty(mEdtContent.getText().toString()) ||
        !TextUtils.isEmpty(mEdtTitle.getText().toString()) || selectedAttachments.size() > 0;
  }

  private boolean validateInput() {
    // The "school" entity type needs no recipient list, nor "Class" (buildNoticeParams sends
    // classId). Every other type needs at least one non-empty id list.
    if (!entityType.equalsIgnoreCase("school") && !entityType.equalsIgnoreCase(mChkClass.getText().toString()) &&
        classStudentIds.size() <= 0 && studentIds.size() <= 0 &&
        teacherIds.size() <= 0 &&
        driverIds.size() <= 0 && boarderIds.size() <= 0) {
      Toast.makeText(context, "Please select at least one entity for send notice.",
          Toast.LENGTH_SHORT).show();
      return false;
    }

    // Checked only while the due date is on. The due date must be strictly later, so equal from
    // and due times such as 10:00AM and 10:00AM are rejected.
    if (mChkDate.isChecked()) {
      Date fromDt = DateUtils.parseDate(
          "MMM dd yyyy hh:mma", fromDate);
      Date toDt = DateUtils.parseDate(
          "MMM dd yyyy hh:mma", dueDate);
      if (!toDt.after(fromDt)) {
        Toast.makeText(context,
            "Due date should be after from date",
            Toast.LENGTH_SHORT).show();
        return false;
      }
    }

    if (TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
      Toast.makeText(context, "Please enter the title.", Toast.LENGTH_SHORT).show();
      return false;
    }
    // With SMS on, the SMS text is required and at most 150 characters, and the description may be
    // empty. With SMS off, the description is required.
    if (checkBoxSms.isChecked()) {
      if (TextUtils.isEmpty(edtSms.getText().toString())) {
        Toast.makeText(context, "Please enter the SMS text.", Toast.LENGTH_SHORT).show();
        return false;
      }
      if (edtSms.getText().toString().length() > 150) {
        Toast.makeText(context, "Kindly adhere to the character limit of 150 for SMS message.", Toast.LENGTH_SHORT).show();
        return false;
      }
    } else {
      if (TextUtils.isEmpty(mEdtContent.getText().toString().trim())) {
        Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
        return false;
      }
    }
    return true;
  }

  /**
   * The picked pdf comes back under request 2 in onActivityResult.
   */
  private void openPdfPicker() {
    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("application/pdf");
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivityForResult(intent, 2);
  }

  private void setupTextWatchers() {
    mEdtContent.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @SuppressLint("SetTextI18n")
      public void afterTextChanged(android.text.Editable s) {
        // Shows the characters left out of 2000, so 1,950 typed characters read "50/2000".
        mTxtChanger.setText((2000 - s.toString().length()) + "/2000");
      }
    });

    mEdtContent.setOnPasteListener(new GoEditText.PasteListener() {
      @Override
      public void onPaste() {
        ClipboardManager clipboard = (ClipboardManager)
            context.getSystemService(Context.CLIPBOARD_SERVICE);
        String pasteData = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());

        // A long paste only triggers a message dialog; the pasted text is not cut.
        if (pasteData != null && pasteData.length() > 2000)
          AppUtils.showMessageDialog(context, "The notice text cannot exceed 2000 characters in length.");
      }
    });

    edtSms.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @SuppressLint("SetTextI18n")
      public void afterTextChanged(android.text.Editable s) {
        // Replaces the initial "Character Limit : 150" label on the first edit: 20 characters read
        // "130/150".
        txtSmsLength.setText((150 - s.toString().length()) + "/150");
      }
    });

    edtSms.setOnPasteListener(new GoEditText.PasteListener() {
      @Override
      public void onPaste() {
        ClipboardManager clipboard = (ClipboardManager)
            context.getSystemService(Context.CLIPBOARD_SERVICE);
        String pasteData = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());

        if (pasteData != null && pasteData.length() > 150)
          AppUtils.showMessageDialog(context, "The message text cannot exceed 150 characters in length.");
      }
    });
  }

  // Adds a thumbnail for an audio, pdf or image attachment; the cross button's tag holds the attachment id.
  private void addAttachmentView(Bitmap bitmap, boolean isAudio, boolean isPdf) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.image_view_home_work, null);
    ImageView imageView = view.findViewById(R.id.imageviewMain);

    View.OnClickListener listener;
    // Audio and pdf attachments are added to selectedAttachments here; images are added by
    // onActivityResult before this call. Each cross button ends up tagged with the imageId the
    // view got.
    if (isAudio) {
      hasAudio = true;
      imageView.setImageResource(R.drawable.ic_speaker);
      String path = StorageHolder.getInstance().getPath();
      view.findViewById(R.id.btnCross).setTag(path);
      selectedAttachments.add(new Attachment(imageId, path, true));
      mLinearImage.addView(view);
      view.findViewById(R.id.btnCross).setTag(imageId);
      imageId++;
      view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {

        public void onClick(final View v) {
          AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
              ? new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
              : new AlertDialog.Builder(context);
          builder.setTitle("")
              .setMessage("Are you sure you want to delete this audio message?")
              .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  // Finds the child whose index equals the tag, hides it (without removing it, so
                  // later indices stay aligned with ids), and drops the audio entry.
                  int childId = Integer.parseInt(v.getTag().toString());
                  for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                    if (i == childId) {
                      mLinearImage.getChildAt(i).setVisibility(View.GONE);
                      for (int j = 0; j < selectedAttachments.size(); j++) {
                        if (selectedAttachments.get(j).isAudio()) {
                          selectedAttachments.remove(j);
                          hasAudio = false;
                        }
                      }
                    }
                  }
                }
              })
              .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                }
              })
              .setIcon(android.R.drawable.ic_dialog_alert)
              .show();
        }
      });
      listener = new View.OnClickListener() {
        public void onClick(final View v) {
          // Plays the file held by StorageHolder each time the speaker icon is tapped, using a new
          // MediaPlayer.
          MediaPlayer mp = new MediaPlayer();
          try {
            mp.setDataSource(getActivity(),
                Uri.fromFile(StorageHolder.getInstance().getFile()));
            mp.prepare();
            mp.start();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      };
    } else if (isPdf) {
      hasPdf = true;
      imageView.setImageResource(R.drawable.ic_pdf);
      File file = new File(pdfPath);

      view.findViewById(R.id.btnCross).setTag(file);
      // Stored under the file name; uploadAttachments reads the pdf from pdfPath, not from this
      // entry.
      selectedAttachments.add(new Attachment(imageId, file.getName(), false, true));

      mLinearImage.addView(view);
      view.findViewById(R.id.btnCross).setTag(imageId);
      imageId++;
      view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {

        public void onClick(final View v) {
          AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
              ? new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
              : new AlertDialog.Builder(context);
          builder.setTitle("")
              .setMessage("Are you sure you want to remove this file?")
              .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  int childId = Integer.parseInt(v.getTag().toString());
                  for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                    if (i == childId) {
                      mLinearImage.getChildAt(i).setVisibility(View.GONE);
                      for (int j = 0; j < selectedAttachments.size(); j++) {
                        if (selectedAttachments.get(j).isPdf()) {
                          selectedAttachments.remove(j);
                          hasPdf = false;
                          pdfPath = "";
                        }
                      }
                    }
                  }
                }
              })
              .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                }
              })
              .setIcon(android.R.drawable.ic_dialog_alert)
              .show();
        }
      });
      // Tapping the pdf icon does nothing.
      listener = new View.OnClickListener() {
        public void onClick(final View v) {
        }
      };

    } else {
      // Scaled to 90 by 90 pixels for the thumbnail strip.
      bitmap = Bitmap.createScaledBitmap(
          bitmap,
          90, 90, false);
      imageView.setImageBitmap(bitmap);
      mLinearImage.addView(view);

      view.findViewById(R.id.btnCross).setTag(imageId);
      imageId++;
      view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {

        public void onClick(final View v) {
          AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
              ? new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
              : new AlertDialog.Builder(context);
          builder.setTitle("")
              .setMessage("Are you sure to delete this image ?")
              .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  int childId = Integer.parseInt(v.getTag().toString());
                  for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                    if (i == childId) {
                      mLinearImage.getChildAt(i).setVisibility(View.GONE);
                      for (int j = 0; j < selectedAttachments.size(); j++) {
                        // Matches by id, and also drops the image's Uri from imageUris so the
                        // preview no longer shows it.
                        if (childId == selectedAttachments.get(j).getId()) {
                          imageUris.remove(selectedAttachments.get(j).getUri());
                          selectedAttachments.remove(j);
                        }
                      }
                    }
                  }
                }
              })
              .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                }
              })
              .setIcon(android.R.drawable.ic_dialog_alert)
              .show();
        }
      });
      // Returns early, so an image thumbnail gets no click listener of its own.
      return;
    }
    imageView.setOnClickListener(listener);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for the whole attachment. onDetach clears it, and the network callbacks use that to
    // tell the fragment has gone.
    this.context = context;
  }
}
