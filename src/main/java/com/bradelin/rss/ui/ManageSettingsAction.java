/*
 * Actions for the settings screen, chosen by index. Index 0 navigates up; any other index opens
 * the about destination in MainActivity and then closes this screen.
 */
package com.bradelin.rss.ui;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.ActivityActions;

public final class ManageSettingsAction implements Function0 {
    public final ManageSettingsActivity activity;
    public final int index;

    public ManageSettingsAction(ManageSettingsActivity manageSettingsActivity, int index) {
        this.index = index;
        this.activity = manageSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ActivityActions.navigateUp(this.activity);
                return Unit.INSTANCE;
            default:
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("feeder://about"), this.activity, MainActivity.class));
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
