/*
 * Carries the suspended state of ArticleRepository.delete between suspension points. invokeSuspend
 * saves the value the coroutine was resumed with in result, sets the sign bit of label and
 * re-enters delete with this continuation.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoDeleteContinuation extends ContinuationImpl {

    public ArticleRepository spilledRepository;
    public int label;
    public Object result;
    public final ArticleRepository repository;

    public ArticleRepoDeleteContinuation(ArticleRepository repository,
                                         Continuation completion) {
        super(completion);
        this.repository = repository;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.delete(null, this);
    }

}
