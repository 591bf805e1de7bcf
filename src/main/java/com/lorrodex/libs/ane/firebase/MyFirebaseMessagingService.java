/*
 * Turns each incoming push message into a system notification that reopens the app's AppEntry
 * activity, and forwards token refreshes to ActionScript. onMessageReceived logs the payload, then
 * takes title, body and icon from the data map, falling back to the notification block. It fills a
 * custom RemoteViews layout found by resource name and plays the default notification sound. It
 * then posts through a channel on Android O and later, or through a compat builder before that.
 * Every notification uses id 1, so each new message replaces the previous one.
 */
package com.lorrodex.libs.ane.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Drawable name used when the data payload has no icon key; this name and the three below are
     * looked up with getIdentifier in the app's package, so those resources must exist there.
     */
    public static final String NOTIFICATION_DEF_ICON = "ic_stat_onesignal_default";
    public static final String NOTIFICATION_LAYOUT = "notif_layout";
    public static final String NOTIFICATION_TITLE = "notif_title";
    public static final String NOTIFICATION_TEXT = "notif_text";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(Extension.TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(Extension.TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(Extension.TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(Extension.TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
        }

        try {

            // There is one channel per package; creating a channel whose id already exists does
            // not add a second one.
            String channelId = getApplicationContext().getPackageName() + "_channel_id";

            // Create an explicit intent for an Activity in your app
            Class cls = Class.forName(getApplicationContext().getPackageName() + ".AppEntry");


            Intent intent = new Intent(this.getApplication().getBaseContext(), cls);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // SINGLE_TOP with CLEAR_TOP brings a running instance to the front instead of stacking
            // a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);


            String title = "";
            String body = "";
            String icon = NOTIFICATION_DEF_ICON;
            if (remoteMessage.getData().size() > 0) {


                Set<String> keys = remoteMessage.getData().keySet();
                Iterator<String> iterator = keys.iterator();

                while(iterator.hasNext()){
                    String key = iterator.next();
                    String value = remoteMessage.getData().get(key);
                    // Every data entry is copied into the intent extras, so the activity receives
                    // the whole payload, not only the three keys read here.
                    intent.putExtra(key, value);
                    if (key.equals("title")) {
                        title = String.valueOf(value);
                    } else if (key.equals("body")) {
                        body = String.valueOf(value);
                    } else if (key.equals("icon")) {
                        icon = String.valueOf(value);
                    }
                }
            }


            // Data keys take precedence; the notification block fills title or body only when the
            // data map left them empty.
            if (title.equals("") && remoteMessage.getNotification() != null)
                title = remoteMessage.getNotification().getTitle();
            if (body.equals("") && remoteMessage.getNotification() != null)
                body = remoteMessage.getNotification().getBody();


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // getIdentifier returns 0 for a name it cannot find, for example an icon key naming a
            // drawable the app lacks.
            int iconId = getResources().getIdentifier(icon, "drawable", getApplicationContext().getPackageName());
            int notif_title_id = getResources().getIdentifier(NOTIFICATION_TITLE, "id", getApplicationContext().getPackageName());
            int notif_text_id = getResources().getIdentifier(NOTIFICATION_TEXT, "id", getApplicationContext().getPackageName());
            int notif_layout = getResources().getIdentifier(NOTIFICATION_LAYOUT, "layout", getApplicationContext().getPackageName());

            RemoteViews contentView = new RemoteViews(getPackageName(), notif_layout);
            // The image view shows the app's mipmap named icon, independent of the icon key used
            // for the small icon.
            contentView.setImageViewResource(getResources().getIdentifier("notif_icon", "id", getApplicationContext().getPackageName()), getResources().getIdentifier("icon", "mipmap", getApplicationContext().getPackageName()));
            contentView.setTextViewText(notif_title_id, title);
            contentView.setTextViewText(notif_text_id, body);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.getApplication().getBaseContext()).addNextIntentWithParentStack(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent whose extras are replaced by the latest message's data.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this.getApplication().getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE); // DEFAULT MAIN_ACTIVITY
            final Notification notification;


            //START: customizing audio alert
            try {
                // The default sound is played directly for every message, on top of any sound the
                // channel or builder produces; a failure here only skips the sound.
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //END customizing audio alert

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Channel ID
                NotificationChannel mChannel = new NotificationChannel(channelId,
                        "Golden Farm Notifications", NotificationManager.IMPORTANCE_DEFAULT);

                // Configure the notification channel.
                mChannel.setDescription("Channel description");

                mChannel.enableLights(true);
                // Sets the notification light color for notifications posted to this
                // channel, if the device supports this feature.
                mChannel.setLightColor(Color.BLUE);

                // The pattern alternates off and on durations in milliseconds: wait 0, vibrate
                // 1000, pause 500, vibrate 1000.
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);

                mChannel.setShowBadge(true);

                // From Android O a notification posted to an unregistered channel is not shown, so
                // the channel is created before the notification is built.
                notificationManager.createNotificationChannel(mChannel);

                notification = new Notification.Builder(getApplication().getBaseContext(), channelId)
                        .setContentIntent(resultPendingIntent)
                        .setSmallIcon(iconId)
                        .setCustomContentView(contentView)
                        .setAutoCancel(true)
                        .build();
                notificationManager.notify(1, notification);

            } else {
                // Before Android O there are no channels, so sound and high priority are set on
                // the notification itself.
                notification = new NotificationCompat.Builder(this.getApplication().getBaseContext())
                        .setContentIntent(resultPendingIntent)
                        .setSmallIcon(iconId)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContent(contentView)
                        .setAutoCancel(true)
                        .build();
                notificationManager.notify(1, notification);
            }



        } catch (Exception e) {
            // Any failure in the block above is logged, and that message produces no notification.
            Log.e(Extension.TAG, "Error: " + e.getMessage());
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        JSONObject data;
        try {
            Utils.log("Refreshed token: " + s);
            data = EventUtils.makeJsonStatus(EventUtils.STATUS_OK);
            Utils.addToJson(data, "token", s);
            Utils.dispatchEvent(Extension.EVENT_FCM_TOKEN_REFRESH, data.toString());
        } catch (Exception e) {
            Utils.logError("onTokenRefresh error " + e.getMessage());
        }
    }
}
