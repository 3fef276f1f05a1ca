/*
 * Room DAO contract for adding and removing SyncEntity rows as suspend functions that return a row
 * id or a deleted count through the continuation.
 */
package app.db;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import kotlin.coroutines.Continuation;

public interface SyncDao {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	Object insert(SyncEntity entity, Continuation<? super Long> continuation);

	@Delete
	Object delete(SyncEntity entity, Continuation<? super Integer> continuation);
}
