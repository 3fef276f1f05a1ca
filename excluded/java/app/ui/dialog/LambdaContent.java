/*
 * Supplies the bodies of two composable lambdas used with the notifications dialog, chosen by
 * kind. Both branches follow the same steps: decide whether the call can be skipped, bracket the
 * work with trace events when tracing is on, then draw. The dialog branch builds three sample
 * items each time it runs. It remembers its two callbacks inside a replace group so that
 * recompositions reuse the same callback instances.
 */
package app.ui.dialog;

import actions.ZeroArgCallback;

import handlers.TwoArgCallback;

import core.UnitValue;

import collections.ArrayUtils;

import composeutil.ComposerGroups;

import uistate.ItemsHolder;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.res.StringResources_androidKt;

import com.bradelin.rss.ui.compose.settings.SettingsItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Body for two composable lambdas: kind 0 draws the title text, and any other value shows the
 * notifications dialog with three fixed sample items.
 */
public final class LambdaContent implements Function2 {
    /**
     * invoke keeps no state between calls, so one shared instance per kind is enough.
     */
    public static final LambdaContent PREVIEW_TITLE_INSTANCE = new LambdaContent(0);
    public static final LambdaContent PREVIEW_INSTANCE = new LambdaContent(1);
    /**
     * Only 0 is tested, and every other value takes the default branch.
     */
    public final int kind;

    public LambdaContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body runs unless the low two bits of the flags equal 2 and the composer
                // reports it may skip; in that case skipToGroupEnd keeps the previous output.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Trace start and trace end are each guarded by isTraceInProgress, so nothing
                    // is recorded when tracing is off, and the two calls stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(307349837, intValue, -1, "com.bradelin.rss.ui.compose.dialog.ComposableSingletons$FeedNotificationsDialogKt.lambda-2.<anonymous> (FeedNotificationsDialog.kt:149)");
                    }
                    // Draws a string resource in the theme's titleLarge style, with the typography
                    // read from the current composer.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(2131755363, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getTitleLarge(), composer, 0, 0, 65534);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.a;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1952866220, intValue2, -1, "com.bradelin.rss.ui.compose.dialog.ComposableSingletons$FeedNotificationsDialogKt.lambda-3.<anonymous> (FeedNotificationsDialog.kt:147)");
                    }
                    // The item list is rebuilt every time this body runs; only the two callbacks
                    // below are remembered.
                    ItemsHolder itemsHolder = new ItemsHolder(ArrayUtils.toList(new SettingsItem[]{new SettingsItem(1L, "Foo", false), new SettingsItem(2L, "Barasdf asdfasd asdfasdf asdfasdf adsfasd", true), new SettingsItem(3L, "Caraasdfasdfasdfasdfasdfasdfasdfas", true)}));
                    ComposableLambda lambda = FeedDialogComposables.previewTitleLambda;
                    // On the first composition rememberedValue returns the Empty sentinel, so the
                    // callback is created and stored then. Later recompositions get the same
                    // instance back.
                    composer2.startReplaceGroup(1743665035);
                    Object rememberedValue = composer2.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (rememberedValue == companion.getEmpty()) {
                        rememberedValue = new ZeroArgCallback(0);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    // Reads the second remembered slot through the ComposerGroups helper under a
                    // second group key, with the same create-once rule.
                    Object rememberedValue2 = ComposerGroups.replaceGroupRememberedValue(composer2, 1743663860);
                    if (rememberedValue2 == companion.getEmpty()) {
                        rememberedValue2 = new TwoArgCallback(2);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Function2 function2 = (Function2) rememberedValue2;
                    // Closes the group opened by startReplaceGroup; the start and end calls must
                    // stay balanced, or the composer's slot positions fall out of step.
                    composer2.endReplaceGroup();
                    // previewTitleLambda, the branch that draws the title, is passed in as the
                    // dialog's first argument.
                    FeedNotificationsDialog.show(lambda, itemsHolder, function1, function2, null, composer2, 3462);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitValue.a;
        }
    }
}
