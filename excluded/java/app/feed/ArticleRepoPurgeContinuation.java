/*
 * Resumable state for ArticleRepository.purge, holding only label and result. invokeSuspend saves
 * the resumed value, sets the sign bit of label and calls purge again with this object to carry
 * on.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoPurgeContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final ArticleRepository repository;

    public ArticleRepoPurgeContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.purge(0L, this);
    }

}
