/*
 * Turns incoming Firebase data messages into tray notifications and reports refreshed device
 * tokens to the app's server. onMessageReceived pulls fields out of the data map and hands them to
 * showNotification, which builds an intent for LoginActivity, wraps it in a PendingIntent and
 * posts the notification. The notification id kept in Preferences serves as both the PendingIntent
 * request code and the notification id, and is raised by one after each post. onNewToken calls
 * sendTokenToServer, which sends the new and old tokens with the user's database connections and
 * stores the token locally only on a confirmed success or when the token is empty.
 */
package com.belronor.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belronor.LoginActivity;
import com.belronor.R;
import com.belronor.api.ApiClient;
import com.belronor.utils.AppUtils;
import com.belronor.utils.Preferences;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Posts one notification whose text is the message and whose tap opens LoginActivity with the
     * payload as extras. Only the types listed below carry the class, school, student, id and link
     * extras.
     */
    private void showNotification(String message, String type, String notificationId, String classId, String schId, String studentId, String link) {

        // To show a push notification (tray), we have to use NotificationCompat.Builder class.
        Intent intent = new Intent(this, LoginActivity.class);


        // Matching ignores case, so "notice" and "NOTICE" both take this branch. Type must not be
        // null here; onMessageReceived replaces a null type with an empty string, which matches
        // none of these.
        if (
                type.equalsIgnoreCase("Notice") ||
                        type.equalsIgnoreCase("Work") ||
                        type.equalsIgnoreCase("ParentNoteComment") ||
                        type.equalsIgnoreCase("WCardApproval") || type.equalsIgnoreCase("OutPass")
                        || type.equalsIgnoreCase("Video") || type.equalsIgnoreCase("WCardParent")
        ) {
            intent.putExtra("radicalseedsteachers.intent.extra.CLASS_NAME", message);
            intent.putExtra(AppUtils.keyType, type);
            intent.putExtra(AppUtils.keyClassId, classId);
            intent.putExtra(AppUtils.keySchoolId, schId);
            intent.putExtra(AppUtils.keyStudentId, studentId);
            intent.putExtra(AppUtils.keyId, notificationId);
            intent.putExtra(AppUtils.keyLink, link);

        }
        // Set again outside the branch so every type, including an empty one, reaches the
        // activity. For the listed types this only rewrites the same value.
        intent.putExtra(AppUtils.keyType, type);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The stored notify id doubles as the request code, so each notification gets its own
        // PendingIntent; a repeated code with FLAG_UPDATE_CURRENT would overwrite the extras of
        // the earlier one. FLAG_IMMUTABLE keeps the extras fixed once handed to the system.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(Preferences.getNotifyId(getApplicationContext()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Default notification sound.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Build the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "radicalseeds");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(message);
        builder.setColor(Color.WHITE);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        builder.setStyle(bigTextStyle);

        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setContentIntent(contentIntent);

        // Get a notification manager to send notification.
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            // Removes every notification this app has posted, so only the newest message stays in
            // the tray. If this throws, the error is printed and posting still goes on.
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On Android O and later a notification needs a channel, and this id must match the
        // "radicalseeds" given to the builder. Creating a channel whose id already exists does not
        // add a second one, so this runs on every message without piling up channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            @SuppressLint("WrongConstant") NotificationChannel notificationChannel =
                    new NotificationChannel("radicalseeds", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(Preferences.getNotifyId(getApplicationContext()), builder.build());
        // The id is read again and saved plus one, so the next message gets a fresh id and request
        // code; for example, with 5 stored, this notification uses 5 and 6 is saved.
        Preferences.setNotifyId(getApplicationContext(), Preferences.getNotifyId(getApplicationContext()) + 1);
    }

    /**
     * Does nothing before login, not even storing the token. A non-empty token is sent
     * asynchronously and the method returns at once; an empty one skips the network and is stored
     * directly.
     */
    private void sendTokenToServer(final String fcmToken) {

        if (!Preferences.isLogin(getApplicationContext())) {
            return;
        }

        if (!TextUtils.isEmpty(fcmToken)) {


            JsonArray kidArray = new JsonArray();
            // Stored kids are a JSON array string. Each element must be an object with a string
            // "dbcon", because the loop below reads it without checks.
            if (!TextUtils.isEmpty(Preferences.getKid(getApplicationContext()))) {
                kidArray = AppUtils.parseJsonArray(Preferences.getKid(getApplicationContext()));
            }

            // One DbCon entry per stored kid, or the current connection when there are none.
            JsonArray dbConsArray = new JsonArray();
            if (kidArray.size() > 0) {
                for (int i = 0; i < kidArray.size(); i++) {
                    JsonObject dbCon = new JsonObject();
                    dbCon.addProperty("DbCon", kidArray.get(i).getAsJsonObject().get("dbcon").getAsString());
                    dbConsArray.add(dbCon);
                }
            } else {
                JsonObject dbCon = new JsonObject();
                dbCon.addProperty("DbCon", Preferences.getDbConnection(this));
                dbConsArray.add(dbCon);
            }


            JsonObject tokenObj = new JsonObject();
            tokenObj.add("DbCons", dbConsArray);
            tokenObj.addProperty("DeviceTypeId", "1");
            int userTypeId = Preferences.getUserTypeId(getApplicationContext());
            // User type 2 is identified by its user id; every other type uses the general id.
            if (userTypeId == 2) {
                tokenObj.addProperty("Id", Preferences.getUserId(getApplicationContext()));
            } else {
                tokenObj.addProperty("Id", Preferences.getId(getApplicationContext()));
            }
            tokenObj.addProperty("NewFCMToken", fcmToken);
            // Read before any update below, so it holds the token stored earlier and differs from
            // NewFCMToken when the token has changed.
            tokenObj.addProperty("OldFCMToken", Preferences.getFcm(getApplicationContext()));
            tokenObj.addProperty("UserTypeId", Preferences.getUserTypeId(getApplicationContext()));


            Call<JsonObject> call = ApiClient.ApiClient(MyFirebaseMessagingService.this).getApiService().updateFCMToken(AppUtils.getAuthHeaders(getApplicationContext()), tokenObj);
            // The token is stored as sent only once the server took it; a failed send keeps the
            // old one, which the server still holds.
            call.enqueue(new Callback<JsonObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Success needs an HTTP success, a body, and a "Status" field equal to
                    // "Success" ignoring case. Both preference keys then receive the same token.
                    if (response.isSuccessful() && response.body() != null
                            && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Preferences.setFcm(getApplicationContext(), fcmToken);
                        Preferences.setFcmToken(getApplicationContext(), fcmToken);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }

            });
            return;
        }


        // Reached only when fcmToken is empty, so an empty token overwrites the stored one.
        Preferences.setFcm(getApplicationContext(), fcmToken);
        Preferences.setFcmToken(getApplicationContext(), fcmToken);
    }

    /**
     * Reads only the data payload: heading becomes the text, and type, id, ClassId, SchoolId,
     * StudentId and Link feed the extras. Absent keys give null, except type and Link, which fall
     * back to an empty string.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        if (data != null) {

            String message = data.get("heading");
            String notificationId = data.get("id");

            String type = data.get("type");

            String link = "";
            if (data.containsKey("Link")) {
                link = data.get("Link");
            }

            if (type == null) {
                type = "";
            }

            String classId = data.get("ClassId");
            String schId = data.get("SchoolId");
            String studentId = data.get("StudentId");

            showNotification(message, type, notificationId, classId, schId, studentId, link);

        } else {
            // Even with no data map a notification is still posted, with empty text and an empty
            // type.
            showNotification("", "", "", "", "", "", "");
        }

    }

    @Override
    public void onNewToken(String s) {
        // The token value itself is not logged, only that a refresh happened.
        Log.d("MyFirebaseMsgService", "Refreshed token");
        sendTokenToServer(s);
    }
}
