/*
 * Receives Firebase Cloud Messaging messages, logs the sender, any data payload and any
 * notification body, and turns a message that carries a notification part into a system
 * notification. onMessageReceived does the logging and passes only the notification body to
 * showNotification. showNotification builds a notification that opens WallpaperActivity when
 * tapped. Data-only messages are logged but produce no notification.
 */
package com.torvilix.peppywallpapers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvilix.peppywallpapers.analytics.Logger;

public class PeppyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Log data to Log Cat
        Logger.debug("PeppyFirebaseMessaging", "From: " + remoteMessage.getFrom());

        // The data payload is logged only when the map has entries; it has no effect on whether a
        // notification is shown.
        if (remoteMessage.getData().size() > 0) {
            Logger.debug("PeppyFirebaseMessaging", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Logger.debug("PeppyFirebaseMessaging", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        //create notification
        if (remoteMessage.getNotification() != null) {
            // Only the body text reaches the notification; the title always comes from the app
            // name resource.
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, WallpaperActivity.class);
        // With CLEAR_TOP, if WallpaperActivity is already in the task, the activities above it are
        // closed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and request code 0 is the same
        // for every notification this service posts.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Because the id is fixed at 0, each new message replaces the previous notification rather
        // than adding another one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
