/*
 * Posts a status-bar notification that shows a message under a subject and plays the default
 * notification sound. Tapping it opens GCMMessageView with both strings as extras, and the
 * notification is then dismissed. Each call takes a fresh id from a shared atomic counter, so a
 * new notification stacks beside earlier ones instead of replacing them.
 */
package com.ss.myrechargedmt;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationHelper {

    /**
     * Starts at 1 and is incremented before each use, so the first id handed out is 2. Being
     * atomic, concurrent callers never get the same id. The count restarts whenever the process
     * does.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(1);

    public static void showNotification(Context context, String message, String subject) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Generate a unique notification ID
        int notificationId = notificationIdCounter.incrementAndGet();

        android.support.v4.app.NotificationCompat.Builder builder =
                new android.support.v4.app.NotificationCompat.Builder(context);

        Intent intent = new Intent(context, GCMMessageView.class);

        intent.putExtra("subject", subject);
        intent.putExtra("message", message);
        // If GCMMessageView is already in the task, the activities above it are cleared instead of
        // another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id doubles as the request code. PendingIntents that differ only in
        // their extras would otherwise match, and FLAG_UPDATE_CURRENT would overwrite an earlier
        // notification's subject and message with the latest ones.
        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // Build the notification
        builder.setContentText(message);
        builder.setTicker(message);
        builder.setContentTitle(subject);
        builder.setSmallIcon(R.drawable.ic_launcher_icon);
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pIntent);

        // Show the notification
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.getNotification());
    }
}
