// Stand-in for a document-database client's SQLite persistence seen by its migrations: queries, statements, per-user stores.
package unnamed;

import android.content.Context;

public class SqliteDb extends LocalDatabase {
    public final Serializer serializer = new Serializer(this);

    public SqliteDb(Context context, String name) {
        super(context, name);
    }

    public Query query(String sql) {
        return new Query(getReadableDatabase(), sql);
    }

    public void executeStatement(String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
    }

    // The user's batches in batch order.
    public Query mutationsFor(UserKey user) {
        return new Query(getReadableDatabase(), "SELECT batch_id, paths FROM mutations WHERE uid = ? ORDER BY batch_id", user.uid);
    }

    // The user's mutation queue, reading the given batches.
    public Query newQuery(UserKey user, Query batches) {
        return new ListSource(batches);
    }

    public OverlayCache cacheFor(UserKey user) {
        return new OverlayCache(getWritableDatabase(), user.uid);
    }
}
