/*
 * Keeps the suspended state of ArticleRepository.expire. When resumed, invokeSuspend records the
 * resumed value, sets the sign bit of label and calls expire again, handing over this object so
 * expire can continue from label.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoExpireContinuation extends ContinuationImpl {

    public Object result;
    public ArticleRepository spilledRepository;

    public int label;
    public final ArticleRepository repository;

    public ArticleRepoExpireContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.expire(0L, false, this);
    }

}
