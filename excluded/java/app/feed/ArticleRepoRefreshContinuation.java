/*
 * Suspended state of ArticleRepository.refresh, with fields for a list and a repository next to
 * label and result. When resumed, invokeSuspend stores the value, sets the sign bit of label and
 * re-enters refresh with this continuation.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ArticleRepoRefreshContinuation extends ContinuationImpl {

    public List spilledList;
    public ArticleRepository spilledRepository;
    public Object result;
    public int label;
    public final ArticleRepository repository;

    public ArticleRepoRefreshContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refresh(null, this);
    }

}
