/*
 * Static helpers that create notification channels under fixed ids and change settings on a given
 * channel or view.
 */
package com.bradelin.rss.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.view.View;

public abstract class NotificationChannels {
    public static NotificationChannel createAppDownloaderChannel() {
        // The channel id is how Android stores the user's settings, so changing it creates a new channel.
        return new NotificationChannel("111111", "channel_appdownloader", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createFeederChannel(String name) {
        // Low importance: posts appear without sound.
        return new NotificationChannel("feederNotifications", name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Same low importance as the feeder channel, but under its own id, so sync notices are
     * configured separately.
     */
    public static NotificationChannel createSyncChannel(String name) {
        return new NotificationChannel("feederSyncNotifications", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void disableBadge(NotificationChannel channel) {
        // Hides the launcher badge for posts on this channel.
        channel.setShowBadge(false);
    }

    public static void noOp() {}

    public static void disableSound(NotificationChannel channel) {
        // A null sound URI and null attributes leave the channel silent.
        channel.setSound(null, null);
    }

    public static void enableAutofill(View view) {
        // Marks the view as important for autofill.
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
