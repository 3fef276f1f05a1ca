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
        int variant = this.index;
        ManageSettingsActivity manageSettingsActivity = this.activity;
        // Index 0 navigates up. Any other value opens the about URI in MainActivity.
        switch (variant) {
            case 0:
                ActivityActions.navigateUp(manageSettingsActivity);
                return Unit.INSTANCE;
            default:
                Uri parse = Uri.parse("feeder://about");
                // The explicit component makes MainActivity handle the feeder URI.
                manageSettingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, parse, manageSettingsActivity, MainActivity.class));
                // Finishing removes the settings screen from the back stack after the hand-off.
                manageSettingsActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
