/*
 * One Room delete-or-update adapter serves eight statements, selected by kind: createQuery returns
 * the SQL and bind fills its placeholders from the entity. Kind 3 updates a read_status_synced
 * row, and every other kind deletes one row by id. The entity passed to bind must be the class its
 * kind expects, or the cast throws ClassCastException.
 */
package app.db;

import app.feed.db.SyncRemote;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public EntityAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                Feed feed = (Feed) entity;
                statement.bindLong(1, feed.id);
                return;

            case 1:
                Article article = (Article) entity;
                statement.bindLong(1, article.id);
                return;

            case 2:
            // Kinds 2 and 3 share the cast and the first binding. Kind 2 stops after the id. Kind
            // 3 goes on to fill the SET values and the WHERE id, and both id placeholders get
            // status.id, so the row keeps its key.
            case 3: {
                final ReadStatusSynced status = (ReadStatusSynced) entity;
                statement.bindLong(1, status.id);
                if (kind == 2) {
                    return;
                }

                statement.bindLong(2, status.syncRemote);
                statement.bindLong(3, status.feedItem);
                statement.bindLong(4, status.id);
                return;
            }

            case 4:
                statement.bindLong(1, 0L);
                return;

            case 5:
                statement.bindLong(1, ((RemoteReadMark) entity).id);
                return;

            case 6:
                statement.bindLong(1, ((SyncEntity) entity).id);
                return;

            default: {
                // Every kind above 6, and any negative kind, lands here and in the sync_remote
                // delete in createQuery.
                SyncRemote syncRemote = (SyncRemote) entity;
                statement.bindLong(1, syncRemote.id);
                return;
            }

        }

    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `feeds` WHERE `id` = ?";

            case 1:
                return "DELETE FROM `feed_items` WHERE `id` = ?";

            case 2:
                return "DELETE FROM `read_status_synced` WHERE `id` = ?";

            case 3:
                return "UPDATE OR ABORT `read_status_synced` SET `id` = ?,`sync_remote` = ?,`feed_item` = ? WHERE `id` = ?";

            case 4:
                return "DELETE FROM `remote_feed` WHERE `id` = ?";

            case 5:
                return "DELETE FROM `remote_read_mark` WHERE `id` = ?";

            case 6:
                return "DELETE FROM `sync_device` WHERE `id` = ?";

            default:
                return "DELETE FROM `sync_remote` WHERE `id` = ?";

        }

    }
}
