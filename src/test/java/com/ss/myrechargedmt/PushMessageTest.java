/*
 * Hands GCMIntentService a push intent whose message is JSON, then waits for the single
 * notification it posts. The notification's title and text must come from the SUB and MSG fields.
 * Opening the activity saved in the notification's content intent must show the same two values.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PushMessageTest {
    @Test
    public void pushMessageBecomesANotificationThatOpensTheMessage() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "{\"SUB\":\"Holiday\",\"MSG\":\"Transfers resume on Monday\"}");
        // startCommand delivers the intent as a start request, but the notification can appear
        // after it returns, so the test waits for it below.
        Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
        Flow.waitFor(() -> shadowOf(manager).size() == 1);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Holiday", shadowOf(notification).getContentTitle().toString());
        assertEquals("Transfers resume on Monday", shadowOf(notification).getContentText().toString());
        // The pending intent's saved intent is what a tap would deliver, so opening it stands for
        // the user tapping the notification.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        GCMMessageView view = Flow.open(GCMMessageView.class, open);
        assertEquals("Holiday", Flow.text(view, R.id.notif_header));
        assertEquals("Transfers resume on Monday", Flow.text(view, R.id.notif_message));
    }
}
