/*
 * Compose content for the main activity, selected by index. Index 1 is the outer layer: it applies
 * AppTheme around an index-0 instance for the same activity. Index 0 renders the activity's
 * MainContent. Each branch opens a trace section only while a trace is recording, and closes it on
 * the same path.
 */
package com.bradelin.rss.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.ThemeKt;

public final class MainActivityContent implements Function2 {
    public final MainActivity activity;
    public final int index;

    public MainActivityContent(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // Skipped only when the low two bits of the flags equal 2 and the composer can
                // skip. Otherwise MainContent runs.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-960585221, ((Number) obj2).intValue(), -1, "com.bradelin.rss.ui.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:102)");
                    }
                    this.activity.MainContent(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-737602609, ((Number) obj2).intValue(), -1, "com.bradelin.rss.ui.MainActivity.onCreate.<anonymous> (MainActivity.kt:101)");
                    }
                    // The key given to rememberComposableLambda is the same one the inner branch
                    // uses for its trace section. rememberComposableLambda keeps the inner lambda
                    // across recompositions of the theme.
                    ThemeKt.AppTheme(this.activity, ComposableLambdaKt.rememberComposableLambda(-960585221, true, new MainActivityContent(this.activity, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
