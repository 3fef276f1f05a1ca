/*
 * Builds three composable lambda singletons once, at class load, each pairing a fixed key with a
 * shared body instance; the preview body passes previewTitleLambda to the notifications dialog as
 * its title.
 */
package app.ui.dialog;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * The keys 307349837 and -1952866220 match the trace keys used in LambdaContent's two branches.
 */
public abstract class FeedDialogComposables {
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(-1758116162, false, TitleLambdaContent.INSTANCE);
    public static final ComposableLambda previewTitleLambda = ComposableLambdaKt.composableLambdaInstance(307349837, false, LambdaContent.PREVIEW_TITLE_INSTANCE);
    /**
     * The second argument false creates the lambda untracked.
     */
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(-1952866220, false, LambdaContent.PREVIEW_INSTANCE);
}
