/*
 * Room DAO contract for SyncRemote rows; each method suspends and resumes with its result.
 */
package app.db;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import app.feed.db.SyncRemote;

import kotlin.coroutines.Continuation;

public interface SyncRemoteDao {
	/**
	 * REPLACE means an insert whose key already exists removes the old row first; the Long is the
	 * inserted row id.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	Object insert(SyncRemote syncRemote, Continuation<? super Long> continuation);

	/**
	 * Update and Delete match rows by primary key and return how many rows changed.
	 */
	@Update
	Object update(SyncRemote syncRemote, Continuation<? super Integer> continuation);

	@Delete
	Object delete(SyncRemote syncRemote, Continuation<? super Integer> continuation);
}
