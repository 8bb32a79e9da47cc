// Stand-in for the registrar of Google's GCM client library. Google's push service cannot be
// reached here, so registering makes a local id, keeps it in SharedPreferences and hands it to
// the app's GCMIntentService as a registration intent.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

    static final String PREFS = "gcm_stand_in";
    static final String KEY_REG_ID = "registration_id";

    private GCMRegistrar() {
    }

    /** Checks the device supports GCM: nothing to check here. */
    public static void checkDevice(Context context) {
    }

    /** Checks the manifest declares GCM: nothing to check here. */
    public static void checkManifest(Context context) {
    }

    /** The stored registration id, or "" when not registered. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, "");
    }

    /** Registers for the sender: stores a local id and tells the app's GCMIntentService. */
    public static void register(Context context, String senderId) {
        String regId = "local-" + senderId + "-" + UUID.randomUUID();
        // The id is stored at once here. In Google's library, register only sends a request, and
        // the id is stored when the registration intent reaches the service.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_REG_ID, regId).apply();

        String pkg = context.getPackageName();
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setClassName(pkg, pkg + ".GCMIntentService");
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
        context.startService(intent);
    }
}
