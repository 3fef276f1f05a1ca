/*
 * Carries the suspended state of ArticleRepository.count: on resumption invokeSuspend stores the
 * incoming result, sets the sign bit of label and calls count again with this object, so count
 * continues from its saved label.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoCountContinuation extends ContinuationImpl {

    public ArticleRepository spilledRepository;
    public int label;
    public Object result;
    public long spilledValue;

    public final ArticleRepository repository;
    public ArticleRepoCountContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.count(0L, this);
    }

}
