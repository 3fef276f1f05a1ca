/*
 * Suspended state of ArticleRepository.update between suspension points. invokeSuspend saves the
 * resumed value into result, sets the sign bit of label and re-enters update with this object,
 * which continues from the label it recorded.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoUpdateContinuation extends ContinuationImpl {

    public ArticleRepository spilledRepository;
    public final ArticleRepository repository;
    public int label;
    public Object result;

    public ArticleRepoUpdateContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.update(null, 0L, null, this);
    }

}
