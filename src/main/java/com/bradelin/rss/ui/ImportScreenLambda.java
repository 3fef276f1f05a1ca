package com.bradelin.rss.ui;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import uriscreen.UriScreen;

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
        // The screen's hand-offs are ImportOMPLFileAction's: 0 up, 1 finish, other the feed list.
        UriScreen.content(action -> {
            new ImportOMPLFileAction(this.activity, action).invoke();
            return Unit.INSTANCE;
        }, this.uri, Modifier.Companion, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
