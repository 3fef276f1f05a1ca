/*
 * Suspended state of ArticleRepository.sync. On resumption invokeSuspend keeps the resumed value
 * in result, sets the sign bit of label and calls sync again with this continuation so it resumes
 * at label.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoSyncContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final ArticleRepository repository;
    public ArticleRepository spilledRepository;

    public ArticleRepoSyncContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.sync(0L, this);
    }

}
