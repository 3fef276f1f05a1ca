/*
 * Keeps the suspended state of ArticleRepository.list, with fields for a list, an item and a
 * repository besides label. Resuming stores the value in result, sets the sign bit of label and
 * re-enters list with this continuation.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ArticleRepoListContinuation extends ContinuationImpl {

    public int label;
    public Object spilledItem;
    public Object result;
    public ArticleRepository spilledRepository;
    public List spilledList;
    public final ArticleRepository repository;

    public ArticleRepoListContinuation(ArticleRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.list(this);
    }

}
