package com.bradelin.rss.model;

import android.app.NotificationChannel;
import android.view.View;

public abstract class NotificationChannels {
    public static NotificationChannel createAppDownloaderChannel() {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The channel id is how Android
        // stores the user's settings, so changing it creates a new channel.
        return new NotificationChannel("111111", "channel_appdownloader", 3);
    }

    public static NotificationChannel createFeederChannel(String str) {
        // Importance 2 is IMPORTANCE_LOW, so posts appear without sound.
        return new NotificationChannel("feederNotifications", str, 2);
    }

    public static NotificationChannel createSyncChannel(String str) {
        return new NotificationChannel("feederSyncNotifications", str, 2);
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void noOp() {}

    public static void disableSound(NotificationChannel channel) {
        // A null sound makes notifications on this channel silent.
        channel.setSound(null, null);
    }

    public static void enableAutofill(View view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }
}
