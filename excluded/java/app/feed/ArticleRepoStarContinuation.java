/*
 * Suspended state of ArticleRepository.star. invokeSuspend records the value the coroutine resumed
 * with, sets the sign bit of label and calls star again, passing this object so star continues
 * from its saved label.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoStarContinuation extends ContinuationImpl {

    public Object result;
    public ArticleRepository spilledRepository;

    public int label;
    public final ArticleRepository repository;

    public ArticleRepoStarContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.star(null, 0L, this);
    }

}
