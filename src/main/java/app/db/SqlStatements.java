/*
 * Supplies the SQL text for Room's shared, reusable statements; one int picked at construction
 * selects which statement the instance compiles. Room calls createQuery when it prepares the
 * statement, and the callables bind the ? placeholders in order. Unknown ids fall through to the
 * default case.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SqlStatements extends SharedSQLiteStatement {
    /**
     * Fixed at construction, so one instance always compiles the same SQL.
     */
    public final int statementId;

    public SqlStatements(RoomDatabase roomDatabase, int statementId) {
        super(roomDatabase);
        this.statementId = statementId;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        String sql;
        // Ids 0 to 27 each map to one statement. Any other value, such as 28 or -1, yields the
        // sync_device wipe in the default case.
        switch (this.statementId) {
            case 0:
                // The bound text is wrapped in * wildcards. For example, "news" is stored as
                // "*news*", which GLOB matches anywhere inside a title.
                sql = "\n            INSERT INTO blocklist (id, glob_pattern)\n            VALUES (null, '*' || ? || '*')\n        ";
                break;
            case 1:
                // The delete wraps its parameter the same way as the insert in case 0. Passing
                // "news" removes the row that inserting "news" created.
                sql = "\n            DELETE FROM blocklist\n            WHERE glob_pattern = ('*' || ? || '*')\n        ";
                break;
            case 2:
                // Every feed item is updated. Items whose lowered title matches any blocklist
                // pattern keep their existing block_time, or get the parameter if it was null.
                // Items matching no pattern have block_time set back to null.
                sql = "\n            update feed_items\n            set block_time = case\n                when exists(select 1 from blocklist where lower(feed_items.plain_title) glob blocklist.glob_pattern)\n                then coalesce(block_time, ?)\n                else null\n                end\n        ";
                break;
            case 3:
                // Only items not yet blocked are touched. A match sets block_time to the
                // parameter, and a non-match leaves it null.
                sql = "\n            update feed_items\n            set block_time = case\n                when exists(select 1 from blocklist where lower(feed_items.plain_title) glob blocklist.glob_pattern)\n                then ?\n                else null\n                end\n            where block_time is null\n        ";
                break;
            case 4:
                // Same as case 3, limited to one feed. Parameter 1 is the time and parameter 2 is
                // the feed id.
                sql = "\n            update feed_items\n            set block_time = case\n                when exists(select 1 from blocklist where lower(feed_items.plain_title) glob blocklist.glob_pattern)\n                then ?\n                else null\n                end\n            where feed_id = ? and block_time is null\n        ";
                break;
            case 5:
                // IS, unlike =, also matches when both sides are NULL. Binding NULL here would
                // therefore delete feeds whose url is NULL.
                sql = "\n            DELETE FROM feeds\n            WHERE url is ?\n        ";
                break;
            case 6:
                sql = "DELETE FROM feeds WHERE id IS ?";
                break;
            case 7:
                sql = "UPDATE feeds SET notify = ? WHERE id IS ?";
                break;
            case 8:
                sql = "UPDATE feeds SET notify = ? WHERE tag IS ?";
                break;
            case 9:
                sql = "UPDATE feeds SET notify = ?";
                break;
            case 10:
                sql = "\n            UPDATE feeds\n            SET currently_syncing = ?\n            WHERE id IS ?\n        ";
                break;
            case 11:
                sql = "\n            UPDATE feeds\n            SET currently_syncing = ?, last_sync = ?\n            WHERE id IS ?\n        ";
                break;
            case 12:
                sql = "UPDATE feed_items SET bookmarked = ? WHERE id IS ?";
                break;
            case 13:
                sql = "UPDATE feed_items SET notified = ? WHERE id IS ?";
                break;
            case 14:
                // Tag lives on feeds, so the subquery joins items to their feed and picks item ids
                // by feed tag.
                sql = "\n        UPDATE feed_items\n        SET notified = ?\n        WHERE id IN (\n          SELECT feed_items.id\n          FROM feed_items\n          LEFT JOIN feeds ON feed_items.feed_id = feeds.id\n          WHERE tag IS ?\n        )";
                break;
            case 15:
                sql = "UPDATE feed_items SET notified = ?";
                break;
            case 16:
                sql = "UPDATE feed_items SET read_time = ?, notified = 1 WHERE id IS ?";
                break;
            case 17:
                sql = "\n            UPDATE feed_items\n            SET fulltext_downloaded = 1\n            WHERE id = ?\n        ";
                break;
            case 18:
                sql = "\n            update feed_items\n            set word_count_full = ?\n            where id = ?\n        ";
                break;
            case 19:
                // coalesce keeps any read_time already set. Only unread items receive the
                // parameter, and every item is marked notified.
                sql = "UPDATE feed_items SET read_time = coalesce(read_time, ?), notified = 1";
                break;
            case 20:
                sql = "UPDATE feed_items SET read_time = coalesce(read_time, ?), notified = 1 WHERE feed_id IS ?";
                break;
            case 21:
                // Combines the tag join from case 14 with the keep-existing read_time rule from
                // case 19.
                sql = "\n        UPDATE feed_items\n        SET read_time = coalesce(read_time, ?), notified = 1\n        WHERE id IN (\n          SELECT feed_items.id\n          FROM feed_items\n          LEFT JOIN feeds ON feed_items.feed_id = feeds.id\n          WHERE tag IS ?\n        )";
                break;
            case 22:
                sql = "UPDATE feed_items SET read_time = coalesce(read_time, ?), notified = 1 WHERE id IS ?";
                break;
            case 23:
                // Clearing read_time marks the item unread again. The notified flag is left
                // unchanged.
                sql = "UPDATE feed_items SET read_time = null WHERE id IS ?";
                break;
            case 24:
                sql = "\n            DELETE FROM read_status_synced\n        ";
                break;
            case 25:
                sql = "\n            DELETE FROM read_status_synced\n            WHERE feed_item = ?\n        ";
                break;
            case 26:
                sql = "\n            DELETE FROM remote_feed\n        ";
                break;
            case 27:
                // Strict less-than: a mark whose timestamp equals the parameter is kept.
                sql = "\n            DELETE FROM remote_read_mark\n            WHERE timestamp < ?\n        ";
                break;
            default:
                sql = "\n            DELETE FROM sync_device\n        ";
                break;
        }
        return sql;
    }
}
