// Stand-in for the base service of Google's GCM client library: it turns the push intents it is
// given into the callbacks the app's GCMIntentService overrides.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_UNREGISTERED = "unregistered";

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    /** A push message arrived; its text is in the "message" extra. */
    protected abstract void onMessage(Context context, Intent intent);

    /** Registration failed with this error id. */
    protected abstract void onError(Context context, String errorId);

    /** Registered with this registration id. */
    protected abstract void onRegistered(Context context, String registrationId);

    /** Unregistered; the argument is the id that was dropped. */
    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Every receive intent goes to onMessage here, while Google's GCM library first sends
        // those whose message_type is deleted_messages to onDeletedMessages.
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(this, intent);
            return;
        }
        String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
        String error = intent.getStringExtra(EXTRA_ERROR);
        String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
        if (error != null) {
            onError(this, error);
        } else if (unregistered != null) {
            onUnregistered(this, unregistered);
        } else if (regId != null) {
            onRegistered(this, regId);
        }
    }
}
