/*
 * Resumable state for ArticleRepository.mark. On resumption invokeSuspend writes the resumed value
 * to result, sets the sign bit of label and calls mark again with this continuation, letting mark
 * continue from label.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleRepoMarkContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public ArticleRepository spilledRepository;
    public final ArticleRepository repository;

    public ArticleRepoMarkContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.mark(null, 0L, null, this);
    }

}
