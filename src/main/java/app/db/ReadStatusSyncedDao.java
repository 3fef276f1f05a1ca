package app.db;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import kotlin.coroutines.Continuation;

public interface ReadStatusSyncedDao {

	@Delete
	Object delete(ReadStatusSynced status, Continuation<? super Integer> continuation);

	/**
	 * With IGNORE, a conflicting row is left untouched and the returned row id
	 * is -1.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	Object insert(ReadStatusSynced status, Continuation<? super Long> continuation);

	@Update
	Object update(ReadStatusSynced status, Continuation<? super Integer> continuation);
}
