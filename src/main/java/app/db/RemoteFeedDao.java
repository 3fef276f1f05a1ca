package app.db;

/** DAO of the remote_feed table; no job reads or writes it yet. */
public interface RemoteFeedDao {
}
