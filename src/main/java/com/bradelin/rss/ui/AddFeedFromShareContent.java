/*
 * Compose content for the share-to-add-feed screen, with two roles picked by index. Index 1 is the
 * outer content: it wraps AppTheme around an index-0 instance of this same class. Index 0 builds
 * the navigation host, whose graph comes from a remembered NavGraphLambda. The activity and shared
 * text pass unchanged from the outer instance to the inner one and on into the graph builder.
 */
package com.bradelin.rss.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;
import androidx.navigation.compose.NavHostKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import navigation.NavGraphLambda;

import theme.ThemeKt;

public final class AddFeedFromShareContent implements Function2 {
    public final AddFeedFromShareActivity activity;
    public final String sharedText;
    public final int index;

    public AddFeedFromShareContent(AddFeedFromShareActivity addFeedFromShareActivity, String sharedText, int index) {
        this.index = index;
        this.activity = addFeedFromShareActivity;
        this.sharedText = sharedText;
    }

    /**
     * The first argument is the Composer and the second is the changed-flags integer. Both
     * branches return Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // The body is skipped only when the low two bits of the flags equal 2 and the
                // composer reports it may skip. Any other combination runs it.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1906564799, ((Number) obj2).intValue(), -1, "com.bradelin.rss.ui.AddFeedFromShareActivity.onCreate.<anonymous>.<anonymous> (AddFeedFromShareActivity.kt:35)");
                    }
                    NavHostController rememberNavController = NavHostControllerKt.rememberNavController(new Navigator[0], composer, 0);
                    composer.startReplaceGroup(-1435730066);
                    // The graph builder is rebuilt only when the activity, shared text or nav
                    // controller changed, or when nothing has been remembered yet. Otherwise the
                    // stored builder is reused across recompositions.
                    boolean changed = composer.changed(this.activity) | composer.changed(this.sharedText) | composer.changedInstance(rememberNavController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new NavGraphLambda(this.activity, this.sharedText, rememberNavController, 8);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    // The graph starts at the "search" destination.
                    NavHostKt.NavHost(rememberNavController, "search", null, null, null, null, null, null, null, null, (Function1) rememberedValue, composer, 48, 0, 1020);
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
                        ComposerKt.traceEventStart(-1482467563, ((Number) obj2).intValue(), -1, "com.bradelin.rss.ui.AddFeedFromShareActivity.onCreate.<anonymous> (AddFeedFromShareActivity.kt:34)");
                    }
                    // The key given to rememberComposableLambda matches the one the inner branch
                    // traces with. rememberComposableLambda keeps the inner lambda across
                    // recompositions of the theme.
                    ThemeKt.AppTheme(this.activity, ComposableLambdaKt.rememberComposableLambda(-1906564799, true, new AddFeedFromShareContent(this.activity, this.sharedText, 0), composer2, 54), composer2, 48);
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
