/*
 * Compose content for the import screen, in two roles picked by index. Index 1 wraps AppTheme
 * around an index-0 instance built with the same activity and URI. Index 0 creates a nav
 * controller, remembers a SwitchLambda that builds the graph from the activity and URI, and hosts
 * that graph starting at the "import" route. The URI travels unchanged from the outer instance to
 * the graph builder.
 */
package com.bradelin.rss.ui;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;
import androidx.navigation.compose.NavHostKt;

import app.actions.SwitchLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import theme.ThemeKt;

public final class ImportOMPLFileContent implements Function2 {
    public final ImportOMPLFileActivity activity;
    public final Uri uri;
    public final int index;

    public ImportOMPLFileContent(ImportOMPLFileActivity importOMPLFileActivity, Uri uri, int index) {
        this.index = index;
        this.activity = importOMPLFileActivity;
        this.uri = uri;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // The body is skipped only when the low two bits of the flags are 2 and the
                // composer allows skipping. Otherwise the content is emitted.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1722944375, ((Number) obj2).intValue(), -1, "com.bradelin.rss.ui.ImportOMPLFileActivity.onCreate.<anonymous>.<anonymous> (ImportOMPLFileActivity.kt:35)");
                    }
                    NavHostController rememberNavController = NavHostControllerKt.rememberNavController(new Navigator[0], composer, 0);
                    composer.startReplaceGroup(-891694923);
                    // The activity is compared with changed and the URI with changedInstance. A
                    // difference in either, or an empty slot on first composition, builds and
                    // stores a new SwitchLambda; otherwise the remembered one is reused.
                    boolean changed = composer.changed(this.activity) | composer.changedInstance(this.uri);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SwitchLambda(8, this.activity, this.uri);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    NavHostKt.NavHost(rememberNavController, "import", null, null, null, null, null, null, null, null, (Function1) rememberedValue, composer, 48, 0, 1020);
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
                        ComposerKt.traceEventStart(-570078389, ((Number) obj2).intValue(), -1, "com.bradelin.rss.ui.ImportOMPLFileActivity.onCreate.<anonymous> (ImportOMPLFileActivity.kt:34)");
                    }
                    // The inner lambda's key matches the trace key of the index-0 branch.
                    // rememberComposableLambda keeps one inner lambda for that key across
                    // recompositions of this theme wrapper.
                    ThemeKt.AppTheme(this.activity, ComposableLambdaKt.rememberComposableLambda(1722944375, true, new ImportOMPLFileContent(this.activity, this.uri, 0), composer2, 54), composer2, 48);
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
