/*
 * Feeds cloud messages to the app's messaging service and checks what it posts: a notification
 * message becomes a notification, titled with the app name, that reopens the grid, and a data-only
 * message posts nothing.
 */
package com.torvilix.peppywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Sets the service up, hands it the bundle wrapped as a RemoteMessage, and returns the
     * notification manager whose shadow lists what was posted.
     */
    private static NotificationManager receive(Bundle message) {
        PeppyFirebaseMessagingService service = Robolectric.setupService(PeppyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message));
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationMessageRaisesANotificationThatOpensTheGrid() {
        Bundle message = new Bundle();
        // The gcm.notification keys give the message a notification part; its body becomes the
        // content text, while the title comes from the app because none is sent.
        message.putString("gcm.notification.e", "1");
        message.putString("gcm.notification.body", "New wallpapers are in");
        NotificationManager notifications = receive(message);

        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Peppy Wallpapers", shadowOf(notification).getContentTitle().toString());
        assertEquals("New wallpapers are in", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WallpaperActivity.class.getName(), tap.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the tap return to an existing grid rather than stacking
        // another on top.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle message = new Bundle();
        message.putString("wallpaper", "w1");
        assertEquals(0, shadowOf(receive(message)).size());
    }
}
