/*
 * Runs one prepared query against the DAO's database and turns the resulting cursor rows into
 * Kotlin values, with an integer query type choosing the mapping. call() opens a cursor with
 * DBUtil.query, reads it inside try and closes it in finally. The result can be a list of strings,
 * longs, tags, id/name pairs or articles, or a single nullable article, pair, long or Instant.
 * Article rows pass through the DAO's fileSystemAdapter to turn stored text into URLs and stored
 * longs into Instants, and a null from a required conversion aborts the call with
 * IllegalStateException. The query type also decides who releases the statement: most branches
 * release it in their finally block, while types 1, 3, 13, 14, 15 and 16 leave that to finalize().
 */
package app.feed.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import java.net.URL
import java.time.Instant
import java.util.concurrent.Callable

/**
 * Holds everything one call needs. dao supplies both the database handle passed to DBUtil.query
 * and the fileSystemAdapter used for URL and time conversions. statement is the bound query.
 * queryType selects the row mapping in call() and also decides whether finalize() releases
 * statement. Values 0 to 16 have their own branch, and every other value, including negative ones,
 * falls through to the article-list mapping in readArticles().
 */
class FeedQueryCallable(val dao: FeedItemDaoImpl, val statement: RoomSQLiteQuery,
                        val queryType: Int
) : Callable<Any?> {

    /**
     * Runs only when the garbage collector reclaims this object, so for the listed types the
     * statement is released at some unspecified later time, not when call() returns. Keep this
     * list matched to the branches of call() that skip statement.release() in their finally block,
     * so that each query type releases its statement exactly once.
     */
    @Throws(Throwable::class)
    protected fun finalize() {
        // These query types do not release the statement after running, so it is released here.
        when (queryType) {
            // Types 1, 3, 13, 14 and 15 are inline branches of call(), and 16 is
            // readLatestTimestamp(). None of them releases in its finally block, so the statement
            // stays held by this object, and stays usable by further call() invocations, until
            // collection. For every other type the statement was already released at the end of
            // call(), and nothing happens here.
            1, 3, 13, 14, 15, 16 -> {
                statement.release()
            }
        }
    }

    /**
     * Dispatches on queryType. Each branch opens a cursor over statement, maps the rows, closes
     * the cursor in finally and returns the value as Any?. Callers must cast the result to what
     * their type produces, for example List<String> for 0 and 1, or Article? for 2, 4 and 9. An
     * exception from the query, a column lookup or a conversion leaves call() with no partial
     * result. The finally blocks still close the cursor, and in the releasing branches they also
     * release the statement.
     */
    override fun call(): Any? = when (queryType) {
        // Type 0 returns one String per row, taken from column 0, in cursor order. An empty result
        // gives an empty list. The statement is released when the branch finishes.
        0 -> {
            // The null last argument means the query runs without a cancellation signal. Every
            // branch and reader in this class opens its cursor the same way.
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                // The list is sized to the cursor's row count, for example capacity 3 for a 3-row
                // result, so it does not grow while rows are added.
                val _result: MutableList<String> = ArrayList(_cursor.count)
                // The cursor starts before the first row, so moveToNext visits each row once and
                // returns false after the last one. On an empty cursor the loop body never runs.
                while (_cursor.moveToNext()) {
                    val _item: String
                    // Column 0 is read by position, so the query must put the wanted text value
                    // first in its select list.
                    _item = _cursor.getString(0)
                    _result.add(_item)
                }
                _result
            } finally {
                // In every branch that does both, the cursor is closed before the statement is
                // released.
                _cursor.close()
                statement.release()
            }
        }
        // Type 1 maps rows exactly like type 0 and returns the same List<String>, but it keeps the
        // statement, which finalize() releases later.
        1 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                val _result: MutableList<String> = ArrayList(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item: String
                    // As in type 0, each string comes from column 0 of its row.
                    _item = _cursor.getString(0)
                    _result.add(_item)
                }
                _result
            } finally {
                // Only the cursor is closed. The statement stays held by this object after call()
                // returns.
                _cursor.close()
                // statement.release() is called in finalize()
            }
        }
        // Type 2 reads at most one Article, taken from the first row. If the query returns several
        // rows, only the first is used. If it returns none, the result is null. The statement is
        // released at the end.
        2 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                // Column positions are looked up by name once, before any row is read. The query
                // may therefore return these sixteen columns in any order, but a missing column
                // throws at once, and the finally block still closes the cursor and releases the
                // statement.
                val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfCustomTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_title")
                val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
                val _cursorIndexOfTag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "tag")
                val _cursorIndexOfNotify: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "notify")
                val _cursorIndexOfImageUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
                val _cursorIndexOfLastSync: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync")
                val _cursorIndexOfResponseHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "response_hash")
                val _cursorIndexOfFulltextByDefault: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fulltext_by_default")
                val _cursorIndexOfOpenArticlesWith: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "open_articles_with")
                val _cursorIndexOfAlternateId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_id")
                val _cursorIndexOfCurrentlySyncing: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_syncing")
                val _cursorIndexOfWhenModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "when_modified")
                val _cursorIndexOfSiteFetched: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "site_fetched")
                val _cursorIndexOfSkipDuplicates: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_duplicates")
                val _result: Article?
                if (_cursor.moveToFirst()) {
                    val _tmp: Article
                    _tmp = Article()
                    // id, title and custom_title are copied straight from the cursor without null
                    // checks.
                    _tmp.id = _cursor.getLong(_cursorIndexOfId)
                    _tmp.title = _cursor.getString(_cursorIndexOfTitle)
                    _tmp.customTitle = _cursor.getString(_cursorIndexOfCustomTitle)
                    val _tmpUrl: String?
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                    }
                    // The DAO's adapter turns the stored text into a URL. Whatever it returns for
                    // a given string decides whether this row can be built at all.
                    val _convertedUrl: URL? = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpUrl)
                    // url is required. If the adapter returns null, this throws
                    // IllegalStateException, and the finally block still closes the cursor and
                    // releases the statement.
                    if (_convertedUrl == null) {
                        throw IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.")
                    }
                    _tmp.url = _convertedUrl
                    _tmp.tag = _cursor.getString(_cursorIndexOfTag)
                    // Flags are stored as integers and any non-zero value reads as true. For
                    // example, 1 and 2 both give true, and only 0 gives false.
                    _tmp.notify = _cursor.getInt(_cursorIndexOfNotify) != 0
                    val _tmpImageUrl: String?
                    if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                    }
                    _tmp.imageUrl = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpImageUrl)
                    val _tmpLastSync: Long?
                    if (_cursor.isNull(_cursorIndexOfLastSync)) {
                        _tmpLastSync = null
                    } else {
                        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync)
                    }
                    val _convertedLastSync: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpLastSync)
                    // A null Instant for last_sync stops the read the same way a null url does.
                    if (_convertedLastSync == null) {
                        throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    }
                    _tmp.lastSync = _convertedLastSync
                    // response_hash is read as an Int, with no null check.
                    _tmp.responseHash = _cursor.getInt(_cursorIndexOfResponseHash)
                    _tmp.fulltextByDefault = _cursor.getInt(_cursorIndexOfFulltextByDefault) != 0
                    // open_articles_with is read as a string, with no isNull check.
                    _tmp.openArticlesWith = _cursor.getString(_cursorIndexOfOpenArticlesWith)
                    _tmp.alternateId = _cursor.getInt(_cursorIndexOfAlternateId) != 0
                    _tmp.currentlySyncing = _cursor.getInt(_cursorIndexOfCurrentlySyncing) != 0
                    val _tmpWhenModified: Long?
                    if (_cursor.isNull(_cursorIndexOfWhenModified)) {
                        _tmpWhenModified = null
                    } else {
                        _tmpWhenModified = _cursor.getLong(_cursorIndexOfWhenModified)
                    }
                    val _convertedWhenModified: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpWhenModified)
                    if (_convertedWhenModified == null) {
                        throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    }
                    _tmp.whenModified = _convertedWhenModified
                    val _tmpSiteFetched: Long?
                    if (_cursor.isNull(_cursorIndexOfSiteFetched)) {
                        _tmpSiteFetched = null
                    } else {
                        _tmpSiteFetched = _cursor.getLong(_cursorIndexOfSiteFetched)
                    }
                    val _convertedSiteFetched: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpSiteFetched)
                    if (_convertedSiteFetched == null) {
                        throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    }
                    _tmp.siteFetched = _convertedSiteFetched
                    // skip_duplicates is the last field set. The Article is assigned to _result
                    // only after every conversion above has succeeded.
                    _tmp.skipDuplicates = _cursor.getInt(_cursorIndexOfSkipDuplicates) != 0
                    _result = _tmp
                } else {
                    _result = null
                }
                // The result is either a fully built Article or null when no row exists. A partly
                // filled Article is never returned.
                _result
            } finally {
                _cursor.close()
                statement.release()
            }
        }
        // Type 3 returns one Tag per row, built from positional columns 0 (id), 1 (name) and 2
        // (flag). Its statement is released in finalize().
        3 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                val _result: MutableList<Tag> = ArrayList(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item: Tag
                    _item = Tag()
                    // Every default set here is overwritten by the reads below, so each Tag in the
                    // list holds only cursor values.
                    _item.id = 0
                    _item.name = ""
                    _item.flag = false
                    // Because these reads go by position, the select list must order id, name and
                    // flag exactly like this.
                    _item.id = _cursor.getLong(0)
                    _item.name = _cursor.getString(1)
                    val _tmp: Int
                    _tmp = _cursor.getInt(2)
                    // flag follows the integer rule: a stored 0 gives false, and 1 gives true.
                    _item.flag = _tmp != 0
                    _result.add(_item)
                }
                _result
            } finally {
                // The cursor is closed here, but the statement stays held until finalize() runs.
                _cursor.close()
                // statement.release() is called in finalize()
            }
        }
        // Type 4 builds a single Article from the first row, using the same column names,
        // conversions and null checks as type 2. Like type 2, it releases the statement at the
        // end.
        4 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                // Each article mapping in this class looks up these sixteen names by its own
                // literal strings. Renaming a column in the query therefore needs the same change
                // in types 2 and 4 and in all five article readers.
                val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfCustomTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_title")
                val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
                val _cursorIndexOfTag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "tag")
                val _cursorIndexOfNotify: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "notify")
                val _cursorIndexOfImageUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
                val _cursorIndexOfLastSync: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync")
                val _cursorIndexOfResponseHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "response_hash")
                val _cursorIndexOfFulltextByDefault: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fulltext_by_default")
                val _cursorIndexOfOpenArticlesWith: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "open_articles_with")
                val _cursorIndexOfAlternateId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_id")
                val _cursorIndexOfCurrentlySyncing: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_syncing")
                val _cursorIndexOfWhenModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "when_modified")
                val _cursorIndexOfSiteFetched: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "site_fetched")
                val _cursorIndexOfSkipDuplicates: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_duplicates")
                val _result: Article?
                if (_cursor.moveToFirst()) {
                    val _tmp: Article
                    _tmp = Article()
                    _tmp.id = _cursor.getLong(_cursorIndexOfId)
                    _tmp.title = _cursor.getString(_cursorIndexOfTitle)
                    _tmp.customTitle = _cursor.getString(_cursorIndexOfCustomTitle)
                    val _tmpUrl: String?
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                    }
                    val _convertedUrl: URL? = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpUrl)
                    // A row whose url cannot be converted makes type 4 throw instead of returning
                    // null. A null return therefore always means the query found no row.
                    if (_convertedUrl == null) {
                        throw IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.")
                    }
                    _tmp.url = _convertedUrl
                    _tmp.tag = _cursor.getString(_cursorIndexOfTag)
                    _tmp.notify = _cursor.getInt(_cursorIndexOfNotify) != 0
                    val _tmpImageUrl: String?
                    if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                    }
                    // image_url may convert to null and is stored that way.
                    _tmp.imageUrl = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpImageUrl)
                    val _tmpLastSync: Long?
                    if (_cursor.isNull(_cursorIndexOfLastSync)) {
                        _tmpLastSync = null
                    } else {
                        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync)
                    }
                    val _convertedLastSync: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpLastSync)
                    // As in type 2, last_sync, when_modified and site_fetched must all convert to
                    // non-null Instants, or the row is rejected with IllegalStateException.
                    if (_convertedLastSync == null) {
                        throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    }
                    _tmp.lastSync = _convertedLastSync
                    _tmp.responseHash = _cursor.getInt(_cursorIndexOfResponseHash)
                    _tmp.fulltextByDefault = _cursor.getInt(_cursorIndexOfFulltextByDefault) != 0
                    _tmp.openArticlesWith = _cursor.getString(_cursorIndexOfOpenArticlesWith)
                    _tmp.alternateId = _cursor.getInt(_cursorIndexOfAlternateId) != 0
                    _tmp.currentlySyncing = _cursor.getInt(_cursorIndexOfCurrentlySyncing) != 0
                    val _tmpWhenModified: Long?
                    if (_cursor.isNull(_cursorIndexOfWhenModified)) {
                        _tmpWhenModified = null
                    } else {
                        _tmpWhenModified = _cursor.getLong(_cursorIndexOfWhenModified)
                    }
                    val _convertedWhenModified: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpWhenModified)
                    if (_convertedWhenModified == null) {
                        throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    }
                    _tmp.whenModified = _convertedWhenModified
                    val _tmpSiteFetched: Long?
                    if (_cursor.isNull(_cursorIndexOfSiteFetched)) {
                        _tmpSiteFetched = null
                    } else {
                        _tmpSiteFetched = _cursor.getLong(_cursorIndexOfSiteFetched)
                    }
                    val _convertedSiteFetched: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpSiteFetched)
                    if (_convertedSiteFetched == null) {
                        throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    }
                    _tmp.siteFetched = _convertedSiteFetched
                    // Flags here are assigned directly from the comparison, for example a stored 0
                    // gives false.
                    _tmp.skipDuplicates = _cursor.getInt(_cursorIndexOfSkipDuplicates) != 0
                    _result = _tmp
                } else {
                    _result = null
                }
                // Only the first row is read, even when the query matched more.
                _result
            } finally {
                _cursor.close()
                statement.release()
            }
        }
        // Types 5 to 9 each delegate to a private reader. Types 5 to 8 return List<Article>, and 9
        // returns a single Article or null. All five readers release the statement in their own
        // finally blocks.
        5 -> readArticles()
        6 -> readArticlesAgain()
        7 -> readArticlesOnce()
        8 -> readArticlesBatch()
        9 -> readFirstArticle()
        // Type 10 returns one Long per row, taken from column 0, in cursor order. The statement is
        // released afterwards.
        10 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                val _result: MutableList<Long> = ArrayList(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item: Long
                    // Column 0 is read with getLong and has no isNull check, unlike type 12.
                    _item = _cursor.getLong(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _cursor.close()
                statement.release()
            }
        }
        // Type 11 returns the first row as an IdNamePair built from columns 0 (id), 1 (name) and 2
        // (displayName), or null when there are no rows. The statement is released afterwards.
        11 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                val _result: IdNamePair?
                if (_cursor.moveToFirst()) {
                    val _tmp: IdNamePair
                    _tmp = IdNamePair()
                    _tmp.id = _cursor.getLong(0)
                    _tmp.name = _cursor.getString(1)
                    // displayName comes from the third column, so the select list must keep this
                    // order.
                    _tmp.displayName = _cursor.getString(2)
                    _result = _tmp
                } else {
                    _result = null
                }
                _result
            } finally {
                _cursor.close()
                statement.release()
            }
        }
        // Type 12 returns a single nullable Long taken from column 0 of the first row. The
        // statement is released afterwards.
        12 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                val _result: Long?
                if (_cursor.moveToFirst()) {
                    // Two cases give null: no row at all, or a first row whose column 0 is SQL
                    // NULL. An aggregate such as MAX over no matching rows would produce the
                    // second case.
                    if (_cursor.isNull(0)) {
                        _result = null
                    } else {
                        _result = _cursor.getLong(0)
                    }
                } else {
                    _result = null
                }
                _result
            } finally {
                _cursor.close()
                statement.release()
            }
        }
        // Types 13, 14 and 15 share one mapping: every row becomes an IdNamePair built from
        // columns 0, 1 and 2. Their statements are released by finalize().
        13 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                val _result: MutableList<IdNamePair> = ArrayList(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item: IdNamePair
                    _item = IdNamePair()
                    // Positions are fixed, so the select list order must be id, name, then display
                    // name.
                    _item.id = _cursor.getLong(0)
                    _item.name = _cursor.getString(1)
                    _item.displayName = _cursor.getString(2)
                    _result.add(_item)
                }
                _result
            } finally {
                _cursor.close()
                // statement.release() is called in finalize()
            }
        }
        // Type 14 maps rows exactly like type 13. The result differs only through the query bound
        // into statement.
        14 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                val _result: MutableList<IdNamePair> = ArrayList(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item: IdNamePair
                    _item = IdNamePair()
                    _item.id = _cursor.getLong(0)
                    _item.name = _cursor.getString(1)
                    _item.displayName = _cursor.getString(2)
                    _result.add(_item)
                }
                _result
            } finally {
                // As in type 13, only the cursor is closed here.
                _cursor.close()
                // statement.release() is called in finalize()
            }
        }
        // Type 15 is the third copy of the IdNamePair list mapping, and its release is likewise
        // deferred to finalize().
        15 -> {
            val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
            try {
                val _result: MutableList<IdNamePair> = ArrayList(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item: IdNamePair
                    _item = IdNamePair()
                    _item.id = _cursor.getLong(0)
                    _item.name = _cursor.getString(1)
                    _item.displayName = _cursor.getString(2)
                    _result.add(_item)
                }
                _result
            } finally {
                _cursor.close()
                // statement.release() is called in finalize()
            }
        }
        // Type 16 returns a nullable Instant through readLatestTimestamp(), whose finally block
        // does not release the statement. Any queryType not matched above falls through to
        // readArticles().
        16 -> readLatestTimestamp()
        else -> readArticles()
    }

    /**
     * Backs type 9 and uses the same first-row Article mapping as types 2 and 4. It returns null
     * for an empty result and throws IllegalStateException when url or any of the three timestamps
     * converts to null. The cursor is closed and the statement released whether the method returns
     * or throws.
     */
    private fun readFirstArticle(): Article? {
        val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
        try {
            // Indexes are resolved before moveToFirst, so a missing column fails even when the
            // result has no rows.
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfCustomTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_title")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfTag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "tag")
            val _cursorIndexOfNotify: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfImageUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
            val _cursorIndexOfLastSync: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync")
            val _cursorIndexOfResponseHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "response_hash")
            val _cursorIndexOfFulltextByDefault: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fulltext_by_default")
            val _cursorIndexOfOpenArticlesWith: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "open_articles_with")
            val _cursorIndexOfAlternateId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_id")
            val _cursorIndexOfCurrentlySyncing: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_syncing")
            val _cursorIndexOfWhenModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "when_modified")
            val _cursorIndexOfSiteFetched: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "site_fetched")
            val _cursorIndexOfSkipDuplicates: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_duplicates")
            val _result: Article?
            if (_cursor.moveToFirst()) {
                val _tmp: Article
                _tmp = Article()
                _tmp.id = _cursor.getLong(_cursorIndexOfId)
                _tmp.title = _cursor.getString(_cursorIndexOfTitle)
                _tmp.customTitle = _cursor.getString(_cursorIndexOfCustomTitle)
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _convertedUrl: URL? = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpUrl)
                // Nothing in this class catches this exception, so it leaves both readFirstArticle
                // and call().
                if (_convertedUrl == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.")
                }
                _tmp.url = _convertedUrl
                _tmp.tag = _cursor.getString(_cursorIndexOfTag)
                _tmp.notify = _cursor.getInt(_cursorIndexOfNotify) != 0
                val _tmpImageUrl: String?
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                }
                // A null image URL is accepted, which makes it the only nullable URL or time field
                // in the Article.
                _tmp.imageUrl = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpImageUrl)
                val _tmpLastSync: Long?
                if (_cursor.isNull(_cursorIndexOfLastSync)) {
                    _tmpLastSync = null
                } else {
                    _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync)
                }
                // For example, a last_sync stored as NULL reaches longToInstant as null. If the
                // adapter returns null for it, the next check throws, and type 9 yields no Article
                // even though the row exists.
                val _convertedLastSync: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpLastSync)
                if (_convertedLastSync == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _tmp.lastSync = _convertedLastSync
                _tmp.responseHash = _cursor.getInt(_cursorIndexOfResponseHash)
                _tmp.fulltextByDefault = _cursor.getInt(_cursorIndexOfFulltextByDefault) != 0
                _tmp.openArticlesWith = _cursor.getString(_cursorIndexOfOpenArticlesWith)
                _tmp.alternateId = _cursor.getInt(_cursorIndexOfAlternateId) != 0
                _tmp.currentlySyncing = _cursor.getInt(_cursorIndexOfCurrentlySyncing) != 0
                val _tmpWhenModified: Long?
                if (_cursor.isNull(_cursorIndexOfWhenModified)) {
                    _tmpWhenModified = null
                } else {
                    _tmpWhenModified = _cursor.getLong(_cursorIndexOfWhenModified)
                }
                val _convertedWhenModified: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpWhenModified)
                // when_modified is checked the same way, after last_sync has already passed.
                if (_convertedWhenModified == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _tmp.whenModified = _convertedWhenModified
                val _tmpSiteFetched: Long?
                if (_cursor.isNull(_cursorIndexOfSiteFetched)) {
                    _tmpSiteFetched = null
                } else {
                    _tmpSiteFetched = _cursor.getLong(_cursorIndexOfSiteFetched)
                }
                val _convertedSiteFetched: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpSiteFetched)
                // site_fetched is the final required conversion before the flags are read.
                if (_convertedSiteFetched == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _tmp.siteFetched = _convertedSiteFetched
                // The remaining flags need no adapter, because a non-zero integer simply reads as
                // true.
                _tmp.skipDuplicates = _cursor.getInt(_cursorIndexOfSkipDuplicates) != 0
                _result = _tmp
            } else {
                _result = null
            }
            // A non-null result here always has every required field set.
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Backs type 8. It maps every row to an Article, in cursor order, and returns them in a list.
     * An empty result gives an empty list, and the statement is released in finally.
     */
    private fun readArticlesBatch(): MutableList<Article> {
        val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
        try {
            // These lookups run once per call, not once per row, so the loop below reuses the same
            // sixteen indexes for every row.
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfCustomTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_title")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfTag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "tag")
            val _cursorIndexOfNotify: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfImageUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
            val _cursorIndexOfLastSync: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync")
            val _cursorIndexOfResponseHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "response_hash")
            val _cursorIndexOfFulltextByDefault: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fulltext_by_default")
            val _cursorIndexOfOpenArticlesWith: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "open_articles_with")
            val _cursorIndexOfAlternateId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_id")
            val _cursorIndexOfCurrentlySyncing: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_syncing")
            val _cursorIndexOfWhenModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "when_modified")
            val _cursorIndexOfSiteFetched: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "site_fetched")
            val _cursorIndexOfSkipDuplicates: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_duplicates")
            // The list is presized to the row count, for example capacity 25 for 25 rows.
            val _result: MutableList<Article> = ArrayList(_cursor.count)
            // Each iteration builds a fresh Article, so no object is shared between list entries.
            while (_cursor.moveToNext()) {
                val _item: Article
                _item = Article()
                _item.id = _cursor.getLong(_cursorIndexOfId)
                _item.title = _cursor.getString(_cursorIndexOfTitle)
                _item.customTitle = _cursor.getString(_cursorIndexOfCustomTitle)
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _convertedUrl: URL? = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpUrl)
                // One row with an unconvertible url aborts the whole batch. The articles already
                // built are discarded and no list is returned.
                if (_convertedUrl == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.")
                }
                _item.url = _convertedUrl
                _item.tag = _cursor.getString(_cursorIndexOfTag)
                val _tmpNotify: Boolean
                // The flag goes through a temporary before assignment, but the value is the same
                // as in the direct assignments of the single-article branches.
                _tmpNotify = _cursor.getInt(_cursorIndexOfNotify) != 0
                _item.notify = _tmpNotify
                val _tmpImageUrl: String?
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                }
                // A null image URL does not stop the row from being added.
                _item.imageUrl = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpImageUrl)
                val _tmpLastSync: Long?
                if (_cursor.isNull(_cursorIndexOfLastSync)) {
                    _tmpLastSync = null
                } else {
                    _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync)
                }
                val _convertedLastSync: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpLastSync)
                // A required timestamp that converts to null fails the whole list the same way a
                // null url does.
                if (_convertedLastSync == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.lastSync = _convertedLastSync
                _item.responseHash = _cursor.getInt(_cursorIndexOfResponseHash)
                val _tmpFulltextByDefault: Boolean
                _tmpFulltextByDefault = _cursor.getInt(_cursorIndexOfFulltextByDefault) != 0
                _item.fulltextByDefault = _tmpFulltextByDefault
                _item.openArticlesWith = _cursor.getString(_cursorIndexOfOpenArticlesWith)
                val _tmpAlternateId: Boolean
                _tmpAlternateId = _cursor.getInt(_cursorIndexOfAlternateId) != 0
                _item.alternateId = _tmpAlternateId
                val _tmpCurrentlySyncing: Boolean
                _tmpCurrentlySyncing = _cursor.getInt(_cursorIndexOfCurrentlySyncing) != 0
                _item.currentlySyncing = _tmpCurrentlySyncing
                val _tmpWhenModified: Long?
                if (_cursor.isNull(_cursorIndexOfWhenModified)) {
                    _tmpWhenModified = null
                } else {
                    _tmpWhenModified = _cursor.getLong(_cursorIndexOfWhenModified)
                }
                val _convertedWhenModified: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpWhenModified)
                if (_convertedWhenModified == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.whenModified = _convertedWhenModified
                val _tmpSiteFetched: Long?
                if (_cursor.isNull(_cursorIndexOfSiteFetched)) {
                    _tmpSiteFetched = null
                } else {
                    _tmpSiteFetched = _cursor.getLong(_cursorIndexOfSiteFetched)
                }
                val _convertedSiteFetched: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpSiteFetched)
                if (_convertedSiteFetched == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.siteFetched = _convertedSiteFetched
                val _tmpSkipDuplicates: Boolean
                _tmpSkipDuplicates = _cursor.getInt(_cursorIndexOfSkipDuplicates) != 0
                _item.skipDuplicates = _tmpSkipDuplicates
                // The item is added only after every conversion for its row has succeeded.
                _result.add(_item)
            }
            // The list holds every row in cursor order, and none of its Articles is missing a
            // required field.
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Backs type 7 and builds the same List<Article> as readArticlesBatch. Which rows arrive is
     * decided only by the query bound into statement.
     */
    private fun readArticlesOnce(): MutableList<Article> {
        val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
        try {
            // As in the other readers, a query missing any of these sixteen columns throws here,
            // before the first row.
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfCustomTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_title")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfTag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "tag")
            val _cursorIndexOfNotify: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfImageUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
            val _cursorIndexOfLastSync: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync")
            val _cursorIndexOfResponseHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "response_hash")
            val _cursorIndexOfFulltextByDefault: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fulltext_by_default")
            val _cursorIndexOfOpenArticlesWith: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "open_articles_with")
            val _cursorIndexOfAlternateId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_id")
            val _cursorIndexOfCurrentlySyncing: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_syncing")
            val _cursorIndexOfWhenModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "when_modified")
            val _cursorIndexOfSiteFetched: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "site_fetched")
            val _cursorIndexOfSkipDuplicates: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_duplicates")
            val _result: MutableList<Article> = ArrayList(_cursor.count)
            // The loop runs once per row and never runs for an empty result.
            while (_cursor.moveToNext()) {
                val _item: Article
                _item = Article()
                _item.id = _cursor.getLong(_cursorIndexOfId)
                _item.title = _cursor.getString(_cursorIndexOfTitle)
                _item.customTitle = _cursor.getString(_cursorIndexOfCustomTitle)
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _convertedUrl: URL? = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpUrl)
                // A null URL from the adapter ends the read for all rows, not just this one.
                if (_convertedUrl == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.")
                }
                _item.url = _convertedUrl
                _item.tag = _cursor.getString(_cursorIndexOfTag)
                val _tmpNotify: Boolean
                _tmpNotify = _cursor.getInt(_cursorIndexOfNotify) != 0
                _item.notify = _tmpNotify
                val _tmpImageUrl: String?
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                }
                _item.imageUrl = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpImageUrl)
                val _tmpLastSync: Long?
                if (_cursor.isNull(_cursorIndexOfLastSync)) {
                    _tmpLastSync = null
                } else {
                    _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync)
                }
                // The stored long, or null, goes to the adapter. Only a non-null Instant lets the
                // row continue.
                val _convertedLastSync: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpLastSync)
                if (_convertedLastSync == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.lastSync = _convertedLastSync
                _item.responseHash = _cursor.getInt(_cursorIndexOfResponseHash)
                val _tmpFulltextByDefault: Boolean
                _tmpFulltextByDefault = _cursor.getInt(_cursorIndexOfFulltextByDefault) != 0
                _item.fulltextByDefault = _tmpFulltextByDefault
                _item.openArticlesWith = _cursor.getString(_cursorIndexOfOpenArticlesWith)
                val _tmpAlternateId: Boolean
                _tmpAlternateId = _cursor.getInt(_cursorIndexOfAlternateId) != 0
                _item.alternateId = _tmpAlternateId
                val _tmpCurrentlySyncing: Boolean
                _tmpCurrentlySyncing = _cursor.getInt(_cursorIndexOfCurrentlySyncing) != 0
                _item.currentlySyncing = _tmpCurrentlySyncing
                val _tmpWhenModified: Long?
                if (_cursor.isNull(_cursorIndexOfWhenModified)) {
                    _tmpWhenModified = null
                } else {
                    _tmpWhenModified = _cursor.getLong(_cursorIndexOfWhenModified)
                }
                val _convertedWhenModified: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpWhenModified)
                if (_convertedWhenModified == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.whenModified = _convertedWhenModified
                val _tmpSiteFetched: Long?
                if (_cursor.isNull(_cursorIndexOfSiteFetched)) {
                    _tmpSiteFetched = null
                } else {
                    _tmpSiteFetched = _cursor.getLong(_cursorIndexOfSiteFetched)
                }
                val _convertedSiteFetched: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpSiteFetched)
                if (_convertedSiteFetched == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.siteFetched = _convertedSiteFetched
                val _tmpSkipDuplicates: Boolean
                _tmpSkipDuplicates = _cursor.getInt(_cursorIndexOfSkipDuplicates) != 0
                _item.skipDuplicates = _tmpSkipDuplicates
                _result.add(_item)
            }
            // The list is returned only after the loop has passed every row.
            return _result
        } finally {
            // The cursor is closed and the statement released even when a conversion above threw.
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Backs type 6, using the row mapping shared by the four list readers. The statement is
     * released when the method finishes.
     */
    private fun readArticlesAgain(): MutableList<Article> {
        val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
        try {
            // Column order in the query does not matter here, because every field is read through
            // these name lookups.
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfCustomTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_title")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfTag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "tag")
            val _cursorIndexOfNotify: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfImageUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
            val _cursorIndexOfLastSync: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync")
            val _cursorIndexOfResponseHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "response_hash")
            val _cursorIndexOfFulltextByDefault: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fulltext_by_default")
            val _cursorIndexOfOpenArticlesWith: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "open_articles_with")
            val _cursorIndexOfAlternateId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_id")
            val _cursorIndexOfCurrentlySyncing: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_syncing")
            val _cursorIndexOfWhenModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "when_modified")
            val _cursorIndexOfSiteFetched: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "site_fetched")
            val _cursorIndexOfSkipDuplicates: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_duplicates")
            val _result: MutableList<Article> = ArrayList(_cursor.count)
            // Rows are appended in cursor order, so any ordering clause in the query carries
            // through to the list.
            while (_cursor.moveToNext()) {
                val _item: Article
                _item = Article()
                _item.id = _cursor.getLong(_cursorIndexOfId)
                _item.title = _cursor.getString(_cursorIndexOfTitle)
                _item.customTitle = _cursor.getString(_cursorIndexOfCustomTitle)
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _convertedUrl: URL? = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpUrl)
                // A null url conversion throws, and the rows read so far are lost along with the
                // list.
                if (_convertedUrl == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.")
                }
                _item.url = _convertedUrl
                _item.tag = _cursor.getString(_cursorIndexOfTag)
                val _tmpNotify: Boolean
                _tmpNotify = _cursor.getInt(_cursorIndexOfNotify) != 0
                _item.notify = _tmpNotify
                val _tmpImageUrl: String?
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                }
                _item.imageUrl = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpImageUrl)
                val _tmpLastSync: Long?
                if (_cursor.isNull(_cursorIndexOfLastSync)) {
                    _tmpLastSync = null
                } else {
                    _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync)
                }
                val _convertedLastSync: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpLastSync)
                // All three timestamps must convert to non-null, so a row with any of them
                // unconvertible aborts the call.
                if (_convertedLastSync == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.lastSync = _convertedLastSync
                _item.responseHash = _cursor.getInt(_cursorIndexOfResponseHash)
                val _tmpFulltextByDefault: Boolean
                _tmpFulltextByDefault = _cursor.getInt(_cursorIndexOfFulltextByDefault) != 0
                _item.fulltextByDefault = _tmpFulltextByDefault
                _item.openArticlesWith = _cursor.getString(_cursorIndexOfOpenArticlesWith)
                val _tmpAlternateId: Boolean
                _tmpAlternateId = _cursor.getInt(_cursorIndexOfAlternateId) != 0
                _item.alternateId = _tmpAlternateId
                val _tmpCurrentlySyncing: Boolean
                _tmpCurrentlySyncing = _cursor.getInt(_cursorIndexOfCurrentlySyncing) != 0
                _item.currentlySyncing = _tmpCurrentlySyncing
                val _tmpWhenModified: Long?
                if (_cursor.isNull(_cursorIndexOfWhenModified)) {
                    _tmpWhenModified = null
                } else {
                    _tmpWhenModified = _cursor.getLong(_cursorIndexOfWhenModified)
                }
                val _convertedWhenModified: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpWhenModified)
                if (_convertedWhenModified == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.whenModified = _convertedWhenModified
                val _tmpSiteFetched: Long?
                if (_cursor.isNull(_cursorIndexOfSiteFetched)) {
                    _tmpSiteFetched = null
                } else {
                    _tmpSiteFetched = _cursor.getLong(_cursorIndexOfSiteFetched)
                }
                val _convertedSiteFetched: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpSiteFetched)
                if (_convertedSiteFetched == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.siteFetched = _convertedSiteFetched
                val _tmpSkipDuplicates: Boolean
                _tmpSkipDuplicates = _cursor.getInt(_cursorIndexOfSkipDuplicates) != 0
                _item.skipDuplicates = _tmpSkipDuplicates
                _result.add(_item)
            }
            // An empty result returns an empty, non-null list.
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Backs type 5 and also serves as the fallback for every queryType without a branch. An
     * unexpected type therefore still runs statement through this article mapping and needs all
     * sixteen article columns.
     */
    private fun readArticles(): MutableList<Article> {
        val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
        try {
            // A missing column throws here before any row is read, and the finally block still
            // closes the cursor and releases the statement.
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfCustomTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_title")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfTag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "tag")
            val _cursorIndexOfNotify: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfImageUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
            val _cursorIndexOfLastSync: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync")
            val _cursorIndexOfResponseHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "response_hash")
            val _cursorIndexOfFulltextByDefault: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fulltext_by_default")
            val _cursorIndexOfOpenArticlesWith: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "open_articles_with")
            val _cursorIndexOfAlternateId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_id")
            val _cursorIndexOfCurrentlySyncing: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_syncing")
            val _cursorIndexOfWhenModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "when_modified")
            val _cursorIndexOfSiteFetched: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "site_fetched")
            val _cursorIndexOfSkipDuplicates: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_duplicates")
            val _result: MutableList<Article> = ArrayList(_cursor.count)
            // Each row becomes a new Article, so the list has exactly as many entries as the
            // cursor has rows.
            while (_cursor.moveToNext()) {
                val _item: Article
                _item = Article()
                _item.id = _cursor.getLong(_cursorIndexOfId)
                _item.title = _cursor.getString(_cursorIndexOfTitle)
                _item.customTitle = _cursor.getString(_cursorIndexOfCustomTitle)
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _convertedUrl: URL? = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpUrl)
                // Here too a null url from the adapter throws IllegalStateException and ends the
                // whole read.
                if (_convertedUrl == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.")
                }
                _item.url = _convertedUrl
                _item.tag = _cursor.getString(_cursorIndexOfTag)
                val _tmpNotify: Boolean
                _tmpNotify = _cursor.getInt(_cursorIndexOfNotify) != 0
                _item.notify = _tmpNotify
                val _tmpImageUrl: String?
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                }
                // image_url is the one converted field that may stay null.
                _item.imageUrl = dao.fileSystemAdapter.toUrl(pathOrUrl = _tmpImageUrl)
                val _tmpLastSync: Long?
                if (_cursor.isNull(_cursorIndexOfLastSync)) {
                    _tmpLastSync = null
                } else {
                    _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync)
                }
                val _convertedLastSync: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpLastSync)
                // last_sync, when_modified and site_fetched each throw if the adapter yields null.
                if (_convertedLastSync == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.lastSync = _convertedLastSync
                _item.responseHash = _cursor.getInt(_cursorIndexOfResponseHash)
                val _tmpFulltextByDefault: Boolean
                _tmpFulltextByDefault = _cursor.getInt(_cursorIndexOfFulltextByDefault) != 0
                _item.fulltextByDefault = _tmpFulltextByDefault
                _item.openArticlesWith = _cursor.getString(_cursorIndexOfOpenArticlesWith)
                val _tmpAlternateId: Boolean
                _tmpAlternateId = _cursor.getInt(_cursorIndexOfAlternateId) != 0
                _item.alternateId = _tmpAlternateId
                val _tmpCurrentlySyncing: Boolean
                _tmpCurrentlySyncing = _cursor.getInt(_cursorIndexOfCurrentlySyncing) != 0
                _item.currentlySyncing = _tmpCurrentlySyncing
                val _tmpWhenModified: Long?
                if (_cursor.isNull(_cursorIndexOfWhenModified)) {
                    _tmpWhenModified = null
                } else {
                    _tmpWhenModified = _cursor.getLong(_cursorIndexOfWhenModified)
                }
                val _convertedWhenModified: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpWhenModified)
                if (_convertedWhenModified == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.whenModified = _convertedWhenModified
                val _tmpSiteFetched: Long?
                if (_cursor.isNull(_cursorIndexOfSiteFetched)) {
                    _tmpSiteFetched = null
                } else {
                    _tmpSiteFetched = _cursor.getLong(_cursorIndexOfSiteFetched)
                }
                val _convertedSiteFetched: Instant? = dao.fileSystemAdapter.longToInstant(time = _tmpSiteFetched)
                if (_convertedSiteFetched == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                }
                _item.siteFetched = _convertedSiteFetched
                val _tmpSkipDuplicates: Boolean
                _tmpSkipDuplicates = _cursor.getInt(_cursorIndexOfSkipDuplicates) != 0
                _item.skipDuplicates = _tmpSkipDuplicates
                // The item is added only after all of its required conversions have succeeded.
                _result.add(_item)
            }
            // The returned list is exactly as long as the number of rows read.
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Backs type 16. It reads column 0 of the first row as a nullable Long and converts it with
     * longToInstant. With no rows it returns null without calling the adapter. A NULL column value
     * is passed to the adapter as null, and whatever the adapter returns, null included, becomes
     * the result, with no non-null check, unlike the article timestamps. The statement is left for
     * finalize().
     */
    private fun readLatestTimestamp(): Instant? {
        val _cursor: Cursor = DBUtil.query(dao.database, statement, false, null)
        try {
            val _result: Instant?
            if (_cursor.moveToFirst()) {
                val _tmp: Long?
                if (_cursor.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(0)
                }
                // For example, a first row holding NULL calls longToInstant(time = null) and
                // returns that result directly.
                _result = dao.fileSystemAdapter.longToInstant(time = _tmp)
            } else {
                // An empty result never reaches the adapter.
                _result = null
            }
            return _result
        } finally {
            // Only the cursor is closed here. The matching release is the 16 entry in finalize().
            _cursor.close()
            // statement.release() is called in finalize()
        }
    }
}
