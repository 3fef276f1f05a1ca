package app.db;

import java.time.Instant;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO of the title blocklist. A stored glob pattern is matched against the lower-cased plain
 * title; matching items get a block_time and drop out of the nav-drawer counts.
 */
public interface BlocklistDao {
    /** Blocks the matching items of one feed that are not blocked yet. */
    Object setItemBlockStatusForNewInFeed(long feedId, Instant blockTime, Continuation<? super Unit> continuation);
}
