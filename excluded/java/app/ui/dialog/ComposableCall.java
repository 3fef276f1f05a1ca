/*
 * Holds the arguments of one composable call in five Object slots, plus a kind number and the
 * call's flags. When invoked with a Composer, it rebuilds that call by casting each slot back to
 * the parameter type the chosen composable expects, and it passes the stored flags with bit 0 set.
 * The slot names do not describe their roles. Which slot holds which argument depends on the kind,
 * and only the constructor that filled the slots fixes it. Kinds 2, 5, 7 and 8 have dedicated
 * constructors, and the general constructor takes the kind as its last argument.
 */
package app.ui.dialog;

import core.UnitValue;

import uriscreen.UriScreen;

import html.HtmlContext;
import html.HtmlElements;

import feedlist.FeedList;

import uistate.ItemsHolder;
import uistate.ViewMode;

import android.net.Uri;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import com.bradelin.rss.ui.compose.editfeed.EditFeedState;
import com.bradelin.rss.ui.compose.editfeed.EditFeedView;
import com.bradelin.rss.ui.compose.feedarticle.ArticleCallbacks;
import com.bradelin.rss.ui.compose.feedarticle.ArticleState;
import com.bradelin.rss.ui.compose.feedarticle.ArticleView;
import com.bradelin.rss.ui.compose.searchfeed.SearchFeedView;
import com.bradelin.rss.ui.compose.searchfeed.SearchFeedViewModel;
import com.bradelin.rss.ui.compose.settings.SettingRow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jsoup.nodes.Element;

// Recompose callback that calls one of several composables again, selected by kind.
public final class ComposableCall implements Function2 {
    /**
     * Selects the composable that invoke calls: values 0 to 7 each have their own case, and 8 or
     * any other value falls to the default branch, which calls SettingRow.content.
     */
    public final int kind;
    /**
     * The five Object slots are untyped and each case casts them, so a slot filled with the wrong
     * type fails with ClassCastException only when the scope recomposes, not at construction.
     */
    public final Object onAction;
    public final Object onChange;
    public final int changedFlags;
    public final Object state;
    public final Object value;
    public final Object extra;

    /**
     * Parameter order here is value, state, onAction, onChange, extra, flags, kind; callers must
     * place each argument in the slot its kind's case reads, e.g. for kind 4 value must be a
     * ViewMode and extra a Modifier.
     */
    public ComposableCall(Object value, Object state, Object onAction, Object onChange, Object extra, int changedFlags, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
        this.onAction = onAction;
        this.onChange = onChange;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unitValue = UnitValue.a;
        // changedFlags are the flags from the original call, handed back to the composable on
        // every re-invocation.
        switch (this.kind) {
            case 0:
                // The second argument is unboxed and then ignored, because the flags handed on
                // come from the changedFlags field.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kind 0 reads value as the ComposableLambda, state as the ItemsHolder, onAction
                // and onChange as the two callbacks, and extra as the modifier.
                FeedNotificationsDialog.show((ComposableLambda) this.value, (ItemsHolder) this.state, (Function1) this.onAction, (Function2) this.onChange, (Modifier.Companion) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kind 1 places the LazyListState in onAction and the Modifier in onChange, so the
                // slot names give no hint of the content.
                FeedList.pagedItems((LazyPagingItems) this.value, (Lambda) this.state, (LazyListState) this.onAction, (Modifier) this.onChange, (Lambda) this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kind 2 passes onAction first and value second, which matches the Uri constructor
                // below rather than the general one.
                UriScreen.content((Function1) this.onAction, (Uri) this.value, (Function1) this.state, (Modifier.Companion) this.extra, (Function1) this.onChange, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                HtmlElements.renderElement((HtmlContext) this.value, (String) this.state, (Lambda) this.onAction, (ArticleCallbacks) this.onChange, (Element) this.extra, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kind 4 has no dedicated constructor and is built only through the general
                // constructor with kind 4.
                EditFeedView.content((ViewMode) this.value, (EditFeedState) this.state, (Function1) this.onAction, (Function1) this.onChange, (Modifier) this.extra, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kind 5 passes onAction before state, so the LazyListState sits in state even
                // though it is the composable's third argument.
                ArticleView.content((ArticleState) this.value, (Function1) this.onAction, (LazyListState) this.state, (Function1) this.onChange, (Modifier) this.extra, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                // In kind 6, value holds the ViewMode and state holds the view model, onAction
                // carries the Modifier and onChange carries the query String.
                SearchFeedView.results((ViewMode) this.value, (SearchFeedViewModel) this.state, (Modifier) this.onAction, (String) this.onChange, (Lambda) this.extra, composer7, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                // In kind 7, value holds the view model and state holds the query, which is the
                // reverse of kind 6's slot layout.
                SearchFeedView.screen((Function1) this.onAction, (SearchFeedViewModel) this.value, (Modifier.Companion) this.extra, (String) this.state, (Lambda) this.onChange, composer8, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
            default:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                // This branch serves kind 8 from the title and subtitle constructor, where state
                // and onChange carry the two Strings and value carries the ComposableLambda.
                SettingRow.content((String) this.state, (String) this.onChange, (Modifier.Companion) this.extra, (ComposableLambda) this.value, (Function1) this.onAction, composer9, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return unitValue;
        }
    }

    /**
     * Constructor for kind 2. Its fields are assigned by name, so case 2 can read them in the Uri
     * screen's parameter order.
     */
    public ComposableCall(Function1 onAction, Uri uri, Function1 state, Modifier.Companion modifier, Function1 onChange, int changedFlags) {
        this.kind = 2;
        this.onAction = onAction;
        this.value = uri;
        this.state = state;
        this.extra = modifier;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    /**
     * Constructor for kind 7. The query String goes into state and the view model into value,
     * matching what case 7 casts.
     */
    public ComposableCall(Function1 onAction, SearchFeedViewModel searchFeedViewModel, Modifier.Companion modifier, String query, Lambda onChange, int changedFlags) {
        this.kind = 7;
        this.onAction = onAction;
        this.value = searchFeedViewModel;
        this.extra = modifier;
        this.state = query;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    /**
     * Constructor for kind 8. No case matches 8, so invoke's default branch handles it.
     */
    public ComposableCall(String title, String subtitle, Modifier.Companion modifier, ComposableLambda composableLambda, Function1 onAction, int changedFlags) {
        this.kind = 8;
        this.state = title;
        this.onChange = subtitle;
        this.extra = modifier;
        this.value = composableLambda;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    /**
     * Constructor for kind 5. The LazyListState goes into state and the Modifier into extra, as
     * case 5 expects.
     */
    public ComposableCall(ArticleState articleState, Function1 onAction, LazyListState lazyListState, Function1 onChange, Modifier modifier, int changedFlags) {
        this.kind = 5;
        this.value = articleState;
        this.onAction = onAction;
        this.state = lazyListState;
        this.onChange = onChange;
        this.extra = modifier;
        this.changedFlags = changedFlags;
    }
}
