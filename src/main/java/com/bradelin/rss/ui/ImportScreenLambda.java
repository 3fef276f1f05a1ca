package com.bradelin.rss.ui;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The content of the "import" route of ImportOMPLFileActivity (SwitchLambda case 8): a composable lambda
 * (AnimatedContentScope, NavBackStackEntry, Composer, int).
 */
public final class ImportScreenLambda implements Function4 {
    public final int index;
    public final ImportOMPLFileActivity activity;
    public final Uri uri;

    public ImportScreenLambda(int index, ImportOMPLFileActivity importOMPLFileActivity, Uri uri) {
        this.index = index;
        this.activity = importOMPLFileActivity;
        this.uri = uri;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // import screen: issue 11
        return Unit.INSTANCE;
    }
}
