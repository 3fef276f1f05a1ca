/*
 * Implements BlocklistDao by wrapping each operation in a callable that receives this DAO and runs
 * through CoroutinesRoom. The writes pass inTransaction true. The pattern list is a Flow over the
 * blocklist table, so it emits again after changes to that table. The callables reach the shared
 * statements through the public fields.
 */
package app.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.time.Instant;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class BlocklistDaoImpl implements BlocklistDao {
	public final AppDatabase_Impl database;

	public final SqlStatements blockStatusStatement;
	public final SqlStatements blockStatusWhereNullStatement;
	public final SqlStatements blockStatusForNewInFeedStatement;
	public final SqlStatements insertPatternStatement;
	public final SqlStatements deletePatternStatement;

	/**
	 * All five share one database, and each gets a different integer kind for SqlStatements. Keep
	 * each field paired with its number.
	 */
	public BlocklistDaoImpl(AppDatabase_Impl database) {
		this.database = database;
		blockStatusStatement = new SqlStatements(database, 2);
		blockStatusWhereNullStatement = new SqlStatements(database, 3);
		blockStatusForNewInFeedStatement = new SqlStatements(database, 4);
		insertPatternStatement = new SqlStatements(database, 0);
		deletePatternStatement = new SqlStatements(database, 1);
	}

	@Override
	public Object insertPattern(String pattern, Continuation<? super Unit> continuation) {
		// Passing true asks CoroutinesRoom to run the callable inside a database transaction, and
		// the other four writes do the same.
		return CoroutinesRoom.execute(database, true, new InsertStringCallable(this, pattern), continuation);
	}

	@Override
	public Object deletePattern(String pattern, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new DeleteByStringCallable(this, pattern), continuation);
	}

	@Override
	public Object setItemBlockStatus(Instant blockTime, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new SetBlockStatusUpdate(this, blockTime), continuation);
	}

	@Override
	public Object setItemBlockStatusWhereNull(Instant blockTime, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new SetBlockStatusWhereNullUpdate(this, blockTime), continuation);
	}

	@Override
	public Object setItemBlockStatusForNewInFeed(long feedId, Instant blockTime, Continuation<? super Unit> continuation) {
		// The callable takes blockTime before feedId, the reverse of this method's parameter
		// order.
		return CoroutinesRoom.execute(database, true, new SetBlockStatusForNewInFeedUpdate(this, blockTime, feedId), continuation);
	}

	@Override
	public Flow<List<String>> getGlobPatterns() {
		// substr drops the first and last character: a stored "*news*" has length 6, so substr(…,
		// 2, 4) returns "news". Rows are sorted by the stored form, not the stripped one.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT substr(glob_pattern, 2, length(glob_pattern) - 2) FROM blocklist ORDER BY glob_pattern", 0);
		// false reads outside a transaction, and the table list "blocklist" is what makes the Flow
		// query again when that table changes.
		return CoroutinesRoom.createFlow(database, false, new String[]{"blocklist"}, new StringQueryCallable(this, query));
	}
}
