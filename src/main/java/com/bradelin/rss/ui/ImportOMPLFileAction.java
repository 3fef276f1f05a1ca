/*
 * Click actions for the import screen, selected by index. Index 0 navigates up, 1 closes the
 * activity, and any other index opens MainActivity and then closes this one.
 */
package com.bradelin.rss.ui;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.ActivityActions;

public final class ImportOMPLFileAction implements Function0 {
    public final ImportOMPLFileActivity activity;
    public final int index;

    public ImportOMPLFileAction(ImportOMPLFileActivity importOMPLFileActivity, int index) {
        this.index = index;
        this.activity = importOMPLFileActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ActivityActions.navigateUp(this.activity);
                return Unit.INSTANCE;
            case 1:
                this.activity.finish();
                break;
            default:
                // The intent names MainActivity explicitly and carries a fixed view URI as data.
                // The new-task flag is added before launch, and finish afterwards removes the
                // import screen.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/feed?id=-10"), this.activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
