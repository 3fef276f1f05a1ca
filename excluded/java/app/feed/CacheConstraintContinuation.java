/*
 * Suspended state of FeedRepository.insert, with fields for a repository, an Article and an
 * SQLiteConstraintException alongside label and result. Resuming stores the incoming value, sets
 * the sign bit of label and calls insert again with this continuation so it continues from label.
 */
package app.feed;

import android.database.sqlite.SQLiteConstraintException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.feed.db.Article;

public final class CacheConstraintContinuation extends ContinuationImpl {

    public FeedRepository cachedRepo;
    public Article cachedSource;
    public int label;
    public SQLiteConstraintException constraintError;
    public Object result;
    public final FeedRepository owner;

    public CacheConstraintContinuation(FeedRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.insert(null, this);
    }

}
