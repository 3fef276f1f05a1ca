/*
 * Resumable state for ArticleRepository.load. invokeSuspend puts the resumed value into result,
 * sets the sign bit of label and calls load once more with this object, so load picks up at the
 * recorded label.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoLoadContinuation extends ContinuationImpl {

    public ArticleRepository spilledRepository;

    public int label;
    public Object result;
    public final ArticleRepository repository;

    public ArticleRepoLoadContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.load(null, this);
    }

}
