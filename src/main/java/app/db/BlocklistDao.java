/*
 * Declares the blocklist operations in the Java form of Kotlin suspend functions, each taking a
 * Continuation and returning Object. Two calls add and remove a pattern, and three
 * setItemBlockStatus calls differ in scope. getGlobPatterns streams the pattern list as a Flow
 * instead of returning once.
 */
package app.db;

import java.time.Instant;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO of the title blocklist. A pattern p is stored as the glob *p* and matched against the
 * lower-cased plain title, so patterns should be lower case. Matching items get a block_time and
 * drop out of the nav-drawer counts.
 */
public interface BlocklistDao {
    Object insertPattern(String pattern, Continuation<? super Unit> continuation);

    Object deletePattern(String pattern, Continuation<? super Unit> continuation);

    /** Recomputes block_time of every item: matches keep their block time or get blockTime, others are unblocked. */
    Object setItemBlockStatus(Instant blockTime, Continuation<? super Unit> continuation);

    /** Blocks the matching items that are not blocked yet. */
    Object setItemBlockStatusWhereNull(Instant blockTime, Continuation<? super Unit> continuation);

    /** Blocks the matching items of one feed that are not blocked yet. */
    Object setItemBlockStatusForNewInFeed(long feedId, Instant blockTime, Continuation<? super Unit> continuation);

    /** The stored patterns, without their surrounding '*'. */
    Flow<List<String>> getGlobPatterns();
}
