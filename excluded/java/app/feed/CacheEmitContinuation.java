/*
 * Suspended state of FeedRepository.store, with an Article field next to label and result. When
 * resumed, invokeSuspend saves the value, sets the sign bit of label and re-enters store with this
 * continuation.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.feed.db.Article;

public final class CacheEmitContinuation extends ContinuationImpl {

    public Article cachedSource;
    public int label;
    public Object result;
    public final FeedRepository owner;


    public CacheEmitContinuation(FeedRepository owner,
                                 Continuation completion) {
        super(completion);
        this.owner = owner;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.store(null, this);
    }

}
