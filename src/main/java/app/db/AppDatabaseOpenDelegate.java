/*
 * Builds, drops, opens and checks the SQLite schema of the app's Room database at schema version
 * 35. It covers eight tables and one view. Room's open helper calls createAllTables and then
 * onCreate on a fresh file, dropAllTables on a destructive migration, onPreMigrate and
 * onPostMigrate around migrations, onValidateSchema to check the result, and onOpen on every open.
 * The SQL in createAllTables and the expected structures in onValidateSchema describe the same
 * schema, so they must change together. Every lifecycle step also notifies the database's
 * registered callbacks, which it gets through static accessors on appDatabase.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room's open helper holds this delegate, and each hook takes the open connection as its only
 * argument.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  /**
   * The database instance that this delegate wires up. onOpen hands it the connection and starts
   * its invalidation tracker, and each hook reads the registered callbacks from it.
   */
  public final AppDatabase_Impl appDatabase;

  /**
   * Passes the schema version up to Room's open helper, which compares it with the version stored
   * in the file to choose between create, migrate and open.
   */
  public AppDatabaseOpenDelegate(@NonNull final AppDatabase_Impl appDatabase) {
    // schema version
    super(35);
    this.appDatabase = appDatabase;
  }

  /**
   * Runs only on a database file that has no schema yet. It creates every table with its indices,
   * then the view that reads them, then Room's master table, which records the schema identity.
   */
  @Override
  public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
    // Every column is NOT NULL except image_url, so inserts must supply every other column.
    // AUTOINCREMENT means SQLite never reuses an id, even after the highest row is deleted.
    db.execSQL("CREATE TABLE IF NOT EXISTS `feeds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `custom_title` TEXT NOT NULL, `url` TEXT NOT NULL, `tag` TEXT NOT NULL, `notify` INTEGER NOT NULL, `image_url` TEXT, `last_sync` INTEGER NOT NULL, `response_hash` INTEGER NOT NULL, `fulltext_by_default` INTEGER NOT NULL, `open_articles_with` TEXT NOT NULL, `alternate_id` INTEGER NOT NULL, `currently_syncing` INTEGER NOT NULL, `when_modified` INTEGER NOT NULL, `site_fetched` INTEGER NOT NULL, `skip_duplicates` INTEGER NOT NULL)");
    // Each feed URL may appear only once, so inserting a second feed with the same url fails with
    // a constraint error unless the caller resolves the conflict.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feeds_url` ON `feeds` (`url`)");
    // Covers lookups that filter or sort by id, url and title together. The id primary key alone
    // already makes each triple distinct.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feeds_id_url_title` ON `feeds` (`id`, `url`, `title`)");
    // feed_id is nullable. Deleting a feed deletes its items through ON DELETE CASCADE, but only
    // while foreign keys are enabled, which onOpen does. Rows whose feed_id is NULL are not tied
    // to any feed.
    db.execSQL("CREATE TABLE IF NOT EXISTS `feed_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `title` TEXT NOT NULL, `plain_title` TEXT NOT NULL, `plain_snippet` TEXT NOT NULL, `image_url` TEXT, `image_from_body` INTEGER NOT NULL, `enclosure_link` TEXT, `enclosure_type` TEXT, `author` TEXT, `pub_date` TEXT, `link` TEXT, `unread` INTEGER NOT NULL, `notified` INTEGER NOT NULL, `feed_id` INTEGER, `first_synced_time` INTEGER NOT NULL, `primary_sort_time` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `fulltext_downloaded` INTEGER NOT NULL, `read_time` INTEGER, `word_count` INTEGER NOT NULL, `word_count_full` INTEGER NOT NULL, `block_time` INTEGER, FOREIGN KEY(`feed_id`) REFERENCES `feeds`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // A guid is unique per feed, not globally: two feeds may hold the same guid. SQLite treats
    // NULLs as distinct, so rows with a NULL feed_id never conflict with each other here.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_items_guid_feed_id` ON `feed_items` (`guid`, `feed_id`)");
    // Speeds up the foreign key cascade from feeds and queries that filter items by feed.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_feed_items_feed_id` ON `feed_items` (`feed_id`)");
    // Supports the view below and other queries that keep only rows where block_time is null.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_feed_items_block_time` ON `feed_items` (`block_time`)");
    // Because id is part of the key, every row yields a distinct (primary_sort_time, pub_date, id)
    // tuple. That gives a strict total order in which a position can be resumed from the last row
    // seen.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_feed_items_cursor` ON `feed_items` (`primary_sort_time`, `pub_date`, `id`)");
    // Holds glob patterns, one row per pattern.
    db.execSQL("CREATE TABLE IF NOT EXISTS `blocklist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `glob_pattern` TEXT NOT NULL)");
    // A pattern can be stored only once. A duplicate insert fails unless the caller handles the
    // conflict.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blocklist_glob_pattern` ON `blocklist` (`glob_pattern`)");
    // Parent of read_status_synced, remote_read_mark, remote_feed and sync_device. Deleting one
    // row here cascades to all of their rows for that remote. It has no indices beyond its primary
    // key.
    db.execSQL("CREATE TABLE IF NOT EXISTS `sync_remote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `sync_chain_id` TEXT NOT NULL, `latest_message_timestamp` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, `device_name` TEXT NOT NULL, `secret_key` TEXT NOT NULL, `last_feeds_remote_hash` INTEGER NOT NULL)");
    // Links a local item to a remote. Deleting either the item or the remote removes the link
    // through the two cascades.
    db.execSQL("CREATE TABLE IF NOT EXISTS `read_status_synced` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_remote` INTEGER NOT NULL, `feed_item` INTEGER NOT NULL, FOREIGN KEY(`feed_item`) REFERENCES `feed_items`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sync_remote`) REFERENCES `sync_remote`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Allows at most one row per item and remote pair. The single-column indices that follow
    // support the cascades from each parent.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_read_status_synced_feed_item_sync_remote` ON `read_status_synced` (`feed_item`, `sync_remote`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_status_synced_feed_item` ON `read_status_synced` (`feed_item`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_status_synced_sync_remote` ON `read_status_synced` (`sync_remote`)");
    // Identifies items by feed_url and guid, not by a feed_items id, so there is no foreign key to
    // feed_items. Its rows stay when local items or feeds are removed and disappear only with
    // their remote.
    db.execSQL("CREATE TABLE IF NOT EXISTS `remote_read_mark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_remote` INTEGER NOT NULL, `feed_url` TEXT NOT NULL, `guid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`sync_remote`) REFERENCES `sync_remote`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Allows one mark per remote, feed URL and guid, so a repeated mark must update or replace the
    // row instead of inserting.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_read_mark_sync_remote_feed_url_guid` ON `remote_read_mark` (`sync_remote`, `feed_url`, `guid`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_remote_read_mark_feed_url_guid` ON `remote_read_mark` (`feed_url`, `guid`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_remote_read_mark_sync_remote` ON `remote_read_mark` (`sync_remote`)");
    // Supports queries that range over or order marks by timestamp.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_remote_read_mark_timestamp` ON `remote_read_mark` (`timestamp`)");
    // Lists feed URLs per remote. Like remote_read_mark, it uses the url, not a feeds id, so it
    // does not depend on local feed rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS `remote_feed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_remote` INTEGER NOT NULL, `url` TEXT NOT NULL, FOREIGN KEY(`sync_remote`) REFERENCES `sync_remote`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Each URL can appear once per remote, and the same URL may appear under different remotes.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_feed_sync_remote_url` ON `remote_feed` (`sync_remote`, `url`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_remote_feed_url` ON `remote_feed` (`url`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_remote_feed_sync_remote` ON `remote_feed` (`sync_remote`)");
    // Records the devices known for a remote, and each device id can appear once per remote.
    db.execSQL("CREATE TABLE IF NOT EXISTS `sync_device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_remote` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, `device_name` TEXT NOT NULL, FOREIGN KEY(`sync_remote`) REFERENCES `sync_remote`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_device_sync_remote_device_id` ON `sync_device` (`sync_remote`, `device_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_device_sync_remote` ON `sync_device` (`sync_remote`)");
    // Yields one row per visible item of each feed. Because of the left join, a feed with no
    // items, or only blocked ones, still yields one row with item_id, unread and bookmarked all
    // NULL. Items with a non-null block_time are filtered out. unread here is derived as 1 when
    // read_time is null and 0 otherwise, and it does not read the feed_items.unread column. For
    // example, with custom_title '' and title News, two unblocked items, one unread and one read,
    // give two rows titled News with unread 1 and 0. This statement has no IF NOT EXISTS, so it
    // expects the view to be absent.
    db.execSQL("CREATE VIEW `feeds_with_items_for_nav_drawer` AS select feeds.id as feed_id, item_id, case when custom_title is '' then title else custom_title end as display_title, tag, image_url, unread, bookmarked\n"
            + "    from feeds\n"
            + "    left join (\n"
            + "        select id as item_id, feed_id, read_time is null as unread, bookmarked\n"
            + "        from feed_items\n"
            + "        where block_time is null\n"
            + "    )\n"
            + "    ON feeds.id = feed_id");
    // Room keeps its schema identity in this table and compares it on open, which detects a schema
    // change made without a version bump.
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on a fixed id keeps exactly one identity row. The hash must match the one
    // this build of the database expects, or opening fails.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99115986ce9f88dc9d8e37f8c60c1a21')");
  }

  /**
   * Used when Room discards the old schema instead of migrating it. All data is lost, and
   * createAllTables normally runs afterwards to rebuild everything.
   */
  @Override
  public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS `feeds`");
    db.execSQL("DROP TABLE IF EXISTS `feed_items`");
    db.execSQL("DROP TABLE IF EXISTS `blocklist`");
    db.execSQL("DROP TABLE IF EXISTS `sync_remote`");
    db.execSQL("DROP TABLE IF EXISTS `read_status_synced`");
    db.execSQL("DROP TABLE IF EXISTS `remote_read_mark`");
    db.execSQL("DROP TABLE IF EXISTS `remote_feed`");
    db.execSQL("DROP TABLE IF EXISTS `sync_device`");
    // SQLite allows tables to be dropped while a view still refers to them, so dropping the view
    // last is allowed.
    db.execSQL("DROP VIEW IF EXISTS `feeds_with_items_for_nav_drawer`");
    // Callbacks learn of the destructive migration only after every table and the view are gone. A
    // null list means nothing is registered.
    final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbacks(appDatabase);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onDestructiveMigration(db);
      }
    }
  }

  /**
   * Runs after createAllTables on a newly created file, so callbacks can seed data into the
   * complete schema.
   */
  @Override
  public void onCreate(@NonNull final SupportSQLiteDatabase db) {
    final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbackList(appDatabase);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onCreate(db);
      }
    }
  }

  /**
   * Runs on every open, after any creation, migration and validation. The order below matters.
   */
  @Override
  public void onOpen(@NonNull final SupportSQLiteDatabase db) {
    // The database must hold this connection before the tracker is initialised and before any
    // callback issues queries through it.
    AppDatabase_Impl.setDatabase(appDatabase, db);
    db.execSQL("PRAGMA foreign_keys = ON");
    // Sets up the tracking that tells observers which tables changed, on this same connection.
    appDatabase.internalInitInvalidationTracker(db);
    // Callbacks run last, so they see foreign keys enforced and the tracker active.
    final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbackCopy(appDatabase);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onOpen(db);
      }
    }
  }

  /**
   * Runs before migrations. It removes Room's full-text sync triggers so that migration SQL can
   * alter tables without those triggers getting in the way.
   */
  @Override
  public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
    DBUtil.dropFtsSyncTriggers(db);
  }

  /**
   * There is nothing to do after a migration here, and validation follows separately through
   * onValidateSchema.
   */
  @Override
  public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
  }

  /**
   * For each table in turn, it builds the structure the code expects, reads the real one from the
   * file, and compares them. It stops at the first mismatch and returns false with a message
   * showing both sides; otherwise it checks the view. The order is feeds, feed_items, blocklist,
   * sync_remote, read_status_synced, remote_read_mark, remote_feed, sync_device, then the view.
   */
  @Override
  @NonNull
  public RoomOpenHelper.ValidationResult onValidateSchema(
      @NonNull final SupportSQLiteDatabase db) {
    // The map size matches the column count. Each Column takes the name, declared type, NOT NULL
    // flag, position in the primary key (1 for id and 0 for all others), and default value (null,
    // since none is declared).
    final HashMap<String, TableInfo.Column> _columnsFeeds = new HashMap<String, TableInfo.Column>(16);
    _columnsFeeds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("custom_title", new TableInfo.Column("custom_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // false matches the only nullable column of feeds. Flipping any of these flags without
    // changing the DDL makes validation fail.
    _columnsFeeds.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("last_sync", new TableInfo.Column("last_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("response_hash", new TableInfo.Column("response_hash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("fulltext_by_default", new TableInfo.Column("fulltext_by_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("open_articles_with", new TableInfo.Column("open_articles_with", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("alternate_id", new TableInfo.Column("alternate_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("currently_syncing", new TableInfo.Column("currently_syncing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("when_modified", new TableInfo.Column("when_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("site_fetched", new TableInfo.Column("site_fetched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeeds.put("skip_duplicates", new TableInfo.Column("skip_duplicates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // An empty set asserts that feeds declares no foreign keys. Adding one in the DDL requires
    // adding it here as well.
    final HashSet<TableInfo.ForeignKey> _foreignKeysFeeds = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesFeeds = new HashSet<TableInfo.Index>(2);
    // The name, uniqueness flag, columns and sort orders must all match the CREATE INDEX statement
    // for the comparison to succeed.
    _indicesFeeds.add(new TableInfo.Index("index_feeds_url", true, Arrays.asList("url"), Arrays.asList("ASC")));
    _indicesFeeds.add(new TableInfo.Index("index_feeds_id_url_title", true, Arrays.asList("id", "url", "title"), Arrays.asList("ASC", "ASC", "ASC")));
    final TableInfo _infoFeeds = new TableInfo("feeds", _columnsFeeds, _foreignKeysFeeds, _indicesFeeds);
    // Reads the actual columns, foreign keys and indices of the table from the open file.
    final TableInfo _existingFeeds = TableInfo.read(db, "feeds");
    // Equality covers the table name, columns, foreign keys and indices. Any difference, including
    // a missing table, fails validation.
    if (!_infoFeeds.equals(_existingFeeds)) {
      // The message names the table and entity, followed by the expected and found structures, to
      // help locate the mismatch.
      return new RoomOpenHelper.ValidationResult(false, "feeds(com.bradelin.rss.db.room.Feed).\n"
              + " Expected:\n" + _infoFeeds + "\n"
              + " Found:\n" + _existingFeeds);
    }
    final HashMap<String, TableInfo.Column> _columnsFeedItems = new HashMap<String, TableInfo.Column>(24);
    _columnsFeedItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("plain_title", new TableInfo.Column("plain_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("plain_snippet", new TableInfo.Column("plain_snippet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("image_from_body", new TableInfo.Column("image_from_body", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("enclosure_link", new TableInfo.Column("enclosure_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("enclosure_type", new TableInfo.Column("enclosure_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("pub_date", new TableInfo.Column("pub_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("notified", new TableInfo.Column("notified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Matches the nullable feed_id in the DDL. Making it NOT NULL in one place only breaks
    // validation.
    _columnsFeedItems.put("feed_id", new TableInfo.Column("feed_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("first_synced_time", new TableInfo.Column("first_synced_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("primary_sort_time", new TableInfo.Column("primary_sort_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("fulltext_downloaded", new TableInfo.Column("fulltext_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("read_time", new TableInfo.Column("read_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("word_count", new TableInfo.Column("word_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("word_count_full", new TableInfo.Column("word_count_full", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFeedItems.put("block_time", new TableInfo.Column("block_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysFeedItems = new HashSet<TableInfo.ForeignKey>(1);
    // The arguments are the referenced table, the delete action (CASCADE), the update action (NO
    // ACTION), the local columns, and the referenced columns, mirroring the DDL's FOREIGN KEY
    // clause.
    _foreignKeysFeedItems.add(new TableInfo.ForeignKey("feeds", "CASCADE", "NO ACTION", Arrays.asList("feed_id"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesFeedItems = new HashSet<TableInfo.Index>(4);
    _indicesFeedItems.add(new TableInfo.Index("index_feed_items_guid_feed_id", true, Arrays.asList("guid", "feed_id"), Arrays.asList("ASC", "ASC")));
    _indicesFeedItems.add(new TableInfo.Index("index_feed_items_feed_id", false, Arrays.asList("feed_id"), Arrays.asList("ASC")));
    _indicesFeedItems.add(new TableInfo.Index("index_feed_items_block_time", false, Arrays.asList("block_time"), Arrays.asList("ASC")));
    // Expected as unique on these three columns in this order. Reordering the columns in the DDL
    // alone would fail this check.
    _indicesFeedItems.add(new TableInfo.Index("idx_feed_items_cursor", true, Arrays.asList("primary_sort_time", "pub_date", "id"), Arrays.asList("ASC", "ASC", "ASC")));
    final TableInfo _infoFeedItems = new TableInfo("feed_items", _columnsFeedItems, _foreignKeysFeedItems, _indicesFeedItems);
    final TableInfo _existingFeedItems = TableInfo.read(db, "feed_items");
    if (!_infoFeedItems.equals(_existingFeedItems)) {
      return new RoomOpenHelper.ValidationResult(false, "feed_items(com.bradelin.rss.db.room.FeedItem).\n"
              + " Expected:\n" + _infoFeedItems + "\n"
              + " Found:\n" + _existingFeedItems);
    }
    // Two columns, no foreign keys, and one unique index on the pattern.
    final HashMap<String, TableInfo.Column> _columnsBlocklist = new HashMap<String, TableInfo.Column>(2);
    _columnsBlocklist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsBlocklist.put("glob_pattern", new TableInfo.Column("glob_pattern", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysBlocklist = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesBlocklist = new HashSet<TableInfo.Index>(1);
    _indicesBlocklist.add(new TableInfo.Index("index_blocklist_glob_pattern", true, Arrays.asList("glob_pattern"), Arrays.asList("ASC")));
    final TableInfo _infoBlocklist = new TableInfo("blocklist", _columnsBlocklist, _foreignKeysBlocklist, _indicesBlocklist);
    final TableInfo _existingBlocklist = TableInfo.read(db, "blocklist");
    if (!_infoBlocklist.equals(_existingBlocklist)) {
      return new RoomOpenHelper.ValidationResult(false, "blocklist(com.bradelin.rss.db.room.BlocklistEntry).\n"
              + " Expected:\n" + _infoBlocklist + "\n"
              + " Found:\n" + _existingBlocklist);
    }
    // Eight columns, all NOT NULL, with no foreign keys or indices of its own.
    final HashMap<String, TableInfo.Column> _columnsSyncRemote = new HashMap<String, TableInfo.Column>(8);
    _columnsSyncRemote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncRemote.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncRemote.put("sync_chain_id", new TableInfo.Column("sync_chain_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncRemote.put("latest_message_timestamp", new TableInfo.Column("latest_message_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncRemote.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncRemote.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncRemote.put("secret_key", new TableInfo.Column("secret_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncRemote.put("last_feeds_remote_hash", new TableInfo.Column("last_feeds_remote_hash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSyncRemote = new HashSet<TableInfo.ForeignKey>(0);
    // An empty set means the file must have no extra indices on sync_remote either.
    final HashSet<TableInfo.Index> _indicesSyncRemote = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSyncRemote = new TableInfo("sync_remote", _columnsSyncRemote, _foreignKeysSyncRemote, _indicesSyncRemote);
    final TableInfo _existingSyncRemote = TableInfo.read(db, "sync_remote");
    if (!_infoSyncRemote.equals(_existingSyncRemote)) {
      return new RoomOpenHelper.ValidationResult(false, "sync_remote(com.bradelin.rss.db.room.SyncRemote).\n"
              + " Expected:\n" + _infoSyncRemote + "\n"
              + " Found:\n" + _existingSyncRemote);
    }
    // Three columns, with two foreign keys and three indices checked below.
    final HashMap<String, TableInfo.Column> _columnsReadStatusSynced = new HashMap<String, TableInfo.Column>(3);
    _columnsReadStatusSynced.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsReadStatusSynced.put("sync_remote", new TableInfo.Column("sync_remote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsReadStatusSynced.put("feed_item", new TableInfo.Column("feed_item", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysReadStatusSynced = new HashSet<TableInfo.ForeignKey>(2);
    // Both parents are expected to cascade on delete, matching the two FOREIGN KEY clauses in the
    // DDL.
    _foreignKeysReadStatusSynced.add(new TableInfo.ForeignKey("feed_items", "CASCADE", "NO ACTION", Arrays.asList("feed_item"), Arrays.asList("id")));
    _foreignKeysReadStatusSynced.add(new TableInfo.ForeignKey("sync_remote", "CASCADE", "NO ACTION", Arrays.asList("sync_remote"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesReadStatusSynced = new HashSet<TableInfo.Index>(3);
    _indicesReadStatusSynced.add(new TableInfo.Index("index_read_status_synced_feed_item_sync_remote", true, Arrays.asList("feed_item", "sync_remote"), Arrays.asList("ASC", "ASC")));
    _indicesReadStatusSynced.add(new TableInfo.Index("index_read_status_synced_feed_item", false, Arrays.asList("feed_item"), Arrays.asList("ASC")));
    _indicesReadStatusSynced.add(new TableInfo.Index("index_read_status_synced_sync_remote", false, Arrays.asList("sync_remote"), Arrays.asList("ASC")));
    final TableInfo _infoReadStatusSynced = new TableInfo("read_status_synced", _columnsReadStatusSynced, _foreignKeysReadStatusSynced, _indicesReadStatusSynced);
    final TableInfo _existingReadStatusSynced = TableInfo.read(db, "read_status_synced");
    if (!_infoReadStatusSynced.equals(_existingReadStatusSynced)) {
      return new RoomOpenHelper.ValidationResult(false, "read_status_synced(com.bradelin.rss.db.room.ReadStatusSynced).\n"
              + " Expected:\n" + _infoReadStatusSynced + "\n"
              + " Found:\n" + _existingReadStatusSynced);
    }
    // Five columns, with one foreign key to sync_remote and four indices, including the unique one
    // on (sync_remote, feed_url, guid).
    final HashMap<String, TableInfo.Column> _columnsRemoteReadMark = new HashMap<String, TableInfo.Column>(5);
    _columnsRemoteReadMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRemoteReadMark.put("sync_remote", new TableInfo.Column("sync_remote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRemoteReadMark.put("feed_url", new TableInfo.Column("feed_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRemoteReadMark.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRemoteReadMark.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteReadMark = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysRemoteReadMark.add(new TableInfo.ForeignKey("sync_remote", "CASCADE", "NO ACTION", Arrays.asList("sync_remote"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesRemoteReadMark = new HashSet<TableInfo.Index>(4);
    _indicesRemoteReadMark.add(new TableInfo.Index("index_remote_read_mark_sync_remote_feed_url_guid", true, Arrays.asList("sync_remote", "feed_url", "guid"), Arrays.asList("ASC", "ASC", "ASC")));
    _indicesRemoteReadMark.add(new TableInfo.Index("index_remote_read_mark_feed_url_guid", false, Arrays.asList("feed_url", "guid"), Arrays.asList("ASC", "ASC")));
    _indicesRemoteReadMark.add(new TableInfo.Index("index_remote_read_mark_sync_remote", false, Arrays.asList("sync_remote"), Arrays.asList("ASC")));
    _indicesRemoteReadMark.add(new TableInfo.Index("index_remote_read_mark_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
    final TableInfo _infoRemoteReadMark = new TableInfo("remote_read_mark", _columnsRemoteReadMark, _foreignKeysRemoteReadMark, _indicesRemoteReadMark);
    final TableInfo _existingRemoteReadMark = TableInfo.read(db, "remote_read_mark");
    if (!_infoRemoteReadMark.equals(_existingRemoteReadMark)) {
      return new RoomOpenHelper.ValidationResult(false, "remote_read_mark(com.bradelin.rss.db.room.RemoteReadMark).\n"
              + " Expected:\n" + _infoRemoteReadMark + "\n"
              + " Found:\n" + _existingRemoteReadMark);
    }
    // Three columns, with the unique (sync_remote, url) index and two single-column indices.
    final HashMap<String, TableInfo.Column> _columnsRemoteFeed = new HashMap<String, TableInfo.Column>(3);
    _columnsRemoteFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRemoteFeed.put("sync_remote", new TableInfo.Column("sync_remote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRemoteFeed.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteFeed = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysRemoteFeed.add(new TableInfo.ForeignKey("sync_remote", "CASCADE", "NO ACTION", Arrays.asList("sync_remote"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesRemoteFeed = new HashSet<TableInfo.Index>(3);
    _indicesRemoteFeed.add(new TableInfo.Index("index_remote_feed_sync_remote_url", true, Arrays.asList("sync_remote", "url"), Arrays.asList("ASC", "ASC")));
    _indicesRemoteFeed.add(new TableInfo.Index("index_remote_feed_url", false, Arrays.asList("url"), Arrays.asList("ASC")));
    _indicesRemoteFeed.add(new TableInfo.Index("index_remote_feed_sync_remote", false, Arrays.asList("sync_remote"), Arrays.asList("ASC")));
    final TableInfo _infoRemoteFeed = new TableInfo("remote_feed", _columnsRemoteFeed, _foreignKeysRemoteFeed, _indicesRemoteFeed);
    final TableInfo _existingRemoteFeed = TableInfo.read(db, "remote_feed");
    if (!_infoRemoteFeed.equals(_existingRemoteFeed)) {
      return new RoomOpenHelper.ValidationResult(false, "remote_feed(com.bradelin.rss.db.room.RemoteFeed).\n"
              + " Expected:\n" + _infoRemoteFeed + "\n"
              + " Found:\n" + _existingRemoteFeed);
    }
    // Four columns, with the unique (sync_remote, device_id) index and the plain sync_remote
    // index.
    final HashMap<String, TableInfo.Column> _columnsSyncDevice = new HashMap<String, TableInfo.Column>(4);
    _columnsSyncDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncDevice.put("sync_remote", new TableInfo.Column("sync_remote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncDevice.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSyncDevice.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSyncDevice = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysSyncDevice.add(new TableInfo.ForeignKey("sync_remote", "CASCADE", "NO ACTION", Arrays.asList("sync_remote"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesSyncDevice = new HashSet<TableInfo.Index>(2);
    _indicesSyncDevice.add(new TableInfo.Index("index_sync_device_sync_remote_device_id", true, Arrays.asList("sync_remote", "device_id"), Arrays.asList("ASC", "ASC")));
    _indicesSyncDevice.add(new TableInfo.Index("index_sync_device_sync_remote", false, Arrays.asList("sync_remote"), Arrays.asList("ASC")));
    final TableInfo _infoSyncDevice = new TableInfo("sync_device", _columnsSyncDevice, _foreignKeysSyncDevice, _indicesSyncDevice);
    final TableInfo _existingSyncDevice = TableInfo.read(db, "sync_device");
    if (!_infoSyncDevice.equals(_existingSyncDevice)) {
      return new RoomOpenHelper.ValidationResult(false, "sync_device(com.bradelin.rss.db.room.SyncDevice).\n"
              + " Expected:\n" + _infoSyncDevice + "\n"
              + " Found:\n" + _existingSyncDevice);
    }
    // A view is checked by its SQL text, not by its columns. This string must stay identical,
    // character for character, to the one in createAllTables, including the spaces and line
    // breaks.
    final ViewInfo _infoFeedsWithItemsForNavDrawer = new ViewInfo("feeds_with_items_for_nav_drawer", "CREATE VIEW `feeds_with_items_for_nav_drawer` AS select feeds.id as feed_id, item_id, case when custom_title is '' then title else custom_title end as display_title, tag, image_url, unread, bookmarked\n"
            + "    from feeds\n"
            + "    left join (\n"
            + "        select id as item_id, feed_id, read_time is null as unread, bookmarked\n"
            + "        from feed_items\n"
            + "        where block_time is null\n"
            + "    )\n"
            + "    ON feeds.id = feed_id");
    // Reads the view's stored SQL from the file. A missing view also counts as a mismatch.
    final ViewInfo _existingFeedsWithItemsForNavDrawer = ViewInfo.read(db, "feeds_with_items_for_nav_drawer");
    if (!_infoFeedsWithItemsForNavDrawer.equals(_existingFeedsWithItemsForNavDrawer)) {
      return new RoomOpenHelper.ValidationResult(false, "feeds_with_items_for_nav_drawer(com.bradelin.rss.db.room.FeedsWithItemsForNavDrawer).\n"
              + " Expected:\n" + _infoFeedsWithItemsForNavDrawer + "\n"
              + " Found:\n" + _existingFeedsWithItemsForNavDrawer);
    }
    // Reached only when every table and the view match, and Room then proceeds with onOpen.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
