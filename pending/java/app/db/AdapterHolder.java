package app.db;

import com.bradelin.rss.db.room.AppDatabase_Impl;

public final class AdapterHolder implements AdapterSource {
	public final AppDatabase_Impl database;

	public final SqlStatements deleteBookmarksAdapter;
	public final SqlStatements deleteForeverAdapter;
	public final SqlStatements deleteOlderAdapter;
	public final SqlStatements feedAdapter;
	public final SqlStatements itemAdapter;

	/**
	 * All five share one database, and each gets a different integer kind for SqlStatements. Keep
	 * each field paired with its number.
	 */
	public AdapterHolder(AppDatabase_Impl database) {
		this.database = database;
		deleteBookmarksAdapter = new SqlStatements(database, 0);
		deleteForeverAdapter = new SqlStatements(database, 1);
		deleteOlderAdapter = new SqlStatements(database, 2);
		feedAdapter = new SqlStatements(database, 3);
		itemAdapter = new SqlStatements(database, 4);
	}
}
